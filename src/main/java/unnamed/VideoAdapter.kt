/*
 * Lists videos by name in a RecyclerView. Each bind sets the row's name and a click listener that
 * builds a watch address from the video's id and passes it to TrailerActivity.launch with the
 * row's context.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.movies.free.app.download.R
import xyz.lorvelin.gotv.model.Video
import xyz.lorvelin.gotv.view.TrailerActivity

/** A title's trailers (YouTube videos) by name; a tap opens the trailer. */
class VideoAdapter(private val videos: List<Video>) : RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {

    inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(ViewIds.name)
    }

    override fun getItemCount(): Int = videos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        return VideoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_video, parent, false))
    }

    /**
     * The listener captures the video at this position and is replaced on every bind. A recycled
     * holder therefore opens the video it now shows, not the one it showed before.
     */
    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val video = videos[position]
        holder.nameView.text = video.name
        holder.itemView.setOnClickListener {
            TrailerActivity.launch(holder.itemView.context, "https://www.youtube.com/watch?v=" + video.id)
        }
    }
}
