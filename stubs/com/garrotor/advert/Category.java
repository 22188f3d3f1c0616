// Stand-in for the ad SDK's content categories.
package com.garrotor.advert;

public enum Category {
    NEWS, UNKNOWN
}
