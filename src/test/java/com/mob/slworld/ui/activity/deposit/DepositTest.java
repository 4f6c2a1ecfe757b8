/*
 * Tests the deposit, deposit-confirm and deposit-transfer screens as a member or an agent logged
 * in through loginAs. Each screen is reached through the home drawer, an alert button, the toolbar
 * menu or direct setup. The inherited screen field holds the activity under test; menu checks that
 * screen is finishing before open moves on to the next one. The flows check dialog contents,
 * alerts, toasts and balances. Nominal amounts appear in the spinners formatted by
 * Global.setPriceTag, so each pick formats its value the same way. Other tests cover a refused
 * token logging out, missing form fields and a stopped server.
 */
package com.mob.slworld.ui.activity.deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.mob.slworld.AppTest;
import com.mob.slworld.R;
import com.mob.slworld.app.Auth;
import com.mob.slworld.app.Global;
import com.mob.slworld.model.TopupDeposit;
import com.mob.slworld.rest.ApiService;
import com.mob.slworld.rest.ServiceGenerator;
import com.mob.slworld.ui.activity.MainActivity;
import com.mob.slworld.ui.activity.notification.NotificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


/** The deposit screens, each from where a user opens it, against the stand-in server. */
public class DepositTest extends AppTest {
    @Test
    public void drawerShowsBanksAmountsAndBalanceAndA401LogsOut() throws Exception {
        member();
        fromDrawer(R.string.deposit, Deposit.class);
        // The member's starting balance shows as 1000000 once the deposit screen has loaded it.
        waitUntil("the balance", () -> "1000000".equals(text(view(R.id.saldoDeposit))));
        pick(R.id.spinner_dep_bank, "BANK MANDIRI");
        pick(R.id.spinner_dep_nom, Global.setPriceTag("1000000"));
        // With a token the server does not accept, rebuilding the screen makes its next request
        // fail. That clears the auth check and shows the not-authorized alert with a login button.
        Auth.getInstance().setToken("stale");
        screen = Robolectric.setupActivity(Deposit.class);
        waitUntil("the logout", () -> !Auth.getInstance().getAuthCheck());
        assertAlert(R.string.not_authorized, R.string.login);
    }

    @Test
    public void topUpFromTheAlertLeavesTheTransferDetailsInTheNotifications() throws Exception {
        member();
        // An alert of type DEPOSIT gets a positive button that opens the Deposit screen, which
        // open then takes over.
        Global.simpleAlert(Robolectric.setupActivity(MainActivity.class), "Failed", "Insufficient deposit", "DEPOSIT");
        click(positive());
        open(Deposit.class);
        pick(R.id.spinner_dep_bank, "BANK BCA");
        pick(R.id.spinner_dep_nom, Global.setPriceTag("100000"));
        click(view(R.id.submit_dep));
        // The confirmation dialog repeats the chosen bank and the price-tagged nominal before
        // anything is sent.
        assertEquals("BANK BCA", text(latestDialog().findViewById(R.id.selected_bank)));
        assertEquals(Global.setPriceTag("100000"), text(latestDialog().findViewById(R.id.selected_nominal)));
        answer(true);
        assertAlert(R.string.success, R.string.action_notification);
        click(positive());
        open(NotificationActivity.class);
        ViewGroup list = (ViewGroup) view(R.id.recyclerNotif);
        waitUntil("the notifications", () -> layout(list).getChildCount() > 0);
        // The notification spells out the transfer instructions: 100000 is shown as Rp 100.000,
        // with dots as thousand separators, along with the bank's account number.
        assertTrue(text(list.getChildAt(0).findViewById(R.id.notif_content))
                .contains("transfer Rp 100.000 to BANK BCA account 123-456-7890"));
    }

    @Test
    public void confirmedTransferIsCredited() throws Exception {
        member();
        // The top-up is made straight through the API so that its returned berita code can be
        // typed into the confirmation form, as a user would copy it.
        String code = api().topupDeposit(new TopupDeposit("250000", "MDR", Auth.getInstance().getDeviceToken(), "en"))
                .execute().body().getSuccess().getData().getBerita();
        fromDrawer(R.string.confirm_deposit, DepositConfirm.class);
        fill(R.id.code_dep_confirm, code);
        pick(R.id.spinner_dep_confirm_bank, "BANK MANDIRI");
        fill(R.id.account_holder_name, "Member One");
        fill(R.id.transfered_dep_amount, "250000");
        click(view(R.id.submit_dep_confirm));
        answer(true);
        assertAlert(R.string.success, R.string.action_notification);
        menu(R.id.action_topup_deposit, Deposit.class);
        // Confirming 250000 on top of the starting 1000000 must show 1250000 once the Deposit
        // screen reloads the balance.
        waitUntil("the credit", () -> "1250000".equals(text(view(R.id.saldoDeposit))));
    }

    @Test
    public void agentTransfersToAMemberNoMoreThanTheBalance() throws Exception {
        loginAs("082222222222", "secret2");
        fromDrawer(R.string.transfer_deposit, DepositTransfer.class);
        // The agent starts at 1000000, so sending 150000 leaves 850000, which the toast reports.
        transfer("150000");
        assertEquals("081111111111", text(latestDialog().findViewById(R.id.transfer_destination_text)));
        assertEquals("150000", text(latestDialog().findViewById(R.id.transfer_nominal_text)));
        answer(true);
        assertAlert(R.string.success, R.string.action_notification);
        assertEquals(app.getString(R.string.balance) + " : 850000", ShadowToast.getTextOfLatestToast());
        // 850001 is one more than the remaining 850000, so the transfer fails with the failed
        // alert and the balance does not move.
        transfer("850001");
        answer(true);
        assertAlert(R.string.failed, R.string.dismiss);
        assertEquals(850000, balance());
        // Logged in as the member, the balance is 1000000 plus the 150000 received, which is
        // 1150000.
        member();
        assertEquals(1150000, balance());
    }

    @Test
    public void formsNeedABankACodeAndAnAmount() throws Exception {
        member();
        // Starting on DepositConfirm and crossing through the menu checks both menu actions, and
        // checks that each screen finishes as the other opens.
        screen = Robolectric.setupActivity(DepositConfirm.class);
        menu(R.id.action_topup_deposit, Deposit.class);
        pick(R.id.spinner_dep_nom, Global.setPriceTag("50000"));
        // A nominal with no bank chosen must warn warn_choose_method rather than submit.
        submitWarns(R.id.submit_dep, R.string.warn_choose_method);
        menu(R.id.action_confirm_deposit, DepositConfirm.class);
        pick(R.id.spinner_dep_confirm_bank, "BANK BCA");
        fill(R.id.account_holder_name, "Member One");
        // The confirm form is checked in field order: first with the code missing, then with a
        // code but no amount.
        submitWarns(R.id.submit_dep_confirm, R.string.invalid_code);
        fill(R.id.code_dep_confirm, "DEP1001");
        submitWarns(R.id.submit_dep_confirm, R.string.invalid_amount);
    }

    @Test
    public void amountsNotYetLoadedOrNotANumberAreRefused() throws Exception {
        member();
        // With the server stopped nothing loads. On the transfer screen a lone "." is not a
        // number, and on the Deposit screen the nominal spinner stays empty; both are refused with
        // invalid_amount.
        server.stop();
        screen = Robolectric.setupActivity(DepositTransfer.class);
        transfer(".");
        assertEquals(app.getString(R.string.invalid_amount), ShadowToast.getTextOfLatestToast());
        screen = Robolectric.setupActivity(Deposit.class);
        submitWarns(R.id.submit_dep, R.string.invalid_amount);
    }

    private void member() throws Exception {
        loginAs("081111111111", "secret1");
    }

    /** Starts home for the logged-in user and opens what the drawer row with this label starts. */
    private void fromDrawer(int label, Class<? extends Activity> type) {
        View home = Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView();
        // The label is looked up through its string resource, so the row is found in whatever
        // language the app shows.
        View row = find(layout(home), app.getString(label));
        // The helper climbs to the first ancestor with a click listener, since the text view
        // itself may not take the tap.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        click(row);
        open(type);
    }

    /** Takes the deposit menu's action to the other screen, which replaces this one. */
    private void menu(int id, Class<? extends Activity> next) {
        Menu menu = ((Toolbar) view(R.id.toolbar)).getMenu();
        // All three conditions must hold: the item is visible, performIdentifierAction reports it
        // handled, and the current screen is finishing.
        assertTrue(menu.findItem(id).isVisible() && menu.performIdentifierAction(id, 0) && screen.isFinishing());
        open(next);
    }

    private void transfer(String amount) {
        fill(R.id.transfer_dep_amount, amount);
        fill(R.id.transfer_dep_destination, "081111111111");
        fill(R.id.password_dep_transfer, "secret2");
        click(view(R.id.submit_dep_transfer));
    }

    private void submitWarns(int button, int warning) {
        // The toast record is reset first, so an earlier toast cannot pass for the expected
        // warning.
        ShadowToast.reset();
        click(view(button));
        assertEquals(app.getString(warning), ShadowToast.getTextOfLatestToast());
    }

    private void assertAlert(int title, int button) {
        View alert = latestDialog().getWindow().getDecorView();
        assertTrue(hasText(alert, app.getString(title)) && hasText(alert, app.getString(button)));
    }

    private ApiService api() {
        // Builds an API client with the logged-in token, so direct calls act as the current user.
        return ServiceGenerator.createService(ApiService.class, Auth.getInstance().getToken(), app);
    }
}
