/*
 * Stand-in for the tab indicator library's IndicatorViewPager, written from this app's calls: joins
 * an Indicator to a ViewPager whose pages come from the adapter.
 */
package com.shizhefei.view.indicator;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class IndicatorViewPager {
    private final Indicator indicator;
    private final ViewPager viewPager;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
    }

    public void setAdapter(final IndicatorPagerAdapter adapter) {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = adapter.getViewForPage(position, null, container);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return adapter.getItemPosition(object);
            }
        });
        indicator.setViewPager(viewPager, adapter);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }

    public interface IndicatorPagerAdapter {
        View getViewForTab(int position, View convertView, ViewGroup container);

        View getViewForPage(int position, View convertView, ViewGroup container);

        int getItemPosition(Object object);

        int getCount();
    }

    public abstract static class IndicatorViewPagerAdapter implements IndicatorPagerAdapter {
    }
}
