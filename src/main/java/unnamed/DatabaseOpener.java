/*
 * Wraps a v21 helper as a p21.d whose a() asks the helper for its writable database on every call,
 * so nothing is opened until a() is invoked.
 */
package unnamed;

public final class DatabaseOpener implements p21.d {
   public final v21 helper;

   public DatabaseOpener(v21 helper) {
      this.helper = helper;
   }

   public static p21.d create(v21 helper) {
      return new DatabaseOpener(helper);
   }

   @Override
   public Object a() {
      return this.helper.getWritableDatabase();
   }
}
