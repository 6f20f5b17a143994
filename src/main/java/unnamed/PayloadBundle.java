package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class PayloadBundle {

  /** The request payload. */
  public abstract byte[] getPayload();

  /** The request items. */
  public abstract Iterable<EventRecord> getItems();

  /**
   * Creates a new {@code PayloadBundle.Builder} instance.
   */
  public static Builder builder() {
    return new AutoValue_PayloadBundle.Builder();
  }

  /**
   * Builder for {@code PayloadBundle}.
   */
  @AutoValue.Builder
  public abstract static class Builder {

    /**
     * Sets the request payload.
     */
    public abstract Builder setPayload(byte[] payload);

    /**
     * Sets the request items.
     */
    public abstract Builder setItems(Iterable<EventRecord> items);

    /**
     * Returns a new {@code PayloadBundle} instance
     * from the contents of this builder object.
     */
    public abstract PayloadBundle build();
  }
}
