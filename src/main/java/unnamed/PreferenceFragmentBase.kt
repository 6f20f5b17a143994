package unnamed

import androidx.preference.PreferenceFragmentCompat

/** A settings screen built from a preferences XML. */
abstract class PreferenceFragmentBase : PreferenceFragmentCompat() {
    fun setPreferencesResource(xml: Int) {
        // A null root key inflates the whole XML hierarchy.
        setPreferencesFromResource(xml, null)
    }
}
