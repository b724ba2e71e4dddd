/*
 * Drives MainActivity and its home fragment through Robolectric, then checks views, shared
 * preferences, broadcasts, the clipboard and dialogs against the server's replies. Tests that move
 * money read the wallet with Host.wallet before and after the action and assert only the
 * difference, so earlier tests on the same user don't matter. The header texts are read from
 * static fields of MainActivity, so after a recreate they reflect whichever instance wrote last.
 * The last tests rotate the screen while calls are still pending, and round-trip each reply model
 * through Java serialization as Intent extras need.
 */
package com.jalderen;

import static com.jalderen.Host.click;
import static com.jalderen.Host.find;
import static com.jalderen.Host.nextToast;
import static com.jalderen.Host.text;
import static com.jalderen.Host.type;
import static com.jalderen.Host.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.jalderen.activity.HomeActivity;
import com.jalderen.constants.AppGlobal;
import com.jalderen.fragment.FragmentDepositETH;
import com.jalderen.fragment.FragmentExchange;
import com.jalderen.fragment.FragmentHome;
import com.jalderen.model.ExchangeMyTradeModel;
import com.jalderen.model.ExchangeUserTradeModel;
import com.jalderen.model.LiveRateResponse;
import com.jalderen.model.WalletAmountResponse;
import com.jalderen.webservice.Api;
import com.jalderen.webservice.RestClientTrade;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * MainActivity and FragmentHome against the stand-in server. User 1003 is only read, so its wallet
 * stays as stubs/data.json has it; changes are made on user 1001 and checked as differences.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Returns the fragment now in the main container, which is how the tests tell which screen the
     * navigation or an action put up.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_Main_Container);
    }

    /**
     * Balances arrive as strings; Double.parseDouble ignores the locale, so this also works under
     * de-rDE, but it throws NumberFormatException on an empty or comma-separated value.
     */
    private static double number(String text) {
        return Double.parseDouble(text);
    }

    @Test
    public void startShowsTheDashboardWithTheUsersHeader() {
        MainActivity activity = Host.startDashboard("1001");

        assertTrue(shown(activity) instanceof FragmentHome);
        assertEquals("Dashboard", MainActivity.tvMainTitle.getText().toString());
        assertEquals("User id : 1001", MainActivity.tvUserId.getText().toString());
        // The shadow records the resource a drawable was built from, so this proves the default
        // user image, not a downloaded one, is shown.
        assertEquals(R.drawable.user, shadowOf(MainActivity.imDP.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void profileFillsThePreferencesAndTheHeader() {
        MainActivity activity = Host.startDashboard("1001");

        assertEquals("Anna Berg", MainActivity.tvName.getText().toString());
        assertEquals("anna@wallet.example", AppGlobal.getStringPreference(activity, "email"));
        assertEquals("carld", AppGlobal.getStringPreference(activity, "sponsor_username"));
        // The server's reply carries the account password; the preferences, plain text on the device, don't keep it.
        assertEquals("", AppGlobal.getStringPreference(activity, "password"));
    }

    @Test
    public void walletFillsThePreferencesAndTheWalletViews() {
        MainActivity activity = Host.startDashboard("1003");

        // The preference keeps the same unformatted string the view shows; wallet coins have eight
        // decimals, while lending, investment and earned have two with a "$ " prefix.
        assertEquals("5000.00000000", AppGlobal.getStringPreference(activity, "amount"));
        assertEquals("5000.00000000", text(activity, R.id.tv_Home_Wallet_TaurusAmount));
        assertEquals("฿ 1.20000000", text(activity, R.id.tv_Home_Wallet_BTCAmount));
        assertEquals("$ 5.00000000", text(activity, R.id.tv_Home_Wallet_EthereumAmount));
        assertEquals("$ 2500.00", text(activity, R.id.tv_Home_Wallet_LendingAmount));
        assertEquals("$ 3000.00", text(activity, R.id.tv_Home_Wallet_TotalInvestment));
        assertEquals("$ 450.00", text(activity, R.id.tv_Home_Wallet_TotalEarned));
    }

    @Test
    public void liveRatesAreStoredAndBroadcastToTheDashboard() {
        MainActivity activity = Host.startDashboard("1003");

        assertEquals("2.5", AppGlobal.getStringPreference(activity, "trs_usd"));
        assertEquals("0.92", AppGlobal.getStringPreference(activity, "eur"));
        // Index 0 relies on the live-rate broadcast being the first one the application sent in
        // this test; any earlier broadcast would shift it.
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(FragmentHome.MyWalletReceiver.PROCESS_RESPONSE, broadcast.getAction());
        assertTrue(broadcast.hasCategory(Intent.CATEGORY_DEFAULT));
        // The ETH rate is shown with no decimals, while GBP and USD get two, so each view formats
        // its rate separately.
        assertEquals("$ 3000", text(activity, R.id.tv_Home_LiveRate_ETH));
        assertEquals("£ 0.79", text(activity, R.id.tv_Home_LiveRate_GBP));
        assertEquals("$ 1.00", text(activity, R.id.tv_Home_LiveRate_USD));
    }

    @Test
    public void loggedOutProfileClearsThePreferencesAndOpensHome() {
        // Host.start rather than startDashboard is used because the profile reply for this user
        // makes the activity finish, and the test waits on isFinishing instead of on dashboard
        // views.
        MainActivity activity = Host.start(MainActivity.class, "1002");
        Host.idleUntil("the logout", activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with the two flags checks that both are set while ignoring any other flags on
        // the intent.
        assertEquals(flags, next.getFlags() & flags);
        assertEquals("", AppGlobal.getStringPreference(activity, "reg_id"));
        assertEquals("", AppGlobal.getStringPreference(activity, "name"));
    }

    @Test
    public void referralLinkIsCopied() {
        MainActivity activity = Host.startDashboard("1003");

        // nextToast runs the click and returns the text of the toast it produced.
        assertEquals("Referral link copied !", nextToast(() -> click(activity, R.id.image_Home_CopyReferralLink)));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Compared with the shown link rather than a fixed string, so the test holds whatever the
        // server's link looks like.
        assertEquals(text(activity, R.id.tv_Home_ReferralLink), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void lendingWalletTransfersToTaurus() throws IOException {
        MainActivity activity = Host.startDashboard("1001");
        // Read before the click so the final assertions are differences and don't depend on what
        // other tests did to the user's balance.
        WalletAmountResponse.Info before = wallet("1001");
        click(activity, R.id.image_Home_Exchange_Lend_Taurus);
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertEquals("1 TRC = $ 2.5", text(dialog, R.id.tv_Dialog_Lending_To_Taurus_TRCRate));
        click(dialog, R.id.linear_Dialog_Lending_To_Taurus_AddAll);
        // "Add all" copies the stored lending_amount preference into the amount field, not a value
        // read from the views.
        assertEquals(AppGlobal.getStringPreference(activity, "lending_amount"), text(dialog, R.id.ed_Dialog_Lending_To_Taurus_Amount));
        // 2 % fee: 100 USD less 2 buys 98 / 2.5 TRC.
        type(dialog, R.id.ed_Dialog_Lending_To_Taurus_Amount, "100");
        assertEquals("39.20000000", text(dialog, R.id.tv_Dialog_Lending_To_Taurus_Total));
        assertEquals("Transferred successfully", nextToast(() -> click(dialog, R.id.tv_Dialog_Lending_To_Taurus_submit)));

        assertFalse(dialog.isShowing());
        WalletAmountResponse.Info after = wallet("1001");
        // The 1e-6 tolerance absorbs floating-point error from parsing the eight-decimal strings.
        assertEquals(number(before.getLendingAmount()) - 100, number(after.getLendingAmount()), 1e-6);
        assertEquals(number(before.getAmount()) + 39.2, number(after.getAmount()), 1e-6);
    }

    @Test
    public void ethereumTransfersToTaurus() throws IOException {
        MainActivity activity = Host.startDashboard("1001");
        WalletAmountResponse.Info before = wallet("1001");
        click(activity, R.id.image_Home_Exchange_Ethereum_Taurus);
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertEquals("1 ETH = $ 3000", text(dialog, R.id.tv_Dialog_EthereumToTaurus_ETH_Rate));
        // A lone "." must be refused, not parsed as zero or allowed to throw.
        type(dialog, R.id.ed_Dialog_EthereumToTaurus_ETH_Amount, ".");
        assertEquals("Enter valid amount", nextToast(() -> click(dialog, R.id.tv_Dialog_Ethereum_To_Taurus_submit)));
        // 0.5 ETH less the 2 % fee is 0.49 ETH, 1470 USD, 588 TRC at 2.5.
        type(dialog, R.id.ed_Dialog_EthereumToTaurus_ETH_Amount, "0.5");
        assertEquals("588.00000000", text(dialog, R.id.ed_Dialog_EthereumToTaurus_TaurusTotal));
        assertEquals("Transferred successfully", nextToast(() -> click(dialog, R.id.tv_Dialog_Ethereum_To_Taurus_submit)));

        assertFalse(dialog.isShowing());
        WalletAmountResponse.Info after = wallet("1001");
        assertEquals(number(before.getEthAmount()) - 0.5, number(after.getEthAmount()), 1e-6);
        assertEquals(number(before.getAmount()) + 588, number(after.getAmount()), 1e-6);
    }

    @Test
    public void transferDialogRefusesMissingShortAndOfflineAmounts() throws IOException {
        MainActivity activity = Host.startDashboard("1001");
        // Captured first so the last assertion proves that no refused attempt below moved the
        // lending balance.
        double lending = number(wallet("1001").getLendingAmount());
        click(activity, R.id.image_Home_Exchange_Lend_Taurus);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // The checks run in a fixed order: empty gives "Enter amount", then "0" and "." give
        // "Enter valid amount", then an amount above the balance gives "Insufficient balance"; the
        // network is removed only afterwards so the earlier checks reach their own errors.
        assertEquals("Enter amount", nextToast(() -> click(dialog, R.id.tv_Dialog_Lending_To_Taurus_submit)));
        type(dialog, R.id.ed_Dialog_Lending_To_Taurus_Amount, "0");
        // A zero amount shows the total as a bare "0", not "0.00000000".
        assertEquals("0", text(dialog, R.id.tv_Dialog_Lending_To_Taurus_Total));
        assertEquals("Enter valid amount", nextToast(() -> click(dialog, R.id.tv_Dialog_Lending_To_Taurus_submit)));
        type(dialog, R.id.ed_Dialog_Lending_To_Taurus_Amount, ".");
        assertEquals("Enter valid amount", nextToast(() -> click(dialog, R.id.tv_Dialog_Lending_To_Taurus_submit)));
        type(dialog, R.id.ed_Dialog_Lending_To_Taurus_Amount, "1000000");
        assertEquals("Insufficient balance", nextToast(() -> click(dialog, R.id.tv_Dialog_Lending_To_Taurus_submit)));
        // After a refusal the dialog stays open, so the same dialog can be reused for the next
        // attempt.
        assertTrue(dialog.isShowing());
        // Setting no active network stays in force for the rest of the test, so the 10 USD attempt
        // must fail with the network error and send nothing.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(dialog, R.id.ed_Dialog_Lending_To_Taurus_Amount, "10");
        assertEquals(activity.getString(R.string.network_error), nextToast(() -> click(dialog, R.id.tv_Dialog_Lending_To_Taurus_submit)));

        assertEquals(lending, number(wallet("1001").getLendingAmount()), 1e-6);
    }

    @Test
    public void actionMenuCollapsesOnTheOverlayOrOnAnAction() {
        MainActivity activity = Host.startDashboard("1003");
        FloatingActionsMenu menu = (FloatingActionsMenu) find(activity, R.id.multiple_actions);
        View overlay = find(activity, R.id.view_CheckVisible);

        // The expand button lives inside the library's menu, so it is found by the library's own
        // id under the menu view.
        click(menu, com.getbase.floatingactionbutton.R.id.fab_expand_menu_button);
        assertTrue(menu.isExpanded());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Tapping the overlay both collapses the menu and hides the overlay again.
        click(activity, R.id.view_CheckVisible);
        assertFalse(menu.isExpanded());
        assertEquals(View.GONE, overlay.getVisibility());
        click(menu, com.getbase.floatingactionbutton.R.id.fab_expand_menu_button);
        // Choosing a sub-action collapses the menu and swaps the deposit fragment into the main
        // container.
        click(activity, R.id.action_Home_Sub_DepositEth);
        assertFalse(menu.isExpanded());
        assertTrue(shown(activity) instanceof FragmentDepositETH);
    }

    @Test
    public void exchangePanelOpensFromTheNavigation() {
        MainActivity activity = Host.startDashboard("1003");

        click(activity, R.id.tv_Main_Nav_Exchange);
        assertTrue(shown(activity) instanceof FragmentExchange);
        assertEquals("TRC-BTC Exchange", MainActivity.tvMainTitle.getText().toString());
        click(activity, R.id.tv_Exchange_Sell);
        assertEquals(View.VISIBLE, find(activity, R.id.linear_Exchange_Sell).getVisibility());
        assertEquals(View.GONE, find(activity, R.id.linear_Exchange_Buy).getVisibility());
        // The Open Order button only shows a toast here; no list or dialog is checked.
        assertEquals("Open Order", nextToast(() -> click(activity, R.id.tv_Exchange_OpenOrder)));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void transferDialogsWorkWhereTheDecimalSeparatorIsAComma() throws IOException {
        MainActivity activity = Host.startDashboard("1001");
        WalletAmountResponse.Info before = wallet("1001");

        click(activity, R.id.image_Home_Exchange_Lend_Taurus);
        Dialog lending = ShadowDialog.getLatestDialog();
        type(lending, R.id.ed_Dialog_Lending_To_Taurus_Amount, "100");
        assertEquals("39,20000000", text(lending, R.id.tv_Dialog_Lending_To_Taurus_Total));
        assertEquals("Transferred successfully", nextToast(() -> click(lending, R.id.tv_Dialog_Lending_To_Taurus_submit)));
        click(activity, R.id.image_Home_Exchange_Ethereum_Taurus);
        Dialog ethereum = ShadowDialog.getLatestDialog();
        // 1 ETH less the 2 % fee is 0.98 ETH, 2940 USD, 1176 TRC at 2.5.
        type(ethereum, R.id.ed_Dialog_EthereumToTaurus_ETH_Amount, "1");
        assertEquals("Transferred successfully", nextToast(() -> click(ethereum, R.id.tv_Dialog_Ethereum_To_Taurus_submit)));

        WalletAmountResponse.Info after = wallet("1001");
        assertEquals(number(before.getLendingAmount()) - 100, number(after.getLendingAmount()), 1e-6);
        assertEquals(number(before.getEthAmount()) - 1, number(after.getEthAmount()), 1e-6);
        // Both transfers add to the TRC balance: 39.2 from 100 USD of lending plus 1176 from 1
        // ETH.
        assertEquals(number(before.getAmount()) + 39.2 + 1176, number(after.getAmount()), 1e-6);
    }

    @Test
    public void dashboardRecreatedWhileItsCallsAreOnTheirWayKeepsWorking() throws Exception {
        // A controller, not a started activity, is used so the test can call recreate on it.
        ActivityController<MainActivity> screen = Host.controller(MainActivity.class, "1001");
        // Waits for the first load to finish so the lending balance read next is the settled one.
        Host.idleUntil("the dashboard", () -> !text(screen.get(), R.id.tv_Home_Wallet_TaurusAmount).isEmpty());
        double lending = number(wallet("1001").getLendingAmount());
        // The dashboard opened from the navigation, rotated before its profile reply arrives.
        find(screen.get(), R.id.tv_Main_Nav_Dashboard).performClick();
        screen.get().getSupportFragmentManager().executePendingTransactions();
        screen.recreate();
        // tvName is static, so this waits until the recreated instance has received its profile
        // and filled the header and wallet again.
        Host.idleUntil("the dashboard", () -> MainActivity.tvName.getText().toString().equals("Anna Berg")
                && !text(screen.get(), R.id.tv_Home_Wallet_TaurusAmount).isEmpty());
        click(screen.get(), R.id.image_Home_Exchange_Lend_Taurus);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.ed_Dialog_Lending_To_Taurus_Amount, "10");
        // performClick without idling leaves the transfer call pending across the next recreate.
        find(dialog, R.id.tv_Dialog_Lending_To_Taurus_submit).performClick();
        // Rotated again before the transfer's reply arrives.
        screen.recreate();
        Host.idleUntil("the dashboard", () -> MainActivity.tvName.getText().toString().equals("Anna Berg"));
        // The sleep lets background replies finish, and idling then delivers them on the main
        // looper; the test then checks that no late reply broke the screen and that the transfer
        // of 10 happened.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shown(screen.get()) instanceof FragmentHome);
        assertEquals(lending - 10, number(wallet("1001").getLendingAmount()), 1e-6);
    }

    /**
     * A reply, written to bytes and read back as an Intent's serializable extra is.
     */
    private static Object serialized(Object reply) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(reply);
        }
        return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void repliesWithRowsCanBeSerialized() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("RegisterId", "1001");
        // Trade calls go through the RestClientTrade client, while wallet and rate calls go
        // through Host.api.
        Api trade = new RestClientTrade(RuntimeEnvironment.getApplication()).getInstance().get();

        // execute runs each call synchronously, so the body is available at once without idling.
        WalletAmountResponse wallet = (WalletAmountResponse) serialized(Host.api().walletAmount(params).execute().body());
        assertEquals("TRC1anna0001", wallet.getInfo().getCoinAddress());
        LiveRateResponse rates = (LiveRateResponse) serialized(Host.api().liveRate().execute().body());
        assertEquals("2.5", rates.getInfo().getTRSRate());
        // Both list-bearing trade replies are included because their row classes must serialize
        // along with the outer model.
        ExchangeMyTradeModel trades = (ExchangeMyTradeModel) serialized(trade.tradeOrder().execute().body());
        assertEquals("0.00003000", trades.getData().get(0).getBidPriceBtc());
        ExchangeUserTradeModel mine = (ExchangeUserTradeModel) serialized(trade.mytradeOrder("1001").execute().body());
        assertEquals("1001", mine.getOpen().get(0).getRegisterId());
        assertEquals("1001", mine.getClosed().get(0).getRegisterId());
    }
}
