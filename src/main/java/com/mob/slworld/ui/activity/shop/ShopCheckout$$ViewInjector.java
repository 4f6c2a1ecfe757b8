/*
 * Binds the checkout screen's views into a ShopCheckout's fields and hooks its submit button, so
 * the activity can read and update those widgets after injection. inject looks each view up by
 * resource ID in the source, casts it to the widget type its field expects, and assigns it. The
 * submit_order button is not kept in a field; it only gets a click listener that calls
 * submitOrder. reset undoes the field assignments, so the injected fields should not be used after
 * it runs.
 */
package com.mob.slworld.ui.activity.shop;

import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import carbon.widget.EditText;
import carbon.widget.TextView;

import com.mob.slworld.R;

public class ShopCheckout$$ViewInjector {
  /**
   * findRequiredView fails when the layout lacks the ID, and the quoted text names the field or
   * method in that error. Each cast must match the widget class the layout actually declares for
   * that ID.
   */
  public static void inject(ButterKnife.Finder finder, final com.mob.slworld.ui.activity.shop.ShopCheckout target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = (AutoCompleteTextView) view;
    view = finder.findRequiredView(source, R.id.shipping, "field 'shipping_price_label'");
    target.shipping_price_label = (TextView) view;
    view = finder.findRequiredView(source, R.id.sub_total, "field 'sub_total_label'");
    target.sub_total_label = (TextView) view;
    view = finder.findRequiredView(source, R.id.grand_total, "field 'total_label'");
    target.total_label = (TextView) view;
    view = finder.findRequiredView(source, R.id.weight, "field 'weight_label'");
    target.weight_label = (TextView) view;
    view = finder.findRequiredView(source, R.id.saldo_deposit, "field 'balance_label'");
    target.balance_label = (TextView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (EditText) view;
    view = finder.findRequiredView(source, R.id.notes, "field 'notes'");
    target.notes = (EditText) view;
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (EditText) view;
    view = finder.findRequiredView(source, R.id.submit_order, "method 'submitOrder'");
    // ButterKnife's debouncing listener ignores a click that comes right after another, so a fast
    // double tap does not start submitOrder twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submitOrder();
        }
      });
  }
  /**
   * Only the nine view fields are cleared. The click listener put on submit_order stays attached
   * to that button.
   */
  public static void reset(com.mob.slworld.ui.activity.shop.ShopCheckout target) {
    target.city = null;
    target.shipping_price_label = null;
    target.sub_total_label = null;
    target.total_label = null;
    target.weight_label = null;
    target.balance_label = null;
    target.address = null;
    target.notes = null;
    target.password = null;
  }
}
