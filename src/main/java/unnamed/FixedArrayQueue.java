/*
 * Holds a zzlq array whose length is fixed at construction, plus size, count and handler fields
 * that callers update.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzhs;
import com.google.android.gms.internal.ads.zzlq;

public final class FixedArrayQueue {

    public int count;
    public zzhs handler;
    public final zzlq[] items;
    public int size;

    public FixedArrayQueue(int items_capacity) {
        this.items = new zzlq[items_capacity];
        this.size = 0;
    }

}
