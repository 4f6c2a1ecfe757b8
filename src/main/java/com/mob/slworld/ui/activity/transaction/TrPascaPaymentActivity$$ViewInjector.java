/*
 * Binds the seven views of the bill payment screen into TrPascaPaymentActivity's fields and
 * attaches a debounced click listener on the submit button that calls payBills. reset nulls the
 * same seven fields. inject must run after the layout is inflated, because each findRequiredView
 * fails when its id is absent and names the field or method in the error.
 */
package com.mob.slworld.ui.activity.transaction;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import carbon.widget.EditText;
import carbon.widget.TextView;

import com.mob.slworld.R;

public class TrPascaPaymentActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final TrPascaPaymentActivity target, Object source)
    {
        target.bill_code = ((TextView)finder.findRequiredView(source, R.id.codeValue, "field 'bill_code'"));
        target.bill_customer_number = ((TextView)finder.findRequiredView(source, R.id.numberValue, "field 'bill_customer_number'"));
        target.bill_customer_name = ((TextView)finder.findRequiredView(source, R.id.nameValue, "field 'bill_customer_name'"));
        target.bill_total = ((TextView)finder.findRequiredView(source, R.id.totalValue, "field 'bill_total'"));
        target.bill_fee = ((TextView)finder.findRequiredView(source, R.id.feeValue, "field 'bill_fee'"));
        target.bill_grand = ((TextView)finder.findRequiredView(source, R.id.grandValue, "field 'bill_grand'"));
        target.password = ((EditText)finder.findRequiredView(source, R.id.password_pasca, "field 'password'"));
        // Debouncing drops taps that arrive before the previous one has been handled, so a fast
        // double tap does not call payBills twice.
        finder.findRequiredView(source, R.id.submit_pasca_pay, "method 'payBills'").setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.payBills();
            }
        });
    }

    /**
     * The submit button keeps its listener here; only the field references are cleared.
     */
    public static void reset(TrPascaPaymentActivity target)
    {
        target.bill_code = null;
        target.bill_customer_number = null;
        target.bill_customer_name = null;
        target.bill_total = null;
        target.bill_fee = null;
        target.bill_grand = null;
        target.password = null;
    }
}
