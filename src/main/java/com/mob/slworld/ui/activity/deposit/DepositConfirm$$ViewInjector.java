/*
 * Binds DepositConfirm's form views by id and wires its submit button. inject looks up each
 * required view in source, casts it to the carbon widget type and stores it in the matching target
 * field, then sets a debouncing click listener that calls submitDepositConfirmation. reset sets
 * the same four fields back to null.
 */
package com.mob.slworld.ui.activity.deposit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import carbon.widget.EditText;
import carbon.widget.Spinner;

import com.mob.slworld.R;

public class DepositConfirm$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DepositConfirm target, Object source) {
    View view;
    // The quoted description is what findRequiredView reports if this id is absent from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.code_dep_confirm, "field 'code_dep'");
    target.code_dep = (EditText) view;
    view = finder.findRequiredView(source, R.id.spinner_dep_confirm_bank, "field 'spinner_bank'");
    target.spinner_bank = (Spinner) view;
    view = finder.findRequiredView(source, R.id.account_holder_name, "field 'account_holder'");
    target.account_holder = (EditText) view;
    view = finder.findRequiredView(source, R.id.transfered_dep_amount, "field 'transferred_amount'");
    target.transferred_amount = (EditText) view;
    view = finder.findRequiredView(source, R.id.submit_dep_confirm, "method 'submitDepositConfirmation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.submitDepositConfirmation();
        }
      });
  }

  public static void reset(DepositConfirm target) {
    target.code_dep = null;
    target.spinner_bank = null;
    target.account_holder = null;
    target.transferred_amount = null;
  }
}
