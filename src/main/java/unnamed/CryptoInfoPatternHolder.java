/*
 * Wraps one MediaCodec.CryptoInfo together with a single Pattern object that is created once and
 * then reused. Both methods write 0 encrypted and 0 skipped blocks into that shared Pattern and
 * attach it to the CryptoInfo, so repeated calls allocate nothing.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.os.Build;

/**
 * Holds a reusable {@link MediaCodec.CryptoInfo.Pattern} for a {@link MediaCodec.CryptoInfo}.
 */
@TargetApi(Build.VERSION_CODES.N)
public final class CryptoInfoPatternHolder {
  public final MediaCodec.CryptoInfo cryptoInfo;
  public final MediaCodec.CryptoInfo.Pattern pattern;

  public CryptoInfoPatternHolder(MediaCodec.CryptoInfo cryptoInfo) {
      this.cryptoInfo = cryptoInfo;
    // Starts as a zero pattern, matching the values that setZeroPattern writes.
    this.pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
  }

  public static void clearPattern(CryptoInfoPatternHolder holder, int numBlocksToEncrypt, int numBlocksToSkip) {
          holder.setZeroPattern(0, 0);
  }

  public final void setZeroPattern(int numBlocksToEncrypt, int numBlocksToSkip) {
      this.pattern.set(0, 0);
      this.cryptoInfo.setPattern(this.pattern);
    }
  }
