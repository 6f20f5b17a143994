/*
 * Extracts playable links from a page whose player setup sits Base64-encoded inside a Run("...")
 * call. parseLinks pulls out that string, decodes it, and unpacks the script with JsUnpacker. It
 * then reads the sources array as JSON. findIndoTrackFile scans the same unpacked script for a
 * subtitle, and that one result is attached to every returned link.
 */
package unnamed

import android.util.Base64
import org.json.JSONArray
import org.json.JSONException
import xyz.lorvelin.gotv.model.LinkPlay
import java.util.Locale
import java.util.regex.Pattern

object JuicyParser {

    @Throws(JSONException::class)
    fun parseLinks(link: String, label: String, body: String): List<LinkPlay> {
        // Group 2 is the quoted argument, ending before the first semicolon or closing
        // parenthesis.
        val matcher = Pattern.compile("(Run\\(\")([^;\\)]+)(\"\\))").matcher(body)
        var encoded = ""
        if (matcher.find()) {
            encoded = matcher.group(2)
            // Strips the "+" joins between concatenated string pieces so they form one continuous
            // Base64 text.
            encoded = Regex("\\\"\\+\\\"").replace(encoded, "")
        }

        ErrorLogger.log("JuicyCodes", encoded)
        val decodedBytes = Base64.decode(encoded, Base64.DEFAULT)
        val decodedStr = String(decodedBytes)
        val unpacked = JsUnpacker(decodedStr).unpack()

        if (unpacked.isNotEmpty()) {
            // Takes the bracketed span of the unpacked script as the sources array.
            val matched = RegexUtils.find(unpacked, "\\[.+\\]")
            // Quote the bare keys so the sources array parses as JSON
            var goodResult = matched.replace("file:", "\"file\":")
            goodResult = goodResult.replace("type:", "\"type\":")
            goodResult = goodResult.replace("label:", "\"label\":")
            val responseObj = JSONArray(goodResult)
            val linkList = mutableListOf<LinkPlay>()

            val indoSubtitles = findIndoTrackFile(unpacked)

            for (i in 0 until responseObj.length()) {
                val obj = responseObj.getJSONObject(i)
                val file = obj.getString("file")
                val qualLabelServer = obj.getString("label")
                // Quality is the first run of digits in the label, or 480 when there is none; a
                // label of 720p gives 720.
                val linesStr = RegexUtils.find(qualLabelServer, "\\d+", "480")
                val lines = linesStr.toInt()

                // Entries whose file mentions no-video are dropped, so the returned list can be
                // empty.
                if (!file.contains("no-video")) {
                    val linkPlay = LinkPlay(file, label, lines, referer = link, subtitle = indoSubtitles, range = "bytes=0-")
                    linkList.add(linkPlay)
                }
            }
            return linkList
        }
        return emptyList()
    }

    /**
     * Returns the first track whose lowercased label or file contains indo. It returns an empty
     * string when nothing matches, the tracks block is absent, or parsing throws.
     */
    private fun findIndoTrackFile(input: String): String {
        try {
            val tracks = RegexUtils.findGroup(input, "tracks:(\\[[^\\]]+\\])", 1, "")
            val jarray = JSONArray(tracks)
            for (i in 0 until jarray.length()) {
                val obj = jarray.getJSONObject(i)
                val file = obj.getString("file")
                val label = obj.getString("label").lowercase(Locale.getDefault())
                if (label.contains("indo") or file.contains("indo")) {
                    return file
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        return ""
    }
}
