/*
 * Reads variable-length integers whose byte count comes from the highest set bit of the first
 * byte. The rest is assembled big-endian, and the length marker is cleared if removeFlag is set.
 * state records that the first byte has been read.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzjy;

import java.io.IOException;

public final class VarintReader {

    public static final long[] LENGTH_MASKS = {128L, 64L, 32L, 16L, 8L, 4L, 2L, 1L};

    public int state;

    public int varintLength;

    public final byte[] buffer = new byte[8];

    /**
     * Returns the position of the highest set bit plus one: 128 gives 1, 64 gives 2, and 0 gives
     * -1.
     */
    public static int getVarintLength(int firstByte) {
        for (int i = 0; i < LENGTH_MASKS.length; i++) {
            if ((firstByte & (LENGTH_MASKS[i])) != 0) {
                return i + 1;
            }
        }

        return -1;
    }

    public static long parseVarint(byte[] buffer, int length, boolean removeFlag) {
        long result = (long) buffer[0] & 0xFF;

        if (removeFlag) {
            // For bytes 0x41, 0x02 with length 2: 0x41 & ~0x40 = 0x01, then (1 << 8) | 2 = 258.
            result = result & ~LENGTH_MASKS[length - 1];
        }

        for (int i = 1; i < length; i++) {
            result = (result << 8) | ((long) buffer[i] & 0xFF);
        }

        return result;
    }

    public final void reset() {
        state = 0;
        varintLength = 0;
    }

    public final long readVarint(zzjy input, boolean allowEndOfStream, boolean removeFlag, int maxAllowedLength)
            throws IOException, InterruptedException {
        if (state == 0) {
            if (!input.e(buffer, 0, 1, allowEndOfStream)) {
                return -1; //EOF
            }

            varintLength = getVarintLength(buffer[0] & 0xFF);

            if (varintLength == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }

            // state stays 1 if readFully throws, so a retry skips re-reading the first byte.
            state = 1;
        }

        if (varintLength > maxAllowedLength) {
            // The length of this varint exceeds the maximum allowed length.
            state = 0;
            return -2;
        }

        if (varintLength != 1) {
            input.readFully(buffer, 1, varintLength - 1);
        }

        state = 0;
        return parseVarint(buffer, varintLength, removeFlag);
    }

    public final int getLength() {
        return varintLength;
    }
}
