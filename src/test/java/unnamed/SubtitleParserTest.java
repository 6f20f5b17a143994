/*
 * Feeds SubtitleParser SRT and WebVTT text with a charset name, and SubtitleParser2 timed-text
 * XML, then compares the resulting SubtitleCue values, whose times are in milliseconds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

/** The player's two subtitle readers: SRT/WebVTT text and timed-text XML. */
public class SubtitleParserTest {
    private static InputStream text(String s) {
        return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void srtCuesTakeTheirTimesAndTextWithoutMarkup() {
        List<SubtitleCue> cues = new SubtitleParser().parse(text(
                "1\n01:02:03,456 --> 01:02:05,000\n<i>Hello</i>\nthere\n\n"
                        + "2\n00:00:07.100 --> 00:00:08.000\nWebVTT dot\n\n"
                        + "3\n1:00:00,000 --> 1:00:01,000\none-digit hours are no cue\n"), "UTF-8");

        // The third cue's one-digit hour is expected to be rejected, leaving two cues.
        assertEquals(2, cues.size());
        // 01:02:03,456 gives 3,600,000 + 120,000 + 3,000 + 456 = 3,723,456 ms; the italics tags
        // are removed and the two text lines join with a newline.
        assertEquals(new SubtitleCue("Hello\nthere", 3_723_456L, 3_725_000L), cues.get(0));
        // The WebVTT dot separator reads the same way: 00:00:07.100 is 7,100 ms.
        assertEquals(7_100L, cues.get(1).getStartMs());
    }

    @Test
    public void anUnknownCharsetGivesNoCues() {
        // An unknown charset name yields an empty list rather than an exception.
        assertEquals(0, new SubtitleParser().parse(text("1\n00:00:01,000 --> 00:00:02,000\nx\n"), "no-such-charset").size());
    }

    @Test
    public void timedTextCuesLastTheirDurationFromTheFirstOn() {
        List<SubtitleCue> cues = new SubtitleParser2().parse2(text(
                "<transcript><text start=\"0\" dur=\"1\">title</text>"
                        + "<text start=\"1.5\" dur=\"2\">first line</text>"
                        + "<text start=\"4\" dur=\"0.25\">second</text></transcript>"));

        // End is start plus dur, both in seconds: 1.5 + 2 gives 1,500 to 3,500 ms, and 4 + 0.25
        // ends at 4,250.
        assertEquals(3, cues.size());
        assertEquals(new SubtitleCue("title", 0L, 1_000L), cues.get(0));
        assertEquals(new SubtitleCue("first line", 1_500L, 3_500L), cues.get(1));
        assertEquals(4_250L, cues.get(2).getEndMs());
        // An empty transcript yields no cues.
        assertEquals(0, new SubtitleParser2().parse2(text("<transcript></transcript>")).size());
    }
}
