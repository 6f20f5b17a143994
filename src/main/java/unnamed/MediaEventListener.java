package unnamed;

import com.google.android.exoplayer2.ParserException;

/**
 * Callbacks for media playback and loading events.
 */
public interface MediaEventListener {

    void onStart();

    void onEnd();

    void onFormatChanged(MediaFormatInfo format) throws ParserException;

    /**
     * The position unit is not fixed by this interface.
     */
    void onProgress(long position, int percentage);

    void onChunkLoaded(MediaChunk mediaChunk, ChunkSourceHolder.Chunk chunk);
}
