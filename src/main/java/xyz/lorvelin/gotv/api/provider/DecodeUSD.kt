/*
 * Turns encoded script text into plain text: decodeText finds each encoded run and passes it to
 * decodeData, which builds a symbol table with buildCharTable from the names extractKeys finds,
 * then rewrites the payload.
 */
package xyz.lorvelin.gotv.api.provider


import java.util.regex.Pattern
import org.apache.commons.text.StringEscapeUtils
import unnamed.ErrorLogger
import unnamed.RegexUtils

fun decodeData(data: String): String {

    // An empty capture is treated as no payload and gives an empty result.
    var videoCode = RegexUtils.findGroup(data, "\\\$\\.\\\$\\(\\\$\\.\\\$\\((.+)\\)\\(\\)\\)\\(\\)", 1)

    if(videoCode.isNotEmpty()) {
        val tableCharacters = buildCharTable(extractKeys(data))
        videoCode = videoCode.replace("\\(!\\[\\]\\+\"\"\\)\\[[^\\]]+\\]".toRegex(), "l")

        // A name missing from the table gives null, and toString turns it into the text "null".
        videoCode = videoCode.replace("\\\$.([^\\+\\]]+)".toRegex()) {
            val key = it.groupValues[1]
            tableCharacters[key].toString()
        }
        // Quotes are stripped from each quoted literal, and escaped backslashes and quotes are
        // restored.
        videoCode = videoCode.replace("\\\"([^\\+]+)\\\"".toRegex()) {
            it.groupValues[1]
                .replace("\\\\", "\\")
                .replace("\\\"", "\"")
        }

        // Removing every + joins the substituted pieces into one string.
        videoCode = videoCode.replace("+", "")
        return videoCode
    } else {
        return ""
    }
}

/**
 * Keys get characters of the 16-character string in list order, and the fixed entries afterwards
 * overwrite keys of the same name. A 17th key throws StringIndexOutOfBoundsException.
 */
fun buildCharTable(keys: List<String>): Map<String, String> {
    val characterDict = mutableMapOf<String, String>()

    for ((index, key) in keys.withIndex()) {
        characterDict[key] = "0f1a2bd3e45c6789"[index].toString()
    }

    characterDict["\$_"] = "constructor"
    characterDict["_\$"] = "o"
    characterDict["\$\$"] = "return"
    characterDict["__"] = "t"
    characterDict["\$"] = ""
    characterDict["_"] = "u"
    return characterDict
}
fun extractKeys(data: String): List<String> {
    val res = mutableListOf<String>()
    try {
        // Every name before a colon is kept, in order and with duplicates. On an exception the
        // partial list is returned after logging.
        val matcher = Pattern.compile("([^:\\(!\\[\\]\\+,\\{\\}\"]+):").matcher(data)
        while (matcher.find()) res += matcher.group(1)
    } catch (e: Exception) {
        ErrorLogger.log(e)
    }
    return res
}

fun decodeText(data: String): String {

    // .+ does not cross line breaks, so each match runs from $=~ to the end of its line.
    val pattern = Pattern.compile("\\\$=~.+")
    val matcher = pattern.matcher(data)
    val builder = StringBuilder()

    while (matcher.find()) {
        builder.append(StringEscapeUtils.unescapeHtml3(StringEscapeUtils.unescapeJava(decodeData(matcher.group()))))
    }

    return builder.toString()

}
