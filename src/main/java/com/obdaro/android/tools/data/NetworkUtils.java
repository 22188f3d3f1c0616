package com.obdaro.android.tools.data;

import com.obdaro.utils.url.ModifiableURL;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP calls of the app.
 */
public final class NetworkUtils {

    /**
     * Sends a GET to the URL and returns the HTTP status code.
     */
    public static int getUrl(final ModifiableURL url) throws IOException {
        // The text is parsed again here, so filled values must already be URL-encoded.
        final HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            return connection.getResponseCode();
        } finally {
            // Runs even when reading the status throws.
            connection.disconnect();
        }
    }
}
