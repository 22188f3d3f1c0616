// Stand-in for the ad SDK's Ad; the adapters only receive it.
package com.garrotor.advert;

public class Ad {
}
