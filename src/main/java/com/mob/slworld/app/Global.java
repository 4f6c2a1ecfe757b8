/*
 * Static app-wide helpers and settings: preference key names, server URLs, promo switches, and
 * shortcuts for dialogs, toasts, the clipboard, HTML stripping and price formatting. The progress
 * dialog is not cancelable and does not auto-dismiss, and dialogProgress is the only reference
 * kept to it, so it stays up until code dismisses it. simpleAlert picks by mode a dialog whose
 * positive button opens the login, deposit or notification screen. logout clears every entry in
 * the PREFS preferences and marks Auth as logged out.
 */
package com.mob.slworld.app;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mob.slworld.R;
import com.mob.slworld.ui.activity.deposit.Deposit;
import com.mob.slworld.ui.activity.notification.NotificationActivity;
import com.mob.slworld.ui.activity.user.LoginActivity;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * All members shown are static; extending AppCompatActivity is what lets logout use MODE_PRIVATE
 * unqualified.
 */
public class Global extends AppCompatActivity {
    // Preference variable
    public static final String PREFS = "prefs";

    // User data
    public static final String AUTH_TOKEN = "token";
    /**
     * Key names for the user's fields; AUTH_TOKEN above is the token key.
     */
    public static final String AUTH_NAME = "name";
    public static final String AUTH_PHONE = "phone";
    public static final String AUTH_EMAIL = "email";
    public static final String AUTH_CATEGORY = "category";

    // Global UI
    public static MaterialDialog dialogProgress;

    // Alert dialog modes
    public static final String TO_LOGIN = "LOGIN";
    /**
     * Mode values for simpleAlert. They are compared with String.matches, so they act as regex
     * patterns, and as plain letters they match only that exact text.
     */
    public static final String TO_DEPOSIT = "DEPOSIT";
    public static final String TO_NOTIF = "NOTIF";

    // Fallback options
    public static final String FALLBACK_LOCALE = "in";
    /**
     * setPriceTag formats with this language and country whatever the device locale is.
     */
    public static final String FALLBACK_COUNTRY = "ID";

    // Locale
    public static String LOCALE = Locale.getDefault().getLanguage();

    public static String FB_URL = "https://facebook.com";
    public static String TW_URL = "https://twitter.com";
    public static String BASE_URL = "https://store.example/";
    public static String SHIPPING_BASE_URL = "https://shop-api.example/";
    /**
     * Built once when the class loads, so a later change to BASE_URL does not change API_BASE_URL.
     */
    public static String API_BASE_URL = BASE_URL+"api/v1/";

    // GCM Sender ID
    public static String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

    public static int NOTIFICATION_UNIQUE_ID = 445384;

    // Promo
    public static Boolean ENABLE_SHOP = true;
    public static Boolean ENABLE_REMOTE_PROMO = false;
    public static Integer FREE_SHIPPING = 0;
    public static String DISC_TARGET = "200000";
    public static Integer DISC_WG = 10;


    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static void showIndeterminateProgressDialog(Context ctx, boolean centerContent, String title, String content) {
        // progress(true, 0) makes the bar indeterminate, and cancelable(false) with
        // autoDismiss(false) keep back presses and button taps from closing it.
        dialogProgress = new MaterialDialog.Builder(ctx)
                .title(title)
                .content(content)
                .progress(true, 0)
                .cancelable(false)
                .progressIndeterminateStyle(centerContent)
                .autoDismiss(false)
                .show();
    }

    public static void showIndeterminateProgressDialog(Context ctx, boolean centerContent, @StringRes int title, @StringRes int content) {
        // Resolves both string resources through the context, then uses the String overload.
        showIndeterminateProgressDialog(ctx, centerContent, ctx.getString(title), ctx.getString(content));
    }

    public static void simpleAlert(final Context context, String title, String message, String mode) {
        // With no mode the dialog offers only a dismiss button.
        if(mode==null){
            new MaterialDialog.Builder(context)
                    .title(title)
                    .content(message)
                    .negativeText(R.string.dismiss)
                    .show();
        } else {
            // A mode that matches none of the three constants falls through every branch, and no
            // dialog is shown.
            if(mode.matches(TO_LOGIN)) {
                new MaterialDialog.Builder(context)
                        .title(title)
                        .content(message)
                        .negativeText(R.string.dismiss)
                        .positiveText(R.string.login)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The context is final so the anonymous callback can capture it
                                // and start the screen from it.
                                Intent i = new Intent(context, LoginActivity.class);
                                context.startActivity(i);
                            }
                        })
                        .show();
            } else if(mode.matches(TO_DEPOSIT)) {
                new MaterialDialog.Builder(context)
                        .title(title)
                        .content(message)
                        .negativeText(R.string.dismiss)
                        .positiveText(R.string.topup_deposit)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent i = new Intent(context, Deposit.class);
                                context.startActivity(i);
                            }
                        })
                        .show();
            } else if(mode.matches(TO_NOTIF)) {
                new MaterialDialog.Builder(context)
                        .title(title)
                        .content(message)
                        .negativeText(R.string.dismiss)
                        .positiveText(R.string.action_notification)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent i = new Intent(context, NotificationActivity.class);
                                context.startActivity(i);
                            }
                        })
                        .show();
            }

        }

    }

    public static void showShortToast(Context ctx, final String message) {
        Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
    }


    public static void showShortToast(Context ctx, @StringRes int message) {
        // Resolves the resource to text, then shows it with the short duration.
        showShortToast(ctx, ctx.getString(message));
    }


    public static void showLongToast(Context ctx, final String message) {
        Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
    }


    public static String stripHtml(String html) {
        // fromHtml turns markup into styled text, and toString drops the styling, so "<b>Hi</b>"
        // becomes "Hi".
        return Html.fromHtml(html).toString();
    }

    public static void logout(Context ctx) {
        // Clearing and committing this file removes every stored value under PREFS, not just the
        // AUTH_* keys.
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(PREFS, MODE_PRIVATE);
        //Delete data from SharePreference
        mSharedPreferences.edit().clear().commit();

        //Set the auth to check if it's still log in or not
        Auth.getInstance().setAuthCheck(false);
    }

    /**
     * Suppresses deprecation warnings because the older branch uses android.text.ClipboardManager.
     */
    @SuppressWarnings("deprecation")
    public static void setClipboard(Context context, String text) {
        // Versions before Honeycomb only have the older text clipboard.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // "Copied Text" is the label of the clip, and text is its content.
            ClipData clip = ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
        }

        // The confirmation toast is shown after either branch.
        Global.showShortToast(context, R.string.copy_clipboard);
    }

    /**
     * Throws NumberFormatException when price is not numeric. The currency format comes from the
     * in/ID fallback locale, so symbol and grouping follow that locale and not the device's.
     */
    public static String setPriceTag(String price){
        // Format price tag
        double amount = Double.parseDouble(price);

        final Locale my_locale = new java.util.Locale(FALLBACK_LOCALE, FALLBACK_COUNTRY);
        java.text.NumberFormat defaultFormat = java.text.NumberFormat.getCurrencyInstance(my_locale);

        return String.valueOf(defaultFormat.format(amount));
    }
}
