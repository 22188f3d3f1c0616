// Stand-in for the ad SDK's MRAID states.
package com.garrotor.advert;

public enum MRAIDState {
    LOADING, DEFAULT, EXPANDED, RESIZED, HIDDEN
}
