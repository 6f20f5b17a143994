package unnamed;

import java.nio.charset.StandardCharsets;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads LF or CR LF terminated lines through its own byte buffer. readLine and close both lock on
 * the stream, so a close cannot land in the middle of a read.
 */
public class LineReader implements Closeable {

    /**
     * Static accessor that the anonymous output stream in readLine uses to reach this reader's
     * charset.
     */
    public static Charset getCharset(LineReader reader) {
        return reader.charset;
    }

    /**
     * The {@code InputStream} to read data from.
     */
    public final InputStream stream;

    /**
     * The character set used when decoding bytes.
     */
    public final Charset charset;

    /**
     * The buffer used to buffer input from the stream. This is null
     * if and only if {@link #close} has been called.
     */
    public byte[] buf;

    /**
     * The offset in buf where the next line starts.
     */
    public int pos;

    /**
     * One greater than the last valid element in the {@code buf}.
     */
    public int limit;

  /*
   * Buffered data is stored in {@code buf}. As long as no exception occurs, 0 <= pos
   * <= limit and the data in the range [pos, limit) is buffered for reading.
   * At end of input, if there is an unterminated line, we set limit == -1,
   * otherwise limit == pos. If the underlying {@code InputStream} throws an
   * {@code IOException}, limit may remain as either pos or -1.
   */

    /**
     * Constructs a new {@code LineReader} with the specified capacity and charset.
     *
     * @param in the {@code InputStream} to read data from.
     * @param capacity the capacity of the buffer.
     * @param charset the charset used to decode data. Only {@code StandardCharsets.US_ASCII} is
     * supported.
     * @throws NullPointerException if {@code in == null} or {@code charset == null}.
     * @throws IllegalArgumentException if {@code capacity < 0}.
     * @throws IllegalArgumentException if the specified charset is not supported.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        // "throw null" raises a NullPointerException, which matches the documented contract.
        if (in == null || charset == null) {
            throw null;
        }
        // A capacity of zero passes this check.
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        // Only a charset equal to StandardCharsets.US_ASCII is accepted. Any other charset is rejected,
        // even one the platform supports.
        if (!(charset.equals(StandardCharsets.US_ASCII))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.stream = in;
        this.charset = charset;
        this.buf = new byte[capacity];
    }

    /**
     * Constructs a new {@code LineReader} with the specified charset and the
     * default capacity.
     *
     * @param in the {@code InputStream} to read data from.
     * @param charset the charset used to decode data. Only {@code StandardCharsets.US_ASCII} is
     * supported.
     * @throws NullPointerException if {@code in} or {@code charset} is
     * {@code null}.
     * @throws IllegalArgumentException if the specified charset is not supported.
     */
    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * Fills the buffer with data from the start of the buffer and resets the read position.
     *
     * @throws EOFException if the end of the stream has been reached.
     * @throws IOException if there is an error reading data from the underlying stream.
     */
    public final void fillBuffer() throws IOException {
        // This always refills from index 0, so unread bytes would be lost. Callers here call it
        // only once [pos, limit) has been consumed or copied into the line buffer.
        int result = stream.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        limit = result;
    }

    /**
     * Closes this reader. This implementation closes the underlying stream and
     * releases the buffer. Subsequent calls to {@code close()} are ignored.
     *
     * @throws IOException if an error occurs while closing the underlying stream.
     */
    @Override
    public void close() throws IOException {
        // A null buf doubles as the closed flag, so a second close never reaches stream.close().
        synchronized (stream) {
            if (buf != null) {
                buf = null;
                stream.close();
            }
        }
    }

    /**
     * Reads a {@code LF} or {@code CR LF} terminated line from the stream.
     *
     * @return the contents of the line, not including line-termination characters.
     * @throws EOFException if the end of the stream has been reached.
     * @throws IOException if the {@code LineReader} is closed or some I/O error occurs.
     */
    public String readLine() throws IOException {
        synchronized (stream) {
            // Make sure this reader isn't closed
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }
            // Read more data if all buffered data has been consumed.
            if (pos >= limit) {
                fillBuffer();
            }
            // Try to find LF in the buffered portion of the buffer. If this succeeds,
            // return the line.
            for (int i = pos; i != limit; i++) {
                if (buf[i] == '\n') {
                    // A CR is stripped here only when it lies inside the current segment. A CR
                    // left at the end of an earlier fill is removed by out.toString instead.
                    int lineEnd = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }
            // Let's anticipate up to 80 characters on top of those already read
            ByteArrayOutputStream out = new ByteArrayOutputStream(limit - pos + 80) {
                @Override
                public String toString() {
                    // Here buf and count are the output stream's own fields, not the reader's. A
                    // trailing CR is dropped, so "ab\r" ending one fill followed by "\n" starting
                    // the next yields "ab".
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, getCharset(LineReader.this).name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };
            // If input ends before an LF arrives, fillBuffer throws EOFException and the bytes
            // gathered in out are discarded.
            while (true) {
                out.write(buf, pos, limit - pos);
                // Mark unterminated line in case fillBuffer throws EOFException or IOException.
                limit = -1;
                fillBuffer();
                // Try to find LF in the buffered portion of the buffer. If this succeeds,
                // return the line.
                for (int i = pos; i != limit; i++) {
                    if (buf[i] == '\n') {
                        // When i == pos, the LF was the first byte of this fill and there is
                        // nothing new to append.
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;

                        return out.toString();
                    }
                }
            }
        }
    }
}
