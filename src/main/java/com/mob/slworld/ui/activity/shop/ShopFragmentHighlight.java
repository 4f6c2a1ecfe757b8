/*
 * Builds the shop's highlight tab: up to four highlight images, one long banner and a vertical
 * list of front collections, each filled from the server. onCreateView binds the views and calls
 * initFrontCollection, which starts the highlight request and the collection request side by side.
 * Their callbacks fill the views when the responses arrive, and each returns early once the
 * fragment is no longer added. The highlight response also stores its list in itemHighlight, which
 * onClick reads to send the chosen highlight's data to ShopCollectionImage. The retry button
 * reruns initFrontCollection, so both requests start again.
 */
package com.mob.slworld.ui.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import carbon.widget.CardView;
import carbon.widget.ImageView;
import carbon.widget.LinearLayout;
import carbon.widget.ProgressBar;
import carbon.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.mob.slworld.R;
import com.mob.slworld.app.Global;
import com.mob.slworld.app.PicassoView;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.rest.model.ShopBanner;
import com.mob.slworld.rest.model.ShopHighlight;
import com.mob.slworld.rest.model.ShopResponse;
import com.mob.slworld.ui.adapter.ShopCollectionAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * *************************************************
 * Fragment showing the shop highlights, the banner
 * and the front collection list, all loaded from the server.
 * *************************************************
 **/

public class ShopFragmentHighlight extends Fragment implements View.OnClickListener {

    private final String _TAG = "SHOP HIGHLIGHT";

    /**
     * Holds the front collection list; initFrontCollection gives it a new ShopCollectionAdapter on
     * each successful load, and the highlight callback treats a missing adapter as the sign that
     * no list has loaded yet.
     */
    @InjectView(R.id.shelf_collection)
    RecyclerView recyclerView;

    /**
     * Shown at the start of initFrontCollection; the collection callbacks hide it on every
     * outcome, and the highlight callback hides it when a response arrives but not on failure.
     */
    @InjectView(R.id.progress)
    ProgressBar progress;

    @InjectView(R.id.empty_collection_tv)
    LinearLayout empty_label;

    /**
     * The four highlight image slots; their numbers do not match the highlight order they show, so
     * showHighlights and onClick must keep the same pairing.
     */
    @InjectView(R.id.banner_one)
    ImageView banner_one;

    @InjectView(R.id.banner_two)
    ImageView banner_two;

    @InjectView(R.id.banner_three)
    ImageView banner_three;

    @InjectView(R.id.banner_four)
    ImageView banner_four;

    /**
     * CardViews wrapping the four images; for a non-empty list, showHighlights changes the
     * visibility only of wrappers whose order appears in it, so the others keep their layout
     * visibility.
     */
    @InjectView(R.id.banner_one_wrapper)
    CardView banner_one_wrapper;

    @InjectView(R.id.banner_two_wrapper)
    CardView banner_two_wrapper;

    @InjectView(R.id.banner_three_wrapper)
    CardView banner_three_wrapper;

    @InjectView(R.id.banner_four_wrapper)
    CardView banner_four_wrapper;

    @InjectView(R.id.layout_banner)
    LinearLayout layout_banner;

    @InjectView(R.id.banner_title)
    TextView banner_title;

    @InjectView(R.id.banner_image)
    PicassoView banner_image;

    @InjectView(R.id.banner_content)
    TextView banner_content;

    /**
     * Set in the highlight callback before showHighlights attaches any click listener, so a
     * banner click always finds it filled.
     */
    List<ShopHighlight> itemHighlight;

    /**
     * Argument key for an initial vertical scroll offset; onCreateView reads it only when the
     * parent activity implements ObservableScrollViewCallbacks.
     */
    public static final String ARG_SCROLL_Y = "ARG_SCROLL_Y";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = inflater.inflate(R.layout.shop_fragment_tab_highlight, container, false);
        ButterKnife.inject(this, rootView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        /** grabbed data from remote **/

        initFrontCollection();

        final Activity parentActivity = getActivity();
        final ObservableScrollView scrollView = (ObservableScrollView) rootView.findViewById(R.id.recycler);
        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            final Bundle args = getArguments();
            if (args != null && args.containsKey(ARG_SCROLL_Y)) {
                final int scrollY = args.getInt(ARG_SCROLL_Y, 0);
                // The scroll waits for the next global layout, since before layout the content has
                // no height and scrollTo could not reach the offset; a saved 300, for example, is
                // applied once the view has been measured.
                ScrollUtils.addOnGlobalLayoutListener(scrollView, new Runnable() {
                    @Override
                    public void run() {
                        // Restore Y from the arguments.
                        scrollView.scrollTo(0, scrollY);
                    }
                });
            }


            // widget trigger scroll from parent activity
            scrollView.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(R.id.root));
            // The parent activity receives this view's scroll events; this is set only when it
            // implements the callback interface, as checked above.
            scrollView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }


        return rootView;
    }

    /**
     * **************************************
     * grabbing highlight and banner data from server
     * and fills the views at the top of the recycler
     * *************************************
     */
    public void getHighlightFromRemote() {
        ApiService client = ServiceGenerator.createService(ApiService.class);
        Call<ShopResponse> call = client.shopHighlight();

        call.enqueue(new Callback<ShopResponse>() {
            @Override
            public void onResponse(Response<ShopResponse> response, Retrofit retrofit) {
                // isAdded is false once the fragment has been removed from its activity; returning
                // here keeps the callback from touching views or getActivity after that.
                if (!isAdded()) {
                    return;
                }

                if (response.isSuccess()) {

                    List<ShopHighlight> highlight = response.body().getHighlight();

                    List<ShopBanner> banner = response.body().getBanner();

                    itemHighlight = highlight;

                    showHighlights(highlight);

                    showBanner(banner);

                } else {

                    // An unsuccessful highlight response also hides the collection list, unless
                    // that list has already loaded.
                    if (recyclerView.getAdapter() == null) {
                        empty_label.setVisibility(View.VISIBLE);

                        recyclerView.setVisibility(View.GONE);
                    }

                }

                // Reached for any response, successful or not, so the progress hides even if the
                // collection request is still running.
                progress.setVisibility(View.GONE);
            }


            @Override
            public void onFailure(Throwable t) {
                // The failure is logged before the isAdded check, so it is recorded even for a
                // detached fragment; only the toast needs the activity.
                Log.d("SHOP", String.valueOf(t.getLocalizedMessage()));
                if (!isAdded()) {
                    return;
                }
                // A failed highlight request leaves the views as they are and only shows a short
                // message; the collection list is handled by its own request.
                Global.showShortToast(getActivity(), R.string.shop_unable_load);
            }
        });
    }

    /**
     * **************************************
     * this will inject data specifically for bannerHighlight
     * @param highlight => List<ShopHighlight>
     * *************************************
     */
    private void showHighlights(List<ShopHighlight> highlight) {
        // Each item is routed by its order value; orders outside 1 to 4 are skipped, and with
        // duplicate orders the later item wins because it loads into the same slot.
        if (!highlight.isEmpty()) {
            for (int i = 0; i < highlight.size(); i++) {
                ShopHighlight item = highlight.get(i);

                int order = item.getOrder();

                if (order == 1) {
                    // A null or empty image path hides this slot's wrapper; otherwise the image is
                    // loaded from BASE_URL plus the path, cropped to fill the view, with a
                    // fallback drawable on error.
                    if (item.getImage() != null && !item.getImage().isEmpty()) {
                        banner_one_wrapper.setVisibility(View.VISIBLE);
                        Picasso.with(getContext()).load(Global.BASE_URL + item.getImage()).fit().centerCrop().error(R.drawable.no_image_available).into(banner_one);
                        banner_one.setOnClickListener(this);
                    } else {
                        banner_one_wrapper.setVisibility(View.GONE);
                    }
                }

                if (order == 2) {
                    if (item.getImage() != null && !item.getImage().isEmpty()) {
                        banner_four_wrapper.setVisibility(View.VISIBLE);
                        Picasso.with(getContext()).load(Global.BASE_URL + item.getImage()).fit().centerCrop().error(R.drawable.no_image_available).into(banner_four);
                        banner_four.setOnClickListener(this);
                    } else {
                        banner_four_wrapper.setVisibility(View.GONE);
                    }
                }

                if (order == 3) {
                    if (item.getImage() != null && !item.getImage().isEmpty()) {
                        // Order 3 goes to banner_two and, below, order 4 to banner_three; onClick
                        // maps these views back to the same orders, so a change here must be
                        // matched there.
                        banner_two_wrapper.setVisibility(View.VISIBLE);
                        Picasso.with(getContext()).load(Global.BASE_URL + item.getImage()).fit().centerCrop().error(R.drawable.no_image_available).into(banner_two);
                        banner_two.setOnClickListener(this);
                    } else {
                        banner_two_wrapper.setVisibility(View.GONE);
                    }
                }

                if (order == 4) {
                    if (item.getImage() != null && !item.getImage().isEmpty()) {
                        banner_three_wrapper.setVisibility(View.VISIBLE);
                        Picasso.with(getContext()).load(Global.BASE_URL + item.getImage()).fit().centerCrop().error(R.drawable.no_image_available).into(banner_three);
                        banner_three.setOnClickListener(this);
                    } else {
                        banner_three_wrapper.setVisibility(View.GONE);
                    }
                }

            }
        } else {
            // disable all if empty
            banner_one_wrapper.setVisibility(View.GONE);
            banner_two_wrapper.setVisibility(View.GONE);
            banner_three_wrapper.setVisibility(View.GONE);
            banner_four_wrapper.setVisibility(View.GONE);
        }
    }

    /**
     * **************************************
     * this will inject data specifically for Banner ( A long heading with image )
     * @param banner => List<ShopBanner>
     * *************************************
     */
    private void showBanner(List<ShopBanner> banner) {
        if (!banner.isEmpty()) {
            ShopBanner mBanner = banner.get(0); // always take index 0
            banner_title.setText(mBanner.getTitle());
            if (mBanner.getImage() != null) {
                // The image is loaded without fit or crop into the PicassoView cast to Picasso's
                // Target, so that view handles the loaded bitmap itself.
                Picasso.with(getContext()).load(Global.BASE_URL + mBanner.getImage()).error(R.drawable.no_image_available).into((Target) banner_image);
            } else {
                banner_image.setVisibility(View.GONE);
            }

            if(mBanner.getDescription() != null) {
                // The description is parsed as HTML, so its tags become styled text rather than
                // showing as raw markup.
                banner_content.setText(Html.fromHtml(mBanner.getDescription()));
            } else {
                banner_content.setVisibility(View.GONE);
            }
        } else {
            // if empty, just disable section
            layout_banner.setVisibility(View.GONE);
        }
    }

    /**
     * **************************************
     * loads the highlights, then the front collection list
     * into the recycler; also used by the retry button
     * *************************************
     */
    @OnClick(R.id.shop_retry)
    public void initFrontCollection() {

        // The highlight request starts first and runs alongside the collection request; neither
        // waits for the other, and their callbacks may arrive in either order.
        getHighlightFromRemote();

        progress.setVisibility(View.VISIBLE);
        empty_label.setVisibility(View.GONE);
        // Only page 1 of the collections is requested; this list does not load further pages.
        Call<ShopResponse> call = ServiceGenerator.createService(ApiService.class).shopCollectionSlug(1);
        call.enqueue(new Callback<ShopResponse>() {
            @Override
            public void onResponse(Response<ShopResponse> response, Retrofit retrofit) {
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccess()) {
                    empty_label.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    ShopResponse shopResponse = response.body();
                    // A new adapter replaces any earlier one, so a retry redraws the list rather
                    // than adding to it.
                    recyclerView.setAdapter(new ShopCollectionAdapter(shopResponse.getCollectionArray(), getContext()));
                } else {
                    empty_label.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

                progress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable t) {
                Log.d("SHOP", String.valueOf(t.getLocalizedMessage()));
                if (!isAdded()) {
                    return;
                }
                // A failed collection request shows both the message and the empty label, while a
                // failed highlight request only shows the message.
                Global.showShortToast(getActivity(), R.string.shop_unable_load);
                empty_label.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * **************************************
     * onClick Listener for ONclick View Highlight
     * @param v clicked highlight banner
     * *************************************
     */
    @Override
    public void onClick(View v) {
        // view here and send its required data to detail activity
        Intent detail = new Intent(getActivity(), ShopCollectionImage.class);

        // Turns the clicked view back into its order, as showHighlights placed it:
        // banner_one -> 1, banner_four -> 2, banner_two -> 3, banner_three -> 4, anything else
        // -> 1. The item is then found by that order, whatever its list position.
        int order = 1;
        if (v.getId() == R.id.banner_one) {
            order = 1;
        } else if (v.getId() == R.id.banner_two) {
            order = 3;
        } else if (v.getId() == R.id.banner_three) {
            order = 4;
        } else if (v.getId() == R.id.banner_four) {
            order = 2;
        }
        // index starts at 0, so when no item has the wanted order the first item is opened; when
        // several items share it, the loop keeps the last one.
        int index = 0;
        for (int i = 0; i < itemHighlight.size(); i++) {
            if (itemHighlight.get(i).getOrder() == order) {
                index = i;
            }
        }

        // The chosen highlight's url key, query flag, collection flag, name and image path go into
        // the intent under fixed string keys.
        detail.putExtra("url_key", itemHighlight.get(index).getUrlKey());
        detail.putExtra("use_query", itemHighlight.get(index).getUseQuery());
        detail.putExtra("is_collection", itemHighlight.get(index).getIsCollection());
        detail.putExtra("title", itemHighlight.get(index).getName());
        detail.putExtra("banner", itemHighlight.get(index).getImage());
        getActivity().startActivity(detail);

    }
}
