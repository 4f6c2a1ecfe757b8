/*
 * Fragment that runs a bill check for a chosen operator and subscriber number before payment. On
 * view creation the operator spinner is filled from the list held in InstancePricelist, fetching
 * it first with getOperator when nothing is stored. generateOperator keeps a parallel code array
 * and attaches a listener that shows the month spinner only for BPJS. submitCheck validates login
 * and input, then shows a confirmation dialog whose OK button runs checkBills, which posts a
 * BillCheck. On success checkBills opens one of two payment activities with the bill details as
 * extras.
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
import com.mob.slworld.model.BillCheck;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.rest.model.BasicResponse;
import com.mob.slworld.rest.model.Data;
import com.mob.slworld.rest.model.PricelistData;
import com.mob.slworld.rest.model.PricelistResponse;
import com.mob.slworld.ui.activity.user.LoginActivity;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class TrPasca extends Fragment {
    /**
     * These three views are set by ButterKnife.inject in onCreateView and are null before that and
     * after the injector's reset.
     */
    @InjectView(R.id.spinner_op_pasca)
    Spinner spinner_op;
    @InjectView(R.id.spinner_op_month)
    Spinner spinner_month;
    @InjectView(R.id.dest_no_pasca)
    EditText no_tujuan;

    /**
     * Kept in a field so the positive-button callback can dismiss the dialog it belongs to; each
     * valid submit replaces it.
     */
    private MaterialDialog dialogSubmit;

    /**
     * Set in submitCheck and read by checkBills, including when checkBills is rerun from the retry
     * snackbar.
     */
    private String nomor_tujuan;
    /**
     * Operator codes at the same indexes as the spinner_op items; checkBills looks up the selected
     * position here.
     */
    private String[] pulsaCodeArray;

    public static TrPasca newInstance() {
        return new TrPasca();
    }


    public TrPasca() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        View rootView = inflater.inflate(R.layout.tr_pasca_fragment, container, false);
        // Injection must come before the pricelist branch, because generateOperator writes into
        // spinner_op and attaches its listener.
        ButterKnife.inject(this, rootView);

        // Only a null list triggers a fetch; a stored empty list counts as loaded and gives an
        // empty operator spinner.
        if (InstancePricelist.getInstance().getOpPasca() == null) {
            getOperator();
        } else {
            generateOperator();
        }

        return rootView;
    }

    /**
     * Fetches the operator list with a client built without an auth token. On success the list is
     * stored in the singleton and the spinner is filled; on failure only a toast is shown, and the
     * listener is never attached, so the month spinner keeps its layout visibility.
     */
    public void getOperator() {
        ApiService client = ServiceGenerator.createService(ApiService.class);
        Call<PricelistResponse> call = client.operatorBill();
        call.enqueue(new Callback<PricelistResponse>() {

            @Override
            public void onResponse(Response<PricelistResponse> response, Retrofit retrofit) {
                // The reply can arrive after the fragment is detached, and returning early keeps
                // getContext and the views from being used then.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccess()) {
                    PricelistResponse result = response.body();

                    // Storing the list means a later onCreateView fills the spinner without a
                    // network call.
                    InstancePricelist.getInstance().setOpPasca(result.getSuccess().getData());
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

    /**
     * Visibility is decided from the spinner's current text, not the position argument. The month
     * spinner is shown only when the text is exactly BPJS and is hidden for empty text or any
     * other name; each BPJS selection resets its items to 1 through 12.
     */
    private AdapterView.OnItemSelectedListener operatorListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

            if(spinner_op.getText().toString().isEmpty() || !spinner_op.getText().toString().equals("BPJS")){
                spinner_month.setVisibility(View.GONE);
            }else{
                if(spinner_op.getText().toString().equals("BPJS")){
                    // The months are plain strings, and checkBills sends the month spinner's text,
                    // so the chosen label is the value submitted.
                    String[] operatorMonth = {"1","2","3","4","5","6","7","8","9","10","11","12"};
                    spinner_month.setItems(operatorMonth);
                    spinner_month.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * Builds display names and codes at matching indexes; for example, a two-operator list gives
     * operatorName and pulsaCodeArray both of length 2. It then attaches operatorListener so
     * selection changes toggle the month spinner.
     */
    public void generateOperator() {
        List<PricelistData> operator = InstancePricelist.getInstance().getOpPasca();

        String[] operatorName = new String[operator.size()];
        pulsaCodeArray = new String[operator.size()];

        for (int i = 0; i < operator.size(); i++) {
            operatorName[i] = operator.get(i).getOperatorName();
            pulsaCodeArray[i] = operator.get(i).getPulsaCode();
        }
        spinner_op.setItems(operatorName);
        spinner_op.setOnItemSelectedListener(operatorListener);
    }

    /**
     * Validation runs in order: login, operator chosen, number present and at least 5 characters,
     * then a chosen month for BPJS only. A 4-digit number fails at the subscriber check, and a
     * non-BPJS operator skips the month check entirely.
     */
    @OnClick(R.id.submit_pasca)
    public void submitCheck() {

        if (!Auth.getInstance().getAuthCheck()) {
            Global.showShortToast(getContext(), R.string.please_login);

            // A logged-out user is sent to LoginActivity and the form is not read.
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }else {
            String operator_name = spinner_op.getText().toString();
            nomor_tujuan = no_tujuan.getText().toString();
            String month = spinner_month.getText().toString();

            // matches with an empty pattern is true only for the empty string, so whitespace-only
            // input passes.
            if (operator_name == null || operator_name.matches("")) {
                Global.showShortToast(getContext(), R.string.warn_all);
            } else if (nomor_tujuan.matches("") || nomor_tujuan.length() < 5) {
                Global.showShortToast(getContext(), R.string.invalid_subscriber);
            } else if(operator_name.equals("BPJS")){
                // The BPJS path differs from the other only by this month check; both then build
                // the same confirmation dialog.
                if(month.matches("")){
                    Global.showShortToast(getContext(), R.string.warn_all);
                }else {
                    dialogSubmit = new MaterialDialog.Builder(getActivity())
                            .title(R.string.confirm_check)
                            .customView(R.layout.dialog_confirm_topup, true)
                            .positiveText(R.string.ok)
                            .negativeText(android.R.string.cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The dialog is dismissed and the progress dialog shown before
                                    // the request, because both callbacks in checkBills dismiss
                                    // Global.dialogProgress.
                                    dialogSubmit.dismiss();
                                    Global.showIndeterminateProgressDialog(getContext(), false, R.string.processing, R.string.please_wait);
                                    checkBills();
                                }
                            }).build();


                    TextView operator = (TextView) dialogSubmit.getCustomView().findViewById(R.id.selected_operator);
                    TextView nominal = (TextView) dialogSubmit.getCustomView().findViewById(R.id.selected_nominal);
                    TextView destination = (TextView) dialogSubmit.getCustomView().findViewById(R.id.destination_number);

                    operator.setText(operator_name);
                    // No amount is known before the check, so the nominal slot shows a dash.
                    nominal.setText("-");
                    destination.setText(nomor_tujuan);

                    dialogSubmit.show();
                }
            } else {

                dialogSubmit = new MaterialDialog.Builder(getActivity())
                        .title(R.string.confirm_check)
                        .customView(R.layout.dialog_confirm_topup, true)
                        .positiveText(R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialogSubmit.dismiss();
                                Global.showIndeterminateProgressDialog(getContext(), false, R.string.processing, R.string.please_wait);
                                checkBills();
                            }
                        }).build();


                TextView operator = (TextView) dialogSubmit.getCustomView().findViewById(R.id.selected_operator);
                TextView nominal = (TextView) dialogSubmit.getCustomView().findViewById(R.id.selected_nominal);
                TextView destination = (TextView) dialogSubmit.getCustomView().findViewById(R.id.destination_number);

                operator.setText(operator_name);
                nominal.setText("-");
                destination.setText(nomor_tujuan);

                dialogSubmit.show();
            }
        }
    }

    /**
     * Reads the code and the month from the spinners at call time, so a retry uses whatever is
     * selected then, together with the number stored by the last submitCheck. The month text is
     * sent for non-BPJS operators too, holding whatever the hidden month spinner contains.
     */
    public void checkBills() {

        Auth me = Auth.getInstance();
        String device_token = me.getDeviceToken();
        String auth_token = me.getToken();
        String code = pulsaCodeArray[spinner_op.getSelectedIndex()];
        String month = spinner_month.getText().toString();

        ApiService client = ServiceGenerator.createService(ApiService.class, auth_token, getContext());
        BillCheck task = new BillCheck(code, month, nomor_tujuan, device_token, Global.LOCALE);

        Call<BasicResponse> call = client.checkBill(task);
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

                    if (transaction.getSuccess() != null) {

                        Data data = transaction.getSuccess().getData();
                        // The reply's getCekPasca value, not the operator chosen here, picks the
                        // screen: exactly bpjs opens the BPJS payment activity with branch,
                        // participant, month and total fields, and any other value opens the
                        // general one.
                        if(data.getCekPasca().equals("bpjs")){


                            Intent detail = new Intent(getActivity(), TrPascaBPJSPaymentActivity.class);
                            detail.putExtra("tr_id", data.getTrId());
                            detail.putExtra("kode_cabang", data.getKodeCabang());
                            detail.putExtra("nama_cabang", data.getNamaCabang());
                            detail.putExtra("no_va", data.getNoVa());
                            detail.putExtra("nama_peserta", data.getNamaPeserta());
                            detail.putExtra("jumlah_peserta", data.getJumlahPeserta());
                            detail.putExtra("jumlah_bulan", data.getJumlahBulan());
                            detail.putExtra("sisa", data.getSisa());
                            detail.putExtra("jumlah_tagihan", data.getJumlahTagihan());
                            detail.putExtra("biaya_admin", data.getBiayaAdmin());
                            detail.putExtra("total_bayar", data.getTotalBayar());

                            // On success no alert is shown and the form is left unchanged; the
                            // payment activity carries the flow on from the extras.
                            getActivity().startActivity(detail);

                        }else{
                            Intent detail = new Intent(getActivity(), TrPascaPaymentActivity.class);
                            detail.putExtra("tr_id", data.getTrId());
                            detail.putExtra("customer_no", data.getTrHp());
                            detail.putExtra("customer_name", data.getTrName());
                            detail.putExtra("total", data.getPulsaNominal());
                            detail.putExtra("admin_fee", data.getAdminFee());
                            detail.putExtra("grand_total", data.getPulsaPrice());

                            getActivity().startActivity(detail);

                        }





                    } else {
                        String type = transaction.getError().getType();
                        String code = transaction.getError().getCode();
                        msg = transaction.getError().getMessage().getWarning();
                        title = getString(R.string.failed);

                        // validation_fail replaces the warning with a generic message plus the
                        // error code, and invalid_device_token passes LOGIN as the alert callback;
                        // any other type shows the server warning unchanged.
                        if (type.matches("validation_fail")) {
                            msg = getString(R.string.invalid_data) + " \n\n Error Code: " + code;

                        } else if (type.matches("invalid_device_token")) {
                            callback = "LOGIN";
                        }

                        Global.simpleAlert(getContext(), title, msg, callback);
                    }

                } else {
                    int statuscode = response.raw().code();
                    // A 401 logs the user out locally and alerts with a LOGIN callback, while any
                    // other failed status offers a retry of the check.
                    if (statuscode == 401) {
                        Global.logout(getContext());

                        String msg = "Invalid Session, " + getString(R.string.please_login_again);
                        Global.simpleAlert(getContext(), getString(R.string.not_authorized), msg, "LOGIN");

                    } else {
                        // Reference 2 makes the snackbar's retry call checkBills again.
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
                Log.d("Fail Log: ", String.valueOf(t.getLocalizedMessage()));

                // A connection failure shows the exception's own message as the snackbar text
                // instead of a string resource.
                snackbarRetry(t.getLocalizedMessage(), 2, 0);
            }
        });
    }

    /**
     * Shows a long snackbar whose retry runs getOperator for reference 1 or checkBills for
     * reference 2, and does nothing for other values. Only the retry is wrapped in try/catch, and
     * exceptions from it are logged. The snackbar itself is built straight from getView.
     */
    public void snackbarRetry(String text, final int reference, final int option) {
        Snackbar.make(getView(), text, Snackbar.LENGTH_LONG)
                .setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if(reference == 1){
                                getOperator();
                            }else if (reference == 2){
                                checkBills();
                            }
                        } catch (Exception e) {
                            Log.d("Snackbar", String.valueOf(e.getLocalizedMessage()));
                        }
                    }
                }).show();
    }

    /**
     * Resolves the resource and delegates to the String overload. getString needs the fragment
     * attached, and both callers return early when isAdded is false.
     */
    public void snackbarRetry(@StringRes int text, int reference, int option) {
        snackbarRetry(getString(text), reference, option);
    }


    /**
     * Clears only the operator text and the number; the month spinner's text and visibility stay
     * as they were.
     */
    public void resetForm() {

        spinner_op.setText("");
        no_tujuan.setText("");
    }
}
