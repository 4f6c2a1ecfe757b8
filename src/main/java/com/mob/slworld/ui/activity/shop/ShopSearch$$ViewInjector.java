/*
 * Binds each of ShopSearch's seven view fields to the view found under its resource id in the
 * given source, and reset clears the same seven fields again. inject looks up each id with
 * findRequiredView and casts the view to the widget type its field declares, except dropDown,
 * which is kept as a plain View. After reset the activity no longer holds references to these
 * views.
 */
package com.mob.slworld.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;

import carbon.widget.AutoCompleteTextView;
import carbon.widget.LinearLayout;
import carbon.widget.ProgressBar;
import carbon.widget.RecyclerView;
import carbon.widget.TextView;

import com.mob.slworld.R;

public class ShopSearch$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShopSearch target, Object source) {
    View view;
    // The description string only labels which field this id fills.
    view = finder.findRequiredView(source, R.id.resultsDropDown, "field 'dropDown'");
    target.dropDown = view;
    view = finder.findRequiredView(source, R.id.results, "field 'searchResults'");
    target.searchResults = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = (AutoCompleteTextView) view;
    view = finder.findRequiredView(source, R.id.recycler_search, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.progress_search, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.empty_collection_search, "field 'emptyView'");
    target.emptyView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.result_text, "field 'result_text'");
    target.result_text = (TextView) view;
  }

  public static void reset(ShopSearch target) {
    target.dropDown = null;
    target.searchResults = null;
    target.search = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.emptyView = null;
    target.result_text = null;
  }
}
