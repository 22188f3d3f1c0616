// Stand-in for AdMob's legacy listener of a custom event banner.
package com.google.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener {
    void onReceivedAd(View view);

    void onFailedToReceiveAd();

    void onClick();

    void onLeaveApplication();
}
