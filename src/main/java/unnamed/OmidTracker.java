/*
 * Adds OMID measurement to ad playback from one shared tracker. For web ads, injectOmsdkScript
 * merges the measurement script and the WebView verification vendors into the ad markup, then
 * rewrites the caller's StringBuilder in place. For native video, startVideoTracking creates
 * adSession and its video wrapper, reportVideoEvent and sendVideoLoaded send playback events
 * through them, and endVideoTracking drops both. The two session fields are shared state, so the
 * video calls expect startVideoTracking to have run first. Exceptions caught by these methods
 * become TrackingError log entries sent through the caller's EventCallback instead of being
 * thrown.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.iab.omid.library.youappi.a_2;
import com.iab.omid.library.youappi.b_2;
import com.garleno.sdk.LogLevel;
import com.garleno.sdk.net.model.AdItem;
import com.garleno.sdk.net.model.SdkEvent;
import com.garleno.sdk.net.model.VastError;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OmidTracker {

    /**
     * Created eagerly; the session fields live on this object, so callers that go through
     * getInstance share one open session at a time.
     */
    public static final OmidTracker INSTANCE = new OmidTracker();
    public static final String TAG = LogUtil.getTag(OmidTracker.class);

    /**
     * Set by startVideoTracking and cleared by endVideoTracking or endAdSession; the null checks
     * there make a second end call skip the work.
     */
    public com.iab.omid.library.youappi.adsession.b adSession;
    /**
     * Built from adSession; reportVideoEvent and sendVideoLoaded use it directly, so before
     * startVideoTracking or after endVideoTracking their calls on it throw, and the catch blocks
     * log the error.
     */
    public com.iab.omid.library.youappi.adsession.video.c videoAdSession;

    public static OmidTracker getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return true;
    }

    public String getVersion() {
        return a_2.a();
    }

    public void injectOmsdkScript(Context context, StringBuilder vastChain, AdItem adItem, EventCallback eventCallback) {
        try {
            // The script from ContextHelper is combined with the current markup first, and the
            // vendors are injected into that result.
            String omsdkJs = b_2.a(ContextHelper.getOmsdkScript(context), vastChain.toString());
            List<com.iab.omid.library.youappi.adsession.h> verificationVendors = buildVerificationList(adItem, AdItem.VerificationEnvironment.WebView);
            omsdkJs = new JsInjector().inject(verificationVendors, omsdkJs);
            // The caller's builder is replaced in place, so no value is returned; if anything
            // above throws, the builder keeps its original markup.
            vastChain.setLength(0);
            vastChain.append(omsdkJs);
        } catch (Exception e) {
            reportError(context, "Failed injecting OMSDK JS library", e, adItem, eventCallback);
        }
    }

    public void startVideoTracking(View videoContainer, MediaPlayer player, AdItem adItem, EventCallback eventCallback) {
        try {
            List<com.iab.omid.library.youappi.adsession.h> verificationVendors = buildVerificationList(adItem, AdItem.VerificationEnvironment.NativeVideo);
            // Only vendors marked NativeVideo are passed; the wrapper on the next line is built
            // from this session, so the order matters.
            adSession = AdSessionFactory.create(videoContainer, verificationVendors, null);
            videoAdSession = com.iab.omid.library.youappi.adsession.video.c.a(adSession);
            adSession.a();
        } catch (Exception e) {
            reportError(videoContainer.getContext(), "Failed to start tracking video", e, adItem, eventCallback);
        }
    }

    public void endVideoTracking(Context context, AdItem adItem, EventCallback eventCallback) {
        try {
            if (adSession != null) {
                // The field is cleared only after this call returns, so if it throws, adSession
                // stays set and a later end call tries again.
                adSession.b();
                adSession = null;
            }
            if (videoAdSession != null) {
                videoAdSession = null;
            }
        } catch (Exception e) {
            reportError(context, "Failed to end video tracking", e, adItem, eventCallback);
        }
    }

    public void reportVideoEvent(Context context, MediaPlayer player, SdkEvent event, boolean muted, AdItem adItem,
                                 EventCallback eventCallback) {
        try {
            // The muted flag maps to volume 0 and otherwise to 1; no other levels are sent.
            float volume = muted ? 0f : 1f;
            // Events with no case here are ignored.
            switch (event) {
                case Resume:
                    videoAdSession.f();
                    break;
                case Pause:
                    videoAdSession.e();
                    break;
                case Start:
                    // getDuration is in milliseconds, so a 30000 ms ad is sent as 30.0 seconds
                    // together with the volume.
                    videoAdSession.a(player.getDuration() / 1000f, volume);
                    break;
                case Impression:
                    // Goes through adSession, not the video wrapper, so it works whenever
                    // adSession is set.
                    sendImpression(context, adItem, eventCallback);
                    break;
                case FirstQuartile:
                    videoAdSession.a();
                    break;
                case MidPoint:
                    videoAdSession.b();
                    break;
                case ThirdQuartile:
                    videoAdSession.c();
                    break;
                case Complete:
                    videoAdSession.d();
                    break;
                case Mute:
                // Both events share one call; the muted flag, not the event, decides whether 0 or
                // 1 is sent.
                case UnMute:
                    videoAdSession.a(volume);
                    break;
                case Skip:
                    videoAdSession.g();
                    break;
            }
        } catch (Exception e) {
            reportError(context, String.format("Failed reporting event: %s", event.getEvent()), e, adItem, eventCallback);
        }
    }

    public void sendVideoLoaded(Context context, Integer skipOffset, AdItem adItem, EventCallback eventCallback) {
        // A non-null skipOffset picks the overload that takes it as the first argument, and null
        // picks the one without it; both pass true and STANDALONE. These are built outside the
        // try, so only the send below is caught.
        com.iab.omid.library.youappi.adsession.video.b videoProperties = skipOffset != null ?
                com.iab.omid.library.youappi.adsession.video.b.a(skipOffset, true,
                        com.iab.omid.library.youappi.adsession.video.a.STANDALONE) :
                com.iab.omid.library.youappi.adsession.video.b.a(true,
                        com.iab.omid.library.youappi.adsession.video.a.STANDALONE);
        try {
            videoAdSession.a(videoProperties);
        } catch (Exception e) {
            // Locale.US keeps the digits fixed; a null skipOffset prints as null.
            reportError(context, String.format(Locale.US, "Failed sending video loaded event with skip offset: %d",
                    skipOffset), e, adItem, eventCallback);
        }
    }

    public void sendImpression(Context context, AdItem adItem, EventCallback eventCallback) {
        try {
            // Built from the current adSession on each call, so it follows whichever session is
            // open.
            com.iab.omid.library.youappi.adsession.a.a(adSession).a();
        } catch (Exception e) {
            reportError(context, "Failed sending impression event", e, adItem, eventCallback);
        }
    }

    /**
     * Ends only adSession and leaves videoAdSession as it is.
     */
    public void endAdSession(Context context, AdItem adItem, EventCallback eventCallback) {
        try {
            if (adSession != null) {
                adSession.b();
                adSession = null;
            }
        } catch (Exception e) {
            reportError(context, "Failed to end WebView tracking", e, adItem, eventCallback);
        }
    }

    /**
     * Keeps the vendors whose environment equals the requested one, in list order; a null vendor
     * list gives an empty list. Example: vendors for WebView, NativeVideo and WebView, filtered
     * for WebView, give the first and third. A malformed URL on a matching vendor throws and the
     * whole list is lost; URLs of vendors that don't match are never parsed.
     */
    public final List<com.iab.omid.library.youappi.adsession.h> buildVerificationList(AdItem adItem, AdItem.VerificationEnvironment environment)
            throws MalformedURLException {
        List<com.iab.omid.library.youappi.adsession.h> verificationVendorList = new ArrayList<>();
        List<AdItem.VerificationVendor> verificationVendors = adItem.getVerificationVendors();
        if (verificationVendors != null) {
            for (AdItem.VerificationVendor vendor : verificationVendors) {
                if (environment == vendor.getEnvironment()) {
                    com.iab.omid.library.youappi.adsession.h verificationVendor;
                    String verificationParameters = vendor.getParams();
                    // Null and empty params both pick the two-argument overload.
                    if (verificationParameters != null && !verificationParameters.isEmpty()) {
                        verificationVendor = com.iab.omid.library.youappi.adsession.h.a(vendor.getKey(), new URL(vendor.getUrl()),
                                verificationParameters);
                    } else {
                        verificationVendor = com.iab.omid.library.youappi.adsession.h.a(vendor.getKey(), new URL(vendor.getUrl()));
                    }
                    verificationVendorList.add(verificationVendor);
                }
            }
        }
        return verificationVendorList;
    }

    public final void reportError(Context context, String message, Exception exception,
                             AdItem adItem, EventCallback eventCallback) {
        // Each report uses Info level and VastError.TrackingError; eventCallback is called
        // directly, so callers must pass one.
        LogEntry.Builder builder = new LogEntry.Builder(LogLevel.Info, TAG);
        builder.setAdItem(adItem);
        builder.setError(VastError.TrackingError);
        builder.setException(exception);
        builder.setMessage(message);
        builder.setContext(context);
        LogEntry logEntry = builder.build();
        eventCallback.log(logEntry);
    }
}
