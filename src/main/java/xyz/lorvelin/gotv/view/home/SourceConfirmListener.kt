/*
 * Handles the OK button of the source dialog. If the source stored in AdGate now differs from the
 * one captured when the dialog opened, it refreshes the summary and recreates the activity.
 */
package xyz.lorvelin.gotv.view.home

import androidx.preference.Preference

import com.afollestad.materialdialogs.MaterialDialog

import java.util.ArrayList

import unnamed.AdGate

import xyz.lorvelin.gotv.model.AnimeSource

class SourceConfirmListener(
    private val fragment: SettingsFragment,
    private val sources: ArrayList<*>,
    private val currentSourceIndex: Int,
    private val currentSource: AnimeSource,
    private val animeSources: Array<AnimeSource>,
    private val preference: Preference
) :
    (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        // The comparison uses equals, so confirming the source that was already active changes
        // nothing.
        if (currentSource != AdGate.getSelectedSource()) {
            fragment.setSourceSummary(preference)
            fragment.requireActivity().recreate()
        }
    }
}
