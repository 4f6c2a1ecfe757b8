/*
 * Binds the collection fragment's three views to its fields. inject looks up each required id in
 * the given source and casts it into the matching field; findRequiredView throws if an id is
 * missing. reset sets the same fields back to null.
 */
package com.mob.slworld.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;

import carbon.widget.LinearLayout;
import carbon.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.mob.slworld.R;

public class ShopFragmentCollection$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.mob.slworld.ui.activity.shop.ShopFragmentCollection target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
        target.recyclerView = (ObservableRecyclerView)view;
        view = finder.findRequiredView(source, R.id.progress_search, "field 'progressBar'");
        target.progressBar = (TextView)view;
        view = finder.findRequiredView(source, R.id.empty_collection_search, "field 'emptyView'");
        target.emptyView = (LinearLayout)view;
    }

    /**
     * After this runs, the three fields stay null until inject is called again.
     */
    public static void reset(com.mob.slworld.ui.activity.shop.ShopFragmentCollection target) {
        target.recyclerView = null;
        target.progressBar = null;
        target.emptyView = null;
    }
}
