/*
 * Iterator base whose next returns the subclass's g result and whose remove always throws
 * UnsupportedOperationException, so the source can't be changed through it.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzejl;

public abstract class UnmodifiableIterator implements zzejl {

    @Override
    public Object next() {
        return g();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
