package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class Utf8Kt {
    public static final byte[] toUtf8Bytes(String str) {
        // A null argument throws here, before any encoding.
        Intrinsics.checkNotNullParameter(str, "$this$asUtf8ToByteArray");
        byte[] bytes = str.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
        return bytes;
    }

    public static final String toUtf8String(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "$this$toUtf8String");
        // Malformed byte sequences decode to replacement characters rather than throwing.
        return new String(bytes, Charsets.UTF_8);
    }
}
