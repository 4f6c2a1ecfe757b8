/*
 * A transaction report screen hosted in a fragment. The user picks a start date, an end date and a
 * transaction type, and generate sends them with the current auth token to the report endpoint. A
 * successful reply fills items, and attachAdapter swaps the form for the results list or an empty
 * view; showForm swaps them back so another query can be made. The date fields and their buttons
 * both open a DatePicker aimed at the matching text field. Connection failures offer a retry
 * snackbar that runs generate again with whatever the fields hold at that time.
 */
package com.mob.slworld.ui.activity.report;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import carbon.widget.Button;
import carbon.widget.EditText;
import carbon.widget.RecyclerView;
import carbon.widget.Spinner;

import com.mob.slworld.R;
import com.mob.slworld.app.Auth;
import com.mob.slworld.app.DatePicker;
import com.mob.slworld.app.Global;
import com.mob.slworld.model.ReportTransaksi;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.rest.model.ReportData;
import com.mob.slworld.rest.model.ReportResponse;
import com.mob.slworld.ui.adapter.ReportTransaksiAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ReportTransaction extends Fragment {
    @InjectView(R.id.report_tr_date_end) EditText end_txt;
    @InjectView(R.id.report_tr_date_start) EditText start_txt;
    @InjectView(R.id.report_tr_type) Spinner type_spinner;
    @InjectView(R.id.form_report) carbon.widget.LinearLayout form;
    @InjectView(R.id.show_form) Button show_form;
    @InjectView(R.id.recyclerReport) RecyclerView recyclerView;
    /**
     * Set only from a successful reply and never cleared, so a later reply carrying an error still
     * lets attachAdapter show the previous results.
     */
    List<ReportData> items;
    @InjectView(R.id.empty) LinearLayout emptyView;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_report_transaction, container, false);
        ButterKnife.inject(this, rootView);
        // Both dates start as today in yyyy/MM/dd form, so generate can be pressed at once for a
        // single-day report.
        start_txt.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
        end_txt.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
        // Five labels. generate sends the selected position plus one, so All becomes 1 and
        // Transaksi Agen becomes 5.
        String[] type = {"All", "Success", "Failed", "Processing", "Transaksi Agen"};

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        type_spinner.setItems(type);

        return rootView;
    }

    /**
     * Tapping the text field and tapping the date button share one path, so both open the same
     * picker for start_txt.
     */
    @OnClick(R.id.report_tr_date_start) public void selectTxtStart() { selectStart(); }

    @OnClick(R.id.buttonDateBegin) public void selectStart() {
        DatePicker selectDate = new DatePicker();
        selectDate.setTextField(start_txt);
        selectDate.show(getChildFragmentManager(), "datePicker");
    }

    @OnClick(R.id.report_tr_date_end) public void selectTxtEnd() { selectEnd(); }

    @OnClick(R.id.buttonDateEnd) public void selectEnd() {
        DatePicker selectDate = new DatePicker();
        selectDate.setTextField(end_txt);
        selectDate.show(getChildFragmentManager(), "datePicker");
    }

    @OnClick(R.id.generate_report) public void generate() {
        Auth me = Auth.getInstance();
        String auth_token = me.getToken();
        final String start = start_txt.getText().toString();
        final String end = end_txt.getText().toString();
        final int type = type_spinner.getSelectedIndex() + 1;

        // Both date strings must be non-empty. type > 0 fails only when the spinner reports an
        // index below zero.
        if(!start.matches("") && !end.matches("") && type > 0){
            Global.showIndeterminateProgressDialog(getContext(), true,
                    R.string.process, R.string.please_wait);

            ReportTransaksi form_body = new ReportTransaksi(start, end, type, null, Global.LOCALE);
            ApiService client = ServiceGenerator.createService(ApiService.class, auth_token, getContext());
            Call<ReportResponse> call = client.reportTransaction(form_body);
            call.enqueue(new Callback<ReportResponse>() {
                @Override
                public void onResponse(Response<ReportResponse> response, Retrofit retrofitInstance) {
                    // The shared progress dialog is dismissed before the isAdded check, so it does
                    // not outlive a fragment that was detached while waiting. The check then keeps
                    // getString and view lookups from running on a detached fragment.
                    Global.dialogProgress.dismiss();
                    if (!isAdded()) {
                        return;
                    }

                    if(response.isSuccess()) {
                        ReportResponse callback = response.body();

                        if(callback.getSuccess() != null){
                            items = callback.getSuccess().getData();
                        }else{
                            String message = callback.getError().getMessage().getWarning();
                            String title = getString(R.string.failed);
                            Global.simpleAlert(getActivity(), title, message, null);
                        }

                        attachAdapter();
                    }else{
                        // Only 404 and 503 get a retry. Any other failed status logs the user out
                        // and leaves the form as it was.
                        if(response.raw().code() == 404 || response.raw().code() == 503){
                            retrySnackbar(R.string.connection_error);
                            attachAdapter();
                        }else {
                            Global.logout(getContext());
                            String message = "Invalid Session, " + getString(R.string.please_login_again);
                            Global.simpleAlert(getContext(), getString(R.string.not_authorized), message, "LOGIN");
                        }
                    }
                }
                @Override
                public void onFailure(Throwable t) {
                    Log.d("Report", String.valueOf(t.getLocalizedMessage()));
                    Global.dialogProgress.dismiss();
                    if (!isAdded()) {
                        return;
                    }
                    // Unlike the other paths, a network failure does not call attachAdapter, so
                    // the form stays open with the values the user entered.
                    retrySnackbar(R.string.connection_error);
                }
            });
        }else{
            Global.showShortToast(getContext(), R.string.warn_all);
        }
    }

    public void attachAdapter() {
        // Results always replace the form: the form is hidden and show_form appears, even when the
        // empty view is what shows.
        show_form.setVisibility(View.VISIBLE);
        form.setVisibility(View.GONE);
        if (items == null || items.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Each call builds a new adapter over items, using the row_card layout for its rows.
            recyclerView.setAdapter(new ReportTransaksiAdapter(items, R.layout.row_card, getContext()));
        }
    }

    public void retrySnackbar(@StringRes int text) {
        // The snackbar is anchored to report_layout inside this fragment's view. Its retry runs
        // generate again, which rereads the current fields and the token.
        Snackbar.make(getView().findViewById(R.id.report_layout), text, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        generate();
                    }
                }).show();
    }

    @OnClick(R.id.show_form) public void showForm() {
        show_form.setVisibility(View.GONE);
        form.setVisibility(View.VISIBLE);

    }
}
