/*
 * A Retrofit converter that reads the whole body as a string and parses it into a JSONObject. One
 * shared instance serves every call.
 */
package unnamed;

import java.io.IOException;

import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Converter;

/** Reads a response body as a JSONObject. */
final class JsonObjectBodyConverter implements Converter<ResponseBody, JSONObject> {
    static final JsonObjectBodyConverter INSTANCE = new JsonObjectBodyConverter();

    @Override
    public JSONObject convert(ResponseBody value) throws IOException {
        try {
            return new JSONObject(value.string());
        } catch (JSONException e) {
            // Wrapping the error in IOException lets Retrofit report bad JSON as a failed call.
            throw new IOException(e);
        }
    }
}
