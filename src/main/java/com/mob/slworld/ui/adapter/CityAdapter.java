/*
 * Supplies autocomplete suggestions drawn from a fixed list of City objects. The filter from
 * getFilter keeps the cities whose getKota or getKecamatan value contains the typed text, ignoring
 * case. publishResults then swaps that match list into suggestions, which getCount, getItem and
 * getItemId read instead of ArrayAdapter's own storage. Each row shows the two values joined by "
 * - ".
 */
package com.mob.slworld.ui.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.mob.slworld.model.City;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends ArrayAdapter<String> {
    protected static final String TAG = "SuggestionAdapter";
    /**
     * Current matches. It starts empty, so no row shows until a filter pass publishes results.
     */
    private List<City> suggestions;
    List<City> original_suggestion;

    public CityAdapter(Activity context,
                           List<City> city) {

        super(context, android.R.layout.simple_dropdown_item_1line);
        suggestions=new ArrayList<City>();
        // The given list is kept by reference and searched on every filter pass; the adapter
        // itself never modifies it.
        original_suggestion = city;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public String getItem(int index) {
        return suggestions.get(index).getKota() + " - " + suggestions.get(index).getKecamatan();
    }

    @Override
    public long getItemId(int position) {
        return suggestions.get(position).getNoongkir();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves count at 0, which publishResults treats as no match.
                // Example: "BAN" lowercases to "ban" and matches a getKota value of "Bandung".
                if (constraint != null) {
                    List<City> values = new ArrayList<City>();
                    for (int i = 0; i < original_suggestion.size(); i++) {
                        if ((original_suggestion.get(i).getKota().toLowerCase().contains(constraint.toString().toLowerCase())) ||
                                (original_suggestion.get(i).getKecamatan().toLowerCase().contains(constraint.toString().toLowerCase()))) {
                            values.add(original_suggestion.get(i));
                        }
                    }
                    filterResults.values = values;
                    filterResults.count = values.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint,
                                          FilterResults results) {
                // With zero matches the list is cleared and the dropdown invalidated, so no stale
                // rows remain.
                if (results != null && results.count > 0) {
                    suggestions = (List<City>) results.values;
                    notifyDataSetChanged();
                } else {
                    suggestions.clear();
                    notifyDataSetInvalidated();
                }

            }

        };
    }


}
