package com.obdaro.android.mln.session;

import org.joda.time.Duration;

/**
 * What is known of an app session.
 */
public interface ReadableSessionInfo {

    String getSessionId();

    /**
     * The session before this one, or null when there was none.
     */
    ReadableSessionInfo getLastSession();

    double getLatitude();

    double getLongitude();

    /**
     * Sent in the metric URL as whole seconds, so 90700 ms becomes 90.
     */
    Duration getDuration();
}
