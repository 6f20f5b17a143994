package unnamed;

import java.util.Arrays;

/**
 * Extracts an {@link ZipEntryInfo} from a local file header of a zip input stream.
 * <p>
 * This reader is implemented as a state machine with a buffer which ensures
 * that the local file header has the expected length regardless of how many
 * input bytes are fed.
 * </p>
 */
public final class ZipLocalHeaderReader {

    /**
     * The expected signature of a Zip local file header.
     */
    private static final long ZIP_LOCAL_FILE_HEADER_SIGNATURE = 0x04034b50L;

    /**
     * Position of the next byte in the header buffer.
     */
    public int bufferPosition;

    /**
     * The header buffer which can contains up to a complete local file header.
     */
    public byte[] buffer;

    /**
     * The length of the local file header; 30 until the variable part is known.
     */
    public int headerEnd;

    /**
     * dataOffset holds the four-byte field at header offset 18. In the zip local header layout
     * that field is the compressed size.
     */
    public long dataOffset;
    public boolean streamed;
    public long headerSignature;
    /**
     * Holds the two-byte field at offset 26. In the zip layout that field is the length of the
     * file name that starts at offset 30.
     */
    public int extraLength;
    public int compressionMethod;
    public String fileName;

    public ZipLocalHeaderReader() {
        // Starts at 4096 bytes and grows by doubling in readHeader.
        this.buffer = new byte[4096];
        this.reset();
    }

    /**
     * Buffers input until a next Zip entry can be extracted.
     *
     * @param bytes
     *            source byte array
     * @param offset
     *            offset index of the next byte to read
     * @param length
     *            number of bytes to read
     * @return the total number of bytes read into the buffer or
     *         {@code -1} if provided {@code bytes} are not sufficient to
     *         read the complete local header
     */
    public final int readHeader(final byte[] bytes, final int offset, final int length) {

        //Buffer the fixed length part of the header
        int read = fillBuffer(30, bytes, offset, length);

        // Bytes copied so far stay in buffer and bufferPosition, so the next call continues where
        // this one stopped.
        if (read == -1) {

            return -1;
        }

        // The -1 sentinel means the signature is read once per entry. Unsigned 32-bit values read
        // into a long are never negative.
        if (this.headerSignature == -1) {

            this.headerSignature = ByteUtils.readUnsignedInt(buffer, 0);

            if (this.headerSignature == ZIP_LOCAL_FILE_HEADER_SIGNATURE) {

                this.streamed = false;
                this.dataOffset = ByteUtils.readUnsignedInt(buffer, 18);
                this.compressionMethod = ByteUtils.readUnsignedShort(buffer, 8);
                this.extraLength = ByteUtils.readUnsignedShort(buffer, 26);

                // Example: fields of 8 and 4 at offsets 28 and 26 give 30 + 8 + 4 = 42.
                this.headerEnd = 30 + ByteUtils.readUnsignedShort(buffer, 28) + extraLength;

                int required = buffer.length;

                // Doubling example: 4096 with headerEnd 10000 grows to 8192, then 16384.
                // Arrays.copyOf keeps the bytes already buffered.
                if (required < headerEnd) {
                    do {
                        required += required;

                    } while (required < headerEnd);

                    buffer = Arrays.copyOf(buffer, required);
                }

            } else {

                // For an unknown signature nothing more is parsed, and headerEnd stays 30.
                this.streamed = true;
            }

        }

        //Buffer the variable length part of the header
        int readTotal = fillBuffer(headerEnd, bytes, offset + read, length - read);

        if (readTotal == -1) {

            return -1;

        } else {

            // Counts only bytes taken from this call's input. The first fill may add 0 if the
            // fixed part was already buffered.
            read += readTotal;
        }

        // Decoded once per entry with the platform default charset.
        if (!this.streamed && this.fileName == null) {

            this.fileName = new String(buffer, 30, this.extraLength);
        }

        return read;
    }

    /**
     * Extract an {@link ZipEntryInfo} and reset the reader if the header was complete.
     *
     * @return the zip entry, marked incomplete if the local header was
     *         not completely fed
     */
    public final ZipEntryInfo buildZipEntry() {

        // An incomplete header leaves the state in place, so feeding more bytes can finish it.
        if (this.bufferPosition < this.headerEnd) {

            //The header was not completely fed
            return ZipEntryInfo.create(this.fileName, this.dataOffset,
                    this.compressionMethod, true,
                    Arrays.copyOf(this.buffer, this.bufferPosition),
                    this.streamed);

        } else {

            ZipEntryInfo result = ZipEntryInfo.create(this.fileName,
                    this.dataOffset, this.compressionMethod, false,
                    Arrays.copyOf(this.buffer, this.headerEnd),
                    this.streamed);

            //reset for the next entry
            this.reset();
            return result;
        }
    }

    public final int getHeaderLength() {

        return this.headerEnd;
    }

    /**
     * Reset the local header reader.
     */
    public final void reset() {

        //The length of the header buffer
        this.headerEnd = 30;

        //The position within the buffer
        this.bufferPosition = 0;

        //Parsed from the header
        this.extraLength = -1;

        //The header signature, if already read it is equal to the
        //Zip local file header signature
        this.headerSignature = -1;

        //If false the dataOffset is directly taken from the header
        this.streamed = false;

        //Read from the header
        this.dataOffset = -1;

        //Parsed from the header
        this.compressionMethod = -1;

        //Parse from the header
        this.fileName = null;
    }

    /**
     * fill the buffer with the required number of bytes.
     *
     * @param required
     *            the required final count bytes in the buffer
     * @param bytes
     *            the source data
     * @param offset
     *            the source offset
     * @param length
     *            the source length
     * @return the number of bytes copied, {@code 0} if the buffer already
     *         held the required count, or {@code -1} if it still holds fewer
     */
    public final int fillBuffer(int required, byte[] bytes, int offset, int length) {

        if (this.bufferPosition < required) {

            // Example: required 30, bufferPosition 12 and length 100 copy 18 bytes.
            int read = Math.min(length, required - this.bufferPosition);

            System.arraycopy(bytes, offset, this.buffer, this.bufferPosition, read);

            this.bufferPosition += read;

            if (this.bufferPosition < required) {

                // The copied bytes still advance bufferPosition, even though -1 is returned.
                return -1;

            } else {

                return read;
            }
        }

        return 0;
    }
}
