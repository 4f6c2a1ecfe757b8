/*
 * Fragment for placing a PLN top-up order. On view creation it fills the nominal spinner from the
 * list held in the InstancePricelist singleton, fetching that list first with getNominal when
 * nothing is stored, so later instances skip the request. generateNominal keeps a parallel id
 * array so a spinner position maps back to a code. submitDialog checks login and the form, then
 * shows a confirmation dialog whose OK button starts the progress dialog and calls processListrik.
 * processListrik posts a Topup and turns the reply into toasts, alerts or a retry snackbar.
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

public class TrListrik extends Fragment {
    /**
     * These three views are set by ButterKnife.inject in onCreateView and are null before that and
     * after the injector's reset.
     */
    @InjectView(R.id.spinner_nom_listrik)
    Spinner spinner_nom;
    @InjectView(R.id.dest_no_listrik)
    EditText no_tujuan;
    @InjectView(R.id.password_listrik)
    EditText password;

    /**
     * Kept in a field so the positive-button callback can dismiss the dialog it belongs to; each
     * valid submit replaces it.
     */
    private MaterialDialog dialogSubmit;

    /**
     * Form values are captured in submitDialog and read later by processListrik. pulsa_code first
     * holds the spinner's display text for the dialog and is then overwritten with the id just
     * before sending.
     */
    private String pulsa_code, nomor_tujuan, user_password;
    /**
     * Ids from the pricelist at the same indexes as the spinner items, so getSelectedIndex can
     * look up the code to send; each generateNominal call rebuilds it.
     */
    private String[] pulsaCodeArray;


    public static TrListrik newInstance() {

        return new TrListrik();
    }


    public TrListrik() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        View rootView = inflater.inflate(R.layout.tr_listrik_fragment, container, false);
        // Injection must come before the pricelist branch, because generateNominal writes into
        // spinner_nom.
        ButterKnife.inject(this,rootView);

        // Only a null list triggers a fetch; a stored empty list counts as loaded and simply gives
        // an empty spinner.
        if (InstancePricelist.getInstance().getNomListrik() == null){
            getNominal();
        }else {
            generateNominal();
        }

        return rootView;
    }

    /**
     * Fetches the nominal list asynchronously with a client built without an auth token. On
     * success the list is stored in the singleton and the spinner is filled; on a failed status or
     * a connection failure only a toast is shown and the spinner stays as it was.
     */
    public void getNominal()
    {
        ApiService client = ServiceGenerator.createService(ApiService.class);
        Call<PricelistResponse> call = client.nominalListrik();
        call.enqueue(new Callback<PricelistResponse>() {

            @Override
            public void onResponse(Response<PricelistResponse> response, Retrofit retrofit) {
                // The reply can arrive after the fragment is detached, and returning early keeps
                // getContext and the bound views from being used then.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccess()) {
                    PricelistResponse nominal = response.body();
                    List<PricelistData> nominalList = nominal.getSuccess().getData();

                    // Storing the list before generateNominal means a later onCreateView takes the
                    // else branch and makes no network call.
                    InstancePricelist.getInstance().setNomListrik(nominalList);
                    generateNominal();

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

    /**
     * Copies each entry's text into the spinner items and its id into pulsaCodeArray at the same
     * index. For example, a three-entry list gives two arrays of length 3, where item 1's text
     * pairs with pulsaCodeArray[1]. Requires the stored list to be non-null and the views
     * injected.
     */
    public void generateNominal() {


        List<PricelistData> nominalList = InstancePricelist.getInstance().getNomListrik();

        String[] nominalText = new String[nominalList.size()];
        pulsaCodeArray = new String[nominalList.size()];

        for (int i = 0; i <  nominalList.size(); i++) {
            nominalText[i] = nominalList.get(i).getText();
            pulsaCodeArray[i] = nominalList.get(i).getId();
        }


        spinner_nom.setItems(nominalText);

    }




    /**
     * Checks run in order: login, nominal chosen, destination present, destination at least 8
     * characters, password present. Only the first failing check shows its toast, and the dialog
     * appears only when all of them pass; a 7-character number stops at the length check even if
     * the password is also empty.
     */
    @OnClick(R.id.submit_listrik)
    public void submitDialog() {

        if (!Auth.getInstance().getAuthCheck()) {
            Global.showShortToast(getContext(), R.string.please_login);

            // A logged-out user is sent to LoginActivity and the form is not read at all.
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {


            user_password = password.getText().toString();
            // The spinner's text, not its id, is used for the emptiness check and for the
            // confirmation dialog.
            pulsa_code = spinner_nom.getText().toString();
            nomor_tujuan = no_tujuan.getText().toString();

            // matches with an empty pattern is true only for the empty string, so whitespace-only
            // input passes these checks.
            if (pulsa_code == null || pulsa_code.matches("")) {
                Global.showShortToast(getContext(), R.string.warn_choose_nominal);
            } else if (nomor_tujuan.matches("")) {
                Global.showShortToast(getContext(), R.string.warn_destination);
            } else if (nomor_tujuan.length()<8)                                                       {
                Global.showShortToast(getContext(), R.string.invalid_user_hp);
            } else if (user_password.matches("")) {
                Global.showShortToast(getContext(), R.string.warn_password);
            } else {
                dialogSubmit = new MaterialDialog.Builder(getActivity())
                        .title(R.string.confirm_action)
                        .customView(R.layout.dialog_confirm_topup, true)
                        .positiveText(R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The dialog is dismissed and the progress dialog shown before the
                                // request, because both callbacks in processListrik dismiss
                                // Global.dialogProgress.
                                dialogSubmit.dismiss();
                                Global.showIndeterminateProgressDialog(getContext(), false, R.string.processing, R.string.please_wait);
                                processListrik();
                            }
                        }).build();


                // These views come from dialog_confirm_topup, the same layout TrPasca fills, and
                // here the operator label is always PLN.
                TextView operator = (TextView) dialogSubmit.getCustomView().findViewById(R.id.selected_operator);
                TextView nominal = (TextView) dialogSubmit.getCustomView().findViewById(R.id.selected_nominal);
                TextView destination = (TextView) dialogSubmit.getCustomView().findViewById(R.id.destination_number);

                operator.setText("PLN");
                nominal.setText(pulsa_code);
                destination.setText(nomor_tujuan);

                dialogSubmit.show();
            }
        }
    }




    /**
     * Sends the top-up with the auth token and the values captured in submitDialog, resolving the
     * code from the spinner's selection at send time. The retry snackbar also calls it, reusing
     * the stored number and password.
     */
    public void processListrik() {

        Auth me = Auth.getInstance();

        String user_hp = me.getHp();
        String device_token = me.getDeviceToken();
        String auth_token = me.getToken();

        // Uses the id at the selected index, which relies on generateNominal having filled the
        // spinner and pulsaCodeArray from the same list.
        pulsa_code = pulsaCodeArray[spinner_nom.getSelectedIndex()];

        ApiService client = ServiceGenerator.createService(ApiService.class,auth_token, getContext());
        Topup task = new Topup(pulsa_code, user_hp, nomor_tujuan, user_password, device_token,Global.LOCALE);

        Call<BasicResponse> call = client.topup(task);
        call.enqueue(new Callback<BasicResponse>() {

            @Override
            public void onResponse(Response<BasicResponse> response, Retrofit retrofit) {

                // Dismissed before the isAdded check so the progress dialog closes even if the
                // fragment has gone.
                Global.dialogProgress.dismiss();
                if (!isAdded()) {
                    return;
                }

                if (response.isSuccess()) {

                    BasicResponse transaction = response.body();

                    String msg = null;
                    String title = null;
                    String callback = null;
                    // A non-null success object marks a completed order; otherwise the error
                    // object supplies the type, the code and the warning text.
                    if (transaction.getSuccess() != null) {

                        String type = transaction.getSuccess().getType();
                        msg = transaction.getSuccess().getMessage();
                        title = getString(R.string.success);

                        Global.showLongToast(getContext(),getString(R.string.balance) + " : "
                                + transaction.getSuccess().getData().getDeposit());

                        // The form is cleared only after a successful order, so after a failure
                        // the user can correct it and submit again.
                        resetForm();

                    } else {

                        String type = transaction.getError().getType();
                        String code = transaction.getError().getCode();
                        msg = transaction.getError().getMessage().getWarning();
                        title = getString(R.string.failed);

                        // Error types map to follow-ups. validation_fail replaces the warning with
                        // a generic message plus the code, insufficient_deposit and
                        // invalid_device_token pass DEPOSIT or LOGIN as the alert callback, and
                        // invalid_password clears the password field; any other type shows the
                        // server warning unchanged.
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

                    // On both the success and the error path, a null message falls back to a
                    // generic failure alert.
                    if (msg != null) {
                        Global.simpleAlert(getContext(), title, msg, callback);
                    } else {
                        Global.simpleAlert(getContext(), getString(R.string.failed), getString(R.string.unable_retrieve_data), null);
                    }

                } else {
                    int statuscode = response.raw().code();
                    // A 401 logs the user out locally and alerts with a LOGIN callback, while any
                    // other failed status offers a retry of the same submission.
                    if (statuscode == 401)
                    {
                        Global.logout(getContext());

                        String msg = "Invalid Session, " + getString(R.string.please_login_again);
                        Global.simpleAlert(getContext(), getString(R.string.not_authorized), msg, "LOGIN");

                    }else {
                        snackbarRetry(R.string.unable_retrieve_data, 2);
                    }
                }

            }

            @Override
            public void onFailure(Throwable t) {
                Global.dialogProgress.dismiss();
                if (!isAdded()) {
                    return;
                }
                Log.d("Fail Log: ", String.valueOf(t.getLocalizedMessage()));

                snackbarRetry(R.string.connection_error, 2);
            }

        });

    }

    /**
     * Shows a long snackbar whose retry action runs getNominal for reference 1 or processListrik
     * for reference 2; any other value gives a retry button that does nothing. Exceptions raised
     * while showing the snackbar or while running the retry are logged and not rethrown.
     */
    public void snackbarRetry(@StringRes int text, final int reference) {
        try {
            Snackbar.make(getView(), text, Snackbar.LENGTH_LONG)
                    .setAction(R.string.retry, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (reference == 1) {
                                    getNominal();
                                } else if (reference == 2) {
                                    processListrik();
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
     * Clears the visible selection text and both inputs, but keeps the spinner items and
     * pulsaCodeArray, so the next choice still maps to a code.
     */
    public void resetForm() {
        spinner_nom.setText("");
        no_tujuan.setText("");
        password.setText("");
    }
}
