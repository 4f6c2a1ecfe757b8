/*
 * Displays a bill passed in through intent extras and pays it with the user's password. onCreate
 * sets the layout, injects the views, fills them from the extras, and stores tr_id as payment_id.
 * payBills posts payment_id, the password, the device token and the locale through the payment
 * API. The asynchronous reply becomes a balance toast and finish, an alert, a logout on 401, or a
 * retry snackbar whose action calls payBills again with whatever the password field then holds.
 */
package com.mob.slworld.ui.activity.transaction;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import carbon.widget.EditText;
import carbon.widget.TextView;

import com.mob.slworld.R;
import com.mob.slworld.app.Auth;
import com.mob.slworld.app.Global;
import com.mob.slworld.model.BillPay;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.rest.model.BasicResponse;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Fields stay package-private so the generated injector can write them without reflection.
 */
public class TrPascaPaymentActivity extends AppCompatActivity {
    @InjectView(R.id.codeValue) TextView bill_code;
    @InjectView(R.id.numberValue) TextView bill_customer_number;
    @InjectView(R.id.nameValue) TextView bill_customer_name;
    @InjectView(R.id.totalValue) TextView bill_total;
    @InjectView(R.id.feeValue) TextView bill_fee;
    @InjectView(R.id.grandValue) TextView bill_grand;
    @InjectView(R.id.password_pasca) EditText password;

    /**
     * Set from the tr_id extra in onCreate. It is the bill identifier the payment request carries.
     */
    private String payment_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tr_pasca);
        // Injection needs the layout from setContentView in place; any missing id makes it fail.
        ButterKnife.inject(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.bill_info));
        // The activity requires extras, because with none getExtras is null and the following
        // getString throws.
        Bundle bundle = getIntent().getExtras();
        payment_id = bundle.getString("tr_id");
        // The same tr_id value is both shown as the bill code and sent as the payment id.
        bill_code.setText(bundle.getString("tr_id"));
        bill_customer_number.setText(bundle.getString("customer_no"));
        bill_customer_name.setText(bundle.getString("customer_name"));
        bill_total.setText(bundle.getString("total"));
        bill_fee.setText(bundle.getString("admin_fee"));
        bill_grand.setText(bundle.getString("grand_total"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow just goes back and sends no request.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.submit_pasca_pay)
    public void payBills() {
        String user_password = password.getText().toString();
        // Only an exactly empty password is rejected locally; all other input is checked by the
        // server.
        if (user_password.matches("")) {
            Global.showShortToast(this, R.string.invalid_user_password);
        } else {
            // Each callback dismisses the progress dialog before anything else, so it must be
            // shown before the request is queued.
            Global.showIndeterminateProgressDialog(this,false, R.string.processing,
                    R.string.please_wait);
            Auth me = Auth.getInstance();
            String device_token = me.getDeviceToken();
            // A new client is created per payment with the token Auth currently holds.
            ApiService client = ServiceGenerator.createService(ApiService.class,
                    me.getToken(), this);
            BillPay task = new BillPay(payment_id, user_password, device_token,
                    Global.LOCALE);
            Call<BasicResponse> call = client.payBill(task);
            // The request runs off the calling code, and exactly one callback reports its outcome.
            call.enqueue(new Callback<BasicResponse>() {
                @Override
                public void onResponse(Response<BasicResponse> response,
                                       Retrofit retrofit) {
                    Global.dialogProgress.dismiss();
                    // A 2xx reply's body holds either a success part or an error part, and the
                    // branch is chosen by whether getSuccess is null.
                    if (response.isSuccess()) {
                        String alert_button = null;
                        String alert_message = null;
                        String alert_title = null;
                        BasicResponse transaction = response.body();
                        if (transaction.getSuccess() != null) {
                            alert_message = transaction.getSuccess().getMessage();
                            alert_title = getString(R.string.success);
                            // The toast shows the deposit returned by the server after payment,
                            // then the screen finishes.
                            Global.showLongToast(TrPascaPaymentActivity.this,
                                    getString(R.string.balance) + " : " +
                                            transaction.getSuccess().getData()
                                                    .getDeposit());
                            TrPascaPaymentActivity.this.finish();
                        } else {
                            String error_type = transaction.getError().getType();
                            String error_code = transaction.getError().getCode();
                            alert_message = transaction.getError().getMessage()
                                    .getWarning();
                            alert_title = getString(R.string.failed);
                            // Each type must match its pattern as a whole string. validation_fail
                            // swaps the warning for a local message ending in "Error Code: " plus
                            // the code. insufficient_deposit and invalid_device_token add a
                            // DEPOSIT or LOGIN button. invalid_password empties the field. Any
                            // other type keeps the server warning.
                            if (error_type.matches("validation_fail")) {
                                alert_message = getString(R.string.invalid_data)
                                        + " \n\n " + "Error Code: " + error_code;
                            } else if (error_type.matches("insufficient_deposit")) {
                                alert_button = "DEPOSIT";
                            } else if (error_type.matches("invalid_device_token")) {
                                alert_button = "LOGIN";
                            } else if (error_type.matches("invalid_password")) {
                                password.setText("");
                            }
                        }
                        // A null message means the reply had nothing to show, so a generic failure
                        // alert is used.
                        if (alert_message != null) {
                            Global.simpleAlert(TrPascaPaymentActivity.this,
                                    alert_title, alert_message, alert_button);
                        } else {
                            Global.simpleAlert(TrPascaPaymentActivity.this,
                                    getString(R.string.failed),
                                    getString(R.string.unable_retrieve_data), null);
                        }
                    } else {
                        // A 401 logs the user out and shows a LOGIN alert. Other non-2xx statuses
                        // offer a retry instead.
                        if (response.raw().code() == 401) {
                            Global.logout(TrPascaPaymentActivity.this);
                            String error_title = getString(R.string.not_authorized);
                            String error_msg
                                    = "Invalid Session, " + getString(R.string.please_login_again);
                            Global.simpleAlert(TrPascaPaymentActivity.this, error_title, error_msg, "LOGIN");
                        } else {
                            snackbarRetry(R.string.unable_retrieve_data, 3, 0);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Reached on transport failures. The localized message is logged and reused as
                    // the snackbar text.
                    Global.dialogProgress.dismiss();
                    Log.d("Fail Log: ", String.valueOf(t.getLocalizedMessage()));
                    snackbarRetry(t.getLocalizedMessage(), 3, 0);
                }
            });
        }
    }

    /**
     * Builds a long snackbar on pasca_layout whose Retry action calls payBills again only when
     * reference equals 3.
     */
    public void snackbarRetry(String msg, final int reference, final int option) {
        Snackbar sb = Snackbar.make(findViewById(R.id.pasca_layout), msg,
                Snackbar.LENGTH_LONG);
        sb.setAction(R.string.retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry that throws while building its request is logged instead of propagating
                // out of the click handler.
                try {
                    if (reference == 3) {
                        payBills();
                    }
                } catch (Exception e) {
                    Log.d("Snackbar", String.valueOf(e.getLocalizedMessage()));
                }
            }
        }).show();
    }

    /**
     * Converts a string resource to text and delegates to the String overload.
     */
    public void snackbarRetry(@StringRes int msg, int reference, int option) {
        snackbarRetry(getString(msg), reference, option);
    }
}
