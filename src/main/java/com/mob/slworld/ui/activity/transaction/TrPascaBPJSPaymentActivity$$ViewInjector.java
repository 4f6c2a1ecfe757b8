/*
 * Binds the views of the bill payment screen into TrPascaBPJSPaymentActivity's package-private
 * fields and attaches a click listener on the submit button that calls payBills. inject fills
 * eleven fields from layout ids, and reset nulls those same eleven. inject must run after the
 * layout is inflated, because findRequiredView looks each id up in source and fails when one is
 * absent.
 */
package com.mob.slworld.ui.activity.transaction;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import carbon.widget.EditText;
import carbon.widget.TextView;

import com.mob.slworld.R;

public class TrPascaBPJSPaymentActivity$$ViewInjector
{
    /**
     * Each lookup passes a description naming the field or method, so a missing view reports which
     * binding failed. The casts assume the layout places carbon TextView and EditText widgets at
     * these ids.
     */
    public static void inject(ButterKnife.Finder finder, final TrPascaBPJSPaymentActivity target, Object source)
    {
        target.branch_code = ((TextView)finder.findRequiredView(source, R.id.branchCodeValue, "field 'branch_code'"));
        target.branch_name = ((TextView)finder.findRequiredView(source, R.id.branchNameValue, "field 'branch_name'"));
        target.va_number = ((TextView)finder.findRequiredView(source, R.id.vaNumberValue, "field 'va_number'"));
        target.bill_customer_name = ((TextView)finder.findRequiredView(source, R.id.nameValue, "field 'bill_customer_name'"));
        target.bill_total_participant = ((TextView)finder.findRequiredView(source, R.id.totalParticipantValue, "field 'bill_total_participant'"));
        target.bill_total_month = ((TextView)finder.findRequiredView(source, R.id.monthNumberValue, "field 'bill_total_month'"));
        target.bill_remainder = ((TextView)finder.findRequiredView(source, R.id.remainderValue, "field 'bill_remainder'"));
        target.bill_total = ((TextView)finder.findRequiredView(source, R.id.totalValue, "field 'bill_total'"));
        target.bill_fee = ((TextView)finder.findRequiredView(source, R.id.feeValue, "field 'bill_fee'"));
        target.bill_grand = ((TextView)finder.findRequiredView(source, R.id.grandValue, "field 'bill_grand'"));
        target.password = ((EditText)finder.findRequiredView(source, R.id.password_pasca, "field 'password'"));
        // The debouncing listener filters taps that arrive before the previous one has been
        // handled, which keeps a quick double tap from calling payBills twice.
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
     * Only the field references are cleared here. The submit button keeps the listener that inject
     * attached.
     */
    public static void reset(TrPascaBPJSPaymentActivity target)
    {
        target.branch_code = null;
        target.branch_name = null;
        target.va_number = null;
        target.bill_customer_name = null;
        target.bill_total_participant = null;
        target.bill_total_month = null;
        target.bill_remainder = null;
        target.bill_total = null;
        target.bill_fee = null;
        target.bill_grand = null;
        target.password = null;
    }
}
