package unnamed;

import com.google.android.gms.internal.ads.zzeet;
import com.google.android.gms.internal.ads.zzeku;

/**
 * This class does not have any methods of its own, just those which it inherits from {@link zzeku}.
 */
public final class ZeetListener implements zzeku<zzeet> {
}
