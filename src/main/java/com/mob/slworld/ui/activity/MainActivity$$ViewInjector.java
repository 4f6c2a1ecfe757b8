/*
 * Binds MainActivity's layout views to its fields and wires two of those views to its click
 * methods. inject must run after the activity has set its content view, because every lookup is a
 * required one. reset clears the field assignments that inject made.
 */
package com.mob.slworld.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import carbon.widget.Button;
import carbon.widget.LinearLayout;
import carbon.widget.ProgressBar;

import com.astuetz.PagerSlidingTabStrip;
import com.mob.slworld.R;

public class MainActivity$$ViewInjector {
    /**
     * Each findRequiredView call looks up one id under source. The string names the field or
     * method that needs that view, for the error ButterKnife raises when the view is absent. Each
     * cast assumes the view with that id has the field's widget type.
     */
    public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = (PagerSlidingTabStrip) view;
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = (ViewPager) view;
        view = finder.findRequiredView(source, R.id.shelf_collection, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.empty_collection, "field 'empty_label'");
        target.empty_label = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.shop_by_category, "field 'shop_by_category' and method 'openShopCategory'");
        target.shop_by_category = (Button) view;
        // A debouncing listener drops repeat taps that arrive before the first tap is handled, so
        // openShopCategory runs once per press.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openShopCategory();
            }
        });
        // The retry view gets only a listener and no field, because MainActivity declares no field
        // for it.
        view = finder.findRequiredView(source, R.id.shop_retry, "method 'initFrontCollection'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initFrontCollection();
            }
        });
    }

    /**
     * Nulls the six view fields; the click listeners that inject set stay attached to the views.
     */
    public static void reset(MainActivity target) {
        target.tabs = null;
        target.pager = null;
        target.recyclerView = null;
        target.progress = null;
        target.empty_label = null;
        target.shop_by_category = null;
    }
}
