package unnamed;

import java.util.Locale;

import xyz.lorvelin.gotv.model.AnimeSource;

/**
 * The app's stored flags, kept in UrlStore so that they outlive a restart: the region gate that opens
 * the extra link sources, and the source whose catalogue the screens show.
 */
public final class AdGate {
    private static final String ASIA_REGION = "gate_asia_region";
    private static final String CHECKED = "gate_checked";
    private static final String ANIME_SOURCE = "gate_anime_source";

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
}
