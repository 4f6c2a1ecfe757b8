/*
 * Binds the six view fields of ReportShopDetail by looking up each id in the given source and
 * casting the result to the field's widget type. reset sets the same six fields back to null, so
 * the activity no longer holds those views.
 */
package com.mob.slworld.ui.activity.report;

import android.view.View;

import butterknife.ButterKnife;

import com.mob.slworld.R;

public class ReportShopDetail$$ViewInjector {
  /**
   * Each lookup is required: if an id is missing, the description string names the field in the
   * error that findRequiredView raises. A view of a different class fails at the cast that
   * follows.
   */
  public static void inject(ButterKnife.Finder finder, final com.mob.slworld.ui.activity.report.ReportShopDetail target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerItem, "field 'recyclerView'");
    target.recyclerView = (carbon.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'loadingWeb'");
    target.loadingWeb = (carbon.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.orderValue, "field 'orderValue'");
    target.orderValue = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.shippingValue, "field 'shippingValue'");
    target.shippingValue = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.notesValue, "field 'notesValue'");
    target.notesValue = (android.widget.TextView) view;
  }

  public static void reset(com.mob.slworld.ui.activity.report.ReportShopDetail target) {
    target.recyclerView = null;
    target.loadingWeb = null;
    target.emptyView = null;
    target.orderValue = null;
    target.shippingValue = null;
    target.notesValue = null;
  }
}
