/*
 * Lists the items of one order as two-line rows from row_agent. The title is getName, and the
 * detail combines the formatted price, the quantity and the size. The list is held by reference
 * and read on every bind.
 */
package com.mob.slworld.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mob.slworld.R;
import com.mob.slworld.app.Global;
import com.mob.slworld.rest.model.ReportData;

import java.util.List;

public class ReportShopDetailAdapter extends RecyclerView.Adapter<ReportShopDetailAdapter.ViewHolder> {
    private List<ReportData> mItems;

    public ReportShopDetailAdapter(List<ReportData> items) {
        mItems = items;
    }

    /**
     * Looks up the text and textDetail views once per inflated row. row_agent must provide both
     * ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final TextView detailText;
        ViewHolder(View v) {
            super(v);
            titleText = (TextView) v.findViewById(R.id.text);
            detailText = (TextView) v.findViewById(R.id.textDetail);
        }
    }
    @Override
    public ReportShopDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_agent, viewGroup, false);
        return new ReportShopDetailAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ReportShopDetailAdapter.ViewHolder viewHolder, int position) {
        ReportData item = mItems.get(position);
        String size = item.getSize();
        // A null size is shown as "-". Example: price 15000, qty 2 and no size give the formatted
        // price followed by " (2) | Size: -".
        if(item.getSize()==null){
            size="-";
        }
        String productInfo = Global.setPriceTag(item.getPrice()) + " (" + item.getQty() + ") | Size: " + size;
        viewHolder.titleText.setText(item.getName());
        viewHolder.detailText.setText(productInfo);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
