/*
 * Checks whether an input starts with an EBML header. readHeader searches the first bytes for the
 * EBML signature, then walks the header's child elements, calling readVarint for each id and size.
 * Both methods advance the shared position counter, which is finally compared with the header's
 * declared end.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzjy;
import com.google.android.gms.internal.ads.zzpm;

import java.io.IOException;

public final class EbmlReader {

    private static final int MAX_RESOLVE_BYTES = 1024;
    private static final long EBML = 0x1A45DFA3L;

    public final zzpm scratch = new zzpm(8);
    public int position;

    public final boolean readHeader(zzjy input) throws IOException, InterruptedException {
        long fileSize = input.a();
        // The search bound is the file size when it is known (not -1) and at most 1024; otherwise
        // it is 1024. For example, a 600-byte file gives 600.
        long resolvedSize = fileSize != -1 && fileSize <= MAX_RESOLVE_BYTES
                ? fileSize
                : MAX_RESOLVE_BYTES;
        int fileSizeInt = (int) resolvedSize;
        input.b(scratch.a, 0, 4);
        long signature = scratch.s();
        position = 4;
        while (signature != EBML) {
            // Position is bumped before the test, so the search gives up as soon as the count
            // reaches the resolved bound.
            if (++position == fileSizeInt) {
                return false;
            }
            input.b(scratch.a, 0, 1);
            signature = ((signature << 8) & 0xFFFFFF00) | (scratch.a[0] & 0xFF);
        }

        long headerSize = readVarint(input);
        long headerStart = (long) position;
        // Long.MIN_VALUE is readVarint's marker for a zero first byte. A header whose end would
        // reach or pass the known file size is also rejected.
        if (headerSize == Long.MIN_VALUE || (fileSize != -1 && headerStart + headerSize >= fileSize)) {
            return false;
        }

        // Each child is an id varint and a size varint followed by that many content bytes, which
        // are skipped and added to position.
        while (position < headerStart + headerSize) {
            // Read the id.
            if (readVarint(input) == Long.MIN_VALUE) {
                return false;
            }
            // Read the size and skip the contents.
            long size = readVarint(input);
            // Rejects the negative marker and any size too large for the int skip count.
            if (size < 0 || size > Integer.MAX_VALUE) {
                return false;
            }
            if (size != 0) {
                int sizeInt = (int) size;
                input.d(sizeInt);
                position += sizeInt;
            }
        }
        // True only when the children end exactly at the declared header end; overshooting it
        // fails.
        return position == headerStart + headerSize;
    }

    public final long readVarint(zzjy input) throws IOException, InterruptedException {
        input.b(scratch.a, 0, 1);
        int value = scratch.a[0] & 0xFF;
        // A zero first byte has no marker bit in its eight positions, so the marker is returned
        // and position is left unchanged.
        if (value == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 0x80;
        int length = 0;
        // The position of the first set bit gives the number of extra bytes. For example, first
        // byte 0x42 stops at mask 0x40, so length is 1 and clearing that bit leaves 0x02. One
        // following byte b then yields 0x02 * 256 + b.
        for (int i = 0; i < 8; i++) {
            if ((value & mask) != 0) {
                length = i;
                break;
            }
            mask >>= 1;
        }

        value &= ~mask;
        input.b(scratch.a, 1, length);
        for (int i = 0; i < length; i++) {
            value <<= 8;
            value += scratch.a[i + 1] & 0xFF;
        }

        // Counts the first byte plus the extra bytes, keeping position in step with the bytes
        // readHeader skips.
        this.position += length + 1;
        return (long) value;
    }

}
