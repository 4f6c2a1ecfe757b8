/*
 * Binds ReportDeposit's views and click handlers from a given view source. inject looks up each id
 * through the Finder, casts the view to the field's widget type and stores it on the target,
 * adding click listeners that call the target's methods. reset sets the same seven fields back to
 * null so the target no longer holds those views.
 */
package com.mob.slworld.ui.activity.report;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mob.slworld.R;

public class ReportDeposit$$ViewInjector {
  /**
   * Every lookup here is required: findRequiredView fails when an id is absent, and the
   * description string names the field and method for that error.
   */
  public static void inject(ButterKnife.Finder finder, final com.mob.slworld.ui.activity.report.ReportDeposit target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.report_dep_date_end, "field 'end_txt' and method 'selectTxtEnd'");
    // The cast fails with ClassCastException if the layout uses a different widget type for this
    // id.
    target.end_txt = (carbon.widget.EditText) view;
    // DebouncingOnClickListener drops clicks that arrive before the current one has been handled,
    // so a quick double tap calls selectTxtEnd only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectTxtEnd();
        }
      });
    // The start field also opens on tap, through selectTxtStart, in the same way as the end field.
    view = finder.findRequiredView(source, R.id.report_dep_date_start, "field 'start_txt' and method 'selectTxtStart'");
    target.start_txt = (carbon.widget.EditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectTxtStart();
        }
      });
    // The spinner and the form are bound as fields only and get no click handler.
    view = finder.findRequiredView(source, R.id.report_dep_type, "field 'type_spinner'");
    target.type_spinner = (carbon.widget.Spinner) view;
    view = finder.findRequiredView(source, R.id.form_report_deposit, "field 'form'");
    target.form = (carbon.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.show_form_deposit, "field 'show_form' and method 'showForm'");
    target.show_form = (carbon.widget.Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showForm();
        }
      });
    view = finder.findRequiredView(source, R.id.recyclerReportDeposit, "field 'recyclerView'");
    target.recyclerView = (carbon.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.emptyDeposit, "field 'emptyView'");
    target.emptyView = (android.widget.LinearLayout) view;
    // These two buttons and the generate button are bound only for their clicks. No field keeps
    // them, so reset has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.buttonDepDateBegin, "method 'selectStart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectStart();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonDepDateEnd, "method 'selectEnd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectEnd();
        }
      });
    view = finder.findRequiredView(source, R.id.generate_report_deposit, "method 'generate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.generate();
        }
      });
  }

  public static void reset(com.mob.slworld.ui.activity.report.ReportDeposit target) {
    target.end_txt = null;
    target.start_txt = null;
    target.type_spinner = null;
    target.form = null;
    target.show_form = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
