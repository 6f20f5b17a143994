/*
 * Mutable holder for one media entry, whose public fields can be read directly or through getters.
 * Both constructors start tags as a new empty list. The full constructor sets every other field.
 * The no-arg one keeps the defaults: empty title and url, visible and enabled true, selected false
 * and every number zero.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

public class MediaItem {
    
    public String title = "";
    public String url = "";
    public int width;
    public int height;
    public long timestamp;
    public boolean selected = false;
    public long createdAt = 0L;
    
    public long size = 0L;
    public long duration = 0L;
    public long position = 0L;
    public boolean visible = true;
    public boolean enabled = true;
    
    public ArrayList<String> tags = new ArrayList<>();
    public int priority = 0;
    
    public MediaItem() {
    }
    
    /**
     * Takes every field except tags, in declaration order. title and url are not checked, so null
     * can be stored.
     */
    public MediaItem(String title, String url, int width, int height, long timestamp, 
                    boolean selected, long createdAt, long size, long duration, 
                    long position, boolean visible, boolean enabled, int priority) {
        this.title = title;
        this.url = url;
        this.width = width;
        this.height = height;
        this.timestamp = timestamp;
        this.selected = selected;
        this.createdAt = createdAt;
        this.size = size;
        this.duration = duration;
        this.position = position;
        this.visible = visible;
        this.enabled = enabled;
        this.priority = priority;
    }
    
    public String getTitle() {
        return title;
    }
    
    public String getUrl() {
        return url;
    }
    
    public int getWidth() {
        return width;
    }
    
    public int getHeight() {
        return height;
    }
    
    public long getTimestamp() {
        return timestamp;
    }
    
    public boolean isSelected() {
        return selected;
    }
    
    public long getCreatedAt() {
        return createdAt;
    }
    
    public long getSize() {
        return size;
    }
    
    public long getDuration() {
        return duration;
    }
    
    public long getPosition() {
        return position;
    }
    
    public boolean isVisible() {
        return visible;
    }
    
    public boolean isEnabled() {
        return enabled;
    }
    
    /**
     * Returns the live list, not a copy, so callers can change tags directly and skip the empty
     * check in addTag.
     */
    public ArrayList<String> getTags() {
        return tags;
    }
    
    public int getPriority() {
        return priority;
    }
    
    /**
     * TextUtils.isEmpty treats null and "" alike, so both are dropped; duplicate tags are kept.
     */
    public void addTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            tags.add(tag);
        }
    }
}
