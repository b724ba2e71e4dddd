/*
 * Drives ExchangeActivity through Robolectric, checking the rates and order book from its socket
 * stream, the totals and order dialog, the order lists and the balance poll. Each test first waits
 * until both the socket's last price and the REST balance are shown, since most assertions need
 * both. The order lists are read through the RecyclerView adapter, binding fresh view holders and
 * joining their texts. Changes to user 1001's balance are made directly through the API so the
 * 15-second poll has a new value to show. The socket is read by reflection to prove it disconnects
 * when the screen is left or recreated.
 */
package com.jalderen;

import static com.jalderen.Host.click;
import static com.jalderen.Host.find;
import static com.jalderen.Host.nextToast;
import static com.jalderen.Host.text;
import static com.jalderen.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalderen.activity.ExchangeActivity;
import com.jalderen.model.ExchangeUserTradeModel;
import com.jalderen.model.WalletAmountResponse;
import com.jalderen.webservice.RestClientTrade;

import io.socket.client.Socket;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * ExchangeActivity against the stand-in server's REST calls and socket stream. Orders are placed
 * only as buys below the best bid, so the book's best prices stay as stubs/data.json has them.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

    /**
     * Starts the screen for the user and returns it only once it has settled.
     */
    private static ExchangeActivity startExchange(String regId) {
        return settled(Host.start(ExchangeActivity.class, regId));
    }

    /**
     * The screen once the socket's rates and the first balance have arrived.
     */
    private static ExchangeActivity settled(final ExchangeActivity activity) {
        // Both conditions are needed: the last price comes from the socket and the balance from a
        // REST call, and either may arrive first.
        Host.idleUntil("the socket and the balance", () -> !text(activity, R.id.tv_Exchange_LastPrice).isEmpty()
                && !text(activity, R.id.tv_Exchange_BUY_Balance).isEmpty());
        return activity;
    }

    /**
     * Each row of the order list, its texts joined by spaces.
     */
    private static List<String> rows(ExchangeActivity activity) {
        // Reads rows through the adapter rather than the laid-out children, so rows off screen are
        // counted too; position 0 is the header row.
        RecyclerView list = (RecyclerView) find(activity, R.id.recyclerView_Exchange);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(texts(holder(list, i).itemView).trim());
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /**
     * Walks the view tree depth-first and prefixes each TextView's text with a space; rows trims
     * the leading one, and views that are neither TextView nor ViewGroup add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return " " + ((TextView) view).getText();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /**
     * The list becomes visible only after its reply arrives, so the rows are read once it shows.
     */
    private static List<String> listAfter(ExchangeActivity activity, int tab) {
        click(activity, tab);
        Host.idleUntil("the list", () -> find(activity, R.id.recyclerView_Exchange).getVisibility() == View.VISIBLE);
        return rows(activity);
    }

    /**
     * Runs synchronously against the trade client; the tests take index 0 as the most recently
     * placed order.
     */
    private static ArrayList<ExchangeUserTradeModel.Open> openOrders(String regId) throws Exception {
        return new RestClientTrade(RuntimeEnvironment.getApplication()).getInstance().get().mytradeOrder(regId).execute().body().getOpen();
    }

    @Test
    public void socketFillsTheRatesAndTheCachedOrderBook() {
        ExchangeActivity activity = startExchange("1001");

        // These values all come from the socket stream, not from REST calls.
        assertEquals("0.00003000", text(activity, R.id.tv_Exchange_LastPrice));
        assertEquals("0.00003010", text(activity, R.id.tv_Exchange_High));
        assertEquals("0.00002980", text(activity, R.id.tv_Exchange_Low));
        assertEquals("250.00000000", text(activity, R.id.tv_Exchange_Change));
        // The lowest ask and highest bid carry a " BTC" suffix that the price fields don't.
        assertEquals("0.00003050 BTC", text(activity, R.id.tv_Exchange_BUY_LowestAsk));
        assertEquals("0.00002950 BTC", text(activity, R.id.tv_Exchange_Sell_Highest));
        click(activity, R.id.tv_ExchangeLand_Sell);
        assertEquals("SELL ORDERS", text(activity, R.id.tv_Exchange_ListOrder_Title));
        assertEquals(List.of("TRC PRICE TOTAL", "400.00000000 0.00003050 0.01220000", "250.00000000 0.00003100 0.00775000"), rows(activity));
        click(activity, R.id.tv_ExchangeLand_Buy);
        // Only the header and best bid are checked, because orders placed by other tests also fall
        // into the buy list below the best bid.
        assertEquals(List.of("TRC PRICE TOTAL", "300.00000000 0.00002950 0.00885000"), rows(activity).subList(0, 2));
    }

    @Test
    public void panelsToggleAndCopyTheBestPricesIntoThePrice() {
        ExchangeActivity activity = startExchange("1001");

        // The sell spinner's first layout, when its panel first shows, puts the last trade price in.
        click(activity, R.id.tv_Exchange_Sell);
        assertEquals(View.VISIBLE, find(activity, R.id.linear_Exchange_Sell).getVisibility());
        assertEquals(View.GONE, find(activity, R.id.linear_Exchange_Buy).getVisibility());
        click(activity, R.id.tv_Exchange_Buy);
        assertEquals(View.GONE, find(activity, R.id.linear_Exchange_Sell).getVisibility());
        // Returning to the buy panel shows the lowest ask in the buy price; overwriting it with 1
        // and tapping Ask puts it back.
        assertEquals("0.00003050", text(activity, R.id.ed_Exchange_Buy_Prices));
        type(activity, R.id.ed_Exchange_Buy_Prices, "1");
        click(activity, R.id.tv_Exchange_BuySpinner_Ask);
        assertEquals("0.00003050", text(activity, R.id.ed_Exchange_Buy_Prices));
        click(activity, R.id.tv_Exchange_Sell);
        // The sell price is filled with the highest bid, and the Bid button restores it after an
        // overwrite.
        assertEquals("0.00002950", text(activity, R.id.ed_Exchange_Sell_Price));
        type(activity, R.id.ed_Exchange_Sell_Price, "1");
        click(activity, R.id.tv_Exchange_SellSpinner_Bid);
        assertEquals("0.00002950", text(activity, R.id.ed_Exchange_Sell_Price));
    }

    @Test
    public void totalsAddTheFeeOnBuyAndTakeItOffOnSell() {
        ExchangeActivity activity = startExchange("1001");

        // 100 units at 0.00001 is 0.001 BTC; the 0.2 % fee of 0.000002 is added on buy to give
        // 0.00100200 and taken off on sell to give 0.00099800.
        type(activity, R.id.ed_Exchange_Buy_Units, "100");
        type(activity, R.id.ed_Exchange_Buy_Prices, "0.00001");
        assertEquals("0.00100200", text(activity, R.id.ed_Exchange_Buy_TotalBTC));
        type(activity, R.id.ed_Exchange_Sell_Units, "100");
        type(activity, R.id.ed_Exchange_Sell_Price, "0.00001");
        assertEquals("0.00099800", text(activity, R.id.ed_Exchange_Sell_TotalBTC));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void totalAndOrderWorkWhereTheDecimalSeparatorIsAComma() throws Exception {
        ExchangeActivity activity = startExchange("1001");

        type(activity, R.id.ed_Exchange_Buy_Units, "100");
        type(activity, R.id.ed_Exchange_Buy_Prices, "0.00001");
        // Input is typed with a dot even here; only the formatted total and the dialog text use
        // the comma.
        assertEquals("0,00100200", text(activity, R.id.ed_Exchange_Buy_TotalBTC));
        click(activity, R.id.tv_Exchange_Buy_Submit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Total : 0,00100200", text(confirm, R.id.tv_DialogExchange_Total));
        assertEquals("Order placed successfully", nextToast(() -> click(confirm, R.id.tv_DialogExchange_Confirm)));
    }

    @Test
    public void totalsAreZeroWhileUnitsOrPriceAreMissing() {
        ExchangeActivity activity = startExchange("1001");
        type(activity, R.id.ed_Exchange_Buy_Prices, "0.00001");

        // Each case first types 100 so the total is non-zero, then the case's units must reset it
        // to "0"; the assertion message names the failing case.
        for (String units : new String[] {"", "0", "."}) {
            type(activity, R.id.ed_Exchange_Buy_Units, "100");
            type(activity, R.id.ed_Exchange_Buy_Units, units);
            assertEquals(units, "0", text(activity, R.id.ed_Exchange_Buy_TotalBTC));
        }
        type(activity, R.id.ed_Exchange_Sell_Units, "100");
        type(activity, R.id.ed_Exchange_Sell_Price, "0.00001");
        type(activity, R.id.ed_Exchange_Sell_Price, "");
        assertEquals("0", text(activity, R.id.ed_Exchange_Sell_TotalBTC));
    }

    @Test
    public void placingAnOrderConfirmsAndSendsIt() throws Exception {
        ExchangeActivity activity = startExchange("1001");

        // With no units typed, the units check fires first; the price is then cleared explicitly
        // because the panel pre-fills it.
        assertEquals("Please enter valid units", nextToast(() -> click(activity, R.id.tv_Exchange_Buy_Submit)));
        type(activity, R.id.ed_Exchange_Buy_Units, "100");
        type(activity, R.id.ed_Exchange_Buy_Prices, "");
        assertEquals("Please enter valid prices", nextToast(() -> click(activity, R.id.tv_Exchange_Buy_Submit)));
        type(activity, R.id.ed_Exchange_Buy_Prices, "0.00001");
        click(activity, R.id.tv_Exchange_Buy_Submit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Buy TRC", text(confirm, R.id.tv_DialogExchange_Title));
        // Units are shown as a parsed double, "100.0", while fees and total keep eight decimals.
        assertEquals("Units : 100.0", text(confirm, R.id.tv_DialogExchange_Units));
        assertEquals("Fees : 0.00000200", text(confirm, R.id.tv_DialogExchange_Fees));
        assertEquals("Total : 0.00100200", text(confirm, R.id.tv_DialogExchange_Total));
        assertEquals("Order placed successfully", nextToast(() -> click(confirm, R.id.tv_DialogExchange_Confirm)));

        assertFalse(confirm.isShowing());
        ExchangeUserTradeModel.Open order = openOrders("1001").get(0);
        // The server returns volume and price with eight decimals, so the typed "100" and
        // "0.00001" come back padded.
        assertEquals("buy 100.00000000 0.00001000", order.getType() + " " + order.getVolume() + " " + order.getBidPriceBtc());
    }

    @Test
    public void refusedOrOfflineOrderKeepsTheConfirmDialogOpen() throws Exception {
        ExchangeActivity activity = startExchange("1001");
        // Counted first so the final check shows neither refused attempt created an order.
        int orders = openOrders("1001").size();
        click(activity, R.id.tv_Exchange_Sell);
        // No price is typed; the sell panel's pre-filled price is used, and 100000000 units exceed
        // the TRC balance.
        type(activity, R.id.ed_Exchange_Sell_Units, "100000000");
        click(activity, R.id.tv_Exchange_Sell_Submit);
        Dialog confirm = ShadowDialog.getLatestDialog();

        assertEquals("Insufficient balance", nextToast(() -> click(confirm, R.id.tv_DialogExchange_Confirm)));
        assertTrue(confirm.isShowing());
        // With no active network the second confirm fails before sending, and the dialog still
        // stays open.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(activity.getString(R.string.network_error), nextToast(() -> click(confirm, R.id.tv_DialogExchange_Confirm)));
        assertTrue(confirm.isShowing());
        assertEquals(orders, openOrders("1001").size());
    }

    @Test
    public void orderListsShowTradesAndTheUsersOrdersUntilClosed() {
        ExchangeActivity activity = startExchange("1001");

        List<String> trades = listAfter(activity, R.id.tv_ExchangeLand_Trade);
        assertEquals("TRADE ORDERS", text(activity, R.id.tv_Exchange_ListOrder_Title));
        assertEquals(List.of("DATE TYPE PRICE(BTC) UNIT(TRC) TOTAL(BTC)", "2026-12-16 08:30:00 sell 0.00003000 50.00000000 0.00150000",
                "2026-12-16 08:00:00 sell 0.00003010 80.00000000 0.00240800", "2026-12-15 14:00:00 buy 0.00002980 120.00000000 0.00357600"), trades);
        List<String> mine = listAfter(activity, R.id.tv_ExchangeLand_MyTrade);
        // The user's trades are the header plus the first and third rows of all trades, so the
        // user's list has exactly three rows.
        assertEquals(List.of(trades.get(0), trades.get(1), trades.get(3)), List.of(mine.get(0), mine.get(1), mine.get(2)));
        assertEquals(3, mine.size());
        List<String> open = listAfter(activity, R.id.tv_ExchangeLand_Open);
        // contains is used because orders placed by other tests may also be open for this user.
        assertTrue(open.contains("2026-12-16 09:40:00 buy 0.00002900 100.00000000 0.00290000"));
        click(activity, R.id.image_Exchange_Close);
        assertEquals(View.GONE, find(activity, R.id.linear_Exchange_ShowData).getVisibility());
    }

    @Test
    public void orderListWithoutRowsShowsTheNoDataLabel() {
        ExchangeActivity activity = startExchange("1002");

        for (int tab : new int[] {R.id.tv_ExchangeLand_Open, R.id.tv_ExchangeLand_MyTrade}) {
            click(activity, tab);
            // The latest dialog closing is taken as the request having finished, since this user's
            // empty lists never make the list visible.
            Host.idleUntil("the reply", () -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(View.VISIBLE, find(activity, R.id.tv_Exchange_NoData).getVisibility());
            assertEquals(View.GONE, find(activity, R.id.recyclerView_Exchange).getVisibility());
        }
    }

    @Test
    public void deletingAnOpenOrderCancelsItAndReloadsTheList() throws Exception {
        ExchangeActivity activity = startExchange("1001");
        Map<String, String> order = new HashMap<>();
        order.put("regId", "1001");
        order.put("units", "50");
        order.put("rate", "0.00001");
        order.put("type", "buy");
        // Places an order directly through the API so there is an open order to delete, whatever
        // earlier tests left.
        Host.api().buySellTradeExchange(order).execute();
        String id = openOrders("1001").get(0).getId();
        int rows = listAfter(activity, R.id.tv_ExchangeLand_Open).size();

        RecyclerView list = (RecyclerView) find(activity, R.id.recyclerView_Exchange);
        // Row 1 is the first row after the header, the newest order; the click reaches the delete
        // listener the adapter bound on the detached holder.
        assertEquals("Order cancelled successfully", nextToast(() -> click(holder(list, 1).itemView, R.id.im_ItemMyOpenOrders_Delete)));
        // The list reloads after the cancel, so the test waits for it to shrink by exactly one
        // row.
        Host.idleUntil("the reloaded list", () -> rows(activity).size() == rows - 1);
        assertTrue(openOrders("1001").stream().noneMatch(open -> open.getId().equals(id)));
    }

    @Test
    public void balancesLoadNowAndEvery15Seconds() throws Exception {
        ExchangeActivity activity = startExchange("1001");

        WalletAmountResponse.Info wallet = Host.wallet("1001");
        // The buy panel shows the BTC balance and the sell panel the TRC balance, both as the raw
        // server strings.
        assertEquals(wallet.getBtcAmount(), text(activity, R.id.tv_Exchange_BUY_Balance));
        assertEquals(wallet.getAmount(), text(activity, R.id.tv_Exchange_Sell_Balance));
        assertEquals("Fees : 0.2 %", text(activity, R.id.tv_Exchange_Buy_Fees));
        click(activity, R.id.icon_Exchange_dr_OpenSummery);
        assertEquals(wallet.getAmount(), text(ShadowDialog.getLatestDialog(), R.id.tv_ExchangeDialog_Total_TRC));
        // Sending 4 TRC with a fee of 1 changes the balance so the next poll has a different value
        // to show.
        sendTaurus("4");

        // Advancing the paused looper's clock by 15 seconds makes the scheduled poll run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        String taurus = Host.wallet("1001").getAmount();
        Host.idleUntil("the next balance", () -> text(activity, R.id.tv_Exchange_Sell_Balance).equals(taurus));
    }

    @Test
    public void backClosesTheListThenLeavesStoppingTheStreamAndThePoll() throws Exception {
        ExchangeActivity activity = startExchange("1001");
        click(activity, R.id.tv_ExchangeLand_Sell);

        // The first back press only closes the open list panel; the second finishes the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, find(activity, R.id.linear_Exchange_ShowData).getVisibility());
        assertFalse(activity.isFinishing());
        String shown = text(activity, R.id.tv_Exchange_Sell_Balance);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        Socket socket = socket(activity);
        Host.idleUntil("the stream to close", () -> !socket.connected());
        sendTaurus("1");
        // Lets the poll's time pass and any late replies arrive after leaving; the unchanged text
        // shows the poll no longer updates the finished screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, text(activity, R.id.tv_Exchange_Sell_Balance));
    }

    @Test
    public void recreatingTheScreenStopsTheOldStreamAndPoll() throws Exception {
        ActivityController<ExchangeActivity> screen = Host.controller(ExchangeActivity.class, "1001");
        ExchangeActivity old = settled(screen.get());
        Socket socket = socket(old);

        // A rotation: the screen is destroyed and made again, with no back press.
        screen.recreate();
        ExchangeActivity activity = settled(screen.get());
        // The old instance's socket must disconnect once the new one is up, or two streams would
        // feed the screens.
        Host.idleUntil("the old stream to close", () -> !socket.connected());
        String shown = text(old, R.id.tv_Exchange_Sell_Balance);
        sendTaurus("2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        String taurus = Host.wallet("1001").getAmount();
        Host.idleUntil("the new screen's next balance", () -> text(activity, R.id.tv_Exchange_Sell_Balance).equals(taurus));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The old instance's balance text stays as captured, so its poll stopped while the new one
        // picked up the change.
        assertEquals(shown, text(old, R.id.tv_Exchange_Sell_Balance));
    }

    private static Socket socket(ExchangeActivity activity) throws Exception {
        // Reads the private socket field by reflection; renaming that field makes this throw
        // NoSuchFieldException.
        java.lang.reflect.Field field = ExchangeActivity.class.getDeclaredField("socket");
        field.setAccessible(true);
        return (Socket) field.get(activity);
    }

    private static void sendTaurus(String amount) throws Exception {
        Map<String, String> send = new HashMap<>();
        // The sender is user 1001, so each call lowers that user's TRC balance by the amount plus
        // the fee.
        send.put("trs_id1", "1001");
        send.put("address", "TRC1receiver");
        send.put("amount", amount);
        send.put("fee", "1");
        Host.api().trcTransaction(send).execute();
    }
}
