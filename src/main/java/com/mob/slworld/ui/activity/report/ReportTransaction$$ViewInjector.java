/*
 * Binds the views of the ReportTransaction fragment from its inflated layout and wires its click
 * handlers. The two date text fields and the two date buttons open the start or end picker, the
 * show_form button reopens the form, and the generate button sends the report request. Every click
 * goes through DebouncingOnClickListener, which drops rapid repeated clicks.
 */
package com.mob.slworld.ui.activity.report;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mob.slworld.R;

public class ReportTransaction$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.mob.slworld.ui.activity.report.ReportTransaction target, Object source) {
    View view;
    // Each lookup is required, so a missing id fails here, and the description names the field and
    // the method the view was meant for.
    view = finder.findRequiredView(source, R.id.report_tr_date_end, "field 'end_txt' and method 'selectTxtEnd'");
    target.end_txt = (carbon.widget.EditText) view;
    // The listener captures target, which is why target is a final parameter; each click calls the
    // target's method directly.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectTxtEnd();
        }
      });
    view = finder.findRequiredView(source, R.id.report_tr_date_start, "field 'start_txt' and method 'selectTxtStart'");
    target.start_txt = (carbon.widget.EditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectTxtStart();
        }
      });
    view = finder.findRequiredView(source, R.id.report_tr_type, "field 'type_spinner'");
    target.type_spinner = (carbon.widget.Spinner) view;
    view = finder.findRequiredView(source, R.id.form_report, "field 'form'");
    target.form = (carbon.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.show_form, "field 'show_form' and method 'showForm'");
    target.show_form = (carbon.widget.Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showForm();
        }
      });
    view = finder.findRequiredView(source, R.id.recyclerReport, "field 'recyclerView'");
    target.recyclerView = (carbon.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.emptyView = (android.widget.LinearLayout) view;
    // The two date buttons and the generate button are bound only for their clicks; no field keeps
    // a reference to them.
    view = finder.findRequiredView(source, R.id.buttonDateBegin, "method 'selectStart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectStart();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonDateEnd, "method 'selectEnd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectEnd();
        }
      });
    view = finder.findRequiredView(source, R.id.generate_report, "method 'generate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.generate();
        }
      });
  }

  /**
   * Clears only the seven fields. The click listeners set in inject stay on the views and still
   * call into the target.
   */
  public static void reset(com.mob.slworld.ui.activity.report.ReportTransaction target) {
    target.end_txt = null;
    target.start_txt = null;
    target.type_spinner = null;
    target.form = null;
    target.show_form = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
