package com.roughike.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/** Stand-in for one tab of the com.roughike bottom bar: its title, selected or not. */
public class BottomBarTab extends TextView {
    public BottomBarTab(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setAlpha(0.6f);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setAlpha(selected ? 1f : 0.6f);
    }
}
