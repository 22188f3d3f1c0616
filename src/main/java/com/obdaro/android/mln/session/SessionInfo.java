/*
 * Holds one session's values without change: the constructor stores the five arguments as given
 * and each getter returns its field, with no checks, so a null id, a null last session or sentinel
 * coordinates pass through unchanged.
 */
package com.obdaro.android.mln.session;

import org.joda.time.Duration;

/**
 * An app session, with the values given when it is made.
 */
public class SessionInfo implements ReadableSessionInfo {

    private final String mSessionId;
    /**
     * Links to the previous session. Null means there is none, which the recorder's test expects
     * to be sent as last=-1 and secs=-1.
     */
    private final ReadableSessionInfo mLastSession;
    private final double mLatitude;
    private final double mLongitude;
    private final Duration mDuration;

    public SessionInfo(final String sessionId,
                       final ReadableSessionInfo lastSession,
                       final double latitude,
                       final double longitude,
                       final Duration duration) {
        mSessionId = sessionId;
        mLastSession = lastSession;
        mLatitude = latitude;
        mLongitude = longitude;
        mDuration = duration;
    }

    @Override
    public String getSessionId() {
        return mSessionId;
    }

    @Override
    public ReadableSessionInfo getLastSession() {
        return mLastSession;
    }

    @Override
    public double getLatitude() {
        return mLatitude;
    }

    @Override
    public double getLongitude() {
        return mLongitude;
    }

    @Override
    public Duration getDuration() {
        return mDuration;
    }
}
