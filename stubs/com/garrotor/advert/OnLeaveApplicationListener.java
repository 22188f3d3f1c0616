// Stand-in for the ad SDK's leave-application listener.
package com.garrotor.advert;

public interface OnLeaveApplicationListener {
    void onLeaveApplication();
}
