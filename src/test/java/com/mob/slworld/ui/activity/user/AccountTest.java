/*
 * Exercises LoginActivity, MainActivity's drawer and the account screens reached from it. Tests
 * log in through the UI, through loginAs or through a direct API call, and check the outcome in
 * three places: the dialogs and toasts shown, the session Auth holds, and the values written to
 * the Global.PREFS preferences. Drawer tests find a row by its text inside the outermost drawer
 * slider and click the nearest view, itself or an ancestor, that has a click listener. Several
 * tests clear Auth's check flag after loginAs and build a new MainActivity, so that its start-up
 * token check runs against the stored session. Which drawer rows each account sees depends on its
 * category.
 */
package com.mob.slworld.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mob.slworld.AppTest;
import com.mob.slworld.R;
import com.mob.slworld.app.Auth;
import com.mob.slworld.app.Global;
import com.mob.slworld.model.Login;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.rest.model.BasicSuccess;
import com.mob.slworld.ui.activity.MainActivity;
import com.mob.slworld.ui.activity.deposit.DepositTransfer;
import com.mob.slworld.ui.activity.help.HelpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;

/**
 * The account screens, each against the stand-in server.
 */
public class AccountTest extends AppTest {
    @Test
    public void logInFromTheDrawerFooter() throws Exception {
        // A guest home screen, so the drawer shows the login row that leads to LoginActivity.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        clickDrawer(home.get(), app.getString(R.string.login_user));
        open(LoginActivity.class);
        fill(R.id.login_hp, "081111111111");
        fill(R.id.login_password, "secret1");
        click(view(R.id.submit_login));
        // The login reply is awaited through Auth's flag before the stored session is read.
        waitUntil("the login", () -> Auth.getInstance().getAuthCheck());

        // Every session field is persisted, and the token matches the one Auth holds; the category
        // is stored as an int, where getInt's 0 default would expose a missing write.
        SharedPreferences prefs = prefs();
        assertEquals(Auth.getInstance().getToken(), prefs.getString(Global.AUTH_TOKEN, null));
        assertEquals("081111111111", prefs.getString(Global.AUTH_PHONE, null));
        assertEquals("Member One", prefs.getString(Global.AUTH_NAME, null));
        assertEquals("member@example.com", prefs.getString(Global.AUTH_EMAIL, null));
        assertEquals(1, prefs.getInt(Global.AUTH_CATEGORY, 0));
        // The login screen finishes itself once logged in.
        assertTrue(screen.isFinishing());

        // The home screen is brought back to the front as when returning from LoginActivity. After
        // its resume handling, session_changed must be false and the header must carry the
        // member's email.
        home.pause().stop().restart().start().resume();
        assertFalse(MainActivity.session_changed);
        assertTrue("account header", hasText(slider(home.get()), "member@example.com"));
    }

    @Test
    public void wrongPasswordOrEmptyFieldIsRefused() throws Exception {
        open(LoginActivity.class, null);
        fill(R.id.login_hp, "081111111111");
        // With the password empty, the form is refused with warn_all.
        click(view(R.id.submit_login));
        assertEquals(app.getString(R.string.warn_all), ShadowToast.getTextOfLatestToast());

        fill(R.id.login_password, "wrong");
        click(view(R.id.submit_login));
        // The wrong password reaches the server, and the server's message becomes the failed
        // alert's content; no confirm step precedes the reply, so answer(false).
        MaterialDialog alert = answer(false);
        assertEquals(app.getString(R.string.failed), alert.getTitleView().getText().toString());
        assertEquals("Wrong phone number or password", alert.getContentView().getText().toString());
        assertFalse(Auth.getInstance().getAuthCheck());
        // The "" default shows that no token was written.
        assertEquals("", prefs().getString(Global.AUTH_TOKEN, ""));
    }

    @Test
    public void signUpOpensAFreshHomeThatWelcomesOnce() throws Exception {
        open(LoginActivity.class, null);
        click(view(R.id.open_register));
        assertEquals(View.VISIBLE, view(R.id.register_section).getVisibility());
        fill(R.id.reg_name, "New Five");
        // An address with no @ and domain is refused with invalid_email before the sign-up goes
        // ahead.
        fill(R.id.reg_email, "not-an-email");
        fill(R.id.reg_hp, "085555555555");
        fill(R.id.reg_password, "secret5");
        click(view(R.id.submit_register));
        assertEquals(app.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast());

        fill(R.id.reg_email, "five@example.com");
        click(view(R.id.submit_register));
        // The sign-up logs the new member in directly: it stores the phone and raises
        // is_new_register for the home screen.
        waitUntil("the sign-up", () -> Auth.getInstance().getAuthCheck());
        assertEquals("085555555555", prefs().getString(Global.AUTH_PHONE, null));
        assertTrue(MainActivity.is_new_register);
        Intent next = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The next home screen is started with FLAG_ACTIVITY_CLEAR_TOP, which clears the screens
        // above an existing home instance.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Building the home screen from that intent must show the welcome dialog, titled
        // new_user_title plus the name, exactly once among all the dialogs shown, and must clear
        // the flag so that later starts do not welcome again.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        String welcome = app.getString(R.string.new_user_title) + " New Five";
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> hasText(d.getWindow().getDecorView(), welcome)).count());
        assertFalse(MainActivity.is_new_register);
    }

    @Test
    public void forgotPasswordChecksTheEmail() throws Exception {
        open(LoginActivity.class, null);
        // "member@" has no domain and is refused with invalid_email.
        remind("member@");
        assertEquals(app.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast());

        remind("member@example.com");
        // A well-formed address gets a success alert; answer(false) lets the reply arrive without
        // a confirm tap.
        assertEquals(app.getString(R.string.success), answer(false).getTitleView().getText().toString());
    }

    @Test
    public void storedSessionIsRestoredAtStart() throws Exception {
        loginAs("081111111111", "secret1");
        // loginAs leaves a stored session. Clearing the check flag makes the new home screen check
        // that token with the server, and a passed check greets the member by name in a toast.
        Auth.getInstance().setAuthCheck(false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the token check", () -> Auth.getInstance().getAuthCheck());
        assertTrue(ShadowToast.showedToast("Welcome back, Member One!"));
        assertTrue("account header", hasText(slider(home), "member@example.com"));
    }

    @Test
    public void refusedOrUnreachableStoredSession() throws Exception {
        loginAs("081111111111", "secret1");
        // The stored token is replaced by one the server refuses, so the start-up check logs out
        // and the stored phone is emptied.
        prefs().edit().putString(Global.AUTH_TOKEN, "refused").commit();
        Auth.getInstance().setAuthCheck(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("the logout", () -> prefs().getString(Global.AUTH_PHONE, "").isEmpty());
        assertFalse(Auth.getInstance().getAuthCheck());

        loginAs("081111111111", "secret1");
        Auth.getInstance().setAuthCheck(false);
        // An unreachable server is handled unlike a refusal: the connection_error toast appears
        // and the stored session, here the phone, is kept.
        server.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("the failure", () -> ShadowToast.showedToast(app.getString(R.string.connection_error)));
        assertEquals("081111111111", prefs().getString(Global.AUTH_PHONE, ""));
    }

    @Test
    public void logOutFromTheAccountHeader() throws Exception {
        MainActivity home = loggedInHome("081111111111", "secret1");
        // The account name in the header is clicked first, then the logout row; profile below is
        // reached the same two-step way.
        clickDrawer(home, "Member One");
        clickDrawer(home, app.getString(R.string.logout));
        assertFalse(Auth.getInstance().getAuthCheck());
        assertEquals("", prefs().getString(Global.AUTH_TOKEN, ""));
        assertEquals(app.getString(R.string.logout_message), ShadowToast.getTextOfLatestToast());
        // After logout the drawer is back to the guest login row.
        assertTrue("guest footer", hasText(slider(home), app.getString(R.string.login_user)));
    }

    @Test
    public void editProfileFromTheAccountHeader() throws Exception {
        MainActivity home = loggedInHome("081111111111", "secret1");
        clickDrawer(home, "Member One");
        clickDrawer(home, app.getString(R.string.profile));
        open(ProfileActivity.class);
        assertEquals("Member One", text(view(R.id.profile_name)));
        // An invalid email is refused with invalid_email, and nothing is saved.
        fill(R.id.profile_email, "member@");
        click(view(R.id.submit_profile));
        assertEquals(app.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast());

        fill(R.id.profile_name, "Member Renamed");
        fill(R.id.profile_email, "renamed@example.com");
        click(view(R.id.submit_profile));
        assertEquals(app.getString(R.string.success), answer(false).getTitleView().getText().toString());
        assertEquals("Member Renamed", Auth.getInstance().getName());
        assertEquals("renamed@example.com", prefs().getString(Global.AUTH_EMAIL, null));
        // A saved profile updates Auth and the stored email, and raises session_changed for the
        // home screen.
        assertTrue(MainActivity.session_changed);
        // Logging in again reads the profile back from the server, which shows the change was
        // saved there and not only on the device.
        loginAs("081111111111", "secret1");
        assertEquals("renamed@example.com", Auth.getInstance().getEmail());
    }

    @Test
    public void changePassword() throws Exception {
        loginAs("081111111111", "secret1");
        open(PasswordActivity.class, null);
        // Wrong current password: the change fails and the current-password field is emptied for
        // retyping.
        fill(R.id.password_current, "wrong");
        fill(R.id.password_new, "secret9");
        fill(R.id.password_confirm, "secret9");
        click(view(R.id.submit_password));
        assertEquals(app.getString(R.string.failed), answer(false).getTitleView().getText().toString());
        assertEquals("", text(view(R.id.password_current)));

        fill(R.id.password_current, "secret1");
        // Right current password but a confirmation that differs from the new one also ends in the
        // failed alert.
        fill(R.id.password_confirm, "secret8");
        click(view(R.id.submit_password));
        assertEquals(app.getString(R.string.failed), answer(false).getTitleView().getText().toString());

        fill(R.id.password_confirm, "secret9");
        click(view(R.id.submit_password));
        assertEquals(app.getString(R.string.success), answer(false).getTitleView().getText().toString());
        // Direct logins show the change took effect on the server: the old password now yields
        // null and the new one a token.
        assertNull(login("081111111111", "secret1"));
        assertNotNull(login("081111111111", "secret9"));
    }

    @Test
    public void masterRegistersAnAgentAndAMaster() throws Exception {
        MainActivity home = loggedInHome("083333333333", "secret3");
        // The master's own token and phone are kept, to show that registering others leaves the
        // session on this master.
        String token = Auth.getInstance().getToken();
        clickDrawer(home, app.getString(R.string.register_agen));
        // Each registration runs under this master's session and reaches its screen through the
        // drawer row.
        register(RegisterAgent.class, "086666666666");
        clickDrawer(home, app.getString(R.string.register_master));
        register(RegisterMaster.class, "087777777777");
        assertEquals(token, Auth.getInstance().getToken());
        assertEquals("083333333333", Auth.getInstance().getHp());

        // Both new accounts were registered with secret6; the agent must have category 2 and the
        // master category 3.
        loginAs("086666666666", "secret6");
        assertEquals(2, Auth.getInstance().getCategory());
        loginAs("087777777777", "secret6");
        assertEquals(3, Auth.getInstance().getCategory());
    }

    @Test
    public void refusedTokenEndsTheSession() throws Exception {
        loginAs("082222222222", "secret2");
        // A token the server refuses is set on Auth only; the registration request must then end
        // the session.
        Auth.getInstance().setToken("refused");
        open(RegisterAgent.class, null);
        fill(R.id.reg_name, "Agent Six");
        fill(R.id.reg_email, "six@example.com");
        fill(R.id.reg_hp, "086666666666");
        fill(R.id.reg_password, "secret6");
        click(view(R.id.submit_register));
        MaterialDialog alert = answer(false);
        // The not_authorized alert offers login as its positive action, and the stored session is
        // cleared.
        assertEquals(app.getString(R.string.not_authorized), alert.getTitleView().getText().toString());
        assertEquals(app.getString(R.string.login), alert.getActionButton(DialogAction.POSITIVE).getText().toString());
        assertFalse(Auth.getInstance().getAuthCheck());
        assertEquals("", prefs().getString(Global.AUTH_PHONE, ""));
    }

    @Test
    public void drawerFollowsLoginAndCategory() throws Exception {
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A guest who opens the report is sent to LoginActivity, while help opens without a login.
        clickDrawer(guest, app.getString(R.string.report));
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        clickDrawer(guest, app.getString(R.string.help));
        assertEquals(HelpActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // 081111111111 sees none of the transfer, agent and master rows; 082222222222 sees
        // transfer and agent; 083333333333 sees all three.
        assertDrawer(loggedInHome("081111111111", "secret1"), false, false, false);
        assertDrawer(loggedInHome("082222222222", "secret2"), true, true, false);
        assertDrawer(loggedInHome("083333333333", "secret3"), true, true, true);
    }

    @Test
    public void loginIsTiedToTheDeviceToken() throws Exception {
        // A device token exists before any login.
        assertNotNull(Auth.getInstance().getDeviceToken());
        loginAs("082222222222", "secret2");
        // After the device token changes, the confirmed transfer is refused with a failed alert
        // whose positive action is login.
        Auth.getInstance().setDeviceToken("another-device");
        open(DepositTransfer.class, null);
        fill(R.id.transfer_dep_amount, "1000");
        fill(R.id.transfer_dep_destination, "081111111111");
        fill(R.id.password_dep_transfer, "secret2");
        click(view(R.id.submit_dep_transfer));
        MaterialDialog alert = answer(true);
        assertEquals(app.getString(R.string.failed), alert.getTitleView().getText().toString());
        assertEquals(app.getString(R.string.login), alert.getActionButton(DialogAction.POSITIVE).getText().toString());
    }

    /** Logs in, starts the home screen and waits for its token check to show the account header. */
    private MainActivity loggedInHome(String hp, String password) throws Exception {
        loginAs(hp, password);
        // Clearing the flag makes the new home screen run its token check. The wait also requires
        // the progress dialog to be closed, so the header is in place before the caller uses the
        // drawer.
        Auth.getInstance().setAuthCheck(false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the token check", () -> Auth.getInstance().getAuthCheck() && !Global.dialogProgress.isShowing());
        return home;
    }

    /**
     * Checks each optional row against the flags given; a logged-in drawer must never show the
     * guest login row.
     */
    private void assertDrawer(MainActivity home, boolean transfer, boolean agent, boolean master) {
        View root = slider(home);
        assertEquals(transfer, hasText(root, app.getString(R.string.transfer_deposit)));
        assertEquals(agent, hasText(root, app.getString(R.string.register_agen)));
        assertEquals(master, hasText(root, app.getString(R.string.register_master)));
        assertFalse(hasText(root, app.getString(R.string.login_user)));
    }

    private void register(Class<? extends RegisterAgent> type, String hp) throws Exception {
        open(type);
        fill(R.id.reg_name, "New " + hp);
        fill(R.id.reg_email, hp + "@example.com");
        fill(R.id.reg_hp, hp);
        fill(R.id.reg_password, "secret6");
        click(view(R.id.submit_register));
        assertEquals(app.getString(R.string.success), answer(false).getTitleView().getText().toString());
        assertEquals("", text(view(R.id.reg_hp)));
    }

    /**
     * Opens the forgot-password dialog, types the address into its input and taps the positive
     * button.
     */
    private void remind(String email) {
        click(view(R.id.forgot_password));
        MaterialDialog dialog = (MaterialDialog) latestDialog();
        dialog.getInputEditText().setText(email);
        click(dialog.getActionButton(DialogAction.POSITIVE));
    }

    /** The session token a login with these credentials gets, or null when it is refused. */
    private String login(String hp, String password) throws Exception {
        // Calls the login endpoint directly with the device token and locale the app uses,
        // bypassing the UI and leaving Auth's state alone.
        Login body = new Login(hp, password, Auth.getInstance().getDeviceToken(), Global.LOCALE);
        BasicSuccess success = ServiceGenerator.createService(ApiService.class)
                .login(body).execute().body().getSuccess();
        // A missing success part means the login was refused.
        return success == null ? null : success.getToken();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(Global.PREFS, Context.MODE_PRIVATE);
    }

    private void clickDrawer(MainActivity home, String label) {
        // The label may sit on a view that has no listener, so the search climbs to the first
        // ancestor, or the label itself, that has a click listener.
        View row = find(slider(home), label);
        assertNotNull(label, row);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        click(row);
    }

    /**
     * The drawer built last (each rebuild wraps the window again, so it is the outermost slider),
     * laid out: its list holds only rows it has laid out.
     */
    private static View slider(MainActivity home) {
        // The layout pass comes first because the drawer list holds only the rows it has laid out,
        // and hasText and find search the view returned here.
        layout(home.getWindow().getDecorView());
        // The search runs breadth-first from the decor view, so the shallowest slider, which is
        // the outermost one, is found first; the result is null if there is none.
        Deque<View> queue = new ArrayDeque<>(Collections.singleton(home.getWindow().getDecorView()));
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view.getId() == com.mikepenz.materialdrawer.R.id.material_drawer_slider_layout) {
                return view;
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                queue.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return null;
    }
}
