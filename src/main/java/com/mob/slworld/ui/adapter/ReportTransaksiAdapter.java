/*
 * Shows transaction report entries as cards in a RecyclerView, using a layout the caller picks.
 * The ViewHolder caches each card's views and sets a light blue ripple once. Each bind then fills
 * a five-line summary, the date, and a status label and icon chosen from the transaction status.
 * The bottom margin is set again on every bind, so only the card at the end of the list keeps one.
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
import com.mob.slworld.rest.model.ReportData;

import java.util.List;

public class ReportTransaksiAdapter extends RecyclerView.Adapter<ReportTransaksiAdapter.ViewHolder> {

    private List<ReportData> items;
    private int itemLayout;
    private Context context;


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
            // The layout root must be a carbon CardView or this cast throws. The notif_* ids above
            // must exist in it too.
            card = (CardView) v;
            card.setClickable(true);
            card.setBackgroundColor(Color.WHITE);
            RippleDrawable rippleDrawable = new RippleDrawableCompat(R.color.md_light_blue_A100, null, v.getContext(), RippleDrawable.Style.Over);
            // With the card as its callback, the ripple's redraws invalidate the card. Hotspot
            // mode starts the ripple from the touch point.
            rippleDrawable.setCallback(card);
            rippleDrawable.setHotspotEnabled(true);
            card.setRippleDrawable(rippleDrawable);
        }
    }

    public ReportTransaksiAdapter(List<ReportData> items, int itemLayout, Context context) {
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
        final ReportData item = items.get(position);
        // Five labelled lines. By Java string concatenation, a getter that returns null shows as
        // the text null instead of failing.
        String content = "Transaction Code : " + item.getTrId()+"\nPulsa Code : "+item.getPulsaCode()+"\nPhone Number : "+item.getTrHp()+"\nNominal : "+item.getPulsaNominal()+"\nPrice : "+item.getPulsaPrice();
        holder.content.setText(content);
        // These three calls override any single-line or ellipsis setting in the layout, so all
        // five lines show. They run on every bind, so recycled rows also show every line.
        holder.content.setSingleLine(false);
        holder.content.setEllipsize(null);
        holder.content.setMaxLines(Integer.MAX_VALUE);
        holder.date.setText(item.getTrDatetime());
        final IconicsDrawable icon;
        // Status 0 shows in process with blue text and a gray icon, and 1 shows success in green.
        // Any other value, negatives included, shows failed in red.
        if(item.getTrStatus()==0) {
            holder.type.setText("In Process");
            holder.type.setTextColor(Color.BLUE);
            icon = new IconicsDrawable(context).icon(GoogleMaterial.Icon.gmd_autorenew).color(Color.GRAY).sizeDp(24);
        } else if (item.getTrStatus()==1) {
                holder.type.setText("Success");
                holder.type.setTextColor(Color.GREEN);
                icon = new IconicsDrawable(context).icon(GoogleMaterial.Icon.gmd_done).color(Color.GREEN).sizeDp(24);
        }else{
                holder.type.setText("Failed");
                holder.type.setTextColor(Color.RED);
                icon = new IconicsDrawable(context).icon(GoogleMaterial.Icon.gmd_error).color(Color.RED).sizeDp(24);
        }
        holder.icon.setImageDrawable(icon);
        // Stores the bound ReportData on the row view, so code that holds the view can read the
        // item back.
        holder.itemView.setTag(item);
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.card.getLayoutParams();
        // Rows other than the last get a zero bottom margin. The last gets back the layout's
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
