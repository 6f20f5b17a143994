/*
 * Creates and shows a menu popup anchored to a view, picking a cascading popup when the display's
 * smaller side meets a dimension threshold and a standard popup otherwise. getPopup builds the
 * popup lazily from the helper's fields, and onDismiss drops it, so the next show builds a fresh
 * one with current settings. setForceShowIcon and setPresenterCallback also push their value into
 * a live popup, while setAnchorView and setGravity only change fields read when a popup is built
 * or positioned. tryShow and tryShowAt return false without an anchor, and showOrThrow turns that
 * into an exception.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class MenuPopupHelper {
    public View anchorView;
    public final Context context;
    /**
     * 8388611 is Gravity.START.
     */
    public int gravity = 8388611;
    public boolean forceShowIcon;
    public final MenuBuilder menu;
    public PopupWindow.OnDismissListener onDismissListener;
    public MenuPresenter.Callback presenterCallback;
    /**
     * Set by getPopup and cleared by onDismiss; isShowing and the setters test it for null.
     */
    public MenuPopup popup;
    public final boolean overflowOnly;
    public final int popupStyleAttr;
    public final int popupStyleRes;

    /**
     * Routes every dismissal of the popup through onDismiss, so the cached popup is cleared.
     */
    public final PopupWindow.OnDismissListener internalOnDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            MenuPopupHelper.this.onDismiss();
        }
    };

    public MenuPopupHelper(Context context, MenuBuilder menuBuilder, View view, boolean overflowOnly, int popupStyleAttr) {
        // Uses 0 as the style resource.
        this(context, menuBuilder, view, overflowOnly, popupStyleAttr, 0);
    }

    public MenuPopupHelper(Context context, MenuBuilder menuBuilder, View view, boolean overflowOnly, int popupStyleAttr, int popupStyleRes) {
        this.context = context;
        this.menu = menuBuilder;
        this.anchorView = view;
        this.overflowOnly = overflowOnly;
        this.popupStyleAttr = popupStyleAttr;
        this.popupStyleRes = popupStyleRes;
    }

    public final MenuPopup createPopup() {
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        Point displaySize = new Point();
        Display display = wm.getDefaultDisplay();
        // getRealSize, available from API 17, includes system decoration areas; older versions
        // fall back to getSize.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(displaySize);
        } else {
            display.getSize(displaySize);
        }
        // Compares the display's smaller side with the threshold; for example a 1080x1920 display
        // against a 720 px threshold picks the cascading popup.
        boolean isLargeEnough = Math.min(displaySize.x, displaySize.y) >= this.context.getResources().getDimensionPixelSize(Dimens.abc_cascading_menus_min_smallest_width);
        // The menu goes to the constructor only for StandardPopup; the next line passes it to
        // either kind.
        MenuPopup popup = isLargeEnough ? new CascadingPopup(this.context, this.anchorView, this.popupStyleAttr, this.popupStyleRes, this.overflowOnly) : new StandardPopup(this.context, this.menu, this.anchorView, this.popupStyleAttr, this.popupStyleRes, this.overflowOnly);
        popup.m(this.menu);
        popup.v(this.internalOnDismissListener);
        popup.q(this.anchorView);
        popup.g(this.presenterCallback);
        popup.s(this.forceShowIcon);
        popup.t(this.gravity);
        return popup;
    }

    public void dismiss() {
        // Does nothing unless a popup exists and reports showing.
        if (isShowing()) {
            this.popup.dismiss();
        }
    }

    public MenuPopup getPopup() {
        // Built on first use and reused until onDismiss clears it.
        if (this.popup == null) {
            this.popup = createPopup();
        }
        return this.popup;
    }

    public boolean isShowing() {
        // A popup that was never built or was dismissed counts as not showing.
        return this.popup != null && this.popup.a();
    }

    public void onDismiss() {
        // Cleared before the outer listener runs, so it sees isShowing as false and any show it
        // starts builds a new popup.
        this.popup = null;
        if (this.onDismissListener != null) {
            this.onDismissListener.onDismiss();
        }
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setForceShowIcon(boolean forceShowIcon) {
        this.forceShowIcon = forceShowIcon;
        if (this.popup != null) {
            this.popup.s(forceShowIcon);
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setPresenterCallback(MenuPresenter.Callback popupCallback) {
        this.presenterCallback = popupCallback;
        if (this.popup != null) {
            this.popup.g(popupCallback);
        }
    }

    public void showOrThrow() {
        if (!tryShow()) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }

    public final void showAtLocation(int x, int y, boolean useOffsets, boolean isMouse) {
        MenuPopup popup2 = getPopup();
        popup2.w(isMouse);
        if (useOffsets) {
            // When the horizontal bits (mask 7) of the resolved gravity equal 5, the value of
            // Gravity.RIGHT, x moves left by the anchor's width; x 300 with a 100 px anchor
            // becomes 200.
            if ((GravityHelper.b(this.gravity, AnimatorUtil.B(this.anchorView)) & 7) == 5) {
                x -= this.anchorView.getWidth();
            }
            popup2.u(x);
            popup2.x(y);
            // Half of 48 dp in pixels; at density 2.0 this is 48, giving a 96 px square centred on
            // x, y.
            int halfSize = (int) ((48.0f * this.context.getResources().getDisplayMetrics().density) / 2.0f);
            popup2.r(new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize));
        }
        popup2.show();
    }

    public boolean tryShow() {
        if (isShowing()) {
            return true;
        }
        if (this.anchorView == null) {
            return false;
        }
        // Without offsets, placement comes from the anchor and gravity alone.
        showAtLocation(0, 0, false, false);
        return true;
    }

    public boolean tryShowAt(int xOffset, int yOffset) {
        if (isShowing()) {
            return true;
        }
        if (this.anchorView == null) {
            return false;
        }
        // Passes true for both useOffsets and isMouse.
        showAtLocation(xOffset, yOffset, true, true);
        return true;
    }
}
