package com.obdaro.android.mln.application;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.obdaro.utils.url.ModifiableURL;

import java.io.UnsupportedEncodingException;

/**
 * Fills the app's and the phone's data into URL placeholders.
 */
public final class AppDataUtils {

    /**
     * Fills _APP_PACKAGE_ and _APP_VERSION_ (only when there is a context), _PHONE_MODEL_ and
     * _ANDROID_VERSION_: the first match of each, or every match when replaceAll is set.
     */
    public static void applyAppAndPhoneData(final Context context,
                                            final ModifiableURL url,
                                            final boolean replaceAll)
            throws UnsupportedEncodingException {
        // Without a context, the app placeholders stay in the URL as literal text.
        if (context != null) {
            final String versionName;
            try {
                // Looks up this app's own package. NameNotFoundException is rethrown unchecked
                // rather than declared.
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (final PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            replace(url, "_APP_PACKAGE_", context.getPackageName(), replaceAll);
            replace(url, "_APP_VERSION_", versionName, replaceAll);
        }
        replace(url, "_PHONE_MODEL_", Build.MODEL, replaceAll);
        replace(url, "_ANDROID_VERSION_", Build.VERSION.RELEASE, replaceAll);
    }

    private static void replace(final ModifiableURL url,
                                final String placeholder,
                                final String value,
                                final boolean replaceAll)
            throws UnsupportedEncodingException {
        // With replaceAll false, the && stops after the first replacement. Otherwise the loop runs
        // until no match is left.
        while (url.replaceFirstMatchingValue(placeholder, value) && replaceAll) {
            // every match is filled
        }
    }
}
