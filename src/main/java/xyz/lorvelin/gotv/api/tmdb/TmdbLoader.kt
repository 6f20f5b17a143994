/*
 * Adapts a remote movie and TV catalogue, reached through TmdbApiProvider, to the AnimeProvider
 * contract by turning its JSON replies into Category, Anime, Episode and Video models. Each call
 * runs synchronously inside its method or Observable and catches every exception, logs it and
 * falls back to an empty or unchanged result. getDetails must run before getEpisodes, since it is
 * what fills anime.episodes. The Parser companion turns list replies into Anime entries for search
 * and recommendations and also filters them.
 */
package xyz.lorvelin.gotv.api.tmdb

import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import unnamed.AdGate
import unnamed.AnimeProvider
import unnamed.AppConfig
import unnamed.CategoryColors
import unnamed.ErrorLogger
import io.reactivex.Observable
import unnamed.RegexUtils
import unnamed.TmdbApiProvider
import xyz.lorvelin.gotv.model.Anime
import xyz.lorvelin.gotv.model.AnimeSource
import xyz.lorvelin.gotv.model.Category
import xyz.lorvelin.gotv.model.CategorySection
import xyz.lorvelin.gotv.model.Episode
import xyz.lorvelin.gotv.model.LinkPlay
import xyz.lorvelin.gotv.model.Video

class TmdbLoader : AnimeProvider() {

    /**
     * Lazy, so the key is read from AppConfig on first use rather than when the loader is built.
     */
    private val apiKey by lazy { AppConfig.instance.tmdbApiKey }

    override fun getSource() = AnimeSource.THEMOVIEDB

    /**
     * Errors never reach onError: a failed request or parse logs, skips onNext and only completes,
     * so subscribers see an empty completion.
     */
    override fun categoriesObservable(): Observable<List<CategorySection>> =
        Observable.create { emitter ->
            try {
                val res = TmdbApiProvider.instance.provideApi().getMovieGenres(apiKey, AdGate.getLanguage())
                    .execute().body()!!
                val arr = res.getJSONArray("genres")
                // Each genre becomes its own single-category section and takes the next colour
                // from CategoryColors.
                val genres = (0 until arr.length()).map { i ->
                    CategorySection(with(arr.getJSONObject(i)) {
                        Category(
                            getInt("id").toString(),
                            getString("name"),
                            CategoryColors.next(),
                            AnimeSource.THEMOVIEDB
                        )
                    })
                }
                emitter.onNext(genres)
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
            emitter.onComplete()
        }

    /**
     * Mutates and returns the same Anime; fields set before a failure (for example description)
     * stay set even if a later step throws.
     */
    override fun getDetails(anime: Anime): Anime {
        try {
            val data = TmdbApiProvider.instance.provideApi().getDetails(
                anime.mediaType, anime.animeId, apiKey, AdGate.getLanguage()
            ).execute().body()!!
            anime.description = data.getString("overview")
            val genres = data.getJSONArray("genres")
            anime.categories = (0 until genres.length()).map { i ->
                with(genres.getJSONObject(i)) {
                    Category(
                        getInt("id").toString(),
                        getString("name"),
                        CategoryColors.next(),
                        AnimeSource.THEMOVIEDB
                    )
                }
            }.toMutableList()
            // Runtime and vote fields are read only for movies; a missing key throws and leaves
            // episodes unset.
            if (anime.isSingle) {
                anime.duration = "${data.getInt("runtime")} minutes"
                anime.rateCount = data.getInt("vote_count").toString()
                anime.rate = data.getDouble("vote_average").toString()
            }
            anime.episodes = if (anime.isSingle) {
                // A movie gets exactly one episode whose id is the movie's own id.
                mutableListOf(Episode(anime.animeId, ""))
            } else {
                parseEpisodes(anime, data).toMutableList().onEach {
                    it.id = "${anime.animeId}_${it.seasonNumber}_${it.episodeNumber}"
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        return anime
    }

    /**
     * The JSONException catch sits outside the season loop, so a season missing a key such as
     * air_date ends parsing, and the episodes gathered so far are returned.
     */
    private fun parseEpisodes(anime: Anime, o: JSONObject): List<Episode> {
        val nextEpisode = parseNextEpisode(o)
        val episodes = mutableListOf<Episode>()
        try {
            val seasons = o.getJSONArray("seasons")
            for (i in 0 until seasons.length()) {
                with(seasons.getJSONObject(i)) {
                    val seasonNumber = getInt("season_number")
                    // Season 0 and any negative season number are skipped.
                    if (seasonNumber <= 0)
                        return@with
                    val episodeCount = getInt("episode_count")
                    val airYear = RegexUtils.find(getString("air_date"), "\\d{4}")
                    // Example: with the next episode at S2E5, all of season 1 is added, season 2
                    // stops at j = 4 (episodes 1 to 4 kept), and season 3 breaks at j = 0.
                    for (j in 0 until episodeCount) {
                        // Stop at the episode before the next one that has not aired yet
                        if (nextEpisode != null &&
                            (seasonNumber >= nextEpisode.seasonNumber) &&
                            (seasonNumber != nextEpisode.seasonNumber || j >= nextEpisode.episodeNumber - 1)
                        )
                            break
                        episodes.add(
                            Episode("${anime.animeId}_${seasonNumber}_${j + 1}", "${j + 1}", "", ArrayList(), null,
                                seasonNumber, j + 1, airYear)
                        )
                    }
                }
            }
        } catch (e: JSONException) {
            ErrorLogger.log(e)
        }
        return episodes
    }

    /**
     * Returns null when next_episode_to_air is absent or not an object; getJSONObject then throws,
     * and the error is logged. With no next episode, every counted episode of each season is
     * listed.
     */
    private fun parseNextEpisode(o: JSONObject): Episode? {
        try {
            val nextEpisodeObject = o.getJSONObject("next_episode_to_air")
            val episodeNumber = nextEpisodeObject.getInt("episode_number")
            val seasonNumber = nextEpisodeObject.getInt("season_number")
            return Episode("", "", "", ArrayList(), null, seasonNumber, episodeNumber, "")
        } catch (e: JSONException) {
            ErrorLogger.log(e)
        }
        return null
    }

    /**
     * Only returns what getDetails stored, so it is empty or stale until getDetails has run for
     * this anime.
     */
    override fun getEpisodes(anime: Anime) =
        anime.episodes

    /**
     * Returns no playable links for any episode.
     */
    override fun getLinks(episode: Episode, anime: Anime?): List<LinkPlay> =
        listOf()

    override fun recommendationsObservable(anime: Anime): Observable<List<Anime>> =
        Observable.create { emitter ->
            try {
                val response = TmdbApiProvider.instance.provideApi().getRecommendations(
                    anime.mediaType,
                    anime.animeId,
                    apiKey,
                    AdGate.getLanguage(),
                    1
                ).execute()
                // Only the first page is requested; every result takes isSingle from the source
                // anime, overriding the tv/movie guess made by the parser.
                val recommendations = Parser.parseAnimeList(response.body()!!)
                    .onEach { it.isSingle = anime.isSingle }
                emitter.onNext(recommendations)
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
            emitter.onComplete()
        }

    override fun videosObservable(anime: Anime): Observable<List<Video>> =
        Observable.create { emitter ->
            try {
                val res = TmdbApiProvider.instance.provideApi().getVideos(
                    anime.mediaType, anime.animeId, apiKey, AdGate.getLanguage()
                ).execute().body()!!
                val arr = res.getJSONArray("results")
                // Only entries whose site is exactly "YouTube" are kept, as a Video built from key
                // and name; a missing key throws and drops the whole list.
                val videos = (0 until arr.length()).mapNotNull { i ->
                    with(arr.getJSONObject(i)) {
                        if (getString("site") != "YouTube")
                            return@with null
                        Video(getString("key"), getString("name"))
                    }
                }
                emitter.onNext(videos)
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
            emitter.onComplete()
        }

    override fun search(keyword: String): List<Anime> {
        try {
            // Only the first result page is searched; any failure yields an empty list.
            val response = TmdbApiProvider.instance.provideApi().searchMulti(apiKey, AdGate.getLanguage(), keyword, 1)
                .execute()
            return Parser.parseAnimeList(response.body()!!)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        return emptyList()
    }

    companion object Parser {

        /**
         * Returns false as soon as any id equals 16; a missing genre_ids throws, and
         * parseAnimeList then drops that item.
         */
        private fun hasNoAnimationGenre(o: JSONObject): Boolean
        {
            val genreIds = o.getJSONArray("genre_ids")
            for (j in 0 until genreIds.length()) {
                if (genreIds.getInt(j) == 16)
                    return false
            }
            return true
        }

        private fun isAllowedLanguage(lang: String): Boolean
        {
            return lang != "de" && lang != "ja" && lang != "sv"
        }

        internal fun parseAnimeList(jsonObject: JSONObject): List<Anime> {
            val list = mutableListOf<Anime>()
            // Each item is parsed in its own try, so one item that throws (such as a missing overview
            // or poster_path) is skipped and parsing goes on with the next.
            try {
                // Accepts list replies that hold their entries under either "results" or "items".
                val arr = jsonObject.getJSONArray(if (jsonObject.has("results")) "results" else "items")
                for (i in 0 until arr.length()) {
                    try {
                    with(arr.getJSONObject(i)) {
                        // Entries with neither original name nor original title are skipped.
                        if (!has("original_name") and !has("original_title"))
                            return@with
                        val id = getInt("id")
                        // The type is guessed from the date key: first_air_date means tv, anything
                        // else movie.
                        val type = if (has("first_air_date")) "tv" else "movie"
                        val displayName = if (has("name")) getString("name") else getString("title")
                        var name = if (has("original_name")) getString("original_name") else getString("original_title")
                        val releaseDate = when {
                            has("first_air_date") -> getString("first_air_date")
                            has("release_date") -> getString("release_date")
                            else -> ""
                        }
                        val year = RegexUtils.find(releaseDate, "\\d{4}")
                        val image = "https://image.tmdb.org/t/p/w300_and_h450_bestv2" + getString("poster_path")
                        val rate = getDouble("vote_average").toString()
                        val lang = getString("original_language")
                        // Throws when the item has no overview
                        getString("overview")
                        // For non-English originals the localised name replaces the original one.
                        if (lang != "en")
                            name = displayName
                        // Parenthesised text is removed, e.g. "Title (2019)" becomes "Title"; the
                        // greedy match also removes everything between the first "(" and the last
                        // ")".
                        name = name.replace("\\(.+\\)".toRegex(), "").trim()
                        // Entries with no date, or released within the last three days, are
                        // dropped; a date that cannot be parsed throws and drops the item.
                        if (releaseDate.isEmpty() || !isReleaseOlderThanThreeDays(releaseDate))
                            return@with
                        // Also dropped: rates starting with "0" such as "0.0", a poster path that
                        // makes the URL end in "null", and original languages de, ja and sv.
                        if (!hasNoAnimationGenre(this) || !isAllowedLanguage(lang) ||
                            rate.startsWith("0") || image.endsWith("null")
                        )
                            return@with
                        list += Anime(
                            animeId = id.toString(),
                            title = name,
                            thumbUrl = image,
                            score = "",
                            isSingle = type == "movie",
                            rate = rate,
                            year = year,
                            animeSource = AnimeSource.THEMOVIEDB
                        )
                    }
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
            return list
        }

        private fun isReleaseOlderThanThreeDays(dateString: String): Boolean {
            val format = SimpleDateFormat("yyyy-MM-dd")
            val date = format.parse(dateString)
            // 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, which fits in Int.
            val threeDaysInMillis = 3 * 24 * 60 * 60 * 1000
            // The parsed date is midnight in the default time zone, so "2024-01-10" passes only
            // once the current time is later than that midnight plus three days.
            return date.time < System.currentTimeMillis() - threeDaysInMillis
        }
    }
}
