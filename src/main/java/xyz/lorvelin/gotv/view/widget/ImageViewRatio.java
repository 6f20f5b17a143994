/*
 * An AppCompatImageView that sizes itself to a ratio declared in XML, whatever the drawable's own
 * proportions. The attribute constructors fill ratioWidth, ratioHeight and ratioBasis through
 * readAttributes. onMeasure keeps one incoming dimension and derives the other from the ratio. If
 * either ratio value is not positive, the specs pass through untouched.
 */
package xyz.lorvelin.gotv.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.movies.free.app.download.R;

public class ImageViewRatio extends AppCompatImageView {
    public float ratioWidth;
    public float ratioHeight;
    public int ratioBasis;



    public ImageViewRatio(Context context) {
        super(context);
    }

    public ImageViewRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public ImageViewRatio(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public final void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ImageViewRatio);


        // These are indices into the ImageViewRatio styleable array. An absent width or height
        // reads as -1, so no ratio is applied.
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
                // Worked case: a width of 360 with ratio 2:3 gives 360/2*3 = 540 as the height.
                height = (int) (width/ratioWidth*ratioHeight);
            }else{
                height = MeasureSpec.getSize(heightMeasureSpec);
                width = (int) (height/ratioHeight*ratioWidth);
            }

            // Fixing both specs as EXACTLY overrides wrap_content, so the image scales into the
            // box instead of setting its size.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
