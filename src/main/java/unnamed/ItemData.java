/*
 * Mutable record for one item from a named source. It holds text fields, a done flag, four JSON
 * maps (attributes, extras, params, headers), and retry and timeout settings. Every constructor
 * sets key from the source name. The put methods write into whichever maps are current and print
 * any JSONException instead of throwing it. The copy constructor shares the original's map objects
 * rather than duplicating them, so a put on either object appears in both.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemData {
    public String description;
    public boolean done;
    public JSONObject extras;
    public JSONObject attributes;
    public JSONObject params;
    public JSONObject headers;
    /**
     * The non-copy constructors start timeoutMs, maxRetries and retryCount at -1; the copy
     * constructor carries over the original's values.
     */
    public int timeoutMs;
    public int maxRetries;
    public int retryCount;
    public String key;
    public String sourceName;
    public String label;
    public String title;

    /**
     * Starts with empty JSON maps, so the put methods work right away; key and label both equal
     * sourceName.
     */
    public ItemData(String sourceName){
        this.sourceName = sourceName;
        this.key = sourceName;
        this.label = sourceName;
        attributes = new JSONObject();
        extras = new JSONObject();
        params = new JSONObject();
        headers = new JSONObject();
        retryCount = -1;
        maxRetries = -1;
        timeoutMs = -1;

    }

    /**
     * Key comes from the original's source name, not its key. Description, title and done are not
     * copied and stay null, null and false.
     */
    public ItemData(ItemData itemData) {
        this.sourceName = itemData.getSourceName();
        this.key = itemData.getSourceName();
        this.label = itemData.getLabel();
        this.attributes = itemData.getAttributes();
        this.extras = itemData.getExtras();
        this.params = itemData.getParams();
        this.headers = itemData.getHeaders();
        this.retryCount = itemData.getRetryCount();
        this.maxRetries = itemData.getMaxRetries();
        this.timeoutMs = itemData.getTimeoutMs();
    }



    /**
     * The maps are stored exactly as passed; if any is null, the matching put method throws
     * NullPointerException.
     */
    public ItemData(String sourceName, String label, JSONObject headers, JSONObject attributes, JSONObject extras, JSONObject params){
        this.sourceName = sourceName;
        this.key = sourceName;
        this.label = label;
        this.attributes = attributes;
        this.extras = extras;
        this.params = params;
        this.headers = headers;
        retryCount = -1;
        maxRetries = -1;
        timeoutMs = -1;
    }




    public String getDescription() {
        return description;
    }

    public JSONObject getHeaders() {
        return headers;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public JSONObject getParams() {
        return params;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public String getKey() {
        return key;
    }



    public String getSourceName(){
        return sourceName;
    }

    public String getLabel() {
        return label;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public JSONObject getAttributes() {
        return attributes;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFinished() {
        return done;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /**
     * If the put throws JSONException, the trace is printed and the entry is not stored.
     */
    public void putParam(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void putExtra(String key, Object value) {
        try {
            extras.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public void setFinished(boolean finished) {
        this.done = finished;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void putAttribute(String key, Object value) {
        try {
            attributes.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setAttributes(JSONObject attributes) {
        this.attributes = attributes;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
