/*
 * Adds a draggable handle image to a container view and reports taps on it through a callback.
 * addDraggableHandle inflates the handle at most once per container, sizes its FrameLayout to the
 * container through applyLayoutSize and fades the image to half opacity, retrying the sizing once
 * a second later if the container is not yet measured. A touch listener then moves the image with
 * the finger within the container edges and treats a release within 15 dp of the press as a tap.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.movies.free.app.download.R;

public class AdHandleWidget {
    /**
     * Same as applyLayoutSize, so an unmeasured group yields a zero-size layout.
     */
    public static void resizeLayout(ViewGroup group, FrameLayout layout) {
        applyLayoutSize(group, layout);
    }

    public interface HandleListener {
        void onHandleClick();
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void addDraggableHandle(Context context, ViewGroup container, HandleListener listener) {
        if (container == null || context == null) return;

        // A view with the handle image id means a handle was already added, so repeated calls add
        // nothing.
        if (container.findViewById(R.id.iv_adop_handler) != null) return;

        final View handleView = LayoutInflater.from(context).inflate(R.layout.adop_widget, container, false);
        container.addView(handleView);

        FrameLayout handleLayout = (FrameLayout) container.findViewById(R.id.layout_adop_handler);
        ImageView handleImage = (ImageView) handleView.findViewById(R.id.iv_adop_handler);

        if (container.getMeasuredWidth() <= 0) {
            // Container not measured yet: hide the handle and retry once it has a size
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(handleImage);
            // The compat animator starts on its own on the next frame, so alpha 0 with duration 0
            // hides the image at once.
            animator.alpha((float) 0);
            animator.setDuration(0);


            // One retry after 1000 ms; if the container still lacks a width or height then, the
            // image stays at alpha 0 until it is touched.
            handleLayout.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (container != null && handleLayout != null && container.getMeasuredWidth() > 0 && container.getMeasuredHeight() > 0) {
                        resizeLayout(container, handleLayout);

                        ViewPropertyAnimatorCompat animator = ViewCompat.animate(handleImage);
                        animator.alpha((float) 0.5);
                        animator.setDuration(300);

                    }
                }
            }, 1000);
        } else {
            // Already measured, so the layout is sized and the image faded in right away, as the
            // deferred path does.
            applyLayoutSize(container, handleLayout);
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(handleImage);
            animator.alpha((float) 0.5);
            animator.setDuration(300);
        }



        // The listener's fields carry state from ACTION_DOWN to the later MOVE and UP events of
        // the same gesture.
        handleImage.setOnTouchListener(new View.OnTouchListener() {
            public float downRawX, downRawY;
            public float offsetX, offsetY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                if (action == MotionEvent.ACTION_DOWN) {

                    ViewPropertyAnimatorCompat animator = ViewCompat.animate(handleImage);
                    animator.alpha((float) 1.0);
                    animator.setDuration(300);

                    // Offset between the handle position and the touch point
                    offsetX = handleImage.getX() - event.getRawX();
                    offsetY = handleImage.getY() - event.getRawY();

                    // Touch-down point, used to tell a click from a drag
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    // Returning true on ACTION_DOWN is what makes the view receive the MOVE and UP
                    // events that follow.
                    return true;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // Example: image at x=100 pressed at rawX=130 gives offsetX=-30, so a move to
                    // rawX=200 puts it at x=170.
                    float x = event.getRawX() + offsetX;
                    float y = event.getRawY() + offsetY;

                    // Keep at least half of the handle inside the container
                    if (x < -(v.getWidth() / 2))
                        x = -v.getWidth() / 2.0F;
                    if (y < -(v.getHeight() / 2))
                        y = -v.getHeight() / 2.0F;

                    // Example: container width 1080 and image width 100 cap x at 1030.
                    if (x > container.getWidth() - (handleImage.getWidth() / 2))
                        x = container.getWidth() - (handleImage.getWidth() / 2.0F);
                    if (y > container.getHeight() - (handleImage.getHeight() / 2))
                        y = container.getHeight() - (handleImage.getHeight() / 2.0F);

                    // x and y set the view's absolute position, and duration 0 moves it without
                    // easing.
                    handleImage.animate().x(x).y(y).setDuration(0).start();
                } else if (action == MotionEvent.ACTION_UP) {

                    ViewPropertyAnimatorCompat animator = ViewCompat.animate(handleImage);
                    animator.alpha((float) 0.5);
                    animator.setDuration(100);

                    double distance = Math.sqrt(((event.getRawX() - downRawX) * (event.getRawX() - downRawX) + ((event.getRawY() - downRawY) * (event.getRawY() - downRawY))));
                    // Dividing by density gives dp: 30 px is 10 dp at density 3.0, a tap, but 30
                    // dp at density 1.0, a drag.
                    double pixels = distance / context.getResources().getDisplayMetrics().density;
                    if (pixels < 15) {
                        // A tap calls the listener, so it must be non-null.
                        listener.onHandleClick();
                        return true;
                    } else
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Replaces the layout's params with new FrameLayout params set to the group's measured width
     * and height.
     */
    public static void applyLayoutSize(ViewGroup group, FrameLayout layout) {
        try {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(group.getMeasuredWidth(), group.getMeasuredHeight());
            params.width = group.getMeasuredWidth();
            params.height = group.getMeasuredHeight();
            layout.setLayoutParams(params);
        } catch (Exception e) {
            // Any exception, such as one from a null argument, is logged and swallowed, so callers
            // see no failure.
            ErrorLogger.log("", "Bidmad Label Widget error : " + e.toString());
        }

    }
}
