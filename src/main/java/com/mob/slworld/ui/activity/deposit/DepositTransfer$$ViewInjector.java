/*
 * Binds DepositTransfer's amount, destination and password fields by id and attaches a debouncing
 * click listener to the submit button that calls submitTransfer. reset clears the three field
 * references again.
 */
package com.mob.slworld.ui.activity.deposit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import carbon.widget.EditText;

import com.mob.slworld.R;

public class DepositTransfer$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DepositTransfer target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.transfer_dep_amount, "field 'transfer_dep_amount'");
    target.transfer_dep_amount = (EditText) view;
    view = finder.findRequiredView(source, R.id.transfer_dep_destination, "field 'tranfer_dep_destination'");
    target.tranfer_dep_destination = (EditText) view;
    view = finder.findRequiredView(source, R.id.password_dep_transfer, "field 'password_user'");
    target.password_user = (EditText) view;
    // The submit button is not stored in a field. Only its listener keeps a reference to target,
    // which is why target is declared final.
    view = finder.findRequiredView(source, R.id.submit_dep_transfer, "method 'submitTransfer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.submitTransfer();
        }
      });
  }

  /**
   * Nulls only the field references; the click listener set in inject stays attached to the
   * button.
   */
  public static void reset(DepositTransfer target) {
    target.transfer_dep_amount = null;
    target.tranfer_dep_destination = null;
    target.password_user = null;
  }
}
