/*
 * Orders byte arrays by length, shortest first; non-negative lengths keep the subtraction from
 * overflowing.
 */
package unnamed;

import java.util.Comparator;

public final class ByteArrayLengthComparator implements Comparator<byte[]> {
    @Override // java.util.Comparator
    public final int compare(byte[] first, byte[] second) {
        return first.length - second.length;
    }
}
