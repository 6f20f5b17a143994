/*
 * Releases a Drive metadata buffer when the task it listens to fails. BufferReleaseOnSuccess does
 * the same on success, so the buffer is freed on either outcome.
 */
package unnamed;

import com.google.android.gms.drive.MetadataBuffer;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.tasks.OnFailureListener;

public final class BufferReleaseOnFailure implements OnFailureListener {
    public final MetadataBuffer buffer;

    public BufferReleaseOnFailure(final MetadataBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public final void onFailure(Exception it) {
        Intrinsics.checkNotNullParameter(it, "it");

        buffer.release();
    }
}
