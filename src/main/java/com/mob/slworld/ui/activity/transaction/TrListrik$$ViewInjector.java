/*
 * Binds the TrListrik fragment's nominal spinner, destination field and password field by id from
 * the given source. It also wires the submit button to call submitDialog through a listener that
 * ignores rapid repeat taps. inject must run before those fields are read, and reset clears the
 * three references but leaves the button's listener attached.
 */
package com.mob.slworld.ui.activity.transaction;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import carbon.widget.EditText;
import carbon.widget.Spinner;

import com.mob.slworld.R;

// Generated code from Butter Knife. Do not modify!
public class TrListrik$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TrListrik target, Object source) {
    View view;
    // The description string names the member being bound, and findRequiredView uses it in the
    // error it raises when the id is absent from source.
    view = finder.findRequiredView(source, R.id.spinner_nom_listrik, "field 'spinner_nom'");
    target.spinner_nom = (Spinner) view;
    view = finder.findRequiredView(source, R.id.dest_no_listrik, "field 'no_tujuan'");
    target.no_tujuan = (EditText) view;
    view = finder.findRequiredView(source, R.id.password_listrik, "field 'password'");
    target.password = (EditText) view;
    view = finder.findRequiredView(source, R.id.submit_listrik, "method 'submitDialog'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submitDialog();
        }
      });
  }

  public static void reset(TrListrik target) {
    target.spinner_nom = null;
    target.no_tujuan = null;
    target.password = null;
  }
}
