package unnamed;

public interface PayloadReaderListener {
    public void onPayload(ByteSource source, ExtractorOutput output, PayloadReader.TrackIdGenerator idGenerator);

    public void onSection(ParsableByteArray data);
}
