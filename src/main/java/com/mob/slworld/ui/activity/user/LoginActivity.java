/*
 * Logs in, signs up or sends a password reminder, each from a button on one layout. Every action
 * checks its input locally first. It then builds a request model carrying Auth's device token and
 * Global.LOCALE, creates a client without a token, and hands the call to send.
 */
package com.mob.slworld.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mob.slworld.R;
import com.mob.slworld.app.Auth;
import com.mob.slworld.app.Global;
import com.mob.slworld.model.Login;
import com.mob.slworld.model.Register;
import com.mob.slworld.model.Remind;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.rest.model.BasicSuccess;
import com.mob.slworld.ui.activity.MainActivity;

/**
 * Log in with phone and password; the same screen toggles to a sign-up form and offers a
 * forgot-password dialog. Started with no extras; the session is handed back through prefs, Auth
 * and MainActivity.session_changed.
 */
public class LoginActivity extends BaseUserActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // buildToolbar looks up R.id.toolbar, so it must follow setContentView.
        buildToolbar(R.string.login);
    }

    public void login(View view) {
        final String hp = text(R.id.login_hp);
        String password = text(R.id.login_password);
        // matches("") is true only for an empty string, so a password of spaces is sent to the
        // server.
        if (hp.matches("") || password.matches("")) {
            Global.showShortToast(this, R.string.warn_all);
        } else {
            // No session exists yet, so the client is made without a token.
            ApiService client = ServiceGenerator.createService(ApiService.class);
            Login task = new Login(hp, password, Auth.getInstance().getDeviceToken(), Global.LOCALE);
            // Passing login_password makes an invalid_password answer empty the password field and
            // leave the phone.
            send(client.login(task), R.id.login_password, new Answer() {
                @Override
                public void success(BasicSuccess success) {
                    saveSession(hp, success);
                    finish();
                }
            });
        }
    }

    /**
     * A new user is logged in with the answer's token, then MainActivity starts afresh so its
     * onCreate shows the welcome dialog once.
     */
    public void register(View view) {
        // form is null when registerForm has already shown a toast.
        final String[] form = registerForm();
        if (form != null) {
            ApiService client = ServiceGenerator.createService(ApiService.class);
            // The form order is hp, password, email, name, as registerForm returns it.
            Register task = new Register(form[0], form[1], form[2], form[3], Auth.getInstance().getDeviceToken(), Global.LOCALE);
            // 0 means an invalid_password answer clears nothing, because sign-up has no current
            // password.
            send(client.register(task), 0, new Answer() {
                @Override
                public void success(BasicSuccess success) {
                    saveSession(form[0], success);
                    MainActivity.is_new_register = true;
                    Intent home = new Intent(LoginActivity.this, MainActivity.class);
                    // CLEAR_TOP removes the screens above any MainActivity already in the task, so
                    // the user lands on a fresh home screen.
                    home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(home);
                    finish();
                }
            });
        }
    }

    /**
     * Switches between the login and the sign-up section.
     */
    public void toggleRegister(View view) {
        View login = findViewById(R.id.login_section);
        View register = findViewById(R.id.register_section);
        // The direction is read from the login section, so anything other than VISIBLE there
        // switches back to login.
        boolean toRegister = login.getVisibility() == View.VISIBLE;
        login.setVisibility(toRegister ? View.GONE : View.VISIBLE);
        register.setVisibility(toRegister ? View.VISIBLE : View.GONE);
    }

    public void remind(View view) {
        new MaterialDialog.Builder(this)
                .title(R.string.forgot_password)
                .content(R.string.remind_info)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .input(getString(R.string.account_email), "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // An invalid address only shows a toast, and no request is sent.
                        if (!Global.isValidEmail(input)) {
                            Global.showShortToast(LoginActivity.this, R.string.invalid_email);
                        } else {
                            ApiService client = ServiceGenerator.createService(ApiService.class);
                            // A reminder needs no session, so the client has no token and no field
                            // is cleared on error.
                            send(client.remind(new Remind(input.toString(), Global.LOCALE)), 0, new Answer() {
                                @Override
                                public void success(BasicSuccess success) {
                                    alertSuccess(success);
                                }
                            });
                        }
                    }
                })
                .positiveText(R.string.ok)
                .negativeText(android.R.string.cancel)
                .show();
    }
}
