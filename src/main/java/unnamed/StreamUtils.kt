package unnamed

import java.io.InputStream

/**
 * Reads the whole stream into memory at once.
 */
object StreamUtils {
    /** The whole stream as UTF-8 text; the stream is closed. */
    @JvmStatic
    fun readStream(stream: InputStream): String = stream.bufferedReader().use { it.readText() }
}
