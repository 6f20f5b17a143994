/*
 * Passes le to the CodecBase constructor and keeps holder in a final field.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzpm;

public final class CodecCallbackHolder extends CodecBase {
    public final zzpm holder;

    public CodecCallbackHolder(int le, zzpm holder) {
        super(le);
        this.holder = holder;
    }
}
