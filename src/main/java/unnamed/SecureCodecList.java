/*
 * Exposes the platform codec list, either all codecs or only regular ones, and reports secure
 * playback support for each capability set. The info array is fetched on first use and reused
 * after that.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * {@link MediaCodecList} wrapper that loads the codec list lazily.
 */
@TargetApi(21)
public final class SecureCodecList implements CodecListSource {

  public final int codecListKind;

  public MediaCodecInfo[] codecInfos;

  /**
   * True selects ALL_CODECS; false selects REGULAR_CODECS.
   */
  public SecureCodecList(boolean includeSecureCodecs) {
    codecListKind =
        includeSecureCodecs ? MediaCodecList.ALL_CODECS : MediaCodecList.REGULAR_CODECS;
  }

  @Override
  public final MediaCodecInfo getCodecInfo(int index) {
    ensureCodecInfos();
    // An index outside 0 to getCodecCount()-1 throws ArrayIndexOutOfBoundsException.
    return codecInfos[index];
  }

  @Override
  public final int getCodecCount() {
    ensureCodecInfos();
    return codecInfos.length;
  }

  @Override
  public final boolean isSecureDecoderRequired() {
    return true;
  }

  @Override
  public final boolean isSecurePlaybackSupported(String mimeType,
      MediaCodecInfo.CodecCapabilities capabilities) {
    return capabilities.isFeatureSupported(
        MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback);
  }

  /**
   * Both accessors call this first, so the list is built by whichever of them runs first.
   */
  public final void ensureCodecInfos() {
    if (codecInfos == null) {
      codecInfos = new MediaCodecList(codecListKind).getCodecInfos();
    }
  }

}
