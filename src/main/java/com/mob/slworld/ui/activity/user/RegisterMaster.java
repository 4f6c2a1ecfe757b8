/*
 * Reuses RegisterAgent's layout, checks and answer handling, and only swaps the toolbar title and
 * the request.
 */
package com.mob.slworld.ui.activity.user;

import com.mob.slworld.R;
import com.mob.slworld.app.Global;
import com.mob.slworld.model.RegMaster;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.model.BasicResponse;

import retrofit.Call;

/**
 * RegisterAgent's screen for a new master.
 */
public class RegisterMaster extends RegisterAgent {

    @Override
    protected int title() {
        return R.string.register_master;
    }

    @Override
    protected Call<BasicResponse> request(ApiService client, String[] form, String device_token) {
        // The RegMaster is built with the same argument order as RegAgen, so the shared form
        // reading still fits.
        return client.registerMaster(new RegMaster(form[0], form[1], form[2], form[3], device_token, Global.LOCALE));
    }
}
