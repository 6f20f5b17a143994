/*
 * Declares, with no bodies, the reads an implementer must supply on top of okio's Source and the
 * NIO channel. Most come in pairs that either take everything remaining or an exact byteCount.
 * Alongside them sit status checks, option matching through select, and an InputStream view, all
 * of which read through the same object.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.ByteString;
import okio.Options;
import okio.Sink;
import okio.Source;

/**
 * Exposes its Buffer and also implements ReadableByteChannel, so one object serves both the
 * reads declared below and code written against NIO channels.
 */
public interface xg6 extends Source, ReadableByteChannel {

  Buffer getBuffer();

  long readAll(Sink sink) throws IOException;

  String readString() throws IOException;

  String readString(long byteCount) throws IOException;

  String readString(Charset charset) throws IOException;

  ByteString readByteString(long byteCount) throws IOException;

  int select(Options options) throws IOException;

  byte[] readByteArray() throws IOException;

  byte[] readByteArray(long byteCount) throws IOException;

  byte readByte() throws IOException;

  short readShort() throws IOException;

  int readInt() throws IOException;

  long readLongLe() throws IOException;

  long readLong() throws IOException;

  boolean exhausted() throws IOException;

  /**
   * require and request take the same count, but only request returns its outcome as a boolean;
   * require returns nothing.
   */
  void require(long byteCount) throws IOException;

  boolean request(long byteCount) throws IOException;

  void skip(long byteCount) throws IOException;

  boolean rangeEquals(long offset, ByteString bytes) throws IOException;

  InputStream inputStream();
}
