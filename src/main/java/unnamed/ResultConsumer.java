/*
 * RxJava consumer that casts each emitted item to a List and passes it to the stored LinkCallback;
 * a null item fails the null check first.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ResultConsumer<T> implements Consumer {
    public final LinkCallback callback;

    public ResultConsumer(LinkCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object it) {
        LinkCallback callback = this.callback;
        Intrinsics.checkNotNullParameter(it, "it");
        callback.onLinksLoaded((List) it);
    }
}
