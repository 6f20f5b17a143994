/*
 * Collects strings in their order of arrival and skips null or empty ones, as tested by
 * TextUtils.isEmpty.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

public class NonEmptyStringList {
    public ArrayList<String> items = new ArrayList<>();

    public void add(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.items.add(str);
        }
    }
}
