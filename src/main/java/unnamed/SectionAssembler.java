package unnamed;

public final class SectionAssembler implements PacketConsumer {
  public final PayloadReaderListener output;

  public final ParsableByteArray buffer;

  public int sectionLength;
  public int bytesRead;
  public boolean sectionSyntax;
  public boolean discarding;

  public SectionAssembler(PayloadReaderListener output) {
    this.output = output;
    buffer = new ParsableByteArray(32);
  }

  @Override
  public void seek() {
    discarding = true;
  }

  @Override
  public void init(ByteSource timestampAdjuster, ExtractorOutput extractorOutput,
      PacketConsumer.TrackIdGenerator idGenerator) {

    output.onPayload(timestampAdjuster, extractorOutput, idGenerator);
    discarding = true;
  }

  @Override
  public void consume(ParsableByteArray data, int flags) {
    // This is used only when discarding ends, which happens only at a unit start, so -1 is never
    // applied.
    int endOfSection = -1;
    // Bit 0 of the flags marks the start of a payload unit.
    boolean payloadUnitStartIndicator = (flags & 1) != 0;
    if (payloadUnitStartIndicator) {
      int offset = data.y();
      endOfSection = data.c() + offset;
    }
    if (discarding) {
      if (!payloadUnitStartIndicator) {
        return;
      }
      discarding = false;
      data.L(endOfSection);
      bytesRead = 0;
    }
    while (data.a() > 0) {
      if (bytesRead < 3) { 
        if (bytesRead == 0) {

          int tableId = data.y();
          data.L(data.c() - 1);


          // Table id 0xFF skips the rest of the input until the next unit start.
          if (tableId == 0xFF) {
            discarding = true;
            return;
          }
        }

        int headerBytesAvailable = Math.min(data.a(), 3 - bytesRead);

        data.h(buffer.a, bytesRead, headerBytesAvailable);
        bytesRead += headerBytesAvailable;

        if (bytesRead == 3) {

          buffer.H(3);
          buffer.M(1); // tableId
          int secondHeaderByte = buffer.y();
          int thirdHeaderByte = buffer.y();
          sectionSyntax = (secondHeaderByte & 0x80) != 0;
          // Low 12 bits plus 3 header bytes: 0xB0 0x11 gives syntax set, length 20.
          sectionLength =
              3 + (((secondHeaderByte & 0x0F) << 8) | thirdHeaderByte);

          if (buffer.b() < sectionLength) {
            byte[] data2 = buffer.a;
            // Never above 4098: 3 header bytes plus the largest 12-bit length, 4095.
            buffer.H(Math.min(4098, Math.max(sectionLength, data2.length * 2)));
            System.arraycopy(data2, 0, buffer.a, 0, 3);
          }
        }
      } else {
        // Read the body of the section.
        int bodyBytesAvailable = Math.min(data.a(), sectionLength - bytesRead);
        data.h(buffer.a, bytesRead, bodyBytesAvailable);
        bytesRead += bodyBytesAvailable;

        if (bytesRead == sectionLength) {

          if (sectionSyntax) {
            // This section carries a CRC_32.
            if (Util.p(buffer.a, 0, sectionLength, -1) != 0) {
              // On CRC mismatch, drop the section until the next unit start.
              discarding = true;
              return;
            }
            // Drop the 4 CRC bytes: a 20-byte section passes on 16.
            buffer.H(sectionLength - 4);
          } else {
            buffer.H(sectionLength);
          }

          output.onSection(buffer);
          bytesRead = 0;
        }
      }
    }
  }
}
