package com.garrotor.advert.mediation;

/**
 * Implemented by the app's Activity that shows a Verve banner; the activity forwards its own
 * onResume and onPause to the listener set here (null clears it).
 */
public interface VerveAdHandler {
    /**
     * Adapters pass null on destroy or invalidate, so implementations must accept it.
     */
    void setVerveActivityListener(VerveActivityListener listener);
}
