/*
 * Implements ResultConsumer around a zzato callback. The two string arguments are not stored, and
 * accept only casts the value to zzcxf.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzato;
import com.google.android.gms.internal.ads.zzcxf;

public final class ResultCallbackAdapter implements ResultConsumer {
    public final zzato callback;

    public ResultCallbackAdapter(zzato callback, String first, String second) {
        this.callback = callback;
    }

    /**
     * A value that is not a zzcxf throws ClassCastException, while null passes the cast.
     */
    @Override
    public final void accept(Object value) {
        // Only the type of the value is checked.
        zzcxf result = (zzcxf) value;
    }
}
