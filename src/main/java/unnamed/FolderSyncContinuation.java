package unnamed;

import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import kotlin.jvm.internal.Intrinsics;

/**
 * Uploads one list (its JSON) as a new file of the app folder, titled with the list's name; the
 * push time goes into the file's description, where MetadataSyncContinuation reads it back as the
 * id of the synced content.
 */
public final class FolderSyncContinuation implements Continuation<Void, Task<Void>> {
    public final DriveResourceClient driveClient;
    public final String title;
    public final String content;
    public final String pushTimeMs;

    public FolderSyncContinuation(DriveResourceClient driveResourceClient, String title, String content, String pushTimeMs) {
        Intrinsics.checkNotNullParameter(driveResourceClient, "driveResourceClient");
        this.driveClient = driveResourceClient;
        this.title = title;
        this.content = content;
        this.pushTimeMs = pushTimeMs;
    }

    @Override
    public Task<Void> then(Task<Void> task) {
        // A failed earlier step fails the chain here, before anything is uploaded.
        task.getResult();
        // Three steps run in order: fetch the app folder, open new contents, create the file. Each
        // getResult() passes an earlier failure down the chain.
        return driveClient.getAppFolder().continueWithTask(folderTask -> {
            DriveFolder folder = folderTask.getResult();
            return driveClient.createContents().continueWithTask(contentsTask -> {
                DriveContents contents = contentsTask.getResult();
                // The stream is closed before createFile hands the contents over. UTF-8 keeps
                // non-ASCII text intact.
                try (OutputStream out = contents.getOutputStream()) {
                    out.write(content.getBytes(StandardCharsets.UTF_8));
                }
                MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                        .setTitle(title)
                        .setMimeType("application/json")
                        .setDescription(pushTimeMs)
                        .build();
                return driveClient.createFile(folder, changeSet, contents);
            });
        }).continueWith(fileTask -> {
            // Rethrows a failed upload, so the log line is written only after the file exists.
            fileTask.getResult();
            ErrorLogger.log("SyncGoogleDriveService", "pushed " + title);
            // Null is the Void result of the chain.
            return null;
        });
    }
}
