/*
 * Task run in scope yv3. When b runs, it calls service.s, logs "Starting upload from
 * DelayedRunnable" through the service's logger, then calls uploader.i0.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzkh;
import com.google.android.gms.measurement.internal.zzkl;

public final class DelayedUploadTask extends qq3 {
    public final zzkh service;
    public final zzkl uploader;

    public DelayedUploadTask(zzkh service, yv3 scope, zzkl uploader) {
        super(scope);
        this.service = service;
        this.uploader = uploader;
    }

    @Override
    public final void b() {
        this.service.s();
        this.service.B().N().a("Starting upload from DelayedRunnable");
        this.uploader.i0();
    }
}
