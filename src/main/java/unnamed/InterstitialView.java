/*
 * Ad layout placed inside an al ancestor: attachTo inserts it, starts the show animation and may
 * schedule an ExpireTask. Closes from a back-key release, expiry or an orientation change all go
 * through stopAnimations, which asks the user in a dialog first while auto-play video is on. A
 * close cancels the pending expiry, clears the host background, then notifies at once or runs
 * outAnimation and leaves notification to a HideTask.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tnkfactory.ad.pub.ah;
import com.tnkfactory.ad.pub.aj;
import com.tnkfactory.ad.pub.al;

import java.util.Iterator;

@SuppressLint("ViewConstructor")
public final class InterstitialView extends AdLayout {

    /**
     * Pending expiry runnable on handler; stopAnimations removes and clears it so it cannot fire
     * after a close.
     */
    public Runnable expireTask;
    /**
     * Set by a back key-down; onKeyUp acts only when it is set, so a lone key-up is ignored.
     */
    public boolean backPressed;
    public int dismissAction;

    public InterstitialView(Context context, int viewId, int layoutId, AdData adData) {
        super(context, viewId, layoutId, adData, true);
        this.expireTask = null;
        this.backPressed = false;
        this.dismissAction = adData.dismissAction;
    }

    private void notifyHostClosed() {
        al host = findHost(this.getParent());
        if (host != null) {
            host.a();
        }
    }

    public static InterstitialView create(Context context, int viewId, int layoutId, AdData adData) {
        // Any exception from construction is printed and becomes a null return, so callers must
        // check for null.
        try {
            System.currentTimeMillis();
            InterstitialView interstitialView = new InterstitialView(context, viewId, layoutId, adData);
            return interstitialView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static al findHost(ViewParent viewParent) {
        // The walk starts at the given parent, so the view itself is never matched; it returns the
        // nearest al ancestor, or null past the root.
        while (viewParent != null) {
            if (viewParent instanceof al) {
                return (al) viewParent;
            }
            viewParent = viewParent.getParent();
        }
        return null;
    }

    public static void notifyClosed(InterstitialView interstitialView) {
        interstitialView.notifyHostClosed();
    }

    public static void animateHide(InterstitialView interstitialView, int dismissAction) {

        interstitialView.setVisibility(View.GONE);

        // The HideTask waits the animation's duration, e.g. 300 ms, so notifications come once the
        // out-animation should have ended.
        HideTask hideTask = new HideTask(interstitialView, dismissAction);
        interstitialView.postDelayed(hideTask, interstitialView.outAnimation.getDuration());

        interstitialView.startAnimation(interstitialView.outAnimation);
    }

    @Override
    public final void stopAnimations(int dismissAction, boolean animate) {
        // While auto-play video is on and a video view exists, the close waits behind a dialog and
        // this call returns without closing.
        if (this.videoAutoPlay) {
            final ah videoView = this.getVideoView();
            if (videoView != null) {
                videoView.b();
                final AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
                builder.setTitle(Html.fromHtml(AdConfig.current().exitTitle));
                builder.setMessage(AdConfig.current().exitMessage);
                builder.setNegativeButton(Html.fromHtml(AdConfig.current().exitNegative), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(final DialogInterface dialogInterface, final int which) {
                        // Clearing the flag first makes the repeated call skip the dialog and
                        // close with the original arguments.
                        InterstitialView.this.videoAutoPlay = false;
                        InterstitialView.this.stopAnimations(dismissAction, animate);
                    }
                });
                builder.setPositiveButton(Html.fromHtml(AdConfig.current().exitPositive), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(final DialogInterface dialogInterface, final int which) {
                        // The ad stays open here; only o and j() are applied to the video view.
                        videoView.o = true;
                        videoView.j();
                    }
                });
                // With cancel disabled, the dialog ends only through one of its two buttons.
                builder.setCancelable(false);
                builder.create().show();
                return;
            }
        }
        super.stopAnimations(dismissAction, animate);
        // Removing the pending expiry keeps an ExpireTask from starting a second close later.
        if (this.expireTask != null) {
            this.handler.removeCallbacks(this.expireTask);
            this.expireTask = null;
        }
        final FrameLayout host = findHost(this.getParent());
        // Without an al ancestor the close ends here, with no host or status notification.
        if (host == null) {
            return;
        }
        host.setBackgroundColor(0);

        // Closes at once when animation is off, outAnimation is null or the action is
        // NO_ANIMATION; this keeps animateHide from getting a null outAnimation.
        if (!animate || this.outAnimation == null || dismissAction == AdEventType.NO_ANIMATION) {
            this.notifyHostClosed();
            this.notifyStatus(dismissAction);
            return;
        }

        final Iterator iterator = AdViewUtils.findChildren(this, aj.class).iterator();
        while (iterator.hasNext()) {
            ((View) iterator.next()).setVisibility(View.GONE);
        }
        // Posting starts the hide on a later pass of the message queue rather than inside this
        // call.
        this.post(new Runnable() {
            @Override
            public final void run() {
                InterstitialView.animateHide(InterstitialView.this, dismissAction);
            }
        });
    }

    @Override
    public final void onShown() {
        this.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public final void onLayoutChange(final View view, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
                // 1 when narrower than tall, else 0; e.g. 1080x1920 gives 1 and a square gives 0.
                final int orientation = (right - left < bottom - top) ? 1 : 0;
                // A mismatch closes without animation; videoAutoPlay is cleared first so no dialog
                // appears, and the check runs on every layout pass.
                if (InterstitialView.this.adData.orientation != orientation) {
                    InterstitialView.this.videoAutoPlay = false;
                    InterstitialView.this.stopAnimations(AdEventType.ORIENTATION_CHANGED, false);
                }
            }
        });
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        // Key code 4 is the back key and action 0 is key-down; the press is consumed and handled
        // on release.
        if (keyCode == 4 && keyEvent.getAction() == 0) {
            this.backPressed = true;
            return true;
        }
        return false;
    }

    @Override
    public final boolean onKeyUp(final int keyCode, final KeyEvent keyEvent) {
        if (keyCode == 4 && keyEvent.getAction() == 1 && this.backPressed) {
            this.backPressed = false;
            // A negative dismissAction still consumes the release but never closes.
            if (this.dismissAction >= 0) {
                this.stopAnimations(this.dismissAction, true);
            }
            return true;
        }
        return false;
    }

    public final void attachTo(al host) {
        // With host.b set the view goes into a centered container sized from getViewSize(), index
        // 0 as width and 1 as height; otherwise it joins the host directly.
        if (host.b) {
            int[] viewSize = host.getViewSize();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewSize[0], viewSize[1]);
            params.gravity = Gravity.CENTER;

            FrameLayout container = new FrameLayout(host.getContext());
            container.setLayoutParams(params);
            host.addView(container);
            container.addView(this);
        } else {
            host.addView(this);
        }
        showWithAnimation();

        long expireSeconds2 = adData.expireSeconds;
        // Only a positive expiry schedules a close; e.g. 30 seconds posts the ExpireTask 30000 ms
        // later.
        if (expireSeconds2 > 0L) {

            expireTask = new ExpireTask(this);
            this.handler.postDelayed(expireTask, expireSeconds2 * 1000l);
        }
    }
}
