/*
 * Binds the TrPasca fragment's operator spinner, month spinner and subscriber number field by id
 * from the given source. It also wires the submit button to call submitCheck through a listener
 * that ignores rapid repeat taps. inject must run before those fields are read, and reset clears
 * the three references but leaves the button's listener attached.
 */
package com.mob.slworld.ui.activity.transaction;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import carbon.widget.EditText;
import carbon.widget.Spinner;

import com.mob.slworld.R;

// Generated code from Butter Knife. Do not modify!
public class TrPasca$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TrPasca target, Object source) {
    View view;
    // The description string names the member being bound, and findRequiredView uses it in the
    // error it raises when the id is absent from source.
    view = finder.findRequiredView(source, R.id.spinner_op_pasca, "field 'spinner_op'");
    target.spinner_op = (Spinner) view;
    view = finder.findRequiredView(source, R.id.spinner_op_month, "field 'spinner_month'");
    target.spinner_month = (Spinner) view;
    view = finder.findRequiredView(source, R.id.dest_no_pasca, "field 'no_tujuan'");
    target.no_tujuan = (EditText) view;
    view = finder.findRequiredView(source, R.id.submit_pasca, "method 'submitCheck'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submitCheck();
        }
      });
  }

  public static void reset(TrPasca target) {
    target.spinner_op = null;
    target.spinner_month = null;
    target.no_tujuan = null;
  }
}
