package com.roughike.bottombar;

/** Stand-in for the com.roughike bottom bar's selection listener. */
public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
