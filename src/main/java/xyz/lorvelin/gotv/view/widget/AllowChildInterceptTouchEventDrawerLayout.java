/*
 * A DrawerLayout that can be built from code or from XML, and that leaves the choice of
 * intercepting touches to the DrawerLayout logic it extends.
 */
package xyz.lorvelin.gotv.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

public class AllowChildInterceptTouchEventDrawerLayout extends DrawerLayout {
    public AllowChildInterceptTouchEventDrawerLayout(Context context) {
        super(context);
    }

    public AllowChildInterceptTouchEventDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setInterceptTouchEventChildId(int childId) {

    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Delegates unchanged, so the drawer still decides whether to take drags from its
        // children.
        return super.onInterceptTouchEvent(ev);
    }
}
