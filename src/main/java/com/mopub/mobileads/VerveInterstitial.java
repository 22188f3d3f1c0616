/*
 * Bridges a MoPub interstitial custom event onto the library's InterstitialAd. loadInterstitial
 * requires only an "ad_keyword" server extra, picks a phone or tablet size from the device, stores
 * the listener and requests an ad built from VerveExtras found in the local map or created there.
 * Ready and failed callbacks become MoPub loaded and failed notifications, showInterstitial
 * displays a ready ad and reports it shown, and close and leave-application events are passed on.
 * onInvalidate cleans up the ad and clears the listener, which silences all later callbacks.
 */
package com.mopub.mobileads;

import android.content.Context;

import com.garrotor.advert.Category;
import com.garrotor.advert.FullscreenAdSize;
import com.garrotor.advert.InterstitialAd;
import com.garrotor.advert.InterstitialAdListener;
import com.garrotor.advert.MRAIDListener;
import com.garrotor.advert.MRAIDState;
import com.garrotor.advert.OnLeaveApplicationListener;
import com.garrotor.advert.internal.AdLogger;
import com.garrotor.advert.internal.DeviceInfo;
import com.garrotor.advert.mediation.VerveExtras;

import java.util.Map;

public class VerveInterstitial extends CustomEventInterstitial implements InterstitialAdListener, MRAIDListener, OnLeaveApplicationListener {
    private static final String adKeywordKey = "ad_keyword";

    private InterstitialAd interstitialAd;
    private CustomEventInterstitialListener listener;

    protected void loadInterstitial(Context context,
                                    CustomEventInterstitialListener listener, Map<String, Object> localExtras,
                                    Map<String, String> serverExtras) {

        // Unlike the banner, the context type and the Ad-Configuration entry are not checked,
        // since the size comes from the device.
        if(!hasAdKeyword(serverExtras)) {
            listener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        String keyword = serverExtras.get(adKeywordKey);
        FullscreenAdSize adSize = DeviceInfo.isTablet(context) ? FullscreenAdSize.TABLET : FullscreenAdSize.PHONE;

        this.listener = listener;

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdKeyword(keyword);
        interstitialAd.setInterstitialAdSize(adSize);
        interstitialAd.setInterstitialAdListener(this);
        interstitialAd.setMraidListener(this);
        interstitialAd.setOnLeaveAppListener(this);

        VerveExtras verveExtras = getVerveExtras(localExtras);
        interstitialAd.requestAd(verveExtras.createAdRequest());
    }

    private boolean hasAdKeyword(Map<String, String> map) {
        return map.containsKey(adKeywordKey);
    }

    /**
     * Same lookup as the banner: a missing or wrongly typed value gives new extras, and a null
     * category becomes UNKNOWN on whichever object is returned.
     */
    private VerveExtras getVerveExtras(Map<String, Object> localExtras) {
        Object obj = localExtras.get("Verve Ad Network");
        VerveExtras extras;

        if(obj instanceof VerveExtras) {
            extras = (VerveExtras) obj;
        }
        else {
            extras = new VerveExtras();
        }

        if(extras.getCategory() == null) {
            extras.setCategory(Category.UNKNOWN);
        }

        return extras;
    }

    protected void showInterstitial() {
        // Does nothing unless the ad has loaded and onInvalidate has not run, so
        // onInterstitialShown only follows a real display.
        if(interstitialAd != null && interstitialAd.isAdReady()) {
            interstitialAd.display();
            if(listener != null) {
                listener.onInterstitialShown();
            }
        }
    }

    protected void onInvalidate() {
        AdLogger.log("MoPub mediation: destroy interstitial ad");
        if(interstitialAd != null) {
            interstitialAd.cleanUp();
            interstitialAd = null;
        }
        listener = null;
    }

    @Override
    public void onAdReady() {
        if(listener != null) {
            AdLogger.log("MoPub mediation: ad ready");
            listener.onInterstitialLoaded();
        }
    }

    @Override
    public void onAdFailed() {
        if(listener != null) {
            AdLogger.log("MoPub mediation: ad failed");
            // onAdFailed carries no detail, so every failure is reported as NETWORK_NO_FILL.
            listener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
        }
    }

    @Override
    public void onStateChange(MRAIDState state) {
    }

    @Override
    public void onClose(MRAIDState state) {
        if(listener != null) {
            AdLogger.log("MoPub mediation: interstitial onInterstitialDismissed()");
            // Closing only reports dismissal; the ad is cleaned up only in onInvalidate.
            listener.onInterstitialDismissed();
        }
    }

    @Override
    public void onLeaveApplication() {
        if(listener != null) {
            AdLogger.log("MoPub mediation: interstitial onLeaveApplication()");
            listener.onLeaveApplication();
        }
    }
}
