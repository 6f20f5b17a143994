/*
 * Orders zzrz items by their c field, then by their a field, and ignores the constructor argument.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzru;
import com.google.android.gms.internal.ads.zzrz;

import java.util.Comparator;

public final class ItemOrderComparator implements Comparator {

    public ItemOrderComparator(zzru seed) {
    }

    @Override
    public final int compare(Object o1, Object o2) {

        zzrz item = (zzrz)o1;
        zzrz item2 = (zzrz)o2;
        int i = item.c - item2.c;

        if (i != 0)
            return i;

        // Reached only when c ties: for example, a values 10 and 7 give 3, so the second item
        // sorts first.
        return (int) (item.a - item2.a);
    }
}
