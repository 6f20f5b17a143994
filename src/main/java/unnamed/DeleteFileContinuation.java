package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Puts a pulled file's text in place of the local list that the file's title names: the local
 * entries are dropped and the pulled ones written.
 */
public final class DeleteFileContinuation implements Continuation<String, Task<Void>> {
    public final Context context;
    public final String title;

    public DeleteFileContinuation(Context context, String title) {
        // Null arguments throw here at construction rather than later inside then.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        this.context = context;
        this.title = title;
    }

    @Override
    public Task<Void> then(Task<String> task) {
        // getResult throws if the pull failed, so the local list is left as it was and this task
        // fails too.
        AnimeDb.getInstance(context).replace(title, task.getResult());
        ErrorLogger.log("SyncGoogleDriveService", "pulled " + title);
        // The task completes with no value once the replace has returned.
        return Tasks.forResult(null);
    }
}
