package unnamed;

import android.util.SparseArray;
import android.view.View;

/**
 * Lookup tables for views, keyed by view, by id and by tag. There is also a plain set of views.
 */
public class ViewCache {
    public final CompactMap<View, ViewInfo> viewInfoMap = new CompactMap<>();
    public final SparseArray<View> viewsById = new SparseArray<>();
    public final CompactArray<View> viewSet = new CompactArray<>();
    public final CompactMap<String, View> viewsByTag = new CompactMap<>();
}//end of ViewCache class
