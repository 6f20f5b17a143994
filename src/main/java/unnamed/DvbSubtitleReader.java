/*
 * Reads DVB subtitle payloads from a transport stream and writes each subtitle as one key-frame
 * sample to every subtitle track. packetStarted opens a sample only for packets flagged as
 * data-aligned. consume then checks the first two payload bytes against 32 and 0, using
 * pendingPackets as the countdown, and copies the rest of the payload to all outputs.
 * packetFinished commits the sample with its start time and byte count. createTracks must run
 * before payload arrives, because consume and packetFinished use every trackOutputs slot.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ts.ElementaryStreamReader;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.Collections;
import java.util.List;

/**
 * Facilitates the extraction and parsing of DVB subtitles.
 */
public final class DvbSubtitleReader implements ElementaryStreamReader {

    /**
     * One entry per output track, in the same order as trackOutputs.
     */
    public final List<TsPayloadReader.DvbSubtitleInfo> subtitleTracks;
    /**
     * Sized in the constructor and filled by createTracks.
     */
    public final TrackOutput[] trackOutputs;

    /**
     * True from an aligned packetStarted until packetFinished, seek, or a failed header check.
     * While it is false, consume discards data.
     */
    public boolean started;
    /**
     * Header bytes still to check for the current sample. It starts at 2 and drops by one for each
     * byte checkPacket reads.
     */
    public int pendingPackets;
    public long startTimeUs;
    /**
     * Bytes copied to each track for the current sample, reported as the sample size.
     */
    public int bytesWritten;

    /**
     * @param subtitleTracks The tracks to output.
     */
    public DvbSubtitleReader(List<TsPayloadReader.DvbSubtitleInfo> subtitleTracks) {
        this.subtitleTracks = subtitleTracks;
        trackOutputs = new TrackOutput[subtitleTracks.size()];
    }

    @Override
    public void seek() {
        // Abandons any open sample, so no metadata is committed for it.
        started = false;
    }

    @Override
    public void packetFinished() {
        // Metadata is written only while a sample is open, so unaligned or rejected packets commit
        // nothing.
        if (started) {
            for (TrackOutput trackOutput : trackOutputs) {
                trackOutput.sampleMetadata(startTimeUs, C.BUFFER_FLAG_KEY_FRAME, bytesWritten, 0, null);
            }
            started = false;
        }
    }

    @Override
    public void consume(ParsableByteArray data) {
        if (!started) {
            return;
        }
        // A mismatch clears started, and the rest of this sample is dropped.
        if (pendingPackets == 2 && !checkPacket(data, 32)) {
            return;
        }
        // The same call can check both header bytes. If the first check used up the data, the
        // second check waits for the next consume call.
        if (pendingPackets == 1 && !checkPacket(data, 0)) {
            return;
        }
        // Every track reads from the same start position. For example, 100 bytes sent to three
        // tracks add 100 to bytesWritten, not 300.
        int position = data.getPosition();
        int limit = data.bytesLeft();
        for (TrackOutput trackOutput : trackOutputs) {
            data.setPosition(position);
            trackOutput.sampleData(data, limit);
        }
        bytesWritten += limit;
    }

    // ElementaryStreamReader implementation.

    @Override
    public void packetStarted(long timeUs, int flags) {
        // only packets flagged with data alignment (bit 4) start a subtitle sample
        if ((flags & 4) == 0) {
            return;
        }
        started = true;
        startTimeUs = timeUs;
        bytesWritten = 0;
        // Two header bytes must pass before any payload is copied.
        pendingPackets = 2;
    }

    @Override
    public void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
        // For each subtitle entry, generateNewId must run before getTrackId and getFormatId. Each
        // track's format carries that entry's initialization data and language.
        for (int i = 0; i < trackOutputs.length; i++) {
            TsPayloadReader.DvbSubtitleInfo subtitleTrack = subtitleTracks.get(i);
            idGenerator.generateNewId();
            TrackOutput output = extractorOutput.track(idGenerator.getTrackId(), C.TRACK_TYPE_TEXT);
            output.format(Format.createImageSampleFormat(idGenerator.getFormatId(), MimeTypes.APPLICATION_DVBSUBS,
                    0, Collections.singletonList(subtitleTrack.initializationData), subtitleTrack.language));
            trackOutputs[i] = output;
        }
    }

    /**
     * Checks the given packet, decrementing {@link #pendingPackets}. The value of {@link #started}
     * is updated to false if {@code dataIdentifier} does not match the packet's data identifier.
     *
     * @param data The packet data.
     * @return Whether reading of the packet data should continue.
     */
    public final boolean checkPacket(ParsableByteArray data, int dataIdentifier) {
        // Returns without reading or decrementing, so the same check runs again on the next
        // consume call.
        if (data.bytesLeft() == 0) {
            return false;
        }
        if (data.readUnsignedByte() != dataIdentifier) {
            started = false;
        }
        // Decrements whether or not the byte matched.
        pendingPackets--;
        return started;
    }

}
