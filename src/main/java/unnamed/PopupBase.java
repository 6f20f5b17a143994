/*
 * A base for list-style popup menus. Its static helpers check whether a menu has visible icons,
 * unwrap header-wrapped adapters and measure the widest item up to a cap. Item clicks are sent
 * back to the MenuBuilder behind the list's adapter, with flags chosen by shouldAlignStart. The
 * presenter hooks for expanding and collapsing action views return false. Menu, anchor, gravity,
 * offsets, modality and dismissal are left to subclasses through abstract setters, and the
 * epicenter bounds are only stored and returned.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.ShowableListMenu;

public abstract class PopupBase implements MenuPresenter, ShowableListMenu, AdapterView.OnItemClickListener {

    public Rect epicenterBounds;

    /**
     * Returns true at the first item that is both visible and has an icon. Hidden items with icons
     * don't count, and an empty menu gives false.
     */
    public static boolean hasVisibleIcon(MenuBuilder menu) {
        final int size = menu.size();
        boolean hasIcon = false;
        MenuItem item;
        for (int i = 0; i < size; i++) {
            item = menu.getItem(i);
            if (item.isVisible() && item.getIcon() != null) {
                hasIcon = true;
                break;
            }
        }
        return hasIcon;
    }

    /**
     * Unwraps a header/footer wrapper to reach the menu adapter inside. Any other adapter is cast
     * directly, so it must already be a MenuAdapter.
     */
    public static MenuAdapter toMenuAdapter(ListAdapter adapter) {
        if (adapter instanceof HeaderViewListAdapter) {
            return (MenuAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return (MenuAdapter) adapter;
    }

    public static int measureContentWidth(
            ListAdapter adapter, ViewGroup parent, Context context, int maxWidth
    ) {
        int width = 0;
        View itemView = null;
        ViewGroup itemParent = parent;
        int itemType = 0;
        // UNSPECIFIED specs let each item report its natural size without a parent constraint.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int positionType = adapter.getItemViewType(i);
            // A view is reused only between items of the same view type; a change of type drops it
            // so that getView never receives a view of another kind.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }
            // getView needs a parent, so one FrameLayout is created, only once, when the caller
            // passes null.
            if (itemParent == null) {
                itemParent = new FrameLayout(context);
            }
            itemView = adapter.getView(i, itemView, itemParent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            int itemWidth = itemView.getMeasuredWidth();
            // Stops at the first item that reaches the cap. For example, with maxWidth 300, an
            // item measuring 320 returns 300 without measuring the rest; an empty adapter returns
            // 0.
            if (itemWidth >= maxWidth) {
                return maxWidth;
            }
            if (itemWidth > width) {
                width = itemWidth;
            }
        }
        return width;
    }


    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    /**
     * Decides the flags that onItemClick passes: 0 while this returns true and 4 when a subclass
     * overrides it to return false.
     */
    public boolean shouldAlignStart() {
        return true;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
        // no-op
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter may be a header wrapper. The menu is taken from the unwrapped adapter, while
        // the item is looked up by the clicked position on the outer adapter, whose positions
        // count header rows.
        ListAdapter listAdapter = (ListAdapter) parent.getAdapter();
        MenuAdapter adapter = toMenuAdapter(listAdapter);
        final MenuBuilder menu = adapter.getAdapterMenu();
        final MenuItem item = (MenuItem) listAdapter.getItem(position);
        // Passing this presenter lets the menu route the item action back through it.
        menu.performItemAction(item, this, shouldAlignStart() ? 0 : 4);
    }

    public Rect getEpicenterBounds() {
        return this.epicenterBounds;
    }

    public void setEpicenterBounds(Rect bounds) {
        this.epicenterBounds = bounds;
    }

    public abstract void setMenu(MenuBuilder menu);

    public abstract void setAnchorView(View view);

    public abstract void setForceShowIcon(boolean forceShow);

    public abstract void setGravity(int gravity);

    public abstract void setHorizontalOffset(int offset);

    public abstract void setVerticalOffset(int offset);

    public abstract void setModal(boolean modal);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);
}
