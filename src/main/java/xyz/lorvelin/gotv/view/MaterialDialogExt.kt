/*
 * Context extension functions that build and show MaterialDialog pickers: a single-choice list of
 * playback speeds, a multi-choice list of search sources whose confirmed choice is saved to
 * AppPreferences, and a plain message dialog. Both list callbacks run only when the positive
 * button is pressed, because waitForPositiveButton is true.
 */
package xyz.lorvelin.gotv.view

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsMultiChoice
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.movies.free.app.download.R
import unnamed.AnimeSources
import unnamed.AppPreferences

fun Context.changePlaybackSpeed(current: Float, onChanged: (Float) -> Unit) {
    val playbackSpeeds = resources.getStringArray(R.array.playbackspeeds)
    // Matching is by string, so a current of 1.5f becomes "1.5" and must equal an array entry
    // exactly; a speed missing from the array gives -1.
    var currentIndex = playbackSpeeds.indexOf(current.toString())
    if (currentIndex < 0) {
        // If "1.0" is also absent from the array, the index stays -1.
        currentIndex = playbackSpeeds.indexOf("1.0")
    }
    MaterialDialog(this).apply {
        title(R.string.title_change_playbackspeed)
        listItemsSingleChoice(items = playbackSpeeds.toList(), initialSelection = currentIndex, waitForPositiveButton = true) { _, index, _ ->
            onChanged.invoke(playbackSpeeds[index].toFloat())
        }
        positiveButton(R.string.title_change_playbackspeed)
        negativeButton(R.string.cancel)
        show()
    }
}

fun Context.selectSourceAnimeForSearch(onChanged: () -> Unit) {
    val nameList = AnimeSources.getSupportSearchSources().map { it.animeSourceCode }
    // A saved source no longer supported is left out of the selection.
    val preSelected = AppPreferences.getSelectedSearchSources().map { nameList.indexOf(it.animeSourceCode) }.filter { it >= 0 }
    MaterialDialog(this).apply {
        title(R.string.title_change_sources_search)
        listItemsMultiChoice(items = nameList, initialSelection = preSelected.toIntArray(), waitForPositiveButton = true) { _, indexes, _ ->
            AppPreferences.saveSelectedSearchSources(indexes.map { AnimeSources.getSupportSearchSources()[it] })
            onChanged.invoke()
        }
        positiveButton(R.string.title_change_sources_search)
        negativeButton(R.string.cancel)
        show()
    }
}

fun Context.showTipsRestorePurchase() {
    MaterialDialog(this).apply {
        title(R.string.title_tips_restore_vip)
        message(R.string.tips_restore_vip)
        show()
    }
}
