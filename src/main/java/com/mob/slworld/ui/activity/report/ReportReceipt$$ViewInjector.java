/*
 * Binds the receipt-report fragment's views and click handlers from a root view through
 * ButterKnife's Finder, and clears the bound fields again. inject looks up each id, casts it to
 * the field's widget type and stores it on the target. Each click handler is wrapped in a
 * DebouncingOnClickListener that calls the matching method on the target. reset nulls the seven
 * fields but leaves the listeners on the views.
 */
package com.mob.slworld.ui.activity.report;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import carbon.widget.Button;
import carbon.widget.EditText;
import carbon.widget.LinearLayout;
import carbon.widget.RecyclerView;
import carbon.widget.Spinner;

import com.mob.slworld.R;

public class ReportReceipt$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.mob.slworld.ui.activity.report.ReportReceipt target, Object source) {
    View view;
    // findRequiredView fails when the id is not in source, and the description string names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.report_struk_date_end, "field 'end_txt' and method 'selectTxtEnd'");
    target.end_txt = (EditText) view;
    // The same view fills a field and gets a listener, so the target is captured as final for the
    // anonymous handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.selectTxtEnd();
        }
      });
    view = finder.findRequiredView(source, R.id.report_struk_date_start, "field 'start_txt' and method 'selectTxtStart'");
    target.start_txt = (EditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.selectTxtStart();
        }
      });
    // This view gets no click handler, so it is cast and assigned directly without going through
    // the shared view variable.
    target.type_spinner = (Spinner) finder.findRequiredView(source, R.id.report_struk_type, "field 'type_spinner'");
    view = finder.findRequiredView(source, R.id.form_report_receipt, "field 'form'");
    target.form = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.show_form_struk, "field 'show_form' and method 'showForm'");
    target.show_form = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.showForm();
        }
      });
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerReportStruk, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.emptyStruk, "field 'emptyView'");
    // The cast goes to the plain Android LinearLayout here, while form above uses the Carbon one,
    // because each cast must match the declared field type.
    target.emptyView = (android.widget.LinearLayout) view;
    // This view is bound only to a method, not a field, so the view variable is reused just to
    // attach the listener.
    view = finder.findRequiredView(source, R.id.buttonDateBegin, "method 'selectStart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.selectStart();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonDateEnd, "method 'selectEnd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.selectEnd();
        }
      });
    view = finder.findRequiredView(source, R.id.generate_report_struk, "method 'generate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.generate();
        }
      });
  }

  /**
   * Only fields are cleared here; the listeners set in inject stay on their views.
   */
  public static void reset(com.mob.slworld.ui.activity.report.ReportReceipt target) {
    target.end_txt = null;
    target.start_txt = null;
    target.type_spinner = null;
    target.form = null;
    target.show_form = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
