/*
 * Creates two map-field schemas once, when the class loads. The full schema is loaded by
 * reflection from a class name, and the lite schema is constructed directly.
 */
package unnamed;

import java.lang.reflect.Constructor;

public final class SchemaProvider {
   public static final MapFieldSchema fullSchema = loadFullSchema();
   public static final MapFieldSchema liteSchema = new MapFieldSchemaLite();

   public static MapFieldSchema getFullSchema() {
      return fullSchema;
   }

   public static MapFieldSchema getLiteSchema() {
      return liteSchema;
   }

   public static MapFieldSchema loadFullSchema() {
      try {
         Constructor constructor = Class.forName("com.google.protobuf.MapFieldSchemaFull").getDeclaredConstructor();
         return (MapFieldSchema)constructor.newInstance();
      } catch (Exception e) {
         // Any reflection failure yields null, such as a missing class or constructor or a
         // throwing constructor, so getFullSchema can return null.
         return null;
      }
   }
}
