// Stands in for the VAST document model of the GarleNo ad SDK, which no registry serves; written from the calls of the SDK's files in the app.
package com.garleno.sdk.net.model;

import com.garleno.sdk.net.model.vast.MediaFileItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A VAST document read into its ads: the InLine ads and the Wrappers that point at further
 * documents.
 */
public class Vast implements Serializable {
    private final List<Inline> inlines = new ArrayList<>();
    private final List<Wrapper> wrappers = new ArrayList<>();

    public List<Inline> getInlines() {
        return inlines;
    }

    public List<Wrapper> getWrappers() {
        return wrappers;
    }

    /** Adds an InLine ad. */
    public void b(Inline inline) {
        inlines.add(inline);
    }

    /** Adds a Wrapper. */
    public void c(Wrapper wrapper) {
        wrappers.add(wrapper);
    }

    /**
     * What an InLine or Wrapper carries: its event URLs and verification vendors, and the
     * Wrapper it was reached through.
     */
    public static class VastCarriageObject implements Serializable {
        private final EventUrls eventUrls = new EventUrls();
        private final List<AdItem.VerificationVendor> verificationVendors = new ArrayList<>();
        private VastCarriageObject parent;

        public EventUrls getEventUrls() {
            return eventUrls;
        }

        public List<AdItem.VerificationVendor> getVerificationVendors() {
            return verificationVendors;
        }

        public void setParent(VastCarriageObject parent) {
            this.parent = parent;
        }

        /** Appends the URLs to the event's list; no list adds nothing. */
        public void addEvents(SdkEvent event, List<String> urls) {
            if (urls == null) {
                return;
            }
            List<String> list = eventUrls.getWithEnum(event);
            if (list == null) {
                eventUrls.putWithEnum(event, new ArrayList<>(urls));
            } else {
                list.addAll(urls);
            }
        }

        public void addEvents(Map<SdkEvent, List<String>> events) {
            for (Map.Entry<SdkEvent, List<String>> entry : events.entrySet()) {
                addEvents(entry.getKey(), entry.getValue());
            }
        }

        public void addVerificationVendors(List<AdItem.VerificationVendor> vendors) {
            verificationVendors.addAll(vendors);
        }
    }

    /**
     * An InLine ad: its click-through URL, duration in seconds and media files.
     */
    public static class Inline extends VastCarriageObject {
        private String clickThroughUrl;
        private int duration;
        private List<MediaFileItem> mediaFiles = new ArrayList<>();

        public String getClickThroughUrl() {
            return clickThroughUrl;
        }

        public void setClickThroughUrl(String clickThroughUrl) {
            this.clickThroughUrl = clickThroughUrl;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public List<MediaFileItem> getMediaFiles() {
            return mediaFiles;
        }

        public void setMediaFiles(List<MediaFileItem> mediaFiles) {
            this.mediaFiles = mediaFiles;
        }
    }

    /**
     * A Wrapper: the URL of the VAST document it points at.
     */
    public static class Wrapper extends VastCarriageObject {
        private String wrapperUrl;

        public String getWrapperUrl() {
            return wrapperUrl;
        }

        public void setWrapperUrl(String wrapperUrl) {
            this.wrapperUrl = wrapperUrl;
        }
    }
}
