/*
 * Runs after a Drive metadata query. If the first entry's description differs from the id that
 * AdGate stores, each listed file is opened read-only and passed through DriveFileOpener and
 * DeleteFileContinuation. The returned task finishes when all of these have finished, then
 * releases the buffer and saves that id. If the ids match, nothing is pulled, but the buffer is
 * still released and the id saved. An empty buffer is only released.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class MetadataSyncContinuation implements Continuation<MetadataBuffer, Task<Void>> {

	public final Context context;

	public final DriveResourceClient driveClient;

	public MetadataSyncContinuation(Context context, DriveResourceClient driveResourceClient) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(driveResourceClient, "driveResourceClient");
		this.context = context;
		this.driveClient = driveResourceClient;
	}

	public final Task<Void> createPullTask(Metadata metadata) {
		DriveResourceClient client = driveClient;
		// open the file read-only
		Task task = client.openFile(metadata.getDriveId().asDriveFile(), 268435456);
		// Each stage starts only once the previous task has completed, so DeleteFileContinuation
		// receives the opened file and the title of this metadata entry.
		Task task1 = task.continueWithTask(new DriveFileOpener(client));
		Context appContext = this.context;
		String title = metadata.getTitle();
		Intrinsics.checkNotNullExpressionValue(title, "metadata.title");
		final Task task2 = task1.continueWithTask(new DeleteFileContinuation(appContext, title));
		Intrinsics.checkNotNullExpressionValue(task2, "driveResourceClient.open\u2026context, metadata.title))");
		return task2;
	}

	/**
	 * Intrinsics.areEqual allows null, so a null stored id against a non-null id counts as new
	 * content.
	 */
	public final boolean isNewContent(String id) {
		return !Intrinsics.areEqual(AdGate.getSyncContentId(), id);
	}

	@Override
	public Task<Void> then(final Task<MetadataBuffer> task) {
		Intrinsics.checkNotNullParameter(task, "task");
		MetadataBuffer buffer = task.getResult();
		ArrayList arrayList = new ArrayList();
		Intrinsics.checkNotNull(buffer);

		// The description of the first entry stands for the whole batch; later entries are pulled
		// but their descriptions are never compared.
		if (buffer.getCount() > 0) {
			Metadata object = buffer.get(0);
			Intrinsics.checkNotNullExpressionValue(object, "metadataBuffer.get(0)");
			String id = object.getDescription();
			// Throws if the first entry has no description.
			Intrinsics.checkNotNullExpressionValue(id, "idSyncContent");

			if (this.isNewContent(id)) {
				Iterator<Metadata> iterator = buffer.iterator();

				while (iterator.hasNext()) {
					Metadata item = iterator.next();
					Intrinsics.checkNotNullExpressionValue(item, "it");
					arrayList.add(this.createPullTask(item));
				}

			} else {
				ErrorLogger.log("SyncGoogleDriveService", "dont need pull");
			}

			// When nothing was pulled the list is empty, and whenAll returns an already completed
			// task, so the listener still runs. If any pull fails, the listener is skipped and the
			// buffer is not released here.
			Task<Void> array = Tasks.whenAll(arrayList);
			OnSuccessListener onSuc1 = new DeleteOnSuccessListener<>(buffer, id);

			array = array.addOnSuccessListener(onSuc1);
			Intrinsics.checkNotNullExpressionValue(array, "Tasks.whenAll(tasks).add\u2026yncContent)\n            }");
			return array;
		} else {
			// With no entries there is no id to save, so only the buffer is released.
			Task task1 = Tasks.call(new EmptyBufferCallable(buffer));
			Intrinsics.checkNotNullExpressionValue(task1, "Tasks.call<Void> {\n     \u2026           null\n        }");
			return task1;
		}
	}
}
