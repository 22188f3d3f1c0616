// Stand-in for the ad SDK's banner view: no ad service here, so a request answers with a loaded ad
// on the main looper, unless it is cancelled first; no click, MRAID or leave-app event comes.
package com.garrotor.advert;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.garrotor.advert.internal.AdLogger;

public class AdView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adKeyword;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdKeyword(String adKeyword) {
        this.adKeyword = adKeyword;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdClickedListener(AdClickedListener adClickedListener) {
    }

    public void setMraidListener(MRAIDListener mraidListener) {
    }

    public void setOnLeaveAppListener(OnLeaveApplicationListener onLeaveAppListener) {
    }

    public void requestAd(AdRequest request) {
        AdLogger.log("AdView: request " + adKeyword + " " + adSize + " (" + request + ")");
        handler.post(() -> {
            if(adListener != null) {
                adListener.onAdLoaded(new AdResponse());
            }
        });
    }

    public void cancelAdRequest() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onResume() {
        AdLogger.log("AdView: resume");
    }

    public void onPause() {
        AdLogger.log("AdView: pause");
    }
}
