/*
 * Reads a whole subtitle stream into memory, then pulls timed cues out with one regular expression
 * that accepts both comma and dot before the milliseconds. Each match becomes a SubtitleCue with
 * start and end in milliseconds and its text stripped of tags. An IOException while reading is
 * printed and an empty list is returned.
 */
package unnamed

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.regex.Pattern

class SubtitleParser {
    fun parse(inputStream: InputStream, charsetName: String?): List<SubtitleCue> {
        try {
            // With a null charset name the reader uses the platform default charset.
            val reader: BufferedReader = if (charsetName == null) {
                BufferedReader(InputStreamReader(inputStream))
            } else {
                BufferedReader(
                    InputStreamReader(inputStream, charsetName),
                )
            }
            val content = StringBuilder()
            var line = reader.readLine()
            while (line != null) {
                // Every line ending becomes \n, which the cue pattern's \n after the timestamps
                // relies on.
                content.append(line + "\n")
                line = reader.readLine()
            }

            // A cue: start and end timestamps, then its text lines up to the next blank line
            val pattern = Pattern.compile(
                ("(\\d{2}):(\\d{2}):(\\d{2})[.,](\\d{3})\\s-->\\s" +
                    "(\\d{2}):(\\d{2}):(\\d{2})[.,](\\d{3})\\n(.*(?:\\r?\\n(?!\\r?\\n).*)*)"),
            )
            val matcher = pattern.matcher(content.toString())
            val list = mutableListOf<SubtitleCue>()
            while (matcher.find()) {
                // E.g. 01:02:03,456 gives 3600000 + 120000 + 3000 + 456 = 3723456 ms; the sum is
                // an Int and is widened to Long only afterwards.
                val startMs = (
                    (
                        matcher.group(1).toInt() * 60 * 60 * 1000 +
                            matcher.group(2).toInt() * 60 * 1000 +
                            matcher.group(3).toInt() * 1000 +
                            matcher.group(4).toInt()
                        )
                    ).toLong()
                val endMs = (
                    (
                        matcher.group(5).toInt() * 60 * 60 * 1000 +
                            matcher.group(6).toInt() * 60 * 1000 +
                            matcher.group(7).toInt() * 1000 +
                            matcher.group(8).toInt()
                        )
                    ).toLong()
                // Group 9 holds the first text line and every following line up to the next blank
                // line.
                val text = matcher.group(9)
                // Markup tags are removed before trimming, e.g. "<i>Hi</i>" becomes "Hi".
                val subtitleCue = SubtitleCue(text.replace("<[^<>]+>".toRegex(), "").trim(), startMs, endMs)
                list.add(subtitleCue)
            }
            return list
        } catch (err: IOException) {
            err.printStackTrace()
        }

        return listOf()
    }
}
