/*
 * Works as a step in a Drive task chain. It takes the contents of the file that the previous task
 * opened and copies the whole stream into memory in 8 KB reads. It then releases the contents and
 * decodes the bytes as UTF-8. The text comes back as an already-finished task.
 */
package unnamed;

import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads an opened Drive file's contents as text, then gives the contents back to Drive.
 */
public final class DriveFileOpener implements Continuation<DriveContents, Task<String>> {
    public final DriveResourceClient driveClient;

    public DriveFileOpener(DriveResourceClient driveResourceClient) {
        Intrinsics.checkNotNullParameter(driveResourceClient, "driveResourceClient");
        this.driveClient = driveResourceClient;
    }

    @Override
    public Task<String> then(Task<DriveContents> task) throws Exception {
        // getResult throws when the open failed, so that failure passes down the chain instead of
        // an empty text.
        DriveContents contents = task.getResult();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try (InputStream in = contents.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                text.write(buffer, 0, n);
            }
        }
        // This runs only after the stream has been read and closed; if reading throws, the
        // contents are not discarded.
        driveClient.discardContents(contents);
        return Tasks.forResult(new String(text.toByteArray(), StandardCharsets.UTF_8));
    }
}
