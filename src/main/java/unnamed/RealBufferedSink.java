/*
 * Puts an in-memory Buffer in front of a downstream Sink. Each write checks closed, appends to the
 * buffer, then calls emitCompleteSegments, which sends the byte count from buffer.q() downstream
 * and keeps the rest buffered. flush sends everything and flushes the sink. close sends what
 * remains, always tries sink.close and marks the sink closed, after which writes throw
 * IllegalStateException.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

import okio.ByteString;

public final class RealBufferedSink implements BufferedSink {

    public final Sink sink;

    /**
     * Owned only by this sink; created once in the constructor and exposed through getBuffer.
     */
    public final Buffer buffer;

    public boolean closed;

    public RealBufferedSink(Sink sink) {
        Intrinsics.e(sink, "sink");
        this.sink = sink;
        this.buffer = new Buffer();
    }

    /**
     * A second call returns at once. The first failure is kept and a later close failure is
     * dropped; closed is set even after a failure, so retrying close does nothing.
     */
    @Override
    public void close() {
        if (this.closed) {
            return;
        }
        Throwable th = null;
        try {
            if (this.buffer.size() > 0) {
                this.sink.write(this.buffer, this.buffer.size());
            }
        } catch (Throwable th2) {
            th = th2;
        }
        // Tried even when the final write failed, so the downstream sink is still closed.
        try {
            this.sink.close();
        } catch (Throwable th3) {
            if (th == null) {
                th = th3;
            }
        }
        this.closed = true;
        if (th != null) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public BufferedSink writeUtf8(String str) throws IOException {
        Intrinsics.e(str, "string");
        // The double negation reduces to this.closed; every write path uses the same guard.
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.writeUtf8(str);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink write(ByteString byteString) throws IOException {
        Intrinsics.e(byteString, "byteString");
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.write(byteString);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink emitCompleteSegments() throws IOException {
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        // Only the count from q() is sent; when it is zero nothing is written and partial data
        // stays buffered until flush or close.
        long q = this.buffer.q();
        if (q > 0) {
            this.sink.write(this.buffer, q);
        }
        return this;
    }

    @Override
    public void flush() throws IOException {
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        if (this.buffer.size() > 0) {
            Sink sink = this.sink;
            Buffer buffer = this.buffer;
            sink.write(buffer, buffer.size());
        }
        // Called even when the buffer is empty, so any buffering further downstream also drains.
        this.sink.flush();
    }

    @Override
    public Buffer getBuffer() {
        return this.buffer;
    }

    @Override
    public boolean isOpen() {
        return !this.closed;
    }

    /**
     * Reads at most 8192 bytes per pass and emits after each one until the source returns -1; a
     * 20000-byte source reads 8192, 8192 and 3616, returning 20000.
     */
    @Override
    public long writeAll(Source source) throws IOException {
        Intrinsics.e(source, "source");
        long j = 0;
        while (true) {
            long read = source.read(this.buffer, 8192L);
            if (read == -1) {
                return j;
            }
            j += read;
            emitCompleteSegments();
        }
    }

    @Override
    public BufferedSink g6(long j) throws IOException {
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.j0(j);
        return emitCompleteSegments();
    }

    @Override
    public Timeout timeout() {
        return this.sink.timeout();
    }

    public String toString() {
        return "buffer(" + this.sink + ')';
    }

    @Override
    public BufferedSink U9(long j) throws IOException {
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.h0(j);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink write(byte[] bArr) throws IOException {
        Intrinsics.e(bArr, "source");
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.write(bArr);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeByte(int i) throws IOException {
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.f0(i);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeInt(int i) throws IOException {
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.k0(i);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeShort(int i) throws IOException {
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.n0(i);
        return emitCompleteSegments();
    }

    @Override
    public void write(Buffer buffer, long j) throws IOException {
        Intrinsics.e(buffer, "source");
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.write(buffer, j);
        emitCompleteSegments();
    }

    @Override
    public BufferedSink write(byte[] bArr, int i, int i2) throws IOException {
        Intrinsics.e(bArr, "source");
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.write(bArr, i, i2);
        return emitCompleteSegments();
    }

    /**
     * The count comes from the buffer write and is taken before emitting, so it is the number of
     * bytes accepted, not the number sent downstream.
     */
    @Override
    public int write(ByteBuffer byteBuffer) throws IOException {
        Intrinsics.e(byteBuffer, "source");
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        int write = this.buffer.write(byteBuffer);
        emitCompleteSegments();
        return write;
    }

    // Rethrows any throwable without declaring it as a checked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
