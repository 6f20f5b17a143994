package unnamed;

import java.util.Locale;

import xyz.lorvelin.gotv.downloadmanager.wrapper.DownloadProvider;
import xyz.lorvelin.gotv.model.AnimeSource;

/**
 * The app's stored flags, kept in UrlStore so that they outlive a restart: the region gate that opens
 * the extra link sources, and the source whose catalogue the screens show.
 */
public final class AdGate {
    private static final String ASIA_REGION = "gate_asia_region";
    private static final String CHECKED = "gate_checked";
    private static final String ANIME_SOURCE = "gate_anime_source";
    private static final String USER_BUTTON_VISIBLE = "gate_user_button_visible";
    private static final String PREMIUM = "gate_premium";
    private static final String PREMIUM_PRODUCT = "gate_premium_product";
    private static final String ONE_TIME_UPGRADE_SHOWN = "gate_one_time_upgrade_shown";

    private AdGate() {
    }

    /** Whether the device is in a region where the extra link sources are offered. */
    public static boolean isEnabled() {
        return UrlStore.get(ASIA_REGION, false);
    }

    public static void setAsiaRegion(boolean asiaRegion) {
        UrlStore.put(ASIA_REGION, asiaRegion);
    }

    /** Whether the region check has run, so that isEnabled can be trusted. */
    public static boolean isLoaded() {
        return UrlStore.get(CHECKED, false);
    }

    public static void setChecked(boolean checked) {
        UrlStore.put(CHECKED, checked);
    }

    /** The source whose catalogue the screens show; the movie database until one is chosen. */
    public static AnimeSource getSelectedSource() {
        return AnimeSource.valueOf(UrlStore.get(ANIME_SOURCE, AnimeSource.THEMOVIEDB.name()));
    }

    public static void setAnimeSource(AnimeSource source) {
        UrlStore.put(ANIME_SOURCE, source.name());
    }

    /** The language the catalogue is asked for: the device's. */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** Whether the toolbar's remove-ads button is offered (the main screen decides it). */
    public static boolean isUserButtonVisible() {
        return UrlStore.get(USER_BUTTON_VISIBLE, false);
    }

    public static void setUserButtonVisible(boolean visible) {
        UrlStore.put(USER_BUTTON_VISIBLE, visible);
    }

    /** Set by billing alone, from what the store says the user owns. */
    public static void setPremium(boolean premium) {
        UrlStore.put(PREMIUM, premium);
    }

    /** A VIP user (a subscription or a lifetime pack) sees no ads. */
    public static boolean isVip() {
        return UrlStore.get(PREMIUM, false);
    }

    public static void setPremiumProduct(String productId) {
        UrlStore.put(PREMIUM_PRODUCT, productId);
    }

    /** The product that made the user VIP, or "" for none. */
    public static String getPurchaseType() {
        return UrlStore.get(PREMIUM_PRODUCT, "");
    }

    /** The product a subscription change starts from: the one owned now. */
    public static String getUserId() {
        return getPurchaseType();
    }

    public static boolean isLifetime() {
        return isVip() && getPurchaseType().startsWith("lifetime");
    }

    public static void setOneTimeUpgradeShown(boolean shown) {
        UrlStore.put(ONE_TIME_UPGRADE_SHOWN, shown);
    }

    // The start and the main screens

    private static final String LOCAL_VERSION = "gate_local_version";
    private static final String COUNTRY_CODE = "gate_country_code";
    private static final String START_SOURCE = "gate_start_source";
    private static final String LAUNCH_COUNT = "gate_launch_count";
    private static final String UI_MODE = "gate_ui_mode";

    /** The version of the local data's layout; older data is cleared at start. */
    public static int getLocalVersion() {
        return UrlStore.get(LOCAL_VERSION, 0);
    }

    public static void setLocalVersion(int version) {
        UrlStore.put(LOCAL_VERSION, version);
    }

    public static void setCountryCode(String countryCode) {
        UrlStore.put(COUNTRY_CODE, countryCode);
    }

    /** The country the geo-IP service named, or "" before it answered. */
    public static String getCountry() {
        return UrlStore.get(COUNTRY_CODE, "");
    }

    /** The source the main screen opens on. */
    public static void setStartSource(AnimeSource source) {
        UrlStore.put(START_SOURCE, source.name());
    }

    public static int getLaunchCount() {
        return UrlStore.get(LAUNCH_COUNT, 0);
    }

    public static void setLaunchCount(int count) {
        UrlStore.put(LAUNCH_COUNT, count);
    }

    /** Home shows the remote settings' tabs only where the region gate is open. */
    public static boolean isTabsEnabled() {
        return isEnabled();
    }

    public static boolean isCategoryEnabled() {
        return isEnabled();
    }

    /** The night mode chosen in the settings (AppCompatDelegate's constants). */
    public static int getUiMode() {
        return UrlStore.get(UI_MODE, androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO);
    }

    public static void setUiMode(int mode) {
        UrlStore.put(UI_MODE, mode);
    }

    // Drive sync and the new-title check
    public static void saveLastSyncTime(String time) {
        UrlStore.put("gate_last_sync_time", time);
    }

    /** The id (push time) of the Drive content pulled last, "" before any pull. */
    public static String getSyncContentId() {
        return UrlStore.get("gate_sync_content_id", "");
    }

    public static void saveSyncContentId(String id) {
        UrlStore.put("gate_sync_content_id", id);
    }

    /** When the push job last looked for a new title. */
    public static long getLastCheckTime() {
        return UrlStore.get("gate_last_check_time", 0L);
    }

    // Downloads
    private static final String ADS_ENABLED = "gate_ads_enabled";
    private static final String REWARDED_ADS_ENABLED = "gate_rewarded_ads_enabled";
    private static final String DOWNLOAD_PROVIDER = "gate_download_provider";

    /** A VIP user is ad-free. */
    public static boolean isAdFree() {
        return isVip();
    }

    /** Whether the app shows ads at all (on until a run sets it off). */
    public static boolean isAdEnabled() {
        return UrlStore.get(ADS_ENABLED, true);
    }

    /** Whether the full-screen ads before a download are shown (on until a run sets it off). */
    public static boolean isRewardedAdEnabled() {
        return UrlStore.get(REWARDED_ADS_ENABLED, true);
    }

    /** The back-end that downloads go through; the system's until one is chosen. */
    public static DownloadProvider getDownloadProvider() {
        return DownloadProvider.valueOf(UrlStore.get(DOWNLOAD_PROVIDER, DownloadProvider.DEFAULT.name()));
    }

    public static void setDownloadProvider(DownloadProvider provider) {
        UrlStore.put(DOWNLOAD_PROVIDER, provider.name());
    }

    /** The Google account that signed in for Drive sync (main screen, settings and sync read it), or "". */
    public static String getGoogleAccount() {
        return UrlStore.get("gate_sync_account", "");
    }

    public static void setGoogleAccount(String account) {
        UrlStore.put("gate_sync_account", account);
    }
}
