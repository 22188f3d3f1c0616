package com.garrotor.advert.mediation;

/**
 * Receives the resume and pause of the activity that shows a Verve banner.
 */
public interface VerveActivityListener {
    /**
     * Called when the host activity resumes; onPause is its counterpart.
     */
    void onResume();

    void onPause();
}
