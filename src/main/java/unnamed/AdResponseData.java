/*
 * Plain holder pairing a type string and an id with a JSON payload, filled through the constructor
 * and read back through getters.
 */
package unnamed;

import org.json.JSONObject;

public class AdResponseData {
    public String type;
    public String id;
    public JSONObject payload;

    public AdResponseData(String type, String id, JSONObject payload) {
        this.type = type;
        this.id = id;
        this.payload = payload;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
