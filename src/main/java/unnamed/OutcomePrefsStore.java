/*
 * Adapts the PrefsStore2 interface to static PrefsHelper2 calls, and names the preference set used
 * for outcome data. Each getter and setter passes its preference name, key and value or default
 * straight to a PrefsHelper2 method. Reading, writing and defaults for missing keys therefore all
 * behave as PrefsHelper2 does.
 */
package unnamed;

import java.util.Set;

public class OutcomePrefsStore implements PrefsStore2 {
    @Override
    public String getPrefsName() {
        return "PREFS_OS_OUTCOMES_V2";
    }

    @Override
    public String getStorageKey() {
        // Unlike the prefs name, the storage key is not a literal here; it reuses the helper's
        // PREFS_NAME constant.
        return PrefsHelper2.PREFS_NAME;
    }

    @Override
    public String getString(String prefName, String key, String defValue) {
        return PrefsHelper2.f(prefName, key, defValue);
    }

    @Override
    public void putString(String prefName, String key, String value) {
        PrefsHelper2.m(prefName, key, value);
    }

    @Override
    public Set<String> getStringSet(String prefName, String key, Set<String> defValue) {
        return PrefsHelper2.g(prefName, key, defValue);
    }

    @Override
    public void putStringSet(String prefName, String key, Set<String> value) {
        PrefsHelper2.n(prefName, key, value);
    }

    @Override
    public boolean getBoolean(String prefName, String key, boolean defValue) {
        return PrefsHelper2.b(prefName, key, defValue);
    }

    @Override
    public void putBoolean(String prefName, String key, boolean value) {
        PrefsHelper2.j(prefName, key, value);
    }

    @Override
    public int getInt(String prefName, String key, int defValue) {
        return PrefsHelper2.c(prefName, key, defValue);
    }

    @Override
    public void putInt(String prefName, String key, int value) {
        PrefsHelper2.k(prefName, key, value);
    }
}
