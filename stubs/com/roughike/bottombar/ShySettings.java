package com.roughike.bottombar;

import android.view.View;

/** Stand-in for the com.roughike bottom bar's hide-on-scroll settings: it shows the bar again. */
public class ShySettings {
    private final BottomBar bar;

    ShySettings(BottomBar bar) {
        this.bar = bar;
    }

    /**
     * This shows the bar at once, unlike the library, which animates it back into view.
     */
    public void showBar() {
        bar.setTranslationY(0f);
        bar.setVisibility(View.VISIBLE);
    }
}
