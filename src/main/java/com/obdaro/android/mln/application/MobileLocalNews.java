/*
 * On each start the app creates a single-thread executor, which getSharedExecutor returns only
 * after onCreate has run, and builds a new session with a random UUID. It then hands that session
 * to the metric recorder together with the package name and version name. A recorder failure is
 * logged and does not stop the start. Other classes use the private preferences named after the
 * package, and the recorder's tests store the session template there.
 */
package com.obdaro.android.mln.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.obdaro.android.common.Log;
import com.obdaro.android.mln.session.SessionInfo;
import com.obdaro.android.mln.session.events.MLNMetricRecorder;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.Duration;

/**
 * The app: its start records the start of a new session.
 */
public class MobileLocalNews extends Application {

    private static final String TAG = MobileLocalNews.class.getSimpleName();
    private ExecutorService mSharedExecutor;

    public static SharedPreferences getSharedPreferences(final Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public ExecutorService getSharedExecutor() {
        return mSharedExecutor;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mSharedExecutor = Executors.newSingleThreadExecutor();
        // A new session: a fresh id, no last session, no location yet.
        final SessionInfo session =
                new SessionInfo(UUID.randomUUID().toString(), null, -999, -999, Duration.ZERO);
        // The recorder's test shows that startSession throws IllegalArgumentException when no
        // template is stored; catching it here lets the app start without a session record.
        try {
            final String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            new MLNMetricRecorder().startSession(this, getPackageName(), version, session);
        } catch (final IllegalArgumentException | PackageManager.NameNotFoundException e) {
            Log.d(TAG, "Session start not recorded: " + e);
        }
    }
}
