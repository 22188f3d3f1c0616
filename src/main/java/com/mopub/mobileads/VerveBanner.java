/*
 * Bridges a MoPub banner custom event onto the library's AdView. loadBanner requires the context
 * to be a VerveAdHandler, an AdConfiguration under "Ad-Configuration" in the local extras and an
 * "ad_keyword" server extra. It then maps the configured width and height to one of three banner
 * sizes, registers for the activity's resume and pause, and requests an ad with extras taken from
 * the local map or created new. View callbacks become MoPub loaded, failed and leave-application
 * notifications, with errors and empty responses mapped to different codes, and onInvalidate
 * detaches everything.
 */
package com.mopub.mobileads;

import android.content.Context;

import com.garrotor.advert.AdError;
import com.garrotor.advert.AdListener;
import com.garrotor.advert.AdResponse;
import com.garrotor.advert.AdSize;
import com.garrotor.advert.AdView;
import com.garrotor.advert.Category;
import com.garrotor.advert.OnLeaveApplicationListener;
import com.garrotor.advert.internal.AdLogger;
import com.garrotor.advert.mediation.VerveActivityListener;
import com.garrotor.advert.mediation.VerveAdHandler;
import com.garrotor.advert.mediation.VerveExtras;

import java.util.Map;

public class VerveBanner extends CustomEventBanner implements AdListener, OnLeaveApplicationListener, VerveActivityListener {
    /**
     * Only the presence of this key is checked, so a null value stored under it passes validation
     * and reaches setAdKeyword.
     */
    private static final String adKeywordKey = "ad_keyword";

    private AdView adView;
    private VerveAdHandler adHandler;
    private CustomEventBannerListener listener;

    protected void loadBanner(Context context, CustomEventBannerListener listener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        // Each failed check reports ADAPTER_CONFIGURATION_ERROR through the passed-in listener
        // without storing it.
        if(!isVerveContext(context) || !hasAdConfiguration(localExtras) || !hasAdKeyword(serverExtras)) {
            listener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        String keyword = serverExtras.get(adKeywordKey);
        AdConfiguration config = (AdConfiguration) localExtras.get("Ad-Configuration");
        int width = config.getWidth();
        int height = config.getHeight();
        AdSize adSize;

        // An exact match on both dimensions is required; a configuration one pixel off all three
        // sizes fails as a configuration error.
        if(width == AdSize.BANNER.getWidth() && height == AdSize.BANNER.getHeight()) {
            adSize = AdSize.BANNER;
        }
        else if(width == AdSize.TABLET_BANNER.getWidth() && height == AdSize.TABLET_BANNER.getHeight()) {
            adSize = AdSize.TABLET_BANNER;
        }
        else if(width == AdSize.TABLET_RECTANGLE.getWidth() && height == AdSize.TABLET_RECTANGLE.getHeight()) {
            adSize = AdSize.TABLET_RECTANGLE;
        }
        else {
            AdLogger.log("MoPub mediation: unsupported size " + width + "x" + height);
            listener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        this.listener = listener;

        // The cast cannot fail here because isVerveContext checked the same type above.
        adHandler = (VerveAdHandler) context;
        adHandler.setVerveActivityListener(this);

        adView = new AdView(context);
        adView.setAdKeyword(keyword);
        adView.setAdSize(adSize);
        adView.setAdListener(this);
        adView.setOnLeaveAppListener(this);

        VerveExtras verveExtras = getVerveExtras(localExtras);
        adView.requestAd(verveExtras.createAdRequest());
    }

    private boolean isVerveContext(Context context) {
        return context instanceof VerveAdHandler;
    }

    private boolean hasAdConfiguration(Map<String, Object> map) {
        Object adConfiguration = map.get("Ad-Configuration");
        return adConfiguration instanceof AdConfiguration;
    }

    private boolean hasAdKeyword(Map<String, String> map) {
        return map.containsKey(adKeywordKey);
    }

    /**
     * A missing or wrongly typed "Verve Ad Network" value yields a new VerveExtras. A null
     * category is replaced with UNKNOWN, which changes the caller's object when one was supplied.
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

    @Override
    public void onResume() {
        if(adView != null) {
            adView.onResume();
        }
    }

    @Override
    public void onPause() {
        if(adView != null) {
            adView.onPause();
        }
    }

    protected void onInvalidate() {
        AdLogger.log("MoPub mediation: destroy banner");
        if(adView != null) {
            adView.cancelAdRequest();
            adView.setAdListener(null);
            adView = null;
        }
        if(adHandler != null) {
            adHandler.setVerveActivityListener(null);
            adHandler = null;
        }
        listener = null;
    }

    @Override
    public void onAdLoaded(AdResponse response) {
        // The adView check drops a load that completes after onInvalidate.
        if(listener != null && adView != null) {
            AdLogger.log("MoPub mediation: ad loaded");
            listener.onBannerLoaded(adView);
        }
    }

    @Override
    public void onAdPageFinished() {
    }

    @Override
    public void onAdError(AdError error) {
        if(listener != null) {
            AdLogger.log("MoPub mediation: ad error");
            // Library errors map to NETWORK_INVALID_STATE, while an empty response in
            // onNoAdReturned maps to NETWORK_NO_FILL.
            listener.onBannerFailed(MoPubErrorCode.NETWORK_INVALID_STATE);
        }
    }

    @Override
    public void onNoAdReturned(AdResponse response) {
        if(listener != null) {
            AdLogger.log("MoPub mediation: no ad returned");
            listener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
        }
    }

    @Override
    public void onLeaveApplication() {
        if(listener != null) {
            AdLogger.log("MoPub mediation: banner - onLeaveApplication()");
            listener.onLeaveApplication();
        }
    }
}
