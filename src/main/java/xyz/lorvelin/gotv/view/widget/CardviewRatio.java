/*
 * A CardView that can hold a fixed width-to-height ratio set in its XML attributes. The
 * constructors that get attributes call readAttributes, which fills the three public fields.
 * onMeasure then turns one incoming dimension into exact specs for both axes. Built from code
 * alone, the fields stay at zero, so measuring stays plain CardView behaviour.
 */
package xyz.lorvelin.gotv.view.widget;

import com.movies.free.app.download.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;



public class CardviewRatio extends CardView {
    public float ratioWidth;
    public float ratioHeight;
    public int ratioBasis;



    public CardviewRatio(Context context) {
        super(context);
    }

    public CardviewRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public CardviewRatio(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public final void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CardviewRatio);


        // Indices point into the CardviewRatio styleable array. The -1 default for a missing
        // attribute keeps the ratio check in onMeasure false.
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
                // Float division, then truncation: width 300 with ratio 16:9 gives 300/16*9 =
                // 168.75, so the height is 168.
                height = (int) (width/ratioWidth*ratioHeight);
            }else{
                height = MeasureSpec.getSize(heightMeasureSpec);
                width = (int) (height/ratioHeight*ratioWidth);
            }

            // EXACTLY makes the card take both sizes whatever mode the parent asked for.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
