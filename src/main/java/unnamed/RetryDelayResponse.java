/*
 * A value type holding a wait time in milliseconds; parse reads it from a JSON object.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import com.google.auto.value.AutoValue;

import java.io.IOException;
import java.io.Reader;

@AutoValue
public abstract class RetryDelayResponse {

  /** The next request wait millis. */
  public abstract long getNextRequestWaitMillis();

  /**
   * Creates a new {@code RetryDelayResponse} instance with the given parameters.
   */
  public static RetryDelayResponse create(long nextRequestWaitMillis) {
    return new AutoValue_RetryDelayResponse(nextRequestWaitMillis);
  }

  public static RetryDelayResponse parse (Reader reader) throws IOException {
    JsonReader jsonReader = new JsonReader(reader);
    try {
      // The input must be a JSON object. The first nextRequestWaitMillis field found is returned
      // at once, and later fields are not read.
      jsonReader.beginObject();
      while (jsonReader.hasNext()) {
        if (jsonReader.nextName().equals("nextRequestWaitMillis")) {
          // The value may be a JSON string or a number: "1500" and 1500 both give 1500. A
          // non-numeric string throws NumberFormatException.
          if (jsonReader.peek() == JsonToken.STRING) {
            return create(Long.parseLong(jsonReader.nextString()));
          } else {
            return create(jsonReader.nextLong());
          }
        }
        // ignore other fields
        jsonReader.skipValue();
      }
      // Reached only when the object ends without the field.
      throw new IOException("Response is missing nextRequestWaitMillis field.");
    } finally {
      // Closing the JsonReader also closes the given Reader, on every path out of this method.
      jsonReader.close();
    }
  }
}
