/*
 * Binds TrGames' operator spinner, nominal spinner and password field by resource id, and makes a
 * click on the submit button call submitGames. reset nulls those three fields; it does not touch
 * the submit button's click listener.
 */
package com.mob.slworld.ui.activity.transaction;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import carbon.widget.EditText;
import carbon.widget.Spinner;

import com.mob.slworld.R;

public class TrGames$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TrGames target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spinner_op_games, "field 'spinner_op'");
    target.spinner_op = (Spinner) view;
    view = finder.findRequiredView(source, R.id.spinner_nom_games, "field 'spinner_nom'");
    target.spinner_nom = (Spinner) view;
    view = finder.findRequiredView(source, R.id.password_games, "field 'password'");
    target.password = (EditText) view;
    view = finder.findRequiredView(source, R.id.submit_games, "method 'submitGames'");
    // The debouncing listener ignores clicks that follow one another too quickly, so a fast double
    // tap calls submitGames once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.submitGames();
        }
      });
  }

  public static void reset(TrGames target) {
    target.spinner_op = null;
    target.spinner_nom = null;
    target.password = null;
  }
}
