/*
 * Drives the shop screens end to end under Robolectric against a local stub store server and
 * checks what each screen shows and which screen it starts next. Tests build activities with
 * Robolectric, wait on the main looper until network answers land, lay out recycler views so their
 * children exist, and then click or scroll. The helpers share `server` and `app` from AppTest;
 * tests that stop and restart the server must also repoint Global.BASE_URL and Global.API_BASE_URL
 * at it. Lists with a header row count it as one extra item, so "1 + 4" means a header plus four
 * entries.
 */
package com.mob.slworld.ui.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mob.slworld.AppTest;
import com.mob.slworld.R;
import com.mob.slworld.app.Global;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.ui.activity.MainActivity;
import com.mob.slworld.ui.adapter.ShopCategoryAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import stubs.server.StoreServer;

/**
 * Shop browsing against the seed data: collections "new-arrivals" (7 items, slug 1) and
 * "best-sellers" (slug 1); categories fashion, electronics (7 items), home-living, books; pages of 6.
 */
public class ShopBrowseTest extends AppTest {

    /** Scrolls a paged list to its end until it holds count rows. */
    private void scrollUntil(final RecyclerView list, final int count) throws Exception {
        // Each attempt lays the list out and flings it far past its end, which is what asks the
        // paged adapter for its next page. The check then passes only once the adapter holds
        // exactly count rows.
        waitUntil(count + " rows", () -> {
            layout(list);
            list.scrollBy(0, 10000);
            return list.getAdapter().getItemCount() == count;
        });
        // A last layout is needed so the children match the final adapter contents before callers
        // read them.
        layout(list);
    }

    private static String name(View row) {
        return text(row.findViewById(R.id.shelf_item_name));
    }

    private static Fragment tab(ShopMain shop, int position) {
        // FragmentPagerAdapter tags each page's fragment as "android:switcher:<pager
        // id>:<position>", so this finds the fragment the pager created for that tab.
        return shop.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    private ShopMain shopMain(int tab) {
        Intent intent = new Intent(app, ShopMain.class);
        // A negative tab leaves out the "tab_selector" extra so the screen falls back to its
        // default tab. The drawer test shows that default is tab 1, the highlights.
        if (tab >= 0) {
            intent.putExtra("tab_selector", tab);
        }
        return Robolectric.buildActivity(ShopMain.class, intent).setup().get();
    }

    @Test
    public void frontRowShowsItsItemsAndItsHeaderOpensTheCollection() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView shelf = (RecyclerView) home.findViewById(R.id.shelf_collection);
        // The shop front has two rows, one for each seeded collection. Layout must wait until both
        // have arrived.
        waitUntil("the shop front", () -> shelf.getAdapter() != null && shelf.getAdapter().getItemCount() == 2);
        layout(shelf);
        View row = shelf.getChildAt(0);
        assertEquals("New Arrivals", text(row.findViewById(R.id.collection_header_tv)));
        // The row's inner list holds all 7 new-arrival items, with no paging on the front.
        assertEquals(7, ((RecyclerView) row.findViewById(R.id.collection_item)).getAdapter().getItemCount());

        click(row.findViewById(R.id.collection_header_btn));
        Intent next = started(ShopCollectionImage.class);
        assertEquals("new-arrivals", next.getStringExtra("url_key"));
        assertEquals("New Arrivals", next.getStringExtra("title"));
    }

    @Test
    public void shopMainOpensTheTabTheSelectorNames() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home.findViewById(R.id.shop_by_category));
        // The intent MainActivity started is replayed to build ShopMain, so its extras decide the
        // opening tab, which is 0 here.
        ShopMain byCategory = Robolectric.buildActivity(ShopMain.class, started(ShopMain.class)).setup().get();
        ViewPager pager = (ViewPager) byCategory.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(byCategory.getString(R.string.shop_tab_category), pager.getAdapter().getPageTitle(0));
        assertTrue(tab(byCategory, 0) instanceof ShopFragmentCategory);

        ShopMain fromDrawer = shopMain(-1);
        assertEquals(1, ((ViewPager) fromDrawer.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(tab(fromDrawer, 1) instanceof ShopFragmentHighlight);
    }

    @Test
    public void highlightTilesAndBannerOpenTheirCollections() throws Exception {
        ShopMain shop = shopMain(1);
        final View page = tab(shop, 1).getView();
        // The banner text and the fourth tile arrive with the same answer. The tiles are only
        // usable once banner_four is visible.
        waitUntil("the banner and the tiles", () -> text(page.findViewById(R.id.banner_title)).equals("Mid Year Sale")
                && page.findViewById(R.id.banner_four_wrapper).getVisibility() == View.VISIBLE);
        assertEquals("Up to 20% off selected items.", text(page.findViewById(R.id.banner_content)).trim());

        // The seed lists the highlights out of order (1, 3, 2, 4): each tile opens the one of its order.
        click(page.findViewById(R.id.banner_one));
        // The first tile opens order 1, a collection shown by url_key. It is opened without a
        // query ("use_query" 0) and carries its banner path.
        Intent collection = started(ShopCollectionImage.class);
        assertEquals("new-arrivals", collection.getStringExtra("url_key"));
        assertEquals("New Arrivals", collection.getStringExtra("title"));
        assertEquals(1, collection.getIntExtra("is_collection", -1));
        assertEquals(0, collection.getIntExtra("use_query", -1));
        assertEquals("assets_shop/highlight/new-arrivals.png", collection.getStringExtra("banner"));

        // Order 2 is a category tile.
        click(page.findViewById(R.id.banner_four));
        // The same screen class serves categories, marked "is_collection" 0.
        Intent category = started(ShopCollectionImage.class);
        assertEquals("fashion", category.getStringExtra("url_key"));
        assertEquals(0, category.getIntExtra("is_collection", -1));
        ShopCollectionImage fashion = Robolectric.buildActivity(ShopCollectionImage.class, category).setup().get();
        final RecyclerView grid = (RecyclerView) fashion.findViewById(R.id.recycler);
        // One banner header plus the 4 fashion items; position 1 is therefore the first item.
        waitUntil("the fashion items", () -> grid.getAdapter().getItemCount() == 1 + 4);
        layout(grid);
        assertEquals("Classic Cotton T-Shirt", name(grid.getChildAt(1)));

        // Order 3 names its request path.
        click(page.findViewById(R.id.banner_two));
        Intent byUrl = started(ShopCollectionImage.class);
        // "use_query" 1 tells the screen to fetch by the highlight's request path rather than by
        // url_key. That path yields 6 items under the header.
        assertEquals(1, byUrl.getIntExtra("use_query", -1));
        ShopCollectionImage sale = Robolectric.buildActivity(ShopCollectionImage.class, byUrl).setup().get();
        final RecyclerView saleGrid = (RecyclerView) sale.findViewById(R.id.recycler);
        waitUntil("the sale items", () -> saleGrid.getAdapter().getItemCount() == 1 + 6);
    }

    /** Idles the main looper for about a second, so answers on their way arrive. */
    private void settle() throws InterruptedException {
        // 50 rounds of idling with 20 ms sleeps give about one second for answers from the network
        // threads to reach the looper.
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    /** Retries both tabs as their retry buttons do, then leaves before the answers arrive. */
    private void retryAndLeave(ActivityController<ShopMain> shop) throws InterruptedException {
        ((ShopFragmentCategory) tab(shop.get(), 0)).getCategory();
        ((ShopFragmentHighlight) tab(shop.get(), 1)).initFrontCollection();
        // The activity is destroyed right after the requests are sent. The later settle lets their
        // answers or failures arrive with no screen left to update.
        shop.pause().stop().destroy();
        settle();
    }

    @Test
    public void leavingTheShopBeforeItAnswersIsQuiet() throws Exception {
        // With the server down, both screens are built, and their first loads fail during settle.
        server.stop();
        ActivityController<ShopMain> failing = Robolectric.buildActivity(ShopMain.class).setup();
        ActivityController<ShopMain> answered = Robolectric.buildActivity(ShopMain.class).setup();
        settle();
        // The first screen retries while the server is still down, so its failures arrive after
        // destroy.
        retryAndLeave(failing);
        server = StoreServer.start();
        // The restarted server gets a new base URL, and both globals must follow it or requests
        // still go to the old address.
        Global.BASE_URL = server.baseUrl();
        Global.API_BASE_URL = server.baseUrl() + "api/v1/";
        // The second screen retries against a live server, so successful answers arrive after
        // destroy. The test passes if neither case throws.
        retryAndLeave(answered);
    }

    @Test
    public void categoryOpensItsProducts() throws Exception {
        ShopMain shop = shopMain(0);
        final RecyclerView list = (RecyclerView) tab(shop, 0).getView().findViewById(R.id.recycler);
        // One header row plus the 4 seeded categories, so child 1 is fashion and child 2 is
        // electronics.
        waitUntil("the categories", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 + 4);
        layout(list);
        click(list.getChildAt(2).findViewById(R.id.card_category));
        Intent next = started(ShopCollectionTab.class);
        assertEquals("electronics", next.getStringExtra("url_key"));

        ShopCollectionTab category = Robolectric.buildActivity(ShopCollectionTab.class, next).setup().get();
        RecyclerView grid = (RecyclerView) category.findViewById(R.id.recycler);
        // ShopCollectionTab has no header row. Electronics has 7 items but pages hold 6, so
        // scrolling must fetch page 2 before the count reaches 7.
        scrollUntil(grid, 7);
        grid.scrollToPosition(0);
        layout(grid);
        assertEquals("Wireless Earbuds", name(grid.getChildAt(0)));
        assertEquals("Desk Lamp", name(grid.getChildAt(3)));
    }

    @Test
    public void categoryListWithoutAHeaderShowsAndOpensTheFirstCategory() throws Exception {
        ShopMain shop = shopMain(0);
        RecyclerView list = new RecyclerView(shop);
        list.setLayoutManager(new LinearLayoutManager(shop));
        // The adapter is fed synchronously by calling the API with execute(), and its header is
        // null. With no header, the 4 categories sit at positions 0 to 3.
        list.setAdapter(new ShopCategoryAdapter(shop, ServiceGenerator.createService(ApiService.class).shopCategory().execute().body().getCategories(), null));
        layout(list);
        // Without a header, the list holds exactly one child per category.
        assertEquals(4, list.getChildCount());
        click(list.getChildAt(0).findViewById(R.id.card_category));
        assertEquals("fashion", started(ShopCollectionTab.class).getStringExtra("url_key"));
    }

    @Test
    public void categoryKeepsItsItemsWhileTheNextPageLoadsAndWhenItFails() throws Exception {
        // Not drawn, so page 2 waits for the scroll below.
        ShopCollectionTab category = Robolectric.buildActivity(ShopCollectionTab.class,
                new Intent(app, ShopCollectionTab.class).putExtra("url_key", "electronics")).create().start().resume().get();
        // Page 1 is fetched on start even though nothing has been laid out yet.
        final RecyclerView grid = (RecyclerView) category.findViewById(R.id.recycler);
        waitUntil("page 1", () -> grid.getAdapter().getItemCount() == 6);
        // The server is stopped before the scroll, so the page 2 request is certain to fail.
        server.stop();
        layout(grid);
        // This first layout and scroll ask for page 2. While it loads, the progress view shows and
        // the 6 items stay visible.
        grid.scrollBy(0, 10000);
        final View progress = category.findViewById(R.id.progress_search);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.VISIBLE, grid.getVisibility());
        // After the failure, the progress view hides, but the grid keeps its 6 items and the empty
        // view stays hidden.
        waitUntil("the failure", () -> progress.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, category.findViewById(R.id.empty_collection_search).getVisibility());
        assertEquals(6, grid.getAdapter().getItemCount());
    }

    @Test
    public void unreachableServerShowsTheEmptyViewsWithRetry() throws Exception {
        // Both screens below start with the server stopped, so each falls back to its empty view.
        server.stop();
        ShopMain shop = shopMain(0);
        final View page = tab(shop, 0).getView();
        final ShopCollectionImage collection = Robolectric.buildActivity(ShopCollectionImage.class,
                new Intent(app, ShopCollectionImage.class).putExtra("url_key", "best-sellers").putExtra("title", "Best Sellers")).setup().get();
        waitUntil("the empty views", () -> page.findViewById(R.id.empty_collection).getVisibility() == View.VISIBLE
                && collection.findViewById(R.id.empty_collection).getVisibility() == View.VISIBLE);

        server = StoreServer.start();
        Global.BASE_URL = server.baseUrl();
        // The restarted server's address is copied into both globals before retrying.
        Global.API_BASE_URL = server.baseUrl() + "api/v1/";
        // Each retry button reloads its own screen. The wait needs the category list visible with
        // header plus 4, and the best-sellers grid with banner plus 4.
        click(page.findViewById(R.id.shop_retry));
        click(collection.findViewById(R.id.collection_retry));
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler);
        final RecyclerView grid = (RecyclerView) collection.findViewById(R.id.recycler);
        waitUntil("the categories and the collection", () -> list.getVisibility() == View.VISIBLE
                && list.getAdapter().getItemCount() == 1 + 4 && grid.getAdapter().getItemCount() == 1 + 4);
        assertEquals(View.GONE, page.findViewById(R.id.empty_collection).getVisibility());
        assertEquals(View.GONE, collection.findViewById(R.id.empty_collection).getVisibility());
    }

    @Test
    public void collectionShowsItsProductsInPagesUnderItsBanner() throws Exception {
        Intent intent = new Intent(app, ShopCollectionImage.class)
                .putExtra("url_key", "new-arrivals").putExtra("title", "New Arrivals")
                .putExtra("banner", "assets_shop/highlight/new-arrivals.png");
        ShopCollectionImage collection = Robolectric.buildActivity(ShopCollectionImage.class, intent).setup().get();
        // The activity title comes from the "title" extra.
        assertEquals("New Arrivals", collection.getTitle());
        RecyclerView grid = (RecyclerView) collection.findViewById(R.id.recycler);
        // Page 1 holds 6 of the 7 items; the 7th comes with page 2.
        scrollUntil(grid, 1 + 7);
        grid.scrollToPosition(0);
        layout(grid);
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.collection_banner).getVisibility());
        // The banner row at position 0 takes the grid's full width, while the product rows follow
        // from position 1.
        assertEquals(grid.getWidth(), grid.getChildAt(0).getWidth());
        assertEquals("Classic Cotton T-Shirt", name(grid.getChildAt(1)));
        grid.scrollToPosition(7);
        layout(grid);
        // Position 7 is the seventh item, which came with page 2. findViewByPosition is used
        // because child indexes shift after scrolling.
        assertEquals("Desk Lamp", name(grid.getLayoutManager().findViewByPosition(7)));
    }

    @Test
    public void productDetailOpensItsCategoryRelatedItemAndGallery() throws Exception {
        ShopDetail detail = Robolectric.buildActivity(ShopDetail.class,
                new Intent(app, ShopDetail.class).putExtra("id_product", 1)).setup().get();
        waitUntil("the product", () -> text(detail.findViewById(R.id.detail_item_name)).equals("Classic Cotton T-Shirt"));
        // Prices are formatted through the same Global.setPriceTag the screen uses, so formatting
        // changes keep the test in step.
        assertEquals(Global.setPriceTag("99000"), text(detail.findViewById(R.id.detail_item_price)));
        assertEquals(Global.setPriceTag("120000"), text(detail.findViewById(R.id.detail_item_old_price)));
        assertEquals("20", text(detail.findViewById(R.id.stock_value)));
        assertEquals("Basico", text(detail.findViewById(R.id.brand_value)));

        AdapterView<?> chips = (AdapterView<?>) detail.findViewById(R.id.lvItems);
        // The category chips form an AdapterView. Chip 0 is built with getView to read its name
        // and to serve as the clicked view.
        assertEquals("Fashion", ((TextView) chips.getAdapter().getView(0, null, chips).findViewById(R.id.tvName)).getText().toString());
        chips.performItemClick(chips.getAdapter().getView(0, null, chips), 0, 0);
        assertEquals("fashion", started(ShopCollectionTab.class).getStringExtra("url_key"));

        click(detail.findViewById(R.id.detail_item_image));
        Intent gallery = started(ShopGallery.class);
        // The gallery gets absolute URLs: each product image path is prefixed with
        // Global.BASE_URL, in seed order.
        assertEquals(Arrays.asList(Global.BASE_URL + "assets_shop/product/tshirt-1.jpg", Global.BASE_URL + "assets_shop/product/tshirt-2.jpg"),
                gallery.getStringArrayListExtra("images"));
        ShopGallery pictures = Robolectric.buildActivity(ShopGallery.class, gallery).setup().get();
        assertEquals(2, ((ViewPager) pictures.findViewById(R.id.gallery_pager)).getAdapter().getCount());

        RecyclerView related = (RecyclerView) detail.findViewById(R.id.related_items);
        layout(related);
        assertEquals("Slim Fit Jeans", name(related.getChildAt(0)));
        // Clicking the related item's cover opens that product's own detail screen, product 2.
        click(related.getChildAt(0).findViewById(R.id.shelf_item_cover));
        assertEquals(2, started(ShopDetail.class).getIntExtra("id_product", 0));
    }

    private static void search(ShopSearch screen, String query) {
        TextView box = (TextView) screen.findViewById(R.id.search);
        // The query is placed in the box, and IME_ACTION_DONE is fired the way the keyboard's done
        // key would submit it.
        box.setText(query);
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void searchShowsTheCountPagesAndOffersPastQueriesMostUsedFirst() throws Exception {
        final ShopSearch first = Robolectric.buildActivity(ShopSearch.class).setup().get();
        final RecyclerView grid = (RecyclerView) first.findViewById(R.id.recycler_search);
        search(first, "e");
        // "e" matches 10 products, and pages hold 6, so scrollUntil has to fetch a second page.
        waitUntil("the count", () -> text(first.findViewById(R.id.result_text)).equals("Search found 10 products"));
        scrollUntil(grid, 10);
        search(first, "mug");
        waitUntil("the mug", () -> text(first.findViewById(R.id.result_text)).equals("Search found 1 products"));
        layout(grid);
        // A new search replaces the earlier results instead of appending to them.
        assertEquals(1, grid.getChildCount());
        assertEquals("Ceramic Coffee Mug", name(grid.getChildAt(0)));
        // Repeating "mug" brings its use count to 2 against 1 for "e". The idle lets the history
        // writes finish before a new screen reads them.
        search(first, "mug");
        idle();

        final ShopSearch second = Robolectric.buildActivity(ShopSearch.class).setup().get();
        RecyclerView history = (RecyclerView) second.findViewById(R.id.results);
        layout(history);
        // A fresh ShopSearch shows the stored history: "mug" (used twice) comes before "e" (used
        // once).
        assertEquals(2, history.getAdapter().getItemCount());
        assertEquals("mug", text(history.getChildAt(0)));
        assertEquals("e", text(history.getChildAt(1)));
        // Tapping a history entry runs that query again and puts it back in the search box.
        click(history.getChildAt(1));
        waitUntil("the e results", () -> text(second.findViewById(R.id.result_text)).equals("Search found 10 products"));
        assertEquals("e", text(second.findViewById(R.id.search)));
    }

    @Test
    public void searchHistoryKeepsAQueryApartFromALongerOne() throws Exception {
        ShopSearch first = Robolectric.buildActivity(ShopSearch.class).setup().get();
        // "mug" is searched 3 times and "mu" twice. They must stay two entries, ordered by count,
        // even though one is a prefix of the other.
        for (String query : Arrays.asList("mug", "mug", "mug", "mu", "mu")) {
            search(first, query);
        }
        idle();

        RecyclerView history = (RecyclerView) Robolectric.buildActivity(ShopSearch.class).setup().get().findViewById(R.id.results);
        layout(history);
        assertEquals(2, history.getAdapter().getItemCount());
        assertEquals("mug", text(history.getChildAt(0)));
        assertEquals("mu", text(history.getChildAt(1)));
    }

    @Test
    public void aNewSearchCanBeScrolledBeforeItsResultsArrive() throws Exception {
        final ShopSearch screen = Robolectric.buildActivity(ShopSearch.class).setup().get();
        final RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recycler_search);
        search(screen, "e");
        scrollUntil(grid, 10);
        search(screen, "mug");
        // The scroll up happens while the "mug" request is still in flight, before its results
        // replace the 10 rows. The search must still settle on 1 row.
        grid.scrollBy(0, -10000);
        waitUntil("the mug", () -> text(screen.findViewById(R.id.result_text)).equals("Search found 1 products"));
        layout(grid);
        assertEquals(1, grid.getChildCount());
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyView() throws Exception {
        final ShopSearch screen = Robolectric.buildActivity(ShopSearch.class).setup().get();
        search(screen, "zzz");
        waitUntil("the empty view", () -> screen.findViewById(R.id.empty_collection_search).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.recycler_search).getVisibility());
        // A search with no match only changes views and starts no activity.
        assertNull(nextStartedActivity());
    }
}
