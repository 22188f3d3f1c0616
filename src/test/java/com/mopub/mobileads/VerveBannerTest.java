/*
 * Exercises the MoPub banner adapter with a HostActivity, a 728x90 ad configuration and a news
 * keyword in server extras. Each test changes its own copies of the extras maps to reach each
 * failure path. The tests check the request log line, pause forwarding, leave-app reporting,
 * silence after onInvalidate, four configuration errors, and how Verve errors map to MoPub error
 * codes.
 */
package com.mopub.mobileads;

import static com.garrotor.advert.mediation.Events.lastAdLog;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.garrotor.advert.AdError;
import com.garrotor.advert.AdResponse;
import com.garrotor.advert.AdView;
import com.garrotor.advert.Category;
import com.garrotor.advert.mediation.Events;
import com.garrotor.advert.mediation.HostActivity;
import com.garrotor.advert.mediation.VerveExtras;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VerveBannerTest {

    private final Events events = new Events();
    private final ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
    /**
     * Both maps are wrapped in HashMap because Map.of is immutable and the tests put, remove and
     * clear entries.
     */
    private final Map<String, Object> localExtras = new HashMap<>(Map.of("Ad-Configuration", new AdConfiguration(728, 90)));
    private final Map<String, String> serverExtras = new HashMap<>(Map.of("ad_keyword", "news"));

    private VerveBanner load(Context context) {
        VerveBanner adapter = new VerveBanner();
        adapter.loadBanner(context, events.listener(CustomEventBanner.CustomEventBannerListener.class), localExtras, serverExtras);
        return adapter;
    }

    @Test
    public void loadsBannerForwardsActivityAndDropsCallbacksAfterInvalidate() {
        VerveExtras extras = new VerveExtras();
        extras.setCategory(Category.NEWS);
        localExtras.put("Verve Ad Network", extras);
        VerveBanner banner = load(controller.get());
        // The keyword comes from server extras and the category from the VerveExtras, whose unset
        // partner shows as null; 728x90 maps to TABLET_BANNER.
        assertEquals("AdView: request news TABLET_BANNER (partner null, category NEWS)", lastAdLog());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.lastView instanceof AdView);
        controller.pause();
        assertEquals("AdView: pause", lastAdLog());
        banner.onLeaveApplication();
        banner.onInvalidate();
        // This load arrives after onInvalidate, so it must not reach the listener, and the
        // activity listener must already be cleared.
        banner.onAdLoaded(new AdResponse());
        assertNull(controller.get().listener);
        assertEquals(List.of("onBannerLoaded", "onLeaveApplication"), events.calls);
    }

    @Test
    public void failsEachMissingInputAndAnInexactSize() {
        // Four failing loads, one per cause: an application context instead of an activity,
        // 728x250 matching no size exactly, no Ad-Configuration, and no ad_keyword with a valid
        // 300x250 size. Each reports the same configuration error.
        load(controller.get().getApplicationContext());
        localExtras.put("Ad-Configuration", new AdConfiguration(728, 250));
        load(controller.get());
        localExtras.remove("Ad-Configuration");
        load(controller.get());
        localExtras.put("Ad-Configuration", new AdConfiguration(300, 250));
        serverExtras.clear();
        load(controller.get());
        assertEquals(Collections.nCopies(4, "onBannerFailed ADAPTER_CONFIGURATION_ERROR"), events.calls);
    }

    @Test
    public void mapsErrorsToTheirCodesWithUnknownCategoryByDefault() {
        VerveBanner banner = load(controller.get());
        // With no VerveExtras in local extras, the request's category is UNKNOWN.
        assertTrue(lastAdLog().endsWith("category UNKNOWN)"));
        banner.onAdError(new AdError());
        banner.onNoAdReturned(new AdResponse());
        assertEquals(List.of("onBannerFailed NETWORK_INVALID_STATE", "onBannerFailed NETWORK_NO_FILL"), events.calls);
    }
}
