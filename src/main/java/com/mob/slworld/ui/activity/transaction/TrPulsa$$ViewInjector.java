/*
 * Binds the six view fields of TrPulsa to views found in source and routes clicks on the submit
 * button to submitPulsa; reset sets those fields back to null.
 */
package com.mob.slworld.ui.activity.transaction;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import carbon.widget.EditText;
import carbon.widget.Spinner;

import com.mob.slworld.R;

public class TrPulsa$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TrPulsa target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the view is missing, so a layout
    // that lacks any of these ids stops injection.
    view = finder.findRequiredView(source, R.id.spinner_type_pulsa, "field 'spinner_type'");
    target.spinner_type = (Spinner) view;
    view = finder.findRequiredView(source, R.id.spinner_country_pulsa, "field 'spinner_country'");
    target.spinner_country = (Spinner) view;
    view = finder.findRequiredView(source, R.id.spinner_op_pulsa, "field 'spinner_op'");
    target.spinner_op = (Spinner) view;
    view = finder.findRequiredView(source, R.id.spinner_nom_pulsa, "field 'spinner_nom'");
    target.spinner_nom = (Spinner) view;
    view = finder.findRequiredView(source, R.id.dest_no_pulsa, "field 'no_tujuan'");
    target.no_tujuan = (EditText) view;
    view = finder.findRequiredView(source, R.id.password_pulsa, "field 'password'");
    target.password = (EditText) view;
    view = finder.findRequiredView(source, R.id.submit_pulsa, "method 'submitPulsa'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, which keeps a double tap from submitting twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submitPulsa();
        }
      });
  }

  /**
   * The click listener on the submit button is left in place; only the fields are cleared.
   */
  public static void reset(TrPulsa target) {
    target.spinner_type = null;
    target.spinner_country = null;
    target.spinner_op = null;
    target.spinner_nom = null;
    target.no_tujuan = null;
    target.password = null;
  }
}
