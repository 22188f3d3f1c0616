/*
 * Runs all four adapters in one test and prints their events and the ad SDK log to standard
 * output, without asserting on them. Adapters are built by reflection from class names, so a
 * missing class or an inaccessible no-argument constructor fails here. Idling the main looper
 * delivers the loads; only then are the interstitials shown, the activity cycled and the adapters
 * torn down. The last step restarts the app against a local server and prints the session-start
 * request it receives.
 */
package com.mopub.mobileads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garrotor.advert.Category;
import com.garrotor.advert.mediation.Events;
import com.garrotor.advert.mediation.HostActivity;
import com.garrotor.advert.mediation.VerveCustomEventBanner;
import com.garrotor.advert.mediation.VerveCustomEventInterstitial;
import com.garrotor.advert.mediation.VerveExtras;
import com.google.ads.AdSize;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.obdaro.android.mln.application.MobileLocalNews;
import com.obdaro.android.mln.session.events.MetricServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The hosts' part, under Robolectric: AdMob and MoPub create the four adapters by class name and
 * request ads for an Activity that implements VerveAdHandler, and every event is printed; then the
 * app starts with its session-start template pointing at a small HTTP server on 127.0.0.1.
 * Run: mvn -B test -Dtest=MediationExample
 */
@RunWith(RobolectricTestRunner.class)
public class MediationExample {

    @SuppressWarnings("unchecked")
    private static <T> T create(String className) throws Exception {
        // The cast to T is erased, so a wrong class name fails with ClassCastException at the
        // assignment in run, not here.
        return (T) Class.forName(className).getDeclaredConstructor().newInstance();
    }

    @Test
    public void run() throws Exception {
        // Sends Robolectric's captured log, including the ad SDK's lines, to standard output so
        // the run shows them.
        ShadowLog.stream = System.out;
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        Events events = new Events();
        VerveExtras extras = new VerveExtras();
        extras.setPartnerKeyword("mln-news");
        extras.setCategory(Category.NEWS);

        VerveCustomEventBanner admobBanner = create("com.garrotor.advert.mediation.VerveCustomEventBanner");
        admobBanner.requestBannerAd(events.listener(CustomEventBannerListener.class), controller.get(), "Verve", null, AdSize.BANNER,
                null, extras);
        VerveCustomEventInterstitial admobInterstitial = create("com.garrotor.advert.mediation.VerveCustomEventInterstitial");
        admobInterstitial.requestInterstitialAd(events.listener(CustomEventInterstitialListener.class), controller.get(), "Verve", null,
                null, extras);

        // The MoPub adapters take the size from Ad-Configuration and the VerveExtras from Verve Ad
        // Network in local extras, and the keyword from ad_keyword in server extras.
        Map<String, Object> localExtras = Map.of("Ad-Configuration", new AdConfiguration(320, 50), "Verve Ad Network", extras);
        Map<String, String> serverExtras = Map.of("ad_keyword", "mln-news");
        VerveBanner mopubBanner = create("com.mopub.mobileads.VerveBanner");
        mopubBanner.loadBanner(controller.get(), events.listener(CustomEventBanner.CustomEventBannerListener.class), localExtras,
                serverExtras);
        VerveInterstitial mopubInterstitial = create("com.mopub.mobileads.VerveInterstitial");
        mopubInterstitial.loadInterstitial(controller.get(), events.listener(CustomEventInterstitial.CustomEventInterstitialListener.class),
                localExtras, serverExtras);

        // Delivers the loads started by the four requests; the interstitial tests show that a show
        // before this would do nothing.
        shadowOf(Looper.getMainLooper()).idle();
        admobInterstitial.showInterstitial();
        mopubInterstitial.showInterstitial();
        // HostActivity holds a single listener, so if both banners register, only the later one
        // sees this pause and resume.
        controller.pause().resume();
        // The banner tests expect destroy and onInvalidate to clear the activity listener and drop
        // later callbacks.
        admobBanner.destroy();
        admobInterstitial.destroy();
        mopubBanner.onInvalidate();
        mopubInterstitial.onInvalidate();

        // The app's next start, with the template stored under "100065".
        try (MetricServer server = new MetricServer()) {
            MobileLocalNews app = (MobileLocalNews) RuntimeEnvironment.getApplication();
            // commit() writes synchronously, so the template is stored before onCreate runs the
            // recorder.
            MobileLocalNews.getSharedPreferences(app).edit().putString("100065", server.url(
                    "/session?app=_APP_PACKAGE_&v=_APP_VERSION_&model=_PHONE_MODEL_&os=_ANDROID_VERSION_"
                            + "&run=_RUN_ID_&last=_LAST_RUN_ID_&secs=_LAST_SECONDS_&lat=_LAST_LATITUDE_&lng=_LAST_LONGITUDE_")).commit();
            // Calling onCreate again acts as the next start: it makes a new executor and a new
            // session and sends the filled template.
            app.onCreate();
            // take() waits up to five seconds for the request, and prints null if none arrived.
            System.out.println("Metric server received: GET " + server.take());
        }
    }
}
