package unnamed;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

/** Sends a JSONObject or JSONArray as the JSON request body. */
final class JsonRequestBodyConverter implements Converter<Object, RequestBody> {
    static final JsonRequestBodyConverter INSTANCE = new JsonRequestBodyConverter();
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public RequestBody convert(Object value) {
        // A JSONObject or JSONArray gives its compact JSON text; any other object is sent as its
        // toString().
        return RequestBody.create(JSON, value.toString());
    }
}
