/*
 * Loads ColorStateList resources and, below API 23, caches inflated ones per Context.
 * loadColorStateList defers to the platform on API 23 and up. Otherwise it tries getFromCache,
 * then inflates the XML with inflateColorStateList, stores any result with addToCache, and finally
 * falls back to ContextCompat. The cache maps each Context weakly to a SparseArray of entries
 * keyed by resource id, each remembering the Configuration it was inflated under. Every read or
 * write of the cache holds sColorStateListCacheLock.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ColorStateListInflaterCompat;

import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
public final class ColorStateListCache {
    
    public static ColorStateList getFromCache(Context context, int id) {
        synchronized (sColorStateListCacheLock) {
            SparseArray<ColorStateListEntry> entries = sColorStateListCache.get(context);
            if (entries != null && entries.size() > 0) {
                ColorStateListEntry entry = entries.get(id);
                if (entry != null) {
                    // An entry counts only while the Context's current Configuration equals the
                    // one saved with it. After a change such as rotation or a new locale, the
                    // stale entry is dropped and null is returned, so the caller inflates again.
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        return entry.value;
                    }
                    entries.remove(id);
                }
            }
            return null;
        }
    }

    public static void addToCache(Context context, int resId, ColorStateList value) {
        synchronized (sColorStateListCacheLock) {
            SparseArray<ColorStateListEntry> entries =
                    ColorStateListCache.sColorStateListCache.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                ColorStateListCache.sColorStateListCache.put(context, entries);
            }
            // SparseArray.append replaces any existing entry with the same id, so re-adding
            // refreshes both the value and the Configuration.
            entries.append(resId, new ColorStateListEntry(value, context.getResources().getConfiguration()));
        }
    }

    public static ColorStateList inflateColorStateList(Context context, int resId) {
        // Plain color values have no XML to parse, so null is returned and loadColorStateList
        // falls back to ContextCompat.
        if (isColorResource(context, resId)) {
            return null;
        }
        Resources r = context.getResources();
        XmlResourceParser parser = r.getXml(resId);
        try {
            return ColorStateListInflaterCompat.createFromXml(r, parser, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            return null;
        }
    }

    // True when the resource resolves to a plain color int, which cannot be inflated from XML.
    public static boolean isColorResource(Context context, int resId) {
        Resources r = context.getResources();
        TypedValue value = getTypedValue();
        // Passing true resolves references, so an id that aliases a color still reports a color
        // type.
        r.getValue(resId, value, true);
        // The range 28 to 31 is TypedValue's TYPE_FIRST_COLOR_INT to TYPE_LAST_COLOR_INT, which
        // covers the ARGB8, RGB8, ARGB4 and RGB4 forms.
        return value.type >= 28 && value.type <= 31;
    }

    public static TypedValue getTypedValue() {
        // Each thread reuses its own TypedValue, so concurrent isColorResource calls never share
        // one and no lookup allocates a new one.
        TypedValue tv = sTempValue.get();
        if (tv == null) {
            tv = new TypedValue();
            sTempValue.set(tv);
        }
        return tv;
    }

    public static ColorStateList loadColorStateList(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(resId);
        }

        ColorStateList csl = getFromCache(context, resId);
        if (csl != null) {
            return csl;
        }

        csl = inflateColorStateList(context, resId);
        if(csl != null) {
            addToCache(context, resId, csl);
            return csl;
        }
        return ContextCompat.getColorStateList(context, resId);
    }

    public static Drawable loadDrawable(Context context, int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }

    public static class ColorStateListEntry {

        public final ColorStateList value;

        public final Configuration configuration;

        public ColorStateListEntry(ColorStateList value, Configuration configuration) {
            this.value = value;
            this.configuration = configuration;
        }
    }
    
    public static final Object sColorStateListCacheLock = new Object();
    
    /**
     * Weak keys let an entry vanish once its Context is no longer strongly reachable, so the cache
     * does not keep that Context alive.
     */
    public static final WeakHashMap<Context, SparseArray<ColorStateListEntry>> sColorStateListCache = new WeakHashMap<>(0);

    public static final ThreadLocal<TypedValue> sTempValue = new ThreadLocal<>();
}
