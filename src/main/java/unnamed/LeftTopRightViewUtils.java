/*
 * Sets all four bounds of a view through View.setLeftTopRightBottom. Once that call throws
 * NoSuchMethodError, the static flag stays false, and every later call on any instance returns
 * without touching the view.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

public class LeftTopRightViewUtils extends ViewOffsetBase {
    
    // Cleared once the hidden View method turns out to be missing.
    public static boolean sSetLeftTopRightBottomAvailable = true;

    @SuppressLint("NewApi")
    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        if (sSetLeftTopRightBottomAvailable)
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                sSetLeftTopRightBottomAvailable = false;
            }

    }
}
