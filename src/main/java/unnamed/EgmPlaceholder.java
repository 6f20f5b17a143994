/*
 * Declares a final class that implements zzeku with type argument zzegm and adds no members of its
 * own.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzegm;
import com.google.android.gms.internal.ads.zzeku;

public final class EgmPlaceholder implements zzeku<zzegm> {
}
