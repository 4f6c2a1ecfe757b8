/*
 * Drives MainActivity's transaction tabs through Robolectric as a user would: each test logs in,
 * builds a fresh home screen with openTab, fills one tab's spinners and fields, submits, and
 * handles the dialogs that follow. Payments are checked through assertPaid, which compares the
 * success alert and the balance toast with the deposit that balance() reports. The refusal tests
 * show 081111111111 starting at 1000000 and 084444444444 at 1000. The home field holds the
 * controller of the home screen built last, so leaveBeforeTheAnswer can tear down that screen
 * while a request is still out.
 */
package com.mob.slworld.ui.activity.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mob.slworld.AppTest;
import com.mob.slworld.R;
import com.mob.slworld.app.Global;
import com.mob.slworld.ui.activity.MainActivity;
import com.mob.slworld.ui.activity.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/**
 * The transaction screens, each from MainActivity's tab as a user reaches it, against the
 * stand-in server; each payment is checked against the deposit the server keeps.
 */
public class TransactionTest extends AppTest {
    /**
     * Controller of the home screen openTab built last; each openTab replaces it, and
     * leaveBeforeTheAnswer destroys whatever it holds at that moment.
     */
    private ActivityController<MainActivity> home;

    @Test
    public void domesticCredit() throws Exception {
        loginAs("081111111111", "secret1");
        openTab(0);
        pick(R.id.spinner_op_pulsa, 0);
        pick(R.id.spinner_nom_pulsa, 0);
        fill(R.id.dest_no_pulsa, "081299998888");
        fill(R.id.password_pulsa, "secret1");
        click(view(R.id.submit_pulsa));
        // The confirm dialog must show the typed number before it is accepted; assertPaid(true)
        // then confirms it.
        assertEquals("081299998888", text(latestDialog().findViewById(R.id.destination_number)));
        assertPaid(true);
    }

    @Test
    public void internationalCredit() throws Exception {
        loginAs("081111111111", "secret1");
        openTab(0);
        // Type index 1 takes the international path, so a country is picked before the operator
        // and nominal.
        pick(R.id.spinner_type_pulsa, 1);
        pick(R.id.spinner_country_pulsa, 0);
        pick(R.id.spinner_op_pulsa, 0);
        pick(R.id.spinner_nom_pulsa, 0);
        fill(R.id.dest_no_pulsa, "60123456789");
        fill(R.id.password_pulsa, "secret1");
        click(view(R.id.submit_pulsa));
        assertPaid(true);
    }

    @Test
    public void electricityToken() throws Exception {
        loginAs("081111111111", "secret1");
        openTab(1);
        pick(R.id.spinner_nom_listrik, 0);
        fill(R.id.dest_no_listrik, "5123456789");
        fill(R.id.password_listrik, "secret1");
        click(view(R.id.submit_listrik));
        assertPaid(true);
        // A successful token purchase empties the meter number field.
        assertEquals("", text(view(R.id.dest_no_listrik)));
    }

    @Test
    public void gameVoucher() throws Exception {
        loginAs("081111111111", "secret1");
        openTab(2);
        pick(R.id.spinner_op_games, 0);
        pick(R.id.spinner_nom_games, 0);
        fill(R.id.password_games, "secret1");
        click(view(R.id.submit_games));
        assertPaid(true);
    }

    @Test
    public void ordinaryBillIsCheckedAndPaid() throws Exception {
        loginAs("081111111111", "secret1");
        openTab(3);
        // Picked by label rather than index; PLN Postpaid needs no month count, so the month
        // spinner stays hidden.
        pick(R.id.spinner_op_pasca, "PLN Postpaid");
        assertEquals(View.GONE, view(R.id.spinner_op_month).getVisibility());
        fill(R.id.dest_no_pasca, "512345678901");
        checkBill();
        // From here the view lookups work on the payment screen that the bill check's answer
        // opened.
        open(TrPascaPaymentActivity.class);
        assertEquals("152500", text(view(R.id.grandValue)));
        fill(R.id.password_pasca, "secret1");
        click(view(R.id.submit_pasca_pay));
        // The payment screen's button gets no further confirm step, so assertPaid is told not to
        // confirm; the bill total is then taken from 1000000, which leaves 847500.
        assertPaid(false);
        assertEquals(1000000 - 152500, balance());
        // A paid bill closes the payment screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bpjsBillIsCheckedAndPaid() throws Exception {
        loginAs("081111111111", "secret1");
        openTab(3);
        pick(R.id.spinner_op_pasca, "BPJS");
        assertEquals(View.VISIBLE, view(R.id.spinner_op_month).getVisibility());
        // Month index 1 stands for two months, which the payment screen shows as 2, with a grand
        // total of 104500; that leaves 895500 of the 1000000.
        pick(R.id.spinner_op_month, 1);
        fill(R.id.dest_no_pasca, "8888801234567890");
        checkBill();
        open(TrPascaBPJSPaymentActivity.class);
        assertEquals("2", text(view(R.id.monthNumberValue)));
        assertEquals("104500", text(view(R.id.grandValue)));
        fill(R.id.password_pasca, "secret1");
        click(view(R.id.submit_pasca_pay));
        assertPaid(false);
        assertEquals(1000000 - 104500, balance());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void guestIsSentToLogin() throws Exception {
        // No loginAs here. Because no field is filled, the please_login toast shows that the login
        // requirement is checked ahead of the empty fields.
        openTab(0);
        click(view(R.id.submit_pulsa));
        assertEquals(app.getString(R.string.please_login), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tooShortNumberIsRefused() throws Exception {
        loginAs("081111111111", "secret1");
        openTab(1);
        pick(R.id.spinner_nom_listrik, 0);
        // Seven digits are too few for a number, so the purchase is refused with the
        // invalid_user_hp toast and the deposit stays at 1000000.
        fill(R.id.dest_no_listrik, "0812345");
        fill(R.id.password_listrik, "secret1");
        click(view(R.id.submit_listrik));
        assertEquals(app.getString(R.string.invalid_user_hp), ShadowToast.getTextOfLatestToast());
        assertEquals(1000000, balance());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        loginAs("081111111111", "secret1");
        openTab(2);
        pick(R.id.spinner_op_games, 0);
        pick(R.id.spinner_nom_games, 0);
        fill(R.id.password_games, "wrong");
        click(view(R.id.submit_games));
        // answer(true) confirms the purchase. The server's refusal comes back as a failed alert,
        // after which the password field is emptied and nothing is charged.
        MaterialDialog alert = answer(true);
        assertEquals(app.getString(R.string.failed), alert.getTitleView().getText().toString());
        assertEquals("", text(view(R.id.password_games)));
        assertEquals(1000000, balance());
    }

    @Test
    public void tooSmallDepositIsRefused() throws Exception {
        loginAs("084444444444", "secret4");
        openTab(0);
        pick(R.id.spinner_op_pulsa, 0);
        pick(R.id.spinner_nom_pulsa, 0);
        fill(R.id.dest_no_pulsa, "081299998888");
        fill(R.id.password_pulsa, "secret4");
        click(view(R.id.submit_pulsa));
        // This account holds only 1000, too little for the first nominal. The refusal alert
        // therefore offers a deposit top-up as its positive action, and the 1000 is untouched.
        MaterialDialog alert = answer(true);
        assertEquals(app.getString(R.string.topup_deposit),
                alert.getActionButton(DialogAction.POSITIVE).getText().toString());
        assertEquals(1000, balance());
    }

    @Test
    public void failedNominalsAfterAnOperatorSwitchLeaveNoNominalToPick() throws Exception {
        loginAs("081111111111", "secret1");
        openTab(0);
        // openTab(2) below builds a new home screen and replaces screen, so the credit tab's
        // activity is kept here to switch back to later.
        Activity pulsa = screen;
        pick(R.id.spinner_op_pulsa, 0);
        // The first operator's nominals must finish loading while the server is up, so that the
        // disabled state asserted later comes only from the failed reload.
        waitUntil("the nominals", () -> view(R.id.spinner_nom_pulsa).isEnabled());
        openTab(2);
        pick(R.id.spinner_op_games, 0);
        waitUntil("the nominals", () -> view(R.id.spinner_nom_games).isEnabled());
        // With the server stopped, the nominal request made on the operator switch fails, and
        // answer(false) lets that failure arrive without confirming anything. The nominal spinner
        // must then be left disabled rather than keep the old operator's list.
        server.stop();
        pick(R.id.spinner_op_games, 1);
        answer(false);
        assertFalse(view(R.id.spinner_nom_games).isEnabled());
        // Back on the first home screen's credit tab, which must handle the same failure.
        screen = pulsa;
        pick(R.id.spinner_op_pulsa, 1);
        answer(false);
        assertFalse(view(R.id.spinner_nom_pulsa).isEnabled());
    }

    @Test
    public void leavingBeforeThePaymentIsAnsweredKeepsTheAppUp() throws Exception {
        loginAs("081111111111", "secret1");
        openTab(0);
        pick(R.id.spinner_op_pulsa, 0);
        pick(R.id.spinner_nom_pulsa, 0);
        fill(R.id.dest_no_pulsa, "081299998888");
        fill(R.id.password_pulsa, "secret1");
        click(view(R.id.submit_pulsa));
        // Each leave destroys the home screen while the payment is in flight, and the next openTab
        // builds a fresh one, so a crash on a late answer would fail the test.
        leaveBeforeTheAnswer();
        openTab(1);
        pick(R.id.spinner_nom_listrik, 0);
        fill(R.id.dest_no_listrik, "5123456789");
        fill(R.id.password_listrik, "secret1");
        click(view(R.id.submit_listrik));
        leaveBeforeTheAnswer();
        openTab(2);
        pick(R.id.spinner_op_games, 0);
        pick(R.id.spinner_nom_games, 0);
        fill(R.id.password_games, "secret1");
        click(view(R.id.submit_games));
        leaveBeforeTheAnswer();
        // At least one of the three payments reached the server even though its screen was gone.
        assertTrue(balance() < 1000000);
    }

    @Test
    public void leavingBeforeTheBillCheckIsAnsweredKeepsTheAppUp() throws Exception {
        loginAs("081111111111", "secret1");
        // Two passes: first the running server answers the bill check, then, with the server
        // stopped, the check ends in a connection failure; both answers land after the home screen
        // is destroyed.
        for (boolean online : new boolean[] {true, false}) {
            openTab(3);
            pick(R.id.spinner_op_pasca, "PLN Postpaid");
            fill(R.id.dest_no_pasca, "512345678901");
            if (!online) {
                server.stop();
            }
            click(view(R.id.submit_pasca));
            leaveBeforeTheAnswer();
        }
    }

    /** Confirms, closes the home screen while the request is out, and lets its answer arrive. */
    private void leaveBeforeTheAnswer() throws Exception {
        // The positive tap sends the request; destroying the screen before answer(false) makes the
        // answer arrive on a destroyed screen.
        positive().performClick();
        home.pause().stop().destroy();
        answer(false);
    }

    /** Starts the home screen, waits out its session check and shows the tab. */
    private void openTab(int tab) throws Exception {
        // setup() takes the activity through create, start and resume; screen then points the view
        // lookups at this new instance.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        screen = home.get();
        // At start the home screen checks the session behind Global.dialogProgress, so the tab is
        // switched only once that dialog is gone or was never made.
        waitUntil("the session check", () -> Global.dialogProgress == null || !Global.dialogProgress.isShowing());
        ((ViewPager) view(R.id.pager)).setCurrentItem(tab);
        // Lets the page switch take effect before the caller touches that tab's views.
        idle();
    }

    /** Confirms the bill check, whose answer opens the payment screen. */
    private void checkBill() throws Exception {
        click(view(R.id.submit_pasca));
        answer(true);
    }

    /** Checks the success alert, and that the server's deposit dropped to the balance the toast shows. */
    private void assertPaid(boolean confirm) throws Exception {
        MaterialDialog alert = answer(confirm);
        assertEquals(app.getString(R.string.success), alert.getTitleView().getText().toString());
        // balance() is read after the alert, so it is the deposit left after this payment; with
        // 847500 left, for example, the toast must read the balance label, " : " and 847500.
        int after = balance();
        assertTrue(after < 1000000);
        assertEquals(app.getString(R.string.balance) + " : " + after, ShadowToast.getTextOfLatestToast());
    }
}
