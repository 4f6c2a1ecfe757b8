/*
 * Collects a deposit confirmation (code, bank, account holder, transferred amount), validates it
 * locally, asks the user to confirm in a dialog and posts it to the server. On creation the bank
 * list is requested, stored in InstanceDeposit and turned into spinner items by serializeForm.
 * processConfirmDeposit maps the spinner's selected index back to a bank through bankList, so that
 * list must be loaded before a submission. Server replies become an alert with an optional
 * callback tag ("NOTIF" or "LOGIN"). Network failures show a snackbar whose retry repeats either
 * the bank request or the submission.
 */
package com.mob.slworld.ui.activity.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import carbon.widget.EditText;
import carbon.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mob.slworld.R;
import com.mob.slworld.app.Auth;
import com.mob.slworld.app.Global;
import com.mob.slworld.app.InstanceDeposit;
import com.mob.slworld.model.ConfirmDeposit;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.rest.model.BasicResponse;
import com.mob.slworld.rest.model.DepositBank;
import com.mob.slworld.rest.model.DepositResponse;
import com.mob.slworld.ui.activity.user.LoginActivity;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DepositConfirm extends BaseDepositActivity {
    /**
     * Captured by submitDepositConfirmation after validation and sent by processConfirmDeposit. A
     * retry therefore resends the last validated code, amount and holder even if the fields were
     * edited since, while the bank is re-read from the spinner at send time.
     */
    private String code,method,amount,holder;
    @InjectView(R.id.account_holder_name) EditText account_holder;
    @InjectView(R.id.code_dep_confirm) EditText code_dep;
    @InjectView(R.id.spinner_dep_confirm_bank) Spinner spinner_bank;
    @InjectView(R.id.transfered_dep_amount) EditText transferred_amount;
    private MaterialDialog dialogSubmit;
    /**
     * Filled by serializeForm in the same order as the spinner items, so a spinner index picks the
     * matching DepositBank. It stays null until the bank request succeeds.
     */
    List<DepositBank> bankList;
    Auth me = Auth.getInstance();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_confirm);
        ButterKnife.inject(this);
        buildToolbar(R.string.confirm_deposit);
        MENU_ACTIVITY = "CONFIRM";

        // The bank list arrives asynchronously, so the spinner has no items until getDepositBank's
        // response reaches serializeForm.
        getDepositBank();
    }

    @Override
    public void onStart() {
        super.onStart();
        getLatestDep();
    }

    public void getLatestDep() {
    }



    /**
     * Bound to the submit button. A user who is not logged in gets a toast and LoginActivity, with
     * no validation. Otherwise the checks run in order and only the first failure is shown, so an
     * empty form reports the missing bank, not the code.
     */
    @OnClick(R.id.submit_dep_confirm) public void submitDepositConfirmation() {
        if (!Auth.getInstance().getAuthCheck()){
            Global.showShortToast(this, R.string.please_login);
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);

        } else {

            code = code_dep.getText().toString();
            method = spinner_bank.getText().toString();
            holder = account_holder.getText().toString();
            amount = transferred_amount.getText().toString();

            // The spinner's displayed text stands for the chosen bank. resetForm clears it, so the
            // next submit fails here until a bank is picked again.
            if (method.matches("")) {
                Global.showShortToast(this, R.string.warn_choose_method);
            } else if (code.matches("") || code.length() < 4) {
                Global.showShortToast(this, R.string.invalid_code);
            } else if (holder.matches("") || holder.length() < 3) {
                Global.showShortToast(this, R.string.invalid_name);
            } else if (amount.matches("")) {
                Global.showShortToast(this, R.string.invalid_amount);
            } else {

                // Only the positive button goes on to the request. The dialog is kept in a field
                // so that the callback can dismiss it before the progress dialog opens.
                dialogSubmit = new MaterialDialog.Builder(this)
                        .title(R.string.confirm_deposit)
                        .content(R.string.valid_info)
                        .positiveText(R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialogSubmit.dismiss();
                                Global.showIndeterminateProgressDialog(DepositConfirm.this, false, R.string.processing, R.string.please_wait);
                                processConfirmDeposit();
                            }
                        })
                        .build();
                dialogSubmit.show();

            }
        }
    }

    // process confirm deposit to the server
    public void processConfirmDeposit(){

        Auth me = Auth.getInstance();
        String auth_token = me.getToken();
        String device_token = me.getDeviceToken();

        // Sends the prefix of the bank at the selected spinner position, not its displayed name:
        // with banks A and B, selecting index 1 sends B's prefix.
        String bank_id = bankList.get(spinner_bank.getSelectedIndex()).getPrefix();


        ApiService client = ServiceGenerator.createService(ApiService.class, auth_token, this);

        ConfirmDeposit task = new ConfirmDeposit(code, bank_id, amount, holder, device_token, Global.LOCALE);

        Call<BasicResponse> call = client.confirmDeposit(task);
        call.enqueue(new Callback<BasicResponse>() {
            @Override
            public void onResponse(Response<BasicResponse> response, Retrofit retrofitInstance) {
                Global.dialogProgress.dismiss();
                String message = null;
                String title;
                String callback = null;

                if (response.isSuccess()) {
                    BasicResponse transaction = response.body();

                    // A 2xx body holds either a success part or an error part. Any success resets
                    // the form, but only the code OK-DEP-CONF-200 attaches the NOTIF callback to
                    // the alert.
                    if (transaction.getSuccess() != null) {
                        String code = transaction.getSuccess().getCode();
                        message = transaction.getSuccess().getMessage();
                        title = getString(R.string.success);
                        if(code.matches("OK-DEP-CONF-200")){
                            callback = "NOTIF";
                        }
                        resetForm();

                    } else {

                        // Error replies default to the server's warning text. validation_fail
                        // replaces it with a local message plus the server error code, and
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

                    // If the server sent no message, a generic failure title and text are shown,
                    // even after a success reply.
                    if(message == null){
                        message = getString(R.string.unknown_error);
                        title = getString(R.string.failed);
                    }

                    Global.simpleAlert(DepositConfirm.this, title, message, callback);

                }else if(response.raw().code() == 401){

                    Global.logout(DepositConfirm.this);

                    message = "Invalid Session, " + getString(R.string.please_login_again);
                    Global.simpleAlert(DepositConfirm.this, getString(R.string.not_authorized), message, "LOGIN");

                } else {
                    Global.simpleAlert(DepositConfirm.this, getString(R.string.failed), getString(R.string.unable_retrieve_data), null);
                }

            }

            @Override
            public void onFailure(Throwable t) {
                Global.dialogProgress.dismiss();
                snackbarRetry(R.string.connection_error, 1);
            }
        });
    }

    /**
     * Shows an indefinite snackbar in deposit_layout. Its retry re-runs getDepositBank when
     * reference is 3 (used by the bank request) and processConfirmDeposit for any other value,
     * such as the 1 passed after a failed submission.
     */
    public void snackbarRetry(@StringRes int text, final int reference) {
        Snackbar.make(findViewById(R.id.deposit_layout), text, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(reference == 3){
                            getDepositBank();
                        }else {
                            processConfirmDeposit();
                        }
                    }
                })
                .show();
    }

    public void resetForm() {
        // The code field is reset to the "DEP" text rather than emptied; the other three fields
        // are cleared.
        code_dep.setText("DEP");
        spinner_bank.setText("");
        account_holder.setText("");
        transferred_amount.setText("");
    }


    // Retrieve deposit method
    public void getDepositBank() {

        String auth_token = me.getToken();
        ApiService client = ServiceGenerator.createService(ApiService.class, auth_token, this);
        Call<DepositResponse> call = client.bank();
        call.enqueue(new Callback<DepositResponse>() {
            @Override
            public void onResponse(Response<DepositResponse> response, Retrofit retrofitInstance) {
                if (response.isSuccess()) {
                    DepositResponse depositResponse = response.body();

                    // The response is stored in the InstanceDeposit singleton first, and
                    // serializeForm reads the banks back from it. The nominals are stored but not
                    // read on this screen.
                    InstanceDeposit.getInstance().setDepositBanks(depositResponse.getBank());
                    InstanceDeposit.getInstance().setDepositNominals(depositResponse.getNominal());

                    serializeForm();

                } else {
                    snackbarRetry(R.string.unable_retrieve_data, 3);
                }
            }

            @Override
            public void onFailure(Throwable t) {

                snackbarRetry(R.string.unable_connect_server, 3);

            }
        });
    }

    // populate form with serialized data

    public void serializeForm() {

        // Builds the spinner items from bank names in list order; an empty list leaves the spinner
        // with no items.
        bankList = InstanceDeposit.getInstance().getDepositBanks();

        String[] bankName = new String[bankList.size()];
        for (int i = 0; i < bankList.size(); i++) {
            bankName[i] = bankList.get(i).getName();
        }

        spinner_bank.setItems(bankName);
    }
}
