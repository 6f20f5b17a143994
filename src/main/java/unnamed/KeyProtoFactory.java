/*
 * Creates a key from a key-format input through three key manager steps in order: d turns the
 * input into a format object, b receives that format, and c builds the key from it.
 * GeneralSecurityException or zzeld from these calls reaches the caller.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzeap;
import com.google.android.gms.internal.ads.zzejg;
import com.google.android.gms.internal.ads.zzeld;
import com.google.android.gms.internal.ads.zzemd;

import java.security.GeneralSecurityException;

public final class KeyProtoFactory<KeyFormatProtoT extends zzemd, KeyProtoT extends zzemd> {
    public final zzeap<KeyFormatProtoT, KeyProtoT> keyManager;

    public KeyProtoFactory(zzeap<KeyFormatProtoT, KeyProtoT> keyManager) {
        this.keyManager = keyManager;
    }

    public final KeyProtoT createKey(zzejg keyFormat) throws GeneralSecurityException, zzeld {
        KeyFormatProtoT format = this.keyManager.d(keyFormat);
        this.keyManager.b(format);
        return this.keyManager.c(format);
    }
}
