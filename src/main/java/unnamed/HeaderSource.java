/*
 * Exposes request headers as a Vector of name/value Pairs, plus a count.
 */
package unnamed;

import android.util.Pair;

import java.util.Vector;

public class HeaderSource {

    public Vector<Pair<String, String>> getHeaders() {
        throw null;
    }

    public int getCount() {
        throw null;
    }
}
