/*
 * Turns a drag that begins on sourceView into touch events for a popup list. Until forwarding
 * starts, onTouch feeds events to onTouchObserved, which reports a move that leaves the view's
 * bounds by more than touchSlop; if the subclass's onForwardingStarted agrees, a synthetic cancel
 * ends the view's own handling and forwarding becomes true. onLongPress can start forwarding the
 * same way when its timer fires. While forwarding, forwardEvent maps each event into the popup
 * list's coordinates, and forwarding stops once the list rejects an event or the gesture ends, and
 * onForwardingStopped returns true. Subclasses supply the popup and decide whether forwarding may
 * start.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public abstract class ForwardingListener implements View.OnTouchListener, View.OnAttachStateChangeListener {

    /**
     * Pointer id of the first finger of the current gesture; set to -1 on detach.
     */
    public int activePointerId;

    /**
     * True while events go to the popup instead of the view; set from each onTouch result and by
     * onLongPress.
     */
    public boolean forwarding;

    /**
     * Created on the first down and reused; posted after tapTimeout on each down.
     */
    public Runnable disallowInterceptRunnable;

    /**
     * Posted after longPressTimeout on each down; clearCallbacks removes both runnables.
     */
    public Runnable longPressRunnable;

    /**
     * Reused by offsetToScreen and offsetFromScreen so no array is allocated per event.
     */
    public final int[] tmpLocation = new int[2];

    /**
     * Margin in pixels beyond the view's bounds before a move counts as leaving the view.
     */
    public final float touchSlop;

    public final int tapTimeout;
    public final int longPressTimeout;
    public final View sourceView;


    public ForwardingListener(View view) {
        this.sourceView = view;
        // Because the view starts long-clickable, onLongPress acts only after that flag has been
        // cleared elsewhere.
        view.setLongClickable(true);
        // Registered so that detaching the view resets forwarding state.
        view.addOnAttachStateChangeListener(this);
        this.touchSlop = (float) ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        int tapTimeout = ViewConfiguration.getTapTimeout();
        this.tapTimeout = tapTimeout;
        // Midpoint of the two timeouts; for example 100 ms and 400 ms give 250 ms.
        this.longPressTimeout = (ViewConfiguration.getLongPressTimeout() + tapTimeout) / 2;
    }

    public static boolean isInsideView(View view, float fX, float fY, float f) {
        // Tests a point in the view's local coordinates against its bounds widened by f on every
        // side; for a 100-wide view and f of 8, x from -8 up to but not including 108 counts as
        // inside.
        float f2 = -f;
        return fX >= f2 && fY >= f2 && fX < ((float) (view.getRight() - view.getLeft())) + f && fY < ((float) (view.getBottom() - view.getTop())) + f;
    }

    // Hands the event to the popup's list, translated into the list's coordinates.
    public final boolean forwardEvent(MotionEvent motionEvent) {
        View view = this.sourceView;
        ShowableListMenu popup = getPopup();
        boolean handled = false;
        // Forwards only while the popup's a() is true and its list is on screen; otherwise the
        // event is reported unhandled.
        if (popup != null && popup.a()) {
            DropDownList dropDown = (DropDownList) popup.j();
            if (dropDown != null && dropDown.isShown()) {
                // A copy is shifted, so the caller's event keeps its source-view coordinates.
                MotionEvent dstEvent = MotionEvent.obtainNoHistory(motionEvent);
                // Shifting by the source's screen position and back by the list's converts
                // source-local to list-local coordinates; a source at screen x 50 and a list at x
                // 30 turn x 10 into 30.
                offsetToScreen(view, dstEvent);
                offsetFromScreen(dropDown, dstEvent);
                boolean forwarded = dropDown.e(dstEvent, this.activePointerId);
                dstEvent.recycle();
                int actionMasked = motionEvent.getActionMasked();
                // Up (1) and cancel (3) end the gesture, so even a forwarded up or cancel returns
                // false and lets onTouch stop forwarding.
                if (forwarded && actionMasked != 1 && actionMasked != 3) {
                    handled = true;
                }
            }
        }
        return handled;
    }


    public final void clearCallbacks() {
        Runnable runnable = this.longPressRunnable;
        if (runnable != null) {
            this.sourceView.removeCallbacks(runnable);
        }
        Runnable runnable2 = this.disallowInterceptRunnable;
        if (runnable2 != null) {
            this.sourceView.removeCallbacks(runnable2);
        }
    }

    /**
     * Returns true only for a move whose tracked pointer has left the widened bounds; down arms
     * both timers, up and cancel disarm them, and other actions or a disabled view return false.
     */
    public final boolean onTouchObserved(MotionEvent motionEvent) {
        View view = this.sourceView;
        if (view.isEnabled()) {
            int actionMasked = motionEvent.getActionMasked();
            if (actionMasked != 0) {
                if (actionMasked != 1) {
                    if (actionMasked == 2) {
                        int findPointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                        // A negative index means the tracked pointer is absent from this event, so
                        // it is ignored.
                        if (findPointerIndex >= 0 && !isInsideView(view, motionEvent.getX(findPointerIndex), motionEvent.getY(findPointerIndex), this.touchSlop)) {
                            clearCallbacks();
                            // Stops ancestors such as scrolling containers from taking the rest of
                            // the gesture.
                            view.getParent().requestDisallowInterceptTouchEvent(true);
                            return true;
                        }
                        return false;
                    } else if (actionMasked != 3) {
                        return false;
                    }
                }
                clearCallbacks();
                return false;
            }
            // Tracks the first finger, so later moves follow it even if more fingers go down.
            this.activePointerId = motionEvent.getPointerId(0);
            if (this.disallowInterceptRunnable == null) {
                this.disallowInterceptRunnable = new DisallowInterceptRunnable();
            }
            // The timers are posted afresh on every down; clearCallbacks removes them on up,
            // cancel or a slop exit.
            view.postDelayed(this.disallowInterceptRunnable, (long) this.tapTimeout);
            if (this.longPressRunnable == null) {
                this.longPressRunnable = new LongPressRunnable();
            }
            view.postDelayed(this.longPressRunnable, (long) this.longPressTimeout);
        }
        return false;
    }

    public boolean onForwardingStopped() {
        // The base version dismisses a showing popup and always returns true, which lets onTouch
        // end forwarding.
        ShowableListMenu popup = getPopup();
        if (popup == null || !popup.a()) {
            return true;
        }
        popup.dismiss();
        return true;
    }

    public void onLongPress() {
        // Runs from the long-press timer while the finger is still down.
        clearCallbacks();
        View view = this.sourceView;
        if (view.isEnabled() && !view.isLongClickable() && onForwardingStarted()) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            long uptimeMillis = SystemClock.uptimeMillis();
            // A synthetic cancel (action 3) at 0,0 ends the view's own handling of the gesture
            // before the popup takes over.
            MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
            view.onTouchEvent(obtain);
            obtain.recycle();
            this.forwarding = true;
        }
    }

    public final boolean offsetFromScreen(View view, MotionEvent motionEvent) {
        int[] iArr = this.tmpLocation;
        view.getLocationOnScreen(iArr);
        motionEvent.offsetLocation((float) (-iArr[0]), (float) (-iArr[1]));
        return true;
    }

    public final boolean offsetToScreen(View view, MotionEvent motionEvent) {
        // Both offset helpers use tmpLocation and always return true.
        int[] iArr = this.tmpLocation;
        view.getLocationOnScreen(iArr);
        motionEvent.offsetLocation((float) iArr[0], (float) iArr[1]);
        return true;
    }

    public abstract ShowableListMenu getPopup();

    public abstract boolean onForwardingStarted();

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean z;
        boolean z2;
        // Whether forwarding was on at entry, so the event that ends forwarding is still consumed.
        boolean z3 = this.forwarding;
        if (z3) {
            // Forwarding continues while the list accepts events, or when onForwardingStopped
            // returns false.
            if (!forwardEvent(motionEvent) && onForwardingStopped()) {
                z2 = false;
            } else {
                z2 = true;
            }
            z = z2;
        } else {
            if (onTouchObserved(motionEvent) && onForwardingStarted()) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                // Once forwarding starts, a synthetic cancel ends the view's own press handling.
                long uptimeMillis = SystemClock.uptimeMillis();
                MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                this.sourceView.onTouchEvent(obtain);
                obtain.recycle();
            }
        }
        this.forwarding = z;
        // Consumes events while forwarding and the one that ended it; otherwise the view handles
        // the event normally.
        if (z || z3) {
            return true;
        }
        return false;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Detaching resets forwarding and the pointer id and removes any pending
        // disallow-intercept runnable.
        this.forwarding = false;
        this.activePointerId = -1;
        Runnable runnable = this.disallowInterceptRunnable;
        if (runnable != null) {
            this.sourceView.removeCallbacks(runnable);
        }
    }

    public class DisallowInterceptRunnable implements Runnable {
        @Override
        public void run() {
            ViewParent parent = ForwardingListener.this.sourceView.getParent();
            // Null when the view has no parent at the moment the timer fires.
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    public class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            ForwardingListener.this.onLongPress();
        }
    }
}
