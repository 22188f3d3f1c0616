/*
 * Checks session-start reporting against a MetricServer. Each test stores a template URL in the
 * app's shared preferences; the recorder fills the placeholders and sends one GET, and the test
 * compares the path and query the server received. The cases cover a full app start, filling of
 * only the first match with URL encoding and last-session values, and a missing template.
 */
package com.obdaro.android.mln.session.events;

import static org.junit.Assert.*;

import com.obdaro.android.mln.application.MobileLocalNews;
import com.obdaro.android.mln.session.SessionInfo;

import org.joda.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MLNMetricRecorderTest {

    private final MobileLocalNews app = (MobileLocalNews) RuntimeEnvironment.getApplication();
    /**
     * Each test instance gets its own server on a free port, stopped after each test.
     */
    private final MetricServer server;

    public MLNMetricRecorderTest() throws Exception {
        server = new MetricServer();
    }

    @After
    public void stopServer() {
        server.close();
    }

    private void storeTemplate(String pathAndQuery) {
        MobileLocalNews.getSharedPreferences(app).edit().putString("100065", server.url(pathAndQuery)).commit();
    }

    @Test
    public void appStartSendsANewSessionWithAppAndPhoneData() throws Exception {
        storeTemplate("/session?app=_APP_PACKAGE_&v=_APP_VERSION_&model=_PHONE_MODEL_&os=_ANDROID_VERSION_"
                + "&run=_RUN_ID_&last=_LAST_RUN_ID_&secs=_LAST_SECONDS_&lat=_LAST_LATITUDE_&lng=_LAST_LONGITUDE_");
        app.onCreate();
        // With no last session, the expected request has -1 for the last id and seconds and -999
        // for both coordinates; the run id is a 36-character UUID.
        assertTrue(server.take().matches("/session\\?app=com.obdaro.android.mln&v=1.0&model=robolectric&os=15"
                + "&run=[0-9a-f-]{36}&last=-1&secs=-1&lat=-999&lng=-999"));
    }

    @Test
    public void sendsTheLastSessionEncodedAndFillsOnlyFirstMatches() throws Exception {
        storeTemplate("/s?run=_RUN_ID_&again=_RUN_ID_&v=_APP_VERSION_&v2=_APP_VERSION_"
                + "&last=_LAST_RUN_ID_&secs=_LAST_SECONDS_&lat=_LAST_LATITUDE_&lng=_LAST_LONGITUDE_");
        // 90700 ms is expected as secs=90, in whole seconds, and the id "a b&c" as a+b%26c,
        // encoded so it cannot split the query. The repeated _RUN_ID_ and _APP_VERSION_ keep their
        // placeholder text after the first match.
        SessionInfo last = new SessionInfo("a b&c", null, 40.5, -74.25, Duration.millis(90700));
        new MLNMetricRecorder().startSession(app, "com.obdaro.android.mln", "1.0", new SessionInfo("run2", last, 0, 0, Duration.ZERO));
        assertEquals("/s?run=run2&again=_RUN_ID_&v=1.0&v2=_APP_VERSION_&last=a+b%26c&secs=90&lat=40.5&lng=-74.25", server.take());
    }

    @Test
    public void refusesToStartWithoutTemplate() {
        assertThrows(IllegalArgumentException.class,
                () -> new MLNMetricRecorder().startSession(app, "com.obdaro.android.mln", "1.0", new SessionInfo("run", null, 0, 0, Duration.ZERO)));
    }
}
