/*
 * Groups MediaStream objects with a quality, priority, sort order, enabled flag, provider metadata
 * and a MediaItem, all set by the constructor, while title and url come later through setters.
 * addStream builds the list and a fallback default, and getPreferredStream picks the stream to use
 * from them.
 */
package unnamed;

import java.util.ArrayList;

public class MediaGroup {
    public String url;
    public String title;
    public ArrayList<MediaStream> streams = new ArrayList<>();
    public MediaStream defaultStream;
    public int quality;
    public int priority;
    public boolean enabled;
    public int sortOrder;
    public NodeMetadata provider;
    public MediaItem config;

    public MediaGroup(int quality, boolean enabled, int priority, int sortOrder,
                      NodeMetadata provider,
                      MediaItem config) {
        this.quality = quality;
        this.enabled = enabled;
        this.priority = priority;
        this.sortOrder = sortOrder;
        this.provider = provider;
        this.config = config;
    }

    /**
     * Null streams are dropped. The first stream added becomes the default, and any later stream
     * of rank 0 replaces it, so the last rank-0 stream wins: ranks 2, 0, 0 leave the third as
     * default.
     */
    public void addStream(MediaStream stream) {
        if (stream != null) {
            this.streams.add(stream);
            if (this.defaultStream == null) {
                this.defaultStream = stream;
            } else if(stream.getRank() == 0){
                this.defaultStream = stream;
            }
        }
    }

    public String getTitle() {
        return title;
    }

    /**
     * Scans in insertion order for a stream that reports itself preferred; with none, returns the
     * default, which is null if no stream was ever added.
     */
    public MediaStream getPreferredStream() {
        for (MediaStream stream : streams) {
            if (stream.isPreferred()) {
                return stream;
            }
        }
        return defaultStream;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getUrl() {
        return url;
    }

    public int getQuality() {
        return quality;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public MediaItem getConfig() {
        return config;
    }

    public NodeMetadata getProvider() {
        return provider;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
