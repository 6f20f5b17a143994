// Stands in for the JSON comparison helper of the Open Measurement SDK (partner build named youappi), which no registry serves; written from the calls of the walking tasks in the app.
package com.iab.omid.library.youappi.util;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Compares two JSON states by content: same keys with equal values, arrays in the same order.
 */
public final class JsonComparator {

    private JsonComparator() {
    }

    public static boolean isSame(JSONObject a, JSONObject b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a.length() != b.length()) {
            return false;
        }
        Iterator<String> keys = a.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!b.has(key) || !isSameValue(a.opt(key), b.opt(key))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isSameValue(Object a, Object b) {
        if (a instanceof JSONObject && b instanceof JSONObject) {
            return isSame((JSONObject) a, (JSONObject) b);
        }
        if (a instanceof JSONArray && b instanceof JSONArray) {
            JSONArray x = (JSONArray) a;
            JSONArray y = (JSONArray) b;
            if (x.length() != y.length()) {
                return false;
            }
            for (int i = 0; i < x.length(); i++) {
                if (!isSameValue(x.opt(i), y.opt(i))) {
                    return false;
                }
            }
            return true;
        }
        return a == null ? b == null : a.equals(b);
    }
}
