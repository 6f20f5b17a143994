/*
 * Future that combines the results of a group of futures into one unmodifiable list, which combine
 * builds from their result holders in input order.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdwn;
import com.google.android.gms.internal.ads.zzdxa;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ListResultFuture<V> extends AbstractResultFuture {

    public ListResultFuture(zzdwn futures, boolean flase) {
        super(futures, true);
        init();
    }

    @Override
    public final Object combine(List list) {
        // The list is sized to the input count, and a null holder gives a null entry rather than
        // being skipped, so positions line up with the inputs.
        List objs = zzdxa.b(list.size());
        Iterator i = list.iterator();
        ResultHolder holder;
        while (i.hasNext()) {
            holder = (ResultHolder) i.next();
            objs.add(holder != null ? holder.value : null);
        }

        return Collections.unmodifiableList(objs);
    }
}
