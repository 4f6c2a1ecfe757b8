/*
 * Fetches the agent list as soon as its view is built and shows it in a vertical RecyclerView, or
 * an empty view when there is nothing to show. The request runs asynchronously, and its callback
 * stores the rows in items before calling attachAdapter. Connection failures and 404/503 replies
 * offer a retry snackbar that restarts getListAgent, while other error statuses log the user out.
 */
package com.mob.slworld.ui.activity.report;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mob.slworld.R;
import com.mob.slworld.app.Auth;
import com.mob.slworld.app.Global;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.rest.model.PricelistData;
import com.mob.slworld.rest.model.PricelistResponse;
import com.mob.slworld.ui.adapter.ReportAgentAdapter;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Lists the agents registered under the logged-in user (categories 2 and 3).
 */
public class ReportAgent extends Fragment {
    RecyclerView recyclerView;
    View emptyView;
    /**
     * The rows are PricelistData, the type the listAgent call returns. The field is null until the
     * first successful reply.
     */
    List<PricelistData> items;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_report_agent, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerAgent);
        emptyView = rootView.findViewById(R.id.emptyAgent);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // This call sits in onCreateView, so each time the view is rebuilt, for example when the
        // pager recreates this tab, the list is fetched again.
        getListAgent();
        return rootView;
    }

    public void getListAgent() {
        ApiService client = ServiceGenerator.createService(ApiService.class, Auth.getInstance().getToken(), getContext());
        Call<PricelistResponse> call = client.listAgent();
        call.enqueue(new Callback<PricelistResponse>() {
            @Override
            public void onResponse(Response<PricelistResponse> response, Retrofit retrofitInstance) {
                // The reply can arrive after the fragment has left its activity. getString and
                // getActivity would then fail, so the reply is dropped.
                if (!isAdded()) {
                    return;
                }
                if(response.isSuccess()) {
                    PricelistResponse callback = response.body();
                    if(callback.getSuccess() != null){
                        items = callback.getSuccess().getData();
                    }else{
                        // A body without success is expected to carry an error warning, which is
                        // shown as an alert. attachAdapter still runs and shows the earlier items
                        // or the empty view.
                        String message = callback.getError().getMessage().getWarning();
                        Global.simpleAlert(getActivity(), getString(R.string.failed), message, null);
                    }
                    attachAdapter();
                }else{
                    // 404 and 503 are treated as connection trouble and keep the user logged in.
                    // Any other status, for example 401 or 500, ends the session below.
                    if(response.raw().code() == 404 || response.raw().code() == 503){
                        retrySnackbar(R.string.connection_error);
                        attachAdapter();
                    }else {
                        // Logs out through Global first; the alert marked LOGIN then asks the user
                        // to sign in again.
                        Global.logout(getContext());
                        String message = "Invalid Session, " + getString(R.string.please_login_again);
                        Global.simpleAlert(getContext(), getString(R.string.not_authorized), message, "LOGIN");
                    }
                }
            }
            @Override
            public void onFailure(Throwable t) {
                // This uses the same guard as onResponse, because getView would return null once
                // the fragment is gone.
                if (!isAdded()) {
                    return;
                }
                retrySnackbar(R.string.connection_error);
            }
        });
    }

    public void attachAdapter() {
        // The empty view is shown for a null list and for an empty list alike.
        if (items == null || items.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            recyclerView.setAdapter(new ReportAgentAdapter(items));
        }
    }

    public void retrySnackbar(@StringRes int text) {
        // The snackbar is anchored to the fragment's root view and stays until dismissed. Its
        // retry action runs the whole request again.
        Snackbar.make(getView(), text, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getListAgent();
                    }
                }).show();
    }
}
