// Stand-in for the ad SDK's device info: a tablet is a screen of the large size class or above.
package com.garrotor.advert.internal;

import android.content.Context;
import android.content.res.Configuration;

public final class DeviceInfo {
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
