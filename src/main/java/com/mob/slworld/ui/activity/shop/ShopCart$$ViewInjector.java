/*
 * Binds ShopCart's three view fields and its two click handlers to views found in the source.
 * ButterKnife.inject calls it, and reset clears the fields.
 */
package com.mob.slworld.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mob.slworld.R;

public class ShopCart$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.mob.slworld.ui.activity.shop.ShopCart target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is not in the layout, so every
    // listed id must exist.
    view = finder.findRequiredView(source, R.id.cart_recycle, "field 'cart_recycle'");
    target.cart_recycle = (carbon.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.totalValue, "field 'totalValue'");
    target.totalValue = (carbon.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.empty_collection_tv, "field 'empty_cart'");
    target.empty_cart = (carbon.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.shop_open, "method 'openShop'");
    // The debouncing listener ignores rapid repeat taps before calling openShop, and the same
    // applies to openCheckout below.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.openShop();
        }
      });
    view = finder.findRequiredView(source, R.id.checkout_btn, "method 'openCheckout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.openCheckout();
        }
      });
  }

  /**
   * Only the view fields are nulled; the click listeners stay on their views.
   */
  public static void reset(com.mob.slworld.ui.activity.shop.ShopCart target) {
    target.cart_recycle = null;
    target.totalValue = null;
    target.empty_cart = null;
  }
}
