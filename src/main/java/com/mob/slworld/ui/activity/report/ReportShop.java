/*
 * Lists the user's shop orders from the API with a total count, supports pull-to-refresh, and
 * opens ReportShopDetail for a tapped order. onCreateView binds the views, sends users without a
 * valid auth check to LoginActivity, and wires refresh and row clicks. onStart loads the list when
 * authenticated. getListShop's callback stores items and the total, then calls attachAdapter to
 * switch between the list and the empty view. items is shared by that callback and the row-click
 * listener.
 */
package com.mob.slworld.ui.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import carbon.widget.ProgressBar;
import carbon.widget.RecyclerView;
import carbon.widget.TextView;

import com.mob.slworld.R;
import com.mob.slworld.RecyclerItemClickListener;
import com.mob.slworld.app.Auth;
import com.mob.slworld.app.Global;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.rest.model.BasicResponse;
import com.mob.slworld.rest.model.ShopOrder;
import com.mob.slworld.ui.activity.user.LoginActivity;
import com.mob.slworld.ui.adapter.ReportShopAdapter;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ReportShop extends Fragment {

    /**
     * Null until the first successful load and replaced by each later one; row clicks index into
     * it by adapter position.
     */
    List<ShopOrder> items;
    @InjectView(R.id.list_agent) RecyclerView recyclerView;
    @InjectView(R.id.progress) ProgressBar loadingWeb;
    @InjectView(R.id.empty_view) LinearLayout emptyView;
    @InjectView(R.id.activity_main_swipe_refresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.totalValue) TextView total;


    public static ReportShop newInstance() {
        return new ReportShop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_report_shop, container, false);
        ButterKnife.inject(this, rootView);

        // Starting LoginActivity does not end this method, so view setup continues; loading is
        // gated separately by the auth check in onStart.
        if (!Auth.getInstance().getAuthCheck()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            getContext().startActivity(intent);
        }

        // The refresh spinner cycles through these three colors.
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.md_amber_500, R.color.md_green_500, R.color.carbon_blue_500);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the list; both callbacks stop the refresh indicator.
                getListShop();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent detail = new Intent(getActivity(), ReportShopDetail.class);
                        // The detail screen receives the tapped order's id under the "order"
                        // extra.
                        detail.putExtra("order", items.get(position).getIdOrder());
                        getActivity().startActivity(detail);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                })
        );


        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment starts again, for example after returning from the
        // detail screen, so the list reloads each time.
        if(Auth.getInstance().getAuthCheck()) {
            loadingWeb.setVisibility(View.VISIBLE);
            getListShop();
        }
    }

    public void getListShop(){

        Auth me = Auth.getInstance();
        final String auth_token = me.getToken();

        // The total is reset before the request so a stale count is not shown; on success it
        // becomes, for example, "5 Order", and otherwise it stays "0".
        total.setText("0");
        ApiService client = ServiceGenerator.createService(ApiService.class, auth_token, getContext());
        Call<BasicResponse> call = client.listShop();
        call.enqueue(new Callback<BasicResponse>() {
            @Override
            public void onResponse(Response<BasicResponse> response, Retrofit retrofit) {
                // Both loading indicators are cleared before the isAdded check, so they stop even
                // if the fragment is no longer attached.
                mSwipeRefreshLayout.setRefreshing(false);
                loadingWeb.setVisibility(View.GONE);
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccess()) {
                    BasicResponse callback = response.body();
                    // When there is no success body, items keeps its previous value, and
                    // attachAdapter below shows that older list.
                    if (callback.getSuccess() != null) {
                        items = callback.getSuccess().getData().getOrder();
                        total.setText(callback.getSuccess().getData().getTotal() + " Order");
                    }else {
                        String message = callback.getError().getMessage().getWarning();
                        String title = getString(R.string.failed);
                        Global.simpleAlert(getContext(), title, message, null);
                    }

                    attachAdapter();
                }else {
                    // 404 and 503 get a retry snackbar; any other failing status logs the user out
                    // and asks them to sign in again.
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
                mSwipeRefreshLayout.setRefreshing(false);
                loadingWeb.setVisibility(View.GONE);
                if (!isAdded()) {
                    return;
                }
                retrySnackbar(R.string.connection_error);
            }
        });
    }

    /**
     * Unlike the receipt report there is no form to hide; this only chooses between the list and
     * the empty view.
     */
    public void attachAdapter(){
        if(items == null || items.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            recyclerView.setAdapter(new ReportShopAdapter(items, getContext()));
        }
    }

    /**
     * The snackbar is indefinite and anchored on the fragment's root view until the user acts on
     * it.
     */
    public void retrySnackbar(@StringRes int text){
        Snackbar
            .make(getView(), text, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry reruns getListShop, which also resets the total to "0" while the
                    // request runs.
                    getListShop();
                }
            }).show();
    }
}
