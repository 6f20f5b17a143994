/*
 * Finds seek positions in an MPEG-PS stream by binary search over pack SCR timestamps. SeekerBase
 * drives the search, and PsReader answers each probe. The reader peeks up to 20000 bytes at the
 * current input position, walks pack headers, and reports whether the target time lies before,
 * inside or after that window. The reader's shared packetBuffer is reused across probes and
 * emptied by onSeekFinished.
 */
package unnamed;

import java.io.IOException;

/**
 * Binary search seeker for MPEG-PS streams, using the SCR values of pack headers as timestamps.
 */
public final class PsBinarySeeker extends SeekerBase {

  public PsBinarySeeker(ByteSource dataSource, long inputLength, long durationUs) {
      // The PsReader reads from the same dataSource, whose adjustTimestamp converts raw SCR values
      // during the scan.
      super(
              new SeekerBase.DefaultTimestampConverter(),
              new PsReader(dataSource),
              inputLength,
              0,
              inputLength + 1,
              0,
              durationUs,
              188,
              1000);
  }

  /**
   * Reads without advancing any position, which lets callers test for a start code before
   * consuming it.
   */
  public static int peekBigEndianInt(byte[] packetBuffer, int readOffset) {
      return readBigEndianInt(packetBuffer, readOffset);
  }

  public static int readBigEndianInt(byte[] readBuffer, int readOffset) {
    // Masking each byte with 0xFF stops sign extension. For example, bytes 00 00 01 BA give 0x1BA,
    // which is 442, the pack start code.
    return ((0xFF & readBuffer[readOffset]) << 24)
        | ((0xFF & readBuffer[readOffset + 1]) << 16)
        | ((0xFF & readBuffer[readOffset + 2]) << 8)
        | (0xFF & readBuffer[readOffset + 3]);
  }

  public static final class PsReader implements SeekerBase.TimestampFinder {

      public final ByteSource dataSource;
      public final ParsableBytes packetBuffer;

    public PsReader(ByteSource dataSource) {
        this.dataSource = dataSource;
        packetBuffer = new ParsableBytes();
    }

    @Override
    public void onSeekFinished() {
      packetBuffer.resetData(MediaUtil.EMPTY_BYTE_ARRAY);
    }

    @Override
    public SeekerBase.TimestampResult searchForTimestamp(MediaInput input, long targetTimestampUs, SeekerBase.FrameHolder peek)
        throws IOException, InterruptedException {
      long inputPosition = input.getPosition();
      // Peeking leaves the input position unchanged, so the seeker is free to reposition after
      // each probe.
      int bytesRead = (int) Math.min(20000L, input.getLength() - inputPosition);

      packetBuffer.reset(bytesRead);
      input.peekFully(packetBuffer.data, 0, bytesRead);
      return scanForTimestamp(packetBuffer, targetTimestampUs, inputPosition);
    }

    public final SeekerBase.TimestampResult scanForTimestamp(
        ParsableBytes packetBuffer, long targetTimestampUs, long inputPosition) {
      // -9223372036854775807L marks an unset time
      int startOfLastPacketPosition = -1;
      int endOfLastPacketPosition = -1;
      long lastScrTimeUs = -9223372036854775807L;

      // Four bytes are needed to read a start code; a shorter tail ends the scan.
      while (packetBuffer.bytesLeft() >= 4) {
        int startCode = peekBigEndianInt(packetBuffer.data, packetBuffer.getPosition());

        // 442 is the pack start code
        if (startCode != 442) {
          // Moves forward one byte at a time to resynchronise on the next start code.
          packetBuffer.skipBytes(1);
          continue;
        }

        // Skip the startcode
        packetBuffer.skipBytes(4);

        long currentScrTimeUs = PsScrReader.readScrValueFromPack(packetBuffer);

        // Packs whose SCR is unset still have their headers skipped, but they do not count as
        // timestamps.
        if (currentScrTimeUs != -9223372036854775807L) {
          long timeUs = dataSource.adjustTimestamp(currentScrTimeUs);
          if (timeUs > targetTimestampUs) {
            // The target lies before this pack. If no earlier pack was seen, it lies before the
            // window (overestimated). Otherwise the previous pack's recorded position is the
            // answer.
            return lastScrTimeUs == -9223372036854775807L
                ? SeekerBase.TimestampResult.overestimated(timeUs, inputPosition)
                : SeekerBase.TimestampResult.targetFoundAt(inputPosition + startOfLastPacketPosition);
          } else if (100000 + timeUs > targetTimestampUs) {
            return SeekerBase.TimestampResult.targetFoundAt(inputPosition + packetBuffer.getPosition());
          }
          lastScrTimeUs = timeUs;
          startOfLastPacketPosition = packetBuffer.getPosition();
        }

        // The end position is recorded for the underestimated result, so the next probe starts
        // past this pack.
        skipPackHeaders(packetBuffer);
        endOfLastPacketPosition = packetBuffer.getPosition();
      }

      if (lastScrTimeUs != -9223372036854775807L) {
        // Every timestamp in the window lies before the target, so the search moves forward from
        // the end of the last pack.
        return SeekerBase.TimestampResult.underestimated(lastScrTimeUs, inputPosition + endOfLastPacketPosition);
      } else {
        return SeekerBase.TimestampResult.NO_TIMESTAMP_IN_RANGE;
      }
    }

    /**
     * Skips the rest of a pack header, an optional system header and the packets that follow it.
     *
     * @param payload Payload whose position is just after the pack start code.
     */
    public static void skipPackHeaders(ParsableBytes payload) {
      // The limit is used as the fallback position, so any truncated header moves to the end of
      // the data and stops the outer scan loop.
      int startPosition = payload.limit();
      if (payload.bytesLeft() < 10) {
        // Header is too small
        payload.setPosition(startPosition);
        return;
      }

      payload.skipBytes(9);
      // Only the low 3 bits hold the stuffing length, so 0 to 7 bytes follow.
      int packStuffingLength = payload.readUnsignedByte() & 0x07;
      if (payload.bytesLeft() < packStuffingLength) {
        // Header is too small
        payload.setPosition(startPosition);
        return;
      }

      payload.skipBytes(packStuffingLength);
      if (payload.bytesLeft() < 4) {
        // Header is too small
        payload.setPosition(startPosition);
        return;
      }

      // 443 is the system header start code
      if (peekBigEndianInt(payload.data, payload.getPosition()) == 443) {
        payload.skipBytes(4);

        // The two-byte length counts the bytes after it, which is why they can be skipped in one
        // step.
        int systemHeaderLength = payload.readUnsignedShort();
        if (payload.bytesLeft() < systemHeaderLength) {
          // Header is too small
          payload.setPosition(startPosition);
          return;
        }
        payload.skipBytes(systemHeaderLength);
      }

      while (payload.bytesLeft() >= 4) {
        int startCode = peekBigEndianInt(payload.data, payload.getPosition());

        // Stop at the next pack start code (442), the program end code (441) or a non start code
        if (startCode == 442 || startCode == 441 || startCode >>> 8 != 0x01) {
          break;
        }

        payload.skipBytes(4);

        // Skip the packet contents
        if (payload.bytesLeft() < 2) {
          // Header is too small
          payload.setPosition(startPosition);
          return;
        }

        int headerLength = payload.readUnsignedShort();

        // Clamping to the limit stops a length that runs past the peeked data from moving the
        // position beyond it.
        payload.setPosition(Math.min(payload.limit(), payload.getPosition() + headerLength));
      }
    }
  }
}
