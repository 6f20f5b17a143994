/*
 * A Retrofit converter factory for org.json types. JSONObject and JSONArray request bodies share
 * one converter, and each response type gets its own.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {
  public static JsonConverterFactory create() {
    return new JsonConverterFactory();
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(
      Type type,
      Annotation[] parameterAnnotations,
      Annotation[] methodAnnotations,
      Retrofit retrofit) {
    // The types are compared by exact class, so subclasses and parameterised types do not match.
    // Returning null lets Retrofit try the next registered factory.
    if (type == JSONObject.class || type == JSONArray.class) {
      return JsonRequestBodyConverter.INSTANCE;
    }
    return null;
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(
      Type type, Annotation[] annotations, Retrofit retrofit) {
    // Only JSONObject and JSONArray responses are handled here; any other type returns null.
    if (type == JSONObject.class) {
      return JsonObjectBodyConverter.INSTANCE;
    }
    if (type == JSONArray.class) {
      return JsonArrayBodyConverter.INSTANCE;
    }
    return null;
  }
}
