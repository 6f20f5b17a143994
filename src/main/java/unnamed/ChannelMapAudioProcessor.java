package unnamed;

import androidx.media2.exoplayer.external.audio.AudioProcessor;
import androidx.media2.exoplayer.external.audio.BaseAudioProcessor;
import androidx.media2.exoplayer.external.util.Assertions;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * An {@link AudioProcessor} for converting audio input with any number of channels into output with
 * any number of channels by re-ordering, duplicating and discarding channels.
 */
public final class ChannelMapAudioProcessor extends BaseAudioProcessor {

  private int[] requestedChannelMap;
  private boolean isRemapping;
  private int[] activeChannelMap;

  /**
   * Sets the channel map. It takes effect on the next call to {@link #configure}.
   *
   * @param channelMap The mapping from input to output channel indices, or {@code null} to create
   *     an identity map that passes the channels out unchanged.
   */
  public void setChannelMap(int[] channelMap) {
    requestedChannelMap = channelMap;
  }

  @Override
  public boolean isActive() {
    return isRemapping;
  }

  @Override
  public int getOutputChannelCount() {
    // When no map is active, output keeps the input channel count.
    return (activeChannelMap == null) ? channelCount : activeChannelMap.length;
  }

  @Override
  public boolean configure(int sampleRate, int channelCount, int encoding)
      throws AudioProcessor.UnhandledFormatException {
    // The new map is compared with the previous one first, because switching maps changes the
    // output even when the format is the same.
    boolean outputChannelsChanged = !Arrays.equals(requestedChannelMap, activeChannelMap);
    activeChannelMap = requestedChannelMap;

    if (activeChannelMap == null) {
      isRemapping = false;
      return outputChannelsChanged;
    }

    // only 16-bit PCM is supported
    if (encoding != 2) {
      throw new AudioProcessor.UnhandledFormatException(sampleRate, channelCount, encoding);
    }

    // Returns false when neither the map nor the format changed.
    if (!outputChannelsChanged && !setInputFormat(sampleRate, channelCount, encoding)) {
      return false;
    }

    // The processor stays inactive only for an identity map of the same length. For example, {0,1}
    // on stereo is a pass-through, while {1,0} or {0} remaps.
    isRemapping = channelCount != activeChannelMap.length;
    for (int i = 0; i < activeChannelMap.length; i++) {
      int channelIndex = activeChannelMap[i];
      // Each index must name an existing input channel.
      if (channelIndex >= channelCount) {
        throw new AudioProcessor.UnhandledFormatException(sampleRate, channelCount, encoding);
      }
      isRemapping |= channelIndex != i;
    }
    return true;
  }

  @Override
  public void queueInput(ByteBuffer inputBuffer) {
    int[] channelMap = Assertions.checkNotNull(activeChannelMap);
    int position = inputBuffer.position();
    int limit = inputBuffer.limit();
    // Frames of 16-bit samples. 4800 bytes of stereo input make 1200 frames, and with a 1-channel
    // map that gives 2400 output bytes.
    int frameCount = (limit - position) / (2 * channelCount);
    int outputSize = frameCount * channelMap.length * 2;
    ByteBuffer buffer = replaceOutputBuffer(outputSize);
    while (position < limit) {
      for (int channelIndex : channelMap) {
        // Reads with absolute positions, so the input position only moves once, after the loop.
        buffer.putShort(inputBuffer.getShort(position + 2 * channelIndex));
      }
      position += channelCount * 2;
    }
    ((Buffer) inputBuffer).position(limit);
    ((Buffer) buffer).flip();
  }

  /** Resets the processor to its unconfigured state. */
  @Override
  public void onReset() {
    activeChannelMap = null;
    requestedChannelMap = null;
    isRemapping = false;
  }
}
