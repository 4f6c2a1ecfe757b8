/*
 * Shows a form with a date range and a type for receipt reports, posts it to the report API, and
 * lists the results; tapping a row opens a receipt URL outside the app. onCreateView binds the
 * views, fills both dates with today and wires the row clicks. The date fields and buttons open a
 * DatePicker that writes into the field. generate sends the request asynchronously, and its
 * callback sets items and calls attachAdapter, which hides the form and shows either the list or
 * the empty view. showForm brings the form back.
 */
package com.mob.slworld.ui.activity.report;

import android.content.Intent;
import android.net.Uri;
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
import com.mob.slworld.RecyclerItemClickListener;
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

public class ReportReceipt extends Fragment{
    @InjectView(R.id.report_struk_date_start) EditText start_txt;
    @InjectView(R.id.report_struk_date_end) EditText end_txt;
    @InjectView(R.id.report_struk_type) Spinner type_spinner;
    @InjectView(R.id.form_report_receipt) carbon.widget.LinearLayout form;
    @InjectView(R.id.show_form_struk) Button show_form;
    @InjectView(R.id.recyclerReportStruk) RecyclerView recyclerView;
    @InjectView(R.id.emptyStruk) LinearLayout emptyView;


    /**
     * Null until the first successful response and replaced by each later one; the row-click
     * listener indexes into it by adapter position.
     */
    List<ReportData> items;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_report_receipt, container, false);
        ButterKnife.inject(this, rootView);

        // Both dates default to today in year/month/day form with slashes, so generate can run
        // without the user picking a date.
        start_txt.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
        end_txt.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
        // Index 0 is Topup and index 1 is Bill; generate sends the index plus one, so Topup
        // becomes 1 and Bill becomes 2.
        final String[] type = {"Topup","Bill"};


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        Auth me = Auth.getInstance();
                        String req_url;
                        // Assumes items still holds the list the adapter was built from, since
                        // position comes from the adapter.
                        String code = items.get(position).getTrId();
                        // numeric ids are top-up receipts, anything else is a bill receipt
                        try {
                            // An id such as "1234" parses and builds a topup URL, while "INV12"
                            // throws and falls through to the bills URL; a numeric id with leading
                            // zeros such as "007" is written as 7.
                            int num = Integer.parseInt(code);
                            req_url = Global.BASE_URL + "file/receipt/topup/" + num + "?token=" + me.getToken();
                        } catch (NumberFormatException e) {
                            req_url = Global.BASE_URL + "file/receipt/bills/" + code + "?token=" + me.getToken();
                        }
                        // ACTION_VIEW on this URI hands the receipt to whatever app handles the
                        // link; the token travels as a query parameter.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(req_url));
                        startActivity(browserIntent);
                    }
                    @Override public void onItemLongClick(View view, int position) {
                    }
                })
        );

        type_spinner.setItems(type);



        return rootView;
    }


    @OnClick(R.id.report_struk_date_start)
    public void selectTxtStart(){
        selectStart();
    }
    @OnClick(R.id.buttonDateBegin)
    public void selectStart() {
        // Each call creates a fresh picker bound to start_txt, and the end picker below uses the
        // same fragment tag.
        DatePicker selectDate = new DatePicker();
        selectDate.setTextField(start_txt);
        selectDate.show(getChildFragmentManager(), "datePicker");
    }

    @OnClick(R.id.report_struk_date_end)
    public void selectTxtEnd(){
        selectEnd();
    }
    @OnClick(R.id.buttonDateEnd)
    public void selectEnd(){
        DatePicker selectDate = new DatePicker();
        selectDate.setTextField(end_txt);
        selectDate.show(getChildFragmentManager(), "datePicker");
    }


    @OnClick(R.id.generate_report_struk)
    public void generate(){

        Auth me = Auth.getInstance();
        final String auth_token = me.getToken();
        final String start = start_txt.getText().toString();
        final String end = end_txt.getText().toString();
        // type can be 0 or less only when the spinner reports an index below 0, so the check below
        // catches a missing selection.
        final int type = type_spinner.getSelectedIndex()+1;

        // matches("") is true only for an empty string, so whitespace-only dates still pass.
        if(start.matches("") || end.matches("") || type <= 0) {
            Global.showShortToast(getContext(), R.string.warn_all);
            return;
        }

        // The dialog is kept in Global.dialogProgress so both callbacks can dismiss it.
        Global.showIndeterminateProgressDialog(getContext(), true, R.string.process, R.string.please_wait);
        ReportTransaksi form_body = new ReportTransaksi (start, end, type, null, Global.LOCALE);
        ApiService client = ServiceGenerator.createService(ApiService.class, auth_token, getContext());
        Call<ReportResponse> call = client.reportStruk(form_body);
        call.enqueue(new Callback<ReportResponse>() {
            @Override
            public void onResponse(Response<ReportResponse> response, Retrofit retrofit) {
                // The dialog is dismissed before the isAdded check, so it does not linger when the
                // fragment has been detached meanwhile.
                Global.dialogProgress.dismiss();
                // Stops here when detached, because the steps below need the fragment's context,
                // resources and view.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccess()) {
                    ReportResponse callback = response.body();
                    // If there is no success body, items keeps its previous value, so
                    // attachAdapter afterwards shows the old list or the empty view.
                    if (callback.getSuccess() != null) {
                        items = callback.getSuccess().getData();
                    } else {
                        String message = callback.getError().getMessage().getWarning();
                        String title = getString(R.string.failed);
                        Global.simpleAlert(getActivity(), title, message, null);
                    }
                    attachAdapter();
                } else {
                    // 404 and 503 are treated as connection problems with a retry offer; any other
                    // failing status, for example 401 or 500, logs the user out.
                    if (response.raw().code() == 404 || response.raw().code() == 503) {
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
                // attachAdapter is not called on a transport failure, so the form stays visible
                // for another attempt.
                Global.dialogProgress.dismiss();
                if (!isAdded()) {
                    return;
                }
                retrySnackbar(R.string.connection_error);
            }
        });
    }

    /**
     * Switches from the form to the show-form button on every call, then picks the list or the
     * empty view by whether items has entries.
     */
    public void attachAdapter(){
        show_form.setVisibility(View.VISIBLE);
        form.setVisibility(View.GONE);

        if(items == null || items.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // A new adapter is built on each call, with the same list the click listener reads.
            recyclerView.setAdapter(new ReportTransaksiAdapter(items, R.layout.row_card, getContext()));
        }
    }

    public void retrySnackbar(@StringRes int text){
        Snackbar
                .make(getView().findViewById(R.id.report_layout_struk), text, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry reruns generate, which reads the current field values rather
                        // than those of the failed request.
                        generate();
                    }
                }).show();
    }


    /**
     * Undoes the first two steps of attachAdapter, so the user can change the range and generate
     * again.
     */
    @OnClick(R.id.show_form_struk)
    public void showForm(){
        show_form.setVisibility(View.GONE);
        form.setVisibility(View.VISIBLE);
    }

}
