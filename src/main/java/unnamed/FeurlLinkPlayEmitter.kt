/*
 * Collects playable video links for one embed URL. It takes the last path segment as the source id
 * and fetches the embed page to find a user id for caption URLs. It then posts to the source API
 * and turns each entry of the data array into a LinkPlay. A failure is logged, and the links
 * gathered so far are still emitted before completion, so a subscriber gets one list, which may be
 * empty.
 */
package unnamed

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import org.json.JSONObject
import xyz.lorvelin.gotv.model.LinkPlay

class FeurlLinkPlayEmitter(private val linkEmbed: String,private val label: String,private val sub: String) : ObservableOnSubscribe<List<LinkPlay>> {
    override fun subscribe(it: ObservableEmitter<List<LinkPlay>>) {
        val links = ArrayList<LinkPlay>()
        try {
            val index = linkEmbed.lastIndexOf("/")
            if (index > 0) {
                val id = linkEmbed.substring(index + 1, linkEmbed.length)
                val client = FeurlClient
                val page = client.getOrCreateApi().fetchPage(linkEmbed, linkEmbed).execute().body()!!.string()
                // An empty user id is used when the page has no match.
                val userId = RegexUtils.findGroup(page, "USER_ID = '([^']+)", 1, "")
                val sources = client.getOrCreateApi().fetchSource(id, "", "feurl.com", linkEmbed).execute().body()!!.string()
                val json = JSONObject(sources)
                val caption = client.buildCaptionUrl(json, userId)
                val data = json.getJSONArray("data")
                for (k in 0..(data.length() - 1)) {
                    val video = data.getJSONObject(k)
                    val file2 = video.getString("file")
                    // Relative file paths are prefixed with the fembed host.
                    val linkPlay = if (file2.startsWith("http")) file2 else "https://www.fembed.com" + file2
                    // "720p" gives 720. A label with no number throws, which ends the loop but
                    // keeps the earlier links.
                    val quality = video.getString("label").replace("p", "").toInt()
                    // A caption from the server takes priority over the subtitle that was passed
                    // in.
                    val subtitle = if (caption.isNotEmpty()) caption else sub
                    // add the link to our list of links
                    links.add(LinkPlay(linkPlay, label, quality, subtitle = subtitle))
                }
            }
        } catch (e: Exception) {
            // The error is swallowed so that onNext and onComplete still run.
            ErrorLogger.log(e)
        }
        // pass the links grabbed from the server to the observer
        it.onNext(links)
        // we are done fetching, so this method of fetching links is now complete
        it.onComplete()
    }
}
