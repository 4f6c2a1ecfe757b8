/*
 * Shows the cart rows from CartDataSource in a vertical RecyclerView, along with the subtotal and
 * a placeholder when the cart is empty. onStart builds a new data source, loads the rows and the
 * total, and attaches a ShopCartAdapter. onPause closes that source. When the adapter reports a
 * change, the source is reopened, the total is recomputed and checkout is blocked once the cart
 * empties. openCheckout sends a user without a session to login. It goes to ShopCheckout only
 * while enable_checkout is true.
 */
package com.mob.slworld.ui.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import carbon.widget.LinearLayout;
import carbon.widget.RecyclerView;
import carbon.widget.TextView;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mob.slworld.CartDataSource;
import com.mob.slworld.R;
import com.mob.slworld.app.Auth;
import com.mob.slworld.app.Global;
import com.mob.slworld.model.Cart;
import com.mob.slworld.ui.activity.user.LoginActivity;
import com.mob.slworld.ui.adapter.ShopCartAdapter;

import java.sql.SQLException;
import java.util.List;

public class ShopCart extends AppCompatActivity {

    @InjectView(R.id.cart_recycle)
    RecyclerView cart_recycle;

    @InjectView(R.id.totalValue)
    TextView totalValue;

    @InjectView(R.id.empty_collection_tv)
    LinearLayout empty_cart;

    /**
     * The list loaded by initCartItem, which is handed to the adapter.
     */
    List<Cart> carts;

    /**
     * Replaced on each onStart by initCartItem and closed in onPause, so onPause relies on onStart
     * having run first.
     */
    private CartDataSource dataSource;

    /**
     * Set by each load to whether it finds a row. openCheckout reads it.
     */
    Boolean enable_checkout = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shop_activity_cart);
        ButterKnife.inject(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setTitle(R.string.action_cart);


        cart_recycle.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onStart() {
        super.onStart();
        // On SQLException the stack trace is printed and the screen keeps whatever it showed
        // before.
        try {
            initCartItem();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }



    @Override
    protected void onPause() {
        // Closing here pairs with the open in initCartItem; the next onStart creates and opens a
        // fresh source.
        dataSource.close();
        super.onPause();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        IconicsDrawable searchIcon = new IconicsDrawable(this, GoogleMaterial.Icon.gmd_search);
        searchIcon = searchIcon.color(Color.WHITE);
        menu.findItem(R.id.action_search).setIcon(searchIcon.actionBar()
        );

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The home item is consumed without navigating anywhere.
                return true;

            case R.id.action_search:
                Intent search = new Intent(this, ShopSearch.class);
                startActivity(search);
                // Finishing means Back from search does not return to this cart screen.
                finish();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }


    @OnClick(R.id.shop_open)
    public void openShop(){
        Intent shop = new Intent(this, ShopMain.class);
        startActivity(shop);
        finish();
    }


    public void initCartItem() throws SQLException {
        // A new source is created on each call, replacing the one the previous onPause closed.
        dataSource = new CartDataSource(this);
        dataSource.open();
        carts = dataSource.getAllCarts();

        // An empty cart shows the placeholder and blocks checkout; a non-empty one allows it.
        if(carts.isEmpty()){
            empty_cart.setVisibility(View.VISIBLE);
            enable_checkout = false;
        }else {
            enable_checkout = true;
        }

        //设置总额
        totalValue.setText(Global.setPriceTag(dataSource.getSubtotal().toString()));

        ShopCartAdapter adapter = new ShopCartAdapter(this, carts);
        adapter.setOnDataChangeListener(new ShopCartAdapter.OnDataChangeListener() {
            @Override
            public void onDataChanged() {
                try {
                    // The source is opened before querying. If no rows remain, checkout is
                    // blocked, and only the next initCartItem can set enable_checkout back to
                    // true.
                    dataSource.open();
                    totalValue.setText(Global.setPriceTag(dataSource.getSubtotal().toString()));
                    if(dataSource.getAllCarts().isEmpty()){
                        enable_checkout = false;
                    }

                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }
        });
        cart_recycle.setAdapter(adapter);

    }

    @OnClick(R.id.checkout_btn)
    public void openCheckout(){
        Intent intent = null;

        Auth session = Auth.getInstance();
        // Without a session the user goes to login whatever the cart holds. With a session and an
        // empty cart, a toast shows and intent stays null, so nothing starts.
        Boolean is_Auth = session.getAuthCheck();

        if (!is_Auth) {
            //到登录界面
            intent = new Intent(this, LoginActivity.class);
        }else {
            //到结算界面
            if(enable_checkout) {
                intent = new Intent(this, ShopCheckout.class);
            }else {
                Global.showShortToast(this, getResources().getString(R.string.shop_cart_empty));
            }
        }

        if (intent != null) startActivity(intent);
    }

}
