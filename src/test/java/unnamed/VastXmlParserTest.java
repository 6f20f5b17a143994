/*
 * Parses a VAST 4.0 ad document with VastXmlParser into a Vast, then merges its inline ad into an
 * InterstitialItem read from JSON with Gson, and checks what the merged item plays and reports.
 * parseInto fills the Vast it is given and returns whether parsing succeeded. The other tests
 * cover a leading comment with an indented CDATA media URL, a duration in the wrong form, and
 * input that is not XML.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garleno.sdk.net.model.InterstitialItem;
import com.garleno.sdk.net.model.SdkEvent;
import com.garleno.sdk.net.model.Vast;
import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;

public class VastXmlParserTest {
    /**
     * One inline ad and one wrapper; of the two media files only the mp4 is expected to be kept,
     * and the creativeView tracking URL is expected to join the Impression list.
     */
    private static final String VAST = "<VAST version=\"4.0\"><Ad id=\"g1\"><InLine>"
            + "<Impression>http://ads.test/imp</Impression>"
            + "<AdVerifications><Verification vendor=\"iabtechlab.com-omid\">"
            + "<JavaScriptResource>http://ads.test/omid.js</JavaScriptResource>"
            + "<VerificationParameters>p=1</VerificationParameters></Verification></AdVerifications>"
            + "<Creatives><Creative><Linear skipoffset=\"00:00:05\">"
            + "<Duration>00:00:15.000</Duration>"
            + "<TrackingEvents>"
            + "<Tracking event=\"creativeView\">http://ads.test/view</Tracking>"
            + "<Tracking event=\"start\">http://ads.test/start</Tracking>"
            + "<Tracking event=\"midpoint\">http://ads.test/mid</Tracking>"
            + "</TrackingEvents>"
            + "<VideoClicks><ClickThrough>http://ads.test/land</ClickThrough>"
            + "<ClickTracking>http://ads.test/click</ClickTracking></VideoClicks>"
            + "<MediaFiles>"
            + "<MediaFile type=\"video/mp4\" delivery=\"progressive\" width=\"640\" height=\"360\" bitrate=\"800\">http://ads.test/v.mp4</MediaFile>"
            + "<MediaFile type=\"application/javascript\" delivery=\"progressive\">http://ads.test/vpaid.js</MediaFile>"
            + "</MediaFiles>"
            + "</Linear></Creative></Creatives></InLine></Ad>"
            + "<Ad id=\"g2\"><Wrapper><Impression>http://ads.test/wimp</Impression>"
            + "<VASTAdTagURI>http://ads.test/next.xml</VASTAdTagURI></Wrapper></Ad></VAST>";

    @Test
    public void readsTheVastIntoTheInterstitialItem() {
        Vast vast = new Vast();
        assertTrue(new VastXmlParser(null).parseInto(VAST, vast));

        assertEquals(1, vast.getWrappers().size());
        assertEquals("http://ads.test/next.xml", vast.getWrappers().get(0).getWrapperUrl());
        Vast.Inline inline = vast.getInlines().get(0);
        // 00:00:15.000 gives 15 seconds; the milliseconds are dropped.
        assertEquals(15, inline.getDuration());
        assertEquals(1, inline.getMediaFiles().size());
        String videoUrl = inline.getMediaFiles().get(0).getUrl();
        assertEquals("http://ads.test/v.mp4", videoUrl);

        // The JSON brings skipOffset 5 and mute; promotedItem is empty, so the click-through URL
        // must come from the VAST.
        InterstitialItem item = new Gson().fromJson(
                "{\"promotedItem\":{},\"videoConfig\":{\"skipOffset\":5,\"volumeMode\":\"mute\"}}", InterstitialItem.class);
        item.mergeVast(inline, videoUrl);

        InterstitialItem.VideoConfig video = item.getVideoConfig();
        assertTrue(item.isComplete());
        assertEquals(15, video.getDuration());
        // The JSON and the VAST skipoffset both give 5, so this check does not tell which one
        // wins.
        assertEquals(Integer.valueOf(5), video.getSkipOffset());
        assertTrue(video.isMute());
        assertEquals(videoUrl, video.getVideoUrl());
        assertEquals("http://ads.test/land", item.getPromotedItem().getClickThroughUrl());
        // The Impression URL comes first, then the creativeView one, in that order.
        assertEquals(Arrays.asList("http://ads.test/imp", "http://ads.test/view"),
                item.getEventUrls().getWithEnum(SdkEvent.Impression));
        assertEquals(Arrays.asList("http://ads.test/start"), item.getEventUrls().getWithEnum(SdkEvent.Start));
        assertEquals(Arrays.asList("http://ads.test/mid"), item.getEventUrls().getWithEnum(SdkEvent.Midpoint));
        // ClickTracking URLs are reported under the Click event.
        assertEquals(Arrays.asList("http://ads.test/click"), item.getEventUrls().getWithEnum(SdkEvent.Click));
        // The vendor URL is the JavaScriptResource inside the Verification element.
        assertEquals("http://ads.test/omid.js", item.getVerificationVendors().get(0).getUrl());
    }

    /** A comment before the root and a media URL on its own indented line, as ad servers often write them, still give the video. */
    @Test
    public void aCommentedIndentedVastKeepsItsVideo() {
        Vast vast = new Vast();
        new VastXmlParser(null).parseInto("<!-- ad server -->\n<VAST version=\"4.0\"><Ad id=\"g1\"><InLine><Creatives><Creative><Linear>"
                + "<MediaFiles><MediaFile type=\"video/mp4\" delivery=\"progressive\">\n    <![CDATA[http://ads.test/v.mp4]]>\n  </MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>", vast);
        // The CDATA wrapper and the surrounding newlines and spaces are expected to be trimmed
        // from the URL.
        assertEquals("http://ads.test/v.mp4", vast.getInlines().get(0).getMediaFiles().get(0).getUrl());
    }

    @Test
    public void aDurationWithoutThreePartsIsUnknown() {
        // "15" lacks the hours:minutes:seconds form and gives -1.
        assertEquals(-1, new VastXmlParser(null).parseDuration("15"));
    }

    @Test
    public void aDocumentThatIsNoXmlIsRefused() {
        // Input that is not XML gives false rather than an exception.
        assertEquals(false, new VastXmlParser(null).parseInto("not xml", new Vast()));
    }
}
