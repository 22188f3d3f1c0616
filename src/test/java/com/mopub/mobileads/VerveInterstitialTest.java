/*
 * Drives the MoPub interstitial adapter with the application context and empty local extras, so it
 * needs no activity or size, only the ad_keyword server extra. The tests check that a show before
 * the load is ignored, the shown, leave-app and dismissed events, a missing keyword reported as a
 * configuration error, silence after onInvalidate, and a failed ad reported as no fill.
 */
package com.mopub.mobileads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garrotor.advert.MRAIDState;
import com.garrotor.advert.mediation.Events;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerveInterstitialTest {

    private final Events events = new Events();

    private VerveInterstitial load(Map<String, String> serverExtras) {
        VerveInterstitial adapter = new VerveInterstitial();
        adapter.loadInterstitial(RuntimeEnvironment.getApplication(), events.listener(CustomEventInterstitial.CustomEventInterstitialListener.class),
                new HashMap<>(), serverExtras);
        return adapter;
    }

    @Test
    public void showsOnlyWhenReadyAndReportsDismissAndLeaveApp() {
        VerveInterstitial interstitial = load(Map.of("ad_keyword", "news"));
        interstitial.showInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        interstitial.showInterstitial();
        interstitial.onLeaveApplication();
        interstitial.onClose(MRAIDState.DEFAULT);
        assertEquals(List.of("onInterstitialLoaded", "onInterstitialShown", "onLeaveApplication", "onInterstitialDismissed"), events.calls);
    }

    @Test
    public void failsWithoutKeywordAsNoFillAndNotAfterInvalidate() {
        load(Map.of());
        // This adapter is invalidated before the looper runs, so its pending load must report
        // nothing when idled; the third adapter fails directly, without idling.
        load(Map.of("ad_keyword", "news")).onInvalidate();
        shadowOf(Looper.getMainLooper()).idle();
        load(Map.of("ad_keyword", "news")).onAdFailed();
        assertEquals(List.of("onInterstitialFailed ADAPTER_CONFIGURATION_ERROR", "onInterstitialFailed NETWORK_NO_FILL"), events.calls);
    }
}
