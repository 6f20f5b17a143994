/*
 * Once a preceding task finishes, deletes every entry returned for the app's Drive app folder. It
 * gets the app folder and passes it to FolderQueryContinuation, whose MetadataBuffer result lists
 * the items to delete. It then issues one delete per entry, waits for all of them, and maps the
 * outcome to a new Void task. The buffer stays open until the deletes settle and is released by
 * the success or the failure listener attached at the end.
 */
package unnamed;

import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DriveCleanupContinuation implements Continuation<Void, Task<Void>> {
    public final DriveResourceClient driveClient;

    public DriveCleanupContinuation(final DriveResourceClient driveResourceClient) {
        Intrinsics.checkNotNullParameter(driveResourceClient, "driveResourceClient");

        driveClient = driveResourceClient;
    }

    @Override
    public Task<Void> then(final Task<Void> it) {
        // The incoming task's result is never read; its completion only triggers the cleanup.
        Intrinsics.checkNotNullParameter(it, "p0");

        Task<Void> task = driveClient
                .getAppFolder()
                .continueWithTask(new FolderQueryContinuation(driveClient))
                .continueWithTask(new Continuation<MetadataBuffer, Task<Void>>() {
                    @Override
                    public final Task<Void> then(final Task<MetadataBuffer> it) {
                        Intrinsics.checkNotNullParameter(it, "it");

                        // If the query task failed, getResult throws here, so the chained task
                        // fails and no delete is issued.
                        final MetadataBuffer buffer = it.getResult();

                        final List<Task<Void>> list = new ArrayList<Task<Void>>();
                        Intrinsics.checkNotNull(buffer);

                        // One delete task is started per metadata entry. An empty buffer gives an
                        // empty list, and whenAll on an empty list completes at once, so the
                        // buffer is still released.
                        for (final Metadata metadata : buffer) {
                            DriveResourceClient client = getDriveClient(DriveCleanupContinuation.this);
                            Intrinsics.checkNotNullExpressionValue(metadata, "metadata");

                            Task<Void> deleteTask = client
                                    .delete(
                                            metadata
                                                    .getDriveId()
                                                    .asDriveResource()
                                    );

                            list.add(deleteTask);
                        }

                        // NullTaskContinuation does not look at whether whenAll succeeded; it
                        // returns a fresh task from Tasks.call, and the two release listeners are
                        // attached to that task.
                        return Tasks
                                .whenAll(list)
                                .continueWithTask(NullTaskContinuation.instance)
                                .addOnSuccessListener(new BufferReleaseOnSuccess<Void>(buffer))
                                .addOnFailureListener(new BufferReleaseOnFailure(buffer));
                    }
                });
        Intrinsics.checkNotNullExpressionValue(task, "driveResourceClient.appF\u2026      }\n                }");

        return task;
    }

    /**
     * Static accessor that lets the anonymous continuation above reach driveClient through the
     * enclosing instance.
     */
    public static final DriveResourceClient getDriveClient(DriveCleanupContinuation $this) {
        return $this.driveClient;
    }
}
