package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;

public interface PayloadReaderListener {
    public void onPayload(TimestampAdjuster source, ExtractorOutput output, TsPayloadReader.TrackIdGenerator idGenerator);

    public void onSection(ParsableByteArray data);
}
