/*
 * Stand-in for the tab indicator library, which no registry serves: written from this app's calls,
 * not from the library. A row of tabs, one a page of a ViewPager.
 */
package com.shizhefei.view.indicator;

import android.support.v4.view.ViewPager;

import com.shizhefei.view.indicator.slidebar.SpringBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public interface Indicator {
    void setOnTransitionListener(OnTransitionTextListener listener);

    void setScrollBar(SpringBar scrollBar);

    /**
     * Shows one tab a page, each from the adapter's getViewForTab; a tap on a tab shows its page,
     * and the selected page's tab is marked.
     */
    void setViewPager(ViewPager viewPager, IndicatorViewPager.IndicatorPagerAdapter adapter);
}
