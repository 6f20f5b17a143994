/*
 * AutoValue value type holding a timestamp, RequestConfig and RequestContext; the generated
 * AutoValue_Snapshot supplies equals, hashCode and toString from these three values.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class Snapshot {
  /** Creates a new instance of {@link Snapshot}. */
  public static Snapshot create(
      long timeStamp, RequestConfig payload, RequestContext metadata) {
    return new AutoValue_Snapshot(timeStamp, payload, metadata);
  }

  public abstract long getTimestamp();

  public abstract RequestConfig getPayload();

  public abstract RequestContext getMetadata();
}
