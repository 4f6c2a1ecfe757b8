package com.mob.slworld.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.mob.slworld.CartDataSource;
import com.mob.slworld.R;
import com.mob.slworld.model.Cart;

import java.sql.SQLException;

/**
 * Cart badge helpers for the toolbar menus.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Number of items in the cart, counting each product's quantity.
     */
    public static int getCartAmount(Context context) throws SQLException {
        CartDataSource dataSource = new CartDataSource(context);
        dataSource.open();
        int amount = 0;
        for (Cart cart : dataSource.getAllCarts()) {
            amount += cart.getQuantity();
        }
        dataSource.close();
        return amount;
    }

    /**
     * Shows count on the ic_badge layer of the cart icon's layer-list, reusing the badge when the
     * layer already holds one.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, int count) {
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        BadgeDrawable badge = reuse instanceof BadgeDrawable ? (BadgeDrawable) reuse : new BadgeDrawable(context);
        badge.setCount(count);
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }
}
