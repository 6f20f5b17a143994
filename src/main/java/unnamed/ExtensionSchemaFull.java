/*
 * Extension schema for zzkk.zzc messages: isExtensionContainer tests for that type, and the
 * accessors cast to it, so they need a message that passed the test.
 */
package unnamed;

import com.google.android.gms.internal.drive.zzkk;
import com.google.android.gms.internal.drive.zzlq;

import java.io.IOException;
import java.util.Map;

public final class ExtensionSchemaFull extends ExtensionSchema<Object> {
  @Override
  public final boolean isExtensionContainer(zzlq prototype) {
    return prototype instanceof zzkk.zzc;
  }

  @Override
  public final ExtensionSet<Object> getExtensions(Object message) {
    // Returns the message's own zzrw set, so makeImmutable freezes the set the message holds.
    return ((zzkk.zzc) message).zzrw;
  }

  @Override
  public final ExtensionSet<Object> getExtensionsView(Object message) {
    return ((zzkk.zzc) message).s();
  }

  @Override
  public final void makeImmutable(Object message) {
    getExtensions(message).makeImmutable();
  }

  @Override
  public final int computeEntrySize(Map.Entry<?, ?> entry) {
    entry.getKey();
    throw new NoSuchMethodError();
  }

  @Override
  public final void writeEntry(ProtoWriter writer, Map.Entry<?, ?> entry) throws IOException {
    entry.getKey();
    throw new NoSuchMethodError();
  }
}
