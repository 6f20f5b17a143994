/*
 * A process-wide key-value store held in a single JSONObject, created lazily by getInstance. Every
 * method synchronizes on the instance.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public class JsonSettings {

    public static JsonSettings instance;

    public JSONObject json = new JSONObject();

    public static synchronized JsonSettings getInstance() {
        if (instance == null) {
            instance = new JsonSettings();
        }
        return instance;
    }

    public synchronized String getString(String key) {
        // optString gives an empty string rather than null or an exception when the key is absent.
        return json.optString(key);
    }

    public synchronized void put(String key, Object value) {
        // Any exception from put is swallowed, so a rejected value is silently not stored.
        try {
            json.put(key, value);
        } catch (Exception e) {
        }
    }

    /**
     * A null map does nothing; otherwise each entry goes through put and overwrites any earlier
     * value for that key.
     */
    public synchronized void putAll(Map<String, Object> map) {
        if (map != null) {
            for (String key : map.keySet()) {
                put(key, map.get(key));
            }
        }
    }

    /**
     * Returns the live object itself, so changes made through it bypass this class's lock.
     */
    public synchronized JSONObject getJson() {
        return json;
    }
}
