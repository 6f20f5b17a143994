/*
 * Provides the extension hooks of a message schema for the zzekq message family. A message counts
 * as extendable only when it is a zzekq.zzd. Its extension set is read from the zzipb field, or
 * obtained through G when it must be mutated. makeImmutable freezes the read-side set, and
 * parseExtension forwards the default instance and field number to the registry's a method. The
 * remaining read, size and write hooks cast their argument first and then throw NoSuchMethodError.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzejg;
import com.google.android.gms.internal.ads.zzekd;
import com.google.android.gms.internal.ads.zzekq;
import com.google.android.gms.internal.ads.zzemd;

import java.io.IOException;
import java.util.Map;

public final class ExtensionSchemaLite extends ExtensionSchema<zzekq.a> {
    @Override
    public final boolean isExtendable(zzemd messageType) {
        // Any other type, null included, fails the instanceof check and is reported as not
        // extendable.
        return messageType instanceof zzekq.zzd;
    }

    @Override
    public final FieldSet<zzekq.a> getExtensions(Object message) {
        return ((zzekq.zzd) message).zzipb;
    }

    @Override
    public final FieldSet<zzekq.a> getMutableExtensions(Object message) {
        return ((zzekq.zzd) message).G();
    }

    @Override
    public final void makeImmutable(Object message) {
        // Works on the set from getExtensions, so a message that is not a zzekq.zzd fails there
        // with ClassCastException.
        getExtensions(message).makeImmutable();
    }

    @Override
    public final <UT, UB> UB parseMessageSetItem(Reader reader, Object extension, zzekd extensionRegistry, FieldSet<zzekq.a> extensions, UB unknownFields, UnknownFieldSchema<UT, UB> unknownFieldSchema) throws IOException {
        // The cast runs before the throw, so an extension of the wrong type surfaces as
        // ClassCastException instead of NoSuchMethodError.
        zzekq.zzf container = (zzekq.zzf) extension;
        throw new NoSuchMethodError();
    }

    @Override
    public final int computeEntrySize(Map.Entry<?, ?> entry) {
        zzekq.a key = (zzekq.a) entry.getKey();
        throw new NoSuchMethodError();
    }

    @Override
    public final Object parseExtension(zzekd extensionRegistry, zzemd messageDefaultInstance, int number) {
        return extensionRegistry.a(messageDefaultInstance, number);
    }

    @Override
    public final void mergeExtensions(Reader reader, Object extension, zzekd extensionRegistry, FieldSet<zzekq.a> extensions) throws IOException {
        zzekq.zzf container = (zzekq.zzf) extension;
        throw new NoSuchMethodError();
    }

    @Override
    public final void writeExtensions(zzejg writer, Object extension, zzekd extensionRegistry, FieldSet<zzekq.a> extensions) throws IOException {
        zzekq.zzf container = (zzekq.zzf) extension;
        throw new NoSuchMethodError();
    }

    @Override
    public final void writeEntry(Writer writer, Map.Entry<?, ?> entry) throws IOException {
        zzekq.a key = (zzekq.a) entry.getKey();
        throw new NoSuchMethodError();
    }
}
