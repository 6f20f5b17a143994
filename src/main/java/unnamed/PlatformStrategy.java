/*
 * Key-value store contract with typed getters, long and string puts, a presence check, a snapshot
 * of type T and a method that takes a Parcelable.
 */
package unnamed;

import android.os.Parcelable;

public interface PlatformStrategy<T> {

    boolean getBoolean(String key, boolean def);

    boolean contains(String key);

    Integer getIntegerValue(String key);

    Long getLongValue(String key);

    String getString(String key);

    void putLong(String key, Long value);

    void putString(String key, String str);

    T getSnapshot();

    void putParcelable(Parcelable instanceState);


}
