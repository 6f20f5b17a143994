/*
 * Stores values in the Paper store under MD5-hashed keys, alongside a second entry that holds the
 * save time so callers can test staleness. saveWithTimestamp writes both entries. isExpired reads
 * the time entry back through readCached, which hashes the key itself, so callers always pass the
 * plain key.
 */
package unnamed

import io.paperdb.Paper
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

fun <T : Any> saveWithTimestamp(key: String, data: T) {
    val stringHandle = key.hashedKey()
    val stringHandleTimestamp = key.timestampKey().hashedKey()
    Paper.book().write(stringHandle, data)
    Paper.book().write(stringHandleTimestamp, System.currentTimeMillis())
}

fun isExpired(key: String, timeToLive: Long): Boolean {
    val lastSaveTimestamp =
        readCached(key.timestampKey(), 0L)
    // A key that was never saved reads as 0, so its age equals the current time and it counts as
    // expired for any realistic time to live.
    return System.currentTimeMillis() - lastSaveTimestamp > timeToLive
}

fun <T : Any> readCached(key: String, default: T): T {
    return try {
        Paper.book().read(key.hashedKey(), default) ?: default
    } catch (e: Exception) {
        ErrorLogger.log(e)
        default
    }
}

fun String.timestampKey() = "${this}_at"

fun String.hashedKey(): String {
    return md5()
}

fun String.md5(): String {
    try {
        val md = MessageDigest.getInstance("MD5")
        val array = md.digest(this.toByteArray())
        val sb = StringBuilder()
        @Suppress("ReplaceGetOrSet")
        for (i in array.indices) {
            // OR-ing with 0x100 forces three hex digits and substring(1, 3) keeps the low two, so
            // byte 0x0A becomes "0a" rather than "a".
            sb.append(Integer.toHexString(array.get(i).toInt() and 0xFF or 0x100).substring(1, 3))
        }
        return sb.toString()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }

    return ""
}
