package com.mob.slworld.ui.activity.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import carbon.widget.Spinner;
import carbon.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mob.slworld.R;
import com.mob.slworld.app.Auth;
import com.mob.slworld.app.Global;
import com.mob.slworld.app.InstanceDeposit;
import com.mob.slworld.model.TopupDeposit;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.rest.model.BasicResponse;
import com.mob.slworld.rest.model.DepositBank;
import com.mob.slworld.rest.model.DepositNominal;
import com.mob.slworld.rest.model.DepositResponse;
import com.mob.slworld.ui.activity.user.LoginActivity;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class Deposit extends BaseDepositActivity {

    /**
     * Auth singleton captured once; the token is read from it at each call, so a later login is
     * picked up.
     */
    Auth me = Auth.getInstance();

    @InjectView(R.id.spinner_dep_bank) Spinner spinner_bank;
    @InjectView(R.id.spinner_dep_nom) Spinner spinner_nom;
    @InjectView(R.id.saldoDeposit) TextView saldo_deposit;

    /**
     * These hold the spinner display text, for example a formatted price, while amount holds the
     * raw nominal string.
     */
    private String method_text, amount_text;
    private String amount;

    private MaterialDialog dialogSubmit;

    /**
     * Null until serializeForm runs, and processDeposit indexes both lists, so a top-up can only
     * go out after the lists have loaded.
     */
    List<DepositBank> bankList;
    List<DepositNominal> bankNominal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        ButterKnife.inject(this);
        buildToolbar(R.string.deposit);
        // Makes the shared menu show the confirm action and hide the top-up action.
        MENU_ACTIVITY = "TOPUP";

        // retrieve bank list from rest endpoint
        getDepositBank();
    }

    /**
     * Runs each time the screen becomes visible, so coming back from login refreshes the balance;
     * guests skip the request.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (Auth.getInstance().getAuthCheck()){
            // retrieve deposit balance
            getDepositAmount();
        }
    }

    /**
     * A successful reply puts the deposit balance into saldo_deposit. An error body shows the
     * server's warning. HTTP 401 logs out and offers login, and any other failure offers retry
     * code 1.
     */
    private void getDepositAmount() {
        String auth_token = me.getToken();
        ApiService client = ServiceGenerator.createService(ApiService.class, auth_token, this);
        Call<BasicResponse> call = client.balance();
        call.enqueue(new Callback<BasicResponse>() {
            @Override
            public void onResponse(Response<BasicResponse> response, Retrofit retrofit) {
                if (response.isSuccess()){
                    BasicResponse transaction = response.body();
                    if(transaction.getSuccess()!=null){
                        String saldo = transaction.getSuccess().getData().getDeposit();

                        saldo_deposit.setText(saldo);
                    } else {
                        // you got an error
                        String title = getString(R.string.failed);
                        String message = transaction.getError().getMessage().getWarning();
                        Global.simpleAlert(Deposit.this, title, message, null);
                    }
                } else if (response.raw().code()==401){
                    Global.logout(Deposit.this);

                    String message = "Invalid Session, " + getString(R.string.please_login_again);
                    Global.simpleAlert(Deposit.this, getString(R.string.not_authorized), message,
                            "LOGIN");
                } else {
                    snackbarRetry(R.string.unable_retrieve_data, 1, 0);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                snackbarRetry(R.string.connection_error, 1, 0);
            }
        });
    }

    /**
     * Guests are sent to login. Otherwise the amount is checked before the method, and only a form
     * that passes both checks opens the confirm dialog.
     */
    @OnClick(R.id.submit_dep)
    public void submitDeposit() {

        if (!Auth.getInstance().getAuthCheck()){
            Global.showShortToast(Deposit.this, R.string.please_login);
            Intent intent = new Intent(Deposit.this, LoginActivity.class);
            startActivity(intent);
        } else {
            method_text = spinner_bank.getText().toString();
            amount_text = spinner_nom.getText().toString();
            // bankNominal is filled by serializeForm; until then the spinner is empty and the
            // amount check below warns. The spinner index equals the list index because
            // serializeForm builds the items in list order.
            amount = bankNominal == null ? "" : bankNominal.get(spinner_nom.getSelectedIndex()).getNominal();

            // Example: nominal "50000" gives 50000 >= 0, so the check passes; an empty amount_text
            // stops the check before Integer.valueOf runs.
            if (amount_text.matches("") || !(Integer.valueOf(amount) >= 0)) {
                // warn
                Global.showShortToast(this, R.string.invalid_amount);
            } else if (method_text.matches("")) {
                // warn
                Global.showShortToast(this, R.string.warn_choose_method);
            } else {
                // Accepting closes the dialog, shows the blocking progress dialog and only then
                // sends the request; cancelling just closes it.
                dialogSubmit = new MaterialDialog.Builder(Deposit.this)
                        .title(R.string.confirm_deposit)
                        .customView(R.layout.dialog_confirm_deposit, true)
                        .positiveText(R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialogSubmit.dismiss();
                                Global.showIndeterminateProgressDialog(Deposit.this,
                                        false, R.string.processing, R.string.please_wait);

                                // start "database" process (call rest api)
                                processDeposit();
                            }
                        })
                        .build();

                // The dialog must be built before its custom view exists, so the chosen bank and
                // amount text are filled in after build and before show.
                android.widget.TextView operator = (android.widget.TextView) dialogSubmit.getCustomView().findViewById(R.id.selected_bank);
                android.widget.TextView nominal = (android.widget.TextView) dialogSubmit.getCustomView().findViewById(R.id.selected_nominal);

                operator.setText(method_text);
                nominal.setText(amount_text);

                dialogSubmit.show();
            }
        }
    }

    /**
     * Reads the current spinner selections again rather than reusing what submitDeposit saved, and
     * overwrites amount_text with the raw nominal for the request. Both callbacks dismiss
     * Global.dialogProgress before anything else, so the caller must have shown it.
     */
    public void processDeposit() {
        String auth_token = me.getToken();

        final String device_token = me.getDeviceToken();
        String bank_id = bankList.get(spinner_bank.getSelectedIndex()).getPrefix();
        amount_text = bankNominal.get(spinner_nom.getSelectedIndex()).getNominal();

        ApiService client = ServiceGenerator.createService(ApiService.class, auth_token, this);
        // Arguments are the amount, the bank prefix (not its display name), the device token and
        // the app locale.
        final TopupDeposit task = new TopupDeposit(amount_text,
                bank_id, device_token, Global.LOCALE);
        Call<BasicResponse> call = client.topupDeposit(task);
        call.enqueue(new Callback<BasicResponse>() {
            @Override
            public void onResponse(Response<BasicResponse> response, Retrofit retrofit) {
                Global.dialogProgress.dismiss();

                if (response.isSuccess()){
                    BasicResponse transaction = response.body();

                    String message = null, alertTitle = null, code;
                    String title = null, data = null;

                    // Any success clears the form. Only code "OK-DEP-200" adds the "NOTIF" action
                    // to the alert; matches needs the whole string to match, and this pattern has
                    // no special regex characters.
                    if (transaction.getSuccess() != null){
                            title = transaction.getSuccess().getType();
                            code = transaction.getSuccess().getCode();

                            message = getString(R.string.topup_deposit_success);
                            alertTitle = getString(R.string.success);

                            if(code.matches("OK-DEP-200")){
                                data = "NOTIF";
                            }
                        resetForm();
                    } else {
                        title = transaction.getError().getType();
                        message = transaction.getError().getMessage().getWarning();
                        alertTitle = getString(R.string.failed);

                        code = transaction.getError().getCode();

                        // On "validation_fail", the server warning is replaced by a generic
                        // message plus the error code; on "invalid_device_token", the alert offers
                        // "LOGIN".
                        if (title.matches("validation_fail")) {
                            message = getString(R.string.invalid_data) + " \n\n Error Code: " + code;
                        } else if (title.matches("invalid_device_token")) {
                            data = "LOGIN";
                        }
                    }

                    // fall back to a generic error when no message was given
                    if (message == null) {
                        message = getString(R.string.unknown_error);
                        alertTitle = getString(R.string.failed);
                    }

                    // show message
                    Global.simpleAlert(Deposit.this, alertTitle, message, data);

                } else if (response.raw().code()==401){
                    Global.logout(Deposit.this);

                    String message = "Invalid Session, " + getString(R.string.please_login_again);
                    Global.simpleAlert(Deposit.this, getString(R.string.not_authorized), message,
                            "LOGIN");
                } else {
                    Global.simpleAlert(Deposit.this, getString(R.string.failed),
                            getString(R.string.unable_retrieve_data), null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Global.dialogProgress.dismiss();
                Log.d("Fail Log: ", String.valueOf(t.getLocalizedMessage()));
                // Retry code 2 sends the same selections again without reopening the confirm
                // dialog.
                snackbarRetry(R.string.connection_error, 2, 0);
            }
        });

    }

    /**
     * show snackbar to enable user retry action
     *
     * @param text messsage
     * @param reference reference action check
     * @param option  optional value
     */
    public void snackbarRetry(@StringRes int text, final int reference, final int option) {
        Snackbar.make(findViewById(R.id.deposit_layout), text, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (reference == 1) {
                            getDepositAmount();
                        } else if (reference == 2) {
                            processDeposit();
                        } else if (reference == 3) {
                            getDepositBank();
                        }
                    }
                }).show();
    }

    /**
     * Clears only the displayed text; the lists stay loaded, and the empty text makes the next
     * submit warn until a new choice is made.
     */
    private void resetForm(){
        spinner_bank.setText("");
        spinner_nom.setText("");
    }

    /**
     * The reply is kept in the InstanceDeposit singleton before the spinners are filled from it,
     * and failures offer retry code 3. Unlike the other calls, this one has no special 401
     * handling.
     */
    public void getDepositBank() {
        String auth_token = me.getToken();
        ApiService client = ServiceGenerator.createService(ApiService.class, auth_token, this);
        Call<DepositResponse> call = client.bank();
        call.enqueue(new Callback<DepositResponse>() {
            @Override
            public void onResponse(Response<DepositResponse> response, Retrofit retrofit) {
                if (response.isSuccess()){
                    // Get the DepositResponse object for parsing
                    DepositResponse depositResponse = response.body();

                    //make instance for later use
                    InstanceDeposit.getInstance().setDepositBanks(depositResponse.getBank());
                    InstanceDeposit.getInstance().setDepositNominals(depositResponse.getNominal());

                    // serialize response
                    serializeForm();
                } else {
                    snackbarRetry(R.string.unable_retrieve_data, 3, 0);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                snackbarRetry(R.string.unable_connect_server, 3, 0);
            }
        });
    }

    /**
     * Builds name arrays that run parallel to the lists, so spinner index i maps to
     * bankList.get(i) and bankNominal.get(i).
     */
    public void serializeForm(){
        bankList = InstanceDeposit.getInstance().getDepositBanks();
        bankNominal = InstanceDeposit.getInstance().getDepositNominals();

        String[] bankName = new String[bankList.size()];
        String[] nominalName = new String[bankNominal.size()];

        for (int i = 0; i < bankList.size(); i++){
            bankName[i] = bankList.get(i).getName();
        }

        for (int i = 0; i < bankNominal.size(); i++){
            // The spinner shows the price-tag text, while the raw nominal stays in bankNominal for
            // the request.
            nominalName[i] = Global.setPriceTag(bankNominal.get(i).getNominal());
        }

        // assigning to spinner
        spinner_bank.setItems(bankName);
        spinner_nom.setItems(nominalName);
    }
}
