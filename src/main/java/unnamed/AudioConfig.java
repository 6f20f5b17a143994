package unnamed;

import android.annotation.TargetApi;
import android.media.AudioAttributes;

/**
 * Audio settings that produce a cached {@link AudioAttributes} instance.
 */
public final class AudioConfig {

  /**
   * A builder for {@link AudioConfig} instances.
   */
  public static final class Builder {

    public int contentType;
    public int flags;
    public int usage;

    /**
     * Creates an instance with default values for {@code #setContentType}, {@link #setFlags} and
     * {@link #setUsage}.
     */
    public Builder() {
      // usage starts at 1 and the other two at 0. DEFAULT is built from exactly these values.
      contentType = 0;
      flags = 0;
      usage = 1;
    }

    /**
     * Sets {@link #contentType}
     */
    public Builder setContentType(int contentType){
      this.contentType = contentType;
      return this;
    }

    /**
     * Sets {@link #flags}
     */
    public Builder setFlags(int flags){
      this.flags = flags;
      return this;
    }

    /**
     * Sets {@link #usage}
     */
    public Builder setUsage(int usage){
      this.usage = usage;
      return this;
    }

    /**
     * Creates an audio config.
     */
    public AudioConfig build2() {
      return new AudioConfig(contentType, flags, usage);
    }

  }

  /**
   * The default audio config.
   */
  public static final AudioConfig DEFAULT = new Builder().build2();

  /** The content type. One of the content types of {@link android.media.AudioAttributes}. */
  public final int contentType;

  /** The audio flags. A bitmask composed from the flags defined in
   * {@link android.media.AudioAttributes}. */
  public final int flags;

  /** The usage. One of the usages defined in
   * {@link android.media.AudioAttributes}. */
  public final int usage;

  /**
   * A cache filled by getAudioAttributes. It is left out of equals and hashCode.
   */
  public AudioAttributes attributes;

  public AudioConfig(int contentType, int flags, int usage) {
    this.contentType = contentType;
    this.flags = flags;
    this.usage = usage;
  }

  /**
   * Returns a new {@link AudioAttributes} instance using the settings in this {@link
   * AudioConfig}. The returned instance is cached so that the same {@link AudioAttributes}
   * instance is returned for multiple calls.
   */
  @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
  public AudioAttributes getAudioAttributes() {
    // Built only when the field is null. Later calls return the same instance until the field is
    // cleared. AudioAttributes needs API 21 or newer.
    if (attributes == null) {
      attributes =
          new AudioAttributes.Builder()
              .setContentType(contentType)
              .setFlags(flags)
              .setUsage(usage)
              .build();
    }
    return attributes;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AudioConfig other = (AudioConfig) o;
    // Equality uses only the three settings, matching hashCode.
    return contentType == other.contentType && flags == other.flags && usage == other.usage;
  }

  @Override
  public int hashCode() {
    // Worked example for the defaults (0, 0, 1): 17*31 = 527, 527*31 = 16337, 16337*31 + 1 =
    // 506448.
    int result = 17;
    result = 31 * result + contentType;
    result = 31 * result + flags;
    result = 31 * result + usage;
    return result;
  }

}
