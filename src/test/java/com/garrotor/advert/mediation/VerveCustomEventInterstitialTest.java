/*
 * Checks the AdMob interstitial adapter on a plain Activity. Showing before the load is delivered
 * does nothing, showing after it reports onPresentScreen, and closing reports onDismissScreen,
 * after which showing does nothing. A device with the xlarge qualifier asks for a tablet size, an
 * ad failure maps to onFailedToReceiveAd, and a missing keyword throws.
 */
package com.garrotor.advert.mediation;

import static com.garrotor.advert.mediation.VerveCustomEventBannerTest.extras;
import static com.garrotor.advert.mediation.Events.lastAdLog;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.garrotor.advert.MRAIDState;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class VerveCustomEventInterstitialTest {

    private final Events events = new Events();
    /**
     * A plain Activity without VerveAdHandler is enough here: the interstitial requests are
     * expected to succeed with it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private VerveCustomEventInterstitial request(Object extras) {
        VerveCustomEventInterstitial adapter = new VerveCustomEventInterstitial();
        adapter.requestInterstitialAd(events.listener(CustomEventInterstitialListener.class), activity, "Verve", null, null, extras);
        return adapter;
    }

    @Test
    public void showsOnlyWhenReadyAndDismissesOnClose() {
        VerveCustomEventInterstitial adapter = request(extras("news"));
        assertTrue(lastAdLog().contains("PHONE"));
        // This first show comes before the looper delivers the load, and the expected list has no
        // presentation for it; the show after idle is the one that presents.
        adapter.showInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        adapter.showInterstitial();
        adapter.onLeaveApplication();
        adapter.onClose(MRAIDState.DEFAULT);
        // After onClose, the test expects no second onPresentScreen.
        adapter.showInterstitial();
        assertEquals(List.of("onReceivedAd", "onPresentScreen", "onLeaveApplication", "onDismissScreen"), events.calls);
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void asksForTabletSizeOnATabletAndReportsFailure() {
        request(extras("news")).onAdFailed();
        assertTrue(lastAdLog().contains("TABLET"));
        assertEquals(List.of("onFailedToReceiveAd"), events.calls);
        assertThrows(IllegalArgumentException.class, () -> request(new VerveExtras()));
    }
}
