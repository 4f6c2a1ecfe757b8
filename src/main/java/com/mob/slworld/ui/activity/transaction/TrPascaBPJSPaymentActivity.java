/*
 * Shows a bill summary passed in through intent extras and submits its payment with the user's
 * password. onCreate inflates the layout, binds views through the generated injector, copies the
 * extras into text views, and keeps tr_id as payment_id. payBills sends that id with the password,
 * device token and locale to the payment API. It turns the asynchronous reply into a toast and
 * finish, an alert, a logout, or a retry snackbar. The snackbar's action calls payBills again, so
 * a retry re-reads the password field and builds a fresh request.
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
 * Fields are package-private so the generated injector in the same package can assign them
 * directly.
 */
public class TrPascaBPJSPaymentActivity extends AppCompatActivity {
    @InjectView(R.id.branchCodeValue) TextView branch_code;
    @InjectView(R.id.branchNameValue) TextView branch_name;
    @InjectView(R.id.vaNumberValue) TextView va_number;
    @InjectView(R.id.nameValue) TextView bill_customer_name;
    @InjectView(R.id.totalParticipantValue) TextView bill_total_participant;
    @InjectView(R.id.monthNumberValue) TextView bill_total_month;
    @InjectView(R.id.remainderValue) TextView bill_remainder;
    @InjectView(R.id.totalValue) TextView bill_total;
    @InjectView(R.id.feeValue) TextView bill_fee;
    @InjectView(R.id.grandValue) TextView bill_grand;
    @InjectView(R.id.password_pasca) EditText password;

    /**
     * Holds the tr_id extra. It is the only bill value sent back to the server; every other extra
     * is display-only.
     */
    private String payment_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tr_pasca_bpjs);
        // Must follow setContentView, since injection searches the inflated layout and fails on
        // any missing id.
        ButterKnife.inject(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.bill_info));
        // The caller must start this activity with extras, because getExtras returns null
        // otherwise and the next getString call would throw.
        Bundle bundle = getIntent().getExtras();
        payment_id = bundle.getString("tr_id");
        branch_code.setText(bundle.getString("kode_cabang"));
        branch_name.setText(bundle.getString("nama_cabang"));
        va_number.setText(bundle.getString("no_va"));
        bill_customer_name.setText(bundle.getString("nama_peserta"));
        bill_total_participant.setText(bundle.getString("jumlah_peserta"));
        bill_total_month.setText(bundle.getString("jumlah_bulan"));
        bill_remainder.setText(bundle.getString("sisa"));
        bill_total.setText(bundle.getString("jumlah_tagihan"));
        bill_fee.setText(bundle.getString("biaya_admin"));
        bill_grand.setText(bundle.getString("total_bayar"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like back and leaves without sending any request.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.submit_pasca_pay)
    public void payBills() {
        // matches("") is true only for an empty string, so a password of spaces still goes to the
        // server.
        String user_password = password.getText().toString();
        if (user_password.matches("")) {
            Global.showShortToast(this, R.string.invalid_user_password);
        } else {
            // Both callbacks below dismiss the progress dialog first, so it has to be showing
            // before enqueue.
            Global.showIndeterminateProgressDialog(this, false, R.string.processing,
                    R.string.please_wait);
            Auth me = Auth.getInstance();
            String device_token = me.getDeviceToken();
            // The client is built on every call from the session token currently held by Auth.
            ApiService client = ServiceGenerator
                    .createService(ApiService.class, me.getToken(), this);
            BillPay task = new BillPay(payment_id, user_password, device_token,
                    Global.LOCALE);
            Call<BasicResponse> call = client.payBill(task);
            // enqueue runs the request asynchronously, and exactly one of onResponse or onFailure
            // runs when it ends.
            call.enqueue(new Callback<BasicResponse>() {
                @Override
                public void onResponse(Response<BasicResponse> response,
                                       Retrofit retrofit) {
                    Global.dialogProgress.dismiss();
                    // isSuccess covers HTTP 2xx replies. The body then carries a success part or
                    // an error part, and the branch depends on whether getSuccess is null.
                    if (response.isSuccess()) {
                        String alert_button = null;
                        String alert_message = null;
                        String alert_title = null;
                        BasicResponse transaction = response.body();
                        if (transaction.getSuccess() != null) {
                            alert_message = transaction.getSuccess().getMessage();
                            alert_title = getString(R.string.success);
                            // On success the deposit from the reply is toasted as "balance :
                            // value" and the screen is finished. The success message still flows
                            // into the alert below.
                            Global.showLongToast(TrPascaBPJSPaymentActivity.this,
                                    getString(R.string.balance) + " : " +
                                            transaction.getSuccess().getData()
                                                    .getDeposit());
                            TrPascaBPJSPaymentActivity.this.finish();
                        } else {
                            String error_type = transaction.getError().getType();
                            String error_code = transaction.getError().getCode();
                            alert_message = transaction.getError().getMessage()
                                    .getWarning();
                            alert_title = getString(R.string.failed);
                            // matches treats the type as a whole-string regex, so each branch
                            // needs an exact type. validation_fail replaces the server warning
                            // with a local message plus the code; for example, code E1 ends the
                            // text with "Error Code: E1". insufficient_deposit and
                            // invalid_device_token keep the warning and add a DEPOSIT or LOGIN
                            // button. invalid_password clears the field for re-entry. Any other
                            // type shows the warning alone.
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
                        // alert_message is null only when the reply carried no message or warning.
                        // In that case a generic failure alert is shown.
                        if (alert_message != null) {
                            Global.simpleAlert(TrPascaBPJSPaymentActivity.this,
                                    alert_title, alert_message, alert_button);
                        } else {
                            Global.simpleAlert(TrPascaBPJSPaymentActivity.this,
                                    getString(R.string.failed),
                                    getString(R.string.unable_retrieve_data), null);
                        }
                    } else {
                        // A 401 means the session token was rejected, so the user is logged out
                        // and offered a LOGIN button. Any other non-2xx code gets a retry
                        // snackbar.
                        if (response.raw().code() == 401) {
                            Global.logout(TrPascaBPJSPaymentActivity.this);
                            String error_title = getString(R.string.not_authorized);
                            String error_msg
                                    = "Invalid Session, " + getString(R.string.please_login_again);
                            Global.simpleAlert(TrPascaBPJSPaymentActivity.this, error_title, error_msg, "LOGIN");
                        } else {
                            // Reference 3 is the value the snackbar action checks before calling
                            // payBills again.
                            snackbarRetry(R.string.unable_retrieve_data, 3, 0);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Global.dialogProgress.dismiss();
                    // onFailure covers transport errors such as a lost connection. String.valueOf
                    // turns a null message into the text "null" for the log.
                    Log.d("Fail Log: ", String.valueOf(t.getLocalizedMessage()));
                    snackbarRetry(t.getLocalizedMessage(), 3, 0);
                }
            });
        }
    }

    /**
     * Shows a long snackbar on the pasca_layout view. Its Retry action reruns payBills only when
     * reference is 3; any other value makes the action do nothing.
     */
    public void snackbarRetry(String msg, final int reference, final int option) {
        Snackbar sb = Snackbar.make(findViewById(R.id.pasca_layout), msg,
                Snackbar.LENGTH_LONG);
        sb.setAction(R.string.retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exceptions thrown while the retried payBills call builds its request are caught
                // and logged inside the tap handler.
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
     * Resolves the string resource and delegates, so both overloads produce the same snackbar.
     */
    public void snackbarRetry(@StringRes int msg, int reference, int option) {
        snackbarRetry(getString(msg), reference, option);
    }
}
