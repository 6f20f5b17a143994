/*
 * Runnable holding a context, view and activity given at construction; run() passes all three to a
 * zzdx call and catches any Exception, handing it to another zzdx call so it does not escape to
 * the running thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.internal.ads.zzdx;

public final class AdInitTask implements Runnable {
    public final Activity activity;
    public final Context context;
    public final View view;

    public AdInitTask(zzdx zzdx, Context context, View view, Activity activity) {
        this.context = context;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            zzdx.o().zza(this.context, this.view, this.activity);
        } catch (Exception e) {
            zzdx.p().b(2020, -1L, e);
        }
    }
}
