/*
 * A Retrofit converter that reads the whole body as a string and parses it into a JSONArray. One
 * shared instance serves every call.
 */
package unnamed;

import java.io.IOException;

import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONException;
import retrofit2.Converter;

/** Reads a response body as a JSONArray. */
final class JsonArrayBodyConverter implements Converter<ResponseBody, JSONArray> {
    static final JsonArrayBodyConverter INSTANCE = new JsonArrayBodyConverter();

    @Override
    public JSONArray convert(ResponseBody value) throws IOException {
        try {
            return new JSONArray(value.string());
        } catch (JSONException e) {
            // Wrapping the error in IOException lets Retrofit report bad JSON as a failed call.
            throw new IOException(e);
        }
    }
}
