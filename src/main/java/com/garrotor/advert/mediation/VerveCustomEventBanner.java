/*
 * Adapts a Google mediation banner request onto the ad library's AdView. requestBannerAd validates
 * the activity and extras, maps the requested size to one of three library sizes, and registers
 * this object as listener on both the new view and the hosting activity before starting the
 * request. Load, failure, click and leave-application events from the view are passed on to the
 * mediation listener kept in a field, and the activity's resume and pause reach the view through
 * the VerveActivityListener registration. destroy detaches the view and handler and nulls every
 * field, after which the null-guarded callbacks stop reporting.
 */
package com.garrotor.advert.mediation;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.garrotor.advert.Ad;
import com.garrotor.advert.AdClickedListener;
import com.garrotor.advert.AdError;
import com.garrotor.advert.AdListener;
import com.garrotor.advert.AdResponse;
import com.garrotor.advert.AdView;
import com.garrotor.advert.MRAIDListener;
import com.garrotor.advert.MRAIDState;
import com.garrotor.advert.OnLeaveApplicationListener;
import com.garrotor.advert.internal.AdLogger;

public class VerveCustomEventBanner extends VerveAdapterBase implements CustomEventBanner, AdClickedListener, AdListener, MRAIDListener,
        OnLeaveApplicationListener, VerveActivityListener {

    private AdView adView;
    private VerveAdHandler adHandler;
    private CustomEventBannerListener listener;
    /**
     * Gates MRAID-based click reporting so that one expansion counts as one click until the ad
     * goes back to DEFAULT or LOADING; it starts armed.
     */
    private boolean clickTrackingEnabled = true;

    @Override
    public void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label, String serverParameter, AdSize adSize, MediationAdRequest mediationAdRequest,
            Object customEventExtra) {

        try {
            validateActivity(activity);
            validateExtras(customEventExtra);
        }
        catch(IllegalArgumentException e) {
            Log.e("Verve ads", e.getMessage());
            // Rethrown after logging, so the mediation caller sees the exception and no listener
            // callback is made for this case.
            throw e;
        }

        String keyword = ((VerveExtras) customEventExtra).getPartnerKeyword();
        com.garrotor.advert.AdSize bannerSize;

        // Sizes match on width and height alone, so any requested AdSize with the same pixel
        // dimensions as IAB_MRECT maps to TABLET_RECTANGLE.
        if(sizesMatch(adSize, AdSize.IAB_MRECT)) {
            bannerSize = com.garrotor.advert.AdSize.TABLET_RECTANGLE;
        }
        else if(sizesMatch(adSize, AdSize.IAB_LEADERBOARD)) {
            bannerSize = com.garrotor.advert.AdSize.TABLET_BANNER;
        }
        else if(sizesMatch(adSize, AdSize.BANNER)) {
            bannerSize = com.garrotor.advert.AdSize.BANNER;
        }
        else {
            AdLogger.log("Google mediation: banner - not supported size " + adSize.toString());
            // The failure goes to the listener passed in, before it is stored, so the field stays
            // as it was and later callbacks are not forwarded to this listener.
            listener.onFailedToReceiveAd();
            return;
        }

        this.listener = listener;

        // Registering with the hosting activity is what routes its onResume and onPause here; the
        // cast throws ClassCastException if the activity is not a VerveAdHandler.
        adHandler = (VerveAdHandler) activity;
        adHandler.setVerveActivityListener(this);

        adView = new AdView(activity);
        adView.setAdKeyword(keyword);
        adView.setAdSize(bannerSize);
        adView.setAdListener(this);
        adView.setAdClickedListener(this);
        adView.setMraidListener(this);
        adView.setOnLeaveAppListener(this);
        adView.requestAd(((VerveExtras) customEventExtra).createAdRequest());
    }

    private boolean sizesMatch(AdSize size1, AdSize size2) {
        return size1.getWidth() == size2.getWidth() && size1.getHeight() == size2.getHeight();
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

    @Override
    public void destroy() {
        AdLogger.log("Google mediation: destroy banner");
        if(adView != null) {
            adView.cancelAdRequest();
            // Clearing the ad listener before dropping the reference keeps a late load result from
            // calling back into this adapter.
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
    public void onAdError(AdError error) {
        // The adView check drops results that arrive after destroy, when adView has been set to
        // null.
        if(listener != null && adView != null) {
            listener.onFailedToReceiveAd();
        }
    }

    @Override
    public void onNoAdReturned(AdResponse response) {
        if(listener != null && adView != null) {
            listener.onFailedToReceiveAd();
        }
    }

    @Override
    public void onAdLoaded(AdResponse response) {
        if(listener != null && adView != null) {
            listener.onReceivedAd(adView);
        }
    }

    @Override
    public void onAdPageFinished() {
    }

    @Override
    public boolean onAdClicked(Ad ad, Uri clickUri) {
        reportClick();
        return false;
    }

    private void reportClick() {
        if(listener != null) {
            AdLogger.log("Google mediation: report banner click");
            listener.onClick();
        }
    }

    @Override
    public void onStateChange(MRAIDState newState) {
        // Report one click when the ad leaves its default/loading state; re-arm once it returns there.
        if(clickTrackingEnabled && newState != MRAIDState.DEFAULT && newState != MRAIDState.LOADING) {
            // Example: a sequence DEFAULT, X, X, DEFAULT, X of any other state X reports two
            // clicks, because the repeated X finds tracking already disarmed.
            reportClick();
            clickTrackingEnabled = false;
        }
        else if(!clickTrackingEnabled && (newState == MRAIDState.DEFAULT || newState == MRAIDState.LOADING)) {
            clickTrackingEnabled = true;
        }
    }

    @Override
    public void onClose(MRAIDState newState) {
    }

    @Override
    public void onLeaveApplication() {
        if(listener != null) {
            AdLogger.log("Google mediation: banner - onLeaveApplication()");
            listener.onLeaveApplication();
        }
    }
}
