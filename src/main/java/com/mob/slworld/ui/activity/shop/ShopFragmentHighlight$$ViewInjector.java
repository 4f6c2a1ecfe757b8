/*
 * Binds the highlight fragment's views and its retry handler. inject looks up each required id in
 * the source, casts it into the matching field, and gives the retry view a debounced click
 * listener that calls initFrontCollection on the target. reset nulls the fifteen view fields again
 * but leaves the retry listener alone, since that is held by the view and not by a field.
 */
package com.mob.slworld.ui.activity.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import carbon.widget.CardView;
import carbon.widget.ImageView;
import carbon.widget.LinearLayout;
import carbon.widget.ProgressBar;
import carbon.widget.TextView;

import com.mob.slworld.R;
import com.mob.slworld.app.PicassoView;

public class ShopFragmentHighlight$$ViewInjector {
    /**
     * The target is final so the anonymous click listener below can call back into it; each lookup
     * throws if its id is missing, so the layout must hold all sixteen ids, the retry view
     * included.
     */
    public static void inject(ButterKnife.Finder finder, final com.mob.slworld.ui.activity.shop.ShopFragmentHighlight target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.shelf_collection, "field 'recyclerView'");
        target.recyclerView = (RecyclerView)view;
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = (ProgressBar)view;
        view = finder.findRequiredView(source, R.id.empty_collection_tv, "field 'empty_label'");
        target.empty_label = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.banner_one, "field 'banner_one'");
        target.banner_one = (ImageView)view;
        view = finder.findRequiredView(source, R.id.banner_two, "field 'banner_two'");
        target.banner_two = (ImageView)view;
        view = finder.findRequiredView(source, R.id.banner_three, "field 'banner_three'");
        target.banner_three = (ImageView)view;
        view = finder.findRequiredView(source, R.id.banner_four, "field 'banner_four'");
        target.banner_four = (ImageView)view;
        view = finder.findRequiredView(source, R.id.banner_one_wrapper, "field 'banner_one_wrapper'");
        target.banner_one_wrapper = (CardView)view;
        view = finder.findRequiredView(source, R.id.banner_two_wrapper, "field 'banner_two_wrapper'");
        target.banner_two_wrapper = (CardView)view;
        view = finder.findRequiredView(source, R.id.banner_three_wrapper, "field 'banner_three_wrapper'");
        target.banner_three_wrapper = (CardView)view;
        view = finder.findRequiredView(source, R.id.banner_four_wrapper, "field 'banner_four_wrapper'");
        target.banner_four_wrapper = (CardView)view;
        view = finder.findRequiredView(source, R.id.layout_banner, "field 'layout_banner'");
        target.layout_banner = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.banner_title, "field 'banner_title'");
        target.banner_title = (TextView)view;
        view = finder.findRequiredView(source, R.id.banner_image, "field 'banner_image'");
        // banner_image is cast to the app's PicassoView type, so the view with this id in the
        // layout must be of that class or the cast fails.
        target.banner_image = (PicassoView)view;
        view = finder.findRequiredView(source, R.id.banner_content, "field 'banner_content'");
        target.banner_content = (TextView)view;
        // The retry view is looked up only to get its click listener and is not stored in any
        // field, so reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.shop_retry, "method 'initFrontCollection'");
        // DebouncingOnClickListener drops clicks that arrive right after one it has just handled,
        // so a quick double tap starts one reload rather than two.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.initFrontCollection();
                }
            });
    }

    public static void reset(com.mob.slworld.ui.activity.shop.ShopFragmentHighlight target) {
        target.recyclerView = null;
        target.progress = null;
        target.empty_label = null;
        target.banner_one = null;
        target.banner_two = null;
        target.banner_three = null;
        target.banner_four = null;
        target.banner_one_wrapper = null;
        target.banner_two_wrapper = null;
        target.banner_three_wrapper = null;
        target.banner_four_wrapper = null;
        target.layout_banner = null;
        target.banner_title = null;
        target.banner_image = null;
        target.banner_content = null;
    }
}
