/*
 * Wraps the release of a MetadataBuffer in a Callable, so it can run as a Task that completes with
 * a null result.
 */
package unnamed;

import com.google.android.gms.drive.MetadataBuffer;

import java.util.concurrent.Callable;

public final class EmptyBufferCallable<V> implements Callable<Void> {

	public final MetadataBuffer buffer;

	public EmptyBufferCallable(MetadataBuffer metadataBuffer) {
		this.buffer = metadataBuffer;
	}

	@Override
	public final Void call() {
		this.buffer.release();
		return null;
	}
}
