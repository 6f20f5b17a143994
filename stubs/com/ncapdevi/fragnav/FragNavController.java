/*
 * Keeps only one root fragment per tab, tagged by the tab index. A switch hides the current
 * fragment and adds or shows the next one in a single commitNow. The library also keeps a stack of
 * pushed fragments for each tab.
 */
package com.ncapdevi.fragnav;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Stand-in for the com.ncapdevi fragment switcher, which no registry serves: one root fragment a tab,
 * each added to the container the first time its tab is chosen and hidden while another tab shows.
 */
public class FragNavController {
    private static final String TAG = "fragnav_tab_";
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<Fragment> rootFragments;
    private int currentTab = -1;

    private FragNavController(Builder builder) {
        fragmentManager = builder.fragmentManager;
        containerId = builder.containerId;
        rootFragments = builder.rootFragments;
    }

    /**
     * savedInstanceState is ignored here, whereas the library restores its tabs from it.
     */
    public static Builder newBuilder(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
        return new Builder(fragmentManager, containerId);
    }

    public void switchTab(int index, FragNavTransactionOptions options) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (options != null) {
            transaction.setCustomAnimations(options.enterAnimation, options.exitAnimation);
        }
        Fragment current = getCurrentFrag();
        if (current != null) {
            transaction.hide(current);
        }
        Fragment next = fragmentManager.findFragmentByTag(TAG + index);
        if (next == null) {
            transaction.add(containerId, rootFragments.get(index), TAG + index);
        } else {
            transaction.show(next);
        }
        transaction.commitNow();
        currentTab = index;
    }

    public Fragment getCurrentFrag() {
        return currentTab < 0 ? null : fragmentManager.findFragmentByTag(TAG + currentTab);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private final int containerId;
        private List<Fragment> rootFragments;

        Builder(FragmentManager fragmentManager, int containerId) {
            this.fragmentManager = fragmentManager;
            this.containerId = containerId;
        }

        public Builder rootFragments(List<Fragment> rootFragments) {
            this.rootFragments = rootFragments;
            return this;
        }

        public FragNavController build() {
            return new FragNavController(this);
        }
    }
}
