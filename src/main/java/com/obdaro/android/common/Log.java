package com.obdaro.android.common;

/**
 * The app's logging, onto Android's log.
 */
public final class Log {

    /**
     * Always logs at Android's debug level, with the tag passed unchanged.
     */
    public static void d(final String tag, final String message) {
        android.util.Log.d(tag, message);
    }
}
