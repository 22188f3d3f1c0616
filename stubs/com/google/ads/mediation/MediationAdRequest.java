// Stand-in for AdMob's legacy mediation request; the adapters only pass it along.
package com.google.ads.mediation;

public class MediationAdRequest {
}
