/*
 * Shows a banner header above a grid of shop products and loads the products from the server one
 * page at a time. onCreate reads the intent extras, builds the header and the grid, and loads page
 * 1. loadPage picks one of three endpoints from useQuery and isCollection, appends the page to
 * shopItem and tells the adapter which positions are new. Once page 1 has arrived, an
 * EndlessRecyclerViewScrollListener is attached, and each of its onLoadMore calls comes back into
 * loadPage with the next page number. The progress bar and the empty view are toggled around every
 * request.
 */
package com.mob.slworld.ui.activity.shop;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.mob.slworld.R;
import com.mob.slworld.app.Global;
import com.mob.slworld.app.PicassoView;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.rest.model.ShopItemDetail;
import com.mob.slworld.rest.model.ShopResponse;
import com.mob.slworld.ui.adapter.ShopPaginationImageAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * A collection's products in pages under its banner. Extras: "url_key", "title", and from a
 * highlight also "use_query" (1: url_key is a request path), "is_collection" (0: url_key names a
 * category; without it a collection) and "banner" (image path).
 */
public class ShopCollectionImage extends BaseShopActivity {

    private final String _TAG = "SHOP COLLECTION IMAGE";

    /**
     * Backing list shared with the adapter, which shows it after the header; loadPage only ever
     * appends to it.
     */
    List<ShopItemDetail> shopItem = new ArrayList<>();
    ShopPaginationImageAdapter adapter;
    GridLayoutManager manager;
    RecyclerView recyclerView;
    View progressBar;
    View emptyView;
    String urlKey;
    int useQuery;
    int isCollection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_collection_image);
        buildToolbar(getIntent().getStringExtra("title"));
        urlKey = getIntent().getStringExtra("url_key");
        useQuery = getIntent().getIntExtra("use_query", 0);
        isCollection = getIntent().getIntExtra("is_collection", 1);
        progressBar = findViewById(R.id.progress);
        emptyView = findViewById(R.id.empty_collection);

        // The banner heads the grid; without one the header stays empty.
        View header = LayoutInflater.from(this).inflate(R.layout.shop_collection_header, null);
        PicassoView banner = (PicassoView) header.findViewById(R.id.collection_banner);
        String image = getIntent().getStringExtra("banner");
        if (image != null && !image.isEmpty()) {
            Picasso.with(this).load(Global.BASE_URL + image).error(R.drawable.no_image_available).into((Target) banner);
        } else {
            banner.setVisibility(View.GONE);
        }

        // Columns as in ShopFragmentCollection: phone 2, tablet 4, one more in landscape.
        int columns = (getResources().getBoolean(R.bool.md_is_tablet) ? 4 : 2) + (getResources().getBoolean(R.bool.isLandscape) ? 1 : 0);
        // For example, a tablet in landscape gets 4 + 1 = 5 columns.
        manager = new GridLayoutManager(this, columns);
        adapter = new ShopPaginationImageAdapter(this, shopItem, header);
        // The header is given every column so it spans the full width, while each product takes
        // one column.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isHeader(position) ? manager.getSpanCount() : 1;
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // Only page 1 is loaded here; later pages come from the scroll listener attached after it
        // arrives.
        loadPage(1);
    }

    /**
     * Shown with the empty view when nothing could be loaded.
     */
    public void retry(View view) {
        loadPage(1);
    }

    private void loadPage(final int page) {
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        // The page number is sent as a string under the key page, and the same map goes to all
        // three endpoints.
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        ApiService client = ServiceGenerator.createService(ApiService.class);
        Call<ShopResponse> call;
        // use_query is checked first, so a request path wins over is_collection; is_collection 0
        // picks the sub-category endpoint.
        if (useQuery == 1) {
            call = client.shopCollectionByUrl(urlKey, data);
        } else if (isCollection == 1) {
            call = client.shopCollection(urlKey, data);
        } else {
            call = client.shopSubCategory(urlKey, data);
        }

        call.enqueue(new Callback<ShopResponse>() {
            @Override
            public void onResponse(Response<ShopResponse> response, Retrofit retrofit) {
                if (response.isSuccess()) {
                    ShopResponse shopResponse = response.body();
                    // The page is read from the collection part when isCollection is 1 and from
                    // the category part otherwise, whichever endpoint was called.
                    List<ShopItemDetail> items = (isCollection == 1 ? shopResponse.getCollection().getPagination() : shopResponse.getCategory().getPagination()).getData();
                    // The header takes position 0, so the count before adding is where the page starts.
                    int start = adapter.getItemCount();
                    shopItem.addAll(items);
                    // For example, after a first page of 20 products the adapter holds 21
                    // positions, so a second page of 20 is announced at positions 21 to 40.
                    adapter.notifyItemRangeInserted(start, items.size());
                    // The header alone would pass for a loaded page, so the next pages are asked
                    // for once page 1 is in.
                    if (page == 1) {
                        // Clearing first keeps a reloaded page 1 from leaving two listeners that
                        // would each ask for the next pages.
                        recyclerView.clearOnScrollListeners();
                        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(manager) {
                            @Override
                            public void onLoadMore(int nextPage, int totalItemsCount) {
                                loadPage(nextPage);
                            }
                        });
                    }
                }
                // A non-success status adds nothing and shows no message; the empty view appears
                // only if nothing was loaded before.
                emptyView.setVisibility(shopItem.isEmpty() ? View.VISIBLE : View.GONE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable t) {
                Log.d(_TAG, String.valueOf(t.getLocalizedMessage()));
                // A failed later page keeps the products already shown and only shows a toast; the
                // empty view appears only if the list is still empty.
                Global.showShortToast(ShopCollectionImage.this, R.string.shop_unable_load);
                emptyView.setVisibility(shopItem.isEmpty() ? View.VISIBLE : View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
