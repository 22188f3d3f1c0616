package com.obdaro.utils.url;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * A URL whose query values can be filled in, in place.
 */
public class ModifiableURL {

    private final String mBase;
    /**
     * Changed in place by replaceFirstMatchingValue.
     */
    private final String[] mParams;
    private final String mFragment;

    private ModifiableURL(final String base, final String[] params, final String fragment) {
        mBase = base;
        mParams = params;
        mFragment = fragment;
    }

    /**
     * Throws when the text is not a URL.
     */
    public static ModifiableURL parse(final String url) throws MalformedURLException {
        // Built only to validate the text; the instance is dropped.
        new URL(url);
        final int hash = url.indexOf('#');
        final String withoutFragment = hash < 0 ? url : url.substring(0, hash);
        final int question = withoutFragment.indexOf('?');
        if (question < 0) {
            // The fragment keeps its leading '#', or is empty when there is none.
            return new ModifiableURL(withoutFragment, new String[0], url.substring(withoutFragment.length()));
        }
        return new ModifiableURL(withoutFragment.substring(0, question),
                withoutFragment.substring(question + 1).split("&"),
                url.substring(withoutFragment.length()));
    }

    /**
     * Sets the first query value that equals the placeholder to the URL-encoded value; later
     * repeats keep their raw text. Returns whether a value was replaced.
     */
    public boolean replaceFirstMatchingValue(final String placeholder, final String value)
            throws UnsupportedEncodingException {
        for (int i = 0; i < mParams.length; i++) {
            final int equals = mParams[i].indexOf('=');
            // Only the text after the first '=' is compared. A param without '=' never matches.
            if (equals >= 0 && mParams[i].substring(equals + 1).equals(placeholder)) {
                mParams[i] = mParams[i].substring(0, equals + 1) + URLEncoder.encode(value, "UTF-8");
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return mBase + (mParams.length == 0 ? "" : "?" + String.join("&", mParams)) + mFragment;
    }
}
