// Stand-in for the ad SDK's interstitial sizes.
package com.garrotor.advert;

public enum FullscreenAdSize {
    PHONE, TABLET
}
