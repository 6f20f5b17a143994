package com.roughike.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/** Stand-in for one tab of the com.roughike bottom bar: its title (11sp, so six fit one line each at 360 dp), selected or not. */
public class BottomBarTab extends TextView {
    public BottomBarTab(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(11);
        setAlpha(0.6f);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setAlpha(selected ? 1f : 0.6f);
    }
}
