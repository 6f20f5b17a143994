/*
 * Groups four lookups that are created with each instance and never reassigned: TransitionValues
 * keyed by View, and Views keyed by int, long and String keys.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.transition.TransitionValues;

public class ViewCache {
    public final ArrayMap<View, TransitionValues> viewInfoMap = new ArrayMap<>();
    public final SparseArray<View> viewsById = new SparseArray<>();
    public final LongSparseArray<View> viewSet = new LongSparseArray<>();
    public final ArrayMap<String, View> viewsByTag = new ArrayMap<>();
}//end of ViewCache class
