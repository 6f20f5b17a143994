/*
 * An empty zzeku implementation for zzefi that declares no members of its own.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzefi;
import com.google.android.gms.internal.ads.zzeku;

public final class EfiCallback implements zzeku<zzefi> {
}
