/*
 * Attached as the success listener of a sync task. It releases the Drive MetadataBuffer, then
 * passes the sync content id to AdGate.saveSyncContentId.
 */
package unnamed;

import com.google.android.gms.drive.MetadataBuffer;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.tasks.OnSuccessListener;

public final class DeleteOnSuccessListener<TResult> implements OnSuccessListener<Void> {

	public final MetadataBuffer buffer;

	public final String idSyncContent;

	public DeleteOnSuccessListener(MetadataBuffer metadataBuffer, String idSyncContent) {
		this.buffer = metadataBuffer;
		this.idSyncContent = idSyncContent;
	}

	@Override
	public final void onSuccess(final Void nothing) {
		buffer.release();
		String id = idSyncContent;
		// Throws if the id is null, so a null id is never saved.
		Intrinsics.checkNotNullExpressionValue(id, "idSyncContent");
		AdGate.saveSyncContentId(id);
	}
}
