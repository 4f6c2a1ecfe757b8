/*
 * Shows a list of ShopItemDetail entries as shop_item_simple rows, each with its name, its price
 * or discounted price, a free-shipping badge and a cover image loaded through Picasso.
 * onCreateViewHolder stores each row's holder as the tag of its cover image and registers the
 * adapter as that view's click listener. onClick reads the tag back to find the row's current
 * position. Tapping a cover starts ShopDetail with the product id and then finishes the host, so
 * the context passed in must be an Activity.
 */
package com.mob.slworld.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import carbon.widget.TextView;

import com.mob.slworld.R;
import com.mob.slworld.app.Global;
import com.mob.slworld.app.PicassoView;
import com.mob.slworld.rest.model.ShopItemDetail;
import com.mob.slworld.ui.activity.shop.ShopDetail;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class ShopItemAdapter extends RecyclerView.Adapter<ShopItemAdapter.ViewHolder> implements View.OnClickListener {
    private final String TAG = ShopItemAdapter.class.getSimpleName();

    /*
    * Define main collection
    */
    private List<ShopItemDetail> mCollection;

    /*
    * View Holder class
    *
    * Hold every single view and assign ot variables
    */
    class ViewHolder extends RecyclerView.ViewHolder {
        public PicassoView mCoverImageView;
        public TextView mCoverTextView;
        public TextView mCoverTextPrice;
        public TextView mCoverTextOldPrice;
        public TextView mCoverFreeOngkir;
        public TextView mCoverDiscount;

        public ViewHolder(View view) {
            super(view);
            mCoverImageView = (PicassoView) view.findViewById(R.id.shelf_item_cover);
            mCoverTextView = (TextView) view.findViewById(R.id.shelf_item_name);
            mCoverTextPrice = (TextView) view.findViewById(R.id.shelf_item_price);
            mCoverTextOldPrice = (TextView) view.findViewById(R.id.shelf_item_old_price);
            mCoverFreeOngkir = (TextView) view.findViewById(R.id.shelf_free_ongkir);
            mCoverDiscount = (TextView) view.findViewById(R.id.shelf_discount);
        }
    }

    private Context mContext;
    /**
     * The list is kept by reference and not copied, so after the caller changes it, the adapter's
     * notify methods must be called before the rows update.
     */
    public ShopItemAdapter(Context context, List<ShopItemDetail> collection) {
        mCollection = collection;
        mContext     = context;
    }

    /*
    * Perform click listener for our items
    */
    @Override
    public void onClick(View v) {
        // The tag was set to the holder in onCreateViewHolder. getAdapterPosition returns
        // NO_POSITION while the row is being removed or its change is not yet laid out, and the
        // early return stops mCollection.get from receiving -1.
        ViewHolder holder = (ViewHolder) v.getTag();
        int position      = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        ShopItemDetail item = mCollection.get(position);
        // In onCreateViewHolder only the cover image is given this listener, so in this class a
        // click reaching here comes from a cover.
        if(v.getId() == holder.mCoverImageView.getId()) {
            Log.d(TAG, "Item CLicked "+ item);
            openDetail(item);
        }
    }

    /*
     * This function to open Detail Activity
     *
     * Send idProduct to activity detail and close the current activity
     */
    private void openDetail(ShopItemDetail item) {
        Intent detail = new Intent(mContext, ShopDetail.class);
        detail.putExtra("id_product", item.getIdProduct());

        mContext.startActivity(detail);
        ((Activity) mContext).finish();
    }

    /*
    * Create our item view and its holder
    **/
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent still applies the XML layout params. Hardware layers exist from API 11, hence the
        // version check.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_item_simple, parent, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) v.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        ViewHolder holder = new ViewHolder(v);
        holder.mCoverImageView.setOnClickListener(this);
        holder.mCoverImageView.setTag(holder);
        return holder;
    }

    /*
    * Bind item data to our view
    */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The discount branch runs only when the discounted price is non-null, non-empty and a
        // different string from the normal price. For example, discounted "90000" against normal
        // "100000" shows 90000 with 100000 struck through plus the discount and "%". "100000"
        // against "100000" takes the else branch and shows only the normal price.
        ShopItemDetail item = mCollection.get(position);

        // Define Title
        holder.mCoverTextView.setText(item.getName());

        // Check DiscountPrice
        if(item.getDiscountedPrice() != null && !item.getDiscountedPrice().isEmpty() && !item.getDiscountedPrice().equals(item.getNormalPrice())) {
            holder.mCoverTextPrice.setText(Global.setPriceTag(item.getDiscountedPrice()));

            // These views are made visible again because a recycled holder may have hidden them in
            // the else branch.
            holder.mCoverTextOldPrice.setVisibility(View.VISIBLE);
            holder.mCoverDiscount.setVisibility(View.VISIBLE);

            /*
            * Called, when we have discounted price
            * We can display strikeout our normal price and display our discount
            */
            holder.mCoverTextOldPrice.setPaintFlags(holder.mCoverTextOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.mCoverTextOldPrice.setText(Global.setPriceTag(item.getNormalPrice()));
            holder.mCoverDiscount.setText(item.getDiscount() + "%");
        } else {
            holder.mCoverTextPrice.setText(Global.setPriceTag(item.getNormalPrice()));
            holder.mCoverTextOldPrice.setVisibility(View.GONE);
            holder.mCoverDiscount.setVisibility(View.GONE);
        }

        // Check Free Shipping
        if(item.getFreeShipping() == 1 && Global.FREE_SHIPPING == 1) {
            // The badge shows only when the item flag and the app-wide Global.FREE_SHIPPING switch
            // are both 1.
            holder.mCoverFreeOngkir.setVisibility(View.VISIBLE);
        } else {
            holder.mCoverFreeOngkir.setVisibility(View.GONE);
        }

        // Display Image
        if(!item.getImage().isEmpty()) {
            // item.getImage() must not be null, and only its first entry is used, so an image name
            // "abc" loads BASE_URL + "assets_shop/product/abc-resized.jpg". The cast requires
            // PicassoView to implement Picasso's Target, which gets the progress drawable while
            // loading and the no-image drawable on failure.
            Picasso.with(mContext)
                    .load( Global.BASE_URL + "assets_shop/product/" + item.getImage().get(0).getImage()+"-resized.jpg")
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

    /*
    * INIT our Total Item
    */
    @Override
    public int getItemCount() {
        // Rows map one-to-one to list entries, so an empty list shows nothing.
        return mCollection.size();
    }
}
