/*
 * Shows notification records as cards in a RecyclerView, using a layout the caller picks. The
 * ViewHolder caches each card's views and sets up its touch ripple once. onBindViewHolder then
 * fills the card from the NotifData at that position. The type picks the icon shape, and the
 * status picks the icon colour and whether a red new label appears.
 */
package com.mob.slworld.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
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
import com.mob.slworld.rest.model.NotifData;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private List<NotifData> items;
    private int itemLayout;
    private Context context;

    /**
     * Built once per inflated card. The layout root must be a carbon CardView or the cast below
     * throws, and the layout must contain the notif_content, notif_date, notif_type and notif_icon
     * ids that every bind writes to.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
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
            icon = (IconicsImageView)v.findViewById(R.id.notif_icon);
            card = (CardView) v;
            card.setClickable(true);
            card.setBackgroundColor(Color.WHITE);
            RippleDrawable rippleDrawable = new RippleDrawableCompat(R.color.carbon_white, null, v.getContext(), RippleDrawable.Style.Over);
            // With the card as its callback, the ripple's redraws invalidate the card. Hotspot
            // mode starts the ripple from the touch point.
            rippleDrawable.setCallback(card);
            rippleDrawable.setHotspotEnabled(true);
            card.setRippleDrawable(rippleDrawable);
        }
    }

    public NotificationAdapter(List<NotifData> items, int itemLayout, Context context) {
        this.items = items;
        this.itemLayout = itemLayout;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(itemLayout, parent, false);
        // Hardware layers only exist from API 11 on, so older devices skip this call.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final NotifData item = items.get(position);
        String content = Global.stripHtml(item.getContent());
        holder.content.setText(content);
        holder.date.setText(item.getDate());
        holder.type.setText(item.getType());
        final IconicsDrawable icon;
        // matches() needs the whole string to match, so only a type of exactly MASS gets the
        // yellow announcement icon. Every other type gets the green message icon, and either icon
        // turns gray when the status is exactly old.
        if(item.getType().matches("MASS")){
            icon = new IconicsDrawable(context).icon(GoogleMaterial.Icon.gmd_announcement).color(Color.YELLOW).sizeDp(24);
            if(item.getStatus().matches("old")) {
                icon.color(Color.GRAY);
            }
        }else{
            icon = new IconicsDrawable(context).icon(GoogleMaterial.Icon.gmd_message).color(Color.GREEN).sizeDp(24);
            if(item.getStatus().matches("old")) {
                icon.color(Color.GRAY);
            }
        }
        // This overrides the type text set above: old items hide the label, and any other status
        // shows the new label in red. Both branches set visibility, so a recycled row never keeps
        // the state of its previous item.
        if(item.getStatus().matches("old")) {
            holder.type.setVisibility(View.GONE);
        }else{
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setText(R.string.new_label);
            holder.type.setTextColor(Color.RED);
        }
        holder.icon.setImageDrawable(icon);
        // Stores the bound NotifData on the row view, so code that holds the view can read the
        // item back.
        holder.itemView.setTag(item);
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.card.getLayoutParams();
        // Every row but the last has its bottom margin set to 0. The last gets back the layout's
        // margin, which the top keeps, since a recycled card may have had it zeroed.
        if (position != items.size() - 1) {
            lp.bottomMargin = 0;
            holder.card.setLayoutParams(lp);
        }else{
            lp.bottomMargin = lp.topMargin;
            holder.card.setLayoutParams(lp);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }



}
