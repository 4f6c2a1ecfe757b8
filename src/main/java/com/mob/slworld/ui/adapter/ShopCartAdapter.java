/*
 * Shows the shopping cart as swipeable rows and applies each row action to both the list and the
 * local cart store. onCreateViewHolder wires every clickable child to the adapter's single onClick
 * and tags each one with its holder, so a click can be mapped back to an adapter position and Cart
 * entry. onClick opens a CartDataSource, acts on the view that was hit, then closes the data
 * source. The actions are switching between the detail and quantity panels, stepping the quantity
 * within 1 to 5, opening product detail, or deleting. Quantity changes and deletions notify the
 * optional OnDataChangeListener so the owner can refresh totals.
 */
package com.mob.slworld.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import carbon.widget.Button;
import carbon.widget.LinearLayout;
import carbon.widget.RelativeLayout;
import carbon.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.mob.slworld.CartDataSource;
import com.mob.slworld.R;
import com.mob.slworld.app.Global;
import com.mob.slworld.app.PicassoView;
import com.mob.slworld.model.Cart;
import com.mob.slworld.ui.activity.shop.ShopDetail;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.sql.SQLException;
import java.util.List;

/**
 * Extends the swipe library's adapter so each row's SwipeLayout can reveal the trash area
 * underneath. Implementing OnClickListener lets one instance serve every button in every row.
 */
public class ShopCartAdapter extends RecyclerSwipeAdapter<ShopCartAdapter.ViewHolder> implements View.OnClickListener {

    private final String TAG = ShopCartAdapter.class.getSimpleName();

    /**
     * Backing list, kept by reference from the constructor. removeItem removes from it directly,
     * so the caller's list shrinks too.
     */
    private List<Cart> mCart;
    private Context mContext;
    /**
     * Reassigned on every click and only used between open() and close() inside onClick.
     */
    private CartDataSource dataSource;

    /**
     * Optional. Every notification site checks for null, so leaving it unset just skips the
     * callbacks.
     */
    OnDataChangeListener mOnDataChangeListener;

    public ShopCartAdapter(Context mContext, List<Cart> mCart) {
        this.mCart = mCart;
        this.mContext = mContext;
    }

    @Override
    public void onClick(View v) {
        // The tag set in onCreateViewHolder is the row's holder, and all seven click targets carry
        // it.
        ViewHolder holder = (ViewHolder) v.getTag();
        int position = holder.getAdapterPosition();
        // NO_POSITION happens while a row is being removed or laid out, and mCart cannot be
        // indexed with it.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Cart item = mCart.get(position);

        // A data source is opened on each click and closed at its end. updateQty and deleteCart
        // below use it.
        dataSource = new CartDataSource(mContext);
        try {
            dataSource.open();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // The front panel shows the quantity. Tapping it hides the details with INVISIBLE, which
        // keeps their space, and reveals the stepper panel.
        if (v.getId() == holder.mQtyBtn.getId()) {
            holder.mLayoutDetail.setVisibility(View.INVISIBLE);
            holder.mLayoutQty.setVisibility(View.VISIBLE);
        }

        // The back button returns to the detail panel and hides the stepper with GONE.
        if (v.getId() == holder.mQtyBtnBack.getId()) {
            holder.mLayoutDetail.setVisibility(View.VISIBLE);
            holder.mLayoutQty.setVisibility(View.GONE);
        }

        // The current quantity is read from the stepper button's text, which binding and the
        // stepper keep equal to the stored quantity. The text must parse as an integer or parseInt
        // throws.
        int currentQty = Integer.parseInt(String.valueOf(holder.mQtyBtnBack.getText()));

        // Example: text "3" becomes 4, the store is updated for this product, the listener fires,
        // and both buttons show "4". At 5, only a toast is shown and nothing changes.
        if (v.getId() == holder.mQtyIncrease.getId()) {
            if (currentQty < 5) {
                currentQty++;
                dataSource.updateQty(item.getProductid(), currentQty);
                if(mOnDataChangeListener !=null){
                    mOnDataChangeListener.onDataChanged();
                }
                holder.mQtyBtn.setText(String.valueOf(currentQty));
                holder.mQtyBtnBack.setText(String.valueOf(currentQty));
            } else {
                Global.showShortToast(mContext, "Qty limit, check stock in product detail");
            }
        }

        // Mirror of the increase path with a floor of 1. At 1 the toast is shown and the row is
        // left as is, so removal has to go through the trash area.
        if (v.getId() == holder.mQtyDecrease.getId()) {
            if (currentQty > 1) {
                currentQty--;
                dataSource.updateQty(item.getProductid(), currentQty);
                if(mOnDataChangeListener !=null){
                    mOnDataChangeListener.onDataChanged();
                }
                holder.mQtyBtn.setText(String.valueOf(currentQty));
                holder.mQtyBtnBack.setText(String.valueOf(currentQty));
            } else {
                Global.showShortToast(mContext, "Qty limit minimum 1");
            }
        }

        // Tapping either the name or the cover image opens the product's detail screen.
        if (v.getId() == holder.mCoverTextView.getId()) {
            openDetail(item);
        }

        if (v.getId() == holder.mCoverImageView.getId()) {
            openDetail(item);
        }
        // mTrash is the layout revealed by swiping. removeItem needs dataSource still open, which
        // is why close() comes after it.
        if (v.getId() == holder.mTrash.getId()) {
            removeItem(item);
        }
        // Reached on every path past the NO_POSITION check, and that early return happens before
        // any data source is created.
        dataSource.close();
    }

    private void openDetail(Cart item) {
        Intent detail = new Intent(mContext, ShopDetail.class);
        detail.putExtra("id_product", item.getProductid());
        mContext.startActivity(detail);
    }

    /**
     * The position is looked up before removal because notifyItemRemoved needs the old index. The
     * list, the store and the view are updated in that order, and then the listener is told.
     */
    private void removeItem(Cart item) {
        int pos = mCart.indexOf(item);
        mCart.remove(item);
        dataSource.deleteCart(item.getProductid());
        notifyItemRemoved(pos);
        if(mOnDataChangeListener !=null){
            mOnDataChangeListener.onDataChanged();
        }
        Global.showLongToast(mContext, "Item Removed from Cart");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Hardware layers are used from API 11, the first level with setLayerType.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_row_cart, parent, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        final ViewHolder holder = new ViewHolder(v);
        holder.mQtyBtn.setOnClickListener(this);
        holder.mQtyBtn.setTag(holder);
        holder.mQtyBtnBack.setOnClickListener(this);
        holder.mQtyBtnBack.setTag(holder);
        holder.mQtyIncrease.setOnClickListener(this);
        holder.mQtyIncrease.setTag(holder);
        holder.mQtyDecrease.setOnClickListener(this);
        holder.mQtyDecrease.setTag(holder);
        holder.mCoverTextView.setOnClickListener(this);
        holder.mCoverTextView.setTag(holder);
        holder.mCoverImageView.setOnClickListener(this);
        holder.mCoverImageView.setTag(holder);
        holder.mTrash.setOnClickListener(this);
        holder.mTrash.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Cart item = mCart.get(position);
        viewHolder.mCoverTextView.setText(item.getName());
        // A discount price of 0 means no discount, so the regular price is shown alone. Otherwise
        // the discount price is shown and the regular price appears struck through.
        if (item.getDiscount_price() != 0) {
            viewHolder.mCoverTextPrice.setText(Global.setPriceTag(Double.toString(item.getDiscount_price())));
            viewHolder.mCoverTextOldPrice.setVisibility(View.VISIBLE);
            // The strike flag is ORed onto the current flags so other paint flags are kept.
            viewHolder.mCoverTextOldPrice.setPaintFlags(viewHolder.mCoverTextOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.mCoverTextOldPrice.setText(Global.setPriceTag(Double.toString(item.getPrice())));
        } else {
              viewHolder.mCoverTextPrice.setText(Global.setPriceTag(Double.toString(item.getPrice())));
              viewHolder.mCoverTextOldPrice.setVisibility(View.GONE);
        }

        // Size 0 means no size. The text is cleared so a recycled row does not keep an earlier
        // size.
        if (item.getSize() != 0) {
            viewHolder.mCoverSize.setText("Size " + item.getSizeText());
        } else {
            viewHolder.mCoverSize.setText("");
        }

        // Both quantity buttons get the same value, and onClick reads it back from mQtyBtnBack.
        viewHolder.mQtyBtn.setText(String.valueOf(item.getQuantity()));
        viewHolder.mQtyBtnBack.setText(String.valueOf(item.getQuantity()));


        // PicassoView is cast to Picasso's Target to receive the bitmap, and failed loads show the
        // no-image drawable.
        Picasso.with(this.mContext)
                .load(item.getImage())
                .error(R.drawable.no_image_available)
                .into((Target) viewHolder.mCoverImageView);

        // LayDown keeps the bottom (trash) view fixed while the surface slides over it.
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
    }

    @Override
    public int getItemCount() {
        return  mCart.size();
    }

    /**
     * Holds the row's views. mLayoutDetail and mLayoutQty are the two panels swapped in onClick,
     * and mTrash is the swipe-revealed delete area.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public SwipeLayout swipeLayout;
        public PicassoView mCoverImageView;

        public Button mQtyBtn, mQtyBtnBack, mQtyIncrease, mQtyDecrease;
        public TextView mCoverTextView, mCoverTextPrice, mCoverTextOldPrice, mCoverSize;
        public LinearLayout mTrash;
        public RelativeLayout mLayoutQty;
        public LinearLayout mLayoutDetail;

        public ViewHolder(View view) {
            super(view);
            mCoverImageView = (PicassoView) view.findViewById(R.id.shelf_item_cover);
            mCoverSize = (TextView) view.findViewById(R.id.shelf_item_size);
            mCoverTextView = (TextView) view.findViewById(R.id.shelf_item_name);
            mCoverTextPrice = (TextView) view.findViewById(R.id.shelf_item_price);
            mCoverTextOldPrice = (TextView) view.findViewById(R.id.shelf_item_old_price);
            mQtyBtn = (Button) view.findViewById(R.id.cart_button_qty);
            mQtyBtnBack = (Button) view.findViewById(R.id.cart_button_qty_back);
            mQtyIncrease = (Button) view.findViewById(R.id.cart_qty_increase);
            mQtyDecrease = (Button) view.findViewById(R.id.cart_qty_decrease);
            mLayoutQty = (RelativeLayout) view.findViewById(R.id.section_cart_item_qty);
            mLayoutDetail = (LinearLayout) view.findViewById(R.id.section_cart_item_detail);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            mTrash = (LinearLayout) view.findViewById(R.id.bottom_wrapper);
        }
    }

    /**
     * Every row uses the same SwipeLayout id, which the swipe adapter uses to find the layout in
     * each item.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    /**
     * Setting a listener replaces any earlier one, and passing null turns the callbacks off.
     */
    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener){
        mOnDataChangeListener = onDataChangeListener;
    }

    public interface OnDataChangeListener{
        public void onDataChanged();
    }
}
