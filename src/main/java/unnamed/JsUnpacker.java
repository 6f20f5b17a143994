package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unpacks a script packed as eval(function(p,a,c,k,e,d){...}('payload',radix,count,'w1|w2|...'.split('|')...)):
 * each word of the payload is a number in the given radix that indexes the word list.
 */
public final class JsUnpacker {
    /**
     * Group 1 is the payload, 2 the radix, 3 the word count, 4 the word list. DOTALL lets the
     * payload span lines.
     */
    private static final Pattern PACKED = Pattern.compile(
            "\\}\\s*\\('(.*)',\\s*(\\d+),\\s*(\\d+),\\s*'(.*?)'\\.split\\('\\|'\\)", Pattern.DOTALL);
    private static final String DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private final String script;

    public JsUnpacker(String script) {
        this.script = script;
    }

    /** The unpacked script, or "" when the text is not a packed script. */
    public String unpack() {
        Matcher packed = PACKED.matcher(script);
        if (!packed.find()) {
            return "";
        }
        // Escaped quotes in the payload are restored before words are matched.
        String payload = packed.group(1).replace("\\'", "'");
        int radix = Integer.parseInt(packed.group(2));
        // Limit -1 keeps trailing empty words, so indexes still line up with the list.
        String[] words = packed.group(4).split("\\|", -1);
        Matcher word = Pattern.compile("\\b\\w+\\b").matcher(payload);
        StringBuffer out = new StringBuffer();
        while (word.find()) {
            int index = decode(word.group(), radix);
            // A word whose index is out of range or maps to an empty entry stays as written.
            String replacement = index >= 0 && index < words.length && !words[index].isEmpty()
                    ? words[index] : word.group();
            word.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        word.appendTail(out);
        return out.toString();
    }

    /**
     * Radix 36 and "1a" give 1*36+10 = 46; a character beyond the radix gives -1.
     */
    private static int decode(String word, int radix) {
        int value = 0;
        for (char c : word.toCharArray()) {
            int digit = DIGITS.indexOf(c);
            if (digit < 0 || digit >= radix) {
                return -1;
            }
            value = value * radix + digit;
        }
        return value;
    }
}
