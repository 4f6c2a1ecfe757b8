/*
 * Shows shop_item rows for a paged list and can put a caller-built header view at adapter position
 * 0. getItemViewType, getItemCount, onBindViewHolder and onClick all depend on whether mHeaderView
 * is null. With a header, the row count is one more than the list, and every item position is
 * moved back by one before mCollection is read. The header view is wrapped as it is and never
 * bound. Cover and Buy Now clicks on item rows open ShopDetail through the inflater's context,
 * which is also the one Picasso uses.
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
* @Purpose: ShopPaginationImageAdapter
*
* For Pagination Data With Header View
*/
public class ShopPaginationImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private final String TAG = ShopItemAdapter.class.getSimpleName();

    /**
     * Adapter position 0 is the header type, when there is a header, and every later position is
     * an item.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM   = 1;

    /**
     * The inflater's context is the only Context the adapter keeps, and it also serves Picasso and
     * the ShopDetail intent.
     */
    private LayoutInflater mInflater;
    private List<ShopItemDetail> mCollection;
    /**
     * It is set only in the constructor, so whether a header exists is fixed for the adapter's
     * whole life.
     */
    private View mHeaderView;

    public ShopPaginationImageAdapter(Context context, List<ShopItemDetail> pagination, View headerView) {
        mInflater  = LayoutInflater.from(context);
        mCollection = pagination;
        mHeaderView = headerView;
    }

    /**
     * Position 0 is reported as the header when there is one, so the first list item then sits at
     * position 1.
     */
    public boolean isHeader(int position) {
        return position == 0 && mHeaderView != null;
    }

    /**
     * With a header, position 0 gives VIEW_TYPE_HEADER and positions 1 onward give VIEW_TYPE_ITEM.
     * Without one, every position is an item.
     */
    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header is not inflated here, and the caller's own View instance is wrapped directly.
        if (viewType == VIEW_TYPE_HEADER) {
            return new HeaderViewHolder(mHeaderView);
        } else {
            View v   = mInflater.inflate(R.layout.shop_item, parent, false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) v.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            // Only item rows get this adapter as their click listener, which is what lets onClick
            // cast every tag to ItemViewHolder.
            ItemViewHolder holder = new ItemViewHolder(v);
            holder.mCoverImageView.setOnClickListener(this);
            holder.mCoverBuyNow.setOnClickListener(this);

            holder.mCoverImageView.setTag(holder);
            holder.mCoverBuyNow.setTag(holder);
            return holder;
        }
    }

    /**
     * Apart from the position shift, item binding is the same as in ShopPaginationAdapter. The
     * discounted price is shown only when it is non-null, non-empty and unequal as a string to the
     * normal price, and the badge shows only when both shipping flags are 1.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header holders get no binding. With a header, item rows read mCollection at position - 1,
        // so adapter position 3 shows list item 2.
        if (viewHolder instanceof ItemViewHolder) {
            // Position 0 is the header, if any, so items are shifted by one
            ShopItemDetail item = mCollection.get(mHeaderView == null ? position : position -1);

            // Define Title
            ((ItemViewHolder) viewHolder).mCoverTextView.setText(item.getName());

            // Check DiscountPrice
            if(item.getDiscountedPrice() != null && !item.getDiscountedPrice().isEmpty() && !item.getDiscountedPrice().equals(item.getNormalPrice())) {
                ((ItemViewHolder) viewHolder).mCoverTextPrice.setText(Global.setPriceTag(item.getDiscountedPrice()));

                ((ItemViewHolder) viewHolder).mCoverTextOldPrice.setVisibility(View.VISIBLE);
                ((ItemViewHolder) viewHolder).mCoverDiscount.setVisibility(View.VISIBLE);

                /*
                * Called, when we have discounted price
                * We can display strikeout our normal price and display our discount
               */
                ((ItemViewHolder) viewHolder).mCoverTextOldPrice.setPaintFlags(((ItemViewHolder) viewHolder).mCoverTextOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                ((ItemViewHolder) viewHolder).mCoverTextOldPrice.setText(Global.setPriceTag(item.getNormalPrice()));
                ((ItemViewHolder) viewHolder).mCoverDiscount.setText(item.getDiscount() + "%");
            } else {
                ((ItemViewHolder) viewHolder).mCoverTextPrice.setText(Global.setPriceTag(item.getNormalPrice()));
                ((ItemViewHolder) viewHolder).mCoverTextOldPrice.setVisibility(View.GONE);
                ((ItemViewHolder) viewHolder).mCoverDiscount.setVisibility(View.GONE);
            }

            // Check Free Shipping
            if(item.getFreeShipping() == 1 && Global.FREE_SHIPPING == 1) {
                ((ItemViewHolder) viewHolder).mCoverFreeOngkir.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) viewHolder).mCoverFreeOngkir.setVisibility(View.GONE);
            }

            // Display Image
            if(!item.getImage().isEmpty()) {
                // item.getImage() must not be null, and only its first entry is used, with
                // "-resized.jpg" appended, so "abc" loads BASE_URL +
                // "assets_shop/product/abc-resized.jpg".
                Picasso.with(mInflater.getContext())
                        .load( Global.BASE_URL + "assets_shop/product/" + item.getImage().get(0).getImage()+"-resized.jpg")
                        .placeholder(R.drawable.progress_animation)
                        .error(R.drawable.no_image_available)
                        .into((Target) ((ItemViewHolder) viewHolder).mCoverImageView);
            } else {
                // An empty image list loads a fixed shop placeholder from the server, and the same
                // error drawable covers a failed load.
                Picasso.with(mInflater.getContext())
                        .load(Global.BASE_URL + "assets/images/placeholder/shop-placeholder.png")
                        .placeholder(R.drawable.progress_animation)
                        .error(R.drawable.no_image_available)
                        .into((Target) ((ItemViewHolder) viewHolder).mCoverImageView);
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, 5 items with a header give 6 rows and 5 items without one give 5. An empty
        // list with a header still shows the header alone.
        return mHeaderView == null ? mCollection.size() : mCollection.size() + 1;
    }

    /*
    * Perform click listener for our items
    */
    @Override
    public void onClick(View v) {
        // The position read here includes the header, so it is moved back just as in
        // onBindViewHolder. With a header, a tap at adapter position 1 opens list item 0.
        ItemViewHolder holder = (ItemViewHolder) v.getTag();
        int position      = holder.getAdapterPosition();
        // NO_POSITION means the row is being removed or not yet laid out, and returning here keeps
        // the shifted index from reaching the list.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        ShopItemDetail item = mCollection.get(mHeaderView == null ? position : position-1);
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
        // Only the product id is sent, under "id_product", and the calling screen is left open.
        Intent detail = new Intent(mInflater.getContext(), ShopDetail.class);
        detail.putExtra("id_product", item.getIdProduct());

        mInflater.getContext().startActivity(detail);
    }

    /**
     * The holder has no fields of its own, so the header shows whatever content the caller built
     * into its view.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * The views of each inflated shop_item row are looked up once here, so rebinding a recycled
     * row only sets text, visibility and images.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public PicassoView mCoverImageView;
        public TextView mCoverTextView;
        public TextView mCoverTextPrice;
        public TextView mCoverTextOldPrice;
        public TextView mCoverFreeOngkir;
        public TextView mCoverDiscount;

        public Button mCoverBuyNow;

        public ItemViewHolder(View view) {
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
