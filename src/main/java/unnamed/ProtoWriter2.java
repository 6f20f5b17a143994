/*
 * Adapts ProtoWriter calls onto a zzjr output. Scalar writes forward the field number and value to
 * a single output call, while list writes either pass the field number with every element or, when
 * packed, write one tag with 2, a byte-length prefix summed from zzjr's static size helpers, and
 * then the elements without field numbers. Messages, groups and map entries are delegated to the
 * supplied schema, the map metadata and the zzli helpers. The wrapper registers itself in the
 * output's a field, which forWriter reuses and writeGroup writes nested content through, so one
 * output normally has one wrapper.
 */
package unnamed;

import com.google.android.gms.internal.drive.zzjc;
import com.google.android.gms.internal.drive.zzjr;
import com.google.android.gms.internal.drive.zzkk;
import com.google.android.gms.internal.drive.zzkm;
import com.google.android.gms.internal.drive.zzkz;
import com.google.android.gms.internal.drive.zzli;
import com.google.android.gms.internal.drive.zzlq;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link ProtoWriter} backed by an {@link zzjr}.
 */
public final class ProtoWriter2 implements ProtoWriter {

  /**
   * Final and shared with anything else holding the same zzjr, so every write from this wrapper
   * lands in that one output in call order.
   */
  public final zzjr output;

  /**
   * Stores the result of zzkm.e, given the output and its label, rather than the raw argument; the
   * registration that follows overwrites any wrapper already held in output.a, so calling this
   * constructor directly instead of forWriter can replace an earlier one.
   */
  public ProtoWriter2(zzjr output) {
    this.output = zzkm.e(output, "output");
    this.output.a = this;
  }

  /**
   * Reuses the registered wrapper when there is one; otherwise the new wrapper's constructor
   * registers itself, so two calls with the same output return the same instance.
   */
  public static ProtoWriter2 forWriter(zzjr output) {
    if (output.a != null) {
      return output.a;
    }
    return new ProtoWriter2(output);
  }

  @Override
  public final int fieldOrder() {
    return zzkk.zze.k;
  }

  @Override
  public final void writeSFixed32(int fieldNumber, int value) throws IOException {
    output.h0(fieldNumber, value);
  }

  @Override
  public final void writeInt64(int fieldNumber, long value) throws IOException {
    output.i(fieldNumber, value);
  }

  @Override
  public final void writeSFixed64(int fieldNumber, long value) throws IOException {
    output.i(fieldNumber, value);
  }

  @Override
  public final void writeFloat(int fieldNumber, float value) throws IOException {
    output.h(fieldNumber, value);
  }

  @Override
  public final void writeDouble(int fieldNumber, double value) throws IOException {
    output.g(fieldNumber, value);
  }

  @Override
  public final void writeEnum(int fieldNumber, int value) throws IOException {
    output.j0(fieldNumber, value);
  }

  @Override
  public final void writeUInt64(int fieldNumber, long value) throws IOException {
    output.V(fieldNumber, value);
  }

  @Override
  public final void writeInt32(int fieldNumber, int value) throws IOException {
    output.j0(fieldNumber, value);
  }

  @Override
  public final void writeFixed64(int fieldNumber, long value) throws IOException {
    output.V(fieldNumber, value);
  }

  @Override
  public final void writeFixed32(int fieldNumber, int value) throws IOException {
    output.e0(fieldNumber, value);
  }

  @Override
  public final void writeBool(int fieldNumber, boolean value) throws IOException {
    output.M(fieldNumber, value);
  }

  @Override
  public final void writeString(int fieldNumber, String value) throws IOException {
    output.m(fieldNumber, value);
  }

  @Override
  public final void writeBytes(int fieldNumber, zzjc value) throws IOException {
    output.j(fieldNumber, value);
  }

  @Override
  public final void writeUInt32(int fieldNumber, int value) throws IOException {
    output.U(fieldNumber, value);
  }

  @Override
  public final void writeSInt32(int fieldNumber, int value) throws IOException {
    output.U(fieldNumber, value);
  }

  @Override
  public final void writeSInt64(int fieldNumber, long value) throws IOException {
    output.K(fieldNumber, value);
  }

  @Override
  public final void writeMessage(int fieldNumber, Object value, ProtoSchema schema)
      throws IOException {
    // The cast to zzlq throws ClassCastException for a value of any other type before the output
    // is touched.
    output.l(fieldNumber, (zzlq) value, schema);
  }

  @Override
  public final void writeMessageList(int fieldNumber, List<?> value, ProtoSchema schema)
      throws IOException {
    // Each element becomes its own message under the same field number, in list order; an empty
    // list writes nothing.
    for (int i = 0; i < value.size(); ++i) {
      writeMessage(fieldNumber, value.get(i), schema);
    }
  }

  @Override
  public final void writeGroupList(int fieldNumber, List<?> value, ProtoSchema schema) throws IOException {
    // Each element goes through writeGroup, so every one gets its own opening and closing call.
    for (int i = 0; i < value.size(); ++i) {
      writeGroup(fieldNumber, value.get(i), schema);
    }
  }

  @Override
  public final void writeGroup(int fieldNumber, Object value, ProtoSchema schema) throws IOException {
    // The calls with 3 and 4 are the same ones writeStartGroup and writeEndGroup make; between
    // them the schema writes the body through output.a, so nested fields also go through the
    // wrapper registered on this output rather than a new one.
    output.J(fieldNumber, 3);
    schema.writeTo((zzlq) value, output.a);
    output.J(fieldNumber, 4);
  }

  @Override
  public final void writeInt32List(int fieldNumber, List<Integer> value, boolean packed)
      throws IOException {
    // Packed form: one tag with 2, then the total size of all elements, then the elements with no
    // field number. The sizing loop must finish first because the prefix precedes the data. For
    // three elements that is one J, one E0 and three D0 calls, against three U calls when
    // unpacked; an empty list still writes the tag and a zero size when packed, and nothing when
    // unpacked.
    if (packed) {
      output.J(fieldNumber, 2);
      int dataSize = 0;
      for (int i = 0; i < value.size(); i++) {
        // Each size summed here must equal what the matching element call below writes, or the
        // prefix disagrees with the bytes that follow; change the two together.
        dataSize += zzjr.r(value.get(i));
      }
      output.E0(dataSize);
      for (int i = 0; i < value.size(); i++) {
        output.D0(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        output.U(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public final void writeFixed32List(int fieldNumber, List<Integer> value, boolean packed)
      throws IOException {
    if (packed) {
      output.J(fieldNumber, 2);
      int dataSize = 0;
      for (int i = 0; i < value.size(); i++) {
        dataSize += zzjr.v(value.get(i));
      }
      output.E0(dataSize);
      for (int i = 0; i < value.size(); i++) {
        output.p(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        output.j0(fieldNumber, value.get(i));
      }
    }
  }

  /**
   * value.size() is read separately on the sizing and writing passes, so the list must not change
   * while this runs or the prefix and the written elements will differ.
   */
  @Override
  public final void writeInt64List(int fieldNumber, List<Long> value, boolean packed)
      throws IOException {
    if (packed) {
      output.J(fieldNumber, 2);
      int dataSize = 0;
      for (int i = 0; i < value.size(); i++) {
        dataSize += zzjr.x0(value.get(i));
      }
      output.E0(dataSize);
      for (int i = 0; i < value.size(); i++) {
        output.s0(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        output.i(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public final void writeUInt64List(int fieldNumber, List<Long> value, boolean packed)
      throws IOException {
    if (packed) {
      output.J(fieldNumber, 2);
      int dataSize = 0;
      for (int i = 0; i < value.size(); i++) {
        dataSize += zzjr.B0(value.get(i));
      }
      output.E0(dataSize);
      for (int i = 0; i < value.size(); i++) {
        output.w0(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        output.V(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public final void writeFixed64List(int fieldNumber, List<Long> value, boolean packed)
      throws IOException {
    if (packed) {
      output.J(fieldNumber, 2);
      int dataSize = 0;
      for (int i = 0; i < value.size(); i++) {
        dataSize += zzjr.A0(value.get(i));
      }
      output.E0(dataSize);
      for (int i = 0; i < value.size(); i++) {
        output.w0(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        output.V(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public final void writeSInt32List(int fieldNumber, List<Integer> value, boolean packed)
      throws IOException {
    if (packed) {
      output.J(fieldNumber, 2);
      int dataSize = 0;
      for (int i = 0; i < value.size(); i++) {
        dataSize += zzjr.w(value.get(i));
      }
      output.E0(dataSize);
      for (int i = 0; i < value.size(); i++) {
        output.D0(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        output.U(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public final void writeSFixed32List(int fieldNumber, List<Integer> value, boolean packed)
      throws IOException {
    if (packed) {
      output.J(fieldNumber, 2);
      int dataSize = 0;
      for (int i = 0; i < value.size(); i++) {
        dataSize += zzjr.s(value.get(i));
      }
      output.E0(dataSize);
      for (int i = 0; i < value.size(); i++) {
        output.E0(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        output.e0(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public final void writeSFixed64List(int fieldNumber, List<Long> value, boolean packed)
      throws IOException {
    if (packed) {
      output.J(fieldNumber, 2);
      int dataSize = 0;
      for (int i = 0; i < value.size(); i++) {
        dataSize += zzjr.y0(value.get(i));
      }
      output.E0(dataSize);
      for (int i = 0; i < value.size(); i++) {
        output.s0(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        output.i(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public final void writeSInt64List(int fieldNumber, List<Long> value, boolean packed)
      throws IOException {
    if (packed) {
      output.J(fieldNumber, 2);
      int dataSize = 0;
      for (int i = 0; i < value.size(); i++) {
        dataSize += zzjr.z0(value.get(i));
      }
      output.E0(dataSize);
      for (int i = 0; i < value.size(); i++) {
        output.v0(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        output.K(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public final void writeFloatList(int fieldNumber, List<Float> value, boolean packed)
      throws IOException {
    if (packed) {
      output.J(fieldNumber, 2);
      int dataSize = 0;
      for (int i = 0; i < value.size(); i++) {
        dataSize += zzjr.A(value.get(i));
      }
      output.E0(dataSize);
      for (int i = 0; i < value.size(); i++) {
        output.f(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        output.h(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public final void writeDoubleList(int fieldNumber, List<Double> value, boolean packed)
      throws IOException {
    if (packed) {
      output.J(fieldNumber, 2);
      int dataSize = 0;
      for (int i = 0; i < value.size(); i++) {
        dataSize += zzjr.z(value.get(i));
      }
      output.E0(dataSize);
      for (int i = 0; i < value.size(); i++) {
        output.e(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        output.g(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public final void writeEnumList(int fieldNumber, List<Integer> value, boolean packed)
      throws IOException {
    if (packed) {
      output.J(fieldNumber, 2);
      int dataSize = 0;
      for (int i = 0; i < value.size(); i++) {
        dataSize += zzjr.t(value.get(i));
      }
      output.E0(dataSize);
      for (int i = 0; i < value.size(); i++) {
        output.F0(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        output.h0(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public final void writeBoolList(int fieldNumber, List<Boolean> value, boolean packed)
      throws IOException {
    if (packed) {
      output.J(fieldNumber, 2);
      int dataSize = 0;
      for (int i = 0; i < value.size(); i++) {
        dataSize += zzjr.d0(value.get(i));
      }
      output.E0(dataSize);
      for (int i = 0; i < value.size(); i++) {
        output.W(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        output.M(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public final void writeStringList(int fieldNumber, List<String> value)
      throws IOException {
    // A zzkz list is read through S(i) instead of get(i), so each element is written in the form
    // it holds: a String goes through m, anything else is cast to zzjc and goes through j, as
    // writeBytes does. An element of any other type throws ClassCastException.
    if (value instanceof zzkz) {
      zzkz lazyList = (zzkz) value;
      for (int i = 0; i < value.size(); i++) {
        Object object = lazyList.S(i);
        if (object instanceof String) {
          output.m(fieldNumber, (String) object);
        } else {
          output.j(fieldNumber, (zzjc) object);
        }
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        output.m(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public final void writeBytesList(int fieldNumber, List<zzjc> value) throws IOException {
    // There is no packed form for bytes; each zzjc is written with its own field number, and an
    // empty list writes nothing.
    for (int i = 0; i < value.size(); i++) {
      output.j(fieldNumber, value.get(i));
    }
  }

  @Override
  public final void writeUInt32List(int fieldNumber, List<Integer> value, boolean packed)
      throws IOException {
    if (packed) {
      output.J(fieldNumber, 2);
      int dataSize = 0;
      for (int i = 0; i < value.size(); i++) {
        dataSize += zzjr.u(value.get(i));
      }
      output.E0(dataSize);
      for (int i = 0; i < value.size(); i++) {
        output.p(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        output.j0(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public final <K, V> void writeMap(int fieldNumber, MapEntryMetadata<K, V> metadata, Map<K, V> map)
      throws IOException {
    // Each entry is a separate length-delimited record: the tag with 2, the entry size that zzli.a
    // computes from the metadata, key and value, then the entry itself through zzli.b. Entries
    // follow the map's entrySet order, and an empty map writes nothing.
    for (Map.Entry<K, V> entry : map.entrySet()) {
      output.J(fieldNumber, 2);
      output.E0(zzli.a(metadata, entry.getKey(), entry.getValue()));
      zzli.b(output, metadata, entry.getKey(), entry.getValue());
    }
  }

  @Override
  public final void writeStartGroup(int fieldNumber) throws IOException {
    // Must be paired with writeEndGroup for the same field number, with the group's fields written
    // between the two calls.
    output.J(fieldNumber, 3);
  }

  @Override
  public final void writeEndGroup(int fieldNumber) throws IOException {
    output.J(fieldNumber, 4);
  }

  @Override
  public final void writeBytesOrMessage(int fieldNumber, Object value) throws IOException {
    // Chooses by runtime type: a zzjc goes through L, and everything else is cast to zzlq and goes
    // through k, which throws ClassCastException for any other type.
    if (value instanceof zzjc) {
      output.L(fieldNumber, (zzjc) value);
    } else {
      output.k(fieldNumber, (zzlq) value);
    }
  }

}
