/*
 * Gives event recorders their default session start: startSession only writes a debug line with
 * the session id, bundle and version, and sends nothing.
 */
package com.obdaro.android.mln.session.events;

import android.content.Context;

import com.obdaro.android.common.Log;
import com.obdaro.android.mln.session.ReadableSessionInfo;

/**
 * Base of the recorders of session events.
 */
public abstract class BaseEventRecorder {

    private static final String TAG = BaseEventRecorder.class.getSimpleName();

    public void startSession(final Context aContext,
                             final String forBundle,
                             final String asVersion,
                             final ReadableSessionInfo newSession) {
        // A null newSession throws NullPointerException here, because its id is read for the
        // message.
        Log.d(TAG, "Session " + newSession.getSessionId() + " started for " + forBundle + " " + asVersion);
    }
}
