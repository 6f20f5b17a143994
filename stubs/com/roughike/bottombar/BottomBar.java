/*
 * Builds one text-only tab for each tab element, reading just its id and title, so no icons or
 * colours from the XML are shown as they would be in the library. Taps and calls select a tab by
 * its position and notify the listener.
 */
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.movies.free.app.download.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the bottom navigation bar of the com.roughike library, which no registry serves. Its
 * tabs come from the XML named by the bb_tabXmlResource attribute ({@code <tabs><tab id title/></tabs>});
 * a tap selects a tab and the listener hears the selected tab's id.
 */
public class BottomBar extends LinearLayout {
    private final List<BottomBarTab> tabs = new ArrayList<>();
    private final ShySettings shySettings = new ShySettings(this);
    private OnTabSelectListener listener;
    private int currentPosition;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomBar);
        int xml = a.getResourceId(R.styleable.BottomBar_bb_tabXmlResource, 0);
        a.recycle();
        if (xml != 0) {
            readTabs(xml);
        }
    }

    private void readTabs(int xml) {
        try (XmlResourceParser parser = getResources().getXml(xml)) {
            int event;
            while ((event = parser.next()) != XmlResourceParser.END_DOCUMENT) {
                if (event == XmlResourceParser.START_TAG && "tab".equals(parser.getName())) {
                    BottomBarTab tab = new BottomBarTab(getContext());
                    tab.setId(parser.getAttributeResourceValue(null, "id", NO_ID));
                    int title = parser.getAttributeResourceValue(null, "title", 0);
                    tab.setText(title != 0 ? getResources().getString(title) : parser.getAttributeValue(null, "title"));
                    tab.setGravity(Gravity.CENTER);
                    int position = tabs.size();
                    tab.setOnClickListener(v -> selectTabAtPosition(position));
                    tabs.add(tab);
                    addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Bad bottom bar tabs", e);
        }
        if (!tabs.isEmpty()) {
            tabs.get(0).setSelected(true);
        }
    }

    /** Like the library, the listener hears the current tab at once. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
        if (!tabs.isEmpty()) {
            listener.onTabSelected(getCurrentTabId());
        }
    }

    public BottomBarTab getTabWithId(int id) {
        for (BottomBarTab tab : tabs) {
            if (tab.getId() == id) {
                return tab;
            }
        }
        return null;
    }

    public void selectTabAtPosition(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        tabs.get(currentPosition).setSelected(false);
        currentPosition = position;
        tabs.get(position).setSelected(true);
        // Selecting the current tab again notifies this listener again, unlike the library, which
        // sends a reselection only to its reselect listener.
        if (listener != null) {
            listener.onTabSelected(getCurrentTabId());
        }
    }

    public void selectTabWithId(int id) {
        selectTabAtPosition(tabs.indexOf(getTabWithId(id)));
    }

    public int getCurrentTabId() {
        return tabs.get(currentPosition).getId();
    }

    public ShySettings getShySettings() {
        return shySettings;
    }
}
