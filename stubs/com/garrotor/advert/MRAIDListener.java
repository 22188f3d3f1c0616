// Stand-in for the ad SDK's MRAID listener.
package com.garrotor.advert;

public interface MRAIDListener {
    void onStateChange(MRAIDState newState);

    void onClose(MRAIDState newState);
}
