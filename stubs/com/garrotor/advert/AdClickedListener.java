// Stand-in for the ad SDK's click listener.
package com.garrotor.advert;

import android.net.Uri;

public interface AdClickedListener {
    boolean onAdClicked(Ad ad, Uri clickUri);
}
