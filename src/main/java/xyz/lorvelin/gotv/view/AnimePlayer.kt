package xyz.lorvelin.gotv.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.movies.free.app.download.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import unnamed.AnimeDb
import unnamed.AnimeProvider
import unnamed.ErrorLogger
import unnamed.LinkCallback
import unnamed.LinkPlayAdapter
import unnamed.OnLinkPlayClickListener
import unnamed.SubtitleCue
import unnamed.SubtitleDownloader
import unnamed.SubtitleParser
import unnamed.SubtitleParser2
import unnamed.ViewIds
import xyz.lorvelin.gotv.bus.BusEvent
import xyz.lorvelin.gotv.model.Anime
import xyz.lorvelin.gotv.model.LinkPlay
import java.io.File
import java.io.FileInputStream

/**
 * Plays one episode of a title. Its links are searched through the sources as the other screens do;
 * they are listed as they arrive, the first is played at once, and a link the player cannot open
 * gives way to the next one. A tap on the list plays the picked link. The link's subtitle, when it
 * has one, is downloaded and shown under the picture.
 */
class AnimePlayer : BaseActivity(), LinkCallback, OnLinkPlayClickListener {
    private lateinit var anime: Anime
    private var episodeIndex = 0
    private val links = mutableListOf<LinkPlay>()
    private val linkAdapter = LinkPlayAdapter()
    private var playing: LinkPlay? = null
    private var linkSearch = CompositeDisposable()
    private val disposables = CompositeDisposable()
    /**
     * Holds the cues of the link now playing and is emptied whenever another link starts.
     */
    private var cues: List<SubtitleCue> = emptyList()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Redraws the subtitle line every 250 ms, about four times a second, until onDestroy removes
     * it.
     */
    private val subtitleTicker = object : Runnable {
        override fun run() {
            showSubtitleAt(findViewById<VideoView>(ViewIds.videoView).currentPosition.toLong())
            handler.postDelayed(this, 250)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extras come from launch, and a missing anime throws.
        anime = intent.getParcelableExtra("anime")!!
        episodeIndex = intent.getIntExtra("episode_index", 0)
        setContentView(R.layout.activity_anime_player)
        // A single title shows only its name. Otherwise the episode's title is appended, as in
        // "Title - Episode 3".
        title = if (anime.isSingle) anime.title else anime.title + " - " + anime.episodes[episodeIndex].title
        linkAdapter.setOnLinkPlayClickListener(this)
        findViewById<RecyclerView>(ViewIds.list).adapter = linkAdapter
        findViewById<RecyclerView>(ViewIds.list).layoutManager = LinearLayoutManager(this)
        val videoView = findViewById<VideoView>(ViewIds.videoView)
        videoView.setOnPreparedListener {
            findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
        }
        // Returning true marks the error as handled, so VideoView shows no error dialog and the
        // next link is tried.
        videoView.setOnErrorListener { _, what, extra ->
            ErrorLogger.log("AnimePlayer", "cannot play ${playing?.link}: $what $extra")
            playNext()
            true
        }
        // The episode counts as played once it is opened; the title screen redraws its episodes.
        AnimeDb.getInstance(this).saveEpisodeHistory(anime, anime.episodes[episodeIndex].id, true)
        EventBus.getDefault().post(BusEvent.UPDATE_PROGRESS_PLAY_EPISODES)
        // The search is kept as a disposable and disposed in onDestroy.
        linkSearch = AnimeProvider.fetchLinks(this, anime, episodeIndex, this)
        handler.post(subtitleTicker)
    }

    /** May be called several times, once per source that answers; while nothing plays, the first new link is played. */
    override fun onLinksLoaded(links: List<LinkPlay>) {
        this.links.addAll(links)
        linkAdapter.setItems(this.links.toList())
        if (playing == null && links.isNotEmpty()) {
            // The new links sit at the end of the list, so this is the first of them. With 3 known
            // and 2 new, the size is 5 and the index is 5 - 2 = 3.
            play(this.links[this.links.size - links.size])
        }
    }

    override fun onLinkPlayClick(linkPlay: LinkPlay) {
        play(linkPlay)
    }

    /** Plays the link after the one that failed, if there is one; else the next link to arrive is played. */
    private fun playNext() {
        // indexOf gives -1 when nothing plays, so next is 0 and falls outside the range. After the
        // last of 5 links, next is 5 and is also out of range.
        val next = links.indexOf(playing) + 1
        if (next in 1 until links.size) {
            play(links[next])
        } else {
            // Clearing playing lets onLinksLoaded start the next link that arrives.
            playing = null
            findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
        }
    }

    private fun play(linkPlay: LinkPlay) {
        playing = linkPlay
        // The old cues are cleared and the line is blanked at once, so no stale subtitle shows
        // while the new one loads.
        cues = emptyList()
        showSubtitleAt(0)
        findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
        val headers = hashMapOf<String, String>()
        if (linkPlay.referer.isNotEmpty()) headers["Referer"] = linkPlay.referer
        if (linkPlay.cookie.isNotEmpty()) headers["Cookie"] = linkPlay.cookie
        if (linkPlay.origin.isNotEmpty()) headers["Origin"] = linkPlay.origin
        if (linkPlay.userAgent.isNotEmpty()) headers["User-Agent"] = linkPlay.userAgent
        val videoView = findViewById<VideoView>(ViewIds.videoView)
        // A link that needs no headers goes the plain way (the same on the device).
        if (headers.isEmpty()) videoView.setVideoURI(Uri.parse(linkPlay.link)) else videoView.setVideoURI(Uri.parse(linkPlay.link), headers)
        videoView.start()
        if (linkPlay.subtitle.isNotEmpty()) {
            loadSubtitle(linkPlay)
        }
    }

    private fun loadSubtitle(linkPlay: LinkPlay) {
        // Added to disposables, so a download still running is cancelled in onDestroy.
        disposables.add(Observable.create(SubtitleDownloader(this, linkPlay.subtitle, linkPlay.referer))
            .map { readCues(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A subtitle that arrives after the user moved to another link is dropped.
                if (playing === linkPlay) cues = it
            }, { ErrorLogger.log(Exception(it)) }))
    }

    /** Timed-text XML goes to the XML reader, anything else to the SRT/WebVTT reader. */
    private fun readCues(file: File): List<SubtitleCue> {
        // Leading whitespace is skipped, so an XML file that starts with blank lines is still read
        // as XML.
        val isXml = file.readText().trimStart().startsWith("<")
        return FileInputStream(file).use {
            // SRT and WebVTT files are read as UTF-8.
            if (isXml) SubtitleParser2().parse2(it) else SubtitleParser().parse(it, "UTF-8")
        }
    }

    private fun showSubtitleAt(positionMs: Long) {
        // A cue's start is inclusive and its end exclusive, so a cue from 1000 to 2000 ms shows at
        // 1000 but not at 2000. When cues overlap, the first in the list wins.
        val cue = cues.firstOrNull { positionMs >= it.startMs && positionMs < it.endMs }
        findViewById<TextView>(ViewIds.subtitle).text = cue?.text ?: ""
    }

    override fun onDestroy() {
        // Removed first, since the ticker keeps posting itself and would otherwise touch the views
        // after destroy.
        handler.removeCallbacks(subtitleTicker)
        linkSearch.dispose()
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        fun launch(context: Context, anime: Anime, episodeIndex: Int) {
            context.startActivity(Intent(context, AnimePlayer::class.java).apply {
                putExtra("anime", anime)
                putExtra("episode_index", episodeIndex)
            })
        }
    }
}
