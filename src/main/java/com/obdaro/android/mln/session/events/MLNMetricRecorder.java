/*
 * Records the start of each session by sending a metrics request in the background. startSession
 * runs the base recorder, reads a URL template from the app's shared preferences and submits a
 * SessionSubmitter to the application's shared executor. The submitter fills placeholder values in
 * the template with app and phone data, the new session ID and details of the previous session,
 * then requests the URL. Failures on the background thread are logged and turn into a -1 result
 * instead of propagating.
 */
package com.obdaro.android.mln.session.events;

import android.content.Context;

import com.obdaro.android.common.Log;
import com.obdaro.android.mln.application.AppDataUtils;
import com.obdaro.android.mln.application.MobileLocalNews;
import com.obdaro.android.mln.session.ReadableSessionInfo;
import com.obdaro.android.tools.data.NetworkUtils;
import com.obdaro.utils.url.ModifiableURL;
import com.google.common.base.Preconditions;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import org.joda.time.Duration;

public class MLNMetricRecorder extends BaseEventRecorder {

    private Object contextLock = new Object();

    /**
     * Record the metrics with generic parameters
     */
    @Override
    public void startSession(final Context aContext,
                             final String forBundle,
                             final String asVersion,
                             final ReadableSessionInfo newSession) {
        super.startSession(aContext, forBundle, asVersion, newSession);
        final String baseUrl =
                MobileLocalNews
                        .getSharedPreferences(aContext)
                        .getString("100065", null);
        // A missing template throws on the caller's thread after super.startSession has already
        // run, and nothing is submitted.
        if (baseUrl == null) {
            throw new IllegalArgumentException("Cannot send metric to null webservice");
        }
        final SessionSubmitter submitter =
                new SessionSubmitter(aContext, baseUrl, newSession);

        // The application object must be a MobileLocalNews, because it supplies the executor; any
        // other type throws ClassCastException here.
        final MobileLocalNews app =
                (MobileLocalNews) aContext.getApplicationContext();
        final ExecutorService execServ = app.getSharedExecutor();
        // The returned Future is discarded, so nobody reads the result code; only the debug log
        // shows a failure.
        execServ.submit(submitter);
    }

    private static class SessionSubmitter implements Callable<Integer> {
        private static final String TAG = SessionSubmitter.class.getSimpleName();
        String mBaseUrl = null;
        ReadableSessionInfo mNewInfo = null;
        /**
         * Held weakly so a queued submitter does not keep the context alive; once it is collected,
         * get() returns null and that null goes to applyAppAndPhoneData.
         */
        private final WeakReference<Context> wContext;

        public SessionSubmitter(final Context aContext,
                                final String baseUrl,
                                final ReadableSessionInfo newInfo) {
            super();
            mBaseUrl = baseUrl;
            mNewInfo = newInfo;
            wContext = new WeakReference<Context>(aContext);
        }

        @Override
        public Integer call() {
            // Stays -1 when parsing, substitution or the request throws; otherwise it is the value
            // NetworkUtils.getUrl returns.
            Integer result = -1;
            try {
                final ModifiableURL url =
                        ModifiableURL.parse(mBaseUrl);
                replaceGenericParams(url, mNewInfo);
                result = NetworkUtils.getUrl(url);
            } catch (final Throwable t) {
                Log.d(TAG, "Could not send session: " + t);
            }
            return result;
        }

        private void replaceGenericParams(final ModifiableURL metricsUrl,
                                          final ReadableSessionInfo newSession)
                throws UnsupportedEncodingException {
            Preconditions.checkNotNull(metricsUrl);
            AppDataUtils.applyAppAndPhoneData(wContext.get(), metricsUrl, false);
            metricsUrl.replaceFirstMatchingValue("_RUN_ID_", newSession.getSessionId());

            final ReadableSessionInfo old = newSession.getLastSession();
            if (old != null) {
                final double lat = old.getLatitude();
                final double lng = old.getLongitude();
                final Duration duration = old.getDuration();
                metricsUrl.replaceFirstMatchingValue("_LAST_RUN_ID_", old.getSessionId());
                // getStandardSeconds truncates to whole seconds, for example 90,900 ms becomes
                // "90".
                metricsUrl.replaceFirstMatchingValue("_LAST_SECONDS_", Long.toString(duration.getStandardSeconds()));
                metricsUrl.replaceFirstMatchingValue("_LAST_LATITUDE_", Double.toString(lat));
                metricsUrl.replaceFirstMatchingValue("_LAST_LONGITUDE_", Double.toString(lng));
            } else {
                // With no previous session, fixed values are written: -1 for the ID and seconds,
                // and -999 for the coordinates, which lies outside any valid latitude or
                // longitude.
                metricsUrl.replaceFirstMatchingValue("_LAST_RUN_ID_", "-1");
                metricsUrl.replaceFirstMatchingValue("_LAST_SECONDS_", "-1");
                metricsUrl.replaceFirstMatchingValue("_LAST_LATITUDE_", "-999");
                metricsUrl.replaceFirstMatchingValue("_LAST_LONGITUDE_", "-999");
            }
        }
    }

}
