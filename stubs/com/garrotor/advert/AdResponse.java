// Stand-in for the ad SDK's AdResponse; the adapters only receive it.
package com.garrotor.advert;

public class AdResponse {
}
