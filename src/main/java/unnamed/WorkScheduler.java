/*
 * Abstract entry point for scheduling work. The static getInstance and initialize methods delegate
 * to WorkManagerImpl. Subclasses provide unique-work cancellation, batch enqueueing and lookup of
 * WorkInfo by unique name. enqueue wraps a single request in an immutable one-element list and
 * passes it to enqueueAll.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.work.WorkInfo;

import java.util.Collections;
import java.util.List;

@SuppressLint("AddedAbstractMethod")
public abstract class WorkScheduler {
    public abstract LoadState cancelUniqueWork(String workName);

    public static WorkScheduler getInstance(Context context) {
        return WorkManagerImpl.getInstance(context);
    }

    public abstract LoadState enqueueAll(List<? extends WorkRequest> requests);

    public abstract ListenableFuture<List<WorkInfo>> getWorkInfosForUniqueWork(String uniqueWorkName);

    public static void initialize(Context context, ThreadPoolConfig configuration) {
        WorkManagerImpl.initialize(context, configuration);
    }

    public final LoadState enqueue(WorkRequest request) {
        return this.enqueueAll(Collections.singletonList(request));
    }
}
