/*
 * Lets the user pick a start date, an end date and a status, then posts them as a ReportTransaksi
 * to the deposit report endpoint and lists the rows that come back. generate reads the form, shows
 * a progress dialog and enqueues the call. Its callback stores the rows in items and calls
 * attachAdapter, which hides the form behind the show_form button and shows either the list or the
 * empty view. showForm brings the form back, and the retry bar reruns generate with whatever the
 * fields hold at that moment.
 */
package com.mob.slworld.ui.activity.report;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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
import com.mob.slworld.ui.adapter.ReportDepositAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Deposit history: the same date range and type form as ReportTransaction, listed through
 * ReportDepositAdapter.
 */
public class ReportDeposit extends Fragment {
    @InjectView(R.id.report_dep_date_start) EditText start_txt;
    @InjectView(R.id.report_dep_date_end) EditText end_txt;
    @InjectView(R.id.report_dep_type) Spinner type_spinner;
    @InjectView(R.id.form_report_deposit) carbon.widget.LinearLayout form;
    @InjectView(R.id.show_form_deposit) Button show_form;
    @InjectView(R.id.recyclerReportDeposit) RecyclerView recyclerView;
    @InjectView(R.id.emptyDeposit) LinearLayout emptyView;
    /**
     * Rows of the last successful report. It is replaced only when a response carries a success
     * part, so an error body leaves the previous rows in place for attachAdapter.
     */
    List<ReportData> items;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_report_deposit, container, false);
        ButterKnife.inject(this, rootView);
        // Both dates start as today in yyyy/MM/dd form, so a report can be generated without
        // opening a picker.
        start_txt.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
        end_txt.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
        // generate() sends index + 1, the codes of ReportTransaction: "All" is 1, "Processing" 4.
        String[] type = {"All", "Success", "Failed", "Processing"};

        // The list needs its vertical layout manager before attachAdapter sets an adapter on it.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        type_spinner.setItems(type);

        return rootView;
    }

    /**
     * Tapping the text field itself opens the same picker as the calendar button beside it.
     */
    @OnClick(R.id.report_dep_date_start) public void selectTxtStart() { selectStart(); }

    @OnClick(R.id.buttonDepDateBegin) public void selectStart() {
        DatePicker selectDate = new DatePicker();
        selectDate.setTextField(start_txt);
        selectDate.show(getChildFragmentManager(), "datePicker");
    }

    @OnClick(R.id.report_dep_date_end) public void selectTxtEnd() { selectEnd(); }

    @OnClick(R.id.buttonDepDateEnd) public void selectEnd() {
        DatePicker selectDate = new DatePicker();
        selectDate.setTextField(end_txt);
        selectDate.show(getChildFragmentManager(), "datePicker");
    }

    @OnClick(R.id.generate_report_deposit) public void generate() {
        String auth_token = Auth.getInstance().getToken();
        final String start = start_txt.getText().toString();
        final String end = end_txt.getText().toString();
        // Spinner positions 0 to 3 become type codes 1 to 4; for example Failed at position 2 is
        // sent as 3.
        final int type = type_spinner.getSelectedIndex() + 1;

        // matches("") is true only for an empty string, and type is at most 0 only if the spinner
        // reports a negative selected index.
        if(start.matches("") || end.matches("") || type <= 0) {
            Global.showShortToast(getContext(), R.string.warn_all);
            return;
        }

        Global.showIndeterminateProgressDialog(getContext(), true, R.string.process, R.string.please_wait);
        ReportTransaksi form_body = new ReportTransaksi(start, end, type, null, Global.LOCALE);
        ApiService client = ServiceGenerator.createService(ApiService.class, auth_token, getContext());
        Call<ReportResponse> call = client.reportDeposit(form_body);
        call.enqueue(new Callback<ReportResponse>() {
            @Override
            public void onResponse(Response<ReportResponse> response, Retrofit retrofitInstance) {
                // The progress dialog is closed before the isAdded check, so it does not stay up
                // after the fragment has left its activity.
                Global.dialogProgress.dismiss();
                if (!isAdded()) {
                    return;
                }
                if(response.isSuccess()) {
                    ReportResponse callback = response.body();
                    // A 2xx body carries either a success part with the rows or an error part with
                    // a warning to show. attachAdapter runs in both cases, so the form collapses
                    // either way.
                    if(callback.getSuccess() != null){
                        items = callback.getSuccess().getData();
                    }else{
                        String message = callback.getError().getMessage().getWarning();
                        Global.simpleAlert(getActivity(), getString(R.string.failed), message, null);
                    }
                    attachAdapter();
                }else{
                    // 404 and 503 count as connection trouble: a retry bar is offered and the
                    // previous rows, if any, are shown. Any other failing status, such as 401 or
                    // 500, logs the user out and passes LOGIN to the alert.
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
                Global.dialogProgress.dismiss();
                if (!isAdded()) {
                    return;
                }
                // A network failure leaves the form and the list as they were and only offers a
                // retry.
                retrySnackbar(R.string.connection_error);
            }
        });
    }

    public void attachAdapter() {
        show_form.setVisibility(View.VISIBLE);
        form.setVisibility(View.GONE);
        // Null covers a report that never succeeded; both null and an empty list show the empty
        // view in place of the list.
        if (items == null || items.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            recyclerView.setAdapter(new ReportDepositAdapter(items, R.layout.row_card, getContext()));
        }
    }

    public void retrySnackbar(@StringRes int text) {
        // The bar is anchored on the report layout and lasts until dismissed. Its retry action
        // calls generate again, which reads the form fields as they are at that moment.
        Snackbar.make(getView().findViewById(R.id.report_layout_deposit), text, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        generate();
                    }
                }).show();
    }

    /**
     * Undoes the first two steps of attachAdapter; the list or empty view underneath keeps its
     * state.
     */
    @OnClick(R.id.show_form_deposit) public void showForm() {
        show_form.setVisibility(View.GONE);
        form.setVisibility(View.VISIBLE);
    }
}
