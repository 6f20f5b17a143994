/*
 * Keeps only the source it is given and answers isIdle with that source's i() result.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class Pager2ScrollHelper {

    public final l10 scrollStateSource;

    public Pager2ScrollHelper(ViewPager2 pager, l10 source, RecyclerView recyclerView) {
        this.scrollStateSource = source;
    }

    public boolean isIdle() {
        return scrollStateSource.i();
    }
}
