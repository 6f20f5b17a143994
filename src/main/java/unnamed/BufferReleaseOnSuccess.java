/*
 * Success listener that releases a Drive metadata buffer and then logs, under the
 * "SyncGoogleDriveService" tag, that deletion of old data has finished.
 */
package unnamed;

import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.tasks.OnSuccessListener;

public final class BufferReleaseOnSuccess<TResult> implements OnSuccessListener<Void> {
    public final MetadataBuffer buffer;


    public BufferReleaseOnSuccess(final MetadataBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public final void onSuccess(Void it) {
        buffer.release();

        ErrorLogger.log("SyncGoogleDriveService", "finish delete old data");
    }
}
