/*
 * Represents one channel operation outcome as a raw Object: either an ordinary element or a Closed
 * marker carrying an optional cause. The static Impl methods take that raw value, so results can
 * be inspected without allocating a ChannelResult. boxImpl and unboxImpl convert between the raw
 * and wrapped forms. equals, hashCode and toString on the wrapper delegate to the static versions.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelResult<T> {
    public static final Companion Companion = new Companion(null);
    public final Object value;

    /**
     * Marks a closed channel; two markers are equal when their causes are equal, including when
     * both causes are null.
     */
    public static final class Closed {
        public final Throwable cause;

        public Closed(Throwable th) {
            this.cause = th;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Closed && Intrinsics.areEqual(this.cause, ((Closed) other).cause);
        }

        @Override
        public int hashCode() {
            Throwable th = this.cause;
            if (th != null) {
                return th.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            return "Closed(" + this.cause + ')';
        }
    }

    public ChannelResult(Object obj) {
        this.value = obj;
    }

    public static final ChannelResult boxImpl(Object obj) {
        return new ChannelResult(obj);
    }

    /**
     * Returns its argument unchanged; the raw value is itself the unboxed form.
     */
    public static Object constructorImpl(Object obj) {
        return obj;
    }

    public boolean equals(Object obj) {
        return equalsImpl(this.value, obj);
    }

    public int hashCode() {
        return hashCodeImpl(this.value);
    }

    public String toString() {
        return toStringImpl(this.value);
    }

    public final Object unboxImpl() {
        return this.value;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Compares the raw value with the other wrapper's unboxed value; an argument that is not a
     * ChannelResult gives false, even if it equals the raw value.
     */
    public static boolean equalsImpl(Object obj, Object other) {
        return other instanceof ChannelResult && Intrinsics.areEqual(obj, ((ChannelResult) other).unboxImpl());
    }

    /**
     * Valid only for a Closed value, whose cause may be null; any other value throws
     * IllegalStateException.
     */
    public static final Throwable getClosedCauseImpl(Object obj) {
        if (obj instanceof Closed) {
            return ((Closed) obj).cause;
        }
        throw new IllegalStateException("Channel was not closed".toString());
    }

    /**
     * Returns any value that is not Closed, null included; a Closed value throws, and its cause is
     * not attached to the exception.
     */
    public static final Object getOrThrowImpl(Object obj) {
        if (!(obj instanceof Closed)) {
            return obj;
        }
        throw new IllegalStateException("Channel was closed".toString());
    }

    public static int hashCodeImpl(Object obj) {
        if (obj != null) {
            return obj.hashCode();
        }
        return 0;
    }

    public static final boolean isClosedImpl(Object obj) {
        return obj instanceof Closed;
    }

    /**
     * A Closed value prints as "Closed(cause)"; any other value prints as "Value(x)", for example
     * "Value(null)".
     */
    public static String toStringImpl(Object obj) {
        if (obj instanceof Closed) {
            return obj.toString();
        }
        return "Value(" + obj + ')';
    }
}
