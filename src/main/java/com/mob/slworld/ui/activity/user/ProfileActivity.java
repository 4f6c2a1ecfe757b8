/*
 * Edits the user's name and email. Both fields are prefilled from Auth, checked locally, and sent
 * with the session token. On success the typed values, not values from the answer, are written to
 * Auth and preferences.
 */
package com.mob.slworld.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mob.slworld.R;
import com.mob.slworld.app.Auth;
import com.mob.slworld.app.Global;
import com.mob.slworld.model.Account;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.rest.model.BasicSuccess;
import com.mob.slworld.ui.activity.MainActivity;

/**
 * Edits the user's name and email. On success Auth and the stored session take the new values
 * and MainActivity is flagged so its drawer header shows them.
 */
public class ProfileActivity extends BaseUserActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        buildToolbar(R.string.profile);
        ((EditText) findViewById(R.id.profile_name)).setText(Auth.getInstance().getName());
        ((EditText) findViewById(R.id.profile_email)).setText(Auth.getInstance().getEmail());
    }

    public void saveProfile(View view) {
        final String name = text(R.id.profile_name);
        final String email = text(R.id.profile_email);
        // The name only needs to be non-empty. The email is tested with isValidEmail instead of an
        // emptiness check.
        if (name.matches("")) {
            Global.showShortToast(this, R.string.warn_all);
        } else if (!Global.isValidEmail(email)) {
            Global.showShortToast(this, R.string.invalid_email);
        } else {
            final Auth me = Auth.getInstance();
            ApiService client = ServiceGenerator.createService(ApiService.class, me.getToken(), this);
            // 0 because this form has no password field to clear.
            send(client.updateAccount(new Account(email, name, me.getDeviceToken(), Global.LOCALE)), 0, new Answer() {
                @Override
                public void success(BasicSuccess success) {
                    // name and email are the final values captured when the button was pressed, so
                    // edits made while the request runs are not saved.
                    me.setName(name);
                    me.setEmail(email);
                    // Only the name and email keys are rewritten. The token, phone and category
                    // stay as saveSession stored them.
                    getSharedPreferences(Global.PREFS, MODE_PRIVATE).edit()
                            .putString(Global.AUTH_NAME, name)
                            .putString(Global.AUTH_EMAIL, email)
                            .commit();
                    MainActivity.session_changed = true;
                    alertSuccess(success);
                }
            });
        }
    }
}
