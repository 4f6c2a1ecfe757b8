/*
 * Binds the views of ShopDetail's layout to the activity's fields and attaches three click
 * handlers. This is the shape ButterKnife uses when ShopDetail calls ButterKnife.inject(this).
 * inject looks up each view by id through the Finder, casts it to the field's declared widget type
 * and stores it on the target, while reset clears the same field references. The id-to-field and
 * id-to-method pairs here must match the @InjectView and @OnClick annotations in ShopDetail,
 * because both describe one set of bindings.
 */
package com.mob.slworld.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.mob.slworld.R;

public class ShopDetail$$ViewInjector {
  /**
   * Every lookup is required. If an id is missing from the inflated layout, findRequiredView
   * fails, and the quoted description names the field or method that needed it. Each cast throws
   * ClassCastException if the layout uses a different widget class for that id.
   */
  public static void inject(ButterKnife.Finder finder, final ShopDetail target, Object source) {
    View view;
    // The image view is both stored in a field and made clickable, so one lookup serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.detail_item_image, "field 'big_image' and method 'startGalleryActivity'");
    target.big_image = (com.mob.slworld.app.PicassoView) view;
    // DebouncingOnClickListener is ButterKnife's listener that ignores repeated clicks arriving in
    // quick succession, so a double tap opens the gallery only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.startGalleryActivity();
        }
      });
    view = finder.findRequiredView(source, R.id.detail_item_name, "field 'name'");
    target.name = (carbon.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.detail_item_brand, "field 'brand'");
    target.brand = (carbon.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.detail_item_price, "field 'price'");
    target.price = (carbon.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.detail_item_old_price, "field 'oldPrice'");
    target.oldPrice = (carbon.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.detail_free_ongkir, "field 'free_ongkir'");
    target.free_ongkir = (carbon.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.detail_discount, "field 'discount'");
    target.discount = (carbon.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.brand_value, "field 'brand_detail'");
    target.brand_detail = (carbon.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.stock_value, "field 'stock_detail'");
    target.stock_detail = (carbon.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.weight_value, "field 'weight_detail'");
    target.weight_detail = (carbon.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.expand_text_view, "field 'description'");
    target.description = (com.ms.square.android.expandabletextview.ExpandableTextView) view;
    view = finder.findRequiredView(source, R.id.size_label, "field 'size_label'");
    target.size_label = (carbon.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.spinner_size_option, "field 'size_option'");
    target.size_option = (carbon.widget.Spinner) view;
    view = finder.findRequiredView(source, R.id.spinner_qty_option, "field 'qty_option'");
    target.qty_option = (carbon.widget.Spinner) view;
    view = finder.findRequiredView(source, R.id.lvItems, "field 'categories'");
    target.categories = (org.lucasr.twowayview.TwoWayView) view;
    view = finder.findRequiredView(source, R.id.related_items, "field 'relatedItem'");
    target.relatedItem = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.label_related_product, "field 'related_label'");
    target.related_label = (carbon.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.card_detail, "field 'card_detail'");
    target.card_detail = (carbon.widget.CardView) view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty_layout'");
    target.empty_layout = (carbon.widget.LinearLayout) view;
    // retry_btn and add_to_cart have no matching field on the target. Their views are used only to
    // attach listeners and are never stored.
    view = finder.findRequiredView(source, R.id.retry_btn, "method 'getDetailFromRemote'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Reissues the product request. ShopDetail.getDetailFromRemote first hides the empty
          // layout, then enqueues the call again.
          target.getDetailFromRemote();
        }
      });
    view = finder.findRequiredView(source, R.id.add_to_cart, "method 'addToCart'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.addToCart();
        }
      });
  }

  /**
   * Clears only the field references that inject set. The click listeners stay attached to the
   * views, and the two method-only views have nothing to clear.
   */
  public static void reset(ShopDetail target) {
    target.big_image = null;
    target.name = null;
    target.brand = null;
    target.price = null;
    target.oldPrice = null;
    target.free_ongkir = null;
    target.discount = null;
    target.brand_detail = null;
    target.stock_detail = null;
    target.weight_detail = null;
    target.description = null;
    target.size_label = null;
    target.size_option = null;
    target.qty_option = null;
    target.categories = null;
    target.relatedItem = null;
    target.related_label = null;
    target.card_detail = null;
    target.empty_layout = null;
  }
}
