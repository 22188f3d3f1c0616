// Stand-in for the ad SDK's interstitial: no ad service here, so a request makes the ad ready on
// the main looper, unless it is cleaned up first; no MRAID or leave-app event comes.
package com.garrotor.advert;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garrotor.advert.internal.AdLogger;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adKeyword;
    private FullscreenAdSize adSize;
    private InterstitialAdListener listener;
    private boolean adReady;

    public InterstitialAd(Context context) {
    }

    public void setAdKeyword(String adKeyword) {
        this.adKeyword = adKeyword;
    }

    public void setInterstitialAdSize(FullscreenAdSize adSize) {
        this.adSize = adSize;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setMraidListener(MRAIDListener mraidListener) {
    }

    public void setOnLeaveAppListener(OnLeaveApplicationListener onLeaveAppListener) {
    }

    public void requestAd(AdRequest request) {
        AdLogger.log("InterstitialAd: request " + adKeyword + " " + adSize + " (" + request + ")");
        handler.post(() -> {
            adReady = true;
            if(listener != null) {
                listener.onAdReady();
            }
        });
    }

    public boolean isAdReady() {
        return adReady;
    }

    public void display() {
        AdLogger.log("InterstitialAd: display " + adSize);
    }

    public void cleanUp() {
        handler.removeCallbacksAndMessages(null);
        adReady = false;
    }
}
