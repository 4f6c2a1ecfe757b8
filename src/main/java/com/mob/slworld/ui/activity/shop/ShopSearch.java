/*
 * Searches shop products: a search field with a dropdown of past searches feeds a paged request to
 * the shop search API, and the results fill a grid. onCreate binds the views, then loads the saved
 * searches before it wires the dropdown, because the dropdown's adapter is built from searchList.
 * A Done press or a tapped hint sets hint_text, clears shopItem, fetches page 1 and stores the
 * term. The grid's scroll listener then fetches later pages of hint_text. Each response appends to
 * shopItem, which is the list passed to the grid adapter, and only the newly added range is
 * notified.
 */
package com.mob.slworld.ui.activity.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import carbon.widget.AutoCompleteTextView;
import carbon.widget.LinearLayout;
import carbon.widget.ProgressBar;
import carbon.widget.RecyclerView;
import carbon.widget.TextView;

import com.mob.slworld.OnHintClicked;
import com.mob.slworld.R;
import com.mob.slworld.SearchDataSource;
import com.mob.slworld.app.Global;
import com.mob.slworld.model.Search;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.rest.model.ShopCollections;
import com.mob.slworld.rest.model.ShopItemDetail;
import com.mob.slworld.ui.adapter.ShopPaginationAdapter;
import com.mob.slworld.ui.adapter.ShopSearchAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ShopSearch extends AppCompatActivity {
    private final String _TAG = "SHOP SEARCH";
    /**
     * Saved searches, read once in setupRecentSearch; it stays null if that read throws, and
     * ShopSearchAdapter is then built with null.
     */
    List<Search> searchList;
    /**
     * Results of the current search across all pages loaded so far; it is cleared when a new
     * search starts and appended to by getSearchResults.
     */
    List<ShopItemDetail> shopItem = new ArrayList<>();
    private SearchDataSource dataSource;
    /**
     * Term of the current search, reused by the scroll listener to request later pages.
     */
    String hint_text;
    GridLayoutManager manager;
    @InjectView(R.id.resultsDropDown)
    View dropDown;
    @InjectView(R.id.result_text)
    TextView result_text;
    @InjectView(R.id.results)
    RecyclerView searchResults;
    @InjectView(R.id.search)
    AutoCompleteTextView search;
    @InjectView(R.id.recycler_search)
    RecyclerView recyclerView;
    @InjectView(R.id.progress_search)
    ProgressBar progressBar;
    @InjectView(R.id.empty_collection_search)
    LinearLayout emptyView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_search);
        ButterKnife.inject(this);
        setupRecentSearch();
        setupAutoComplete();
        setupRecyclerView();
    }

    /**
     * The first back press only takes focus off the search field, which hides the dropdown through
     * its focus listener; the screen closes only when that field is not focused.
     */
    public void onBackPressed() {
        View focus = getCurrentFocus();
        if (focus != null && (focus instanceof AutoCompleteTextView)) {
            focus.clearFocus();
        } else {
            super.onBackPressed();
        }
    }

    private void setupRecyclerView() {
        // Column count: tablet landscape 5, tablet portrait 4, phone landscape 3, phone portrait
        // 2.
        if (getResources().getBoolean(R.bool.md_is_tablet)) {
            if (getResources().getBoolean(R.bool.isLandscape)) {
                this.manager = new GridLayoutManager(this, 5);
            } else {
                this.manager = new GridLayoutManager(this, 4);
            }
        } else if (getResources().getBoolean(R.bool.isLandscape)) {
            this.manager = new GridLayoutManager(this, 3);
        } else {
            this.manager = new GridLayoutManager(this, 2);
        }
        this.recyclerView.setLayoutManager(this.manager);
        this.recyclerView.setAdapter(new ShopPaginationAdapter(this, this.shopItem));
        this.recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(this.manager) {
            // Loading more requests the given page of the term that is already in hint_text.
            public void onLoadMore(int page, int totalItemsCount) {
                ShopSearch.this.getSearchResults(ShopSearch.this.hint_text, page);
            }
        });
    }

    private void setupRecentSearch() {
        this.dataSource = new SearchDataSource(this);
        // The database is opened only for this read and closed right after; on SQLException the
        // trace is printed and searchList stays unset.
        try {
            this.dataSource.open();
            this.searchList = this.dataSource.getAllSearches();
            this.dataSource.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void setupAutoComplete() {
        final ShopSearchAdapter adapter = new ShopSearchAdapter(this.searchList);
        this.searchResults.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        final ViewGroup.LayoutParams recyclerLayoutParams = this.searchResults.getLayoutParams();
        // The dropdown is one toolbar height tall per hint, capped at three: 5 hints give 3
        // toolbar heights, and 0 hints give height 0.
        recyclerLayoutParams.height = (int) (Math.min(3, adapter.getItemCount()) * getResources().getDimension(R.dimen.carbon_toolbarHeight));
        this.searchResults.setLayoutParams(recyclerLayoutParams);
        this.search.setAdapter(adapter);
        this.search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // The dropdown is visible only while the search field has focus.
                ShopSearch.this.dropDown.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        this.search.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
            public boolean onEditorAction(android.widget.TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning true consumes every editor action, not just Done.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Starts a fresh search: old items are removed and the adapter is notified
                    // before page 1 is requested, so the new results are inserted from position 0.
                    ShopSearch.this.hint_text = ShopSearch.this.search.getText().toString();
                    ShopSearch.this.shopItem.clear();
                    ShopSearch.this.recyclerView.getAdapter().notifyDataSetChanged();
                    ShopSearch.this.getSearchResults(ShopSearch.this.hint_text, 1);
                    // saveSuggestion skips an empty term, but the request above is still made with
                    // it.
                    ShopSearch.this.saveSuggestion(ShopSearch.this.search.getText().toString());
                    ShopSearch.this.dropDown.setVisibility(View.GONE);
                }
                return true;
            }
        });
        // When the hints change, the same capped height is recomputed and the dropdown is shown
        // again.
        adapter.setOnAutoCompleteListener(new AutoCompleteTextView.OnAutoCompleteListener() {
            public void onAutoComplete() {
                recyclerLayoutParams.height = (int) (Math.min(3, adapter.getItemCount()) * ShopSearch.this.getResources().getDimension(R.dimen.carbon_toolbarHeight));
                ShopSearch.this.searchResults.setLayoutParams(recyclerLayoutParams);
                ShopSearch.this.dropDown.setVisibility(View.VISIBLE);
            }
        });
        this.searchResults.setAdapter(adapter);
        adapter.setOnHintClicked(new OnHintClicked() {
            // A tapped hint runs the same steps as Done, and also puts the hint into the field
            // through performCompletion.
            public void onHintClicked(String hint) {
                ShopSearch.this.hint_text = hint;
                ShopSearch.this.shopItem.clear();
                ShopSearch.this.recyclerView.getAdapter().notifyDataSetChanged();
                ShopSearch.this.getSearchResults(ShopSearch.this.hint_text, 1);
                ShopSearch.this.saveSuggestion(hint);
                ShopSearch.this.search.performCompletion(hint);
                ShopSearch.this.dropDown.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Creates a new SearchDataSource each time, replacing the field, and keeps it open only around
     * the single addSearch call.
     */
    public void saveSuggestion(String text) {
        if (!text.equals("")) {
            Log.d(this._TAG, "Save " + text);
            this.dataSource = new SearchDataSource(this);
            try {
                this.dataSource.open();
                this.dataSource.addSearch(text, 1);
                this.dataSource.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears focus from the search field and hides the keyboard, shows the progress bar, and
     * requests one page asynchronously; the callbacks update the views later.
     */
    public void getSearchResults(String text, int page) {
        View focus = getCurrentFocus();
        if (focus != null && (focus instanceof AutoCompleteTextView)) {
            focus.clearFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        this.progressBar.setVisibility(View.VISIBLE);
        this.emptyView.setVisibility(View.GONE);
        ApiService client = ServiceGenerator.createService(ApiService.class);
        Map<String, String> data = new HashMap<>();
        // The page is sent as a string query value: page 2 becomes "page" = "2".
        data.put("page", String.valueOf(page));
        Call<ShopCollections> call = client.shopSearch(text, data);
        call.enqueue(new Callback<ShopCollections>() {
            public void onResponse(Response<ShopCollections> response, Retrofit retrofit) {
                if (response.isSuccess()) {
                    ShopCollections collections = response.body();
                    Log.d("SEARCH TOTAL", collections.getPagination().getTotal().toString());
                    // A positive total appends this page. For example, if 10 items are held and 10
                    // arrive, curSize is 10, the list grows to 20, and items 10 to 19 are notified
                    // as inserted.
                    if (collections.getPagination().getTotal().intValue() > 0) {
                        ShopSearch.this.result_text.setVisibility(View.VISIBLE);
                        ShopSearch.this.result_text.setText("Search found " + collections.getPagination().getTotal().toString() + " products");
                        int curSize = ShopSearch.this.shopItem.size();
                        ShopSearch.this.shopItem.addAll(collections.getPagination().getData());
                        ShopSearch.this.recyclerView.setVisibility(View.VISIBLE);
                        ShopPaginationAdapter adapter = (ShopPaginationAdapter) ShopSearch.this.recyclerView.getAdapter();
                        Log.d("SHOP COLLECTION", "Notify :" + curSize + " Item Size: " + ShopSearch.this.shopItem.size());
                        adapter.notifyItemRangeInserted(curSize, ShopSearch.this.shopItem.size() - curSize);
                    } else {
                        ShopSearch.this.emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    ShopSearch.this.emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                // The progress bar is hidden after every response, whatever its outcome.
                progressBar.setVisibility(View.GONE);
            }

            // A failed request shows a toast and the empty view and hides the grid.
            public void onFailure(Throwable t) {
                Log.d(ShopSearch.this._TAG, String.valueOf(t.getLocalizedMessage()));
                Global.showShortToast(ShopSearch.this, R.string.shop_unable_load);
                ShopSearch.this.emptyView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }
}
