/*
 * Shows a MenuBuilder's items as a list in an AlertDialog and routes clicks, keys and dismissal
 * back to the menu. show must run first, because it creates the ListMenuPresenter and the dialog
 * that onClick, onDismiss and onKey rely on. It also registers the presenter on the menu with this
 * popup as its callback and applies the window token. Closing works in both directions: dismissing
 * the dialog tells the presenter the menu closed, and a close of this menu or of all menus
 * dismisses the dialog. Each close is also passed on to the optional outer callback.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.ListMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;

public class ContextMenuPopup implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener,
        DialogInterface.OnDismissListener, MenuPresenter.Callback {
    public MenuBuilder menu;
    public ListMenuPresenter menuAdapter;
    public AlertDialog dialog;
    /**
     * Optional outer listener; when it is null, closes are not passed on and submenu requests
     * return false.
     */
    public MenuPresenter.Callback callback;

    public ContextMenuPopup(MenuBuilder flatMenu) {
        this.menu = flatMenu;
    }

    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // The dialog is dismissed only when this popup's own menu closes or all menus close; a
        // submenu closing alone leaves the dialog open.
        if (allMenusAreClosing || menu == this.menu) {
            this.dismiss();
        }

        if (this.callback != null) {
            this.callback.onCloseMenu(menu, allMenusAreClosing);
        }

    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        return this.callback != null ? this.callback.onOpenSubMenu(subMenu) : false;
    }

    public void show(IBinder windowToken) {
        MenuBuilder menu = this.menu;
        AlertDialog.Builder ab = new AlertDialog.Builder(menu.getContext());
        // Each show creates a new presenter and overwrites the previous reference.
        this.menuAdapter = new ListMenuPresenter(ab.getContext(), R.layout.abc_list_menu_item_layout);
        this.menuAdapter.setCallback(this);
        this.menu.addMenuPresenter(this.menuAdapter);
        ab.setAdapter(this.menuAdapter.getAdapter(), this);
        View header = menu.getHeaderView();
        // A custom header view takes the whole title area; otherwise the menu's header icon and
        // title are used.
        if (header != null) {
            ab.setCustomTitle(header);
        } else {
            ab.setIcon(menu.getHeaderIcon());
            ab.setTitle(menu.getHeaderTitle());
        }

        ab.setOnKeyListener(this);
        this.dialog = ab.create();
        this.dialog.setOnDismissListener(this);
        // The window type, token and flags are changed on the attributes before show(); the token
        // is replaced only when one is given, otherwise the dialog keeps its default.
        WindowManager.LayoutParams lp = this.dialog.getWindow().getAttributes();
        lp.type = 1003;
        if (windowToken != null) {
            lp.token = windowToken;
        }

        lp.flags |= 131072;
        this.dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the clicked row's position in the presenter's adapter; the item at that
        // position is performed on the menu with flags 0.
        this.menu.performItemAction((MenuItemImpl) this.menuAdapter.getAdapter().getItem(which), 0);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Passes true, so the presenter treats the dismissal as every menu closing.
        this.menuAdapter.onCloseMenu(this.menu, true);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Window window;
        // Only two key codes get special handling; every other key is tried as a menu shortcut.
        if (keyCode != 82 && keyCode != 4) {
            return this.menu.performShortcut(keyCode, event, 0);
        } else {
            // A first, non-repeated action-0 event starts tracking on the decor view's dispatcher
            // state, so the matching action-1 event can be recognised later.
            if (event.getAction() == 0 && event.getRepeatCount() == 0) {
                window = this.dialog.getWindow();
                if (window != null) {
                    View decor = window.getDecorView();
                    if (decor != null) {
                        KeyEvent.DispatcherState ds = decor.getKeyDispatcherState();
                        if (ds != null) {
                            ds.startTracking(event, this);
                            return true;
                        }
                    }
                }
            } else if (event.getAction() == 1 && !event.isCanceled()) {
                window = this.dialog.getWindow();
                if (window != null) {
                    View decor = window.getDecorView();
                    if (decor != null) {
                        KeyEvent.DispatcherState ds = decor.getKeyDispatcherState();
                        // The menu and dialog close only when the release belongs to a press this
                        // popup tracked; a release whose press was not tracked falls through.
                        if (ds != null && ds.isTracking(event)) {
                            this.menu.close(true);
                            dialog.dismiss();
                            return true;
                        }
                    }
                }
            }
            // Reached when tracking could not start or finish, for example when there is no
            // window, decor view or dispatcher state; the key is then offered as a shortcut.
            return this.menu.performShortcut(keyCode, event, 0);
        }
    }
}
