/*
 * Static null checks. requireNonNull and requireNonNullWithMessage delegate to
 * Objects.requireNonNull, while requireSet throws IllegalStateException with the type's canonical
 * name followed by "must be set".
 */
package unnamed;

import java.util.Objects;

public final class Preconditions {
    public static <T> T requireNonNull(T reference) {
        return Objects.requireNonNull(reference);
    }

    public static <T> void requireSet(T reference, Class<T> type) {
        if (reference == null)
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
    }

    public static <T> T requireNonNullWithMessage(T reference, String message) {
        return Objects.requireNonNull(reference, message);
    }
}
