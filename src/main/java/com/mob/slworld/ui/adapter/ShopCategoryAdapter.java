/*
 * Shows shop categories as tappable cards under an optional fixed header view, and opens a
 * category's collection screen on tap. getItemCount and getItemViewType reserve position 0 for the
 * header when one was passed. Binding and clicking both subtract one from the adapter position to
 * index mItems in that case. Only item rows are bound and clickable; the header view goes to its
 * holder unchanged.
 */
package com.mob.slworld.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import carbon.drawable.RippleDrawable;
import carbon.drawable.RippleDrawableCompat;
import carbon.widget.CardView;

import com.mob.slworld.R;
import com.mob.slworld.app.PicassoView;
import com.mob.slworld.rest.model.ShopCategories;
import com.mob.slworld.ui.activity.shop.ShopCollectionTab;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

/**
 * Category list with a header view at position 0. Item i of mItems is shown at adapter position i
 * + 1, or at i when there is no header.
 */
public class ShopCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private LayoutInflater mInflater;
    private List<ShopCategories> mItems;
    private static final int VIEW_TYPE_HEADER = 0x00;
    private static final int VIEW_TYPE_ITEM = 0x01;
    /**
     * May be null, which removes the header slot entirely. The same View instance is given to
     * every header holder that is created.
     */
    private View mHeaderView;

    public ShopCategoryAdapter(Context context, List<ShopCategories> items, View mHeaderView) {
        this.mInflater = LayoutInflater.from(context);
        this.mItems = items;
        this.mHeaderView = mHeaderView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder holder;

        if (viewType == VIEW_TYPE_HEADER) {
            holder = new HeaderViewHolder(mHeaderView);
        } else {
            View v = mInflater.inflate(R.layout.shop_row_category, viewGroup, false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            ItemViewHolder itemHolder = new ItemViewHolder(v);
            holder = itemHolder;
            // The adapter is the listener for every card, and the holder in the tag lets onClick
            // recover the card's position.
            itemHolder.card.setOnClickListener(this);
            itemHolder.card.setTag(itemHolder);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // Example: 3 categories with a header give 4 rows; without a header they give 3.
        return mHeaderView == null ? mItems.size() : mItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is typed as the header when there is one, so items then start at position 1.
        return position == 0 && mHeaderView != null ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header holders have nothing to bind and are skipped.
        if (viewHolder instanceof ItemViewHolder) {
            final ShopCategories item = mItems.get(mHeaderView == null ? position : position - 1);
            ((ItemViewHolder) viewHolder).mTextView.setText(item.getName());

            Picasso.with(mInflater.getContext())
                    .load(item.getMedia())
                    .into((Target) ((ItemViewHolder) viewHolder).mImage);

            // The card's layout params are margin params. Changing them and passing them back
            // through setLayoutParams requests a new layout.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                    ((ItemViewHolder) viewHolder).card.getLayoutParams();

            // Example with 3 items and a header: positions 1 and 2 get a bottom margin of 0, and
            // position 3 keeps the margin from the layout.
            int marginInPixels = 0;

            // Only the last card keeps its bottom margin (the layout's, equal on all sides)
            if (position != getItemCount() - 1) {
                layoutParams.bottomMargin = marginInPixels;
                ((ItemViewHolder) viewHolder).card.setLayoutParams(layoutParams);
            } else {
                // Copying topMargin, instead of leaving the value alone, restores the margin on a
                // recycled holder that was zeroed at an earlier position.
                layoutParams.bottomMargin = layoutParams.topMargin;
                ((ItemViewHolder) viewHolder).card.setLayoutParams(layoutParams);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Only cards carry this listener, so the tag is always an ItemViewHolder.
        ItemViewHolder holder = (ItemViewHolder) v.getTag();
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Example: with a header, tapping position 2 opens mItems.get(1).
        final ShopCategories item = mItems.get(mHeaderView == null ? position : position - 1);
        if (v.getId() == holder.card.getId()) {
            // The category's url key goes to ShopCollectionTab as the url_key extra.
            Intent detail = new Intent(mInflater.getContext(), ShopCollectionTab.class);
            detail.putExtra("url_key", item.getUrlKey());
            mInflater.getContext().startActivity(detail);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        PicassoView mImage;
        TextView mTextView;
        CardView card;

        public ItemViewHolder(View view) {
            super(view);

            mImage = (PicassoView) view.findViewById(R.id.media_img);
            mTextView = (TextView) view.findViewById(R.id.name_txt);
            card = (CardView) view.findViewById(R.id.card_category);
            // Each card gets a white background and a white ripple drawn over its content. The
            // card is set as the ripple's callback so it redraws while the ripple animates.
            card.setClickable(true);
            card.setBackgroundColor(Color.WHITE);
            RippleDrawable rippleDrawable = new RippleDrawableCompat(R.color.carbon_white, null, itemView.getContext(), RippleDrawable.Style.Over);
            rippleDrawable.setCallback(card);
            rippleDrawable.setHotspotEnabled(true);
            card.setRippleDrawable(rippleDrawable);
        }
    }

    /**
     * Wraps the supplied header view. It needs no fields because onBindViewHolder does nothing for
     * it.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
