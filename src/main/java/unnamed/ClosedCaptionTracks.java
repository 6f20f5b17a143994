/*
 * Sets up one text output for each closed-caption format and sends caption data to those outputs.
 * createTracks fills the outputs array. It registers a text track with the extractor for each
 * format and sends that format to the track. consume then gives a timestamped payload and the
 * whole array to CeaUtil. So createTracks must run before consume, or every output slot is still
 * null.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.CeaUtil;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.List;

public final class ClosedCaptionTracks {

    public final List<Format> formats;
    /**
     * Same length and order as formats; each slot stays null until createTracks fills it.
     */
    public final TrackOutput[] outputs;

    public ClosedCaptionTracks(List<Format> list) {
        this.formats = list;
        this.outputs = new TrackOutput[list.size()];
    }

    public void consume(long timeUs, ParsableByteArray parsableByteArray) {
        CeaUtil.consume(timeUs, parsableByteArray, this.outputs);
    }

    public void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator trackIdGenerator) {
        for (int i = 0; i < this.outputs.length; ++i) {
            // A fresh id is made before it is read, so each format gets its own track id.
            trackIdGenerator.generateNewId();
            TrackOutput output = extractorOutput.track(trackIdGenerator.getTrackId(), C.TRACK_TYPE_TEXT);
            Format format = this.formats.get(i);
            String mimeType = format.sampleMimeType;
            // Any format that is not CEA-608 or CEA-708 throws IllegalArgumentException, and later
            // formats then get no track.
            Assertions.checkArgument("application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType), "Invalid closed caption mime type provided: " + mimeType);
            String id = format.id;
            // A format with no id takes the generator's current format id.
            if (id == null) {
                id = trackIdGenerator.getFormatId();
            }
            output.format(Format.createTextSampleFormat(id, mimeType, format.selectionFlags, format.language, format.accessibilityChannel, Long.MAX_VALUE, format.initializationData));
            this.outputs[i] = output;
        }
    }
}
