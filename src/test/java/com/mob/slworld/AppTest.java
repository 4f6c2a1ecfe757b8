package com.mob.slworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mob.slworld.app.Auth;
import com.mob.slworld.app.Global;
import com.mob.slworld.app.RegistrationIntentService;
import com.mob.slworld.model.Login;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.rest.model.BasicSuccess;
import com.mob.slworld.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Function;

import stubs.server.StoreServer;

/**
 * Base of the app's tests: a fresh stand-in server per test with the app pointed at it, the
 * app's static session state reset, and the device token given as at the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StoreServer server;
    protected Application app;
    /** The screen that view, fill and pick work on: the one opened last. */
    protected Activity screen;

    @Before
    public void startServer() {
        app = RuntimeEnvironment.getApplication();
        server = StoreServer.start();
        Global.BASE_URL = server.baseUrl();
        Global.API_BASE_URL = server.baseUrl() + "api/v1/";
        Global.SHIPPING_BASE_URL = server.baseUrl();
        Global.LOCALE = "en";
        Auth auth = Auth.getInstance();
        auth.setAuthCheck(false);
        auth.setToken(null);
        auth.setHp(null);
        auth.setName(null);
        auth.setEmail(null);
        auth.setCategory(0);
        MainActivity.session_changed = false;
        MainActivity.is_new_register = false;
        runService(new Intent(app, RegistrationIntentService.class));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs an IntentService's work as the device would after startService. */
    protected void runService(Intent intent) {
        try {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            Object service = Robolectric.buildService(type.asSubclass(android.app.Service.class), intent).create().get();
            ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ClassParameter.from(Intent.class, intent));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper, where Retrofit answers, until cond holds; fails after about 20 s. */
    protected void waitUntil(String what, Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the server and keeps the session as LoginActivity does. */
    protected void loginAs(String hp, String password) throws Exception {
        Auth auth = Auth.getInstance();
        BasicSuccess s = ServiceGenerator.createService(ApiService.class)
                .login(new Login(hp, password, auth.getDeviceToken(), Global.LOCALE)).execute().body().getSuccess();
        app.getSharedPreferences(Global.PREFS, Context.MODE_PRIVATE).edit()
                .putString(Global.AUTH_TOKEN, s.getToken())
                .putString(Global.AUTH_PHONE, hp)
                .putString(Global.AUTH_NAME, s.getData().getName())
                .putString(Global.AUTH_EMAIL, s.getData().getEmail())
                .putInt(Global.AUTH_CATEGORY, s.getData().getCategory())
                .commit();
        auth.setToken(s.getToken());
        auth.setHp(hp);
        auth.setName(s.getData().getName());
        auth.setEmail(s.getData().getEmail());
        auth.setCategory(s.getData().getCategory());
        auth.setAuthCheck(true);
    }

    protected Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected void click(View view) {
        view.performClick();
        idle();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The activity the app started last, or null. */
    protected Intent nextStartedActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The activity the app started last, which must be of this type. */
    protected Intent started(Class<?> type) {
        Intent next = nextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the screen the app started last, which must be of this type. */
    protected <T extends Activity> T open(Class<T> type) {
        return open(type, started(type));
    }

    /** Starts the screen with this intent (null: as from the launcher). */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        T opened = Robolectric.buildActivity(type, intent).setup().get();
        screen = opened;
        return opened;
    }

    protected View view(int id) {
        return screen.findViewById(id);
    }

    protected void fill(int id, String value) {
        ((TextView) view(id)).setText(value);
    }

    protected void pick(int spinnerId, int index) throws Exception {
        pick(spinnerId, items -> items.size() > index ? index : -1);
    }

    protected void pick(int spinnerId, String label) throws Exception {
        pick(spinnerId, items -> items.indexOf(label));
    }

    /** Opens the Spinner's list until it has loaded, and picks the chosen item. */
    protected void pick(int spinnerId, Function<List<CharSequence>, Integer> choice) throws Exception {
        int[] index = {-1};
        waitUntil("the items of the list", () -> {
            ShadowAlertDialog.reset();
            view(spinnerId).performClick();
            AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
            if (list != null) {
                index[0] = choice.apply(Arrays.asList(shadowOf(list).getItems()));
                if (index[0] < 0) {
                    list.dismiss();
                }
            }
            return index[0] >= 0;
        });
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index[0]);
        idle();
    }

    protected View positive() {
        return ((MaterialDialog) latestDialog()).getActionButton(DialogAction.POSITIVE);
    }

    /** Answers the confirm dialog, if asked to, and returns the alert that follows the server's answer. */
    protected MaterialDialog answer(boolean confirm) throws Exception {
        if (confirm) {
            positive().performClick();
        }
        waitUntil("the server's answer", () -> !Global.dialogProgress.isShowing());
        return (MaterialDialog) latestDialog();
    }

    /** The logged-in user's deposit as the server keeps it. */
    protected int balance() throws Exception {
        return Integer.parseInt(ServiceGenerator.createService(ApiService.class, Auth.getInstance().getToken(), app)
                .balance().execute().body().getSuccess().getData().getDeposit());
    }

    /** Lays the view out on a 480x800 screen, so lists make their rows. */
    protected static <V extends View> V layout(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    /** The last view under root showing text (a section header comes before its item). */
    protected static View find(View root, String text) {
        View found = root instanceof TextView && text.contentEquals(((TextView) root).getText()) ? root : null;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View last = find(((ViewGroup) root).getChildAt(i), text);
            found = last != null ? last : found;
        }
        return found;
    }

    /** Whether a view under root shows exactly this text. */
    protected static boolean hasText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
