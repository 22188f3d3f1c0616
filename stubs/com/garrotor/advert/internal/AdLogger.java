// Stand-in for the ad SDK's logger: writes to Android's log.
package com.garrotor.advert.internal;

import android.util.Log;

public final class AdLogger {
    public static void log(String message) {
        Log.d("AdLogger", message);
    }
}
