/*
 * Hosts the report screens as swipeable tabs: a ViewPager gets a fragment adapter, and the tab
 * strip is bound to it, so the tab titles come from getPageTitle. The adapter decides the number
 * of tabs once, when it is built, from the user's category in Auth. getItem then maps each
 * position to its report fragment.
 */
package com.mob.slworld.ui.activity.report;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.astuetz.PagerSlidingTabStrip;
import com.mob.slworld.R;
import com.mob.slworld.app.Auth;

/**
 * Report tabs: transactions, receipts, shop orders, deposit history and, for categories 2 and 3,
 * the agent list.
 */
public class Report extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.report);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        ((PagerSlidingTabStrip) findViewById(R.id.tabs)).setViewPager(pager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * getItem follows TITLES: 0 transaction, 1 receipt, 2 shop, 3 deposit, 4 agent.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * These titles are fixed when the adapter is built, and their length is the tab count. A
         * category change after the screen opens does not add or remove the agent tab until a new
         * adapter is made.
         */
        private final String[] TITLES;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            // Category 2 or 3 gives five titles and any other value gives four, so position 4, and
            // with it ReportAgent, is reachable only for those two categories.
            int category = Auth.getInstance().getCategory();
            if (category == 2 || category == 3) {
                TITLES = new String[]{getString(R.string.tab_transaction), getString(R.string.tab_receipt),
                        getString(R.string.tab_shop), getString(R.string.tab_deposit), getString(R.string.tab_agent)};
            } else {
                TITLES = new String[]{getString(R.string.tab_transaction), getString(R.string.tab_receipt),
                        getString(R.string.tab_shop), getString(R.string.tab_deposit)};
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position is always below getCount, so it stays inside the array chosen in the
            // constructor.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment for the position yet,
            // so each case builds a fresh instance.
            switch (position) {
                case 1:
                    return new ReportReceipt();
                case 2:
                    return ReportShop.newInstance();
                case 3:
                    return new ReportDeposit();
                case 4:
                    return new ReportAgent();
                // Position 0 lands here, as would any position not listed above.
                default:
                    return new ReportTransaction();
            }
        }
    }
}
