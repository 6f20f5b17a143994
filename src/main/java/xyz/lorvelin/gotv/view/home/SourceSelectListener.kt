/*
 * Handles the confirmed choice in the source list: it maps the chosen position to an AnimeSource
 * and stores it through AdGate only when it differs from the source captured at dialog opening.
 */
package xyz.lorvelin.gotv.view.home

import androidx.preference.Preference

import com.afollestad.materialdialogs.MaterialDialog

import java.util.ArrayList

import unnamed.AdGate

import xyz.lorvelin.gotv.model.AnimeSource

class SourceSelectListener(
    private val fragment: SettingsFragment,
    private val sources: ArrayList<*>,
    private val currentSourceIndex: Int,
    private val currentSource: AnimeSource,
    private val animeSources: Array<AnimeSource>,
    private val preference: Preference
) :
    (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        // index is a position in the list the dialog items were built from, so animeSources[index]
        // is the chosen source only while both keep the same order.
        if (currentSource != animeSources[index]) {
            AdGate.setAnimeSource(animeSources[index])
        }
    }
}
