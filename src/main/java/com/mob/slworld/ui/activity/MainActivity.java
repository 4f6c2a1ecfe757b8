/*
 * Runs the app's home screen. It applies the saved language, builds a pager with four transaction
 * tabs, and builds a navigation drawer whose items depend on login state and user category. It
 * restores a saved login from the "prefs" store and checks the token with the server; a valid
 * token triggers a drawer rebuild. When Global.ENABLE_SHOP is set, it also loads a shop collection
 * list and a cart badge count. Login state is shared through the Auth singleton and Global
 * statics, and the two static flags let other screens ask this one to rebuild its drawer or greet
 * a new user.
 */
package com.mob.slworld.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import carbon.widget.Button;
import carbon.widget.LinearLayout;
import carbon.widget.ProgressBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.astuetz.PagerSlidingTabStrip;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.context.IconicsContextWrapper;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileSettingDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.mob.slworld.R;
import com.mob.slworld.app.Auth;
import com.mob.slworld.app.Global;
import com.mob.slworld.app.NetworkStateChanged;
import com.mob.slworld.app.RegistrationIntentService;
import com.mob.slworld.app.Utils;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.rest.model.BasicResponse;
import com.mob.slworld.rest.model.ShopResponse;
import com.mob.slworld.rest.model.ShopSetting;
import com.mob.slworld.ui.activity.deposit.Deposit;
import com.mob.slworld.ui.activity.deposit.DepositConfirm;
import com.mob.slworld.ui.activity.deposit.DepositTransfer;
import com.mob.slworld.ui.activity.help.HelpActivity;
import com.mob.slworld.ui.activity.notification.NotificationActivity;
import com.mob.slworld.ui.activity.report.Report;
import com.mob.slworld.ui.activity.shop.ShopCart;
import com.mob.slworld.ui.activity.shop.ShopMain;
import com.mob.slworld.ui.activity.shop.ShopSearch;
import com.mob.slworld.ui.activity.transaction.TrGames;
import com.mob.slworld.ui.activity.transaction.TrListrik;
import com.mob.slworld.ui.activity.transaction.TrPasca;
import com.mob.slworld.ui.activity.transaction.TrPulsa;
import com.mob.slworld.ui.activity.user.LoginActivity;
import com.mob.slworld.ui.activity.user.PasswordActivity;
import com.mob.slworld.ui.activity.user.ProfileActivity;
import com.mob.slworld.ui.activity.user.RegisterAgent;
import com.mob.slworld.ui.activity.user.RegisterMaster;
import com.mob.slworld.ui.adapter.ShopCollectionAdapter;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.Locale;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class MainActivity extends AppCompatActivity {
    /**
     * Read in onStart: when true, the drawer is rebuilt for the current login and the flag is
     * reset to false, so the rebuild happens once per change.
     */
    public static Boolean session_changed = false;
    /**
     * When true, setupNewRegister shows a one-time greeting dialog during onCreate and then clears
     * the flag.
     */
    public static Boolean is_new_register = false;
    /**
     * These six fields are bound by ButterKnife.inject in onCreate, so they are null before that
     * call and after a reset.
     */
    @InjectView(R.id.tabs) PagerSlidingTabStrip tabs;
    @InjectView(R.id.pager) ViewPager pager;
    @InjectView(R.id.shelf_collection) RecyclerView recyclerView;
    @InjectView(R.id.progress) ProgressBar progress;
    @InjectView(R.id.empty_collection) LinearLayout empty_label;
    @InjectView(R.id.shop_by_category) Button shop_by_category;
    Toolbar toolbar;
    /**
     * Assigned in presetLocale and again in displayWelcome, both times from the private "prefs"
     * store.
     */
    SharedPreferences mSharedPreferences;
    Locale myLocale;
    /**
     * Both headerResult and sidebar are replaced each time setupDrawer runs; no earlier instance
     * is reused.
     */
    private AccountHeader headerResult = null;
    private Drawer sidebar = null;
    private MyPagerAdapter adapter;
    String tag = "LifeCycleEvents";
    /**
     * Badge count drawn on the cart icon; written by FetchCountTask through
     * updateCartBadge and read in onCreateOptionsMenu.
     */
    Integer mCartCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, setupTabPager and setupDrawer, which resolve string
        // resources, so layout texts, tab titles and drawer labels use the saved language.
        presetLocale();
        setContentView(R.layout.activity_main);
        // Injection must follow setContentView so the views exist, and every setup step below
        // relies on the injected fields.
        ButterKnife.inject(this);
        // Registering makes EventBus deliver NetworkStateChanged to onEventMainThread; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupTabPager();
        // This first build reflects whatever Auth.getAuthCheck reports right now; displayWelcome's
        // server check may rebuild the drawer again once the token is confirmed.
        setupDrawer(null, toolbar);
        setupNewRegister();
        displayWelcome();
        setupShopping();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Lets another screen that changed the login, such as after logging in, have the drawer
        // rebuilt when this activity becomes visible again.
        if(MainActivity.session_changed){
            this.setupDrawer(null, toolbar);
            MainActivity.session_changed = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounts the cart each time the screen resumes, so a count that changed while the screen
        // was hidden shows on the badge.
        new FetchCountTask().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        if(Global.ENABLE_SHOP){
            MenuItem item = menu.findItem(R.id.action_cart);
            // The cart item's icon must be a LayerDrawable; Utils.setBadgeCount receives it
            // together with the current mCartCounter.
            LayerDrawable icon = (LayerDrawable) item.getIcon();
            // Update LayerDrawable's BadgeDrawable
            Utils.setBadgeCount(this, icon, mCartCounter);

            IconicsDrawable searchIcon = new IconicsDrawable(this, GoogleMaterial.Icon.gmd_search);
            searchIcon = searchIcon.color(Color.WHITE);
            menu.findItem(R.id.action_search).setIcon(searchIcon.actionBar());

            IconicsDrawable cartIcon = new IconicsDrawable(this, GoogleMaterial.Icon.gmd_shopping_cart);
            // Replaces only the R.id.ic_cart layer with a white icon, so the other layers of the
            // drawable are left in place.
            icon.setDrawableByLayerId(R.id.ic_cart, cartIcon.color(Color.WHITE).actionBar());
        }else{
            // With the shop disabled, both shop-related actions are hidden rather than removed, so
            // the menu resource stays the same.
            menu.findItem(R.id.action_search).setVisible(false);
            menu.findItem(R.id.action_cart).setVisible(false);
        }

        IconicsDrawable notificationIcon = new IconicsDrawable(this, GoogleMaterial.Icon.gmd_notifications);
        notificationIcon = notificationIcon.color(Color.WHITE);
        menu.findItem(R.id.action_notification).setIcon(notificationIcon.actionBar());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        int id = item.getItemId();

        switch (id){
            case R.id.action_search:
                Intent search = new Intent(this, ShopSearch.class);
                startActivity(search);
                return true;
            case R.id.action_notification:
                Intent notif;
                // Notifications need a confirmed login; otherwise the same tap opens the login
                // screen.
                if(Auth.getInstance().getAuthCheck()){
                    notif = new Intent(this, NotificationActivity.class);
                }else{
                    notif = new Intent(this, LoginActivity.class);
                }
                startActivity(notif);
                return true;
            case R.id.action_cart:
                Intent cart = new Intent(this, ShopCart.class);
                startActivity(cart);
                return true;
            // Consumes the home/up press without navigating, so it never reaches the superclass.
            case android.R.id.home:
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Iconics before the activity uses it, so views inflated by
        // this activity go through the Iconics wrapper.
        super.attachBaseContext(IconicsContextWrapper.wrap(newBase));
    }

    /**
     * Builds the account header and drawer from scratch for the current login state. It is called
     * from onCreate, from onStart, after logout and after a successful token check. Every caller
     * shown passes null for savedInstanceState. The numeric identifiers given to items here are
     * the same numbers the click listener below matches on, so changing one requires changing
     * both.
     */
    private void setupDrawer(Bundle savedInstanceState, Toolbar toolbar){
        Boolean is_Auth = Auth.getInstance().getAuthCheck();
        Log.d("Status", "Status Auth : "+ is_Auth);

        // The order of these names must match the switch in onSelection: index 0 maps to "en", 1
        // to "in" and 2 to "ms".
        final String[] language_item = new String[] { "English", "Indonesian", "Melayu"};

        PrimaryDrawerItem transaksi = new PrimaryDrawerItem().withName(R.string.transaction).
                withIdentifier(1).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_apps);
        PrimaryDrawerItem isiDeposit = new PrimaryDrawerItem().withName(R.string.deposit).
                withIdentifier(2).withIcon(GoogleMaterial.Icon.gmd_account_balance_wallet).withSelectable(false);
        PrimaryDrawerItem konfirmasiDeposit = new PrimaryDrawerItem().withName(R.string.confirm_deposit).
                withIdentifier(3).withIcon(GoogleMaterial.Icon.gmd_done_all).withSelectable(false);
        PrimaryDrawerItem transferDeposit = new PrimaryDrawerItem().withName(R.string.transfer_deposit).
                withIdentifier(4).withIcon(GoogleMaterial.Icon.gmd_swap_horiz).withSelectable(false);
        PrimaryDrawerItem report = new PrimaryDrawerItem().withName(R.string.report).
                withIdentifier(5).withIcon(GoogleMaterial.Icon.gmd_description).withSelectable(false);
        PrimaryDrawerItem registerAgen = new PrimaryDrawerItem().withIdentifier(6).
                withName(R.string.register_agen).withIcon(GoogleMaterial.Icon.gmd_group).withSelectable(false);
        PrimaryDrawerItem registerMaster = new PrimaryDrawerItem().withIdentifier(7).
                withName(R.string.register_master).withIcon(GoogleMaterial.Icon.gmd_supervisor_account).withSelectable(false);
        PrimaryDrawerItem help = new PrimaryDrawerItem().withIdentifier(8).
                withName(R.string.help).withIcon(GoogleMaterial.Icon.gmd_help).withSelectable(false);
        PrimaryDrawerItem language = new PrimaryDrawerItem().withIdentifier(22).
                withName(R.string.language).withIcon(GoogleMaterial.Icon.gmd_language).withSelectable(false);
        PrimaryDrawerItem notifikasi = new PrimaryDrawerItem().withIdentifier(9).
                withName(R.string.action_notification).withIcon(GoogleMaterial.Icon.gmd_notifications).withSelectable(false);

        // The login entry is added only as a sticky footer, and only when the user is not logged
        // in.
        PrimaryDrawerItem login = new PrimaryDrawerItem().withName(R.string.login_user).
                withIdentifier(20).withTextColor(ContextCompat.getColor(this,R.color.colorAccent)).
                withIcon(GoogleMaterial.Icon.gmd_lock).withSelectable(false);
        PrimaryDrawerItem item = new PrimaryDrawerItem().withName(R.string.action_cart).
                withIdentifier(21).withIcon(GoogleMaterial.Icon.gmd_shopping_cart).withSelectable(false);
        PrimaryDrawerItem shopping = new PrimaryDrawerItem().withName(R.string.shop_title).
                withIdentifier(35).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_store);

        Auth me = Auth.getInstance();
        // A logged-in header shows the user's name and email with three setting entries: 32 opens
        // the profile, 33 opens the password screen and 34 logs out.
        if (is_Auth) {
            this.headerResult = new AccountHeaderBuilder().withActivity(this)
                    .withHeaderBackground(R.drawable.header)
                    .addProfiles(
                            new ProfileDrawerItem().withName(me.getName()).withEmail(me.getEmail()).withIcon(R.drawable.icons).withIdentifier(31),
                            new ProfileSettingDrawerItem().withName(getResources().getString(R.string.profile)).withIcon(GoogleMaterial.Icon.gmd_account_circle).withIdentifier(32),
                            new ProfileSettingDrawerItem().withName(getResources().getString(R.string.user_password)).withIcon(GoogleMaterial.Icon.gmd_lock).withIdentifier(33),
                            new ProfileSettingDrawerItem().withName(getResources().getString(R.string.logout)).withIcon(GoogleMaterial.Icon.gmd_exit_to_app).withIdentifier(34)
                    ).withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                        @Override
                        public boolean onProfileChanged(View view, IProfile profile, boolean currentProfile) {
                            return false;
                        }
                    })
                    .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                        @Override
                        public boolean onProfileChanged(View view, IProfile profile, boolean current) {
                            Intent intent = null;
                            if (profile.getIdentifier() == 32) {
                                intent = new Intent(MainActivity.this, ProfileActivity.class);
                            } else if(profile.getIdentifier() == 33){
                                intent = new Intent(MainActivity.this, PasswordActivity.class);
                            } else if(profile.getIdentifier() == 34){
                                // After logout the drawer is rebuilt at once, so it switches to
                                // the logged-out header and the login footer.
                                Global.logout(MainActivity.this);
                                setupDrawer(null, toolbar);
                                Global.showLongToast(MainActivity.this, getString(R.string.logout_message));
                            }

                            if (intent != null) {
                                MainActivity.this.startActivity(intent);
                            }

                            return false; //false if you have not consumed the event and it should close the drawer
                        }
                    })
                    .withSavedInstance(savedInstanceState)
                    .build();
        }else{
            // A logged-out header is compact, holds one icon-only profile and shows no profile
            // selection list.
            this.headerResult = new AccountHeaderBuilder().withActivity(this)
                    .withSavedInstance(savedInstanceState)
                    .withCompactStyle(true)
                    .addProfiles(new ProfileDrawerItem().withIcon(R.drawable.icons))
                    .withSelectionListEnabledForSingleProfile(false)
                    .build();
        }

        // Setting the selected item to -1 leaves no drawer entry marked as selected.
        DrawerBuilder drawerBuilder = new DrawerBuilder()
                .withSelectedItem(-1)
                .withActivity(this)
                .withToolbar(toolbar)
                .withAccountHeader(headerResult)
                .addDrawerItems(transaksi, isiDeposit, new SectionDrawerItem().withName(R.string.information), notifikasi, konfirmasiDeposit, report, help, language)
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Guards against a click with no drawer item, such as on the section
                        // header.
                        if(drawerItem != null){
                            Intent intent = null;

                            if(drawerItem.getIdentifier() == 5){
                                intent = new Intent(MainActivity.this, Report.class);
                            } else if (drawerItem.getIdentifier() == 2) {
                                intent = new Intent(MainActivity.this, Deposit.class);
                            } else if (drawerItem.getIdentifier() == 3) {
                                intent = new Intent(MainActivity.this, DepositConfirm.class);
                            } else if (drawerItem.getIdentifier() == 4) {
                                intent = new Intent(MainActivity.this, DepositTransfer.class);
                            } else if (drawerItem.getIdentifier() == 6){
                                intent = new Intent(MainActivity.this, RegisterAgent.class);
                            } else if ( drawerItem.getIdentifier() == 7){
                                intent = new Intent(MainActivity.this, RegisterMaster.class);
                            } else if ( drawerItem.getIdentifier() == 8) {
                                intent = new Intent(MainActivity.this, HelpActivity.class);
                            } else if ( drawerItem.getIdentifier() == 9) {
                                intent = new Intent(MainActivity.this, NotificationActivity.class);
                            } else if ( drawerItem.getIdentifier() == 20) {
                                intent = new Intent(MainActivity.this, LoginActivity.class);
                            } else if ( drawerItem.getIdentifier() == 22 ) {
                                // The language entry opens a dialog instead of an intent, so
                                // intent stays null and the start-activity step below is skipped
                                // for identifier 22.
                                new MaterialDialog.Builder(MainActivity.this)
                                        .title(R.string.language)
                                        .items(language_item)
                                        .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                                            @Override
                                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                                Log.d("Result", "Result: "+ which);
                                                switch (which){
                                                    case 0:
                                                        setLocale("en");
                                                        break;
                                                    case 1:
                                                        setLocale("in");
                                                        break;
                                                    case 2:
                                                        setLocale("ms");
                                                        break;
                                                }
                                                return true;
                                            }
                                        })
                                        .positiveText(R.string.ok)
                                        .show();
                            } else if ( drawerItem.getIdentifier() == 35) {
                                intent = new Intent(MainActivity.this, ShopMain.class);
                            }

                            if(intent != null){
                                // A logged-out user is sent to login for every destination except
                                // Help (8) and Shop (35). For example, tapping Report (5) while
                                // logged out opens LoginActivity instead. The login entry (20) is
                                // also replaced with LoginActivity, so it opens login either way.
                                if(!is_Auth && drawerItem.getIdentifier() != 8 && drawerItem.getIdentifier() != 35){
                                    intent = new Intent(MainActivity.this, LoginActivity.class);
                                }
                                startActivity(intent);
                            }

                        }
                        // Returning false leaves the click unconsumed, so the drawer library
                        // handles it as well.
                        return false;
                    }
                });

        // On tablets the drawer is built as a plain view and placed in nav_tablet. The container
        // is cleared first, so rebuilding does not stack a second slider.
        if(getResources().getBoolean(R.bool.isTablet)){
            //handle seperate logic for drawer
            sidebar = drawerBuilder.buildView();
            ((ViewGroup)findViewById(R.id.nav_tablet)).removeAllViews();
            ((ViewGroup)findViewById(R.id.nav_tablet)).addView(sidebar.getSlider());
        }else{
            sidebar = drawerBuilder.build();
        }

        // Added after build because the shop entry depends on a global switch instead of the base
        // list.
        if(Global.ENABLE_SHOP){
            sidebar.addItemAtPosition(shopping, 2);
        }

        if(is_Auth) {
            // Category 2 or 3 gets the transfer entry plus a register-agent section, and category
            // 3 additionally gets register-master. Any other category, including the default 0
            // from displayWelcome, sees none of these.
            if(me.getCategory() == 2 || me.getCategory() == 3){
                sidebar.addItemAtPosition(transferDeposit, 4);
                sidebar.addItem(new SectionDrawerItem().withName(R.string.register_agen));
                sidebar.addItem(registerAgen);
                if(me.getCategory() == 3){
                    sidebar.addItem(registerMaster);
                }
            }

        }else{
            sidebar.addStickyFooterItem(login);
        }
    }

    /**
     * The pager is given the adapter before the tab strip is attached, because setViewPager reads
     * titles and the page count from the pager's adapter.
     */
    private void setupTabPager(){
        adapter = new MyPagerAdapter(getSupportFragmentManager());

        pager.setAdapter(adapter);

        tabs.setViewPager(pager);

        // Converts 4dp into whole pixels. For example, at a display density of 2.0 it yields 8px;
        // the cast truncates any fraction.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
    }

    /**
     * Titles are resolved when the adapter is built, which in onCreate happens after presetLocale,
     * so they use the saved language. getCount is therefore always 4.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {getString(R.string.pulsa), getString(R.string.listrik),
                getString(R.string.games), getString(R.string.bill)};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            Log.d("Position", "Index: "+ position);
            switch (position){
                case 1:
                    return new TrListrik();
                case 2:
                    return new TrGames();
                case 3:
                    return new TrPasca();
                default:
                    return new TrPulsa();
            }
        }

    }

    /**
     * The title uses Auth's name as it stands during onCreate, before displayWelcome reloads the
     * saved profile.
     */
    private void setupNewRegister(){
        if(is_new_register){
            new MaterialDialog.Builder(MainActivity.this)
                    .title(getString(R.string.new_user_title) + " " + Auth.getInstance().getName())
                    .content(R.string.new_user_content)
                    .positiveText(R.string.ok).show();
            is_new_register = false;
        }
    }

    /**
     * With the shop disabled, all four shop views are hidden, so the home screen shows only the
     * pager.
     */
    private void setupShopping(){
        if(Global.ENABLE_SHOP){
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            initFrontCollection();
            // Fills the badge at startup; onResume also starts its own count.
            new FetchCountTask().execute();
        }else{
            recyclerView.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            empty_label.setVisibility(View.GONE);
            shop_by_category.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the language to "prefs" so presetLocale picks it up on the next start, and applies it
     * to the current resources. It then starts a fresh MainActivity and finishes this one, so
     * every text is reloaded in the new language.
     */
    public void setLocale(String lang) {
        Global.LOCALE = lang;
        SharedPreferences mSharedPreferences = getSharedPreferences("prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("lang", lang);
        editor.apply();

        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        Intent refresh = new Intent(this, MainActivity.class);
        startActivity(refresh);
        finish();

        Log.d("Main Activity", "Current Lang: " + Global.LOCALE);
    }

    /**
     * Falls back to "en" when no language has been saved. It updates Global.LOCALE and the
     * resources' configuration before any strings are loaded.
     */
    public void presetLocale(){
        mSharedPreferences = getSharedPreferences("prefs", MODE_PRIVATE);
        String lang = mSharedPreferences.getString("lang", "en");
        Global.LOCALE = lang;
        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

        Log.d("Main Activity", "Current Lang: " + Global.LOCALE);
    }

    /**
     * Starts the registration service and then restores a saved login from "prefs". A non-empty
     * phone number is taken as the sign that a login was saved. Missing values default to empty
     * strings and category 0. Only a non-empty phone leads to the server token check; otherwise
     * the user just sees a login prompt.
     */
    public void displayWelcome() {
        // Start the registration IntentService.
        Intent i = new Intent(this, RegistrationIntentService.class);
        startService(i);

        mSharedPreferences = getSharedPreferences("prefs", MODE_PRIVATE);
        String token = mSharedPreferences.getString("token", "");
        String hp = mSharedPreferences.getString("phone", "");
        String name = mSharedPreferences.getString("name", "");
        String email = mSharedPreferences.getString("email", "");
        int category = mSharedPreferences.getInt("category", 0);

        if(hp.length() > 0) {
            Auth me = Auth.getInstance();
            me.setToken(token);
            me.setHp(hp);
            me.setName(name);
            me.setEmail(email);
            me.setCategory(category);
            checkTokenExpiration(token);
        }else{
            Toast.makeText(this, "Please login to start transaction, ", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a blocking progress dialog and asks the server whether the token is still valid. A
     * success marks Auth as checked and rebuilds the drawer. A 404 or 503 only reports that the
     * server cannot be reached and leaves the login untouched. Any other non-success response logs
     * the user out. The dialog in Global.dialogProgress is dismissed on every path, including
     * network failure.
     */
    public void checkTokenExpiration(String token){
        Global.showIndeterminateProgressDialog(MainActivity.this, false, R.string.please_wait, R.string.check_auth);
        ApiService client = ServiceGenerator.createService(ApiService.class, token, MainActivity.this);
        Call<BasicResponse> call = client.checkAuth();
        call.enqueue(new Callback<BasicResponse>() {
            @Override
            public void onResponse(Response<BasicResponse> response, Retrofit retrofitInstance) {
                if(response.isSuccess()){
                    Auth.getInstance().setAuthCheck(true);
                    Toast.makeText(MainActivity.this, "Welcome back, " + Auth.getInstance().getName() + "!", Toast.LENGTH_LONG).show();
                    setupDrawer(null, toolbar);
                }else if(response.raw().code() == 404 || response.raw().code() == 503){
                    Toast.makeText(MainActivity.this, R.string.unable_connect_server, Toast.LENGTH_SHORT).show();
                }else{
                    Global.logout(MainActivity.this);
                }
                Global.dialogProgress.dismiss();
            }

            @Override
            public void onFailure(Throwable t) {
                Global.dialogProgress.dismiss();
                Log.d("TAG", String.valueOf(t.getLocalizedMessage()));
                Toast.makeText(MainActivity.this, R.string.connection_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * EventBus calls this on the main thread for each posted NetworkStateChanged, so showing a
     * Toast here is allowed; a connected event shows nothing.
     */
    public void onEventMainThread(NetworkStateChanged event){
        if(!event.isInternetConnected()){
            Toast.makeText(this, "No Internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Also bound to the retry button. It shows the spinner and hides the empty label, then loads
     * collection 1. A success shows the list and the category button, while any non-success
     * response or failure shows the empty label with retry instead. The spinner is hidden in every
     * outcome.
     */
    @OnClick(R.id.shop_retry)
    public void initFrontCollection(){
        progress.setVisibility(View.VISIBLE);
        empty_label.setVisibility(View.GONE);

        // Shop settings are fetched alongside the collection only when remote promos are enabled;
        // the two calls run independently.
        if(Global.ENABLE_REMOTE_PROMO){
            initShop();
        }

        ApiService client = ServiceGenerator.createService(ApiService.class);
        Call<ShopResponse> call = client.shopCollectionSlug(1);
        call.enqueue(new Callback<ShopResponse>() {
            @Override
            public void onResponse(Response<ShopResponse> response, Retrofit retrofitInstance) {
                if(response.isSuccess()){
                    empty_label.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    shop_by_category.setVisibility(View.VISIBLE);

                    ShopResponse shopResponse = response.body();
                    // The collection list is replaced with a new adapter on each successful load.
                    recyclerView.setAdapter(new ShopCollectionAdapter(shopResponse.getCollectionArray(), MainActivity.this));
                }else{
                    empty_label.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    shop_by_category.setVisibility(View.GONE);
                }

                progress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable t) {
                Log.d("SHOP", String.valueOf(t.getLocalizedMessage()));
                Global.showShortToast(MainActivity.this, R.string.shop_unable_load);
                empty_label.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                shop_by_category.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Copies shop settings from the server into Global statics. Free shipping and the discount
     * value arrive as strings and go through Integer.parseInt, which throws on a value that is not
     * a whole number. A non-success response or failure leaves the previous values in place.
     */
    public void initShop(){
        ApiService client = ServiceGenerator.createService(ApiService.class);
        Call<ShopResponse> call = client.shopSetting();
        call.enqueue(new Callback<ShopResponse>() {
            @Override
            public void onResponse(Response<ShopResponse> response, Retrofit retrofitInstance) {
                if(response.isSuccess()){
                    ShopSetting setting = response.body().getData();
                    Global.FREE_SHIPPING = Integer.parseInt(setting.getFreeShipping());
                    Global.DISC_TARGET = setting.getDiscTarget();
                    Global.DISC_WG = Integer.parseInt(setting.getDiscWg());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Log.d("SHOP", String.valueOf(t.getLocalizedMessage()));
            }
        });
    }

    /**
     * Sets the number of items in cart.
     */
    private void updateCartBadge(int count) {
        mCartCounter = count;

        // force the ActionBar to relayout its MenuItems.
        // onCreateOptionsMenu(Menu) will be called again.
        invalidateOptionsMenu();
    }

    /**
     * Reads the cart count from the database off the main thread. A SQLException is printed and
     * the count stays 0, so the badge then shows zero. onPostExecute runs on the main thread,
     * where updateCartBadge can safely rebuild the menu.
     */
    class FetchCountTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... params) {
            Integer cart_amount = 0;
            try {
                cart_amount = Utils.getCartAmount(MainActivity.this);
            } catch (SQLException e) {
                e.printStackTrace();
            }

            return cart_amount;
        }

        @Override
        public void onPostExecute(Integer count) {
            updateCartBadge(count);
        }
    }

    /**
     * Opens the shop and passes tab_selector 0 as an extra to ShopMain.
     */
    @OnClick(R.id.shop_by_category)
    public void openShopCategory(){
        Intent shop = new Intent(MainActivity.this, ShopMain.class);
        shop.putExtra("tab_selector", 0);
        startActivity(shop);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
    }
}
