package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;

/**
 * Turns one decoder input into a Metadata result.
 */
public interface MetadataDecoder {
    Metadata decode(DecoderInput decoderInput);
}
