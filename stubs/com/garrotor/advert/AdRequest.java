// Stand-in for the ad SDK's ad request: the partner keyword and category it is made with.
package com.garrotor.advert;

public class AdRequest {
    private final String partnerKeyword;
    private final Category category;

    public AdRequest(String partnerKeyword, Category category) {
        this.partnerKeyword = partnerKeyword;
        this.category = category;
    }

    @Override
    public String toString() {
        return "partner " + partnerKeyword + ", category " + category;
    }
}
