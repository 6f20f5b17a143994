/*
 * Builds the settings screen from an XML preference resource and connects each entry to a dialog,
 * an intent or a value stored through AdGate. Google Drive sync runs as a round trip: turning the
 * switch on starts a login activity with request code 100, and onActivityResult then either shows
 * the account and starts the sync service or turns the switch back off. Choosing a download folder
 * first asks for write permission through StoragePermissions, which gets the permission results
 * forwarded from this fragment. A SharedPreferences listener is registered in onResume and removed
 * in onPause. The source chooser passes its selection to SourceSelectListener and its OK click to
 * SourceConfirmListener.
 */
package xyz.lorvelin.gotv.view.home

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.SwitchPreference

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.files.folderChooser
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.movies.free.app.download.R

import java.io.File
import java.util.ArrayList

import unnamed.AdGate
import unnamed.DownloadPaths
import unnamed.EmailComposer
import permissions.dispatcher.PermissionRequest
import unnamed.PreferenceFragmentBase
import unnamed.SourceCounter
import unnamed.StoragePermissions
import unnamed.dpToPx

import xyz.lorvelin.gotv.downloadmanager.DownloadManager
import xyz.lorvelin.gotv.downloadmanager.wrapper.ADM
import xyz.lorvelin.gotv.downloadmanager.wrapper.DownloadProvider
import xyz.lorvelin.gotv.service.SyncGoogleDriveService
import xyz.lorvelin.gotv.view.GoogleLoginActivity

class SettingsFragment : PreferenceFragmentBase(), SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Assigned in setupSyncDrivePreference during onCreatePreferences; onActivityResult reads it,
     * so reaching that code before the assignment throws UninitializedPropertyAccessException.
     */
    lateinit var preferenceLoginGoogle: SwitchPreference

    private fun startGoogleLogin() {
        // Request code 100 must match the check in onActivityResult, or the login result is
        // ignored.
        startActivityForResult(Intent(context, GoogleLoginActivity::class.java), 100)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the grant results to StoragePermissions together with this fragment, so the
        // permission outcome is handled there.
        StoragePermissions.onPermissionResult(this, requestCode, grantResults)
    }

    fun startDriveSync() {
        val intent = Intent(context, SyncGoogleDriveService::class.java)
        intent.action = "xyz.wmfall.phim.action.SYNC_FROM_GOOGLE_DRIVE"
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // this runs.
        requireContext().startService(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Thin shadow line above the preference list
        (view as LinearLayout).addView(View(context).apply {
            background = ContextCompat.getDrawable(requireContext(), R.drawable.toolbar_dropshadow)
            // -1 is LayoutParams.MATCH_PARENT, so the line spans the full width; its height is 5
            // dp run through dpToPx and cut to an Int, and the !! throws if the context is null.
            layoutParams = LinearLayout.LayoutParams(-1, context?.dpToPx(5f)!!.toInt())
            alpha = 0.2f
        }, 0)
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause, so the listener is attached only while the screen
        // is in the foreground and is never added twice.
        preferenceScreen.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the login request started by startGoogleLogin is handled; any other request code is
        // ignored.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                preferenceLoginGoogle.summary = AdGate.getGoogleAccount()
                startDriveSync()
            } else {
                // The change listener already returned true and left the switch checked, so a
                // cancelled or failed login has to turn it off here.
                preferenceLoginGoogle.isChecked = false
            }
        }

    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
    }

    override fun onPause() {
        preferenceScreen.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    private fun buildDeviceInfo(): String {
        // The body starts with blank lines, and the device details follow them, one per line.
        return "\n\n" +
                "\nAndroid SDK: ${Build.VERSION.SDK_INT}" +
                "\nDevice: ${Build.DEVICE}" +
                "\nModel: ${Build.MODEL}" +
                "\nManufacturer: ${Build.MANUFACTURER}" +
                "\nCountry: ${AdGate.getCountry()}"
    }

    fun setSourceSummary(preference: Preference) {
        val sourceIndex = SourceCounter.indexOfCurrentSource()
        // The stored index counts from zero, so the label shows it plus one; index 0 reads "Nguồn
        // 1".
        preference.summary = "Nguồn ${sourceIndex + 1}"
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The resource must load first because every setup step below looks up preferences by key.
        // The sync and UI mode steps use !! and throw if their key is missing, while the others
        // skip a missing key.
        setPreferencesResource(R.xml.preferences)
        setupGeneralPreferences()
        setupSyncDrivePreference()
        setupUiModePreference()
        setApplicationVersion()
        setupRateAppPreference()
        setupSharePreference()
        setupFeedbackPreference()
        initPathDownload()
    }

    fun setApplicationVersion() {
        preferenceScreen.findPreference<Preference>("application_version")?.let {
            it.summary = "1.02"
        }
    }

    fun setupFeedbackPreference() {
        preferenceScreen.findPreference<Preference>("feedback_application")?.let {
            it.setOnPreferenceClickListener {
                val emailComposer: EmailComposer = EmailComposer.from(requireActivity())
                emailComposer.setTo("app-feedback@mail.example")
                emailComposer.setSubject("Feedback - " + getString(R.string.app_name))
                emailComposer.setText(buildDeviceInfo())
                emailComposer.send()
                true
            }
        }
    }

    private fun initPathDownload() {
        // The provider is read once and used for every summary and enabled state below; the method
        // runs again after a provider or folder change to refresh them.
        val provider = AdGate.getDownloadProvider()
        preferenceScreen.findPreference<Preference>("change_download_provider")?.let { preference ->
            preference.summary = provider.toString()
            preference.setOnPreferenceClickListener {
                // After a provider is chosen, the screen is refreshed first; if ADM was picked and
                // is not available, its onUnavailable handling runs.
                DownloadManager.showDialogChooseDownloadProvider(requireContext()) {
                    initPathDownload()
                    if (AdGate.getDownloadProvider() == DownloadProvider.ADM) {
                        val adm = ADM(requireContext())
                        if (!adm.isAvailable()) {
                            adm.onUnavailable()
                        }
                    }
                }
                true
            }
        }
        preferenceScreen.findPreference<Preference>("only_download_over_wifi")?.let { preference ->
            preference.isEnabled = provider == DownloadProvider.DEFAULT
        }
        preferenceScreen.findPreference<Preference>("require_charging_when_download")?.let { preference ->
            preference.isVisible = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            preference.isEnabled = provider == DownloadProvider.DEFAULT
        }
        preferenceScreen.findPreference<Preference>("folder_download")?.let { preference ->
            preference.summary = DownloadPaths.getDownloadPath(requireContext())
            preference.setOnPreferenceClickListener {
                // A tap does not open a chooser directly; it only starts the write-permission
                // request.
                StoragePermissions.requestWritePermission(this)
                return@setOnPreferenceClickListener true
            }
        }
    }

    fun setupRateAppPreference() {
        preferenceScreen.findPreference<Preference>("rate_application")?.let {
            it.isVisible = false
            it.setOnPreferenceClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data =
                    Uri.parse("https://play.google.com/store/apps/details?id=" + requireActivity().packageName)
                requireActivity().startActivity(intent)
                return@setOnPreferenceClickListener true
            }
        }
    }

    fun setupGeneralPreferences() {
        preferenceScreen.findPreference<Preference>("anime_source")?.let { preference ->
            setSourceSummary(preference)
            preference.setOnPreferenceClickListener {
                val animeSources = SourceCounter.getMovieDbSourceList().toTypedArray()
                val sources = ArrayList(animeSources.map { it.name })
                val currentSource = AdGate.getSelectedSource()
                // indexOf returns -1 when the stored source is not in the list, so no item is
                // preselected.
                val currentSourceIndex = animeSources.indexOf(currentSource)
                // With waitForPositiveButton set, the selection callback does not fire on each
                // tap, only after OK; Cancel closes the dialog without storing anything.
                MaterialDialog(requireContext())
                    .title(R.string.anime_source)
                    .listItemsSingleChoice(items = sources, initialSelection = currentSourceIndex, waitForPositiveButton = true,
                        selection = SourceSelectListener(this, sources, currentSourceIndex, currentSource, animeSources, preference))
                    .positiveButton(R.string.ok, click = SourceConfirmListener(this, sources, currentSourceIndex, currentSource, animeSources, preference))
                    .negativeButton(R.string.cancel)
                    .show()
                true
            }
        }
    }

    fun showDialogChoosePathDownload() {
        val defaultPath = DownloadPaths.getDefaultPath(requireContext())
        val defaultFolder = File(defaultPath)
        // The default folder is created first so the chooser has an existing directory to open in.
        defaultFolder.mkdirs()
        MaterialDialog(requireContext()).show {
            folderChooser(context,
                initialDirectory = defaultFolder,
                emptyTextRes = R.string.label_empty_folder,
                allowFolderCreation = true,
                folderCreationLabel = R.string.label_create_folder
            ) { dialog, file ->
                DownloadPaths.setDownloadPath(context, file.path)
                dialog.dismiss()
                // Re-running initPathDownload refreshes the folder summary with the path that was
                // just stored.
                initPathDownload()
            }
            positiveButton(R.string.select)
            negativeButton(R.string.cancel)
        }
    }

    fun setupUiModePreference() {
        // The !! throws NullPointerException if the resource has no "ui_mode" preference.
        val uiModePreference = preferenceScreen.findPreference<Preference>("ui_mode")!!
        updateUiModeSummary(uiModePreference)
        uiModePreference.setOnPreferenceClickListener {
            showDialogChangeUiMode(uiModePreference)
            return@setOnPreferenceClickListener true
        }
    }

    private fun updateUiModeSummary(uiModePreference: Preference) {
        // Only AUTO_TIME and YES get their own labels; every other stored value, MODE_NIGHT_NO
        // included, shows the "off" text.
        uiModePreference.summary = when (AdGate.getUiMode()) {
            AppCompatDelegate.MODE_NIGHT_AUTO_TIME -> getString(R.string.auto_night_mode)
            AppCompatDelegate.MODE_NIGHT_YES -> getString(R.string.night_mode_on)
            else -> getString(R.string.night_mode_off)
        }
    }

    private fun showDialogChangeUiMode(preference: Preference) {
        val items = ArrayList<String>()
        items.add(getString(R.string.night_mode_off))
        items.add(getString(R.string.night_mode_on))
        items.add(getString(R.string.auto_night_mode))
        // Positions follow the item order above (0 off, 1 on, 2 auto); any stored value other than
        // YES or NO preselects position 2.
        val initial = when (AdGate.getUiMode()) {
            AppCompatDelegate.MODE_NIGHT_YES -> 1
            AppCompatDelegate.MODE_NIGHT_NO -> 0
            else -> 2
        }
        MaterialDialog(requireContext())
            .title(R.string.ui_mode)
            .listItemsSingleChoice(
                items = items,
                initialSelection = initial,
                waitForPositiveButton = true
            ) { _, index, _ ->
                val uiMode = when (index) {
                    0 -> AppCompatDelegate.MODE_NIGHT_NO
                    1 -> AppCompatDelegate.MODE_NIGHT_YES
                    else -> AppCompatDelegate.MODE_NIGHT_AUTO_TIME
                }
                AdGate.setUiMode(uiMode)
                updateUiModeSummary(preference)
                // The summary is updated before the activity is recreated, and recreating it
                // applies the new night mode to the whole screen.
                requireActivity().recreate()
            }
            .positiveButton(R.string.ok, click = {
                it.dismiss()
            })
            .negativeButton(R.string.cancel, click = {
                it.dismiss()
            })
            .show()
    }

    fun setupSyncDrivePreference() {
        preferenceLoginGoogle = preferenceScreen.findPreference("sync_drive")!!
        preferenceLoginGoogle.summary = AdGate.getGoogleAccount()
        preferenceLoginGoogle.setOnPreferenceChangeListener { preference, newValue ->
            if (newValue as Boolean) {
                startGoogleLogin()
            }
            // Returning true stores the new switch state at once, before any login result arrives;
            // onActivityResult undoes it on failure.
            return@setOnPreferenceChangeListener true
        }
    }

    fun setupSharePreference() {
        preferenceScreen.findPreference<Preference>("share_application")?.let {
            it.setOnPreferenceClickListener {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.type = "text/plain"
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=" + requireActivity().packageName)
                requireActivity().startActivity(Intent.createChooser(sendIntent,
                    getString(R.string.send_to)))
                return@setOnPreferenceClickListener true
            }
        }
    }

    fun onDeniedWrite() {
        // Used when write permission was refused: the explanation dialog's positive button asks
        // for the permission again.
        showDialogAskPermission {
            StoragePermissions.requestWritePermission(this)
        }
    }

    fun onNeverAskAgainWrite() {
        // When the system will no longer show the permission prompt, the positive button opens
        // this app's system settings page instead.
        showDialogAskPermission {
            try {
                val intent = Intent()
                // The data URI names this app's package, so its details screen opens. If no activity
                // matches, the exception is swallowed and nothing opens.
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", requireContext().packageName, null)
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    fun proceedPermissionRequest(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * The positive button hands the dialog to the caller's action and does nothing else here; the
     * negative button only dismisses.
     */
    fun showDialogAskPermission(click: (MaterialDialog) -> Unit) {
        MaterialDialog(requireContext())
            .title(R.string.title_dialog_need_permission)
            .message(R.string.message_dialog_need_permission)
            .positiveButton(R.string.positive_allow_permission, click = {
                click(it)
            })
            .negativeButton(R.string.cancel, click = {
                it.dismiss()
            })
            .show()
    }
}
