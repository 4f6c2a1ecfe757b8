/*
 * Phone credit purchase form built on cascading lookups. The type spinner picks domestic or
 * international, international adds a country spinner, choosing an operator fetches that
 * operator's nominals, and submit sends a Topup. Domestic operators and the country list are
 * cached in the InstancePricelist singleton and fetched only while it holds none, while
 * international operators and all nominals are fetched on each choice. The international flag, set
 * by the type listener, chooses between the domestic and international endpoints for nominals and
 * top-up. submitPulsa stores the entered values in fields and shows a confirm dialog, and
 * processPulsa, also reached from the retry bar, sends them.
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
import com.mob.slworld.model.NominalTopup;
import com.mob.slworld.model.Topup;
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

/**
 * Phone credit form: choose domestic or international, (a country,) an operator and a nominal,
 * enter a destination number and password, confirm, then send a Topup request.
 */
public class TrPulsa extends Fragment {
    @InjectView(R.id.spinner_type_pulsa)
    Spinner spinner_type;
    @InjectView(R.id.spinner_country_pulsa)
    Spinner spinner_country;
    @InjectView(R.id.spinner_op_pulsa)
    Spinner spinner_op;
    @InjectView(R.id.spinner_nom_pulsa)
    Spinner spinner_nom;
    @InjectView(R.id.dest_no_pulsa)
    EditText no_tujuan;
    @InjectView(R.id.password_pulsa)
    EditText password;

    /**
     * Kept in a field so the positive button's callback can dismiss the dialog it belongs to.
     */
    private MaterialDialog dialogSubmit;

    /**
     * False until the type spinner reports position 1; getNominal and processPulsa read it again
     * each time they build a request.
     */
    private boolean international;
    /**
     * Copied from the form in submitPulsa so a retried processPulsa resends the same destination
     * and password. pulsa_code first holds the shown nominal text and is then replaced by the
     * code.
     */
    private String pulsa_code, nomor_tujuan, user_password;
    /**
     * Nominal codes in the same order as the items of spinner_nom, rebuilt by each successful
     * getNominal.
     */
    private String[] pulsaCodeArray;


    public static TrPulsa newInstance() {

        return new TrPulsa();
    }


    public TrPulsa() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        View rootView = inflater.inflate(R.layout.tr_pulsa_fragment, container, false);
        ButterKnife.inject(this, rootView);

        // Position 0 is domestic and 1 is international, which typeListener relies on.
        String[] type = {getString(R.string.pulsa_domestic), getString(R.string.pulsa_international)};
        spinner_type.setItems(type);
        // The spinner shows Domestic from the start, matching international being false.
        spinner_type.setText(type[0]);
        spinner_type.setOnItemSelectedListener(typeListener);

        // Starting from a cleared form leaves the nominal spinner disabled until an operator is
        // chosen.
        resetForm();
        loadOperator();

        return rootView;
    }

    /**
     * Position 1 is international: the country spinner shows and operators come per country.
     */
    private AdapterView.OnItemSelectedListener typeListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // resetForm also clears the password and the destination, so switching type starts the
            // form over. The old operator items are emptied so none from the other type can be
            // picked.
            international = position == 1;
            resetForm();
            spinner_op.setItems(new String[0]);
            spinner_country.setText("");
            if (international) {
                spinner_country.setVisibility(View.VISIBLE);
                // The country list is fetched once and rebuilt from the cache on later switches.
                if (InstancePricelist.getInstance().getOpCountry() == null) {
                    getCountry();
                } else {
                    generateCountry();
                }
            } else {
                spinner_country.setVisibility(View.GONE);
                loadOperator();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    public void loadOperator() {
        // The cached list is reused, so the server is asked for domestic operators only until one
        // fetch succeeds.
        if (InstancePricelist.getInstance().getOpPulsa() == null) {
            getOperator();
        } else {
            generateOperator(InstancePricelist.getInstance().getOpPulsa());
        }
    }

    public void getOperator() {
        Call<PricelistResponse> call = ServiceGenerator.createService(ApiService.class).operators();
        call.enqueue(new Callback<PricelistResponse>() {
            @Override
            public void onResponse(Response<PricelistResponse> response, Retrofit retrofit) {
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccess()) {
                    // Stored before generating, so later switches back to domestic use the cache.
                    InstancePricelist.getInstance().setOpPulsa(response.body().getSuccess().getData());
                    generateOperator(InstancePricelist.getInstance().getOpPulsa());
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

    public void getCountry() {
        Call<PricelistResponse> call = ServiceGenerator.createService(ApiService.class).country();
        call.enqueue(new Callback<PricelistResponse>() {
            @Override
            public void onResponse(Response<PricelistResponse> response, Retrofit retrofit) {
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccess()) {
                    // Same caching as getOperator: generateCountry reads the list back from the
                    // singleton, not from the response.
                    InstancePricelist.getInstance().setOpCountry(response.body().getSuccess().getData());
                    generateCountry();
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

    public void generateCountry() {
        final List<PricelistData> country = InstancePricelist.getInstance().getOpCountry();
        // Countries arrive as PricelistData, with the display name in the operator name field and
        // the id sent with the international operator request.
        String[] countryName = new String[country.size()];
        for (int i = 0; i < country.size(); i++) {
            countryName[i] = country.get(i).getOperatorName();
        }
        spinner_country.setItems(countryName);
        spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new country drops the chosen operator, the nominal and the typed values, then
                // fetches its operators, which are not cached.
                resetForm();
                getOperatorInternasional(country.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void getOperatorInternasional(final String country) {
        // International operators come per country id, with a progress dialog shown while they
        // load.
        Global.showIndeterminateProgressDialog(getContext(), false, R.string.processing, R.string.please_wait);
        Call<PricelistResponse> call = ServiceGenerator.createService(ApiService.class).operatorInternasional(country);
        call.enqueue(new Callback<PricelistResponse>() {
            @Override
            public void onResponse(Response<PricelistResponse> response, Retrofit retrofit) {
                // The dialog is closed first so it does not outlive a detached fragment.
                Global.dialogProgress.dismiss();
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccess()) {
                    generateOperator(response.body().getSuccess().getData());
                } else {
                    Global.showShortToast(getContext(), R.string.unable_retrieve_data);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Global.dialogProgress.dismiss();
                if (!isAdded()) {
                    return;
                }
                Global.showShortToast(getContext(), R.string.unable_connect_server);
            }
        });
    }

    public void generateOperator(final List<PricelistData> operator) {
        // Serves both the domestic list and the per-country lists. The listener captures this
        // list, so the selected position indexes the list the items were built from.
        String[] operatorName = new String[operator.size()];
        for (int i = 0; i < operator.size(); i++) {
            operatorName[i] = operator.get(i).getOperatorName();
        }
        spinner_op.setItems(operatorName);
        spinner_op.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getNominal(operator.get(position).getOperatorId());
                // A nominal chosen before belonged to the old operator.
                spinner_nom.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Fills the nominal labels and pulsaCodeArray in one loop so their indices stay aligned.
     */
    public void getNominal(final int operator_id) {
        Global.showIndeterminateProgressDialog(getContext(), false, R.string.retrieving_nominal, R.string.please_wait);
        // The nominals shown belong to the previous operator, so the spinner stays disabled
        // until this operator's nominals arrive.
        spinner_nom.setEnabled(false);
        ApiService client = ServiceGenerator.createService(ApiService.class);
        NominalTopup task = new NominalTopup(operator_id, Auth.getInstance().getHp(), Global.LOCALE);
        // The international flag at the time of the call picks the endpoint, and both take the
        // same NominalTopup with the user's phone number and locale.
        Call<PricelistResponse> call = international ? client.nominalsInt(task) : client.nominals(task);
        call.enqueue(new Callback<PricelistResponse>() {
            @Override
            public void onResponse(Response<PricelistResponse> response, Retrofit retrofit) {
                if (response.isSuccess()) {
                    List<PricelistData> nominalList = response.body().getSuccess().getData();
                    String[] nominalText = new String[nominalList.size()];
                    // Replaced as a whole each time; for example three nominals give labels and
                    // codes at indices 0, 1 and 2, and picking the second label later sends
                    // pulsaCodeArray[1].
                    pulsaCodeArray = new String[nominalList.size()];
                    for (int i = 0; i < nominalList.size(); i++) {
                        nominalText[i] = nominalList.get(i).getText();
                        pulsaCodeArray[i] = nominalList.get(i).getId();
                    }
                    spinner_nom.setItems(nominalText);
                    spinner_nom.setEnabled(true);
                } else {
                    // A failure leaves the spinner disabled and offers a retry that calls
                    // getNominal again with the same operator.
                    snackbarRetry(R.string.unable_retrieve_data, 1, operator_id);
                }
                Global.dialogProgress.dismiss();
            }

            @Override
            public void onFailure(Throwable t) {
                Global.dialogProgress.dismiss();
                snackbarRetry(R.string.unable_get_nominal, 1, operator_id);
            }
        });
    }


    @OnClick(R.id.submit_pulsa)
    public void submitPulsa() {

        // A logged-out user is sent to the login screen, and nothing from the form is read.
        if (!Auth.getInstance().getAuthCheck()) {
            Global.showShortToast(getContext(), R.string.please_login);

            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {

            String operator_name = spinner_op.getText().toString();
            user_password = password.getText().toString();
            // The nominal spinner's text is only the shown label; processPulsa turns the selected
            // index into the code.
            pulsa_code = spinner_nom.getText().toString();
            nomor_tujuan = no_tujuan.getText().toString();

            // Checks run in order and only the first failing one is reported; for example, with a
            // nominal chosen, a destination of 0812345 has 7 characters and gets invalid_user_hp
            // even if the password is empty.
            if (pulsa_code == null || pulsa_code.matches("")) {
                Global.showShortToast(getContext(), R.string.warn_choose_nominal);
            } else if (nomor_tujuan.matches("")) {
                Global.showShortToast(getContext(), R.string.warn_destination);
            } else if (nomor_tujuan.length() < 8) {
                Global.showShortToast(getContext(), R.string.invalid_user_hp);
            } else if (user_password.matches("")) {
                Global.showShortToast(getContext(), R.string.warn_password);
            } else {
                // Nothing is sent until the user confirms; the dialog echoes the operator, the
                // nominal label and the destination from the form.
                dialogSubmit = new MaterialDialog.Builder(getActivity())
                        .title(R.string.confirm_action)
                        .customView(R.layout.dialog_confirm_topup, true)
                        .positiveText(R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialogSubmit.dismiss();
                                Global.showIndeterminateProgressDialog(getContext(), false, R.string.processing, R.string.please_wait);
                                processPulsa();
                            }
                        }).build();

                TextView operator = (TextView) dialogSubmit.getCustomView().findViewById(R.id.selected_operator);
                TextView nominal = (TextView) dialogSubmit.getCustomView().findViewById(R.id.selected_nominal);
                TextView destination = (TextView) dialogSubmit.getCustomView().findViewById(R.id.destination_number);

                operator.setText(operator_name);
                nominal.setText(pulsa_code);
                destination.setText(nomor_tujuan);

                dialogSubmit.show();
            }
        }
    }


    public void processPulsa() {

        Auth me = Auth.getInstance();

        String user_hp = me.getHp();
        String device_token = me.getDeviceToken();
        String auth_token = me.getToken();

        // Relies on pulsaCodeArray matching the nominals now in the spinner, which getNominal
        // keeps true by rebuilding both together.
        pulsa_code = pulsaCodeArray[spinner_nom.getSelectedIndex()];

        ApiService client = ServiceGenerator.createService(ApiService.class, auth_token, getContext());
        Topup task = new Topup(pulsa_code, user_hp, nomor_tujuan, user_password, device_token, Global.LOCALE);

        // The same Topup goes to the domestic or the international endpoint according to the flag.
        Call<BasicResponse> call = international ? client.topupInt(task) : client.topup(task);
        call.enqueue(new Callback<BasicResponse>() {

            @Override
            public void onResponse(Response<BasicResponse> response, Retrofit retrofit) {

                Global.dialogProgress.dismiss();
                if (!isAdded()) {
                    return;
                }

                if (response.isSuccess()) {

                    BasicResponse transaction = response.body();

                    String msg = null;
                    String title = null;
                    String callback = null;
                    // A 2xx body holds either a success part with a message and the new deposit
                    // balance, or an error part whose type decides the follow-up.
                    if (transaction.getSuccess() != null) {

                        msg = transaction.getSuccess().getMessage();
                        title = getString(R.string.success);

                        Global.showLongToast(getContext(), getString(R.string.balance) + " : "
                                + transaction.getSuccess().getData().getDeposit());

                        // Clearing the inputs after success leaves the stored fields intact, so
                        // another top-up starts from an empty form.
                        resetForm();

                    } else {

                        String type = transaction.getError().getType();
                        String code = transaction.getError().getCode();
                        msg = transaction.getError().getMessage().getWarning();
                        title = getString(R.string.failed);

                        // matches with these plain words is a whole-string equality test.
                        // validation_fail swaps the warning for a generic text plus the error
                        // code, insufficient_deposit and invalid_device_token pass DEPOSIT or
                        // LOGIN to the alert, and invalid_password clears only the password field.
                        if (type.matches("validation_fail")) {
                            msg = getString(R.string.invalid_data) + " \n\n Error Code: " + code;

                        } else if (type.matches("insufficient_deposit")) {
                            callback = "DEPOSIT";

                        } else if (type.matches("invalid_device_token")) {
                            callback = "LOGIN";

                        } else if (type.matches("invalid_password")) {
                            password.setText("");
                        }

                    }

                    // msg is null only when the body's message or warning was null, and then a
                    // generic failure is shown.
                    if (msg != null) {
                        Global.simpleAlert(getContext(), title, msg, callback);
                    } else {
                        Global.simpleAlert(getContext(), getString(R.string.failed), getString(R.string.unable_retrieve_data), null);
                    }

                } else {
                    int statuscode = response.raw().code();
                    // 401 ends the session locally and points the alert at login; any other
                    // failing status offers a resubmit.
                    if (statuscode == 401) {
                        Global.logout(getContext());

                        String msg = "Invalid Session, " + getString(R.string.please_login_again);
                        Global.simpleAlert(getContext(), getString(R.string.not_authorized), msg, "LOGIN");

                    } else {
                        snackbarRetry(R.string.unable_retrieve_data, 2, 0);
                    }
                }

            }

            @Override
            public void onFailure(Throwable t) {
                Global.dialogProgress.dismiss();
                if (!isAdded()) {
                    return;
                }
                // The exception's message is only logged; the user sees the connection error bar
                // with a resubmit.
                Log.d("Fail Log: ", String.valueOf(t.getLocalizedMessage()));

                snackbarRetry(R.string.connection_error, 2, 0);
            }

        });

    }

    /**
     * reference 1 re-fetches the nominals of operator option and 2 resubmits the top-up.
     */
    public void snackbarRetry(@StringRes int text, final int reference, final int option) {
        // Exceptions from building or showing the bar, and from the retried call, are logged
        // instead of thrown.
        try {
            Snackbar.make(getView(), text, Snackbar.LENGTH_LONG)
                    .setAction(R.string.retry, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // option is used only by reference 1, where it is the operator id;
                                // callers pass 0 with reference 2.
                                if (reference == 1) {
                                    getNominal(option);
                                } else if (reference == 2) {
                                    processPulsa();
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
     * The nominal spinner stays disabled until an operator's nominals arrive.
     */
    public void resetForm() {
        // Clears only the shown selections and typed values; spinner items and the stored submit
        // fields are left as they are.
        spinner_op.setText("");
        spinner_nom.setText("");
        no_tujuan.setText("");
        password.setText("");
        spinner_nom.setEnabled(false);
    }
}
