/*
 * Shows shop collections as a vertical list, where each row holds a title, a header button and its
 * own horizontal list of products. Binding a row gives its inner RecyclerView a
 * ShopCollectionItemAdapter over that collection's items. The header button opens
 * ShopCollectionImage for the collection. Tapping a product's cover or buy button opens ShopDetail
 * with the product id and an image URL built from Global.BASE_URL. At both levels, the tapped row
 * is found through the holder stored as the view's tag.
 */
package com.mob.slworld.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import carbon.widget.Button;
import carbon.widget.TextView;

import com.mob.slworld.R;
import com.mob.slworld.app.Global;
import com.mob.slworld.app.PicassoView;
import com.mob.slworld.rest.model.ShopCollections;
import com.mob.slworld.rest.model.ShopItemDetail;
import com.mob.slworld.ui.activity.shop.ShopCollectionImage;
import com.mob.slworld.ui.activity.shop.ShopDetail;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashMap;
import java.util.List;

public class ShopCollectionAdapter extends RecyclerView.Adapter<ShopCollectionAdapter.ViewHolder> implements View.OnClickListener {

    private final String TAG = ShopCollectionAdapter.class.getSimpleName();
    /**
     * Each entry becomes one row, and getItemCount follows the list's size.
     */
    private List<ShopCollections> itemsArray;
    private Context mContext;

    public ShopCollectionAdapter(List<ShopCollections> itemsArray, Context context) {
        this.itemsArray = itemsArray;
        this.mContext = context;
    }

    @Override
    public ShopCollectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Log.d(TAG, "CollectionListAdapter.onCreateViewHolder(" + parent.getId() + ", " + viewType + ")");

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_fragment_front, parent, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ShopCollectionAdapter.ViewHolder holder = new ShopCollectionAdapter.ViewHolder(v);
        // The inner list is set up once per holder with a horizontal LinearLayoutManager. It is
        // not marked fixed-size because item counts differ between collections.
        holder.mHorizontalListView.setHasFixedSize(false);
        holder.mHorizontalListView.setHorizontalScrollBarEnabled(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.mHorizontalListView.setLayoutManager(mLayoutManager);
        // Tagging the button with its holder lets the shared onClick map it back to its
        // collection.
        holder.mHeaderButton.setOnClickListener(this);
        holder.mHeaderButton.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ShopCollectionAdapter.ViewHolder holder, int position) {
        ShopCollections item = itemsArray.get(position);

        holder.mHeaderTitleTextView.setText(item.getName());
        // The map is local, so it is empty on every bind. The containsKey check therefore always
        // passes, and a new item adapter is built for this collection each time the row is bound.
        HashMap<Integer, ShopCollectionItemAdapter> itemAdapterMap = new HashMap<Integer, ShopCollectionItemAdapter>();
        if (!itemAdapterMap.containsKey(item.getId())) {
            itemAdapterMap.put(item.getId(), new ShopCollectionItemAdapter(mContext, item));
        }
        // Setting the adapter points the inner list at this collection's items, so a recycled row
        // does not show another collection's products.
        holder.mHorizontalListView.setAdapter(itemAdapterMap.get(item.getId()));
    }

    @Override
    public int getItemCount() {
        return itemsArray.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mHeaderTitleTextView;
        private final Button mHeaderButton;
        private final RecyclerView mHorizontalListView;

        public ViewHolder(final View view) {
            super(view);
            mHeaderTitleTextView = (TextView) view.findViewById(R.id.collection_header_tv);
            mHeaderButton = (Button) view.findViewById(R.id.collection_header_btn);
            mHorizontalListView = (RecyclerView) view.findViewById(R.id.collection_item);
        }
    }
    @Override
    public void onClick(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Passes the collection's url key and name, which ShopCollectionImage receives as url_key
        // and title.
        if (v.getId() == holder.mHeaderButton.getId()) {
                Log.d(TAG, "More Button CLicked " + itemsArray.get(position).getUrlKey());
                Intent detail = new Intent(mContext, ShopCollectionImage.class);
                detail.putExtra("url_key", itemsArray.get(position).getUrlKey());
                detail.putExtra("title", itemsArray.get(position).getName());
                mContext.startActivity(detail);
        }
    }

    /**
     * Non-static inner class with its own context and TAG, which shadow the outer ones. It reads
     * products straight from the collection's item list.
     */
    private class ShopCollectionItemAdapter extends RecyclerView.Adapter<ShopCollectionItemAdapter.ViewHolder> implements View.OnClickListener {
        private final String TAG = ShopCollectionItemAdapter.class.getSimpleName();
        private ShopCollections mCollection;
        private Context mContext;

        public ShopCollectionItemAdapter(Context context, ShopCollections collection) {
            this.mCollection = collection;
            this.mContext = context;
        }

        @Override
        public void onClick(View v) {
            ViewHolder holder = (ViewHolder) v.getTag();
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The position indexes the collection's item list directly, since the inner list has
            // no header.
            ShopItemDetail item = mCollection.getItems().get(position);
            // The cover image and the buy button lead to the same detail screen.
            if (v.getId() == holder.mCoverImageView.getId() || v.getId() == holder.mCoverBuyNow.getId()) {
                Log.d(TAG, "Item CLicked " + item);
                openDetailItem(item);
            }
        }

        private void openDetailItem(ShopItemDetail item) {
            Intent detail = new Intent(mContext, ShopDetail.class);
            detail.putExtra("id_product", item.getIdProduct());
            // A product with no images gets the shop placeholder URL; otherwise the first image's
            // name is used. Example: a first image named abc gives BASE_URL +
            // "assets_shop/product/abc-resized.jpg", the same URL onBindViewHolder loads for the
            // cover.
            if (item.getImage().isEmpty()) {
                detail.putExtra("image_small", Global.BASE_URL + "assets/images/placeholder/shop-placeholder.png");
            } else {
                detail.putExtra("image_small", Global.BASE_URL + "assets_shop/product/" + item.getImage().get(0).getImage() + "-resized.jpg");
            }
            mContext.startActivity(detail);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_item, parent, false);
            final ViewHolder holder = new ViewHolder(v);
            holder.mCoverImageView.setOnClickListener(this);
            holder.mCoverBuyNow.setOnClickListener(this);
            holder.mCoverImageView.setTag(holder);
            holder.mCoverBuyNow.setTag(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ShopItemDetail item = mCollection.getItems().get(position);
            holder.mCoverTextView.setText(item.getName());
            // The discount is shown only when the discounted price string is non-null, non-empty
            // and not equal to the normal price string. The equality test compares the strings as
            // text, not as numbers.
            if (item.getDiscountedPrice() != null && !item.getDiscountedPrice().isEmpty() && !item.getDiscountedPrice().equals(item.getNormalPrice())) {
                holder.mCoverTextPrice.setText(Global.setPriceTag(item.getDiscountedPrice()));
                holder.mCoverTextOldPrice.setVisibility(View.VISIBLE);
                holder.mCoverDiscount.setVisibility(View.VISIBLE);
                holder.mCoverTextOldPrice.setPaintFlags(holder.mCoverTextOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.mCoverTextOldPrice.setText(Global.setPriceTag(item.getNormalPrice()));
                // The discount badge shows getDiscount() followed by a percent sign.
                holder.mCoverDiscount.setText(item.getDiscount() + "%");
            } else {
                // The old price and the badge are set back to GONE so a recycled holder does not
                // keep discount labels from another product.
                holder.mCoverTextPrice.setText(Global.setPriceTag(item.getNormalPrice()));
                holder.mCoverTextOldPrice.setVisibility(View.GONE);
                holder.mCoverDiscount.setVisibility(View.GONE);
            }
            // The free-shipping label needs both the product flag and the global flag to equal 1;
            // any other value hides it.
            if (item.getFreeShipping() == 1 && Global.FREE_SHIPPING == 1) {
                holder.mCoverFreeOngkir.setVisibility(View.VISIBLE);
            } else {
                holder.mCoverFreeOngkir.setVisibility(View.GONE);
            }

            // Both branches show the loading animation while fetching and the no-image drawable on
            // failure. Only the URL differs.
            if (!item.getImage().isEmpty()) {
                Picasso.with(mContext)
                        .load(Global.BASE_URL + "assets_shop/product/" + item.getImage().get(0).getImage() + "-resized.jpg")
                        .placeholder(R.drawable.progress_animation)
                        .error(R.drawable.no_image_available)
                        .into((Target) holder.mCoverImageView);
            } else {
                Picasso.with(mContext)
                        .load(Global.BASE_URL + "assets/images/placeholder/shop-placeholder.png")
                        .placeholder(R.drawable.progress_animation)
                        .error(R.drawable.no_image_available)
                        .into((Target) holder.mCoverImageView);
            }

        }

        @Override
        public int getItemCount() {
            return mCollection.getItems().size();
        }

        /**
         * Views of one product card, where the cover image and the buy button are the click
         * targets.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            public PicassoView mCoverImageView;
            public TextView mCoverTextView, mCoverTextPrice, mCoverTextOldPrice, mCoverFreeOngkir, mCoverDiscount;
            public Button mCoverBuyNow;

            public ViewHolder(View view) {
                super(view);

                mCoverImageView = (PicassoView) view.findViewById(R.id.shelf_item_cover);
                mCoverTextView = (TextView) view.findViewById(R.id.shelf_item_name);
                mCoverTextPrice = (TextView) view.findViewById(R.id.shelf_item_price);
                mCoverTextOldPrice = (TextView) view.findViewById(R.id.shelf_item_old_price);
                mCoverFreeOngkir = (TextView) view.findViewById(R.id.shelf_free_ongkir);
                mCoverDiscount = (TextView) view.findViewById(R.id.shelf_discount);
                mCoverBuyNow = (Button) view.findViewById(R.id.shelf_buy_now);
            }
        }
    }

}
