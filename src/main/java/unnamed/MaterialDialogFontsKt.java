/*
 * Finds a Typeface for a MaterialDialog in one of two ways: from a font resource id, or from a
 * theme attribute that points at one. The default-argument method clears the parameters marked in
 * its mask and then calls font. font uses the resource id first and falls back to the attribute,
 * loading through ResourcesCompat with the dialog's window context. If loading fails, the result
 * is null.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.utils.MDUtil;

import kotlin.jvm.internal.Intrinsics;

public final class MaterialDialogFontsKt {
	/**
	 * Bit 1 drops the resource id and bit 2 drops the attribute; for example, a mask of 3 passes
	 * both as null, so the call ends in an exception.
	 */
	public static Typeface font$default(MaterialDialog materialDialog, Integer num, Integer num2, int i, Object obj) {
		if ((i & 1) != 0) {
			num = null;
		}
		if ((i & 2) != 0) {
			num2 = null;
		}
		return MaterialDialogFontsKt.font(materialDialog, num, num2);
	}

	public static final Typeface font(MaterialDialog materialDialog, Integer num, Integer num2) {
		Intrinsics.checkNotNullParameter(materialDialog, "$this$font");
		MDUtil.INSTANCE.assertOneSet("font", num2, num);
		Typeface typeface = null;
		if (num != null) {
			typeface = MaterialDialogFontsKt.loadTypeface(materialDialog.getWindowContext(), num.intValue());
		} else if (num2 != null) {
			// Only index 0 of this one-element array is read; an attribute that does not resolve
			// gives id 0, which is skipped and leaves the result null.
			TypedArray obtainStyledAttributes = materialDialog.getWindowContext().getTheme().obtainStyledAttributes(new int[]{num2.intValue()});
			try {
				int resourceId = obtainStyledAttributes.getResourceId(0, 0);
				if (resourceId != 0) {
					typeface = MaterialDialogFontsKt.loadTypeface(materialDialog.getWindowContext(), resourceId);
				}
			} finally {
				// Sits in finally so the TypedArray is recycled even if reading the id throws.
				obtainStyledAttributes.recycle();
			}
		} else {
			throw new IllegalArgumentException("Required value was null.".toString());
		}
		return typeface;
	}

	public static final Typeface loadTypeface(Context context, int i) {
		try {
			return ResourcesCompat.getFont(context, i);
		} catch (Throwable e2) {
			e2.printStackTrace();
			return null;
		}
	}
}
