/*
 * Drives the AdMob banner adapter under Robolectric with a HostActivity and a recording listener
 * proxy, checking the ad SDK's last log line and the ordered list of listener callbacks. The tests
 * cover loading with pause and resume forwarding, the mapping of AdMob sizes to Verve sizes,
 * clicks on MRAID state changes, failures, silence after destroy, and input checks. Each test
 * builds its own events, activity and adapter from fields, so nothing carries over between tests.
 */
package com.garrotor.advert.mediation;

import static com.garrotor.advert.mediation.Events.lastAdLog;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.garrotor.advert.AdError;
import com.garrotor.advert.AdResponse;
import com.garrotor.advert.AdView;
import com.garrotor.advert.MRAIDState;
import com.google.ads.AdSize;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VerveCustomEventBannerTest {

    private final Events events = new Events();
    /**
     * setup() takes the activity to resumed, so the later pause() and resume() calls fire real
     * lifecycle callbacks, which HostActivity forwards to the listener the adapter registered.
     */
    private final ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
    private final VerveCustomEventBanner banner = new VerveCustomEventBanner();

    static VerveExtras extras(String keyword) {
        VerveExtras extras = new VerveExtras();
        extras.setPartnerKeyword(keyword);
        return extras;
    }

    private void request(Activity activity, AdSize size, Object extras) {
        // The label, server parameter and mediation request are fixed; only the activity, size and
        // extras vary between tests.
        banner.requestBannerAd(events.listener(CustomEventBannerListener.class), activity, "Verve", null, size, null, extras);
    }

    @Test
    public void loadsBannerAndForwardsActivityAndLeaveApp() {
        request(controller.get(), AdSize.BANNER, extras("news"));
        assertEquals("AdView: request news BANNER (partner news, category null)", lastAdLog());
        // The test expects onReceivedAd and the AdView only after the main looper's pending tasks
        // run; before this, only the request has been logged.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.lastView instanceof AdView);
        controller.pause();
        assertEquals("AdView: pause", lastAdLog());
        controller.resume();
        assertEquals("AdView: resume", lastAdLog());
        banner.onLeaveApplication();
        assertEquals(List.of("onReceivedAd", "onLeaveApplication"), events.calls);
    }

    @Test
    public void mapsSizesAndFailsAnUnsupportedOne() {
        request(controller.get(), AdSize.IAB_MRECT, extras("news"));
        assertTrue(lastAdLog().contains("TABLET_RECTANGLE"));
        // IAB_MRECT and 728x90 map to tablet sizes, while 468x60 has no mapping. Since the looper
        // is never idled, the only callback is the failure for 468x60.
        request(controller.get(), new AdSize(728, 90), extras("news"));
        assertTrue(lastAdLog().contains("TABLET_BANNER"));
        request(controller.get(), new AdSize(468, 60), extras("news"));
        assertEquals(List.of("onFailedToReceiveAd"), events.calls);
    }

    @Test
    public void reportsOneClickPerMraidExpansionUntilItComesBack() {
        request(controller.get(), AdSize.BANNER, extras("news"));
        // Per the expected list, EXPANDED, RESIZED and LOADING each give one onClick and HIDDEN
        // gives none, while onAdClicked returns false and reports nothing.
        banner.onStateChange(MRAIDState.EXPANDED);
        banner.onStateChange(MRAIDState.RESIZED);
        banner.onStateChange(MRAIDState.LOADING);
        banner.onStateChange(MRAIDState.HIDDEN);
        assertFalse(banner.onAdClicked(null, null));
        assertEquals(List.of("onClick", "onClick", "onClick"), events.calls);
    }

    @Test
    public void reportsFailuresAndDropsCallbacksAfterDestroy() {
        request(controller.get(), AdSize.BANNER, extras("news"));
        // Both an error and a no-ad response become onFailedToReceiveAd. After destroy, the test
        // expects the activity listener to be cleared and the later load and state change to be
        // dropped.
        banner.onAdError(new AdError());
        banner.onNoAdReturned(new AdResponse());
        banner.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        banner.onAdLoaded(new AdResponse());
        banner.onStateChange(MRAIDState.EXPANDED);
        assertNull(controller.get().listener);
        assertEquals(List.of("onFailedToReceiveAd", "onFailedToReceiveAd"), events.calls);
    }

    @Test
    public void rejectsAnActivityThatIsNoHandlerAndBadExtras() {
        // A plain Activity lacks VerveAdHandler, and a null keyword or a String extra fails the
        // extras check. Each request throws before any listener call.
        Activity plain = Robolectric.buildActivity(Activity.class).get();
        assertThrows(IllegalArgumentException.class, () -> request(plain, AdSize.BANNER, extras("news")));
        assertThrows(IllegalArgumentException.class, () -> request(controller.get(), AdSize.BANNER, extras(null)));
        assertThrows(IllegalArgumentException.class, () -> request(controller.get(), AdSize.BANNER, "news"));
        assertTrue(events.calls.isEmpty());
    }
}
