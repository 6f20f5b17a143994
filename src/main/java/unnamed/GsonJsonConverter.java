/*
 * Implements the JSON converter contract by handing each method to one default-configured Gson
 * instance, reading objects from strings or readers and writing them to strings.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.Reader;

public class GsonJsonConverter implements JsonSerialization.JsonConverter {
    /**
     * Created once per converter and reused by all three methods.
     */
    public final Gson gson = new Gson();

    @Override
    public <T> T fromJson(String json, Class<T> classObject) {
        return this.gson.fromJson(json, classObject);
    }

    @Override
    public String toJson(Object object) {
        return this.gson.toJson(object);
    }

    @Override
    public <T> T fromJsonReader(Reader reader, Class<T> classObject) {
        return this.gson.fromJson(reader, classObject);
    }
}
