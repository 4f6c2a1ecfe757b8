/*
 * Shows shop orders as cards from the fixed row_card layout. The ViewHolder caches each card's
 * views and adds a light blue ripple. onBindViewHolder builds a four-line order summary with
 * prices formatted by Global.setPriceTag, shows the order date, and maps the order status to a
 * coloured label and icon. Only the last card keeps a bottom margin, so each bind depends on the
 * list size at that moment.
 */
package com.mob.slworld.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import carbon.drawable.RippleDrawable;
import carbon.drawable.RippleDrawableCompat;
import carbon.widget.CardView;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mob.slworld.R;
import com.mob.slworld.app.Global;
import com.mob.slworld.rest.model.ShopOrder;

import java.util.List;

public class ReportShopAdapter extends RecyclerView.Adapter<ReportShopAdapter.ViewHolder> {
    private List<ShopOrder> mItems;
    private Context context;


    /**
     * Non-static, so each holder keeps a reference to its adapter. The row_card root must be a
     * carbon CardView or the cast below throws, and the notif_* ids must exist in it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public CardView card;
        public TextView content;
        public TextView date;
        public TextView type;
        public IconicsImageView icon;

        public ViewHolder(View v) {
            super(v);
            content = (TextView) v.findViewById(R.id.notif_content);
            date = (TextView) v.findViewById(R.id.notif_date);
            type = (TextView) v.findViewById(R.id.notif_type);
            icon = (IconicsImageView) v.findViewById(R.id.notif_icon);
            card = (CardView) v;
            card.setClickable(true);
            card.setBackgroundColor(Color.WHITE);
            RippleDrawable rippleDrawable = new RippleDrawableCompat(R.color.md_light_blue_A100, null, v.getContext(), RippleDrawable.Style.Over);
            rippleDrawable.setCallback(card);
            rippleDrawable.setHotspotEnabled(true);
            // The ripple uses the card as its callback so its redraws invalidate the card. Hotspot
            // mode starts the ripple at the touch point.
            card.setRippleDrawable(rippleDrawable);
        }
    }




    /**
     * The layout is not a parameter here: row_card is always used. The context is used only to
     * build the status icons.
     */
    public ReportShopAdapter(List<ShopOrder> items, Context context) {
        mItems = items;
        this.context = context;
    }


    @Override
    public ReportShopAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_card, viewGroup, false);
        return new ReportShopAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // getGrandTotal and getTotalPayment must both hold plain integer strings. Otherwise, null
        // included, Integer.parseInt throws NumberFormatException and the bind fails.
        final ShopOrder item = mItems.get(position);
        // Shipping cost is what the grand total adds on top of the payment total
        final Integer ship = Integer.parseInt(item.getGrandTotal()) - Integer.parseInt(item.getTotalPayment());
        // Example: a grand total of 55000 and a total payment of 50000 give a ship value of 5000.
        // The formatted 5000 is shown in parentheses after the getKota value.
        String content ="No Order : " + item.getIdOrder()+"\nTotal : "+ Global.setPriceTag(item.getTotalPayment())+"\nShipping (Cost) : "+item.getKota()+"("+Global.setPriceTag(String.valueOf(ship))+")"+"\nGrand Total : "+ Global.setPriceTag(item.getGrandTotal());
        holder.content.setText(content);
        // These calls override any single-line or ellipsis setting in row_card, so every summary
        // line shows on each bind.
        holder.content.setSingleLine(false);
        holder.content.setEllipsize(null);
        holder.content.setMaxLines(Integer.MAX_VALUE);
        holder.date.setText(item.getDateOrder());
        final IconicsDrawable icon;
        // Status 1 shows processing with blue text but a gray icon, and 2 shows shipped in green.
        // Any other value, including 0, shows canceled in red.
        if (item.getOrderStatus()==1) {
            holder.type.setText("Processing");
            holder.type.setTextColor(Color.BLUE);
            icon = new IconicsDrawable(context).icon(GoogleMaterial.Icon.gmd_autorenew).color(Color.GRAY).sizeDp(24);
        }else if (item.getOrderStatus()==2) {
            holder.type.setText("Shipped");
            holder.type.setTextColor(Color.GREEN);
            icon = new IconicsDrawable(context).icon(GoogleMaterial.Icon.gmd_done).color(Color.GREEN).sizeDp(24);
        }else{
            holder.type.setText("Canceled");
            holder.type.setTextColor(Color.RED);
            icon = new IconicsDrawable(context).icon(GoogleMaterial.Icon.gmd_error).color(Color.RED).sizeDp(24);
        }

        holder.icon.setImageDrawable(icon);
        // Stores the bound ShopOrder on the row view, so code that holds the view can read the
        // order back.
        holder.itemView.setTag(item);
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.card.getLayoutParams();
        // Every row but the last gets a zero bottom margin. The last gets back the layout's
        // margin, which the top keeps, since a recycled card may have had it zeroed.
        if (position != mItems.size() - 1) {
            lp.bottomMargin = 0;
            holder.card.setLayoutParams(lp);
        }else{
            lp.bottomMargin = lp.topMargin;
            holder.card.setLayoutParams(lp);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
