// Stand-in for MoPub's ad configuration: the banner's width and height.
package com.mopub.mobileads;

public class AdConfiguration {
    private final int width;
    private final int height;

    public AdConfiguration(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
