/*
 * Lists PricelistData entries as plain two-line rows inflated from row_agent. The title shows
 * getUserHp and the detail shows getUserName. The list is held by reference, so getItemCount and
 * each bind follow its current contents.
 */
package com.mob.slworld.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mob.slworld.R;
import com.mob.slworld.rest.model.PricelistData;

import java.util.List;

public class ReportAgentAdapter extends RecyclerView.Adapter<ReportAgentAdapter.ViewHolder> {
    private List<PricelistData> mItems;

    public ReportAgentAdapter(List<PricelistData> items) {
        mItems = items;
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter. It looks up the text and
     * textDetail views once per inflated row, and row_agent must provide both ids.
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
    public ReportAgentAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing false leaves the row unattached, because RecyclerView adds it to the parent
        // itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_agent, viewGroup, false);
        return new ReportAgentAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ReportAgentAdapter.ViewHolder viewHolder, int position) {
        // The position indexes mItems directly, so the list must not change without notifying the
        // adapter.
        PricelistData item = mItems.get(position);
        viewHolder.titleText.setText(item.getUserHp());
        viewHolder.detailText.setText(item.getUserName());
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
