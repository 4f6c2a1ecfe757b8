package com.mob.slworld.ui.activity.deposit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import carbon.widget.Spinner;
import carbon.widget.TextView;

import com.mob.slworld.R;

public class Deposit$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final Deposit target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spinner_dep_bank, "field 'spinner_bank'");
    target.spinner_bank = (Spinner) view;
    view = finder.findRequiredView(source, R.id.spinner_dep_nom, "field 'spinner_nom'");
    target.spinner_nom = (Spinner) view;
    view = finder.findRequiredView(source, R.id.saldoDeposit, "field 'saldo_deposit'");
    target.saldo_deposit = (TextView) view;
    view = finder.findRequiredView(source, R.id.submit_dep, "method 'submitDeposit'");
    // The debouncing listener drops rapid repeat taps, so a double tap won't call submitDeposit
    // twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submitDeposit();
      }
    });
  }

  /**
   * Clears only the field references; the click listener stays on the submit view.
   */
  public static void reset(Deposit target) {
    target.spinner_bank = null;
    target.spinner_nom = null;
    target.saldo_deposit = null;
  }
}
