/*
 * Builds transport stream payload readers, choosing one per stream type, with bits of the flags
 * mask suppressing some types or setting H.264 reader options. Video readers for types 2, 27 and
 * 36 get caption tracks whose formats come from parseCaptionServiceFormats: either the list given
 * at construction or the caption services found in the stream's descriptor bytes. The initial
 * reader set is empty.
 */
package unnamed;

import android.util.SparseArray;

import com.google.android.exoplayer2.Format;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TsPayloadReaderFactory implements TsPayloadReader.Factory {
  /**
   * Bit mask read through isSet; bits 1, 2, 4, 8, 16, 32 and 64 each change a case below.
   */
  private final int flags;
  private final List<Format> formats;

  public TsPayloadReaderFactory(int flags) {
    // Without an explicit list, the fallback caption formats are a single CEA-608 format.
    this(flags, Collections.singletonList(
        Format.v(null, "application/cea-608", 0, null))
    );
  }

  public TsPayloadReaderFactory(int flags, List<Format> closedCaptionFormats) {
    this.flags = flags;
    this.formats = closedCaptionFormats;
  }

  @Override
  public SparseArray<TsPayloadReader> createInitialPayloadReaders() {
    return new SparseArray<>();
  }

  @Override
  public TsPayloadReader createPayloadReader(int streamType, TsPayloadReader.EsInfo esInfo) {
    switch (streamType) {
      case 2:
        return new PesReader(new H262Reader(createCaptionReader(esInfo)));
      case 3:
      case 4:
        return new PesReader(new MpegAudioReader(esInfo.language));
      case 15:
        return isSet(2) ? null
                : new PesReader(new AdtsReader(false, esInfo.language));
      case 17:
        return isSet(2) ? null
                : new PesReader(new LatmReader(esInfo.language));
      case 21:
        return new PesReader(new Id3Reader());
      case 27:
        return isSet(4) ? null
                : new PesReader(
                        new H264Reader(
                                createSeiReader(esInfo),
                                isSet(1),
                                isSet(8)));
      case 36:
        return new PesReader(new H265Reader(createSeiReader(esInfo)));
      case 89:
        return new PesReader(new DvbSubtitleReader(esInfo.c));
      case 130:
        // Type 130 is dropped when bit 64 is set; otherwise it falls through to the same DTS
        // reader as type 138.
        if (isSet(64)) {
          return null;
        }
        // fall through
      case 138:
        return new PesReader(new DtsReader(esInfo.language));
      case 129:
      case 135:
        return new PesReader(new Ac3Reader(esInfo.language));
      case 134:
        return isSet(16) ? null : new SectionReader(new SpliceInfoSectionReader());
      default:
        return null;
    }
  }

  public final ClosedCaptionTracks createSeiReader(TsPayloadReader.EsInfo esInfo) {
    return new ClosedCaptionTracks(parseCaptionServiceFormats(esInfo));
  }

  public final CaptionServiceTracks createCaptionReader(TsPayloadReader.EsInfo esInfo) {
    return new CaptionServiceTracks(parseCaptionServiceFormats(esInfo));
  }

  /**
   * Returns the default formats when bit 32 is set or no tag-134 descriptor exists; each tag-134
   * descriptor replaces the list, so the last one wins.
   */
  public final List<Format> parseCaptionServiceFormats(TsPayloadReader.EsInfo esInfo) {
    if (isSet(32)) {
      return formats;
    }
    ParsableByteArray descriptorBytes = new ParsableByteArray(esInfo.d);
    List<Format> captionServiceFormats = formats;
    while (descriptorBytes.bytesLeft() > 0) {
      int descriptorTag = descriptorBytes.readUnsignedByte();
      int descriptorLength = descriptorBytes.readUnsignedByte();
      // Each descriptor is a tag byte, a length byte and that many body bytes; the end offset is
      // fixed before the body is read.
      int nextDescriptorOffset = descriptorBytes.getPosition() + descriptorLength;
      // Caption service descriptor.
      if (descriptorTag == 134) {
        captionServiceFormats = new ArrayList<>();
        // Only the low five bits count services, so at most 31 are read, six bytes each: three of
        // language, then type, flags and one skipped byte.
        int numberOfServices = descriptorBytes.readUnsignedByte() & 0x1F;
        for (int i = 0; i < numberOfServices; i++) {
          String language = descriptorBytes.readString(3);
          int captionTypeByte = descriptorBytes.readUnsignedByte();
          // Bit 7. 0: 608 codec information 1: 708 codec information
          boolean isDigital = (captionTypeByte & 0x80) != 0;
          String captionServiceParser;
          int accessibilityChannel;
          // A type byte of 0x85 gives CEA-708 on channel 5 (0x85 & 0x3F), while 0x05 gives CEA-608
          // on channel 1.
          if (isDigital) {
            captionServiceParser = "application/cea-708";
            // Bits 0-5
            accessibilityChannel = captionTypeByte & 0x3F;
          } else {
            captionServiceParser = "application/cea-608";
            // Line 21 Data Services
            accessibilityChannel = 1;
          }
          byte flagsByte = (byte) descriptorBytes.readUnsignedByte();
          descriptorBytes.skipBytes(1);
          List<byte[]> initializationData = null;
          if (isDigital) {
            // Bit 6
            boolean isWideAspectRatio = (flagsByte & 0x40) != 0;
            // Only CEA-708 services get initialization data, built from the wide-aspect bit;
            // CEA-608 formats keep null.
            initializationData = CaptionFlags.create(isWideAspectRatio);
          }
          captionServiceFormats.add(
                  Format.x(
                          null,
                          captionServiceParser,
                          null,
                          -1,
                          0,
                          language,
                          accessibilityChannel,
                          null,
                          Long.MAX_VALUE,
                          initializationData));
        }
      }
      // Jumping to the precomputed offset skips other descriptors and any tag-134 body bytes
      // beyond the services read.
      descriptorBytes.setPosition(nextDescriptorOffset);
    }
    return captionServiceFormats;
  }

  /**
   * True if any bit of flag is set; flags 0x22 makes isSet(2) and isSet(32) true but isSet(4)
   * false.
   */
  public final boolean isSet(int flag) {
    return (flags & flag) != 0;
  }

}
