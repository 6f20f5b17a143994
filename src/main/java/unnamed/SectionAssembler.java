/*
 * Reassembles MPEG transport stream sections from packet payloads. It collects the 3-byte header,
 * sizes the buffer from section_length and gathers the body across packets. It checks the CRC_32
 * when section syntax is set and passes each complete section to the listener. The discarding flag
 * drops data until the next payload unit start.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.exoplayer2.util.Util;

public final class SectionAssembler implements TsPayloadReader {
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
  public void init(TimestampAdjuster timestampAdjuster, ExtractorOutput extractorOutput,
      TsPayloadReader.TrackIdGenerator idGenerator) {

    output.onPayload(timestampAdjuster, extractorOutput, idGenerator);
    discarding = true;
  }

  @Override
  public void consume(ParsableByteArray data, int flags) {
    int endOfSection = -1;
    // Bit 0 of the flags marks the start of a payload unit.
    boolean payloadUnitStartIndicator = (flags & 1) != 0;
    if (payloadUnitStartIndicator) {
      int offset = data.readUnsignedByte();
      // The pointer field counts the bytes before a new section begins; for example, 0 means the
      // section starts right after it.
      endOfSection = data.getPosition() + offset;
    }
    if (discarding) {
      if (!payloadUnitStartIndicator) {
        return;
      }
      discarding = false;
      // Resynchronizes by jumping to the section start that the pointer field names, dropping the
      // tail of any earlier section.
      data.setPosition(endOfSection);
      bytesRead = 0;
    }
    while (data.bytesLeft() > 0) {
      if (bytesRead < 3) { 
        if (bytesRead == 0) {

          int tableId = data.readUnsignedByte();
          data.setPosition(data.getPosition() - 1);


          // Table id 0xFF marks stuffing, so the rest of the payload holds no section.
          if (tableId == 0xFF) {
            discarding = true;
            return;
          }
        }

        // bytesRead persists across calls, so a header split over two packets resumes where it
        // stopped.
        int headerBytesAvailable = Math.min(data.bytesLeft(), 3 - bytesRead);

        data.readBytes(buffer.getData(), bytesRead, headerBytesAvailable);
        bytesRead += headerBytesAvailable;

        if (bytesRead == 3) {

          buffer.reset(3);
          buffer.skipBytes(1); // tableId
          int secondHeaderByte = buffer.readUnsignedByte();
          int thirdHeaderByte = buffer.readUnsignedByte();
          sectionSyntax = (secondHeaderByte & 0x80) != 0;
          // section_length is 12 bits counted after the header. For example, bytes 0xB0 0x0D give
          // syntax set and a length of 3 + 13 = 16.
          sectionLength =
              3 + (((secondHeaderByte & 0x0F) << 8) | thirdHeaderByte);

          if (buffer.capacity() < sectionLength) {
            byte[] data2 = buffer.getData();
            // The buffer grows toward the 4098-byte largest section (3 + 4095); for example,
            // capacity 32 and length 40 give 64. Resetting to a larger size yields a new array, so
            // the header is copied over.
            buffer.reset(Math.min(4098, Math.max(sectionLength, data2.length * 2)));
            System.arraycopy(data2, 0, buffer.getData(), 0, 3);
          }
        }
      } else {
        // Read the body of the section.
        int bodyBytesAvailable = Math.min(data.bytesLeft(), sectionLength - bytesRead);
        data.readBytes(buffer.getData(), bytesRead, bodyBytesAvailable);
        bytesRead += bodyBytesAvailable;

        if (bytesRead == sectionLength) {

          if (sectionSyntax) {
            // This section carries a CRC_32.
            if (Util.crc32(buffer.getData(), 0, sectionLength, -1) != 0) {
              discarding = true;
              return;
            }
            // The limit drops the 4 CRC bytes, so the listener sees only the section content.
            buffer.reset(sectionLength - 4);
          } else {
            buffer.reset(sectionLength);
          }

          output.onSection(buffer);
          // Resetting the count lets the loop assemble a following section from the same payload.
          bytesRead = 0;
        }
      }
    }
  }
}
