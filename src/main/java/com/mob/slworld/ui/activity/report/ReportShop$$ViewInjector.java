/*
 * Binds the shop-report fragment's five views by id onto its fields, casting each one to the
 * field's type. reset nulls them again. No click handlers are bound here.
 */
package com.mob.slworld.ui.activity.report;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import carbon.widget.ProgressBar;
import carbon.widget.RecyclerView;
import carbon.widget.TextView;

import com.mob.slworld.R;

public class ReportShop$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.mob.slworld.ui.activity.report.ReportShop target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the description names the field it was
    // meant for; the list_agent id fills recyclerView.
    view = finder.findRequiredView(source, R.id.list_agent, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.activity_main_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'loadingWeb'");
    target.loadingWeb = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.totalValue, "field 'total'");
    target.total = (TextView) view;
  }

  /**
   * After reset, the five fields are null until inject runs again on a new view.
   */
  public static void reset(com.mob.slworld.ui.activity.report.ReportShop target) {
    target.recyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.loadingWeb = null;
    target.emptyView = null;
    target.total = null;
  }
}
