/*
 * Shows saved search keywords as tappable rows and narrows them as the user types. history keeps
 * every keyword, and items is the list on screen. Each filter run builds a new list from history,
 * and publishing it replaces items and redraws. A tapped row sends its keyword to OnHintClicked.
 * After each publish the OnAutoCompleteListener, if set, is called.
 */
package com.mob.slworld.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import carbon.widget.AutoCompleteTextView;

import com.mob.slworld.OnHintClicked;
import com.mob.slworld.R;
import com.mob.slworld.model.Search;

import java.util.ArrayList;
import java.util.List;

/**
 * Search-history suggestions under the search box. Filtering keeps the keywords that contain the
 * typed text; a tapped row is passed to OnHintClicked.
 */
public class ShopSearchAdapter extends RecyclerView.Adapter<ShopSearchAdapter.ViewHolder> implements Filterable {

    /**
     * history is never changed after construction, so every filter starts again from the full
     * list.
     */
    private List<Search> history;
    /**
     * items is what getItemCount and onBindViewHolder read. It starts as the same list object as
     * history.
     */
    private List<Search> items;
    private AutoCompleteTextView.OnAutoCompleteListener onAutoCompleteListener;
    private OnHintClicked onHintClicked;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView suggestion;

        public ViewHolder(View v) {
            super(v);
            // The row layout's root view is itself the TextView, so it is cast directly.
            suggestion = (TextView) v;
        }
    }

    /**
     * history may be null when the search database could not be read.
     */
    public ShopSearchAdapter(List<Search> history) {
        // A null history becomes an empty list, so counting and filtering never meet null.
        this.history = history != null ? history : new ArrayList<Search>();
        this.items = this.history;
    }

    public void setOnAutoCompleteListener(AutoCompleteTextView.OnAutoCompleteListener onAutoCompleteListener) {
        this.onAutoCompleteListener = onAutoCompleteListener;
    }

    public void setOnHintClicked(OnHintClicked onHintClicked) {
        this.onHintClicked = onHintClicked;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_suggestion, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are recycled, so the listener is set again on each bind with this position's
        // keyword.
        final String keyword = items.get(position).getSuggestion();
        holder.suggestion.setText(keyword);
        holder.suggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setOnHintClicked is called are ignored.
                if (onHintClicked != null) onHintClicked.onHintClicked(keyword);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on every call. performFiltering runs off the main thread, and
        // publishResults runs on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Both sides are lower-cased, so the match ignores case. For example, "Sho"
                // becomes "sho" and keeps "Shoes". A null or empty constraint gives "", which
                // every keyword contains, so the whole history comes back.
                String text = constraint == null ? "" : constraint.toString().toLowerCase();
                List<Search> values = new ArrayList<Search>();
                for (Search search : history) {
                    if (search.getSuggestion().toLowerCase().contains(text)) {
                        values.add(search);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = values;
                results.count = values.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only items is replaced, and history stays whole for the next run.
                items = (List<Search>) results.values;
                notifyDataSetChanged();
                if (onAutoCompleteListener != null) onAutoCompleteListener.onAutoComplete();
            }
        };
    }
}
