package unnamed;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ConstantBitrateSeekMap;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.ts.AdtsReader;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

/**
 * Extracts AAC frames from an ADTS stream into a single audio track. Seeking works only when
 * constant-bitrate seeking is enabled and the input length is known.
 */
public final class AdtsExtractor implements Extractor {

    /**
     * Integer code of the "ID3" tag identifier.
     */
    public static final int ID3_HEADER_ID;
    private static final int ID3_HEADER_SIZE = 10;
    private static final int FLAG_ENABLE_CONSTANT_BITRATE_SEEKING = 1;
    /**
     * Sentinel for "unknown time"; it is compared against the reader's sample duration.
     */
    private static final long TIME_UNSET = -9223372036854775807L;
    private static final int RESULT_CONTINUE = 0;
    private static final int RESULT_END_OF_INPUT = -1;

    static {
        ExtractorsFactory factory = () -> new Extractor[]{new AdtsExtractor()};
        ID3_HEADER_ID = Util.getIntegerCodeForString("ID3");
    }

    public final AdtsReader adtsReader;
    public final ParsableByteArray inputBuffer;
    public final ParsableByteArray headerBuffer;
    public final ParsableBitArray headerBitArray;
    public final int flags;
    public final long timestampOffset;
    public ExtractorOutput output;
    public long timeUs;
    public int avgFrameSize;
    public boolean headersScanned;
    public boolean outputPrepared;
    public long dataStartPosition;
    public boolean seekMapSent;

    /**
     * Creates a new extractor for ADTS bitstreams.
     */
    public AdtsExtractor() {
        this(0L);
    }

    /**
     * Creates a new extractor for ADTS bitstreams.
     *
     * @param firstSampleTimestampUs The timestamp to adjust the first sample to.
     */
    public AdtsExtractor(long firstSampleTimestampUs) {
        this(firstSampleTimestampUs, 0);
    }

    /**
     * @param firstSampleTimestampUs The timestamp to adjust the first sample to.
     * @param flags                  Flags that control the extractor's behavior.
     */
    public AdtsExtractor(long firstSampleTimestampUs, int flags) {
        timestampOffset = firstSampleTimestampUs;
        timeUs = firstSampleTimestampUs;
        this.flags = flags;
        adtsReader = new AdtsReader(true);
        inputBuffer = new ParsableByteArray(2048);
        // Both fields use -1 to mean "not yet known": avgFrameSize is unknown until the header
        // scan, dataStartPosition until the first ID3 skip.
        avgFrameSize = -1;
        dataStartPosition = -1;
        headerBuffer = new ParsableByteArray(ID3_HEADER_SIZE);
        headerBitArray = new ParsableBitArray(headerBuffer.getData());
    }

    /**
     * Computes and returns the average bitrate in bits per second.
     *
     * @return avg Bitrate
     */

    public static int computeBitrate(final int avgframeSize, final long audioDurationUs) {
        // Gives bits per second from average frame bytes and frame duration. For example, 371
        // bytes at 23220 us gives 371*8*1000000/23220 = 127820. A zero duration throws
        // ArithmeticException.
        return (int) (avgframeSize * 8 * 1000000L / audioDurationUs);
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        // Accepts the stream once a fourth consecutive sync word is seen and the frames before it
        // total more than 188 bytes. A non-sync word resets both counts and restarts the scan one
        // byte later. The sniff gives up 8192 bytes past the ID3 tags.
        int startPos = skipId3Tag(input);
        int headerPos = startPos;
        int validFramesCount = 0;
        int validFramesSize = 0;
        while (true) {
            input.peekFully(headerBuffer.getData(), 0, 2);
            headerBuffer.setPosition(0);
            int syncBits = headerBuffer.readUnsignedShort();
            if (!AdtsReader.isAdtsSyncWord(syncBits)) {
                validFramesCount = 0;
                validFramesSize = 0;
                input.resetPeekPosition();
                if (++headerPos - startPos >= 8192) {
                    return false;
                }
                input.advancePeekPosition(headerPos);
            } else {
                validFramesCount += 1;
                if (validFramesCount >= 4 && validFramesSize > 188) {
                    return true;
                }
                input.peekFully(headerBuffer.getData(), 0, 4);
                headerBitArray.setPosition(14);
                int frameSize = headerBitArray.readBits(13);
                // The frame length includes the 6 bytes already peeked (2 + 4). A value of 6 or
                // less would not advance past this frame.
                if (frameSize <= 6) {
                    return false;
                }
                input.advancePeekPosition(frameSize - 6);
                validFramesSize += frameSize;
            }
        }
    }

    @Override
    public void init(ExtractorOutput output) {
        this.output = output;
        adtsReader.createTracks(output, new TsPayloadReader.TrackIdGenerator(0, 1));
        output.endTracks();
    }

    @Override
    public void seek(long position, long timeUs) {
        // The next read starts a new packet at the seek time plus the first-sample offset.
        outputPrepared = false;
        adtsReader.seek();
        this.timeUs = timestampOffset + timeUs;
    }

    @Override
    public void release() {
        // Do nothing
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition)
            throws IOException {
        long inputLength = input.getLength();
        // A length of -1 means unknown, and a constant-bitrate map cannot be built without it.
        boolean canUseConstantBitrateSeeking =
                (flags & FLAG_ENABLE_CONSTANT_BITRATE_SEEKING) != 0 && inputLength != -1;
        if (canUseConstantBitrateSeeking) {
            computeAverageFrameSize(input);
        }
        int bytesRead = input.read(inputBuffer.getData(), 0, 2048);
        boolean readEnded = bytesRead == -1;
        // This runs before the end-of-input return, so even an empty or short stream gets a seek
        // map.
        maybeOutputSeekMap(inputLength, canUseConstantBitrateSeeking, readEnded);
        if (readEnded) {
            return RESULT_END_OF_INPUT;
        }
        // Feed the data read to the reader.
        inputBuffer.setPosition(0);
        inputBuffer.setLimit(bytesRead);
        // A packet is started only on the first read after init or a seek.
        if (!outputPrepared) {
            adtsReader.packetStarted(timeUs, 4);
            outputPrepared = true;
        }
        adtsReader.consume(inputBuffer);
        return RESULT_CONTINUE;
    }

    /**
     * Computes the seek map, and writes it to the {@link #output}. If a seek map was already
     * written, then this call has no effect.
     *
     * @param inputLength                   The length of the input stream in bytes, or -1 if the
     *                                      length of the stream is not known.
     * @param canUseConstantBitrateSeeking  Whether to use a {@link ConstantBitrateSeekMap} if the
     *                                      stream has a valid average frame size. If false a {@link SeekMap} that does not support seeking is
     *                                      output instead.
     * @param seekMapDataEndReached         Whether the data end position for the seek map has been read from
     *                                      the input.
     */
    public final void maybeOutputSeekMap(
            long inputLength, boolean canUseConstantBitrateSeeking, boolean seekMapDataEndReached) {
        // The seek map is output at most once per extractor.
        if (seekMapSent) {
            return;
        }
        boolean canProduceSeekMap = canUseConstantBitrateSeeking && avgFrameSize > 0;
        // Waits for the sample duration unless input has ended; at end of input without a
        // duration, it falls back to an unseekable map.
        if (canProduceSeekMap
                && adtsReader.getSampleDurationUs() == TIME_UNSET
                && !seekMapDataEndReached) {
            // Wait until the sample duration is known.
            return;
        }

        ExtractorOutput extractorOutput = Assertions.checkNotNull(output);
        if (canProduceSeekMap && adtsReader.getSampleDurationUs() != TIME_UNSET) {
            extractorOutput.seekMap(createSeekMap(inputLength));
        } else {
            extractorOutput.seekMap(new SeekMap.Unseekable(TIME_UNSET));
        }
        seekMapSent = true;
    }

    /**
     * Peeks at the start of the input to compute and store the average frame size, setting {@link
     * #headersScanned} to true. {@link #avgFrameSize} is set to -1 if no valid frame is found. If the
     * input is at position 0, any ID3 tag is skipped first. The peek position is reset afterwards.
     *
     * @param input The {@link ExtractorInput} from which to read data.
     * @throws IOException          If an error occurs reading data from the input.
     */
    public final void computeAverageFrameSize(ExtractorInput input)
            throws IOException {
        // The scan runs once per extractor; seek() does not reset headersScanned.
        if (headersScanned) {
            return;
        }
        avgFrameSize = -1;
        input.resetPeekPosition();
        // ID3 tags are skipped only when reading from the very start of the input.
        if (input.getPosition() == 0) {
            skipId3Tag(input);
        }
        long totalFrameSize = 0;
        int numFramesRead = 0;
        while (input.peekFully(headerBuffer.getData(), 0, 2, true)) {
            headerBuffer.setPosition(0);
            int header = headerBuffer.readUnsignedShort();
            if (!AdtsReader.isAdtsSyncWord(header)) {
                // No sync word: the frames read so far are not counted.
                numFramesRead = 0;
                break;
            }
            // With allowEndOfInput set, a truncated stream ends the scan and keeps the frames
            // counted so far.
            if (!input.peekFully(headerBuffer.getData(), 0, 4, true)) {
                break;
            }
            headerBitArray.setPosition(14);
            int frameSize = headerBitArray.readBits(13);
            if (frameSize <= 6) {
                // The flag is set before throwing so that a later read does not scan again.
                headersScanned = true;
                throw new ParserException("Malformed ADTS stream");
            }
            totalFrameSize += frameSize;
            // The scan stops after 1000 frames to bound peeking.
            if (++numFramesRead == 1000) {
                break;
            }
            if (!input.advancePeekPosition(frameSize - 6, true)) {
                break;
            }
        }
        input.resetPeekPosition();
        if (numFramesRead > 0) {
            // For example, frames of 300, 310 and 320 bytes average to 310.
            avgFrameSize = (int) (totalFrameSize / numFramesRead);
        } else {
            avgFrameSize = -1;
        }

        headersScanned = true;
    }

    /**
     * Creates a {@link ConstantBitrateSeekMap} based on the average frame size.
     *
     * @param inputLength The length of the stream in bytes.
     * @return A {@link SeekMap} that defines this stream.
     */
    public final SeekMap createSeekMap(long inputLength) {
        // Callers reach this only with avgFrameSize > 0 and a known sample duration.
        int bitrate = computeBitrate(avgFrameSize, adtsReader.getSampleDurationUs());
        return new ConstantBitrateSeekMap(inputLength, dataStartPosition, bitrate, avgFrameSize);
    }

    /**
     * Peeks past the ID3 tags at the start of the {@code input}, leaving the peek position just
     * after them. If the input has no ID3 header, the peek position is left at the start.
     *
     * <p>Note: When the input {@link ExtractorInput} has an ID3 Tag, it is possible to have multiple
     * headers.
     *
     * @return Total length of the ID3 tags in bytes.
     */
    public final int skipId3Tag(ExtractorInput input) throws IOException {
        // Each tag adds 10 header bytes plus its synchsafe size; one tag of size 1014 gives 1024.
        // Only the first call records dataStartPosition.
        int initialpeekPosition = 0;
        int totalTagSize = initialpeekPosition;
        while (true) {
            input.peekFully(headerBuffer.getData(), 0, ID3_HEADER_SIZE);
            headerBuffer.setPosition(0);
            if (headerBuffer.readUnsignedInt24() != ID3_HEADER_ID) {
                break;
            }
            // This skips the version and flags bytes, leaving the 4-byte synchsafe size.
            headerBuffer.skipBytes(3);
            // Determine the tag size.
            int skipTagSize = headerBuffer.readSynchSafeInt();
            // Update total ID3 tag size.
            totalTagSize += ID3_HEADER_SIZE + skipTagSize;
            // Skip the tag and update the peek position.
            input.advancePeekPosition(skipTagSize);
        }
        // Not an ID3 Tag.
        input.resetPeekPosition();
        // This leaves the peek position just after all tags.
        input.advancePeekPosition(totalTagSize);

        if (dataStartPosition == -1) {
            dataStartPosition = totalTagSize;
        }
        return totalTagSize;
    }

}
