/*
 * Weak reference to a Throwable that can serve as a key in hash-based collections. Its hash is the
 * referent's identity hash, captured at construction, so it stays stable after the referent is
 * collected. Two references are equal when both are exactly this class, their stored hashes match
 * and their current referents are the same object.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Objects;

public final class ThrowableWeakReference extends WeakReference<Throwable> {
    public final int identityHash;

    public ThrowableWeakReference(Throwable referent, ReferenceQueue<Throwable> queue) {
        super(referent, queue);
        // The check runs after super has already stored the referent, but a null referent is still
        // rejected with this message.
        Objects.requireNonNull(referent, "The referent cannot be null");
        this.identityHash = System.identityHashCode(referent);
    }

    @Override
    public final boolean equals(Object other) {
        if (other != null && other.getClass() == ThrowableWeakReference.class) {
            if (this == other) {
                return true;
            }
            ThrowableWeakReference t = (ThrowableWeakReference) other;
            // Once both referents are collected, get() returns null on each, so two cleared
            // references with the same stored hash compare equal.
            if (this.identityHash != t.identityHash || get() != t.get()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.identityHash;
    }
}
