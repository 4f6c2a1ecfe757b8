/*
 * Each test logs in and builds the Report activity, or the notification or help screen, then
 * drives one tab's fragment, found by the tag FragmentPagerAdapter gives it. A tab is made current
 * before use so that its fragment and views exist. generate clicks the form's button, waits until
 * the global progress dialog closes and runs the main looper, so the RecyclerView has laid out its
 * rows before they are read. Rows are tapped with real touch events so the row click handling
 * fires, and the started intents are read back for the browser, detail and link checks. Further
 * tests cover a refused token, a missing date and answers that arrive after the activity is
 * destroyed.
 */
package com.mob.slworld.ui.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mob.slworld.AppTest;
import com.mob.slworld.R;
import com.mob.slworld.app.Auth;
import com.mob.slworld.app.Global;
import com.mob.slworld.model.TopupDeposit;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.ui.activity.help.HelpActivity;
import com.mob.slworld.ui.activity.notification.NotificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The report, notification and help screens, each against the stand-in
 * server's seed data (member 0811… has transactions, a receipt, an order and notifications; agent
 * 0822… has the member as its agent).
 */
public class ReportTest extends AppTest {
    /**
     * Holds the activity the current test built; tab and page read fragments from its fragment
     * manager.
     */
    private AppCompatActivity screen;

    @Test
    public void tabsFollowTheCategory() throws Exception {
        loginAs("081111111111", "secret1");
        // A member's pager has four tabs and an agent's has five, the fifth titled Agent.
        assertEquals(4, open().getAdapter().getCount());
        loginAs("082222222222", "secret2");
        ViewPager pager = open();
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("Agent", pager.getAdapter().getPageTitle(4).toString());
    }

    @Test
    public void transactionReportByPickedDatesAndType() throws Exception {
        loginAs("081111111111", "secret1");
        open();
        Fragment tab = tab(0);
        // pickDate takes months 1-12 and passes month minus one to the dialog, whose months run
        // 0-11, so March is given here as 3.
        pickDate(tab, R.id.buttonDateBegin, 2016, 3, 1);
        pickDate(tab, R.id.buttonDateEnd, 2016, 3, 6);
        // The picked start date is written back as year/month/day with zero padding, giving
        // 2016/03/01.
        assertEquals("2016/03/01", text(tab.getView().findViewById(R.id.report_tr_date_start)));
        tab.getView().findViewById(R.id.report_tr_type).performClick();
        // Item 1 is the second option of the type list; with the range from 1 to 6 March, the list
        // must then hold two transactions.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        RecyclerView list = generate(tab, R.id.generate_report, R.id.recyclerReport);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(text(list.getChildAt(0).findViewById(R.id.notif_content)).startsWith("Transaction Code : B1001"));
        assertEquals("Success", text(list.getChildAt(1).findViewById(R.id.notif_type)));

        // show_form brings the form back over the results; a range covering all of 2015 returns
        // nothing, so the empty view shows.
        click(tab.getView().findViewById(R.id.show_form));
        pickDate(tab, R.id.buttonDateBegin, 2015, 1, 1);
        pickDate(tab, R.id.buttonDateEnd, 2015, 12, 31);
        generate(tab, R.id.generate_report, R.id.recyclerReport);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void receiptOpensWithTheToken() throws Exception {
        loginAs("081111111111", "secret1");
        open();
        Fragment tab = tab(1);
        // The dates are written straight into the fields instead of going through the pickers,
        // covering all of March 2016.
        setDates(tab, R.id.report_struk_date_start, R.id.report_struk_date_end);
        RecyclerView list = generate(tab, R.id.generate_report_struk, R.id.recyclerReportStruk);
        assertEquals(1, list.getAdapter().getItemCount());
        tap(list, 0);
        Intent browser = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The expected link is the base URL plus the receipt path for top-up 1001, with the
        // current token as a query parameter.
        String url = Global.BASE_URL + "file/receipt/topup/1001?token=" + Auth.getInstance().getToken();
        assertEquals(Uri.parse(url), browser.getData());
    }

    @Test
    public void shopOrderAndItsDetail() throws Exception {
        loginAs("081111111111", "secret1");
        // The shop tab loads by itself once it is current, so its list is waited on rather than
        // filled through a form.
        open().setCurrentItem(2);
        idle();
        Fragment tab = tab(2);
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.list_agent);
        waitUntil("the orders", () -> list.getAdapter() != null);
        assertEquals("1 Order", text(tab.getView().findViewById(R.id.totalValue)));
        // Rows get their bounds only after a layout pass, and tap reads those bounds to aim its
        // touch.
        layout();
        tap(list, 0);
        Intent detail = nextStartedActivity();
        // The detail intent carries the order id under the extra "order"; the 0 default would show
        // up only if the extra were missing.
        assertEquals(1, detail.getIntExtra("order", 0));
        Activity order = Robolectric.buildActivity(ReportShopDetail.class, detail).setup().get();
        waitUntil("the order detail", () -> text(order.findViewById(R.id.shippingValue)).length() > 0);
        assertTrue(text(order.findViewById(R.id.shippingValue)).contains("Jl. Merdeka No. 1"));
        assertTrue(text(order.findViewById(R.id.shippingValue)).contains("JNE0123456789"));
        assertTrue(text(order.findViewById(R.id.orderValue)).startsWith("No Order : 1"));
    }

    @Test
    public void depositHistoryListsANewTopup() throws Exception {
        loginAs("081111111111", "secret1");
        // A top-up sent straight through the API gives the deposit tab one entry, which is still
        // In Process.
        ServiceGenerator.createService(ApiService.class, Auth.getInstance().getToken(), app)
                .topupDeposit(new TopupDeposit("100000", "BCA", Auth.getInstance().getDeviceToken(), Global.LOCALE)).execute();
        open();
        RecyclerView list = generate(tab(3), R.id.generate_report_deposit, R.id.recyclerReportDeposit);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(text(list.getChildAt(0).findViewById(R.id.notif_content)).contains("Deposit Amount : 100000"));
        assertEquals("In Process", text(list.getChildAt(0).findViewById(R.id.notif_type)));
    }

    @Test
    public void agentList() throws Exception {
        loginAs("082222222222", "secret2");
        // Tab 4 exists only for the agent, and it loads its list as soon as it becomes current.
        open().setCurrentItem(4);
        idle();
        RecyclerView list = (RecyclerView) tab(4).getView().findViewById(R.id.recyclerAgent);
        waitUntil("the agents", () -> list.getAdapter() != null);
        layout();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("081111111111", text(list.getChildAt(0).findViewById(R.id.text)));
        assertEquals("Member One", text(list.getChildAt(0).findViewById(R.id.textDetail)));
    }

    @Test
    public void notificationsNewAndRead() throws Exception {
        loginAs("081111111111", "secret1");
        screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerNotif);
        waitUntil("the notifications", () -> list.getAdapter() != null);
        layout();
        // Of the two notifications, the first is unread and labelled new, while the second is read
        // and hides its type label.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(text(list.getChildAt(0).findViewById(R.id.notif_content)).startsWith("Promo"));
        assertEquals(app.getString(R.string.new_label), text(list.getChildAt(0).findViewById(R.id.notif_type)));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.notif_type).getVisibility());
    }

    @Test
    public void guestOpensHelpLinks() throws Exception {
        screen = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // Each help button must start a VIEW intent with the matching URL held in Global.
        click(screen.findViewById(R.id.help_facebook));
        assertEquals(Uri.parse(Global.FB_URL), nextStartedActivity().getData());
        click(screen.findViewById(R.id.help_twitter));
        Intent link = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse(Global.TW_URL), link.getData());
    }

    @Test
    public void answersAfterLeavingAreDropped() throws Exception {
        loginAs("082222222222", "secret2");
        ActivityController<Report> report = Robolectric.buildActivity(Report.class).setup();
        screen = report.get();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        // Stopping the server makes every request fail, and the activity is destroyed before those
        // failures are handled.
        server.stop();
        // Sent straight: the buttons take a second tap only once the main looper has run.
        ((ReportTransaction) page(0)).generate();
        ((ReportReceipt) page(1)).generate();
        // Each swipe drops the views of the tabs left behind; the shop and agent tabs load as they come.
        pager.setCurrentItem(2);
        ((ReportDeposit) page(3)).generate();
        // Moving to the agent tab starts its load too, so every tab has a request out when the
        // activity is torn down.
        pager.setCurrentItem(4);
        // The full pause, stop, destroy sequence runs before the main looper handles any answer.
        report.pause().stop().destroy();
        // Fifty rounds of idle plus a 20 ms sleep, about one second, give the failed calls time to
        // call back into the destroyed screen.
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(20);
        }
        // No late callback may leave the progress dialog showing once the activity is gone.
        assertFalse(Global.dialogProgress.isShowing());
    }

    @Test
    public void missingDateIsRefused() throws Exception {
        loginAs("081111111111", "secret1");
        open();
        Fragment tab = tab(0);
        ((TextView) tab.getView().findViewById(R.id.report_tr_date_start)).setText("");
        // Clearing dialogProgress lets the null check below prove that the empty date is refused
        // before any progress dialog is created.
        Global.dialogProgress = null;
        click(tab.getView().findViewById(R.id.generate_report));
        assertEquals(app.getString(R.string.warn_all), ShadowToast.getTextOfLatestToast());
        assertNull(Global.dialogProgress);
    }

    @Test
    public void refusedTokenLogsOut() throws Exception {
        loginAs("081111111111", "secret1");
        // A token the server refuses makes the report request fail as unauthorized.
        Auth.getInstance().setToken("refused");
        open();
        generate(tab(0), R.id.generate_report, R.id.recyclerReport);
        assertFalse(Auth.getInstance().getAuthCheck());
        // Logging out removes every saved preference, not only the token.
        assertTrue(app.getSharedPreferences(Global.PREFS, Context.MODE_PRIVATE).getAll().isEmpty());
        MaterialDialog alert = (MaterialDialog) latestDialog();
        assertEquals(app.getString(R.string.not_authorized), alert.getTitleView().getText().toString());
    }

    private ViewPager open() {
        screen = Robolectric.buildActivity(Report.class).setup().get();
        return (ViewPager) screen.findViewById(R.id.pager);
    }

    /** The fragment FragmentPagerAdapter made for a page, shown first. */
    private Fragment tab(int position) {
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(position);
        // idle lets the pager attach the page's fragment; if the page is never made current, the
        // fragment may not exist and page would return null.
        idle();
        return page(position);
    }

    /** The fragment FragmentPagerAdapter made for a page, as it is. */
    private Fragment page(int position) {
        // The tag has the form android:switcher:<pager id>:<position>, the form
        // FragmentPagerAdapter uses; the lookup returns null for a page whose fragment was never
        // made.
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    /** Opens the tab's DatePicker with its button and sets a date (month 1-12). */
    private void pickDate(Fragment tab, int button, int year, int month, int day) {
        click(tab.getView().findViewById(button));
        DatePickerDialog dialog = (DatePickerDialog) latestDialog();
        // DatePickerDialog months start at 0, so the 1-12 month taken by this helper is lowered by
        // one.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void setDates(Fragment tab, int start, int end) {
        ((TextView) tab.getView().findViewById(start)).setText("2016/03/01");
        ((TextView) tab.getView().findViewById(end)).setText("2016/03/31");
    }

    /** Sends the tab's form and waits for the answer; returns the laid-out list. */
    private RecyclerView generate(Fragment tab, int button, int list) throws Exception {
        click(tab.getView().findViewById(button));
        // The click must have created and shown dialogProgress, or this check would fail on null;
        // the wait ends once the answer hides the dialog.
        waitUntil("the report", () -> !Global.dialogProgress.isShowing());
        layout();
        return (RecyclerView) tab.getView().findViewById(list);
    }

    /** Lets the frame callbacks run, so lists lay out their rows. */
    private void layout() {
        // idleFor advances the paused main looper by 100 ms and runs the frame callbacks due in
        // that time, which lets the lists lay out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps a row as a finger would, through the list's touch handling. */
    private void tap(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        // The touch lands on the row's centre: left plus half the width, so a row spanning 0 to
        // 480 gets x = 240.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN then UP at the same point, 50 ms apart, counts as a tap and not a long press, so
        // the row's click handling fires; idle then delivers any intent it starts.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
