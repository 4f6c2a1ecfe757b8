package com.mob.slworld.ui.activity.deposit;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mob.slworld.R;
import com.mob.slworld.app.Auth;
import com.mob.slworld.app.Global;
import com.mob.slworld.ui.activity.help.HelpActivity;
import com.mob.slworld.ui.activity.notification.NotificationActivity;
import com.mob.slworld.ui.activity.shop.ShopSearch;
import com.mob.slworld.ui.activity.user.LoginActivity;

abstract public class BaseDepositActivity extends AppCompatActivity {

    /**
     * Static, so one value is shared by every deposit screen; whichever subclass set it last
     * decides the menu layout for the next menu built.
     */
    protected static String MENU_ACTIVITY;

    /**
     * Resolves the string resource and then does the same work as the String overload.
     */
    protected void buildToolbar(@StringRes int title) {
        buildToolbar(getString(title));
    }

    protected void buildToolbar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Must run before getSupportActionBar is used, since the action bar comes from this
        // toolbar.
        setSupportActionBar(toolbar);
        assert getSupportActionBar()!=null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_deposit, menu);

        IconicsDrawable icon;

        // check if shop is enable
        if (Global.ENABLE_SHOP) {
            icon = new IconicsDrawable(this, GoogleMaterial.Icon.gmd_search);
            icon.color(Color.WHITE);
            menu.findItem(R.id.action_search).setIcon(icon.actionBar());
        } else {
            menu.findItem(R.id.action_search).setVisible(false);
        }

        // "TOPUP" shows only the confirm action, "CONFIRM" shows only the top-up action, and any
        // other value, including null, hides both.
        if (MENU_ACTIVITY == "TOPUP") {
            icon = new IconicsDrawable(this, GoogleMaterial.Icon.gmd_done_all);
            icon.color(Color.WHITE);
            menu.findItem(R.id.action_confirm_deposit).setIcon(icon.actionBar());
            menu.findItem(R.id.action_topup_deposit).setVisible(false);

        } else if (MENU_ACTIVITY == "CONFIRM"){
            icon = new IconicsDrawable(this, GoogleMaterial.Icon.gmd_account_balance_wallet);
            icon.color(Color.WHITE);
            menu.findItem(R.id.action_topup_deposit).setIcon(icon.actionBar());
            menu.findItem(R.id.action_confirm_deposit).setVisible(false);

        } else {
            menu.findItem(R.id.action_confirm_deposit).setVisible(false);
            menu.findItem(R.id.action_topup_deposit).setVisible(false);
        }

        // The notification icon is set whatever the screen type, so this action is always visible.
        icon = new IconicsDrawable(this, GoogleMaterial.Icon.gmd_notifications);
        icon.color(Color.WHITE);
        menu.findItem(R.id.action_notification).setIcon(icon.actionBar());

        // Returning true makes the inflated menu show.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The up arrow behaves like back, and finish then makes sure this screen closes.
            case android.R.id.home:
                onBackPressed();
                finish();
                break;
            case R.id.action_search:
                Intent search = new Intent(BaseDepositActivity.this, ShopSearch.class);
                startActivity(search);
                break;
            case R.id.action_notification:
                Intent notif;
                // A logged-out user is sent to login instead of notifications.
                if (Auth.getInstance().getAuthCheck()){
                    notif = new Intent(BaseDepositActivity.this,
                            NotificationActivity.class);
                } else {
                    notif = new Intent(BaseDepositActivity.this, LoginActivity.class);
                }
                startActivity(notif);
                break;
            case R.id.action_confirm_deposit:
                // Finishing here replaces the current screen with the confirm screen instead of
                // stacking it on top.
                Intent confirm = new Intent(BaseDepositActivity.this, DepositConfirm.class);
                startActivity(confirm);
                finish();
                break;
            case R.id.action_topup_deposit:
                Intent topup = new Intent(BaseDepositActivity.this, Deposit.class);
                startActivity(topup);
                finish();
                break;
            case R.id.action_help:
                Intent help = new Intent(BaseDepositActivity.this, HelpActivity.class);
                startActivity(help);
                break;
            // Any item not listed here goes to the default handling, and only the listed cases
            // return true.
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
