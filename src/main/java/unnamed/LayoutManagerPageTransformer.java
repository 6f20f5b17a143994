/*
 * Applies a ViewPager2.PageTransformer to the pages while the pager scrolls, using the children
 * currently attached to the LinearLayoutManager. On each scroll callback every child gets its
 * adapter position minus the current position, minus the scrolled fraction. With no transformer
 * set, scroll events are ignored.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Locale;

public final class LayoutManagerPageTransformer extends ViewPager2.OnPageChangeCallback {
    public final LinearLayoutManager layoutManager;
    /**
     * Null until setPageTransformer; a replacement takes effect on the next scroll callback.
     */
    public ViewPager2.PageTransformer pageTransformer;

    public LayoutManagerPageTransformer(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public ViewPager2.PageTransformer getPageTransformer() {
        return this.pageTransformer;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
        if (this.pageTransformer != null) {
            // The offset is relative to the current page. For example, getPosition of 3, position 2 and
            // positionOffset 0.25 give 0.75.
            float transformOffset = -positionOffset;
            for (int i = 0; i < this.layoutManager.getChildCount(); i++) {
                View view = this.layoutManager.getChildAt(i);
                if (view == null) {
                    // Throws with the index and current child count instead of passing a null page
                    // to the transformer.
                    throw new IllegalStateException(String.format(Locale.US, "LayoutManager returned a null child at pos %d/%d while transforming pages", new Object[]{Integer.valueOf(i), Integer.valueOf(this.layoutManager.getChildCount())}));
                }
                // Pages left of the current one get negative values and pages to its right
                // positive ones; the current page moves from 0 toward -1 as it scrolls away.
                this.pageTransformer.transformPage(view, (this.layoutManager.getPosition(view) - position) + transformOffset);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    public void setPageTransformer(ViewPager2.PageTransformer transformer) {
        this.pageTransformer = transformer;
    }
}
