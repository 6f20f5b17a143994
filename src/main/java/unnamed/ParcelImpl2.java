/*
 * VersionedParcel backed by an Android Parcel that reads and writes values in a length-prefixed
 * field layout. Writers call J to open a field: it closes the previous one and writes a
 * placeholder size and the field id. a then back-patches the size. Readers call q to skip from
 * header to header until the requested id is reached. b creates a nested parcel over the remaining
 * range with the same caches.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public class ParcelImpl2 extends VersionedParcel {
   public final Parcel parcel;
   public final int startPosition;
   public final int endPosition;
   public final String indent;
   /**
    * Maps each opened field id to the parcel offset of its size placeholder, which a() rewrites
    * later.
    */
   public final SparseIntArray tagPositions = new SparseIntArray();
   /**
    * -1 means no field is open yet, so a() does nothing before the first J call.
    */
   public int currentTag = -1;
   public int position = 0;
   /**
    * Starts at -1 so that q's first check fails and it reads the first header.
    */
   public int currentFieldId = -1;

   public ParcelImpl2(Parcel parcel, int start, int end, String indent, ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parserCache) {
      super(readCache, writeCache, parserCache);
      this.parcel = parcel;
      this.startPosition = start;
      this.endPosition = end;
      this.position = this.startPosition;
      this.indent = indent;
   }


   public ParcelImpl2(Parcel parcel) {
      // Covers the data from the current read position to the end of the parcel, with no indent
      // and fresh empty caches.
      this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
   }

   @Override
   public boolean h() {
      return this.parcel.readInt() != 0;
   }

   @Override
   public Bundle j() {
      return this.parcel.readBundle(ParcelImpl2.class.getClassLoader());
   }

   @Override
   public byte[] l() {
      // A negative length means null, matching the -1 that writeByteArray writes for null.
      int i = this.parcel.readInt();
      if(i < 0) {
         return null;
      } else {
         byte[] bytearray = new byte[i];
         this.parcel.readByteArray(bytearray);
         return bytearray;
      }
   }

   @Override
   public CharSequence n() {
      return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
   }

   @Override
   public float r() {
      return this.parcel.readFloat();
   }

   @Override
   public int u() {
      return this.parcel.readInt();
   }

   @Override
   public long x() {
      return this.parcel.readLong();
   }

   @Override
   public <T extends Parcelable> T z() {
      return this.parcel.readParcelable(ParcelImpl2.class.getClassLoader());
   }

   @Override
   public String D() {
      return this.parcel.readString();
   }

   @Override
   public IBinder F() {
      return this.parcel.readStrongBinder();
   }


   @Override
   public void writeBoolean(boolean b) {
      // Stored as an int 1 or 0; h reads any non-zero int back as true.
      this.parcel.writeInt(b?1:0);
   }

   @Override
   public void writeBundle(Bundle bundle) {
      this.parcel.writeBundle(bundle);
   }

   @Override
   public void writeByteArray(byte[] bytes) {
      if(bytes != null) {
         this.parcel.writeInt(bytes.length);
         this.parcel.writeByteArray(bytes);
      } else {
         this.parcel.writeInt(-1);
      }

   }

   @Override
   public void writeCharSequence(CharSequence cs) {
      TextUtils.writeToParcel(cs, this.parcel, 0);
   }

   @Override
   public void writeFloat(float f) {
      this.parcel.writeFloat(f);
   }

   @Override
   public void X(int i) {
      this.parcel.writeInt(i);
   }

   @Override
   public void writeLong(long l) {
      this.parcel.writeLong(l);
   }

   @Override
   public void writeParcelable(Parcelable parcelable) {
      this.parcel.writeParcelable(parcelable, 0);
   }

   @Override
   public void writeString(String s) {
      this.parcel.writeString(s);
   }

   @Override
   public void writeStrongBinder(IBinder ibinder) {
      this.parcel.writeStrongBinder(ibinder);
   }


   // Back-patches the size of the field that is currently open.
   @Override
   public void a() {
      int s1 = this.currentTag;
      if(s1 >= 0) {
         int pos1 = this.tagPositions.get(s1);
         int pos2 = this.parcel.dataPosition();
         // Example: a field opened at offset 100 that holds its two header ints and one int value
         // ends at 112, so 12 is written at offset 100, counting the header itself, and the
         // position returns to 112.
         this.parcel.setDataPosition(pos1);
         this.parcel.writeInt(pos2 - pos1);
         this.parcel.setDataPosition(pos2);
      }
   }
   
   @Override
   public VersionedParcel b() {
      // The child starts at the current data position. Its end is this parcel's end if nothing has
      // been read yet, otherwise the offset of the next unread field. It adds two spaces to the
      // indent and passes on the inherited a, b and c.
      return new ParcelImpl2(this.parcel, this.parcel.dataPosition(), this.position == this.startPosition?this.endPosition:this.position, this.indent + "  ", this.a, this.b, this.c);
   }

   // Walks the field headers forward until the requested field id is found.
   @Override
   public boolean q(int fieldId) {
      while(this.position < this.endPosition) {
         if(this.currentFieldId == fieldId) {
            return true;
         }

         // Compares ids as decimal strings: current 3 against a requested 2 stops with false,
         // while the initial -1 sorts before any digit and reading continues.
         if(String.valueOf(this.currentFieldId).compareTo(String.valueOf(fieldId)) > 0) {
            return false;
         }

         this.parcel.setDataPosition(this.position);
         int total = this.parcel.readInt();
         this.currentFieldId = this.parcel.readInt();
         // Size includes the header, so adding it jumps straight to the next field's header.
         this.position += total;
      }

      return this.currentFieldId == fieldId;
   }

   @Override
   public void J(int fieldId) {
      // Closing the previous field first keeps every field's size correct before a new placeholder
      // is written.
      this.a();
      this.currentTag = fieldId;
      this.tagPositions.put(this.currentTag, this.parcel.dataPosition());
      this.X(0);
      this.X(fieldId);
   }
}
