/*
 * Walks the bytes of a zzejg in index order from 0, reading each one through zzga.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzejg;

import java.util.NoSuchElementException;

public final class ByteIterator extends UnmodifiableIterator {
    public final zzejg bytes;
    public int position = 0;
    public final int size;

    public ByteIterator(zzejg bytes) {
        this.bytes = bytes;
        // The size is read once here, so the range of indexes is fixed when the iterator is built.
        this.size = bytes.size();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final byte nextByte() {
        int i = this.position;
        // Past the end it throws NoSuchElementException without moving position.
        if (i < this.size) {
            this.position = i + 1;
            return this.bytes.zzga(i);
        }
        throw new NoSuchElementException();
    }
}
