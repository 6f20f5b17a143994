package com.prilatec.sdk.userinfo.consent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's GDPR consent as the SDK keeps it in its preferences: whether GDPR applies to this
 * user and the status given. Until something is stored, GDPR does not apply and the status is
 * unknown.
 */
public class Consent {
    private static final String PREFS = "adop_consent";

    public enum GDPRConsentStatus { UNKNOWN, YES, NO, UNUSE }

    private final SharedPreferences prefs;

    public Consent(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isGdprApplies() {
        return prefs.getBoolean("gdpr_applies", false);
    }

    public GDPRConsentStatus getConsentStatus() {
        return GDPRConsentStatus.valueOf(prefs.getString("consent_status", GDPRConsentStatus.UNKNOWN.name()));
    }
}
