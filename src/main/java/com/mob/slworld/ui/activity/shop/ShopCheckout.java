/*
 * Runs a shop checkout screen that works out shipping and totals for the local cart and sends the
 * order to the server. On creation it fills a city autocomplete from a bundled JSON asset, fetches
 * the deposit balance, and reads the subtotal, weight and order items from the cart database.
 * Picking a city stores its id and requests a per-kg shipping price; each reply recomputes grand
 * total as weight times price plus subtotal. Submitting validates the input, asks for confirmation
 * and posts the order, emptying the cart on success. Failed calls show a snackbar whose retry code
 * 1, 2 or 3 leads back to the balance, shipping or order request.
 */
package com.mob.slworld.ui.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import carbon.widget.EditText;
import carbon.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mob.slworld.CartDataSource;
import com.mob.slworld.R;
import com.mob.slworld.app.Auth;
import com.mob.slworld.app.Global;
import com.mob.slworld.model.City;
import com.mob.slworld.model.ShopOrder;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.rest.model.BasicResponse;
import com.mob.slworld.rest.model.ShopResponse;
import com.mob.slworld.rest.model.ShopShipping;
import com.mob.slworld.ui.activity.notification.NotificationActivity;
import com.mob.slworld.ui.adapter.CityAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

public class ShopCheckout extends AppCompatActivity {
    /**
     * These views are filled by ButterKnife.inject in onCreate and stay null until then, so
     * nothing may touch them earlier.
     */
    @InjectView(R.id.city) AutoCompleteTextView city;
    @InjectView(R.id.address) EditText address;
    @InjectView(R.id.notes) EditText notes;
    @InjectView(R.id.password) EditText password;
    @InjectView(R.id.shipping) TextView shipping_price_label;
    @InjectView(R.id.sub_total) TextView sub_total_label;
    @InjectView(R.id.grand_total) TextView total_label;
    @InjectView(R.id.weight) TextView weight_label;
    @InjectView(R.id.saldo_deposit) TextView balance_label;
    private CartDataSource dataSource;
    /**
     * Filled once by initCity and handed to the city adapter as its data.
     */
    List<City> ListCity = new ArrayList<City>();
    private MaterialDialog dialogSubmit;
    /**
     * submitOrder captures the three form values here, and processOrder reads them, including on a
     * retry. cart holds the order-item string read from the cart database.
     */
    String mAddress, mNotes, mPassword, cart;
    /**
     * 0 means no city has been picked yet, and submitOrder refuses to continue while it is below
     * 1.
     */
    int shipping_id = 0;
    double sub_total, weight, grand_total;
    /**
     * Stays 0 until a shipping price arrives, so the first total shown equals the subtotal.
     */
    double shipping_price = 0; //Per Kg
    double total_shipping = 0;

    /**
     * ButterKnife.inject must run before initCity and calculateTotal, because both write to
     * injected views. If the cart database throws SQLException, close is skipped and the subtotal,
     * weight and cart stay at their defaults.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_checkout);
        ButterKnife.inject(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.shop_checkout);
        initCity();
        getDepositAmount();
        dataSource = new CartDataSource(this);
        try {
            dataSource.open();
            sub_total = dataSource.getSubtotal();
            weight = dataSource.getTotalWeight();
            cart = dataSource.getOrderItem();
            calculateTotal(sub_total, weight, shipping_price);
            dataSource.close();
        } catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true without inflating a menu, so the toolbar shows only the home arrow.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * The home arrow leaves the screen; every other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Reads city.json from the app assets into a buffer sized by available() and decodes it as
     * UTF-8. It returns null when opening or reading fails.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("city.json");

            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Each entry of the "data" array becomes a City built from its noongkir, kecamatan and kota
     * values. A JSONException ends the loop, so cities parsed before the bad entry are kept and
     * the adapter is still attached.
     */
    public void initCity() {
        try {
            JSONObject root = new JSONObject(loadJSONFromAsset());
            JSONArray cities = root.getJSONArray("data");
            for (int i = 0; i < cities.length(); i++) {
                JSONObject r = cities.getJSONObject(i);
                ListCity.add(new City(
                                r.getInt("noongkir"),
                                r.getString("kecamatan"),
                                r.getString("kota")
                ));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final CityAdapter adapter = new CityAdapter(this, ListCity);
        city.setAdapter(adapter);
        // The adapter's item id for the picked row becomes shipping_id and is also the id put into
        // the shipping price URL.
        city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                shipping_id = (int)parent.getItemIdAtPosition(position);
                getShippingPriceFromMobilepulsa(parent.getItemIdAtPosition(position));
            }
        });
    }

    /**
     * Sends an authenticated balance request without blocking the screen. Success shows the
     * deposit in balance_label. An error body shows its warning text. A 401 logs the user out and
     * alerts with the "LOGIN" callback. Any other HTTP failure, or a network failure, offers retry
     * code 1.
     */
    private void getDepositAmount() {
        Auth me = Auth.getInstance();
        String auth_token = me.getToken();
        ApiService client = ServiceGenerator.createService(ApiService.class, auth_token, this);
        Call<BasicResponse> call = client.balance();
        call.enqueue(new retrofit.Callback<BasicResponse>() {
            @Override
            public void onResponse(Response<BasicResponse> response, Retrofit retrofitInstance) {
                if (response.isSuccess()) {
                    BasicResponse transaction = response.body();
                    if (transaction.getSuccess() != null) {
                        String saldo = transaction.getSuccess().getData().getDeposit();
                        balance_label.setText(saldo);
                    } else {
                        String title = getString(R.string.failed);
                        String message = transaction.getError().getMessage().getWarning();
                        Global.simpleAlert(ShopCheckout.this, title, message, null);
                    }
                } else if (response.raw().code() == 401) {
                    Global.logout(ShopCheckout.this);
                    String message = "Invalid Session, " + getString(R.string.please_login_again);
                    Global.simpleAlert(ShopCheckout.this, getString(R.string.not_authorized), message, "LOGIN");
                } else {
                    snackbarRetry(R.string.unable_retrieve_data, 1, 0);
                }
            }
            @Override
            public void onFailure(Throwable t) {
                snackbarRetry(R.string.connection_error, 1, 0);
            }
        });
    }

    /**
     * Shows a blocking progress dialog, which both callbacks dismiss. The URL is the shipping base
     * plus "shop/city/price/" and the id, so id 12 ends in ".../shop/city/price/12". This client
     * is built without the auth token.
     */
    private void getShippingPriceFromMobilepulsa(long id) {
        Global.showIndeterminateProgressDialog(this, false, R.string.shop_calculating_total, R.string.please_wait);
        String url = Global.SHIPPING_BASE_URL + "shop/city/price/" + id;
        ApiService client = ServiceGenerator.createService(ApiService.class);
        Call<ShopResponse> call = client.shopShippingPrice(url);
        call.enqueue(new retrofit.Callback<ShopResponse>() {
            @Override
            public void onResponse(Response<ShopResponse> response, Retrofit retrofitInstance) {
                Global.dialogProgress.dismiss();
                if (response.isSuccess()) {
                    ShopShipping shipping = response.body().getShipping();
                    setShipingPrice(shipping.getHarga());
                } else {
                    snackbarRetry(R.string.shop_unable_get_shipping, 2, 0);
                    setShipingPrice(null);
                }
            }
            @Override
            public void onFailure(Throwable t) {
                Global.dialogProgress.dismiss();
                Log.d("SHOP", String.valueOf(t.getLocalizedMessage()));
                snackbarRetry(R.string.shop_unable_get_shipping, 2, 0);
                setShipingPrice(null);
            }
        });
    }

    /**
     * A non-null price is shown as a price tag and parsed as the per-kg rate, so "9000" becomes
     * 9000.0. A null price shows "-" and resets the rate to 0.
     */
    private void setShipingPrice(String price) {
        if (price != null) {
            shipping_price_label.setText(Global.setPriceTag(price));
            shipping_price = Double.parseDouble(price);
        } else {
            shipping_price_label.setText("-");
            shipping_price = 0;
        }
        calculateTotal(sub_total, weight, shipping_price);
    }

    /**
     * The parameters shadow the fields of the same name, but the results are written to the
     * total_shipping and grand_total fields, which submitOrder later checks and shows. For
     * example, weight 1.5, rate 9000 and subtotal 50000 give a shipping cost of 13500 and a grand
     * total of 63500. The weight label would read "1.5 Kg".
     */
    private void calculateTotal(double sub_total, double weight, double shipping_price) {
        sub_total_label.setText(Global.setPriceTag(String.valueOf(sub_total)));
        weight_label.setText(String.valueOf(weight) + " Kg");
        total_shipping = weight * shipping_price;
        grand_total = total_shipping + sub_total;
        total_label.setText(Global.setPriceTag(String.valueOf(grand_total)));
    }

    /**
     * The checks run in order: the address must be at least 7 characters, a city must be chosen,
     * the password must be non-empty, and the grand total must not be negative. The first check
     * that fails shows its toast and stops. Only when all pass does the confirmation dialog
     * appear, and its OK button calls processOrder.
     */
    @OnClick(R.id.submit_order) public void submitOrder() {
        mAddress = address.getText().toString();
        mNotes = notes.getText().toString();
        mPassword = password.getText().toString();

        if (!mAddress.equals("") && mAddress.length() >= 7) {
            if (shipping_id < 1) {
                Global.showShortToast(this, getString(R.string.shop_invalid_city));
            } else if (mPassword.equals("")) {
                Global.showShortToast(this, getString(R.string.warn_password));
            } else if (grand_total < 0) {
                Global.showShortToast(this, getString(R.string.shop_invalid_total));
            } else {
                dialogSubmit = new MaterialDialog.Builder(this)
                        .title(R.string.confirm_action)
                        .customView(R.layout.dialog_confirm_shop, true)
                        .positiveText(R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialogSubmit.dismiss();
                                processOrder();
                            }
                        })
                        .build();
                // The dialog_confirm_shop layout must contain a totalValue TextView. It is filled
                // with the grand total before the dialog is shown.
                TextView message = (TextView) dialogSubmit.getCustomView().findViewById(R.id.totalValue);
                message.setText(Global.setPriceTag(String.valueOf(grand_total)));
                dialogSubmit.show();
            }
        } else {
            Global.showShortToast(this, getString(R.string.shop_invalid_address));
        }
    }

    /**
     * Builds the order from the cart string, the captured form values, shipping_id, the device
     * token and Global.LOCALE, then posts it with the auth token under a blocking progress dialog.
     * Both callbacks dismiss that dialog.
     */
    public void processOrder() {
        Global.showIndeterminateProgressDialog(this, false, R.string.processing, R.string.please_wait);
        Auth me = Auth.getInstance();
        String device_token = me.getDeviceToken();
        String auth_token = me.getToken();
        // With no device token stored, a fixed placeholder string is sent instead, so the order
        // always carries a value.
        if (device_token == null)  {
            device_token = "Android-Error-Token";
        }
        ApiService client = ServiceGenerator.createService(ApiService.class, auth_token, this);

        Log.d("Checkout", mAddress);
        ShopOrder order = new ShopOrder(cart, mPassword, mNotes, mAddress, shipping_id, device_token, Global.LOCALE);

        Call<BasicResponse> call = client.checkout(order);

        call.enqueue(new retrofit.Callback<BasicResponse>() {
            @Override
            public void onResponse(Response<BasicResponse> response, Retrofit retrofitInstance) {
                Global.dialogProgress.dismiss();
                String callback = null;
                if (response.isSuccess()) {
                    BasicResponse transaction = response.body();
                    // On success a toast shows the new balance, the password is cleared and the
                    // local cart is emptied. A dialog then offers the notifications screen or the
                    // shop main screen, and either choice finishes this activity.
                    if (transaction.getSuccess() != null) {
                        String title = getString(R.string.success);
                        transaction.getSuccess().getMessage();
                        String data = getString(R.string.balance) + " : " + transaction.getSuccess().getData().getDeposit();

                        Global.showLongToast(ShopCheckout.this, data);
                        password.setText("");
                        dataSource = new CartDataSource(ShopCheckout.this);
                        try {
                            dataSource.open();
                            dataSource.deleteAllCart();
                            dataSource.close();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                        new MaterialDialog.Builder(ShopCheckout.this)
                                .title(title)
                                .content(getString(R.string.shop_order_success))
                                .negativeText(R.string.dismiss)
                                .positiveText(R.string.action_notification)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        Intent intent = new Intent(ShopCheckout.this, NotificationActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        Intent intent = new Intent(ShopCheckout.this, ShopMain.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                })
                                .show();

                    } else {
                        // The error type picks the follow-up. "validation_fail" swaps the message
                        // for generic text plus the error code. "insufficient_deposit" and
                        // "invalid_device_token" pass a "DEPOSIT" or "LOGIN" callback to the
                        // alert. "invalid_password" clears the password field. Since matches needs
                        // a whole-string match, these literals behave like exact comparisons.
                        String type = transaction.getError().getType();
                        String code = transaction.getError().getCode();
                        String message = transaction.getError().getMessage().getWarning();
                        String title = getString(R.string.failed);
                        if (type.matches("validation_fail")) {
                            message = getString(R.string.invalid_data) + " \n\n Error Code: " + code;
                        } else if (type.matches("insufficient_deposit")) {
                            callback = "DEPOSIT";
                        } else if (type.matches("invalid_device_token")) {
                            callback = "LOGIN";
                        } else if (type.matches("invalid_password")) {
                            password.setText("");
                        }
                        // A missing warning text falls back to a generic failure alert with no
                        // callback.
                        if (message != null) {
                            Global.simpleAlert(ShopCheckout.this, title, message, callback);
                        } else {
                            Global.simpleAlert(ShopCheckout.this, getString(R.string.failed), getString(R.string.unable_retrieve_data), null);
                        }
                    }
                } else {
                    // A 401 logs the user out and asks them to log in. Other HTTP errors offer
                    // retry code 3, which resends an order built from the same captured form
                    // values.
                    if (response.raw().code() == 401) {
                        Global.logout(ShopCheckout.this);
                        String message = "Invalid Session, " + getString(R.string.please_login_again);
                        Global.simpleAlert(ShopCheckout.this, getString(R.string.not_authorized), message, "LOGIN");
                    } else {
                        snackbarRetry(R.string.unable_retrieve_data, 3, 0);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Global.dialogProgress.dismiss();
                Log.d("Fail Log: ", String.valueOf(t.getLocalizedMessage()));
                snackbarRetry(R.string.connection_error, 3, 0);
            }
        });
    }

    /**
     * Shows an indefinite snackbar on the shop_checkout view. Retry maps reference 1 to the
     * balance request, 2 to the shipping price for the current shipping_id, and 3 to processOrder.
     * Any other reference makes the button do nothing.
     */
    private void snackbarRetry(@StringRes int text, final int reference, final int option) {
        Snackbar.make(findViewById(R.id.shop_checkout),
                text,
                Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (reference == 1) {
                            getDepositAmount();
                        } else if (reference == 2) {
                            getShippingPriceFromMobilepulsa(shipping_id);
                        } else if (reference == 3) {
                            processOrder();
                        }
                    }
                })
                .show();
    }
}
