/*
 * Defines the base for per-source content providers and the companion logic that spreads one link
 * search over many sources. Each provider wraps its blocking search, details, episode and link
 * calls in RxJava observables. The instance fetchLinks either reuses the item's own episodes or
 * finds a match on its own source, then emits batches of links. The companion fetchLinks builds
 * the list of sources and subscribes to every provider on the io scheduler with a timeout. Results
 * arrive on the main thread in LinksConsumer, which sends embed links to resolveEmbed and direct
 * links to the callback; handledEmbedLinks is cleared at the start of each search.
 */
package unnamed

import android.content.Context
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import xyz.lorvelin.gotv.api.flixtoris.FlixtorisLoader
import xyz.lorvelin.gotv.api.tmdb.TmdbLoader
import xyz.lorvelin.gotv.model.Anime
import xyz.lorvelin.gotv.model.AnimeSource
import xyz.lorvelin.gotv.model.CategorySection
import xyz.lorvelin.gotv.model.Episode
import xyz.lorvelin.gotv.model.LinkPlay
import xyz.lorvelin.gotv.model.Video

/**
 * Subclasses must supply getSource, search, getDetails and getEpisodes. The open observable
 * methods default to emitters that never emit and never complete, so a subscriber waits until it
 * disposes.
 */
abstract class AnimeProvider {
    private val TAG = javaClass.simpleName

    abstract fun getSource(): AnimeSource

    abstract fun search(query: String): List<Anime>

    abstract fun getDetails(anime: Anime): Anime

    abstract fun getEpisodes(anime: Anime): List<Episode>

    open fun animeObservable(): Observable<Anime> {
        return Observable.create(EmptyAnimeEmitter)
    }

    // How long a link search may take on this source, in milliseconds; a source makes several
    // requests in turn (search, details, episodes, links).
    open fun getTimeout(): Long {
        // One minute. The companion fetchLinks applies this with the timeout operator, so a source
        // that runs longer ends with an error that goes to ErrorLogger.
        return 60_000
    }

    /**
     * All work runs synchronously inside subscribe, on the scheduler the caller picks. For a
     * series, index must be a valid position in animeRaw.episodes. An out-of-range index throws
     * inside Observable.create, which RxJava turns into onError rather than a crash.
     */
    fun fetchLinks(animeRaw: Anime, index: Int): Observable<List<LinkPlay>> {
        return Observable.create { emitter ->
            when (animeRaw.animeSource) {
                getSource() -> {
                    // When the item came from this source, nothing is searched. A single title
                    // passes all of its episodes on, while a series keeps only the entries
                    // findEpisode matches to the chosen episode.
                    val episodesRaw = if (animeRaw.isSingle)
                        animeRaw.episodes
                    else
                        findEpisode(animeRaw.episodes[index], animeRaw.episodes)

                    emitLinks(episodesRaw, animeRaw, emitter)
                }
                else -> {
                    // For a foreign source, the item is looked up by getSearchTitle, then matched
                    // and expanded into episodes. Each dead end emits one empty list, which
                    // LinksConsumer ignores, before completing.
                    val keyword = getSearchTitle(animeRaw, index)
                    val searchResults = search(keyword)
                    val anime = findMatchingAnime(animeRaw, index, searchResults)
                    if (anime == null) {
                        emitter.onNext(emptyList())
                    } else {
                        val episodes = getEpisodes(anime)
                        if (episodes.isEmpty()) {
                            emitter.onNext(emptyList())
                        } else {
                            // findMatchingAnime has already required anime.isSingle to equal
                            // animeRaw.isSingle, so this branch follows the same single-or-series
                            // choice as the raw item.
                            val episodes2 = if (anime.isSingle)
                                episodes
                            else
                                findEpisode(animeRaw.episodes[index], episodes)
                            if (episodes2.isEmpty())
                                emitter.onNext(emptyList())
                            else
                                emitLinks(episodes2, anime, emitter)
                        }
                    }
                }
            }
            // onComplete is sent as soon as emitLinks returns, so every per-episode emission must
            // happen before then; RxJava ignores calls on an emitter that has already completed.
            emitter.onComplete()
        }
    }

    /**
     * Returns the first search result that passes three checks in turn: title, then
     * single-or-series flag, then year. Each rejection is logged with its reason, and an empty
     * result list gives null. Example: a raw single from 2009 titled "Up" and a result titled "UP"
     * match by title. Its details are then fetched, and if they report a single from 2009 that
     * result is returned.
     */
    fun findMatchingAnime(
        raw: Anime,
        index: Int,
        searchResults: List<Anime>
    ): Anime? {
        for (current in searchResults) {
            if (isSameTitle(raw, index, current)) {
                // Details are fetched only for results that pass the title check, because the flag
                // and year are compared on the detailed object. This costs one extra request per
                // title match.
                val cur = getDetails(current)
                if (raw.isSingle == cur.isSingle) {
                    if (isSameYear(raw, index, cur))
                        return cur
                    else
                        unnamed.ErrorLogger.log("Loader", "${raw.year} ${cur.year}")
                } else
                    unnamed.ErrorLogger.log("Loader", "${raw.isSingle} ${cur.isSingle}")
            } else
                unnamed.ErrorLogger.log("Loader", "${raw.displayTitle} ${current.displayTitle}")
        }
        return null
    }

    /**
     * Exact match after lowercasing both titles with the default locale; index is not used here.
     */
    open fun isSameTitle(raw: Anime, index: Int, cur: Anime): Boolean {
        return raw.displayTitle.toLowerCase() == cur.displayTitle.toLowerCase()
    }

    /**
     * Plain equality of the two year values, so two missing years also count as a match.
     */
    open fun isSameYear(raw: Anime, index: Int, cur: Anime): Boolean {
        return raw.year == cur.year
    }

    open fun categoriesObservable(): Observable<List<CategorySection>> {
        return Observable.create(EmptyCategoryEmitter)
    }

    /**
     * Emits the detailed item once and then completes; any exception from getDetails becomes
     * onError.
     */
    fun detailsObservable(anime: Anime): Observable<Anime> {
        return Observable.create { emitter ->
            emitter.onNext(getDetails(anime))
            emitter.onComplete()
        }
    }

    /**
     * The default returns no links, so the default per-episode fetchLinks emits an empty batch
     * that LinksConsumer skips.
     */
    open fun getLinks(episode: Episode, anime: Anime?): List<LinkPlay> {
        return emptyList()
    }

    /**
     * Per-episode hook called by emitLinks. The default emits exactly one batch per episode, and
     * an override may emit any number of batches before returning.
     */
    open fun fetchLinks(episode: Episode, anime: Anime, emitter: ObservableEmitter<List<LinkPlay>>) {
        emitter.onNext(getLinks(episode, anime))
    }

    fun episodesObservable(anime: Anime): Observable<List<Episode>> {
        return Observable.create { emitter ->
            emitter.onNext(getEpisodes(anime))
            emitter.onComplete()
        }
    }

    open fun recommendationsObservable(anime: Anime): Observable<List<Anime>> {
        return Observable.create(EmptyAnimeListEmitter)
    }

    open fun videosObservable(anime: Anime): Observable<List<Video>> {
        return Observable.create(EmptyVideoListEmitter)
    }

    /**
     * Episodes are handled one after another on the subscribing thread, each through the
     * per-episode fetchLinks overload.
     */
    fun emitLinks(
        episodesRaw: List<Episode>,
        anime: Anime,
        emitter: ObservableEmitter<List<LinkPlay>>
    ) {
        for (episodeRaw in episodesRaw)
            fetchLinks(episodeRaw, anime, emitter)
    }

    fun searchObservable(keyword: String): Observable<List<Anime>> {
        return Observable.create { emitter ->
            emitter.onNext(search(keyword))
            emitter.onComplete()
        }
    }

    /**
     * Stateless singletons whose subscribe does nothing, shared by every provider that keeps the
     * default observables.
     */
    object EmptyAnimeEmitter : ObservableOnSubscribe<Anime> {
        override fun subscribe(emitter: ObservableEmitter<Anime>) {}
    }

    object EmptyCategoryEmitter : ObservableOnSubscribe<List<CategorySection>> {
        override fun subscribe(emitter: ObservableEmitter<List<CategorySection>>) {}
    }

    object EmptyAnimeListEmitter : ObservableOnSubscribe<List<Anime>> {
        override fun subscribe(emitter: ObservableEmitter<List<Anime>>) {}
    }

    object EmptyVideoListEmitter : ObservableOnSubscribe<List<Video>> {
        override fun subscribe(emitter: ObservableEmitter<List<Video>>) {}
    }

    /**
     * Keeps the items whose title equals the target's and whose season is either 0 or a positive
     * number equal to the target's season. Example: for a target with season 2, items from season
     * 2 and season 0 are kept, while season 1 and negative seasons are dropped. The result is a
     * new list and may be empty, and the full input is logged.
     */
    open fun findEpisode(episode: Episode, episodes: List<Episode>): List<Episode> {
        unnamed.ErrorLogger.log("findEpisode", episode.toString())
        val episodesNew = arrayListOf<Episode>()
        unnamed.ErrorLogger.log("findEpisode", episodes.toString())
        for (item in episodes) {
            if (
                (item.seasonNumber == 0 ||
                        (item.seasonNumber > 0 && item.seasonNumber == episode.seasonNumber)) &&
                episode.title == item.title
            )
                episodesNew.add(item)
        }
        return episodesNew
    }

    /**
     * The default keyword is the cleaned title; index is not used here.
     */
    open fun getSearchTitle(anime: Anime, index: Int): String {
        return anime.cleanTitle
    }

    companion object {
        // Embed links already resolved by the current search; each one is handled only once a search
        private val handledEmbedLinks = arrayListOf<String>()

        /**
         * Creates a new provider instance on each call, so providers share no state between
         * searches. Sources without a branch fall back to AnimeHayLoader.
         */
        fun fromSource(animeSource: AnimeSource): AnimeProvider {
            return when (animeSource) {
                AnimeSource.ANIMEHAY -> AnimeHayLoader()
                AnimeSource.SWATCHSERIES -> SwatchSeriesLoader()
                AnimeSource.FLIXTOR -> FlixtorSource()
                AnimeSource.FLIXTORIS -> FlixtorisLoader()
                AnimeSource.PUBFILM -> PubfilmSource()
                AnimeSource.SITE_5MOVIES -> Site5Movies()
                AnimeSource.MOTV -> MotvLoader()
                AnimeSource.THEM4FREE -> Them4FreeLoader()
                AnimeSource.YESMOVIES -> YesMoviesLoader()
                AnimeSource.SEEHD -> SeehdScraper()
                AnimeSource.M4UFREE -> M4uFreeLoader()
                AnimeSource.PUTLOCKER -> PutlockerLoader()
                AnimeSource.GOSTREAM -> GostreamProvider()
                AnimeSource.HDONLINE -> HdonlineAnimeSource()
                AnimeSource.LOOKMOVIE -> LookMovieSource()
                AnimeSource.SOLARMOVIE -> SolarMovieAnimeSource()
                AnimeSource.FLIXANITY -> FlixanitySource()
                AnimeSource.PRIMEWIRE -> PrimewireSource()
                AnimeSource.IMDB -> ImdbScraper()
                AnimeSource.THEMOVIEDB -> TmdbLoader()
                else -> AnimeHayLoader()
            }
        }

        /**
         * Gives the order in which extra sources are subscribed; results still arrive in whatever
         * order the sources finish.
         */
        fun mainSources(): List<AnimeSource> {
            return listOf(
                AnimeSource.FLIXTOR,
                AnimeSource.FLIXTORIS,
                AnimeSource.PUBFILM,
                AnimeSource.SITE_5MOVIES,
                AnimeSource.MOTV,
                AnimeSource.THEM4FREE,
                AnimeSource.YESMOVIES,
                AnimeSource.SEEHD,
                AnimeSource.M4UFREE,
                AnimeSource.PUTLOCKER,
                AnimeSource.GOSTREAM,
                AnimeSource.HDONLINE,
                AnimeSource.LOOKMOVIE
            )
        }

        /**
         * Added only when the item is a series.
         */
        fun swatchSources(): List<AnimeSource> {
            return listOf(
                AnimeSource.SWATCHSERIES
            )
        }

        /**
         * Stops at the first embed link; an empty list gives false.
         */
        fun hasEmbedLink(links: List<LinkPlay>): Boolean {
            for (link in links)
                if (link.isEmbed)
                    return true
            return false
        }

        /**
         * Example: for a series from PUBFILM with the gate open, the list is PUBFILM, then every
         * main source except PUBFILM, then SWATCHSERIES, minus any excluded sources. Skipping the
         * item's own source while adding keeps the list free of duplicates.
         */
        fun fetchLinks(
            context: Context,
            anime: Anime,
            index: Int,
            callback: LinkCallback
        ): CompositeDisposable {
            val sources = arrayListOf(anime.animeSource)
            // Unless both AdGate checks pass, only the item's own source is searched, and the
            // exclusion list is not applied.
            if (AdGate.isEnabled() && AdGate.isLoaded()) {
                val sources2 = mainSources()
                for (item in sources2)
                    if (item != anime.animeSource)
                        sources.add(item)
                if (!anime.isSingle) {
                    val sources3 = swatchSources()
                    for (item in sources3) {
                        if (item != anime.animeSource)
                            sources.add(item)
                    }
                }
                // Exclusions are applied last, so they can remove the item's own source as well.
                val excludedSources = AppConfig.instance.excludedSources
                for (item in excludedSources)
                    sources.remove(item)
            }
            // The caller owns this container, and disposing it cancels every source's subscription
            // at once.
            val subs = CompositeDisposable()
            // Cleared before any subscription starts, so a link resolved in an earlier search can
            // be resolved again. Starting a new search while another is still running resets the
            // list for both.
            handledEmbedLinks.clear()
            for (source in sources) {
                val provider = fromSource(source)
                // subscribeOn keeps the blocking provider calls off the main thread. observeOn
                // delivers batches to LinksConsumer, and so to resolveEmbed and its shared list,
                // on the main thread.
                val observable = provider.fetchLinks(anime, index)
                    .timeout(provider.getTimeout(), TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                val consumer = LinksConsumer(context, anime, index, callback, subs)
                // Each source has its own subscription, so a timeout or exception ends only that
                // source while the others go on.
                val disposable = observable.subscribe(consumer, ErrorLogger)
                subs.add(disposable)
            }
            return subs
        }

        /**
         * The branches are substring tests in order, and the first match wins. A longer name is
         * therefore tested before a shorter name it contains, as with the pair of checks just
         * above the stream365 branch. Each branch hands the link to one extractor, which reports
         * to the callback.
         */
        fun resolveEmbed(context: Context, link: LinkPlay, callback: LinkCallback) {
            unnamed.ErrorLogger.log("LINK EMBED", link.link)
            val embedLink = link.link
            // Only the first request for a given link in a search gets past this check; each search
            // starts with an empty list.
            if (embedLink in handledEmbedLinks)
                // A duplicate returns silently and nothing reaches the callback.
                return
            // The link is recorded before resolution starts, so a link whose resolution fails is
            // not tried again in the same search.
            handledEmbedLinks.add(embedLink)
            when {
                embedLink.contains("onlystream") ->
                    HostPageExtractor.fetchLinks(embedLink, link.label, "", link.subtitle, callback)
                embedLink.contains("verystream") ->
                    VerystreamRepository.INSTANCE.fetchLinks(embedLink, link.label, link.subtitle, callback)
                embedLink.contains("layarkacaxxi") ->
                    ApiClient.instance.loadLinks(embedLink, link.label, callback)
                embedLink.contains("metube") ->
                    MetubeRepository.INSTANCE.fetchLinks(embedLink, link.label, link.subtitle, callback)
                embedLink.matches("""https?:\/\/([^\/]+)\/v\/([^\/?]+)""".toRegex()) ->
                    FeurlClient.loadLinks(embedLink, link.label, link.subtitle, callback)
                embedLink.contains("drive.google") ->
                    GoogleDriveExtractor.instance.enqueueLinks(embedLink, link.label, link.subtitle, callback)
                embedLink.contains("tusfiles") ->
                    HostPageExtractor.fetchLinks(embedLink, link.label, "", link.subtitle, callback)
                embedLink.contains("ok.ru") ->
                    OkVideoRepository.INSTANCE.fetchVideoLinks(embedLink, link.label, link.subtitle, callback)
                embedLink.contains("720px") ->
                    Px720ApiHolder.instance.fetchLinks(embedLink, link.label, link.subtitle, callback)
                embedLink.contains("efek.stream") ->
                    HostPageExtractor.fetchLinks(embedLink, link.label, "", link.subtitle, callback)
                embedLink.contains("gdriveplayer") || embedLink.contains("databasegdriveplayer") ->
                    GdrivePlayerExtractor.fetchLinks(embedLink, link.label, link.subtitle,callback)
                embedLink.contains("yuudrive") ->
                    HostPageExtractor.fetchLinks(embedLink, link.label, "", "", callback)
                embedLink.contains("muvix") ->
                    HostPageExtractor.fetchLinks(embedLink, link.label, "", "", callback)
                embedLink.contains("gounlimited") ->
                    HostPageExtractor.fetchLinks(embedLink, link.label, "", "", callback)
                embedLink.contains("clipwatching") ->
                    ClipApiHolder.instance.loadLinks(embedLink, link.label, callback)
                embedLink.contains("files.im") ->
                    HostPageExtractor.fetchLinks(embedLink, link.label, "", link.subtitle, callback)
                embedLink.contains("uptobox") || embedLink.contains("uptostream") ->
                    UptoboxExtractor.instance.fetchStreamLinks(embedLink, link.label, callback)
                embedLink.contains("vidlox") ->
                    HostPageExtractor.fetchLinks(embedLink, link.label, "", "", callback)
                embedLink.contains("vidtodo") ->
                    HostPageExtractor.fetchLinks(embedLink, link.label, link.referer, "", callback)
                embedLink.contains("cloudvideo") ->
                    HostPageExtractor.fetchLinks(embedLink, link.label, link.referer, "", callback)
                embedLink.contains("vidia") ->
                    HostPageExtractor.fetchLinks(embedLink, link.label, link.referer, "", callback)
                embedLink.contains("jetload") ->
                    HostPageExtractor.fetchLinks(embedLink, link.label, link.referer, "", callback)
                embedLink.contains("mixdrop") ->
                    HostPageExtractor.fetchLinks(embedLink, link.label, "", "", callback)
                embedLink.contains("vidoza") ->
                    HostPageExtractor.fetchLinks(embedLink, link.label, "", "", callback)
                embedLink.contains("videobin") ->
                    VideobinProvider.instance.loadSources(embedLink, link.label, link.referer, callback)
                embedLink.contains("streamtape") ->
                    StreamtapeExtractor.INSTANCE.fetchLinks(embedLink, link.label, link.referer, callback)
                embedLink.contains("dood") ->
                    DoodApiProvider.instance.fetchLinks(embedLink, link.label, link.referer, callback)
                embedLink.contains("vidnext") ->
                    VidnextRepository.instance.fetchLinks(embedLink, link.label, link.referer, callback)
                embedLink.contains("aparat") ->
                    HostPageExtractor.fetchLinks(embedLink, link.label, "", "", callback)
                embedLink.contains("voe") ->
                    VoeExtractor.INSTANCE.fetchLinks(embedLink, link.label, link.referer, callback)
                embedLink.contains("userload") ->
                    UserloadProvider.INSTANCE.fetchLinks(embedLink, link.label, link.referer, callback)
                embedLink.contains("yourupload") ->
                    YouruploadProvider.instance.loadLinks(embedLink, link.label, link.fileSize, callback)
                embedLink.contains("jawcloud") ->
                    JawCloudSource.INSTANCE.fetchLinks(embedLink, link.label, callback)
                embedLink.contains("anonfiles") ->
                    AnonFilesExtractor.INSTANCE.extractLinks(embedLink, link.label, callback)
                embedLink.contains("vidoo") ->
                    VidooApiHolder.instance.loadLinks(embedLink, link.label, callback)
                embedLink.contains("vidcloud9") ->
                    Vidcloud9Provider.INSTANCE.fetchLinks(embedLink, link.label, callback)
                embedLink.contains("vidcloud") ->
                    AdLinkService.INSTANCE.fetchLinks(embedLink, link.label, link.referer, callback)
                embedLink.contains("schoolbalebale2") ->
                    HostPageExtractor.fetchLinks(embedLink, link.label, "", "", callback)
                embedLink.contains("stream365") ->
                    LinkRepository.INSTANCE.fetchLinks(embedLink, link.label, link.referer, callback)
                "mystream|mstream".toRegex().containsMatchIn(embedLink) ->
                    HostPageExtractor.fetchLinks(embedLink, link.label, "", "", callback)
                embedLink.contains("supervideo") ->
                        HostPageExtractor.fetchLinks(embedLink, link.label, "", "", callback)
                else -> {
                    // A link that no branch recognises is dropped unless StreamResolver accepts
                    // it.
                    if (StreamResolver.isEmbedLink(embedLink))
                        StreamResolver.resolveLinks(embedLink, link.label, link.subtitle, callback)
                }
            }
        }

        /**
         * One instance per source subscription; it turns each emitted batch into callback calls.
         */
        class LinksConsumer(
            private val context: Context,
            private val anime: Anime,
            private val index: Int,
            private val callback: LinkCallback,
            private val subs: CompositeDisposable
        ) : Consumer<List<LinkPlay>> {
            override fun accept(links: List<LinkPlay>) {
                // Skipping empty batches means this consumer never passes an empty list to the
                // callback.
                if (links.isEmpty())
                    return
                // When the batch holds embed links, each one is resolved and the remaining
                // direct links are delivered together.
                if (hasEmbedLink(links)) {
                    for (link in links)
                        if (link.isEmbed)
                            resolveEmbed(context, link, callback)
                    val direct = links.filter { !it.isEmbed }
                    // A batch made only of embed links produces no direct call here; its results
                    // come only through the resolvers.
                    if (direct.isNotEmpty())
                        callback.onLinksLoaded(direct)
                } else
                    callback.onLinksLoaded(links)
            }
        }

        /**
         * Inside the companion this nested object hides the top-level logger of the same name,
         * which is why the logging calls elsewhere in the file spell out unnamed.ErrorLogger. The
         * throwable is wrapped in an Exception before it is logged.
         */
        object ErrorLogger : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                unnamed.ErrorLogger.log(Exception(t))
            }
        }
    }
}
