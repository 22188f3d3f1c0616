// Stand-in for the ad SDK's interstitial load listener.
package com.garrotor.advert;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdFailed();
}
