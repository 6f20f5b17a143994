package com.adcolony.sdk;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for AdColony's app options (AdColony is not served by the registry): it holds what is set. */
public class AdColonyAppOptions {
    private final Map<String, Object> values = new HashMap<>();

    public AdColonyAppOptions setEnabled(boolean enabled) {
        values.put("enabled", enabled);
        return this;
    }

    public AdColonyAppOptions setPrivacyFrameworkRequired(String framework, boolean required) {
        values.put(framework + "_required", required);
        return this;
    }

    public AdColonyAppOptions setPrivacyConsentString(String framework, String consent) {
        values.put(framework + "_consent", consent);
        return this;
    }

    public AdColonyAppOptions setUserId(String userId) {
        values.put("user_id", userId);
        return this;
    }
}
