// Stand-in for the ad SDK's AdError; the adapters only receive it.
package com.garrotor.advert;

public class AdError {
}
