/*
 * A FrameLayout that keeps a width-to-height ratio taken from XML attributes. readAttributes,
 * called by the attribute constructors, sets the public ratio fields. onMeasure replaces both
 * measure specs with exact sizes derived from one side. With no attributes, or with either ratio
 * value not positive, it measures like an ordinary FrameLayout.
 */
package xyz.lorvelin.gotv.view.widget;

import com.movies.free.app.download.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;



public class FrameLayoutRatio extends FrameLayout {
    public float ratioWidth;
    public float ratioHeight;
    public int ratioBasis;



    public FrameLayoutRatio(Context context) {
        super(context);
    }

    public FrameLayoutRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public FrameLayoutRatio(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public final void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FrameLayoutRatio);


        // The -1 defaults for an unset width or height turn the ratio logic off. A basis that is
        // not set defaults to 0, height from width.
        ratioWidth = a.getFloat(2,-1);
        ratioHeight = a.getFloat(1,-1);
        ratioBasis = a.getInt(0,0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(ratioWidth > 0 && ratioHeight >0){
            int width = 0;
            int height = 0;
            // basis 0 derives the height from the width, otherwise the width from the height
            if(ratioBasis == 0){
                width = MeasureSpec.getSize(widthMeasureSpec);
                height = (int) (width/ratioWidth*ratioHeight);
            }else{
                height = MeasureSpec.getSize(heightMeasureSpec);
                // Example for a non-zero basis: height 200 with ratio 4:3 gives 200/3*4 = 266.67,
                // truncated to a width of 266.
                width = (int) (height/ratioHeight*ratioWidth);
            }

            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            // Both specs become EXACTLY, so the children are laid out inside the computed box.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
