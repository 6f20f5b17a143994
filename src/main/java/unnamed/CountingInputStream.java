package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream that supports counting the number of bytes read from the stream and
 * comparing that to the total number of bytes that we want to read.
 */
public final class CountingInputStream extends FilterInputStream {
    public final long length;
    /**
     * Counts only bytes actually returned; an end-of-stream result of -1 is never added.
     */
    public long bytesRead;

    public CountingInputStream(InputStream in, final long length) {
        super(in);
        this.length = length;
    }

    /**
     * Not clamped. For example, length 100 with 120 bytes read gives -20.
     */
    public final long remaining() {
        return this.length - this.bytesRead;
    }

    @Override
    public final int read() throws IOException {
        final int result = super.read();
        if (result != -1) {
            this.bytesRead++;
        }

        return result;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        final int result = super.read(b, off, len);
        if (result != -1) {
            this.bytesRead += (long) result;
        }

        return result;
    }
}
