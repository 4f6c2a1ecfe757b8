/*
 * Validates a deposit transfer (amount, destination, user password), shows a confirmation dialog
 * repeating the destination and amount, and on OK posts the transfer to the server. The values
 * read in submitTransfer are kept in fields, and processDepositTransfer and its snackbar retry
 * send them from there. Replies become an alert with an optional callback tag. A transfer answered
 * with OK-DEP-TRF-200 also shows the new balance in a long toast.
 */
package com.mob.slworld.ui.activity.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import carbon.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mob.slworld.R;
import com.mob.slworld.app.Auth;
import com.mob.slworld.app.Global;
import com.mob.slworld.model.TransferDeposit;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.rest.model.BasicResponse;
import com.mob.slworld.ui.activity.user.LoginActivity;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DepositTransfer extends BaseDepositActivity {
    private MaterialDialog dialogSubmit;
    @InjectView(R.id.transfer_dep_amount) EditText transfer_dep_amount;
    @InjectView(R.id.transfer_dep_destination) EditText tranfer_dep_destination;
    @InjectView(R.id.password_dep_transfer) EditText password_user;
    /**
     * Captured by submitTransfer after validation and read by processDepositTransfer, so a
     * snackbar retry resends these exact values even if the form changed.
     */
    private String destination_hp,user_pass,amount_transfer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_transfer);
        ButterKnife.inject(this);
        buildToolbar(R.string.transfer_deposit);
    }

    /**
     * Bound to the submit button; a user who is not logged in is sent to LoginActivity without any
     * validation.
     */
    @OnClick(R.id.submit_dep_transfer) public void submitTransfer() {
        if (!Auth.getInstance().getAuthCheck()){
            Global.showShortToast(this, R.string.please_login);
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);

        } else{

            amount_transfer = transfer_dep_amount.getText().toString();
            destination_hp = tranfer_dep_destination.getText().toString();
            user_pass = password_user.getText().toString();

            // An empty amount, or one that is not a number such as "." or "-", is invalid.
            // Negative amounts are refused, but 0 passes, since 0 < 0 is false.
            boolean invalid_amount;
            try {
                invalid_amount = amount_transfer.matches("") || Float.parseFloat(amount_transfer) < 0;
            } catch (NumberFormatException e) {
                invalid_amount = true;
            }
            if (invalid_amount){
                Global.showShortToast(this,R.string.invalid_amount);

            } else if (destination_hp.matches("")) {
                Global.showShortToast(this,R.string.warn_destination);

            } else if (user_pass.matches("")) {
                Global.showShortToast(this,R.string.warn_password);

            }else{

                // The custom view is built with the dialog, so its text views can be filled before
                // show. Only the positive button starts the transfer.
                dialogSubmit = new MaterialDialog.Builder(this)
                        .title(R.string.confirm_action)
                        .customView(R.layout.dialog_confirm_transfer, true)
                        .positiveText(R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialogSubmit.dismiss();
                                Global.showIndeterminateProgressDialog(DepositTransfer.this, false, R.string.processing, R.string.please_wait);
                                processDepositTransfer();
                            }
                        })
                        .build();

                // The dialog repeats the destination and the amount exactly as typed, so "50.50"
                // stays "50.50" rather than the parsed 50.5.
                TextView destination_user = (TextView) dialogSubmit.getCustomView().findViewById(R.id.transfer_destination_text);
                TextView nominal = (TextView) dialogSubmit.getCustomView().findViewById(R.id.transfer_nominal_text);

                destination_user.setText(destination_hp);
                nominal.setText(amount_transfer);
                dialogSubmit.show();

            }
        }
    }


    public void processDepositTransfer(){

        Auth me = Auth.getInstance();
        String auth_token = me.getToken();
        String device_token = me.getDeviceToken();

        ApiService client = ServiceGenerator.createService(ApiService.class, auth_token, this);
        // The amount goes to the server as the raw string, not the float parsed during validation,
        // together with the password, device token and Global.LOCALE.
        TransferDeposit task = new TransferDeposit(destination_hp,user_pass,amount_transfer,device_token, Global.LOCALE);
        Call<BasicResponse> call = client.transferDeposit(task);
        call.enqueue(new Callback<BasicResponse>() {
            @Override
            public void onResponse(Response<BasicResponse> response, Retrofit retrofitInstance) {
                // The progress dialog opened from the confirm dialog is dismissed first, before
                // any branch runs.
                Global.dialogProgress.dismiss();

                String message = null;
                String title;
                String callback = null;

                if (response.isSuccess()) {
                    BasicResponse transaction = response.body();

                    // Any success resets the form, password included. Only the code OK-DEP-TRF-200
                    // adds the NOTIF callback and a long toast made of the balance label, " : "
                    // and the deposit value from the reply's data.
                    if (transaction.getSuccess() != null) {

                        transaction.getSuccess().getType();
                        String code = transaction.getSuccess().getCode();
                        message = transaction.getSuccess().getMessage();
                        title = getString(R.string.success);
                        if(code.matches("OK-DEP-TRF-200")){
                            callback = "NOTIF";
                            Global.showLongToast(DepositTransfer.this, getString(R.string.balance) + " : " + transaction.getSuccess().getData().getDeposit());
                        }

                        resetForm();

                    } else {

                        // The error handling matches DepositConfirm: the warning text is shown
                        // unless validation_fail swaps in a local message with the error code, and
                        // invalid_device_token adds the LOGIN callback.
                        String type = transaction.getError().getType();
                        message = transaction.getError().getMessage().getWarning();
                        title = getString(R.string.failed);

                        String code = transaction.getError().getCode();

                        if (type.matches("validation_fail")) {
                            message = getString(R.string.invalid_data) + " \n\n Error Code: " + code;
                        } else if (type.matches("invalid_device_token")) {
                            callback = "LOGIN";
                        }

                    }

                    // Falls back to a generic failure text when the server gave no message.
                    if(message == null){
                        message = getString(R.string.unknown_error);
                        title = getString(R.string.failed);
                    }

                    Global.simpleAlert(DepositTransfer.this, title, message, callback);

                }else if(response.raw().code() == 401){

                    Global.logout(DepositTransfer.this);

                    message = "Invalid Session, " + getString(R.string.please_login_again);
                    Global.simpleAlert(DepositTransfer.this, getString(R.string.not_authorized), message, "LOGIN");

                } else {
                    Global.simpleAlert(DepositTransfer.this, getString(R.string.failed), getString(R.string.unable_retrieve_data), null);
                }

            }

            @Override
            public void onFailure(Throwable t) {
                Global.dialogProgress.dismiss();
                // String.valueOf turns a null message into "null" for the log line before the
                // retry snackbar appears.
                Log.d("Fail Log: ",String.valueOf(t.getLocalizedMessage()));
                snackbarRetry(R.string.connection_error, 1);
            }
        });
    }

    /**
     * The retry action resends the transfer with the stored field values, and the snackbar stays
     * until it is acted on or dismissed.
     */
    public void snackbarRetry(@StringRes int text, int reference) {
        Snackbar.make(findViewById(R.id.deposit_layout), text, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        processDepositTransfer();
                    }
                })
                .show();
    }
    /**
     * Clears all three inputs, including the password, after a successful reply.
     */
    private void resetForm() {
        transfer_dep_amount.setText("");
        tranfer_dep_destination.setText("");
        password_user.setText("");
    }
}
