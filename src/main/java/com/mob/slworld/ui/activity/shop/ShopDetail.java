/*
 * Shows one shop product and lets the user add it to the local cart. It fetches the product by the
 * id passed in the launching intent, then fills the detail card, size and quantity pickers,
 * category chips and related-item list. onCreate binds views, starts the cart-count task and
 * issues the request, and the Retrofit callback hands the product to generateContent, which calls
 * the generate* helpers. Those helpers leave their results in fields (images, main_image,
 * cart_price, cart_disc_price, cart_weight, stock, cart_size, cart_size_text, isSizeEmpty).
 * startGalleryActivity and addToCart read those fields later, so both rely on a successful
 * response having been processed first.
 */
package com.mob.slworld.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import carbon.widget.CardView;
import carbon.widget.LinearLayout;
import carbon.widget.Spinner;
import carbon.widget.TextView;

import com.mob.slworld.CartDataSource;
import com.mob.slworld.R;
import com.mob.slworld.app.Global;
import com.mob.slworld.app.PicassoView;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.rest.model.ShopItem;
import com.mob.slworld.rest.model.ShopItemCategory;
import com.mob.slworld.rest.model.ShopItemDetail;
import com.mob.slworld.rest.model.ShopItemImage;
import com.mob.slworld.rest.model.ShopItemSize;
import com.mob.slworld.ui.adapter.ShopItemAdapter;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

import org.lucasr.twowayview.TwoWayView;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ShopDetail extends BaseShopActivity {

    /**
     * Product images from the last response. Set in generateContent and read by generateImage and
     * startGalleryActivity, where element 0 is treated as the main image.
     */
    List<ShopItemImage> images;

    @InjectView(R.id.detail_item_image)
    PicassoView big_image;
    @InjectView(R.id.detail_item_name)
    TextView name;
    @InjectView(R.id.detail_item_brand)
    TextView brand;
    @InjectView(R.id.detail_item_price)
    TextView price;
    @InjectView(R.id.detail_item_old_price)
    TextView oldPrice;
    @InjectView(R.id.detail_free_ongkir) TextView free_ongkir;
    @InjectView(R.id.detail_discount) TextView discount;
    @InjectView(R.id.brand_value) TextView brand_detail;
    @InjectView(R.id.stock_value) TextView stock_detail;
    @InjectView(R.id.weight_value) TextView weight_detail;
    @InjectView(R.id.expand_text_view) ExpandableTextView description;

    @InjectView(R.id.size_label)
    TextView size_label;
    @InjectView(R.id.spinner_size_option)
    Spinner size_option;
    @InjectView(R.id.spinner_qty_option)
    Spinner qty_option;

    @InjectView(R.id.lvItems)
    TwoWayView categories;
    @InjectView(R.id.related_items) RecyclerView relatedItem;

    @InjectView(R.id.label_related_product)
    TextView related_label;
    @InjectView(R.id.card_detail) CardView card_detail;
    @InjectView(R.id.empty) LinearLayout empty_layout;

    /**
     * Product id taken from the intent extra "id_product". Used for the request and as the key for
     * looking up how many units are already in the cart.
     */
    Integer id_product = null;
    String main_image;
    /**
     * Cart values are kept as the strings the API returned and parsed to double in addToCart.
     * cart_disc_price holds "0" when no discount applies.
     */
    String cart_disc_price, cart_price, cart_weight;
    /**
     * stock starts at 0, so addToCart shows the insufficient-stock toast until a response has set
     * the real stock. cart_size becomes 0 for products without sizes; otherwise it is set by a
     * spinner selection.
     */
    Integer cart_size, stock = 0;
    String cart_size_text;
    /**
     * Starts true, and generateContent sets it false only when the product has sizes. While false,
     * addToCart requires a size to be chosen.
     */
    Boolean isSizeEmpty = true;

    private final String _TAG_ = "SHOP DETAIL";

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_detail);
        ButterKnife.inject(this);

        buildToolbar("Detail Product");

        // Reads the id from the extras bundle the launcher supplied. A bundle without the
        // "id_product" key yields 0.
        id_product = getIntent().getExtras().getInt("id_product");
        new FetchCountTask().execute();//SHOW CART COUNT
        getDetailFromRemote();
        // A horizontal layout manager makes related items scroll sideways in a single row.
        relatedItem.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    @OnClick(R.id.retry_btn)
    public void getDetailFromRemote(){
        // Hides the error panel so a retry starts clean. The callback shows it again on any
        // non-2xx response or transport failure.
        empty_layout.setVisibility(View.GONE);
        ApiService client = ServiceGenerator.createService(ApiService.class);
        final Call<com.mob.slworld.rest.model.ShopDetail> call = client.shopItem(id_product);
        call.enqueue(new Callback<com.mob.slworld.rest.model.ShopDetail>() {
            @Override
            public void onResponse(Response<com.mob.slworld.rest.model.ShopDetail> response, Retrofit retrofit) {
                // isSuccess is true only for HTTP 2xx codes. Anything else, such as a 404, shows
                // the error panel and leaves the card untouched.
                if(response.isSuccess()){
                    //success
                    com.mob.slworld.rest.model.ShopDetail detail = response.body();
                    ShopItem item = detail.getData();
                    generateContent(item);//generate content
                    // The card is revealed only after generateContent has filled every view.
                    card_detail.setVisibility(View.VISIBLE);
                }else{
                    //request succeeded with error code
                    empty_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                //unexpected failure
                Log.d(_TAG_, String.valueOf(t.getLocalizedMessage()));
                empty_layout.setVisibility(View.VISIBLE);
            }
        });
    }

    public void generateContent(ShopItem data){
        //image
        images = data.getImage();
        generateImage();

        //category
        generateCategory(data.getCategories());

        //name, brand, price
        name.setText(data.getDetail().getName());
        if(data.getDetail().getBrandName() != null) {
            brand.setText(data.getDetail().getBrandName());
            brand_detail.setText(data.getDetail().getBrandName());
        }
        else {
            brand.setVisibility(View.GONE);
            brand_detail.setText("-");
        }

        // The discounted price is used only when it is non-null, non-empty and differs from the
        // normal price as a string. For example, discounted "90000" with normal "100000" shows
        // 90000 with 100000 struck through. Equal values such as "100000" and "100000" fall to the
        // else branch as no discount.
        if(data.getDetail().getDiscountedPrice() != null && !data.getDetail().getDiscountedPrice().isEmpty() && !data.getDetail().getDiscountedPrice().equals(data.getDetail().getNormalPrice())) {
            price.setText(Global.setPriceTag(data.getDetail().getDiscountedPrice()));
            oldPrice.setVisibility(View.VISIBLE);
            discount.setVisibility(View.VISIBLE);
            // ORing in STRIKE_THRU_TEXT_FLAG keeps the view's other paint flags while adding the
            // strike-through.
            oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            oldPrice.setText(Global.setPriceTag(data.getDetail().getNormalPrice()));
            discount.setText(data.getDetail().getDiscount()+"%");
            cart_disc_price = data.getDetail().getDiscountedPrice();
            cart_price = data.getDetail().getNormalPrice();
        }
        else {
            price.setText(Global.setPriceTag(data.getDetail().getNormalPrice()));
            oldPrice.setVisibility(View.GONE);
            discount.setVisibility(View.GONE);
            // "0" is the value addToCart checks to choose the normal price as the net price.
            cart_disc_price = "0";
            cart_price = data.getDetail().getNormalPrice();
        }

        //free ongkir, stock, weight, description
        if(data.getDetail().getFreeShipping() == 1 && Global.FREE_SHIPPING == 1){//item support and deal is on going
            // Both the product's flag and Global.FREE_SHIPPING must equal exactly 1. Any other
            // value hides the label.
            free_ongkir.setVisibility(View.VISIBLE);
        }else{
            free_ongkir.setVisibility(View.GONE);
        }

        // stock is kept for addToCart's limit check, and the same value sizes the quantity picker
        // below.
        stock = data.getDetail().getStock();
        stock_detail.setText(String.valueOf(data.getDetail().getStock()));
        weight_detail.setText(data.getDetail().getWeight()+" kg");
        cart_weight = data.getDetail().getWeight();
        // Html.fromHtml turns the description's HTML markup into styled text for the expandable
        // view.
        description.setText(Html.fromHtml(data.getDetail().getDescription()));

        //size if exists
        if(!data.getSizes().isEmpty()){
            // Size id and label stay unset here; the spinner listener fills them when the user
            // picks a size.
            isSizeEmpty = false;
            generateSize(data.getSizes());
        }
        else{
            isSizeEmpty = true;
            // For products without sizes, the cart row gets size id 0 and text "-", and both the
            // size label and picker are hidden.
            cart_size = 0;
            cart_size_text = "-";
            size_label.setVisibility(View.GONE);
            size_option.setVisibility(View.GONE);
        }

        //qty
        generateQty(data.getDetail().getStock());

        //related item if exists
        generateRelatedItem(data.getRelated());
    }

    public void generateImage(){
        // main_image is the URL stored with the cart row, which can differ from what the view
        // loads. With no images, the cart gets the server placeholder path while the view shows a
        // bundled drawable. Otherwise the cart gets the first image's "-resized.jpg" variant while
        // the view loads its getImageUrl.
        if(images.isEmpty()){
            main_image = Global.BASE_URL+"assets/images/placeholder/shop-placeholder.png";
            // The cast succeeds only because PicassoView is used as Picasso's Target here; Picasso
            // then delivers the loaded bitmap to it.
            Picasso.with(this).load(R.drawable.no_image_available).into((Target) big_image);
        }
        else {
            main_image = Global.BASE_URL+"assets_shop/product/"+images.get(0).getImage()+"-resized.jpg";
            // Picasso shows progress_animation while downloading and no_image_available if the
            // download fails.
            Picasso.with(this).load(Global.BASE_URL+images.get(0).getImageUrl()).error(R.drawable.no_image_available).placeholder(R.drawable.progress_animation).into((Target) big_image);
        }
    }

    public void generateSize(final List<ShopItemSize> sizes){
        // Copies the labels in list order, so a spinner position maps back to the same index in
        // sizes.
        String[] sizeName = new String[sizes.size()];
        for(int i=0; i<sizes.size(); i++){
            sizeName[i] = sizes.get(i).getSize();
        }
        size_option.setItems(sizeName);
        size_option.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Each selection overwrites the id and label that addToCart will store. For
                // example, choosing position 2 stores sizes.get(2)'s id and size text.
                cart_size = sizes.get(position).getIdSize();//cart
                cart_size_text = sizes.get(position).getSize();//cart
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Builds the options "1" through qty. A stock of 3 gives ["1","2","3"] with "1" preselected.
     * With a stock of 0 the array is empty and the text is "0", which addToCart rejects because
     * the quantity must be at least 1.
     */
    public void generateQty(Integer qty){
        String[] qtyName = new String[qty];
        if(qty > 0) {
            for (int i = 0; i < qty; i++) {
                qtyName[i] = String.valueOf(i + 1);
            }
            qty_option.setText("1");//initial default
        }
        else qty_option.setText("0");

        qty_option.setItems(qtyName);
    }

    public void generateCategory(final List<ShopItemCategory> category){
        if(category.isEmpty()) {
            categories.setVisibility(View.GONE);
        }
        else {
            // Each chip shows a category name, and a tap opens ShopCollectionTab with that
            // category's url_key.
            ShopChipsAdapter adapter = new ShopChipsAdapter(this, category);
            categories.setAdapter(adapter);
            categories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent detail = new Intent(ShopDetail.this, ShopCollectionTab.class);
                    detail.putExtra("url_key", category.get(position).getUrlKey());
                    startActivity(detail);
                }
            });
        }
    }

    public void generateRelatedItem(List<ShopItemDetail> relates){
        if(relates.isEmpty()){//empty result
            related_label.setVisibility(View.GONE);
            relatedItem.setVisibility(View.GONE);
        }
        else{
            // With related products present, the label is shown and the adapter fills the
            // horizontal list.
            related_label.setVisibility(View.VISIBLE);
            ShopItemAdapter adapter = new ShopItemAdapter(this, relates);
            relatedItem.setAdapter(adapter);//generate recyclerview
        }
    }

    @OnClick(R.id.detail_item_image)
    public void startGalleryActivity(){
        if(images.isEmpty()){
            Global.showShortToast(ShopDetail.this, R.string.shop_no_gallery);
        }
        else {
            //populate image url
            ArrayList<String> image_gallery = new ArrayList<String>();
            // Full URLs are built here because ShopGallery receives them as plain strings under
            // the "images" extra.
            for(int i=0; i<images.size(); i++){
                image_gallery.add(Global.BASE_URL+images.get(i).getImageUrl());
            }
            Intent intent = new Intent(ShopDetail.this, ShopGallery.class);
            intent.putStringArrayListExtra("images", image_gallery);
            startActivity(intent);
        }
    }

    @OnClick(R.id.add_to_cart)
    public void addToCart(){
        // The quantity comes from the spinner's text, which generateQty initialises to "1" or "0"
        // and user selections then change.
        int qty = Integer.parseInt(qty_option.getText().toString());//1,2,3,4,...
        CartDataSource dataSource = new CartDataSource(ShopDetail.this);
        try {
            dataSource.open();
        } catch (Exception e) {
           Global.showShortToast(ShopDetail.this, R.string.error_happen);
        }
        // Quantity of this product already in the local cart. It is added to the new quantity so
        // the stock limit covers both.
        Integer cart_item_db = dataSource.getQtyCartById(id_product);
        int temp_qty = qty + cart_item_db;

        // Example: with stock 5 and 2 already in the cart, choosing 4 gives temp_qty 6, which
        // exceeds 5, so the insufficient-stock toast shows. Choosing 3 gives 5 and passes.
        if(stock > 0 && qty >= 1 && qty <= stock && temp_qty <= stock){
            //check valid selection
            if(!isSizeEmpty && size_option.getText().toString().equals(""))
                Global.showShortToast(ShopDetail.this, R.string.shop_select_size);
            else{
                Log.d(_TAG_, cart_size+" "+cart_size_text);
                // The net price is the normal price when no discount was recorded, otherwise the
                // discounted price. For example, cart_price "100000" with cart_disc_price "90000"
                // stores 90000.
                double priceNet;
                if(cart_disc_price == "0") priceNet = Double.parseDouble(cart_price);
                else priceNet = Double.parseDouble(cart_disc_price);
                dataSource.createCart(id_product, name.getText().toString(), main_image,
                        qty, Double.parseDouble(cart_weight), priceNet,
                        Double.parseDouble(cart_disc_price), 1, cart_size, cart_size_text);
                dataSource.close();
                // Increments the inherited mCartCounter by the added quantity locally instead of
                // re-reading the count from the database.
                updateCartBadge(mCartCounter+qty);
                // The Snackbar action lets the user go straight to ShopCart after adding.
                Snackbar.make(findViewById(R.id.shop_detail_layout), R.string.notif_add_cart, Snackbar.LENGTH_LONG).setAction(R.string.action_cart, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ShopDetail.this, ShopCart.class);
                        startActivity(intent);
                    }
                }).show();
            }

        }else
            Global.showShortToast(ShopDetail.this, R.string.shop_insufficient_stock);
        // Also closes it on the paths that add nothing.
        dataSource.close();

    }


    /**
     * Renders each category as a chip from the shop_chips layout. super gets resource id 0 because
     * getView inflates its own layout instead of relying on ArrayAdapter's default.
     */
    class ShopChipsAdapter extends ArrayAdapter<ShopItemCategory> {
        public ShopChipsAdapter(Context context, List<ShopItemCategory> chips) {
            super(context, 0, chips);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Get the data item for this position
            ShopItemCategory chips = getItem(position);

            // Check if an existing view is being reused, otherwise inflate the view
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.shop_chips, parent, false);
            }

            // Lookup view for data population
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);

            // Populate the data into the template view using the data object
            tvName.setText(chips.getName());

            // Return the completed view to render on screen
            return convertView;
        }
    }

}
