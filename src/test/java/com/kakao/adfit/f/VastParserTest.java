/*
 * Checks that VastParser reads a VAST 3.0 inline ad into a VastAd: its impression, error and
 * click-through URLs, duration, tracking events and media files. It also checks the skip offset
 * kept on the parser's adBuilder, and that a document whose root is not VAST yields no ad. The
 * skip-offset tests read adBuilder right after construction, without calling getAd.
 */
package com.kakao.adfit.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VastParserTest {
    /**
     * Two media files, a webm and an mp4 whose URL carries an escaped ampersand; the skip offset
     * is given as a clock time.
     */
    static final String VAST = "<VAST version=\"3.0\"><Ad id=\"a1\"><InLine>"
            + "<AdSystem>test</AdSystem>"
            + "<Impression>http://ads.test/imp</Impression>"
            + "<Error>http://ads.test/err</Error>"
            + "<Creatives><Creative><Linear skipoffset=\"00:00:05\">"
            + "<Duration>00:00:10</Duration>"
            + "<TrackingEvents>"
            + "<Tracking event=\"start\">http://ads.test/start</Tracking>"
            + "<Tracking event=\"progress\" offset=\"00:00:03.500\">http://ads.test/p</Tracking>"
            + "</TrackingEvents>"
            + "<VideoClicks><ClickThrough>http://ads.test/land</ClickThrough></VideoClicks>"
            + "<MediaFiles>"
            + "<MediaFile type=\"video/webm\" width=\"640\" height=\"360\">http://ads.test/v.webm</MediaFile>"
            + "<MediaFile type=\"video/mp4\" bitrate=\"800\" width=\"640\" height=\"360\">http://ads.test/v.mp4?a=1&amp;b=2</MediaFile>"
            + "</MediaFiles>"
            + "</Linear></Creative></Creatives></InLine></Ad></VAST>";

    @Test
    public void readsTheInlineAdWithItsMediaTrackingAndSkipOffset() {
        VastParser parser = new VastParser(VAST);
        VastAd ad = parser.getAd();

        assertEquals("http://ads.test/imp", ad.getImpressionUrl());
        assertEquals("http://ads.test/err", ad.getErrorUrl());
        assertEquals("00:00:10", ad.getDuration());
        assertEquals("http://ads.test/land", ad.getClickThroughUrl());
        // Only one media file is kept, and it is the mp4, so the webm entry is the one dropped.
        assertEquals(1, ad.mediaFiles.size());
        VastMediaFile mp4 = ad.mediaFiles.get(0);
        // The &amp; in the XML text comes back as a plain &.
        assertEquals("http://ads.test/v.mp4?a=1&b=2", mp4.url);
        assertEquals(800, mp4.bitrate);
        assertEquals(640, mp4.width);
        // Both Tracking elements are kept in document order, and the progress one also carries its
        // offset string as written.
        assertEquals(2, ad.getTrackingEvents().size());
        assertEquals(TrackingEvent.start, ad.getTrackingEvents().get(0).getEvent());
        assertEquals("http://ads.test/start", ad.getTrackingEvents().get(0).getValue());
        assertEquals("00:00:03.500", ad.getTrackingEvents().get(1).getOffset());
        // Unit 1 goes with the clock form, and the string 00:00:05 is kept unchanged.
        assertEquals(1, parser.adBuilder.skipOffset.unit);
        assertEquals("00:00:05", parser.adBuilder.skipOffset.offset);
    }

    @Test
    public void aPercentSkipOffsetIsKeptWithoutItsSign() {
        // Only the skipoffset attribute holds 00:00:05, so the replace turns it into 25%.
        VastParser parser = new VastParser(VAST.replace("00:00:05", "25%"));
        // A percent offset gives unit 0, and the value loses its sign, so 25% becomes 25.
        assertEquals(0, parser.adBuilder.skipOffset.unit);
        assertEquals("25", parser.adBuilder.skipOffset.offset);
    }

    @Test
    public void aDocumentWithoutVastRootGivesNoAd() {
        // A root other than VAST yields null rather than an empty ad.
        assertNull(new VastParser("<Other/>").getAd());
    }
}
