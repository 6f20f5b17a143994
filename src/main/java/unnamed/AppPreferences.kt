package unnamed

import xyz.lorvelin.gotv.model.AnimeSource

/** The user's own choices that outlive a restart, kept in UrlStore. */
object AppPreferences {
    private const val SEARCH_SOURCES = "selected_search_sources"

    /** The sources a search asks; every searchable one until the user chooses. */
    @JvmStatic
    fun getSelectedSearchSources(): List<AnimeSource> {
        // Names are stored rather than the enum values, so the filter skips a source that is no
        // longer searchable.
        val names = UrlStore.get(SEARCH_SOURCES, ArrayList<String>())
        val chosen = AnimeSources.getSupportSearchSources().filter { it.name in names }
        // An empty saved list reads back as every source, so choosing none means choosing all.
        return if (names.isEmpty()) AnimeSources.getSupportSearchSources() else chosen
    }

    @JvmStatic
    fun saveSelectedSearchSources(sources: List<AnimeSource>) {
        UrlStore.put(SEARCH_SOURCES, ArrayList(sources.map { it.name }))
    }
}
