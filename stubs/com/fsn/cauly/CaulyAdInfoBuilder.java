/*
 * Records each setting under a fixed map key; build hands over a copy, so later builder calls
 * leave built infos unchanged.
 */
package com.fsn.cauly;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Cauly's banner settings builder (Cauly is not served by the registry). */
public class CaulyAdInfoBuilder {
    private final Map<String, Object> values = new HashMap<>();

    public CaulyAdInfoBuilder(String appCode) {
        values.put("app_code", appCode);
    }

    public CaulyAdInfoBuilder effect(String effect) {
        values.put("effect", effect);
        return this;
    }

    public CaulyAdInfoBuilder banner_interval(boolean reload) {
        values.put("banner_interval", reload);
        return this;
    }

    public CaulyAdInfoBuilder gdprConsentAvailable(boolean available) {
        values.put("gdpr", available);
        return this;
    }

    public CaulyAdInfoBuilder tagForChildDirectedTreatment(boolean childDirected) {
        values.put("coppa", childDirected);
        return this;
    }

    public CaulyAdInfo build() {
        return new CaulyAdInfo(new HashMap<>(values));
    }
}
