/*
 * Loads the logged-in user's notifications when the screen is created and lists them as cards, or
 * shows an empty view instead. getNotification sends the request with the stored token, and its
 * callback fills items and then calls attachAdapter, which picks the list or the empty view.
 * Network failures and 404/503 replies show a lasting snackbar whose retry action calls
 * getNotification again. Any other failed status logs the user out and asks them to log in.
 */
package com.mob.slworld.ui.activity.notification;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.mob.slworld.R;
import com.mob.slworld.app.Auth;
import com.mob.slworld.app.Global;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.rest.model.NotifData;
import com.mob.slworld.rest.model.NotifResponse;
import com.mob.slworld.ui.adapter.NotificationAdapter;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The user's notifications, broadcast and personal, as cards.
 */
public class NotificationActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    View emptyView;
    /**
     * This is the last list from the server. It stays null until a successful reply carries data,
     * and it keeps the previous list when a later reply is an error.
     */
    List<NotifData> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.action_notification);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerNotif);
        emptyView = findViewById(R.id.emptyNotif);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        getNotification();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void getNotification() {
        ApiService client = ServiceGenerator.createService(ApiService.class, Auth.getInstance().getToken(), this);
        Call<NotifResponse> call = client.notifikasi(null);
        call.enqueue(new Callback<NotifResponse>() {
            @Override
            public void onResponse(Response<NotifResponse> response, Retrofit retrofitInstance) {
                if(response.isSuccess()) {
                    NotifResponse callback = response.body();
                    if(callback.getSuccess() != null){
                        items = callback.getSuccess().getData();
                    }else{
                        // A body without success is read as an error that carries a warning
                        // message. The message is shown in an alert, and the list is still redrawn
                        // below.
                        String message = callback.getError().getMessage().getWarning();
                        Global.simpleAlert(NotificationActivity.this, getString(R.string.failed), message, null);
                    }
                    attachAdapter();
                }else{
                    // Only 404 and 503 count as connection trouble: the user gets a retry snackbar
                    // and any items already held are shown. Every other status, for example 401,
                    // is handled as an ended session.
                    if(response.raw().code() == 404 || response.raw().code() == 503){
                        snackbarRetry(R.string.connection_error);
                        attachAdapter();
                    }else {
                        Global.logout(NotificationActivity.this);
                        String message = "Invalid Session, " + getString(R.string.please_login_again);
                        Global.simpleAlert(NotificationActivity.this, getString(R.string.not_authorized), message, "LOGIN");
                    }
                }
            }
            @Override
            public void onFailure(Throwable t) {
                // attachAdapter is not called here, so the list and the empty view stay as they
                // were.
                snackbarRetry(R.string.connection_error);
            }
        });
    }

    public void attachAdapter() {
        // A null list means no successful reply has arrived yet.
        if (items == null || items.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // A new adapter is built on each call, so a retry that succeeds replaces the whole
            // list.
            recyclerView.setAdapter(new NotificationAdapter(items, R.layout.row_card, this));
        }
    }

    public void snackbarRetry(@StringRes int text) {
        // The snackbar stays until it is dismissed or its action is tapped. Each tap starts a
        // fresh request, and a repeat failure shows another snackbar.
        Snackbar.make(findViewById(R.id.notif_layout), text, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getNotification();
                    }
                }).show();
    }
}
