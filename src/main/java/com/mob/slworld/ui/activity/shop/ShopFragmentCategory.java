/*
 * Lists shop categories in a scroll-observable RecyclerView. onCreateView inflates the layout,
 * looks up the progress bar, empty panel and list, and starts the category request. When the host
 * activity implements ObservableScrollViewCallbacks, it also forwards scroll events to the host
 * and can jump to an initial position. getCategory puts the three views into a loading state, and
 * the Retrofit callback then shows either the list or the empty panel. The retry view calls
 * getCategory again through the generated injector, so the views must already be looked up before
 * the first call.
 */
package com.mob.slworld.ui.activity.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import carbon.widget.LinearLayout;
import carbon.widget.ProgressBar;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.mob.slworld.R;
import com.mob.slworld.app.Global;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.rest.model.ShopResponse;
import com.mob.slworld.ui.adapter.ShopCategoryAdapter;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class  ShopFragmentCategory extends Fragment {

    ObservableRecyclerView recyclerView;
    ProgressBar progressBar;
    LinearLayout emptyView;

    /**
     * Argument key holding a list position to scroll to once the first layout completes. Defaults
     * to 0 when present without a value.
     */
    public static final String ARG_INITIAL_POSITION = "ARG_INITIAL_POSITION";
    private final String _TAG = "SHOP CATEGORY";
    /**
     * Created in onCreateView and passed to every adapter that getCategory builds.
     */
    View headerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shop_fragment_tab_category, container, false);
        // ButterKnife only wires the retry click here. The other three views are looked up by hand
        // below, before getCategory uses them.
        ButterKnife.inject(this, rootView);

        final Activity parentActivity = getActivity();

        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        emptyView = (LinearLayout) rootView.findViewById(R.id.empty_collection);
        recyclerView = (ObservableRecyclerView) rootView.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(parentActivity));
        recyclerView.setHasFixedSize(false);

        // Header view used as top padding so the Toolbar doesn't overlap the first item
        headerView = LayoutInflater.from(parentActivity).inflate(R.layout.padding, null);

        //START INTERFACE CODE
        getCategory();

        // Scroll to the specified offset after layout
        Bundle args = getArguments();
        // Scroll wiring happens only when the host implements the callbacks interface. Otherwise
        // the list scrolls without reporting to the activity.
        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            if (args != null && args.containsKey(ARG_INITIAL_POSITION)) {
                final int initialPosition = args.getInt(ARG_INITIAL_POSITION, 0);
                // Deferred until the next global layout, so the list has been laid out by the time
                // it scrolls to the position.
                ScrollUtils.addOnGlobalLayoutListener(recyclerView, new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollVerticallyToPosition(initialPosition);
                    }
                });
            }

            // TouchInterceptionViewGroup should be a parent view other than ViewPager.
            recyclerView.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(R.id.root));
            // The cast is guarded by the instanceof check above.
            recyclerView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }

        return rootView;
    }

    @OnClick(R.id.shop_retry)
    public void getCategory(){
        // Enters the loading state, where only the progress bar is visible until a callback runs.
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        ApiService client = ServiceGenerator.createService(ApiService.class);
        final Call<ShopResponse> call = client.shopCategory();
        call.enqueue(new Callback<ShopResponse>() {
            @Override
            public void onResponse(Response<ShopResponse> response, Retrofit retrofit) {
                // isAdded() is false once the fragment is detached. A late response is then
                // dropped instead of touching the views or asking for a context.
                if (!isAdded()) {
                    return;
                }
                if(response.isSuccess()){
                    //success
                    ShopResponse collection = response.body();
                    recyclerView.setVisibility(View.VISIBLE);
                    // A new adapter is built on each successful load, so a retry replaces the list
                    // contents rather than appending to them.
                    recyclerView.setAdapter(new ShopCategoryAdapter(ShopFragmentCategory.this.getContext(), collection.getCategories(), headerView));//generate recyclerview
                }else{
                    //request succeeded with error code
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                // The progress bar is hidden on both the success and error-code branches.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable t) {
                //unexpected failure
                Log.d(_TAG, String.valueOf(t.getLocalizedMessage()));
                // The failure is logged before this check, so it is recorded even when the
                // fragment has already been detached.
                if (!isAdded()) {
                    return;
                }
                Global.showShortToast(ShopFragmentCategory.this.getActivity(), R.string.shop_unable_load);
                emptyView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }
}
