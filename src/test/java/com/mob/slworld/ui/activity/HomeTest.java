/*
 * Drives MainActivity through Robolectric against the StoreServer held in the inherited server
 * field, using helpers from AppTest. One test picks the second language in the drawer's dialog and
 * follows the intent the finishing activity starts. It then checks that the drawer labels change
 * and stay, even after the device locale is switched. Another test runs with a tablet landscape
 * qualifier and checks that the side navigation container holds a single child before and after
 * login. The connectivity test sets network states on the shadow ConnectivityManager and
 * broadcasts them. The last test stops the server to reach the empty view, then starts a new
 * server and retries.
 */
package com.mob.slworld.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mob.slworld.AppTest;
import com.mob.slworld.R;
import com.mob.slworld.app.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StoreServer;

public class HomeTest extends AppTest {

    @Test
    public void languageChosenInTheDrawerStays() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View row = find(layout(home.getWindow().getDecorView()), "Language");
        // The found label climbs parent by parent to the first view with a click listener, because
        // the text view itself may not be the view that handles the tap.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        click(row);
        MaterialDialog dialog = (MaterialDialog) latestDialog();
        ListView list = dialog.getListView();
        // Position 1 is the second entry of the dialog's list; getView builds a row only so that
        // performItemClick has a view to pass along.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        click(dialog.getActionButton(DialogAction.POSITIVE));
        // Confirming the choice must finish the home activity; the intent it starts is replayed on
        // the next line.
        assertTrue(home.isFinishing());

        // nextStartedActivity returns the intent the finishing activity launched, so the restarted
        // home is built from exactly that intent and shows the chosen language.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, nextStartedActivity()).setup().get();
        View root = layout(restarted.getWindow().getDecorView());
        assertTrue(hasText(root, "Pulsa") && hasText(root, "Listrik") && hasText(root, "Tagihan"));
        assertTrue(hasText(root, "Bahasa") && hasText(root, "Laporan") && hasText(root, "Masuk"));

        // Switching the qualifiers to English makes getString answer in English. Yet a freshly
        // built home still shows the labels of the language saved from the drawer, so that choice
        // overrides the device locale.
        RuntimeEnvironment.setQualifiers("en");
        assertEquals("Phone Credit", app.getString(R.string.pulsa));
        root = layout(Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView());
        assertTrue(hasText(root, "Pulsa") && hasText(root, "Bantuan"));
        assertEquals("Belanja per kategori", text(root.findViewById(R.id.shop_by_category)));
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void tabletHoldsTheDrawerInItsLayout() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup nav = (ViewGroup) home.findViewById(R.id.nav_tablet);
        // The tablet layout's nav_tablet container must hold exactly one child, and that child
        // carries the Language row.
        assertEquals(1, nav.getChildCount());
        assertTrue(hasText(layout(home.getWindow().getDecorView()).findViewById(R.id.nav_tablet), "Language"));
        assertTrue(home.getResources().getBoolean(R.bool.isLandscape));

        loginAs("081111111111", "secret1");
        MainActivity back = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Building home again after login starts a token check behind the progress dialog; once
        // the dialog closes, the container must still have one child, so rebuilding does not stack
        // a second copy.
        waitUntil("the token check", () -> !Global.dialogProgress.isShowing());
        assertEquals(1, ((ViewGroup) back.findViewById(R.id.nav_tablet)).getChildCount());
    }

    @Test
    public void lostConnectionWarnsAndRegainedIsSilent() {
        Robolectric.buildActivity(MainActivity.class).setup();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The toast record is cleared first, so a toast raised during setup cannot pass or spoil
        // the checks below.
        ShadowToast.reset();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast reaches the connectivity receiver only when idle runs the main looper; a
        // connected network must raise no warning.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertFalse(ShadowToast.showedToast("No Internet connection!"));

        // The second state is DISCONNECTED, which must make the latest toast the no-connection
        // warning.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals("No Internet connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerShowsRetryThatLoadsTheRows() throws Exception {
        // Stopping the server before setup makes the first load fail, so the empty view becomes
        // visible while the shelf stays GONE.
        server.stop();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View empty = home.findViewById(R.id.empty_collection);
        final RecyclerView shelf = (RecyclerView) home.findViewById(R.id.shelf_collection);
        waitUntil("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, shelf.getVisibility());

        // A newly started server may have another base URL, so both Global URLs are reset before
        // the retry, with the API path appended; otherwise the retry would still call the stopped
        // server.
        server = StoreServer.start();
        Global.BASE_URL = server.baseUrl();
        Global.API_BASE_URL = server.baseUrl() + "api/v1/";
        click(home.findViewById(R.id.shop_retry));
        waitUntil("the rows", () -> shelf.getAdapter() != null && shelf.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, shelf.getVisibility());
    }
}
