package com.mob.slworld.ui.activity.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import carbon.widget.LinearLayout;
import carbon.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.mob.slworld.R;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.rest.model.ShopItemDetail;
import com.mob.slworld.rest.model.ShopResponse;
import com.mob.slworld.ui.adapter.ShopPaginationAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * *****************************************
 * Pagination variant, loading data from the source given by the fragment argument.
 * Shows the items in a grid.
 * ***************************************
 **/

public class ShopFragmentCollection extends Fragment {

    /**
     * Log tag for the notify trace and the failure log of this fragment.
     */
    private final String _TAG = "SHOP COLLECTION";

    @InjectView(R.id.recycler)
    ObservableRecyclerView recyclerView;

    @InjectView(R.id.progress_search)
    TextView progressBar;

    @InjectView(R.id.empty_collection_search)
    LinearLayout emptyView;

    /**
     * Kept as a field because the endless scroll listener has to watch the same manager that lays
     * out the grid.
     */
    GridLayoutManager manager;

    /**
     * Argument key for the sub-category url key. initCollection reads it on every page load, so
     * the fragment must be created with arguments.
     */
    public static final String URL_KEY = "ARG_URL_KEY";

    /**
     * Backing list handed to the adapter. Each page is appended here, and this class never clears
     * it.
     */
    List<ShopItemDetail> shopItem = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_fragment_collection, container, false);

        // Must run right after inflation, since the grid, progress text and empty view used below
        // are bound only here.
        ButterKnife.inject(this, view);

        final Activity parentActivity = getActivity();

        /** Settings for orientation **/
        if (getResources().getBoolean(R.bool.md_is_tablet)) {
            // Column count: a tablet gets 5 columns in landscape and 4 in portrait, and the phone
            // branch below gets 3 and 2.
            if (getResources().getBoolean(R.bool.isLandscape)) {
                /** Landscape Orientation and on Tablet **/
                manager = new GridLayoutManager(getActivity(), 5);
            } else {
                /** Normal Orientation and on Tablet **/
                manager = new GridLayoutManager(getActivity(), 4);
            }
        } else {
            if (getResources().getBoolean(R.bool.isLandscape)) {
                /** Landscape Orientation and on Phone **/
                manager = new GridLayoutManager(getActivity(), 3);
            } else {
                /** Normal Orientation and on Phone **/
                manager = new GridLayoutManager(getActivity(), 2);
            }
        }
        /** End Settings **/

        recyclerView.setLayoutManager(manager);
        // The adapter is given shopItem itself, so items added to that list are what it shows
        // after a notify.
        recyclerView.setAdapter(new ShopPaginationAdapter(getActivity(), shopItem));

        /** Starting page for pagination **/
        initCollection(1);

        /** call init again when user reach bottom end of grid list **/
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Later pages go through the same method, which keeps the loaded grid shown
                // until their response arrives.
                initCollection(page);
            }
        });


        // widget trigger scroll from parent activity
        recyclerView.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(R.id.container));
        // Scroll callbacks are forwarded only when the host activity implements them. Any other
        // host gets the grid without callbacks.
        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            recyclerView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }

        return view;
    }

    /**
     * ********************************************
     * Loads the given page of products for the category whose url key
     * was passed in the fragment arguments.
     * *********************************************
     */
    private void initCollection(int page) {
        // Every load, later pages included, starts by showing the progress text and hiding the
        // empty view, and the grid while it holds no items. The callbacks decide which one
        // returns.
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(shopItem.isEmpty() ? View.GONE : View.VISIBLE);

        // Null when the key is absent, and it is passed on to the service as is.
        String urlKey = getArguments().getString(URL_KEY, null);

        ApiService client = ServiceGenerator.createService(ApiService.class);

        Map<String, String> data = new HashMap<>();
        // The page goes in as a string, so page 3 is sent as "page" -> "3".
        data.put("page", String.valueOf(page));

        Call<ShopResponse> call = client.shopSubCategory(urlKey, data);

        call.enqueue(new Callback<ShopResponse>() {
            @Override
            public void onResponse(Response<ShopResponse> response, Retrofit retrofit) {

                if (response.isSuccess()) {
                    ShopResponse shopResponse = response.body();
                    int _total = shopResponse.getCategory().getPagination().getTotal();
                    // A total of zero shows the empty view and hides the grid, unless earlier
                    // pages are loaded.
                    if (_total > 0) {
                        // Appended, not replaced, so earlier pages stay in the grid.
                        int curSize = shopItem.size();
                        shopItem.addAll(shopResponse.getCategory().getPagination().getData());
                        recyclerView.setVisibility(View.VISIBLE);
                        ShopPaginationAdapter adapter = (ShopPaginationAdapter) recyclerView.getAdapter();
                        Log.d(_TAG, "Notify :" + curSize + " Item Size: " + shopItem.size());
                        adapter.notifyItemRangeInserted(curSize, shopItem.size() - curSize);

                    } else {
                        emptyView.setVisibility(shopItem.isEmpty() ? View.VISIBLE : View.GONE);
                        recyclerView.setVisibility(shopItem.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                } else {
                    // Any unsuccessful response is shown the same way as an empty category.
                    emptyView.setVisibility(shopItem.isEmpty() ? View.VISIBLE : View.GONE);
                    recyclerView.setVisibility(shopItem.isEmpty() ? View.GONE : View.VISIBLE);
                }


                // Progress is hidden after both the success and the error branch.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable t) {
                Log.d(_TAG, String.valueOf(t.getLocalizedMessage()));
                // A failed request shows the empty view in place of the grid, unless earlier
                // pages are loaded: those stay shown.
                emptyView.setVisibility(shopItem.isEmpty() ? View.VISIBLE : View.GONE);
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(shopItem.isEmpty() ? View.GONE : View.VISIBLE);

            }
        });
    }

}
