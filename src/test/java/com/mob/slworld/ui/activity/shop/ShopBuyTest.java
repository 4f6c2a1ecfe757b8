/*
 * Exercises the buying flow: adding a product to the cart from its detail screen, editing the
 * cart, and checking out against a stub server and the cart database. Helpers chain these steps.
 * detail() builds a product screen and records it in `screen` and `shown`, add() acts on that
 * screen, and checkout() goes from a detail screen through the cart to ShopCheckout, which needs a
 * logged-in user first. Amounts are checked through Global.setPriceTag and Utils.getCartAmount.
 * The last test changes static Global promo flags and restores them in a finally block.
 */
package com.mob.slworld.ui.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.swipe.SwipeLayout;
import com.mob.slworld.AppTest;
import com.mob.slworld.CartDataSource;
import com.mob.slworld.R;
import com.mob.slworld.app.Global;
import com.mob.slworld.app.Utils;
import com.mob.slworld.ui.activity.MainActivity;
import com.mob.slworld.ui.activity.report.Report;
import com.mob.slworld.ui.activity.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Buying against the seed data: T-shirt #1 99000, 0.5 kg, in sizes, stock 20; earbuds
 * #5 399000; mug #8 60000; Bandung 11000 and Medan 22000 per kg.
 */
public class ShopBuyTest extends AppTest {
    private ActivityController<ShopDetail> shown;

    private ShopDetail detail(int id) throws Exception {
        // The controller is kept in `shown` so a test can drive this screen's lifecycle later, as
        // the badge refresh does.
        shown = Robolectric.buildActivity(ShopDetail.class, new Intent(app, ShopDetail.class).putExtra("id_product", id)).setup();
        ShopDetail d = shown.get();
        // add() calls pick and view without naming an activity, so `screen` is pointed at this
        // detail screen first.
        screen = d;
        // The detail card becomes visible only once the product has loaded. Adding before that
        // would act on an empty screen.
        waitUntil("the product", () -> d.findViewById(R.id.card_detail).getVisibility() == View.VISIBLE);
        return d;
    }

    /** Adds the quantity of the product shown last. */
    private void add(int qty) throws Exception {
        // The quantity spinner starts at 1, so quantity 3 is position 2.
        pick(R.id.spinner_qty_option, qty - 1);
        click(view(R.id.add_to_cart));
    }

    /** The count the toolbar's cart badge draws ("" for none). */
    private static String badge(Activity a) {
        LayerDrawable icon = (LayerDrawable) ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_cart).getIcon();
        // The badge layer keeps its count in a private field, read here by reflection.
        return ReflectionHelpers.getField(icon.findDrawableByLayerId(R.id.ic_badge), "count");
    }

    private static String price(double value) {
        // String.valueOf on a double gives text such as "519000.0". It goes through the same
        // formatter the screens use, so both sides match.
        return Global.setPriceTag(String.valueOf(value));
    }

    private static void toasted(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addToCartAsksTheSizeAndKeepsToTheStock() throws Exception {
        ShopDetail d = detail(1);
        // This product comes in sizes, so adding before a size is chosen only shows a toast.
        add(3);
        toasted(app.getString(R.string.shop_select_size));
        pick(R.id.spinner_size_option, 1);
        add(3);
        add(2);
        waitUntil("badge 5", () -> "5".equals(badge(d)));
        // The cart already holds 5, and 5 + 16 = 21 exceeds the stock of 20. The add is refused,
        // and the cart amount stays 5.
        add(16);
        toasted(app.getString(R.string.shop_insufficient_stock));
        assertEquals(5, Utils.getCartAmount(app));
    }

    @Test
    public void cartChangesQuantitiesRemovesItemsAndGuardsCheckout() throws Exception {
        detail(8);
        add(2);
        ShopDetail d = detail(5);
        add(1);
        shadowOf(d).clickMenuItem(R.id.action_cart);
        ShopCart cart = open(ShopCart.class);
        RecyclerView list = (RecyclerView) cart.findViewById(R.id.cart_recycle);
        layout(list);
        View mug = list.getChildAt(0), buds = list.getChildAt(1);
        TextView total = (TextView) cart.findViewById(R.id.totalValue);
        // Two mugs and one pair of earbuds: 2 × 60000 + 399000 = 519000.
        assertEquals(price(519000), text(total));

        click(mug.findViewById(R.id.cart_button_qty));
        for (int i = 0; i < 4; i++) {
            click(mug.findViewById(R.id.cart_qty_increase));
        }
        // Only three of the four increases are accepted: the mug goes from 2 to 5, and the fourth
        // shows the limit toast.
        toasted("Qty limit, check stock in product detail");
        click(buds.findViewById(R.id.cart_button_qty));
        click(buds.findViewById(R.id.cart_qty_decrease));
        // Earbuds at quantity 1 cannot go lower.
        toasted("Qty limit minimum 1");
        assertEquals(price(5 * 60000 + 399000), text(total));

        ((SwipeLayout) mug).open(false);
        click(mug.findViewById(R.id.bottom_wrapper));
        toasted("Item Removed from Cart");
        assertEquals(price(399000), text(total));
        // Pausing and resuming the detail screen makes it re-read the cart, so its badge drops to
        // the single remaining item.
        shown.pause().resume();
        waitUntil("badge 1", () -> "1".equals(badge(d)));

        click(cart.findViewById(R.id.checkout_btn));
        // Checkout without a logged-in user opens the login screen instead.
        open(LoginActivity.class);
        // Removing the last row before logging in leaves the cart empty. Checkout after login then
        // only toasts that the cart is empty.
        click(buds.findViewById(R.id.bottom_wrapper));
        loginAs("081111111111", "secret1");
        click(cart.findViewById(R.id.checkout_btn));
        toasted(app.getString(R.string.shop_cart_empty));
    }

    @Test
    public void aSecondTapOnARowBeingRemovedIsIgnored() throws Exception {
        ShopDetail d = detail(8);
        add(1);
        shadowOf(d).clickMenuItem(R.id.action_cart);
        RecyclerView list = (RecyclerView) open(ShopCart.class).findViewById(R.id.cart_recycle);
        layout(list);
        View mug = list.getChildAt(0);
        ((SwipeLayout) mug).open(false);
        // The second click lands while the first removal is under way. Only one removal may
        // happen, leaving an empty list and cart instead of a failure.
        mug.findViewById(R.id.bottom_wrapper).performClick();
        mug.findViewById(R.id.bottom_wrapper).performClick();
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, Utils.getCartAmount(app));
    }

    @Test
    public void cartEmptiedByAnOrderElsewhereRefusesCheckoutWhenShownAgain() throws Exception {
        detail(8);
        add(1);
        loginAs("081111111111", "secret1");
        ActivityController<ShopCart> cart = Robolectric.buildActivity(ShopCart.class).setup();
        // The cart screen is stopped before the cart table is emptied behind it, and it must
        // re-read the table when shown again.
        cart.pause().stop();
        // As ShopCheckout does once the order is placed.
        CartDataSource placed = new CartDataSource(app);
        placed.open();
        placed.deleteAllCart();
        placed.close();
        cart.restart().start().resume();
        click(cart.get().findViewById(R.id.checkout_btn));
        toasted(app.getString(R.string.shop_cart_empty));
    }

    /** One T-shirt into the cart, then from the cart to checkout. */
    private ShopCheckout checkout() throws Exception {
        ShopDetail d = detail(1);
        pick(R.id.spinner_size_option, 0);
        add(1);
        shadowOf(d).clickMenuItem(R.id.action_cart);
        click(open(ShopCart.class).findViewById(R.id.checkout_btn));
        return open(ShopCheckout.class);
    }

    /** Types a city and picks the first suggestion. */
    private void city(ShopCheckout co, String name) throws Exception {
        AutoCompleteTextView city = (AutoCompleteTextView) co.findViewById(R.id.city);
        city.setText(name);
        waitUntil("the suggestions", () -> city.getAdapter().getCount() > 0);
        city.showDropDown();
        // mPopup is AutoCompleteTextView's private popup. Its list is laid out so the click on
        // item 0 has a view to act on.
        ListPopupWindow popup = ReflectionHelpers.getField(city, "mPopup");
        layout(popup.getListView());
        popup.performItemClick(0);
        // Picking a city fetches its shipping cost behind Global.dialogProgress. The shipping is
        // set once that dialog closes.
        waitUntil("the shipping", () -> !Global.dialogProgress.isShowing());
    }

    private void order(ShopCheckout co, String address, String password) {
        ((TextView) co.findViewById(R.id.address)).setText(address);
        ((TextView) co.findViewById(R.id.notes)).setText("Ring twice");
        ((TextView) co.findViewById(R.id.password)).setText(password);
        click(co.findViewById(R.id.submit_order));
    }

    @Test
    public void checkoutPlacesTheOrderAndChargesTheGrandTotal() throws Exception {
        loginAs("081111111111", "secret1");
        ShopCheckout co = checkout();
        // Account 1 starts with a deposit of 1000000.
        waitUntil("the balance", () -> text(co.findViewById(R.id.saldo_deposit)).equals("1000000"));
        assertEquals(price(99000), text(co.findViewById(R.id.sub_total)));
        assertEquals("0.5 Kg", text(co.findViewById(R.id.weight)));
        city(co, "Bandung");
        assertEquals(price(11000), text(co.findViewById(R.id.shipping)));
        // The 11000 shipping rate is per kg, so 0.5 kg costs 5500: 99000 + 5500 = 104500.
        assertEquals(price(104500), text(co.findViewById(R.id.grand_total)));

        order(co, "Jl. 8", "secret1");
        // "Jl. 8" is refused as an address, and no confirmation dialog opens.
        toasted(app.getString(R.string.shop_invalid_address));
        order(co, "Jl. Asia Afrika 8", "secret1");
        MaterialDialog confirm = (MaterialDialog) latestDialog();
        assertEquals(price(104500), text(confirm.getCustomView().findViewById(R.id.totalValue)));
        answer(true);
        // answer(true) confirms the dialog. The balance becomes 1000000 − 104500 = 895500, and the
        // cart is emptied.
        toasted(app.getString(R.string.balance) + " : 895500");
        assertEquals(0, Utils.getCartAmount(app));

        ViewPager report = (ViewPager) Robolectric.buildActivity(Report.class).setup().get().findViewById(R.id.pager);
        report.setCurrentItem(2);
        waitUntil("the orders", () -> hasText(report, "2 Order"));
        layout(report);
        // The report lists the new order with shipping as the charged 5500, not the per-kg rate.
        assertTrue(hasText(report, "No Order : 2\nTotal : " + price(99000) + "\nShipping (Cost) : Bandung(" + price(5500) + ")\nGrand Total : " + price(104500)));
    }

    @Test
    public void tooSmallADepositOffersATopUpAndKeepsTheCart() throws Exception {
        loginAs("084444444444", "secret4");
        ShopCheckout co = checkout();
        city(co, "Medan");
        order(co, "Jl. Gatot Subroto 5", "secret4");
        // The deposit does not cover the Medan total, so the dialog offers a top-up instead of
        // placing the order, and the T-shirt stays in the cart.
        assertEquals(app.getString(R.string.topup_deposit), text(answer(true).getActionButton(DialogAction.POSITIVE)));
        assertEquals(1, Utils.getCartAmount(app));
    }

    @Test
    public void homeReadsTheRemotePromoSettings() throws Exception {
        // All three settings are cleared first, so the wait only passes once the home screen has
        // loaded the remote values.
        Global.FREE_SHIPPING = 0;
        Global.DISC_TARGET = "0";
        Global.DISC_WG = 0;
        Global.ENABLE_REMOTE_PROMO = true;
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            waitUntil("the settings", () -> Global.FREE_SHIPPING == 1 && Global.DISC_TARGET.equals("200000") && Global.DISC_WG == 10);
        } finally {
            // These Global fields are static and outlive the test, so the promo flag and free
            // shipping are reset even on failure.
            Global.ENABLE_REMOTE_PROMO = false;
            Global.FREE_SHIPPING = 0;
        }
    }
}
