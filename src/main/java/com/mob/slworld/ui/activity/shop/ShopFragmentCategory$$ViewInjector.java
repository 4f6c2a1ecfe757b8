/*
 * Attaches a debounced click listener so the retry view in ShopFragmentCategory's layout calls
 * getCategory when the fragment runs ButterKnife.inject. No fields are bound, so reset has nothing
 * to clear.
 */
package com.mob.slworld.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.mob.slworld.R;

public class ShopFragmentCategory$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShopFragmentCategory target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_retry, "method 'getCategory'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getCategory();
        }
      });
  }

  public static void reset(ShopFragmentCategory target) {
  }
}
