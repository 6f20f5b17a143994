package unnamed

import org.w3c.dom.Element
import java.io.InputStream
import javax.xml.parsers.DocumentBuilderFactory

class SubtitleParser2 {
    fun parse2(inputStream: InputStream): List<SubtitleCue> {
        try {
            val builderFactory = DocumentBuilderFactory.newInstance()
            // keep external entities out of the parse where the parser allows it
            try {
                builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false)
                builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            } catch (e: Exception) {
                // the parser does not support these features
            }
            val builder = builderFactory.newDocumentBuilder()
            val xmlDocument = builder.parse(inputStream)
            xmlDocument.documentElement.normalize()
            // Cues are the text elements at any depth, in document order.
            val list = xmlDocument.getElementsByTagName("text")
            val len = list.length
            val subtitles = mutableListOf<SubtitleCue>()
            for (i in 0 until len) {
                // The cast holds because getElementsByTagName returns only elements.
                val element = list.item(i) as Element
                val text = element.textContent
                // A start or dur that is not a number throws, and the whole file then gives an
                // empty list, not the cues before it.
                val start = element.getAttribute("start").toFloat()
                // dur is a length, not an end time: start 1.5 and dur 2 give 1500 to 3500 ms.
                val end = element.getAttribute("dur").toFloat()
                subtitles.add(SubtitleCue(text, (start * 1000).toLong(), (start * 1000).toLong() + (end * 1000).toLong()))
        }
            // Every cue is returned. With no cues, the list is empty.
            return subtitles
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return listOf()
    }
}
