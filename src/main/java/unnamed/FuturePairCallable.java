/*
 * Combines two pending results into one zzcok: call blocks on jsonFuture and then on ataFuture,
 * casting their values to JSONObject and zzata. An interruption or failure in either get
 * propagates out of call, and no object is built.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzata;
import com.google.android.gms.internal.ads.zzcok;
import com.google.android.gms.internal.ads.zzdzl;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONObject;

public final class FuturePairCallable implements Callable {

    public final zzdzl jsonFuture;
    public final zzdzl ataFuture;

    public FuturePairCallable(zzdzl jsonFuture, zzdzl ataFuture) {
        this.jsonFuture = jsonFuture;
        this.ataFuture = ataFuture;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        Future json = jsonFuture;
        Future ata = ataFuture;
        return new zzcok((JSONObject) json.get(), (zzata) ata.get());
    }
}
