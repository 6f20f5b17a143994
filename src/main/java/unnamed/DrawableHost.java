/*
 * Contract for a host that reports whether it is attached and accepts a drawable and its bounds.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableHost {

    boolean isAttached();

    void setBounds(int left, int top, int right, int bottom);

    void setDrawable(Drawable drawable);

}
