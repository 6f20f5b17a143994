/*
 * Holds a key and a value. When a is called, it casts its argument to zzbwq and passes both
 * strings to H.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbvm;
import com.google.android.gms.internal.ads.zzbwq;

public final class StringPairWriter implements zzbvm {
    public final String key;
    public final String value;

    public StringPairWriter(String str, String str2) {
        this.key = str;
        this.value = str2;
    }

    @Override
    public final void a(Object obj) {
        ((zzbwq) obj).H(this.key, this.value);
    }

}
