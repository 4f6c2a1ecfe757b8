/*
 * Abstract base for shop screens that sets up the toolbar, the action-bar menu with search,
 * notification and cart icons, and the badge on the cart icon that shows the cart count. Each
 * onResume starts FetchCountTask, which reads the cart amount off the main thread. Its
 * onPostExecute then calls updateCartBadge, which stores the count in mCartCounter and invalidates
 * the menu. The menu is rebuilt by onCreateOptionsMenu, which draws the badge from mCartCounter.
 * Menu selections open search, the cart, or notifications, and go to login instead when the Auth
 * session is not authenticated.
 */
package com.mob.slworld.ui.activity.shop;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mob.slworld.R;
import com.mob.slworld.app.Auth;
import com.mob.slworld.app.Utils;
import com.mob.slworld.ui.activity.notification.NotificationActivity;
import com.mob.slworld.ui.activity.user.LoginActivity;

import java.sql.SQLException;

public abstract class BaseShopActivity extends AppCompatActivity {

    /**
     * Count drawn on the cart badge; it stays 0 until the first FetchCountTask finishes, and
     * onCreateOptionsMenu reads it on every menu rebuild.
     */
    Integer mCartCounter = 0;

    /**
     * Resolves the theme's actionBarSize attribute to pixels; the -1 default is returned when the
     * attribute cannot be resolved, and recycle releases the TypedArray.
     */
    protected int getActionBarSize() {
        final TypedValue typedValue = new TypedValue();
        final int[] actionBarSizeAttr = new int[] { R.attr.actionBarSize };
        final int indexOfAttrActionBarSize = 0;
        final TypedArray a = obtainStyledAttributes(typedValue.data, actionBarSizeAttr);
        final int actionBarSize = a.getDimensionPixelSize(indexOfAttrActionBarSize, -1);
        a.recycle();
        return actionBarSize;
    }

    /**
     * The content view's height is 0 until layout has run, so this only gives a real value after
     * the first layout pass.
     */
    protected int getScreenHeight() {
        return findViewById(android.R.id.content).getHeight();
    }

    /**
     * 创建actionbar
     *
     * @param title 标题
     */
    protected void buildToolbar(@StringRes int title) {
        buildToolbar(getString(title));
    }

    /**
     * Needs a layout containing R.id.toolbar; enabling home-as-up makes the arrow send
     * android.R.id.home, which onOptionsItemSelected handles.
     */
    protected void buildToolbar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem menuItem = menu.findItem(R.id.action_cart);
        // The cast requires the cart item's icon in menu_main to be a LayerDrawable: the ic_cart
        // layer is replaced by a white cart icon below, while Utils.setBadgeCount draws the count
        // from mCartCounter.
        LayerDrawable icon = (LayerDrawable) menuItem.getIcon();

        //更新购物车图标右上角数字
        Utils.setBadgeCount(this, icon, mCartCounter);

        // 搜索图标
        IconicsDrawable searchIcon = new IconicsDrawable(this, GoogleMaterial.Icon.gmd_search);
        searchIcon = searchIcon.color(Color.WHITE);
        menu.findItem(R.id.action_search).setIcon(searchIcon.actionBar()
        );

        //购物车图标
        IconicsDrawable cartIcon = new IconicsDrawable(this, GoogleMaterial.Icon.gmd_shopping_cart);
        icon.setDrawableByLayerId(R.id.ic_cart, cartIcon.color(Color.WHITE).actionBar());

        IconicsDrawable notifIcon = new IconicsDrawable(this, GoogleMaterial.Icon.gmd_notifications);
        notifIcon = notifIcon.color(Color.WHITE);

        menu.findItem(R.id.action_notification).setIcon(notifIcon.actionBar());

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Each handled item returns true; any other id falls through to the superclass.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                finish();
                return true;

            case R.id.action_search:
                Intent search = new Intent(this, ShopSearch.class);
                startActivity(search);
                return true;

            case R.id.action_notification:
                // Notifications require a logged-in session, so an unauthenticated user is sent to
                // LoginActivity instead.
                Auth session = Auth.getInstance();
                Intent notif;
                if (session.getAuthCheck()) {
                    notif = new Intent(this, NotificationActivity.class);
                } else {
                    notif = new Intent(this, LoginActivity.class);
                }
                startActivity(notif);
                return true;

            case R.id.action_cart:
                Intent cart = new Intent(this, ShopCart.class);
                startActivity(cart);
                return true;

        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume lets the badge pick up cart changes made on other screens.
        new FetchCountTask().execute();
    }

    /**
     * 更新布局中的数据
     */
    protected void updateCartBadge(int count) {
        mCartCounter = count;
        // Invalidating forces onCreateOptionsMenu to run again, which passes the new mCartCounter
        // to the badge.
        invalidateOptionsMenu();
    }

    /**
     * doInBackground runs the database read off the main thread, and onPostExecute applies the
     * result on the UI thread.
     */
    public class FetchCountTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            // If the read throws SQLException the count stays 0, so the badge shows 0.
            int cart_amount = 0;
            try {
                cart_amount = Utils.getCartAmount(BaseShopActivity.this);

            } catch (SQLException e) {
                e.printStackTrace();
            }

            return cart_amount;
        }

        @Override
        public void onPostExecute(Integer count) {
            updateCartBadge(count);
        }
    }

}
