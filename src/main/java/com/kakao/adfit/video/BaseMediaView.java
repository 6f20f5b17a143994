/*
 * Adds VAST tracking on top of the player view: each state change or progress tick sends the
 * matching tracking URLs from the ad model through TrackingRequester. trackingEvents holds the
 * events still to be sent, and setVastModel fills it from the model. Time-based and start events
 * are removed once sent, so they fire once per playback; pause, resume, mute and unmute stay in
 * the list and fire every time. On completion the remaining due events are flushed and the list is
 * refilled, so a replay reports again.
 */
package com.kakao.adfit.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.kakao.adfit.ads.TrackingRequester;
import com.kakao.adfit.e.AdLogger;
import com.kakao.adfit.error.ErrorReporter;
import com.kakao.adfit.f.TimeOffsetParser;
import com.kakao.adfit.f.Tracking;
import com.kakao.adfit.f.TrackingEvent;
import com.kakao.adfit.f.VastAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BaseMediaView extends AdPlayerView {

    /**
     * Pending events; entries are removed as they fire and restored from vastModel on completion
     * or when a new model is set.
     */
    public List<Tracking> trackingEvents = new ArrayList<Tracking>();
    public VastAd vastModel;
    /**
     * Chooses the start type put into start URLs. It is cleared after every state change,
     * including preparing and prepared, so it only affects the start event if it is set after the
     * player reaches the prepared state.
     */
    public boolean autoStart = false;

    public BaseMediaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onPlayerStateChanged(int state) {
        super.onPlayerStateChanged(state);
        // Runs after the parent's handling, so the panel and poster are already updated when
        // tracking is sent.
        switch (state) {
            case 2:
                fireStartEvents();
                break;
            case 3:
                fireEvent(TrackingEvent.pause);
                break;
            case 4:
                fireEvent(TrackingEvent.resume);
                break;
            case 6:
                // Fire the events still pending at the end, then re-arm all events for a replay
                int duration = player.getDuration();
                // Passing the full duration as the position makes every remaining time-based event
                // due; for example, a thirdQuartile skipped by a seek still fires here. A
                // thirtySeconds event fires only if the video lasts at least 30000 ms.
                fireDueEvents(duration, duration);
                trackingEvents.clear();
                trackingEvents.addAll(vastModel.getTrackingEvents());
                break;
            case 7:
                // Reached on release; the model's error URL is sent only if the model exists and
                // the URL is non-empty.
                if (vastModel != null) {
                    String errorUrl = vastModel.getErrorUrl();
                    if (!TextUtils.isEmpty(errorUrl)) {
                        TrackingRequester.get(getContext()).send(errorUrl);
                    }
                }
                break;
            default:
                break;
        }
        // Cleared only after the switch, so fireStartEvents above still sees the value set for
        // this start.
        autoStart = false;
    }

    @Override
    public void onPlayProgress(int duration, int currentPosition) {
        super.onPlayProgress(duration, currentPosition);
        // No time-based events are sent in the completed state, which keeps the re-armed list
        // intact until the next start.
        if (getPlayerState() != 6) {
            fireDueEvents(duration, currentPosition);
        }
    }

    /**
     * Sends every entry of the given type without removing it, so these events repeat on each
     * occurrence, and duplicate entries are each sent.
     */
    public final void fireEvent(TrackingEvent event) {
        for (Tracking t : trackingEvents) {
            if (t.getEvent() == event) {
                sendTrackingUrl(t.getEvent(), t.getValue());
            }
        }
    }

    public final void sendTrackingUrl(TrackingEvent trackingEvent, String url) {
        AdLogger.info("send vast tracking event :: type = " + trackingEvent + ", url = " + url);
        TrackingRequester.get(getContext()).send(url);
    }

    /**
     * Collects, without removing them, the time-based events whose target is at or before
     * currentPosition; other event types are skipped, and a non-positive duration gives an empty
     * list. Example with duration 20000 and position 10000: firstQuartile (5000) and midpoint
     * (10000) are due, but thirdQuartile (15000) is not.
     */
    public final ArrayList<Tracking> getDueEvents(int duration, int currentPosition) {
        ArrayList<Tracking> dueEvents = new ArrayList<Tracking>();
        if (duration <= 0) {
            return dueEvents;
        }
        for (Tracking t : trackingEvents) {
            int target = 0;
            switch (t.getEvent()) {
                case firstQuartile:
                    target = duration / 4;
                    break;
                case midpoint:
                    target = duration / 2;
                    break;
                case thirdQuartile:
                    target = duration * 3 / 4;
                    break;
                case complete:
                    target = duration;
                    break;
                case progress:
                    // A trailing % means a share of the duration, so "25%" of 20000 gives 5000;
                    // otherwise the offset parser's result is compared directly with the position.
                    // An unparsable percentage is logged and reported, and only that entry is
                    // skipped.
                    final String offset = t.getOffset().trim();
                    if (offset.endsWith("%")) {
                        try {
                            float percent = Float.parseFloat(offset.substring(0, offset.length() - 1));
                            target = (int) (duration * percent / 100);
                        } catch (Exception e) {
                            AdLogger.warning("Failed to convert progress event offset :: offset = " + offset + ", error = " + e);
                            ErrorReporter.getInstance().report(e);
                            continue;
                        }
                    } else {
                        target = (int) TimeOffsetParser.parse(offset);
                    }
                    break;
                case thirtySeconds:
                    // Fixed at 30000 whatever the duration.
                    target = (int) TimeUnit.SECONDS.toMillis(30);
                    break;
                default:
                    continue;
            }
            if (target <= currentPosition) {
                dueEvents.add(t);
            }
        }
        return dueEvents;
    }

    /**
     * Sends and removes each due event, so a quartile fires once per playback even though progress
     * arrives every 100 ms.
     */
    public final void fireDueEvents(int duration, int currentPosition) {
        if (duration <= 0) {
            return;
        }
        List<Tracking> dues = getDueEvents(duration, currentPosition);
        for (Tracking t : dues) {
            sendTrackingUrl(t.getEvent(), t.getValue());
            // Entries are removed from trackingEvents while the loop walks the separate due list,
            // so the list being iterated is never changed.
            trackingEvents.remove(t);
        }
    }

    @Override
    public void setMuted(boolean muted) {
        super.setMuted(muted);
        if (muted) {
            fireEvent(TrackingEvent.mute);
        } else {
            fireEvent(TrackingEvent.unmute);
        }
    }

    public void setVastModel(VastAd vastAd) {
        this.vastModel = vastAd;
        trackingEvents.clear();
        trackingEvents.addAll(vastAd.getTrackingEvents());
    }

    public final void fireStartEvents() {
        List<Tracking> removeEvents = new ArrayList<Tracking>();
        for (Tracking t : trackingEvents) {
            if (t.getEvent() == TrackingEvent.start) {
                String url = t.getValue();
                // The start-type macro is filled in from autoStart; URLs without it are sent
                // unchanged.
                if (url.contains("[VX_START_TYPE]")) {
                    url = url.replace("[VX_START_TYPE]", autoStart ? "VIDEO_AUTO_START" : "VIDEO_MANUAL_START");
                }
                sendTrackingUrl(TrackingEvent.start, url);
                removeEvents.add(t);
            }
        }
        // Removal waits until after the loop because removing inside the loop over trackingEvents
        // would throw ConcurrentModificationException.
        trackingEvents.removeAll(removeEvents);
    }
}
