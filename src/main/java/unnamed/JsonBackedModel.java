/*
 * Holds a label and nested settings marked as JSON fields; the constructor fills the object by
 * passing its JSONObject to the inherited fromJson.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBackedModel extends JsonModel {

    @JsonField
    public String label;

    public String getLabel() {
        return label;
    }

    public SettingsModel getSettings() {
        return settings;
    }

    @JsonField
    public SettingsModel settings;

    public JsonBackedModel(JSONObject json)
            throws IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException, JSONException {

        // Any reflection or JSON error from fromJson propagates out of the constructor.
        fromJson(json);
    }
}
