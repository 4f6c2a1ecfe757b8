/*
 * Shows the detail of one shop order. The order id arrives as the "order" intent extra,
 * getOrderDetail fetches the report for it asynchronously, and attachAdapter fills the summary
 * text views and the product list from the reply. The first entry of the returned list supplies
 * the order, shipping and notes text, while the whole list feeds both the RecyclerView adapter and
 * the item click handler through the shared items field. A 404, a 503 or a network failure shows a
 * retry snackbar that repeats the fetch with the stored id_order; any other failed HTTP status
 * logs the user out.
 */
package com.mob.slworld.ui.activity.report;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import carbon.widget.ProgressBar;
import carbon.widget.RecyclerView;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mob.slworld.R;
import com.mob.slworld.RecyclerItemClickListener;
import com.mob.slworld.app.Auth;
import com.mob.slworld.app.Global;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.rest.model.ReportData;
import com.mob.slworld.rest.model.ReportResponse;
import com.mob.slworld.ui.activity.shop.ShopDetail;
import com.mob.slworld.ui.activity.shop.ShopSearch;
import com.mob.slworld.ui.adapter.ReportShopDetailAdapter;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ReportShopDetail extends AppCompatActivity {
    @InjectView(R.id.recyclerItem)
    RecyclerView recyclerView;
    @InjectView(R.id.progress)
    ProgressBar loadingWeb;
    /**
     * Set only by a successful reply that carries data. It stays null until then and keeps its
     * last value when a later call fails, and attachAdapter reads it to choose between the list
     * and the empty view.
     */
    List<ReportData> items;
    @InjectView(R.id.empty_view)
    LinearLayout emptyView;
    @InjectView(R.id.orderValue)
    TextView orderValue;
    @InjectView(R.id.shippingValue)
    TextView shippingValue;
    @InjectView(R.id.notesValue)
    TextView notesValue;

    /**
     * Stored so the retry snackbar can request the same order again.
     */
    Integer id_order = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_shop_detail);
        ButterKnife.inject(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.report_shop);

        // The progress indicator stays visible until the first response or failure comes back.
        loadingWeb.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    // position indexes items, the same list handed to the adapter, so a tap opens
                    // ShopDetail for that row's id_product. Rows exist only after attachAdapter
                    // has set an adapter built from items.
                    @Override public void onItemClick(View view, int position) {
                        Intent detail = new Intent(ReportShopDetail.this, ShopDetail.class);
                        detail.putExtra("id_product", items.get(position).getIdProduct());
                        startActivity(detail);
                    }

                    @Override public void onItemLongClick(View view, int position) {
                    }
                })
        );

        // Reads the order id as an int extra and starts the fetch; the result arrives later
        // through the Retrofit callback.
        id_order = getIntent().getExtras().getInt("order");
        getOrderDetail(id_order);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        IconicsDrawable searchIcon = new IconicsDrawable(this, GoogleMaterial.Icon.gmd_search).color(Color.WHITE);
        menu.findItem(R.id.action_search).setIcon(searchIcon.actionBar());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean result;

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            // Opening search also finishes this screen, so pressing Back on the search page does
            // not return to this order.
            case R.id.action_search:
                Intent search = new Intent(this,ShopSearch.class);
                startActivity(search);
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Builds a client from the current Auth token on every call, so a retry uses whatever token is
     * current at that moment.
     */
    public void getOrderDetail(Integer orderId) {
        Auth me = Auth.getInstance();
        String auth_token = me.getToken();
        ApiService client = ServiceGenerator.createService(ApiService.class, auth_token, this);
        Call<ReportResponse> call = client.listShopDetail(orderId);
        call.enqueue(new Callback<ReportResponse>() {
            @Override
            public void onResponse(Response<ReportResponse> response, Retrofit retrofitInstance) {
                // Hidden before any branching, and likewise in onFailure, so the indicator stops
                // whatever the outcome.
                loadingWeb.setVisibility(View.GONE);

                if(response.isSuccess()) {
                    ReportResponse callback = response.body();

                    // A successful HTTP reply can still carry an error object instead of data. In
                    // that case a failure alert shows its warning text and items is left
                    // unchanged, so on a first load attachAdapter shows the empty view.
                    if(callback.getSuccess() != null){
                        items = callback.getSuccess().getData();
                    }else{
                        String title = getString(R.string.failed);
                        String message = callback.getError().getMessage().getWarning();
                        Global.simpleAlert(ReportShopDetail.this, title, message, null);
                    }

                    attachAdapter();
                }else{
                    // Only 404 and 503 count as retryable connection trouble. Every other
                    // unsuccessful code, such as 401 or 500, is handled as an invalid session: the
                    // user is logged out and the list is not refreshed.
                    if(response.raw().code() == 404 || response.raw().code() == 503){
                        snackbarRetry(R.string.connection_error);
                        attachAdapter();
                    }else {
                        Global.logout(ReportShopDetail.this);
                        String message = "Invalid Session, " + getString(R.string.please_login_again);
                        Global.simpleAlert(ReportShopDetail.this, getString(R.string.not_authorized), message, "LOGIN");
                    }
                }
            }
            @Override
            public void onFailure(Throwable t) {
                loadingWeb.setVisibility(View.GONE);
                // A network-level failure gets the same retry snackbar and list refresh as a 404
                // or 503.
                snackbarRetry(R.string.connection_error);
                attachAdapter();
            }
        });
    }

    public void attachAdapter() {
        // Both branches set the visibility of the list and of the empty view, so exactly one of
        // them shows, whatever the previous state was.
        if (items == null || items.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

        } else {

            // Shipping cost is the difference between the grand total and the payment total
            Integer ship = Integer.parseInt(items.get(0).getGrandTotal()) - Integer.parseInt(items.get(0).getTotalPayment());

            // The summary comes only from the first entry, while every entry, the first included,
            // becomes a row in the adapter.
            String contentOrder = "No Order : " + items.get(0).getIdOrder()
                    + "\nDate : " + items.get(0).getDateOrder()
                    + "\nTotal : " + Global.setPriceTag(items.get(0).getTotalPayment())
                    + "\nGrand Total : " + Global.setPriceTag(items.get(0).getGrandTotal());

            // ship feeds this line. For example, a grand total of "150000" and a total payment of
            // "140000" give 10000, which is passed back to setPriceTag as the string "10000".
            String contentShipping = "Shipping Address : " + items.get(0).getShippingAddress()
                    + "\nShipping Cost : " + Global.setPriceTag(String.valueOf(ship))
                    + "\nResi : " + items.get(0).getResi();

            orderValue.setText(contentOrder);
            shippingValue.setText(contentShipping);
            notesValue.setText(items.get(0).getNotes());

            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            recyclerView.setAdapter(new ReportShopDetailAdapter(items));
        }
    }

    public void snackbarRetry(@StringRes int text) {
        // The snackbar is indefinite, so it stays in notif_layout until it is dismissed or its
        // retry action runs getOrderDetail again with the stored id_order.
        Snackbar.make(findViewById(R.id.notif_layout), text, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(id_order);
                    }
                }).show();
    }
}
