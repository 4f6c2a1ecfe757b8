/*
 * Serves the account screens with a toolbar that has an up arrow, field readers, a session writer
 * and one request path. A subclass sets its layout, calls buildToolbar, and reads its fields with
 * text or registerForm. It then passes a Retrofit call to send together with an Answer. send runs
 * the call under Global.dialogProgress and gives a success body to the Answer; anything else ends
 * in an alert or a retry snackbar. saveSession writes one login answer to both shared preferences
 * and the Auth singleton, so later reads from either agree.
 */
package com.mob.slworld.ui.activity.user;

import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.mob.slworld.R;
import com.mob.slworld.app.Auth;
import com.mob.slworld.app.Global;
import com.mob.slworld.rest.model.BasicResponse;
import com.mob.slworld.rest.model.BasicSuccess;
import com.mob.slworld.rest.model.Data;
import com.mob.slworld.ui.activity.MainActivity;

import java.util.Arrays;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Shared toolbar, session writer and answer handling for the account screens. Errors are answered
 * as the transaction screens answer them.
 */
abstract public class BaseUserActivity extends AppCompatActivity {

    /**
     * What a screen does with a success answer.
     */
    protected interface Answer {
        void success(BasicSuccess success);
    }

    /**
     * The layout set by the subclass must contain R.id.toolbar.
     */
    protected void buildToolbar(@StringRes int title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be installed as the action bar before getSupportActionBar can return
        // it. The layout must already be set, or findViewById returns null here.
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(title));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is handled like the back key, so
        // the screen goes back instead of opening a parent screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The id must name an EditText in the current layout. An empty field gives "", which callers
     * test with matches("") or contains("").
     */
    protected String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    /**
     * Reads form_register in the order the Register/RegAgen/RegMaster bodies take it: hp,
     * password, email, name. Null (after a toast) when a field is empty or the email is invalid.
     */
    protected String[] registerForm() {
        String[] form = {text(R.id.reg_hp), text(R.id.reg_password), text(R.id.reg_email), text(R.id.reg_name)};
        if (Arrays.asList(form).contains("")) {
            Global.showShortToast(this, R.string.warn_all);
            return null;
        } else if (!Global.isValidEmail(form[2])) {
            Global.showShortToast(this, R.string.invalid_email);
            return null;
        }
        return form;
    }

    /**
     * Every id passed in must be an EditText. Passing no ids does nothing.
     */
    protected void clear(int... ids) {
        for (int id : ids) {
            ((EditText) findViewById(id)).setText("");
        }
    }

    /**
     * Stores a login answer where MainActivity.displayWelcome reads it back ("category" as an
     * int), fills Auth and flags MainActivity to rebuild its drawer.
     */
    protected void saveSession(String hp, BasicSuccess success) {
        // The phone is taken from the caller rather than from the answer. commit writes
        // synchronously, so the stored session is in place before Auth is filled.
        Data data = success.getData();
        getSharedPreferences(Global.PREFS, MODE_PRIVATE).edit()
                .putString(Global.AUTH_TOKEN, success.getToken())
                .putString(Global.AUTH_PHONE, hp)
                .putString(Global.AUTH_NAME, data.getName())
                .putString(Global.AUTH_EMAIL, data.getEmail())
                .putInt(Global.AUTH_CATEGORY, data.getCategory())
                .commit();

        // Auth holds the same values in memory, so running screens see the session without
        // rereading preferences.
        Auth me = Auth.getInstance();
        me.setToken(success.getToken());
        me.setHp(hp);
        me.setName(data.getName());
        me.setEmail(data.getEmail());
        me.setCategory(data.getCategory());
        me.setAuthCheck(true);
        MainActivity.session_changed = true;
    }

    /**
     * The alert has a null callback, so closing it only dismisses it.
     */
    protected void alertSuccess(BasicSuccess success) {
        Global.simpleAlert(this, getString(R.string.success), success.getMessage(), null);
    }

    /**
     * Sends the call under a progress dialog. invalid_password clears passwordField (may be 0); a
     * 401 ends the session; a network failure offers a retry of the same request.
     */
    protected void send(final Call<BasicResponse> call, final int passwordField, final Answer answer) {
        // Every branch of both callbacks dismisses Global.dialogProgress first, so that field must
        // still hold this dialog when the answer comes.
        Global.showIndeterminateProgressDialog(this, false, R.string.processing, R.string.please_wait);
        call.enqueue(new Callback<BasicResponse>() {
            @Override
            public void onResponse(Response<BasicResponse> response, Retrofit retrofitInstance) {
                Global.dialogProgress.dismiss();

                // A 2xx body can still carry an error. Success is decided by getSuccess being
                // non-null, and otherwise getError is expected to be present.
                if (response.isSuccess()) {
                    BasicResponse result = response.body();
                    if (result.getSuccess() != null) {
                        answer.success(result.getSuccess());
                        return;
                    }

                    String type = result.getError().getType();
                    String message = result.getError().getMessage().getWarning();
                    String callback = null;
                    // matches compares the whole string as a regex, which acts as an exact compare
                    // for these plain names. validation_fail replaces the server's warning with
                    // generic text plus the error code. invalid_device_token passes "LOGIN" as the
                    // alert's callback. invalid_password clears the given field only when it isn't
                    // 0.
                    if (type.matches("validation_fail")) {
                        message = getString(R.string.invalid_data) + " \n\n Error Code: " + result.getError().getCode();
                    } else if (type.matches("invalid_device_token")) {
                        callback = "LOGIN";
                    } else if (type.matches("invalid_password") && passwordField != 0) {
                        clear(passwordField);
                    }
                    // A null warning, which can come from any error type except validation_fail,
                    // falls back to unknown_error.
                    if (message == null) {
                        message = getString(R.string.unknown_error);
                    }
                    Global.simpleAlert(BaseUserActivity.this, getString(R.string.failed), message, callback);

                } else if (response.raw().code() == 401) {
                    Global.logout(BaseUserActivity.this);
                    String message = "Invalid Session, " + getString(R.string.please_login_again);
                    Global.simpleAlert(BaseUserActivity.this, getString(R.string.not_authorized), message, "LOGIN");

                } else {
                    // Any other non-2xx status gets a generic message and no callback.
                    Global.simpleAlert(BaseUserActivity.this, getString(R.string.failed), getString(R.string.unable_retrieve_data), null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Global.dialogProgress.dismiss();
                // String.valueOf turns a null message into "null" for the log.
                Log.d("Fail Log: ", String.valueOf(t.getLocalizedMessage()));
                Snackbar.make(findViewById(android.R.id.content), R.string.connection_error, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.retry, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A Retrofit Call can run only once, so the retry clones it. The
                                // clone goes back through send, which shows the dialog again and
                                // applies the same handling.
                                send(call.clone(), passwordField, answer);
                            }
                        })
                        .show();
            }
        });
    }
}
