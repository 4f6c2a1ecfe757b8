/*
 * Hosts two tabbed pages in a ViewPager, with a PagerSlidingTabStrip showing their titles, and
 * opens on the tab named by the intent. As a scroll callback target it uses only the end of a
 * gesture, hiding or showing the action bar by its direction.
 */
package com.mob.slworld.ui.activity.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import com.astuetz.PagerSlidingTabStrip;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.mob.slworld.R;

/**
 * Shop home: tabs of the categories (tab 0) and the highlights (tab 1). The "tab_selector" extra
 * names the tab to open; without it the highlights open.
 */
public class ShopMain extends BaseShopActivity implements ObservableScrollViewCallbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_main);
        buildToolbar(R.string.shop_title);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new ShopPagerAdapter(getSupportFragmentManager()));
        ((PagerSlidingTabStrip) findViewById(R.id.tabs)).setViewPager(pager);
        // The 4 dp gap between pages is converted to pixels for the screen; at a density of 2.0
        // that is 8 px.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        pager.setCurrentItem(getIntent().getIntExtra("tab_selector", 1));
    }

    /**
     * getItem follows TITLES: 0 categories, 1 highlights.
     */
    public class ShopPagerAdapter extends FragmentPagerAdapter {
        /**
         * Titles are read through the enclosing activity, so the adapter can be built only once
         * the activity has its resources, as it is in onCreate.
         */
        private final String[] TITLES = {getString(R.string.shop_tab_category), getString(R.string.shop_tab_highlight)};

        public ShopPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            // The tab count comes from TITLES, so getItem has to cover positions 0 and 1.
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 yields a highlights fragment.
            if (position == 0) {
                return new ShopFragmentCategory();
            }
            return new ShopFragmentHighlight();
        }
    }

    /**
     * Only the state at the end of a touch is used; continuous scroll offsets and touch-downs are
     * ignored.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    @Override
    public void onDownMotionEvent() {
    }

    /**
     * Scrolling a tab's list up hides the toolbar, scrolling it down shows it again.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (scrollState == ScrollState.UP) {
            getSupportActionBar().hide();
        } else if (scrollState == ScrollState.DOWN) {
            getSupportActionBar().show();
        }
    }
}
