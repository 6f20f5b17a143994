/*
 * Writer that turns written characters into debug log entries under a fixed tag, with one Log.d
 * call per line.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

@Deprecated
public class LogWriter extends Writer {

	public final String tag;
	public StringBuilder buffer = new StringBuilder(128);

	public LogWriter( String tag ) {
		this.tag = tag;
	}

	@Override
	public void close() {
		flushBuffer();
	}

	@Override
	public void flush() {
		flushBuffer();
	}

	@Override
	public void write( final char[] cbuf, final int off, final int len ) {
		for ( int i = 0; i < len; i++ ) {
			char c = cbuf[off + i];
			// Newlines are never logged; each one ends the current line. The empty-buffer check
			// means consecutive newlines produce no empty entries, and a partial line waits for
			// flush or close.
			if ( c == '\n' ) {
				flushBuffer();
			} else {
				buffer.append( c );
			}
		}
	}

	public final void flushBuffer() {
		if ( buffer.length() > 0 ) {
			Log.d( tag, buffer.toString() );
			buffer.delete( 0, buffer.length() );
		}
	}
}
