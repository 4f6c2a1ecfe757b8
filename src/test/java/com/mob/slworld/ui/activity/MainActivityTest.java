package com.mob.slworld.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mob.slworld.AppTest;
import com.mob.slworld.R;
import com.mob.slworld.app.Global;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.server.StoreServer;

public class MainActivityTest extends AppTest {

    @Test
    public void startsWithTabsGuestDrawerAndShopFront() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView shelf = (RecyclerView) home.findViewById(R.id.shelf_collection);
        waitUntil("the shop front", () -> shelf.getAdapter() != null && shelf.getAdapter().getItemCount() > 0);
        shelf.measure(0, 0);
        shelf.layout(0, 0, 480, 2000);

        View root = home.getWindow().getDecorView();
        for (int title : new int[]{R.string.pulsa, R.string.listrik, R.string.games, R.string.bill}) {
            assertTrue(home.getString(title), hasText(root, home.getString(title)));
        }
        assertTrue("guest footer", hasText(root, home.getString(R.string.login_user)));
        TextView firstRow = (TextView) shelf.getChildAt(0).findViewById(R.id.collection_header_tv);
        assertTrue(firstRow.getText().length() > 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.shop_by_category).getVisibility());
    }

    @Test
    public void unreachableServerShowsRetryThatLoadsTheRows() throws Exception {
        server.stop();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View empty = home.findViewById(R.id.empty_collection);
        final RecyclerView shelf = (RecyclerView) home.findViewById(R.id.shelf_collection);
        waitUntil("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, shelf.getVisibility());

        server = StoreServer.start();
        Global.BASE_URL = server.baseUrl();
        Global.API_BASE_URL = server.baseUrl() + "api/v1/";
        click(home.findViewById(R.id.shop_retry));
        waitUntil("the rows", () -> shelf.getAdapter() != null && shelf.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, shelf.getVisibility());
    }
}
