/*
 * Changes the password of the logged-in user. Only empty fields are checked on the device. The
 * request goes out with the session token, and on success all three fields are emptied.
 */
package com.mob.slworld.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import com.mob.slworld.R;
import com.mob.slworld.app.Auth;
import com.mob.slworld.app.Global;
import com.mob.slworld.model.Password;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.rest.model.BasicSuccess;

/**
 * Changes the password: current, new and confirmation. The server checks the current one and
 * that the other two match.
 */
public class PasswordActivity extends BaseUserActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        buildToolbar(R.string.user_password);
    }

    public void savePassword(View view) {
        String current = text(R.id.password_current);
        String password_new = text(R.id.password_new);
        String password_confirm = text(R.id.password_confirm);
        // Only emptiness is checked here. A new password that differs from its confirmation is
        // still sent.
        if (current.matches("") || password_new.matches("") || password_confirm.matches("")) {
            Global.showShortToast(this, R.string.warn_all);
        } else {
            Auth me = Auth.getInstance();
            // This client carries the session token and this context.
            ApiService client = ServiceGenerator.createService(ApiService.class, me.getToken(), this);
            Password task = new Password(current, password_new, password_confirm, me.getDeviceToken(), Global.LOCALE);
            // On invalid_password the current-password field is cleared, since that is the one the
            // server checks.
            send(client.updatePassword(task), R.id.password_current, new Answer() {
                @Override
                public void success(BasicSuccess success) {
                    // All three fields are emptied so no password stays on screen after the
                    // change.
                    clear(R.id.password_current, R.id.password_new, R.id.password_confirm);
                    alertSuccess(success);
                }
            });
        }
    }
}
