package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * This class allows to read local headers from zip files.
 */
public final class ZipLocalInputStream extends FilterInputStream {
  public final ZipLocalHeaderReader headerParser = new ZipLocalHeaderReader();
  public byte[] buffer = new byte[4096];
  public boolean eof = false;
  public boolean reachedCentralDirectory = false;
  public long remainingBytes;

  /**
   * Creates a zip local input stream on top of 'in'.
   */
  public ZipLocalInputStream(InputStream in) {
    super(in);
  }

  /**
   * Skips the rest of the current entry and returns the next one. Once the end of the stream
   * or the central directory has been reached, an empty entry is returned.
   */
  public final ZipLocalEntry nextEntry() throws IOException {
    // Consume whatever was remaining on the opened stream.
    while (remainingBytes > 0) {
      // A truncated entry makes read() set eof and then return -1, so this break stops the drain
      // loop.
      if (read(buffer, 0, buffer.length) == -1) {
        break;
      }
    }

    // Check if we had already reached End Of File.
    if (eof || reachedCentralDirectory) {
      return new ZipLocalEntry(null, -1L, -1, false, false, null);
    }

    // Read local file header length.
    if (!fillHeader(30)) {
      eof = true;
      return headerParser.buildZipEntry();
    }
    ZipLocalEntry entry = headerParser.buildZipEntry();
    if (entry.isCentralDirectory()) {
      reachedCentralDirectory = true;
      return entry;
    }

    // Read local file header with filename and extra field.
    if (entry.getSize() == 4294967295L) {
      throw new com.google.android.play.core.assetpacks.bv("Files bigger than 4GiB are not supported.");
    }
    // What remains is the variable-length file name plus extra field.
    int headerLength = headerParser.getHeaderLength() - 30;
    if (headerLength > buffer.length) {
      int bufferSize = buffer.length;
      // Doubling until it fits, e.g. 4096 grows to 16384 for a 10000-byte header.
      do {
        bufferSize += bufferSize;
      } while (bufferSize < headerLength);
      buffer = Arrays.copyOf(buffer, bufferSize);
    }
    if (!fillHeader(headerLength)) {
      eof = true;
      return headerParser.buildZipEntry();
    }
    entry = headerParser.buildZipEntry();
    remainingBytes = entry.getSize();
    return entry;
  }

  public final boolean isEof() {
    return eof;
  }

  public final boolean isReachedCentralDirectory() {
    return reachedCentralDirectory;
  }

  public final long getRemainingBytes() {
    return remainingBytes;
  }

  /**
   * Fills 'buffer' with up to 'headerLength' bytes from 'in' and hands them to the header parser.
   * Returns false if the stream ended before the whole header was read.
   */
  public final boolean fillHeader(int headerLength) throws IOException {
    // A single read may return fewer bytes, so one more attempt is made; if still short, the
    // partial bytes are parsed and false returned.
    int readBytes = readAvailable(buffer, 0, headerLength);
    if (readBytes != headerLength) {
      int remaining = headerLength - readBytes;
      if (readAvailable(buffer, readBytes, remaining) != remaining) {
        headerParser.readHeader(buffer, 0, readBytes);
        return false;
      }
    }
    headerParser.readHeader(buffer, 0, headerLength);
    return true;
  }

  public final int readAvailable(byte[] buffer, int offset, int length) throws IOException {
    // Maps -1 (end of stream) to 0 so byte counts can be added up.
    return Math.max(0, super.read(buffer, offset, length));
  }

  @Override
  public final int read() throws IOException {
    byte[] one = new byte[1];
    int bytesRead = read(one, 0, 1);
    return bytesRead <= 0 ? -1 : one[0] & 0xFF;
  }

  @Override
  public final int read(byte[] b) throws IOException {
    return read(b, 0, b.length);
  }

  @Override
  public final int read(byte[] b, int off, int len) throws IOException {
    // Only the current entry's data is served; reads are capped at remainingBytes.
    if (remainingBytes <= 0 || eof) {
      return -1;
    }
    int bytesRead = readAvailable(b, off, (int) Math.min(remainingBytes, len));
    remainingBytes -= bytesRead;

    // Unexpected End of File.
    if (bytesRead == 0) {
      eof = true;
      return 0;
    }
    return bytesRead;
  }
}
