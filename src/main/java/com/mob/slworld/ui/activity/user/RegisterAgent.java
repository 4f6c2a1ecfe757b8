/*
 * Registers an agent account while the current user stays logged in. The form is read with
 * registerForm and sent with the user's token through request. On success the form is emptied and
 * the server's message is shown. title and request are the two hooks a subclass overrides.
 */
package com.mob.slworld.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import com.mob.slworld.R;
import com.mob.slworld.app.Auth;
import com.mob.slworld.app.Global;
import com.mob.slworld.model.RegAgen;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.rest.model.BasicResponse;
import com.mob.slworld.rest.model.BasicSuccess;

import retrofit.Call;

/**
 * Registers a new agent under the logged-in user; the current session is left as it is.
 */
public class RegisterAgent extends BaseUserActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // title is called through the instance, so a subclass's override sets the toolbar text.
        buildToolbar(title());
    }

    protected int title() {
        return R.string.register_agen;
    }

    /**
     * form holds hp, password, email, name.
     */
    protected Call<BasicResponse> request(ApiService client, String[] form, String device_token) {
        // form must be in registerForm's order.
        return client.registerAgent(new RegAgen(form[0], form[1], form[2], form[3], device_token, Global.LOCALE));
    }

    public void register(View view) {
        String[] form = registerForm();
        if (form != null) {
            Auth me = Auth.getInstance();
            // Unlike sign-up in LoginActivity, this request carries the current session's token.
            ApiService client = ServiceGenerator.createService(ApiService.class, me.getToken(), this);
            send(request(client, form, me.getDeviceToken()), 0, new Answer() {
                @Override
                public void success(BasicSuccess success) {
                    // There is no saveSession here, so the new account is not logged in and the
                    // form clears for the next one.
                    clear(R.id.reg_name, R.id.reg_email, R.id.reg_hp, R.id.reg_password);
                    alertSuccess(success);
                }
            });
        }
    }
}
