package com.mob.slworld.ui.activity.shop;

import android.os.Bundle;

import com.mob.slworld.R;

/**
 * Products of the category named by the "url_key" extra, shown by ShopFragmentCollection.
 */
public class ShopCollectionTab extends BaseShopActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_collection_tab);
        buildToolbar(R.string.shop_tab_category);

        // A recreated screen gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString(ShopFragmentCollection.URL_KEY, getIntent().getStringExtra("url_key"));
            ShopFragmentCollection fragment = new ShopFragmentCollection();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
