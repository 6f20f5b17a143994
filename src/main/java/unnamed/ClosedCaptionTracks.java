package unnamed;

import com.google.android.exoplayer2.Format;

import java.util.List;

public final class ClosedCaptionTracks {

    public final List<Format> formats;
    /**
     * One output per format, all null until createTracks fills them.
     */
    public final TrackOutput[] outputs;

    public ClosedCaptionTracks(List<Format> list) {
        this.formats = list;
        this.outputs = new TrackOutput[list.size()];
    }

    /**
     * Call createTracks first, or the outputs passed on are still null.
     */
    public void consume(long timeUs, ParsableByteArray parsableByteArray) {
        CeaUtil.a(timeUs, parsableByteArray, this.outputs);
    }

    public void createTracks(ExtractorOutput extractorOutput, PacketConsumer.TrackIdGenerator trackIdGenerator) {
        for (int i = 0; i < this.outputs.length; ++i) {
            trackIdGenerator.a();
            TrackOutput output = extractorOutput.b(trackIdGenerator.c(), 3);
            Format format = this.formats.get(i);
            String mimeType = format.g;
            // Only CEA-608 and CEA-708 mime types pass this check.
            Assertions.b("application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType), "Invalid closed caption mime type provided: " + mimeType);
            String id = format.a;
            // A format without an id gets one from the generator.
            if (id == null) {
                id = trackIdGenerator.b();
            }
            output.d(Format.x(id, mimeType, null, -1, format.y, format.z, format.A, null, Long.MAX_VALUE, format.i));
            this.outputs[i] = output;
        }
    }
}
