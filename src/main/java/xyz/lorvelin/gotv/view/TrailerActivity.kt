package xyz.lorvelin.gotv.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Base64
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerSupportFragment
import com.movies.free.app.download.R
import unnamed.RegexUtils

class TrailerActivity : BaseActivity() {

    private val linkTrailer by lazy {
        intent.getStringExtra(ARG_LINK_YOUTUBE)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(Color.BLACK)
        setContentView(R.layout.activity_trailer)
        val fragment = YouTubePlayerSupportFragment()
        val key = String(Base64.decode("QUl6YVN5RGhRVTNrVkhsOFJoaWE5aFhLbUoxVWxlYTlzRDMwRXJj", 0))
        fragment.initialize(key, object : YouTubePlayer.OnInitializedListener {
            override fun onInitializationSuccess(provider: YouTubePlayer.Provider?, player: YouTubePlayer?,
                                                 wasRestored: Boolean) {
                val id = RegexUtils.findGroup(linkTrailer, "\\W([\\w-]{9,})(\\W|$)", 1, "")
                player!!.cueVideo(id)
            }

            override fun onInitializationFailure(provider: YouTubePlayer.Provider?,
                                                 errorReason: YouTubeInitializationResult?) {
            }
        })
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.content, fragment)
        transaction.commit()
    }

    override fun onBackPressed() {
        finish()
    }

    companion object {
        private const val ARG_LINK_YOUTUBE = "link_youtube"

        fun launch(context: Context, linkYoutube: String) {
            context.startActivity(Intent(context, TrailerActivity::class.java).apply {
                putExtra(ARG_LINK_YOUTUBE, linkYoutube)
            })
        }
    }
}
