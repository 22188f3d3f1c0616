/*
 * Adapts a Google mediation interstitial request onto the library's InterstitialAd.
 * requestInterstitialAd validates the extras, picks a phone or tablet fullscreen size from the
 * device, stores the mediation listener and starts the request with this object as the ad's
 * listener. Ready and failure callbacks become received or failed notifications, and
 * showInterstitial displays a ready ad and then reports the screen as presented. Closing the ad
 * reports dismissal and then calls destroy, so an instance shows one ad.
 */
package com.garrotor.advert.mediation;

import android.app.Activity;
import android.util.Log;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.garrotor.advert.FullscreenAdSize;
import com.garrotor.advert.InterstitialAd;
import com.garrotor.advert.InterstitialAdListener;
import com.garrotor.advert.MRAIDListener;
import com.garrotor.advert.MRAIDState;
import com.garrotor.advert.OnLeaveApplicationListener;
import com.garrotor.advert.internal.AdLogger;
import com.garrotor.advert.internal.DeviceInfo;

public class VerveCustomEventInterstitial extends VerveAdapterBase implements CustomEventInterstitial, InterstitialAdListener, MRAIDListener, OnLeaveApplicationListener {

    private InterstitialAd interstitialAd;
    private CustomEventInterstitialListener listener;

    @Override
    public void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity, String label, String serverParameter, MediationAdRequest mediationAdRequest,
            Object customEventExtra) {

        try {
            validateExtras(customEventExtra);
        }
        catch(IllegalArgumentException e) {
            Log.e("Verve ads", e.getMessage());
            // Only the extras are checked here, not the activity, and the exception is rethrown
            // after logging so the caller still sees it.
            throw e;
        }

        String keyword = ((VerveExtras) customEventExtra).getPartnerKeyword();
        // The size depends only on the device class, never on the mediation request.
        FullscreenAdSize adSize = DeviceInfo.isTablet(activity) ? FullscreenAdSize.TABLET : FullscreenAdSize.PHONE;

        this.listener = listener;

        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdKeyword(keyword);
        interstitialAd.setInterstitialAdSize(adSize);
        interstitialAd.setInterstitialAdListener(this);
        interstitialAd.setMraidListener(this);
        interstitialAd.setOnLeaveAppListener(this);
        interstitialAd.requestAd(((VerveExtras) customEventExtra).createAdRequest());
    }

    @Override
    public void showInterstitial() {
        // Calls before onAdReady or after destroy do nothing and report nothing, so
        // onPresentScreen fires only when display was actually called.
        if(interstitialAd != null && interstitialAd.isAdReady()) {
            interstitialAd.display();
            if(listener != null) {
                AdLogger.log("Google mediation: interstitial onPresentScreen()");
                listener.onPresentScreen();
            }
        }
    }

    @Override
    public void destroy() {
        AdLogger.log("Google mediation: destroy interstitial ad");
        if(interstitialAd != null) {
            interstitialAd.cleanUp();
            interstitialAd = null;
        }
        listener = null;
    }

    @Override
    public void onAdReady() {
        if(listener != null) {
            listener.onReceivedAd();
        }
    }

    @Override
    public void onAdFailed() {
        if(listener != null) {
            listener.onFailedToReceiveAd();
        }
    }

    @Override
    public void onStateChange(MRAIDState state) {
    }

    @Override
    public void onClose(MRAIDState state) {
        if(listener != null) {
            AdLogger.log("Google mediation: interstitial onDismissScreen()");
            listener.onDismissScreen();
        }
        // Runs after the dismissal callback so the listener is still set when it is told; destroy
        // then cleans up the ad and nulls the listener, so later events from this ad are not
        // forwarded.
        destroy();
    }

    @Override
    public void onLeaveApplication() {
        if(listener != null) {
            AdLogger.log("Google mediation: interstitial onLeaveApplication()");
            listener.onLeaveApplication();
        }
    }
}
