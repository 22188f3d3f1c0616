// Stand-in for the ad SDK's banner load listener.
package com.garrotor.advert;

public interface AdListener {
    void onAdError(AdError error);

    void onNoAdReturned(AdResponse response);

    void onAdLoaded(AdResponse response);

    void onAdPageFinished();
}
