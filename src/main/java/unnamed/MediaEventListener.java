/*
 * Callback contract for a media load: start and end signals, progress as a position and
 * percentage, format bytes that may fail to parse, and loaded chunk output.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

public interface MediaEventListener {

    void onStart();

    void onEnd();

    void onFormatChanged(ParsableByteArray format) throws ParserException;

    void onProgress(long position, int percentage);

    void onChunkLoaded(ExtractorOutput mediaChunk, TsPayloadReader.TrackIdGenerator chunk);
}
