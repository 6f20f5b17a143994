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

abstract class AnimeLoader {
    private val TAG = javaClass.simpleName

    abstract fun getSourceType(): AnimeSource

    abstract fun search(query: String): List<Anime>

    abstract fun getDetails(anime: Anime): Anime

    abstract fun getEpisodes(anime: Anime): List<Episode>

    open fun animeObservable(): Observable<Anime> {
        return Observable.create(EmptyAnimeEmitter)
    }

    open fun getTimeout(): Long {
        return 0
    }

    fun fetchLinks(animeRaw: Anime, index: Int): Observable<List<LinkPlay>> {
        return Observable.create { emitter ->
            when (animeRaw.animeSource) {
                getSourceType() -> {
                    val episodesRaw = if (animeRaw.isSingle)
                        animeRaw.episodes
                    else
                        findEpisode(animeRaw.episodes[index], animeRaw.episodes)

                    emitLinks(episodesRaw, animeRaw, emitter)
                }
                else -> {
                    // Every dead end on this path emits an empty list and does not error out. The
                    // consumer then ignores it, and onComplete still runs.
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
            // emitLinks may call onNext once per episode, so a single subscription can deliver
            // several link lists before it completes.
            emitter.onComplete()
        }
    }

    fun findMatchingAnime(
        raw: Anime,
        index: Int,
        searchResults: List<Anime>
    ): Anime? {
        // Results are checked in search order, and the first one that passes title, single/series
        // and year checks wins. getDetails is called only after a title match, so there is one
        // network fetch per title hit.
        for (current in searchResults) {
            if (isSameTitle(raw, index, current)) {
                val cur = getDetails(current)
                if (raw.isSingle == cur.isSingle) {
                    if (isSameYear(raw, index, cur))
                        return cur
                    else
                        ErrorLogger.log("Loader", "${raw.year} ${cur.year}")
                } else
                    ErrorLogger.log("Loader", "${raw.isSingle} ${cur.isSingle}")
            } else
                ErrorLogger.log("Loader", "${raw.displayTitle} ${current.displayTitle}")
        }
        return null
    }

    open fun isSameTitle(raw: Anime, index: Int, cur: Anime): Boolean {
        // The comparison is exact apart from case. Punctuation or whitespace differences make it
        // fail unless a subclass overrides it.
        return raw.displayTitle.toLowerCase() == cur.displayTitle.toLowerCase()
    }

    open fun isSameYear(raw: Anime, index: Int, cur: Anime): Boolean {
        return raw.year == cur.year
    }

    open fun categoriesObservable(): Observable<List<CategorySection>> {
        return Observable.create(EmptyCategoryEmitter)
    }

    fun detailsObservable(anime: Anime): Observable<Anime> {
        return Observable.create { emitter ->
            emitter.onNext(getDetails(anime))
            emitter.onComplete()
        }
    }

    open fun getLinks(episode: Episode, anime: Anime?): List<LinkPlay> {
        return emptyList()
    }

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
     * These emitters never call onNext or onComplete, so the default observables stay open without
     * emitting until they are disposed.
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

    open fun findEpisode(episode: Episode, episodes: List<Episode>): List<Episode> {
        ErrorLogger.log("findEpisode", episode.toString())
        val episodesNew = arrayListOf<Episode>()
        ErrorLogger.log("findEpisode", episodes.toString())
        for (item in episodes) {
            // An item with seasonNumber 0 matches on title alone, whatever season was asked for.
            // Negative season numbers never match. The titles must be exactly equal.
            if (
                (item.seasonNumber == 0 ||
                        (item.seasonNumber > 0 && item.seasonNumber == episode.seasonNumber)) &&
                episode.title == item.title
            )
                episodesNew.add(item)
        }
        // This can return several episodes, for example one per season-0 entry with the same
        // title, and links are fetched for each of them.
        return episodesNew
    }

    open fun getSearchTitle(anime: Anime, index: Int): String {
        return anime.cleanTitle
    }

    companion object {
        // Embed links already resolved; each one is handled only once
        private val handledEmbedLinks = arrayListOf<String>()

        fun fromSource(animeSource: AnimeSource): AnimeLoader {
            return when (animeSource) {
                AnimeSource.ANIMEHAY -> AnimeHayLoader()
                AnimeSource.SWATCHSERIES -> SwatchSeriesLoader()
                AnimeSource.FLIXTOR -> FlixtorLoader()
                AnimeSource.FLIXTORIS -> FlixtorisLoader()
                AnimeSource.PUBFILM -> PubFilmLoader()
                AnimeSource.SITE_5MOVIES -> FiveMoviesLoader()
                AnimeSource.MOTV -> MotvLoader()
                AnimeSource.THEM4FREE -> Them4FreeLoader()
                AnimeSource.YESMOVIES -> YesMoviesLoader()
                AnimeSource.SEEHD -> SeeHdLoader()
                AnimeSource.M4UFREE -> M4uFreeLoader()
                AnimeSource.PUTLOCKER -> PutlockerLoader()
                AnimeSource.GOSTREAM -> GoStreamLoader()
                AnimeSource.HDONLINE -> HdOnlineLoader()
                AnimeSource.LOOKMOVIE -> LookMovieLoader()
                AnimeSource.SOLARMOVIE -> SolarMovieLoader()
                AnimeSource.FLIXANITY -> FlixanityLoader()
                AnimeSource.PRIMEWIRE -> PrimeWireLoader()
                AnimeSource.IMDB -> ImdbLoader()
                AnimeSource.THEMOVIEDB -> TmdbLoader()
                else -> AnimeHayLoader()
            }
        }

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

        fun swatchSources(): List<AnimeSource> {
            return listOf(
                AnimeSource.SWATCHSERIES
            )
        }

        fun hasEmbedLink(links: List<LinkPlay>): Boolean {
            for (link in links)
                if (link.isEmbed)
                    return true
            return false
        }

        fun fetchLinks(
            context: Context,
            anime: Anime,
            index: Int,
            callback: LinkCallback
        ): CompositeDisposable {
            // The anime's own source always comes first. The fallback sources are added only when
            // the ad gate is both enabled and loaded.
            val sources = arrayListOf(anime.animeSource)
            if (AdGate.isEnabled() && AdGate.isLoaded()) {
                val sources2 = mainSources()
                for (item in sources2)
                    // Skipping the anime's own source keeps it from being queried twice. It was
                    // already added at index 0.
                    if (item != anime.animeSource)
                        sources.add(item)
                // Swatch sources are tried only for series. Single titles skip them.
                if (!anime.isSingle) {
                    val sources3 = swatchSources()
                    for (item in sources3) {
                        if (item != anime.animeSource)
                            sources.add(item)
                    }
                }
                // Exclusions are applied only inside the ad-gate branch. The anime's own source is
                // removed as well if it is listed, which can leave the list empty so that no
                // request is made.
                val excludedSources = AppConfig.instance.excludedSources
                for (item in excludedSources)
                    sources.remove(item)
            }
            val subs = CompositeDisposable()
            // Each source is subscribed independently on the io scheduler, so results arrive in
            // completion order and not list order. The caller can dispose them all through the
            // returned CompositeDisposable.
            for (source in sources) {
                val provider = fromSource(source)
                val observable = provider.fetchLinks(anime, index)
                    .timeout(provider.getTimeout(), TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                val consumer = LinksConsumer(context, anime, index, callback, subs)
                // Errors go only to ErrorLogger and never reach the callback, so a failing source
                // is silent apart from the log.
                val disposable = observable.subscribe(consumer, ErrorLogger)
                subs.add(disposable)
            }
            return subs
        }

        fun resolveEmbed(context: Context, link: LinkPlay, callback: LinkCallback) {
            ErrorLogger.log("LINK EMBED", link.resolvedLink)
            val embedLink = link.resolvedLink
            // Only the first request for a given resolvedLink gets past this check. Repeats return
            // silently, even from a later fetch, because the list is never cleared.
            if (embedLink in handledEmbedLinks)
                return
            handledEmbedLinks.add(embedLink)
            // The order of the branches matters because the first substring match wins.
            // "vidcloud9" must be tested before "vidcloud", and "vidoo" before "vidoza". "dood"
            // and "voe" are broad enough to catch hosts listed further down.
            when {
                embedLink.contains("onlystream") ->
                    OnlyStreamExtractor.fetchLinks(embedLink, link.label, link.subtitle, callback)
                embedLink.contains("verystream") ->
                    VeryStreamExtractor.fetchLinks(embedLink, link.label, link.subtitle, callback)
                embedLink.contains("layarkacaxxi") ->
                    LayarKacaxxiExtractor.fetchLinks(embedLink, link.label, callback)
                embedLink.contains("metube") ->
                    MetubeExtractor.fetchLinks(embedLink, link.label, link.subtitle, callback)
                // matches() needs the whole string to fit, so there can be no query string or
                // trailing path after the /v/<id> segment. Without a scheme the link falls through
                // to later branches.
                embedLink.matches("""https?:\/\/([^\/]+)\/v\/([^\/?]+)""".toRegex()) ->
                    VideoPathExtractor.fetchLinks(embedLink, link.label, link.subtitle, callback)
                embedLink.contains("drive.google") ->
                    GoogleDriveExtractor.fetchLinks(embedLink, link.label, link.subtitle, callback)
                embedLink.contains("tusfiles") ->
                    TusFilesExtractor.fetchLinks(embedLink, link.label, link.subtitle, callback)
                embedLink.contains("ok.ru") ->
                    OkRuExtractor.fetchLinks(embedLink, link.label, link.subtitle, callback)
                embedLink.contains("720px") ->
                    Px720Extractor.fetchLinks(embedLink, link.label, link.subtitle, callback)
                embedLink.contains("efek.stream") ->
                    EfekStreamExtractor.fetchLinks(embedLink, link.label, link.subtitle, callback)
                embedLink.contains("gdriveplayer") || embedLink.contains("databasegdriveplayer") ->
                    GdrivePlayerExtractor.fetchLinks(embedLink, link.label, link.subtitle,callback)
                embedLink.contains("yuudrive") ->
                    YuuDriveExtractor.fetchLinks(embedLink, link.label, callback)
                embedLink.contains("muvix") ->
                    MuvixExtractor.fetchLinks(embedLink, link.label, callback)
                embedLink.contains("gounlimited") ->
                    GoUnlimitedExtractor.fetchLinks(embedLink, link.label, callback)
                embedLink.contains("clipwatching") ->
                    ClipWatchingExtractor.fetchLinks(embedLink, link.label, callback)
                embedLink.contains("files.im") ->
                    FilesImExtractor.fetchLinks(embedLink, link.label, link.subtitle, callback)
                embedLink.contains("uptobox") || embedLink.contains("uptostream") ->
                    UptoboxExtractor.fetchLinks(embedLink, link.label, callback)
                embedLink.contains("vidlox") ->
                    VidloxExtractor.fetchLinks(embedLink, link.label, callback)
                embedLink.contains("vidtodo") ->
                    VidtodoExtractor.fetchLinks(embedLink, link.label, link.referer, callback)
                embedLink.contains("cloudvideo") ->
                    CloudVideoExtractor.fetchLinks(embedLink, link.label, link.referer, callback)
                embedLink.contains("vidia") ->
                    VidiaExtractor.fetchLinks(embedLink, link.label, link.referer, callback)
                embedLink.contains("jetload") ->
                    JetloadExtractor.fetchLinks(embedLink, link.label, link.referer, callback)
                embedLink.contains("mixdrop") ->
                    MixdropExtractor.fetchLinks(embedLink, link.label, callback)
                embedLink.contains("vidoza") ->
                    VidozaExtractor.fetchLinks(embedLink, link.label, callback)
                embedLink.contains("videobin") ->
                    VideobinExtractor.fetchLinks(embedLink, link.label, link.referer, callback)
                embedLink.contains("streamtape") ->
                    StreamtapeExtractor.fetchLinks(embedLink, link.label, link.referer, callback)
                embedLink.contains("dood") ->
                    DoodExtractor.fetchLinks(embedLink, link.label, link.referer, callback)
                embedLink.contains("vidnext") ->
                    VidnextExtractor.fetchLinks(embedLink, link.label, link.referer, callback)
                embedLink.contains("aparat") ->
                    AparatExtractor.fetchLinks(embedLink, link.label, callback)
                embedLink.contains("voe") ->
                    VoeExtractor.fetchLinks(embedLink, link.label, link.referer, callback)
                embedLink.contains("userload") ->
                    UserloadExtractor.fetchLinks(embedLink, link.label, link.referer, callback)
                embedLink.contains("yourupload") ->
                    YourUploadExtractor.fetchLinks(embedLink, link.label, link.fileSize, callback)
                embedLink.contains("jawcloud") ->
                    JawCloudExtractor.fetchLinks(embedLink, link.label, callback)
                embedLink.contains("anonfiles") ->
                    AnonFilesExtractor.fetchLinks(embedLink, link.label, callback)
                embedLink.contains("vidoo") ->
                    VidooExtractor.fetchLinks(embedLink, link.label, callback)
                embedLink.contains("vidcloud9") ->
                    Vidcloud9Extractor.fetchLinks(embedLink, link.label, callback)
                embedLink.contains("vidcloud") ->
                    VidcloudExtractor.fetchLinks(embedLink, link.label, link.referer, callback)
                embedLink.contains("schoolbalebale2") ->
                    SchoolBaleBale2Extractor.fetchLinks(embedLink, link.label, callback)
                embedLink.contains("stream365") ->
                    Stream365Extractor.fetchLinks(embedLink, link.label, link.referer, callback)
                "mystream|mstream".toRegex().containsMatchIn(embedLink) ->
                    MystreamExtractor.fetchLinks(embedLink, link.label, callback)
                embedLink.contains("supervideo") ->
                        SuperVideoExtractor.fetchLinks(embedLink, link.label, callback)
                else -> {
                    // An embed link that matches no known host is handed on only if isEmbedLink()
                    // accepts it. Otherwise it is dropped with no callback.
                    with(GenericExtractor) {
                        if (embedLink.isEmbedLink())
                            resolveLinks(embedLink, link.label, link.subtitle, callback)
                    }
                }
            }
        }

        class LinksConsumer(
            private val context: Context,
            private val anime: Anime,
            private val index: Int,
            private val callback: LinkCallback,
            private val subs: CompositeDisposable
        ) : Consumer<List<LinkPlay>> {
            override fun accept(links: List<LinkPlay>) {
                // Empty lists come from failed matches in fetchLinks and are dropped here so the
                // callback only sees real results.
                if (links.isEmpty())
                    return
                // Only links[0] is resolved when any link in the batch is an embed. That first
                // link may not be the embed one, and the other links in the list are not
                // delivered.
                if (hasEmbedLink(links)) {
                    resolveEmbed(context, links[0], callback)
                } else
                    callback.onLinksLoaded(links)
            }
        }

        object ErrorLogger : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                ErrorLogger.log(Exception(t))
            }
        }
    }
}
