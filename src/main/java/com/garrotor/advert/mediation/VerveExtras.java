package com.garrotor.advert.mediation;

import com.garrotor.advert.AdRequest;
import com.garrotor.advert.Category;

/**
 * The app's extras for a Verve ad request: the partner keyword and the content category.
 */
public class VerveExtras {

    /**
     * Required, and non-empty, for the AdMob adapters.
     */
    private String partnerKeyword;
    private Category category;

    public String getPartnerKeyword() {
        return partnerKeyword;
    }

    public void setPartnerKeyword(String partnerKeyword) {
        this.partnerKeyword = partnerKeyword;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    /**
     * The fields are passed as they are. An unset category stays null, as the banner test log
     * shows.
     */
    public AdRequest createAdRequest() {
        return new AdRequest(partnerKeyword, category);
    }
}
