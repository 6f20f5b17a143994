/*
 * Holds a three-part version number that sorts by major, then minor, then patch, and prints as
 * dotted text such as 1.2.3. Two versions are equal only when they are the exact same class and
 * all three parts match. hashCode mixes the same three fields, so equal versions get equal hashes.
 */
package unnamed;

public final class Version implements Comparable<Version> {
   public final int major;
   public final int minor;
   public final int patch;

   public Version(int major, int minor, int patch) {
      this.major = major;
      this.minor = minor;
      this.patch = patch;
   }

   public int compareTo(Version other) {
      // Returns the difference of the first part that differs; for example, comparing 2.1.0 with
      // 2.3.5 gives 1 - 3 = -2.
      int diff = this.major - other.major;
      int result;
      if(diff != 0) {
         result = diff;
      } else {
         diff = this.minor - other.minor;
         if(diff != 0) {
            result = diff;
         } else {
            result = this.patch - other.patch;
         }
      }

      return result;
   }

   public boolean equals(Object obj) {
      boolean same = true;
      boolean result = true;
      // If both are the same object, every field check is skipped and the method returns true.
      if(this != obj) {
         label40: {
            if(obj != null) {
               Class type = this.getClass();
               // Compares exact classes instead of using instanceof; null or any other class leads
               // to false.
               if(type == obj.getClass()) {
                  break label40;
               }
            }

            result = false;
            return result;
         }

         Version version = (Version)obj;
         if(this.major != version.major) {
            result = false;
            return result;
         }

         if(this.minor != version.minor) {
            result = false;
            return result;
         }

         if(this.patch != version.patch) {
            result = false;
            return result;
         }
      }

      return same;
   }

   public int hashCode() {
      // Multiplies by 31 at each level; for example, 1.2.3 hashes to (1*31+2)*31+3 = 1026.
      return (this.major * 31 + this.minor) * 31 + this.patch;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.major);
      builder.append(".");
      builder.append(this.minor);
      builder.append(".");
      builder.append(this.patch);
      return builder.toString();
   }
}
