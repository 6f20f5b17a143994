package com.fsn.cauly;

import java.util.Map;

/** Stand-in for Cauly's banner settings (Cauly is not served by the registry). */
public class CaulyAdInfo {
    final Map<String, Object> values;

    CaulyAdInfo(Map<String, Object> values) {
        this.values = values;
    }
}
