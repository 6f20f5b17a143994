/*
 * Splits an AC-3 byte stream into frames and writes them to an ExoPlayer TrackOutput.
 * onChunkLoaded must run first, since it creates the output and the format id that later steps
 * use. onStart resets the parser, and onProgress sets the timestamp for the next frame.
 * onFormatChanged runs a three-state loop: find the two sync bytes, fill and parse a fixed-size
 * header, then copy the rest of the frame. headerBits and headerData share one array, so bytes
 * copied in through headerData are the bytes that parseHeader reads.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.Ac3Util;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;

public final class Ac3Reader implements MediaEventListener {
    private static final int HEADER_SIZE = 128;
    private static final int STATE_FINDING_SYNC_BYTE = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_SAMPLE = 2;
    public final String language;
    public int bytesRead;
    public Format format;
    public String formatId;
    public boolean foundSyncByte;
    public final ParsableBitArray headerBits = new ParsableBitArray(new byte[HEADER_SIZE]);
    public final ParsableByteArray headerData;
    public int frameSize;
    public TrackOutput output;
    public int state;
    public long sampleDurationUs;
    public long timeUs;

    public Ac3Reader() {
        this(null);
    }

    public Ac3Reader(String language) {
        this.headerData = new ParsableByteArray(this.headerBits.data);
        this.state = STATE_FINDING_SYNC_BYTE;
        this.language = language;
    }

    @Override
    public void onStart() {
        this.state = STATE_FINDING_SYNC_BYTE;
        this.bytesRead = 0;
        this.foundSyncByte = false;
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onFormatChanged(ParsableByteArray data) {
        while (data.bytesLeft() > 0) {
            switch (this.state) {
                case STATE_FINDING_SYNC_BYTE:
                    if (this.findSyncWord(data)) {
                        this.state = STATE_READING_HEADER;
                        // findSyncWord has already consumed the sync bytes, so they are written
                        // back into the header buffer and bytesRead starts at 2.
                        this.headerData.getData()[0] = 11;
                        this.headerData.getData()[1] = 119;
                        this.bytesRead = 2;
                    }
                    break;
                case STATE_READING_HEADER:
                    if (readToBuffer(data, this.headerData.getData(), HEADER_SIZE)) {
                        this.parseHeader();
                        this.headerData.setPosition(0);
                        // The whole header, sync bytes included, is sent as the start of the
                        // sample. bytesRead stays at 128, so the sample state counts the frame
                        // from there.
                        this.output.sampleData(this.headerData, HEADER_SIZE);
                        this.state = STATE_READING_SAMPLE;
                    }
                    break;
                case STATE_READING_SAMPLE:
                    // Copies only the bytes the frame still lacks. For example, with frameSize
                    // 1536, bytesRead 128 and 2000 bytes left, 1408 bytes are copied and the frame
                    // is complete.
                    int bytesToRead = Math.min(data.bytesLeft(), this.frameSize - this.bytesRead);
                    this.output.sampleData(data, bytesToRead);
                    this.bytesRead += bytesToRead;
                    if (this.bytesRead == this.frameSize) {
                        this.output.sampleMetadata(this.timeUs, 1, this.frameSize, 0, null);
                        // timeUs moves forward by one frame duration, so frames that get no new
                        // timestamp from onProgress stay evenly spaced.
                        this.timeUs += this.sampleDurationUs;
                        this.state = STATE_FINDING_SYNC_BYTE;
                    }
            }
        }
    }

    @Override
    public void onProgress(long pesTimeUs, int flags) {
        this.timeUs = pesTimeUs;
    }

    @Override
    public void onChunkLoaded(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        this.formatId = idGenerator.getFormatId();
        this.output = extractorOutput.track(idGenerator.getTrackId(), 1);
    }

    public final boolean readToBuffer(ParsableByteArray source, byte[] target, int targetLength) {
        int bytesToRead = Math.min(source.bytesLeft(), targetLength - this.bytesRead);
        source.readBytes(target, this.bytesRead, bytesToRead);
        this.bytesRead += bytesToRead;
        // Returns true only once targetLength bytes are buffered. For example, with bytesRead 2, a
        // target of 128 and 50 bytes available, bytesRead becomes 52 and the call returns false,
        // so the next call resumes at 52.
        return this.bytesRead == targetLength;
    }

    public final void parseHeader() {
        this.headerBits.setPosition(0);
        Ac3Util.SyncFrameInfo frameInfo = Ac3Util.parseAc3SyncframeInfo(this.headerBits);
        // A Format is built and sent only when there is none yet, or when the channel count,
        // sample rate or MIME type has changed.
        if (this.format == null || frameInfo.channelCount != this.format.channelCount || frameInfo.sampleRate != this.format.sampleRate || frameInfo.mimeType != this.format.sampleMimeType) {
            this.format = Format.createAudioSampleFormat(this.formatId, frameInfo.mimeType, null, -1, -1, frameInfo.channelCount, frameInfo.sampleRate, null, null, 0, this.language);
            this.output.format(this.format);
        }

        this.frameSize = frameInfo.frameSize;
        // Frame duration in microseconds: 1536 samples at 48000 Hz give 1000000 * 1536 / 48000 =
        // 32000.
        this.sampleDurationUs = 1000000L * (long) frameInfo.sampleCount / (long) this.format.sampleRate;
    }

    public final boolean findSyncWord(ParsableByteArray data) {
        while (true) {
            if (data.bytesLeft() > 0) {
                if (!this.foundSyncByte) {
                    // foundSyncByte persists across calls, so a sync word split between two chunks
                    // is still found.
                    this.foundSyncByte = data.readUnsignedByte() == 11;
                    continue;
                }

                int secondByte = data.readUnsignedByte();
                if (secondByte == 119) {
                    this.foundSyncByte = false;
                    return true;
                }

                // A second 11 may itself start the sync word. For the bytes 11, 11, 119, the flag
                // stays set and 119 completes the match.
                this.foundSyncByte = secondByte == 11;
                continue;
            }

            return false;
        }
    }
}
