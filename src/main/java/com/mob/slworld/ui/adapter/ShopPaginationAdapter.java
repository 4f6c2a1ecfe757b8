/*
 * Shows a paged list of ShopItemDetail entries as shop_item rows with name, price or discounted
 * price, a free-shipping badge, a cover image and a Buy Now button. The cover and the button of a
 * row both carry that row's holder as their tag and share this adapter as their click listener.
 * Either one leads onClick to openDetail, which starts ShopDetail with the product id and leaves
 * the calling screen open. Binding reads mCollection directly by adapter position, so row n always
 * shows list entry n.
 */
package com.mob.slworld.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import carbon.widget.Button;
import carbon.widget.TextView;

import com.mob.slworld.R;
import com.mob.slworld.app.Global;
import com.mob.slworld.app.PicassoView;
import com.mob.slworld.rest.model.ShopItemDetail;
import com.mob.slworld.ui.activity.shop.ShopDetail;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

/*
* @Purpose: For pagination list items, display all listed items to list-recycler-view
*
*/
public class ShopPaginationAdapter extends RecyclerView.Adapter<ShopPaginationAdapter.ViewHolder> implements View.OnClickListener {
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

        /**
         * The Buy Now button is the second click target of each row, and it leads to the same
         * screen as the cover image.
         */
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

    private Context mContext;
    /**
     * The list is held by reference, so entries appended for a new page appear only after the
     * adapter is notified of the insert.
     */
    public ShopPaginationAdapter(Context context, List<ShopItemDetail> pagination) {
        mCollection = pagination;
        mContext     = context;
    }

    /*
    * Perform click listener for our items
    */
    @Override
    public void onClick(View v) {
        // The holder comes from the tag set in onCreateViewHolder. On NO_POSITION, meaning the row
        // is being removed or not yet laid out, the method returns before mCollection.get can fail
        // on -1.
        ViewHolder holder = (ViewHolder) v.getTag();
        int position      = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        ShopItemDetail item = mCollection.get(position);
        // The cover and Buy Now both run the same action, so a tap on either of them at position 2
        // opens list entry 2.
        if(v.getId() == holder.mCoverImageView.getId() || v.getId() == holder.mCoverBuyNow.getId()) {
            openDetail(item);
        }
    }

    /*
     * This function to open Detail Activity
     *
     * Send idProduct to activity detail
     */
    private void openDetail(ShopItemDetail item) {
        Intent detail = new Intent(mContext, ShopDetail.class);
        detail.putExtra("id_product", item.getIdProduct());

        // No finish() call follows, so going back returns to this list at its scroll position.
        mContext.startActivity(detail);
    }

    /*
    * Create our item view and its holder
    **/
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params only, since RecyclerView attaches the row itself.
        // Hardware layers need API 11, hence the version check.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_item, parent, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) v.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        ViewHolder holder = new ViewHolder(v);
        holder.mCoverImageView.setOnClickListener(this);
        holder.mCoverBuyNow.setOnClickListener(this);

        // Both clickable views get the holder as their tag because onClick only receives the
        // clicked view and reads the holder from it.
        holder.mCoverImageView.setTag(holder);
        holder.mCoverBuyNow.setTag(holder);
        return holder;
    }

    /*
    * Bind item data to our view
    */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The discounted price is shown only when it is non-null, non-empty and a different string
        // from the normal price. For example, "75000" against "100000" shows 75000, with 100000
        // struck through and the discount followed by "%".
        ShopItemDetail item = mCollection.get(position);

        // Define Title
        holder.mCoverTextView.setText(item.getName());

        // Check DiscountPrice
        if(item.getDiscountedPrice() != null && !item.getDiscountedPrice().isEmpty() && !item.getDiscountedPrice().equals(item.getNormalPrice())) {
            holder.mCoverTextPrice.setText(Global.setPriceTag(item.getDiscountedPrice()));

            // These views are set visible again because a recycled holder may have hidden them in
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
            // Both the item's flag and Global.FREE_SHIPPING must equal 1, and any other value
            // hides the badge.
            holder.mCoverFreeOngkir.setVisibility(View.VISIBLE);
        } else {
            holder.mCoverFreeOngkir.setVisibility(View.GONE);
        }

        // Display Image
        if(!item.getImage().isEmpty()) {
            // item.getImage() must not be null, and only the first image is used, so a name "abc"
            // loads BASE_URL + "assets_shop/product/abc-resized.jpg" into the PicassoView, which
            // is cast to Picasso's Target.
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
        // There is no header or extra row, so the count equals the list size.
        return mCollection.size();
    }
}
