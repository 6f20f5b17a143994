/*
 * Gson-mapped interstitial ad that can carry a card config, a video config, or both, and reports
 * itself as AdType.INTERSTITIAL. When a video config is present its event URLs take priority over
 * the card's. mergeVast fills the video config from a parsed VAST inline: it sets duration and
 * video URL, appends tracking events, sets the click-through URL and adds verification vendors.
 * After that, isComplete reports true.
 */
package com.garleno.sdk.net.model;

import com.google.gson.annotations.SerializedName;
import com.garleno.sdk.AdType;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class InterstitialItem extends AdItem implements Serializable {

    @SerializedName("cardConfig")
    private CardConfig _cardConfig;

    @SerializedName("videoConfig")
    private VideoConfig _videoConfig;

    @Override
    public AdType getAdType() {
        return AdType.INTERSTITIAL;
    }

    @Override
    public CardConfig getCardConfig() {
        return _cardConfig;
    }

    @Override
    public EventUrls getEventUrls() {
        // Video events win whenever a video config exists, even if it has no events; the card
        // config is read only when there is no video config, so one of the two must be present.
        if (_videoConfig != null) {
            return _videoConfig.getEvents();
        }
        return _cardConfig.getEventUrls();
    }

    public VideoConfig getVideoConfig() {
        return _videoConfig;
    }

    /**
     * Reads the video config directly, so a video config must be set; it turns true once a video
     * URL arrives from JSON or from mergeVast.
     */
    public boolean isComplete() {
        return _videoConfig._videoUrl != null;
    }

    /**
     * Both the video config and the promoted item must already exist. Duration and URL overwrite
     * earlier values, while event URLs are merged into the existing ones.
     */
    public void mergeVast(Vast.Inline inline, String videoUrl) {
        _videoConfig._duration = inline.getDuration();
        _videoConfig._videoUrl = videoUrl;
        _videoConfig.mergeEvents(inline.getEventUrls());
        getPromotedItem().setClickThroughUrl(inline.getClickThroughUrl());
        addVerificationVendors(inline.getVerificationVendors());
    }

    public void setVideoConfig(VideoConfig videoConfig) {
        _videoConfig = videoConfig;
    }

    public static class VideoConfig implements Serializable {

        public static final String MUTE = "Mute";

        @SerializedName("duration")
        private Integer _duration;

        @SerializedName("eventUrls")
        private EventUrls _events;

        @SerializedName("skipOffset")
        private Integer _skipOffset;

        @SerializedName("vast")
        private String _vastRaw;

        @SerializedName("videoUrl")
        private String _videoUrl;

        @SerializedName("volumeMode")
        private String _volumeMode;

        /**
         * Returns -1 when the JSON has no duration, so callers can tell "unknown" apart from a
         * real length.
         */
        public int getDuration() {
            return _duration != null ? _duration : -1;
        }

        public EventUrls getEvents() {
            return _events;
        }

        public Integer getSkipOffset() {
            return _skipOffset;
        }

        public String getVastRawString() {
            return _vastRaw;
        }

        public String getVideoUrl() {
            return _videoUrl;
        }

        /**
         * Compares without regard to case, so "MUTE" or "mute" give true, while a null or any
         * other mode gives false.
         */
        public boolean isMute() {
            return MUTE.equalsIgnoreCase(_volumeMode);
        }

        /**
         * Appends to lists already present and keeps duplicates. An event with no list yet gets
         * the incoming list stored as is.
         */
        public void mergeEvents(EventUrls events) {
            if (_events == null) {
                _events = new EventUrls();
            }
            // Example: existing IMPRESSION=[a] merged with IMPRESSION=[b], CLICK=[c] gives
            // IMPRESSION=[a,b] and a new CLICK entry holding [c].
            for (Map.Entry<SdkEvent, List<String>> entry : events.asEnumMap().entrySet()) {
                SdkEvent k = entry.getKey();
                List<String> list = _events.getWithEnum(k);
                if (list == null) {
                    _events.putWithEnum(k, entry.getValue());
                } else {
                    list.addAll(entry.getValue());
                }
            }
        }

        public void setDuration(Integer duration) {
            _duration = duration;
        }

        public void setVastRawString(String vastRaw) {
            _vastRaw = vastRaw;
        }
    }
}
