/*
 * One step of a Drive task chain. It receives the folder found by the step before and returns the
 * task that lists that folder's children as a metadata buffer.
 */
package unnamed;

import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lists the files of the Drive folder the previous step gave (the app folder).
 */
public final class FolderQueryContinuation implements Continuation<DriveFolder, Task<MetadataBuffer>> {
    public final DriveResourceClient driveClient;

    public FolderQueryContinuation(final DriveResourceClient driveResourceClient) {
        Intrinsics.checkNotNullParameter(driveResourceClient, "driveResourceClient");
        driveClient = driveResourceClient;
    }

    @Override
    public Task<MetadataBuffer> then(final Task<DriveFolder> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        // getResult rethrows the earlier step's failure, so a failed folder lookup fails the
        // listing too.
        return driveClient.listChildren(task.getResult());
    }
}
