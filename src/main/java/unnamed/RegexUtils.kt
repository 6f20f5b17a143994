package unnamed

import java.util.regex.Pattern
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The pattern lookups the scrapers run on pages and links. A lookup that finds nothing gives the
 * default, never null.
 */
object RegexUtils {
    /** The first text in [input] that [regex] matches. */
    @JvmStatic
    @JvmOverloads
    fun find(input: String, regex: String, default: String = ""): String {
        return findGroup(input, regex, 0, default)
    }

    /** Group [group] of the first match of [regex] in [input]; a group that took no part gives the default too. */
    @JvmStatic
    @JvmOverloads
    fun findGroup(input: String, regex: String, group: Int, default: String = ""): String {
        // Compiled on every call; an invalid pattern throws PatternSyntaxException.
        val matcher = Pattern.compile(regex).matcher(input)
        // Group 0 is the whole match; an index above the pattern's group count throws.
        return if (matcher.find()) matcher.group(group) ?: default else default
    }

    /** The scheme and host that [url] starts with, such as "https://example.com". */
    @JvmStatic
    fun baseUrl(url: String): String {
        return find(url, "https?:\\/\\/[^\\/]+")
    }

    /** The host name in [url], such as "example.com" for "https://www.example.com/e/1". */
    @JvmStatic
    fun getHost(url: String): String {
        return findGroup(url, "^(?:https?:)?\\/\\/(?:www\\.)?([^\\/:?#]+)", 1)
    }

    /** A form post body of the already encoded "a=1&b=2" text in [data]. */
    @JvmStatic
    fun formBody(data: String): RequestBody {
        return data.toRequestBody("application/x-www-form-urlencoded".toMediaType())
    }
}
