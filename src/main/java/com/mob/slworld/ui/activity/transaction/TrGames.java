/*
 * Buys a games top-up: the user picks an operator, then a nominal for that operator, enters a
 * password and confirms. Operators come from InstancePricelist's cache, or from the operatorGames
 * call when the cache is empty, and that call fills the cache. Choosing an operator fetches its
 * nominals into spinner_nom and pulsaCodeArray, whose positions match. submitGames checks the form
 * and opens a confirm dialog; its OK button runs processGames, which sends the code at the
 * selected position with the password and reports the result. Failed requests offer a snackbar
 * retry chosen by a reference number.
 */
package com.mob.slworld.ui.activity.transaction;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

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
import com.mob.slworld.app.InstancePricelist;
import com.mob.slworld.model.Games;
import com.mob.slworld.model.NominalTopup;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.rest.model.BasicResponse;
import com.mob.slworld.rest.model.PricelistData;
import com.mob.slworld.rest.model.PricelistResponse;
import com.mob.slworld.ui.activity.user.LoginActivity;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class TrGames extends Fragment {
    /**
     * Codes of the current nominals, in the same order as spinner_nom's items; processGames reads
     * it by the selected position, so it is null until a nominal request succeeds.
     */
    private String[] pulsaCodeArray;
    /**
     * Holds the nominal's display text after submitGames, then the code from pulsaCodeArray after
     * processGames.
     */
    private String pulsa_code;
    @InjectView(R.id.password_games)
    EditText password;
    private MaterialDialog dialogSubmit;
    /**
     * Read in submitGames and sent later by processGames.
     */
    private String user_password;
    @InjectView(R.id.spinner_nom_games)
    Spinner spinner_nom;
    @InjectView(R.id.spinner_op_games)
    Spinner spinner_op;

    public static TrGames newInstance() {
        return new TrGames();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.tr_games_fragment, container, false);
        ButterKnife.inject(this, rootView);
        // Operators are requested only when the cache is empty; otherwise the spinner is filled
        // from the cache straight away.
        if (InstancePricelist.getInstance().getOpGames() == null) {
            getOperator();
        } else {
            generateOperator();
        }
        // Runs before any operator response arrives, so the form starts empty and the nominal
        // spinner disabled.
        resetForm();
        return rootView;
    }

    public void getOperator() {
        Call<PricelistResponse> call = ServiceGenerator.createService(ApiService.class).operatorGames();
        call.enqueue(new Callback<PricelistResponse>() {
            @Override
            public void onResponse(Response<PricelistResponse> response, Retrofit retrofit) {
                // The response can arrive after the fragment is detached; returning here keeps
                // getContext and the views from being used then.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccess()) {
                    PricelistResponse topupOperators = response.body();
                    // Cached so later instances of this screen skip the request.
                    InstancePricelist.getInstance().setOpGames(topupOperators.getSuccess().getData());
                    generateOperator();
                } else {
                    Global.showShortToast(getContext(), R.string.unable_retrieve_data);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isAdded()) {
                    return;
                }
                Global.showShortToast(getContext(), R.string.unable_connect_server);
            }
        });
    }

    public void generateOperator() {
        final List<PricelistData> operator = InstancePricelist.getInstance().getOpGames();
        // Names keep list order, so a spinner position indexes the same PricelistData entry in
        // operator.
        String[] operatorName = new String[operator.size()];
        for (int i = 0; i < operator.size(); i++) {
            operatorName[i] = operator.get(i).getOperatorName();
        }
        spinner_op.setItems(operatorName);
        spinner_op.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection loads that operator's nominals and clears the nominal text left
                // from the previous choice.
                getNominal(operator.get(position).getOperatorId());
                spinner_nom.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void getNominal(final int operator_id) {
        // The dialog is kept in Global.dialogProgress, and each callback below dismisses it.
        Global.showIndeterminateProgressDialog(getContext(), false, R.string.retrieving_nominal, R.string.please_wait);
        // The nominals shown belong to the previous operator, so the spinner stays disabled
        // until this operator's nominals arrive.
        spinner_nom.setEnabled(false);
        ApiService client = ServiceGenerator.createService(ApiService.class);
        String user_hp = null;
        // user_hp stays null when no phone number is stored and is sent as null.
        if (Auth.getInstance().getHp() != null) {
            user_hp = Auth.getInstance().getHp();
        }

        NominalTopup task = new NominalTopup(operator_id, user_hp, Global.LOCALE);
        Call<PricelistResponse> call = client.nominals(task);
        call.enqueue(new Callback<PricelistResponse>() {
            @Override
            public void onResponse(Response<PricelistResponse> response, Retrofit retrofit) {
                if (response.isSuccess()) {
                    PricelistResponse nominal = response.body();
                    List<PricelistData> nominalList = nominal.getSuccess().getData();
                    String[] nominalText = new String[nominalList.size()];
                    // Both arrays have the same length and order: the item shown at position 2
                    // pairs with the code at index 2.
                    pulsaCodeArray = new String[nominalList.size()];
                    for (int i = 0; i < nominalList.size(); i++) {
                        nominalText[i] = nominalList.get(i).getText();
                        pulsaCodeArray[i] = nominalList.get(i).getId();
                    }
                    spinner_nom.setItems(nominalText);
                    spinner_nom.setEnabled(true);
                } else {
                    // Retry with reference 2 fetches nominals again for the same operator id.
                    snackbarRetry(R.string.unable_retrieve_data, 2, operator_id);
                }
                Global.dialogProgress.dismiss();
            }

            @Override
            public void onFailure(Throwable t) {
                Global.dialogProgress.dismiss();
                snackbarRetry(R.string.unable_get_nominal, 2, operator_id);
            }
        });
    }

    @OnClick({R.id.submit_games})
    public void submitGames() {
        // A user who is not logged in gets a toast and the login screen, and nothing is sent.
        if (!Auth.getInstance().getAuthCheck()) {
            Global.showShortToast(getContext(), R.string.please_login);
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            String operator_name = spinner_op.getText().toString();
            user_password = password.getText().toString();
            pulsa_code = spinner_nom.getText().toString();
            // Checks in order: a nominal must be chosen, then a password entered; matches("") is
            // true only for an empty string.
            if (pulsa_code == null || pulsa_code.matches("")) {
                Global.showShortToast(getContext(), R.string.warn_choose_nominal);
            } else if (user_password.matches("")) {
                Global.showShortToast(getContext(), R.string.warn_password);
            } else {
                // Only the positive button goes on: it shows the processing dialog, which
                // processGames' callbacks dismiss, and then sends the request.
                dialogSubmit = new MaterialDialog.Builder(getActivity()).title(R.string.confirm_action).customView(R.layout.dialog_confirm_topup, true).positiveText(R.string.ok).negativeText(android.R.string.cancel).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialogSubmit.dismiss();
                        Global.showIndeterminateProgressDialog(getContext(), false, R.string.processing, R.string.please_wait);
                        processGames();
                    }
                }).build();
                TextView operator = (TextView) dialogSubmit.getCustomView().findViewById(R.id.selected_operator);
                TextView nominal = (TextView) dialogSubmit.getCustomView().findViewById(R.id.selected_nominal);
                TextView destination = (TextView) dialogSubmit.getCustomView().findViewById(R.id.destination_number);
                operator.setText(operator_name);
                nominal.setText(pulsa_code);
                // A games top-up has no destination number, so the dialog shows "-".
                destination.setText("-");
                dialogSubmit.show();
            }
        }
    }

    public void processGames() {
        final Auth me = Auth.getInstance();
        String device_token = me.getDeviceToken();
        String auth_token = me.getToken();
        // Replaces the display text with the code at the spinner's selected position; this relies
        // on pulsaCodeArray matching the spinner's current items.
        pulsa_code = this.pulsaCodeArray[spinner_nom.getSelectedIndex()];
        // This client is built with the user's auth token, unlike the ones used for operators and
        // nominals.
        ApiService client = ServiceGenerator.createService(ApiService.class, auth_token, getContext());
        Games task = new Games(pulsa_code, null, user_password, device_token, Global.LOCALE);
        Call<BasicResponse> call = client.games(task);
        call.enqueue(new Callback<BasicResponse>() {
            @Override
            public void onResponse(Response<BasicResponse> response, Retrofit retrofit) {
                // Dismissed before the isAdded check, so the dialog is closed even if the fragment
                // is gone.
                Global.dialogProgress.dismiss();
                if (!isAdded()) {
                    return;
                }
                String title;
                String message;
                String callback = null;
                // A successful HTTP response can still carry an error body; a null success part
                // selects the error branch.
                if (response.isSuccess()) {
                    BasicResponse transaction = response.body();
                    if (transaction.getSuccess() != null) {
                        title = getString(R.string.success);
                        message = transaction.getSuccess().getMessage();
                        Global.showLongToast(getContext(), getString(R.string.balance) + " : " + transaction.getSuccess().getData().getDeposit());
                        // A successful purchase shows the new deposit and clears the form.
                        resetForm();
                    } else {
                        String type = transaction.getError().getType();
                        String code = transaction.getError().getCode();
                        message = transaction.getError().getMessage().getWarning();
                        title = getString(R.string.failed);
                        // validation_fail replaces the message with generic text plus the error
                        // code; insufficient_deposit and invalid_device_token set the DEPOSIT or
                        // LOGIN callback passed to simpleAlert; invalid_password clears the
                        // password field.
                        if (type.matches("validation_fail")) {
                            message = getString(R.string.invalid_data) + " \n\n Error Code: " + code;
                        } else if (type.matches("insufficient_deposit")) {
                            callback = "DEPOSIT";
                        } else if (type.matches("invalid_device_token")) {
                            callback = "LOGIN";
                        } else if (type.matches("invalid_password")) {
                            password.setText("");
                        }
                    }
                    // If there is no message, a generic failure alert is shown instead.
                    if (message != null) {
                        Global.simpleAlert(getContext(), title, message, callback);
                    } else {
                        Global.simpleAlert(getContext(), getString(R.string.failed), getString(R.string.unable_retrieve_data), null);
                    }
                } else if (response.raw().code() == 401) {
                    Global.logout(getContext());
                    Global.simpleAlert(getContext(), getString(R.string.not_authorized), "Invalid Session, " + getString(R.string.please_login_again), "LOGIN");
                } else {
                    // Reference 3 retries through submitGames, which validates again and reopens
                    // the confirm dialog. option is ignored.
                    snackbarRetry(R.string.unable_retrieve_data, 3, 0);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Global.dialogProgress.dismiss();
                if (!isAdded()) {
                    return;
                }
                Log.d("Fail Log: ", String.valueOf(t.getLocalizedMessage()));
                // A connection failure offers the same resubmit retry as a non-401 error.
                snackbarRetry(R.string.connection_error, 3, 0);
            }
        });
    }

    /**
     * reference 1 reloads operators, 2 reloads nominals with option as the operator id, and 3
     * resubmits. Exceptions are only logged, so a retry prompt
     * that cannot be shown is dropped silently.
     */
    public void snackbarRetry(@StringRes int text, final int reference, final int option) {
        try {
            Snackbar.make(getView(), text, Snackbar.LENGTH_LONG).setAction(R.string.retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (reference == 1) {
                            getOperator();
                        } else if (reference == 2) {
                            getNominal(option);
                        } else if (reference == 3) {
                            submitGames();
                        }
                    } catch (Exception e) {
                        Log.d("Snackbar", String.valueOf(e.getLocalizedMessage()));
                    }
                }
            }).show();
        } catch (Exception e) {
            Log.d("Snackbar", String.valueOf(e.getLocalizedMessage()));
        }
    }

    /**
     * Clears both spinners and the password, and disables the nominal spinner until an operator's
     * nominals load again; pulsaCodeArray keeps its previous codes.
     */
    public void resetForm() {
        spinner_op.setText("");
        spinner_nom.setText("");
        password.setText("");
        spinner_nom.setEnabled(false);
    }
}
