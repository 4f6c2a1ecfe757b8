/*
 * Pages through a list of image URLs from the intent, one full page per image. Picasso loads each
 * image with a placeholder animation while it downloads and a fallback image on error.
 */
package com.mob.slworld.ui.activity.shop;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mob.slworld.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * A product's images, one page each, from the "images" extra (full URLs).
 */
public class ShopGallery extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_gallery);
        final ArrayList<String> images = getIntent().getStringArrayListExtra("images");

        ViewPager pager = (ViewPager) findViewById(R.id.gallery_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The images extra must be present, and the page count is its size.
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a view matches
                // only its own object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(ShopGallery.this);
                Picasso.with(ShopGallery.this).load(images.get(position)).placeholder(R.drawable.progress_animation).error(R.drawable.no_image_available).into(page);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages the pager drops are removed from the container, so only the pages it keeps
                // alive stay attached.
                container.removeView((View) object);
            }
        });
    }
}
