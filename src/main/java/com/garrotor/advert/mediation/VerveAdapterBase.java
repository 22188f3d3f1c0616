/*
 * Guards what the adapters are handed: each check throws IllegalArgumentException before any work
 * when the activity does not implement VerveAdHandler, or when the extra is null, is not a
 * VerveExtras, or has a null or empty partner keyword.
 */
package com.garrotor.advert.mediation;

import android.app.Activity;

import com.google.common.base.Strings;

/**
 * Base of the AdMob adapters: checks what the mediation caller hands in.
 */
public abstract class VerveAdapterBase {

    protected void validateActivity(Activity activity) {
        if(!(activity instanceof VerveAdHandler)) {
            throw new IllegalArgumentException("Activity must implement VerveAdHandler");
        }
    }

    protected void validateExtras(Object customEventExtra) {
        if(!(customEventExtra instanceof VerveExtras) || Strings.isNullOrEmpty(((VerveExtras) customEventExtra).getPartnerKeyword())) {
            throw new IllegalArgumentException("Custom event extra must be a VerveExtras with a partner keyword");
        }
    }
}
