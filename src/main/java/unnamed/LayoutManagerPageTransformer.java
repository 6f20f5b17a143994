package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Locale;

/**
 * Applies the page transformer to every attached child on each scroll callback.
 */
public final class LayoutManagerPageTransformer extends ViewPager2.i {
    public final LinearLayoutManager layoutManager;
    public ViewPager2.k pageTransformer;

    public LayoutManagerPageTransformer(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public ViewPager2.k getPageTransformer() {
        return this.pageTransformer;
    }

    @Override
    public void a(int state) {
    }

    @Override
    public void b(int position, float positionOffset, int positionOffsetPx) {
        if (this.pageTransformer != null) {
            // The offset is relative to the current page. For example, h0 of 3, position 2 and
            // positionOffset 0.25 give 0.75.
            float transformOffset = -positionOffset;
            for (int i = 0; i < this.layoutManager.J(); i++) {
                View view = this.layoutManager.I(i);
                if (view == null) {
                    // A null child aborts the whole pass and reports the index and the child
                    // count.
                    throw new IllegalStateException(String.format(Locale.US, "LayoutManager returned a null child at pos %d/%d while transforming pages", new Object[]{Integer.valueOf(i), Integer.valueOf(this.layoutManager.J())}));
                }
                this.pageTransformer.a(view, (this.layoutManager.h0(view) - position) + transformOffset);
            }
        }
    }

    @Override
    public void c(int position) {
    }

    public void setPageTransformer(ViewPager2.k transformer) {
        this.pageTransformer = transformer;
    }
}
