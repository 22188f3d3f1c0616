package com.garrotor.advert.mediation;

import android.app.Activity;

/**
 * The host app's Activity that shows a banner: it forwards its resume and pause to the adapter.
 */
public class HostActivity extends Activity implements VerveAdHandler {

    public VerveActivityListener listener;

    @Override
    public void setVerveActivityListener(VerveActivityListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onResume() {
        // The super call runs before the forwarding.
        super.onResume();
        // Null before an adapter attaches and after destroy, so forwarding is skipped then.
        if(listener != null) {
            listener.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(listener != null) {
            listener.onPause();
        }
    }
}
