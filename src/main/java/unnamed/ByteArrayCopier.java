/*
 * Copies length bytes starting at from into a new array for the d33 interface.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayCopier implements d33 {
    public ByteArrayCopier() {
    }

    @Override
    public final byte[] a(byte[] original, int from, int length) {
        return Arrays.copyOfRange(original, from, from + length);
    }
}
