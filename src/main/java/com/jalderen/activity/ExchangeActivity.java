/*
 * Runs a trading screen where the user places buy and sell orders and browses order lists for one
 * currency pair priced in BTC. A socket.io connection pushes two events: one replaces the
 * in-memory buy and sell books, the other updates the price labels and the three price strings the
 * spinners draw from. A balance request repeats every 15 seconds, and its replies set
 * walletBalance and tradeFees, which feed the order totals and the balance panel. Text watchers
 * recompute each side's total as units times price, plus or minus the fee percent. Submit opens a
 * confirm dialog, whose confirm button posts the order. Five tab labels switch one shared
 * RecyclerView between the socket-fed books and three lists fetched over REST on demand.
 */
package com.jalderen.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalderen.R;
import com.jalderen.adapter.BuySellOrderAdapter;
import com.jalderen.adapter.MyOpenOrderAdapter;
import com.jalderen.adapter.MyTradeCLosedAdapter;
import com.jalderen.adapter.MyTradeOrderAdapter;
import com.jalderen.constants.AppGlobal;
import com.jalderen.constants.WsConstant;
import com.jalderen.model.BalanceResponse;
import com.jalderen.model.CommonStatusResponse;
import com.jalderen.model.ExchangeBuySellModel;
import com.jalderen.model.ExchangeMyOpenOrderModel;
import com.jalderen.model.ExchangeMyTradeModel;
import com.jalderen.model.ExchangeUserTradeModel;
import com.jalderen.webservice.RestClient;
import com.jalderen.webservice.RestClientTrade;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps all screen state in fields that the socket listeners, REST callbacks and click handlers
 * share: the socket, the latest rate strings, the fee percent, the cached lists and the pending
 * balance-poll runnable. Socket and REST results are applied on the UI thread, so these fields are
 * only read or written there.
 */
public class ExchangeActivity extends AppCompatActivity {
    /**
     * Holds the most recent confirm dialog. Each submit builds a new one and overwrites this
     * field. doBuySellTrade dismisses whatever this points to when an order succeeds.
     */
    Dialog confirmData;
    ImageView imDr;

    /**
     * tvBuyLowestAsk and tvSellHighestBid stay empty until the first rate event. After that they
     * read "<value> BTC", and the price prefill handlers check for that suffix and take the text
     * before the space.
     */
    private TextView tvSellOrderList, tvBuyOrderList, tvTradeOrderList, tvOpenOrderList, tvMyTradeOrdersList, tvNoData, tvBuyBalance, tvBuyLowestAsk;
    private EditText edBuyPrices, edSellPrices, edBuyTotalBTC, edSellTotalBTC, edSellUnit, edBuyUnit;
    private TextView tvSellBalance, tvSellHighestBid, tvBuySubmit, tvSellSubmit;
    private TextView tvLastPrice, tvChange, tvHigh, tvLow;
    private TextView tvBuyTrade, tvSellTrade, tvListOrderTitle, tvBuyAsk, tvSellBid;
    private TextView tvBuyFees, tvSellFees;
    private RecyclerView rvListOrders;
    private LinearLayout lvBuyTrade, lvSellTrade, lvShowData;

    private Spinner spBuy, spSell;
    private ArrayList<String> listSpinnerBuy, listSpinnerSell;
    private ArrayAdapter<String> adapterSell, adapterBuy;
    /**
     * listBuy and listSell are replaced with new lists on every book event, never edited in place.
     * A non-empty list starts with a caption row at index 0, and an empty list means the last
     * event had no rows or no event has arrived yet.
     */
    private ArrayList<ExchangeBuySellModel> listBuy = new ArrayList<>();
    private ArrayList<ExchangeBuySellModel> listSell = new ArrayList<>();
    private ArrayList<ExchangeMyOpenOrderModel> listOpenOrders = new ArrayList<>();
    private ArrayList<ExchangeUserTradeModel.Closed> listMyTrade = new ArrayList<>();
    private ArrayList<ExchangeUserTradeModel.Open> listMyTradeOpen = new ArrayList<>();
    private ArrayList<ExchangeMyTradeModel.Info> listTrade = new ArrayList<>();

    private WebView webChart;
    private ImageView imClose;

    private Socket socket;
    /**
     * These hold the last trade, last bid and last ask from the rate event as raw strings. They
     * stay empty until that event arrives, and setSpinnerDataFromSocket copies one of them into a
     * price field.
     */
    private String stSpPrice = "", stSpAsk = "", stSpBid = "";
    /**
     * Holds the fee percent as text from the balance reply, for example "0.25". While it is empty,
     * every total uses a fee of zero.
     */
    private String tradeFees = "";

    /**
     * These are static, so all instances of the activity share them. Each schedule overwrites
     * runnable, so only the most recently posted poll can be removed by onBackPressed or
     * onDestroy.
     */
    public static Runnable runnable = null;
    public static Handler handler = new Handler();

    // DIALOG BALANCE VIEW

    private TextView tvConfirmBalanceBTC, tvConfirmBalanceTRC, tvUnConfirmBalanceBTC, tvUnConfirmBalanceTRC;
    private TextView tvTotalBTC, tvTotalTRC, tvBtcValueBTC, tvBtcValueTRC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, or the framework throws. That
        // is why this precedes the layout inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exchange);
        getSupportActionBar().hide();
        // The order matters. Views are bound first, then listeners are attached to them. Only
        // after that do the socket and the balance poll start, because their callbacks write into
        // those bound views.
        initView();
        clickEvent();
        socketRun();
        getMyBalance();
        summaryClickEvent();
    }

    /**
     * The drawer icon opens the balance panel only once a balance reply has set walletBalance. A
     * tap before the first successful poll does nothing.
     */
    private void summaryClickEvent() {
        imDr = (ImageView) findViewById(R.id.icon_Exchange_dr_OpenSummery);
        imDr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (walletBalance != null) {
                    openDialogForBalance(walletBalance);
                }
            }
        });
    }

    private void initView() {
        tvSellOrderList = (TextView) findViewById(R.id.tv_ExchangeLand_Sell);
        tvBuyOrderList = (TextView) findViewById(R.id.tv_ExchangeLand_Buy);
        tvTradeOrderList = (TextView) findViewById(R.id.tv_ExchangeLand_Trade);
        tvOpenOrderList = (TextView) findViewById(R.id.tv_ExchangeLand_Open);
        tvMyTradeOrdersList = (TextView) findViewById(R.id.tv_ExchangeLand_MyTrade);
        tvNoData = (TextView) findViewById(R.id.tv_Exchange_NoData);
        tvBuyBalance = (TextView) findViewById(R.id.tv_Exchange_BUY_Balance);
        tvBuyLowestAsk = (TextView) findViewById(R.id.tv_Exchange_BUY_LowestAsk);
        tvSellBalance = (TextView) findViewById(R.id.tv_Exchange_Sell_Balance);
        tvSellHighestBid = (TextView) findViewById(R.id.tv_Exchange_Sell_Highest);
        tvBuySubmit = (TextView) findViewById(R.id.tv_Exchange_Buy_Submit);
        tvSellSubmit = (TextView) findViewById(R.id.tv_Exchange_Sell_Submit);

        tvLastPrice = (TextView) findViewById(R.id.tv_Exchange_LastPrice);
        tvChange = (TextView) findViewById(R.id.tv_Exchange_Change);
        tvHigh = (TextView) findViewById(R.id.tv_Exchange_High);
        tvLow = (TextView) findViewById(R.id.tv_Exchange_Low);

        tvBuyTrade = (TextView) findViewById(R.id.tv_Exchange_Buy);
        tvSellTrade = (TextView) findViewById(R.id.tv_Exchange_Sell);
        tvListOrderTitle = (TextView) findViewById(R.id.tv_Exchange_ListOrder_Title);

        lvBuyTrade = (LinearLayout) findViewById(R.id.linear_Exchange_Buy);
        lvSellTrade = (LinearLayout) findViewById(R.id.linear_Exchange_Sell);
        lvShowData = (LinearLayout) findViewById(R.id.linear_Exchange_ShowData);
        spBuy = (Spinner) findViewById(R.id.spinner_Buy_Prices);
        spSell = (Spinner) findViewById(R.id.spinner_Sell_Prices);

        // Each spinner holds a single entry, so the only position it can report is 0.
        // setSpinnerDataFromSocket maps position 0 to the last trade price.
        listSpinnerBuy = new ArrayList<>();
        listSpinnerBuy.add("Ask");
        adapterBuy = new ArrayAdapter<>(this, R.layout.spinner_text_small, listSpinnerBuy);
        adapterBuy.setDropDownViewResource(R.layout.spinner_text_drop_down_small);
        spBuy.setAdapter(adapterBuy);

        listSpinnerSell = new ArrayList<>();
        listSpinnerSell.add("Bid");
        adapterSell = new ArrayAdapter<>(this, R.layout.spinner_text_small, listSpinnerSell);
        adapterSell.setDropDownViewResource(R.layout.spinner_text_drop_down_small);
        spSell.setAdapter(adapterSell);

        edBuyUnit = (EditText) findViewById(R.id.ed_Exchange_Buy_Units);
        edBuyPrices = (EditText) findViewById(R.id.ed_Exchange_Buy_Prices);
        edBuyTotalBTC = (EditText) findViewById(R.id.ed_Exchange_Buy_TotalBTC);
        edSellUnit = (EditText) findViewById(R.id.ed_Exchange_Sell_Units);
        edSellPrices = (EditText) findViewById(R.id.ed_Exchange_Sell_Price);
        edSellTotalBTC = (EditText) findViewById(R.id.ed_Exchange_Sell_TotalBTC);
        imClose = (ImageView) findViewById(R.id.image_Exchange_Close);

        // The chart page loads with JavaScript enabled. No other code on this screen reads from or
        // writes to this WebView.
        webChart = (WebView) findViewById(R.id.webView_Exchange);
        webChart.getSettings().setJavaScriptEnabled(true);
        webChart.loadUrl("https://android.coinexchange.example/androidTradeGraph");

        tvBuyFees = (TextView) findViewById(R.id.tv_Exchange_Buy_Fees);
        tvSellFees = (TextView) findViewById(R.id.tv_Exchange_Sell_Fees);

        tvBuyAsk = (TextView) findViewById(R.id.tv_Exchange_BuySpinner_Ask);
        tvSellBid = (TextView) findViewById(R.id.tv_Exchange_SellSpinner_Bid);
        rvListOrders = (RecyclerView) findViewById(R.id.recyclerView_Exchange);
        // This one RecyclerView serves all five order lists. Each tab handler or REST callback
        // installs a fresh adapter rather than updating the existing one.
        rvListOrders.setLayoutManager(new LinearLayoutManager(this));
    }

    private void clickEvent() {
        // Besides swapping the visible form, this tab state decides where spinner prices go,
        // because setSpinnerDataFromSocket writes to the buy price only while lvBuyTrade is
        // visible. The colour change marks the active tab, and the inactive one gets a fully
        // transparent background.
        tvBuyTrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lvBuyTrade.setVisibility(View.VISIBLE);
                lvSellTrade.setVisibility(View.GONE);
                tvBuyTrade.setBackgroundColor(Color.parseColor("#008000"));
                tvSellTrade.setBackgroundColor(Color.parseColor("#00000000"));
                tvBuyTrade.setTextColor(Color.parseColor("#FFFFFF"));
                tvSellTrade.setTextColor(Color.parseColor("#000000"));
                // The label is empty until the first rate event, and afterwards ends in " BTC".
                // For "0.00001200 BTC", split(" ")[0] yields "0.00001200". Setting the price fires
                // buyTextWatcher, which refreshes the total.
                if (!tvBuyLowestAsk.getText().toString().equalsIgnoreCase("") && tvBuyLowestAsk.getText().toString().contains("BTC")) {
                    edBuyPrices.setText(tvBuyLowestAsk.getText().toString().split(" ")[0]);
                }
            }
        });

        tvSellTrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lvSellTrade.setVisibility(View.VISIBLE);
                lvBuyTrade.setVisibility(View.GONE);
                tvSellTrade.setBackgroundColor(Color.parseColor("#800000"));
                tvBuyTrade.setBackgroundColor(Color.parseColor("#00000000"));
                tvSellTrade.setTextColor(Color.parseColor("#FFFFFF"));
                tvBuyTrade.setTextColor(Color.parseColor("#000000"));
                // Same prefill as the buy tab, but it uses the highest bid label and the sell
                // price field, which triggers sellTextWatcher.
                if (!tvSellHighestBid.getText().toString().equalsIgnoreCase("") && tvSellHighestBid.getText().toString().contains("BTC")) {
                    edSellPrices.setText(tvSellHighestBid.getText().toString().split(" ")[0]);
                }
            }
        });

        // Tapping the ask caption repeats the buy-tab prefill without switching tabs or changing
        // colours.
        tvBuyAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!tvBuyLowestAsk.getText().toString().equalsIgnoreCase("") && tvBuyLowestAsk.getText().toString().contains("BTC")) {
                    edBuyPrices.setText(tvBuyLowestAsk.getText().toString().split(" ")[0]);
                }
            }
        });

        // Tapping the bid caption refills the sell price from the highest bid label, under the
        // same suffix check.
        tvSellBid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!tvSellHighestBid.getText().toString().equalsIgnoreCase("") && tvSellHighestBid.getText().toString().contains("BTC")) {
                    edSellPrices.setText(tvSellHighestBid.getText().toString().split(" ")[0]);
                }
            }
        });

        // Each list tab sets its own label to full opacity and the other four to 0.3, then opens
        // the lvShowData panel. The buy and sell tabs read the socket-fed lists in memory, while
        // the other three fetch over the network.
        tvBuyOrderList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSellOrderList.setAlpha((float) 0.3);
                tvBuyOrderList.setAlpha(1);
                tvTradeOrderList.setAlpha((float) 0.3);
                tvOpenOrderList.setAlpha((float) 0.3);
                tvMyTradeOrdersList.setAlpha((float) 0.3);

                tvListOrderTitle.setText("BUY ORDERS");
                // A non-empty book always has at least two entries, the caption row plus one
                // order, because the caption is added only when rows exist. An empty book shows
                // the no-data text.
                if (listBuy.size() > 0) {
                    // Later socket events assign new lists to listBuy and never touch the adapter
                    // installed here. The visible rows therefore change only when this tab is
                    // tapped again.
                    BuySellOrderAdapter adapter = new BuySellOrderAdapter(ExchangeActivity.this, listBuy);
                    rvListOrders.setAdapter(adapter);
                    rvListOrders.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                } else {
                    rvListOrders.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }
                // Any list tab opens the panel. imClose and the first back press close it again.
                if (lvShowData.getVisibility() == View.GONE) {
                    lvShowData.setVisibility(View.VISIBLE);
                }
            }
        });

        tvSellOrderList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSellOrderList.setAlpha(1);
                tvBuyOrderList.setAlpha((float) 0.3);
                tvTradeOrderList.setAlpha((float) 0.3);
                tvOpenOrderList.setAlpha((float) 0.3);
                tvMyTradeOrdersList.setAlpha((float) 0.3);
                tvListOrderTitle.setText("SELL ORDERS");
                // This mirrors the buy branch for listSell: the caption row plus at least one
                // order shows the list, and an empty book shows the no-data text.
                if (listSell.size() > 0) {
                    BuySellOrderAdapter adapter = new BuySellOrderAdapter(ExchangeActivity.this, listSell);
                    rvListOrders.setAdapter(adapter);
                    rvListOrders.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                } else {
                    rvListOrders.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }
                if (lvShowData.getVisibility() == View.GONE) {
                    lvShowData.setVisibility(View.VISIBLE);
                }
            }
        });

        tvTradeOrderList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSellOrderList.setAlpha((float) 0.3);
                tvBuyOrderList.setAlpha((float) 0.3);
                tvTradeOrderList.setAlpha(1);
                tvOpenOrderList.setAlpha((float) 0.3);
                tvMyTradeOrdersList.setAlpha((float) 0.3);
                tvListOrderTitle.setText("TRADE ORDERS");
                // The list is hidden and the no-data text shown until getTradeOrder's callback
                // installs an adapter. If the network check fails, no request is made and the
                // no-data text stays.
                rvListOrders.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
                getTradeOrder();
                if (lvShowData.getVisibility() == View.GONE) {
                    lvShowData.setVisibility(View.VISIBLE);
                }
            }
        });

        tvOpenOrderList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSellOrderList.setAlpha((float) 0.3);
                tvBuyOrderList.setAlpha((float) 0.3);
                tvTradeOrderList.setAlpha((float) 0.3);
                tvOpenOrderList.setAlpha(1);
                tvMyTradeOrdersList.setAlpha((float) 0.3);
                tvListOrderTitle.setText("MY OPEN ORDERS");
                rvListOrders.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
                // getMyTradeOrder compares its argument to "open" ignoring case, so "Open" selects
                // the open-order branch. The "MyTrade" passed below falls through to the
                // closed-trade branch.
                getMyTradeOrder("Open");
                if (lvShowData.getVisibility() == View.GONE) {
                    lvShowData.setVisibility(View.VISIBLE);
                }
            }
        });

        tvMyTradeOrdersList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSellOrderList.setAlpha((float) 0.3);
                tvBuyOrderList.setAlpha((float) 0.3);
                tvTradeOrderList.setAlpha((float) 0.3);
                tvOpenOrderList.setAlpha((float) 0.3);
                tvMyTradeOrdersList.setAlpha(1);
                tvListOrderTitle.setText("MY TRADE ORDERS");
                rvListOrders.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
                getMyTradeOrder("MyTrade");
                if (lvShowData.getVisibility() == View.GONE) {
                    lvShowData.setVisibility(View.VISIBLE);
                }
            }
        });

        imClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSellOrderList.setAlpha((float) 0.3);
                tvBuyOrderList.setAlpha((float) 0.3);
                tvTradeOrderList.setAlpha((float) 0.3);
                tvOpenOrderList.setAlpha((float) 0.3);
                tvMyTradeOrdersList.setAlpha((float) 0.3);
                // This dims every tab, so after closing none of them appears selected until one is
                // tapped again.
                if (lvShowData.getVisibility() == View.VISIBLE) {
                    lvShowData.setVisibility(View.GONE);
                }
            }
        });

        spBuy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // setSpinnerDataFromSocket already sets the price, which fires the text watcher.
                // callBuyTotal then recomputes once more with the same inputs. Android spinners
                // also report their initial selection after layout, so this can run at start while
                // stSpPrice is still empty and clear the price field.
                setSpinnerDataFromSocket(i);
                callBuyTotal();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // With nothing selected, the price falls back to the last trade value from the
                // rate event.
                edBuyPrices.setText(stSpPrice);
                callBuyTotal();
            }
        });

        spSell.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // This shares setSpinnerDataFromSocket with the buy spinner. Which price field it
                // fills depends on which form is visible, not on which spinner fired.
                setSpinnerDataFromSocket(i);
                callSellTotal();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                edSellPrices.setText(stSpPrice);
                callSellTotal();
            }
        });

        // One watcher per side is attached to both the units and the price field. A keystroke in
        // either, or any programmatic setText, recomputes that side's total.
        edBuyUnit.addTextChangedListener(buyTextWatcher);
        edBuyPrices.addTextChangedListener(buyTextWatcher);
        edSellUnit.addTextChangedListener(sellTextWatcher);
        edSellPrices.addTextChangedListener(sellTextWatcher);

        tvBuySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks are literal text matches: "" and "0" after trimming, and "."
                // untrimmed, are refused with a toast. Any other text, such as "0.0", goes on to
                // parseDouble.
                if (edBuyUnit.getText().toString().trim().equalsIgnoreCase("") || edBuyUnit.getText().toString().trim().equalsIgnoreCase("0") || edBuyUnit.getText().toString().equalsIgnoreCase(".")) {
                    Toast.makeText(ExchangeActivity.this, "Please enter valid units", Toast.LENGTH_SHORT).show();
                } else if (edBuyPrices.getText().toString().trim().equalsIgnoreCase("") || edBuyPrices.getText().toString().trim().equalsIgnoreCase("0") || edBuyPrices.getText().toString().equalsIgnoreCase(".")) {
                    Toast.makeText(ExchangeActivity.this, "Please enter valid prices", Toast.LENGTH_SHORT).show();
                } else {
                    double units = Double.parseDouble(edBuyUnit.getText().toString());
                    double prices = Double.parseDouble(edBuyPrices.getText().toString());
                    // Example: with 100 units, a price of 0.00001 and tradeFees "0.25", the total
                    // is 0.001 and the fee is 0.25 × 0.001 / 100 = 0.0000025.
                    double totalAmount = units * prices;
                    double fee;
                    // tradeFees is empty until the first balance reply arrives, and the fee is
                    // then zero.
                    if (tradeFees.equalsIgnoreCase("")) {
                        fee = (0 * totalAmount) / 100;
                    } else {
                        fee = (Double.parseDouble(tradeFees) * totalAmount) / 100;
                    }
                    // The amount and the fee are each rounded to 8 decimals before adding, so the
                    // example gives 0.00100000 + 0.00000250 = 0.0010025. Locale.US keeps the dot
                    // as the decimal separator, which Double.parseDouble needs; a comma-decimal
                    // default locale would make it throw.
                    double totalWithFee = Double.parseDouble(String.format(Locale.US, "%.8f", totalAmount)) + Double.parseDouble(String.format(Locale.US, "%.8f", fee));
                    // The fee and total are passed as 8-decimal strings for display only. "Buy"
                    // becomes the dialog title word, while the lowercase "buy" is the type sent to
                    // the server.
                    openDialogForConfirm(BigDecimal.valueOf(units).toPlainString(), BigDecimal.valueOf(prices).toPlainString(), "" + String.format(Locale.US, "%.8f", fee), "" + String.format(Locale.US, "%.8f", totalWithFee), "Buy", "buy");
                }
            }
        });

        tvSellSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same literal-text checks as the buy submit, applied to the sell fields.
                if (edSellUnit.getText().toString().trim().equalsIgnoreCase("") || edSellUnit.getText().toString().trim().equalsIgnoreCase("0") || edSellUnit.getText().toString().equalsIgnoreCase(".")) {
                    Toast.makeText(ExchangeActivity.this, "Please enter valid units", Toast.LENGTH_SHORT).show();
                } else if (edSellPrices.getText().toString().trim().equalsIgnoreCase("") || edSellPrices.getText().toString().trim().equalsIgnoreCase("0") || edSellPrices.getText().toString().equalsIgnoreCase(".")) {
                    Toast.makeText(ExchangeActivity.this, "Please enter valid prices", Toast.LENGTH_SHORT).show();
                } else {
                    double units = Double.parseDouble(edSellUnit.getText().toString());
                    double prices = Double.parseDouble(edSellPrices.getText().toString());
                    double totalAmount = units * prices;
                    double fee;
                    if (tradeFees.equalsIgnoreCase("")) {
                        fee = (0 * totalAmount) / 100;
                    } else {
                        fee = (Double.parseDouble(tradeFees) * totalAmount) / 100;
                    }
                    // On a sale the fee is subtracted from the proceeds. The buy example becomes
                    // 0.00100000 − 0.00000250 = 0.0009975.
                    double totalWithFee = Double.parseDouble(String.format(Locale.US, "%.8f", totalAmount)) - Double.parseDouble(String.format(Locale.US, "%.8f", fee));
                    // "Sell" titles the dialog and "sell" is sent as the order type. The fee and
                    // total are passed for display only.
                    openDialogForConfirm(BigDecimal.valueOf(units).toPlainString(), BigDecimal.valueOf(prices).toPlainString(), "" + String.format(Locale.US, "%.8f", fee), "" + String.format(Locale.US, "%.8f", totalWithFee), "Sell", "sell");
                }
            }
        });
    }

    /**
     * Builds a full-screen, transparent confirm dialog. Only units, prices and typeSend reach the
     * server; fee and total are shown and then discarded. The dialog closes through its close
     * icon, by cancel, or when doBuySellTrade gets a success reply. A refused order leaves it open
     * so the user can confirm again.
     */
    private void openDialogForConfirm(final String units, final String prices, String fee, String total, String type, final String typeSend) {
        confirmData = new Dialog(this);
        confirmData.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        confirmData.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        confirmData.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        confirmData.setCancelable(true);
        View vi = getLayoutInflater().inflate(R.layout.dialog_confirm_exchange, null, false);
        confirmData.setContentView(vi);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = confirmData.getWindow();
        // The window attributes are copied first, so only width and height change here and the
        // other window settings stay.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(lp);

        TextView tvTitle = (TextView) confirmData.findViewById(R.id.tv_DialogExchange_Title);
        TextView tvUnits = (TextView) confirmData.findViewById(R.id.tv_DialogExchange_Units);
        TextView tvPrice = (TextView) confirmData.findViewById(R.id.tv_DialogExchange_Rate);
        TextView tvFees = (TextView) confirmData.findViewById(R.id.tv_DialogExchange_Fees);
        TextView tvTotal = (TextView) confirmData.findViewById(R.id.tv_DialogExchange_Total);

        tvTitle.setText(type + " TRC");
        tvUnits.setText(Html.fromHtml("<b>Units : </b>" + units));
        // Rate, fees and total are re-parsed and shown with exactly 8 decimals, while units are
        // shown as passed in. For example, prices "1.0E-5" would display as 0.00001000.
        tvPrice.setText(Html.fromHtml("<b>Rate : </b>" + String.format("%.8f", Double.parseDouble(prices))));
        tvFees.setText(Html.fromHtml("<b>Fees : </b>" + String.format("%.8f", Double.parseDouble(fee))));
        tvTotal.setText(Html.fromHtml("<b>Total : </b>" + String.format("%.8f", Double.parseDouble(total))));

        TextView tvSubmit = (TextView) confirmData.findViewById(R.id.tv_DialogExchange_Confirm);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // units and prices here are the parsed inputs as plain decimal text, for example
                // "100.0" or "0.000010", never in exponent form.
                doBuySellTrade(units, prices, typeSend);
            }
        });
        ImageView imClose = (ImageView) confirmData.findViewById(R.id.image_DialogExchange_Close);
        // This close icon belongs to the dialog's own layout; it is a local that shadows the
        // activity's imClose field.
        imClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmData.dismiss();
            }
        });
        confirmData.show();
    }

    /**
     * Maps the spinner position to a price: 0 is the last trade, 1 the last bid, and any other
     * value the last ask. The visible form decides the target: the buy price while lvBuyTrade is
     * visible, otherwise the sell price.
     */
    private void setSpinnerDataFromSocket(int i) {
        if (lvBuyTrade.getVisibility() == View.VISIBLE) {
            if (i == 0) {
                edBuyPrices.setText(stSpPrice);
            } else if (i == 1) {
                edBuyPrices.setText(stSpBid);
            } else {
                edBuyPrices.setText(stSpAsk);
            }
            edBuyPrices.invalidate();
        } else {
            if (i == 0) {
                edSellPrices.setText(stSpPrice);
            } else if (i == 1) {
                edSellPrices.setText(stSpBid);
            } else {
                edSellPrices.setText(stSpAsk);
            }
            edSellPrices.invalidate();
        }
    }

    /**
     * Recomputes the buy total live, with the same validation and arithmetic as the buy submit.
     * Invalid or empty input shows "0". Example: 2 units at 0.5 with tradeFees "0.2" gives 1 +
     * 0.002, shown as 1.00200000.
     */
    private void callBuyTotal() {
        if (edBuyUnit.getText().toString().trim().equalsIgnoreCase("") || edBuyUnit.getText().toString().trim().equalsIgnoreCase("0") || edBuyUnit.getText().toString().equalsIgnoreCase(".")) {
            edBuyTotalBTC.setText("" + 0);
        } else if (edBuyPrices.getText().toString().trim().equalsIgnoreCase("") || edBuyPrices.getText().toString().trim().equalsIgnoreCase("0") || edBuyPrices.getText().toString().equalsIgnoreCase(".")) {
            edBuyTotalBTC.setText("" + 0);
        } else {
            double units = Double.parseDouble(edBuyUnit.getText().toString());
            double prices = Double.parseDouble(edBuyPrices.getText().toString());
            double totalAmount = units * prices;
            double fee;
            if (tradeFees.equalsIgnoreCase("")) {
                fee = (0 * totalAmount) / 100;
            } else {
                fee = (Double.parseDouble(tradeFees) * totalAmount) / 100;
            }
            double totalWithFee = Double.parseDouble(String.format(Locale.US, "%.8f", totalAmount)) + Double.parseDouble(String.format(Locale.US, "%.8f", fee));
            edBuyTotalBTC.setText(String.format("%.8f", totalWithFee));
        }
    }

    /**
     * Recomputes the sell total, with the fee subtracted. With the same inputs, 2 units at 0.5 and
     * tradeFees "0.2", it gives 1 − 0.002, shown as 0.99800000. Invalid input shows "0".
     */
    private void callSellTotal() {
        if (edSellUnit.getText().toString().trim().equalsIgnoreCase("") || edSellUnit.getText().toString().trim().equalsIgnoreCase("0") || edSellUnit.getText().toString().equalsIgnoreCase(".")) {
            edSellTotalBTC.setText("" + 0);
        } else if (edSellPrices.getText().toString().trim().equalsIgnoreCase("") || edSellPrices.getText().toString().trim().equalsIgnoreCase("0") || edSellPrices.getText().toString().equalsIgnoreCase(".")) {
            edSellTotalBTC.setText("" + 0);
        } else {
            double units = Double.parseDouble(edSellUnit.getText().toString());
            double prices = Double.parseDouble(edSellPrices.getText().toString());
            double totalAmount = units * prices;
            double fee;
            if (tradeFees.equalsIgnoreCase("")) {
                fee = (0 * totalAmount) / 100;
            } else {
                fee = (Double.parseDouble(tradeFees) * totalAmount) / 100;
            }
            double totalWithFee = Double.parseDouble(String.format(Locale.US, "%.8f", totalAmount)) - Double.parseDouble(String.format(Locale.US, "%.8f", fee));
            edSellTotalBTC.setText(String.format("%.8f", totalWithFee));
        }
    }

    /**
     * Connects once per activity instance. The connection is closed on the final back press or when
     * the activity is destroyed.
     */
    private void socketRun() {
        // IO.socket throws for a malformed address. The catch below then swallows it, and socket
        // stays null.
        try {
            socket = IO.socket(WsConstant.URL_SOCKET);
            socket.connect();

            // socket.io runs listeners off the UI thread. The JSON is therefore read here, and
            // only the finished arrays are handed to runOnUiThread, which replaces the lists that
            // the tab handlers read.
            socket.on("GetBuySellOrder", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    try {
                        // The payload must be an object with data.buyData and data.sellData
                        // arrays. A missing key throws, the event is dropped, and the previous
                        // books stay in place.
                        JSONObject ob = (JSONObject) args[0];
                        JSONObject jsonData = ob.getJSONObject("data");
                        final JSONArray jsonBuy = jsonData.getJSONArray("buyData");
                        final JSONArray jsonSell = jsonData.getJSONArray("sellData");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The list is reset before the check, so an event with an
                                    // empty array clears the old book instead of leaving stale
                                    // rows.
                                    listBuy = new ArrayList<>();
                                    if (jsonBuy.length() > 0) {
                                        listBuy = getBuySellList(jsonBuy);
                                        // The caption row uses the same constructor order as the
                                        // data rows built in getBuySellList: volume, price, type,
                                        // total.
                                        listBuy.add(0, new ExchangeBuySellModel("TRC", "PRICE", "TYPE", "TOTAL"));
                                    }
                                    listSell = new ArrayList<>();
                                    if (jsonSell.length() > 0) {
                                        listSell = getBuySellList(jsonSell);
                                        listSell.add(0, new ExchangeBuySellModel("TRC", "PRICE", "TYPE", "TOTAL"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Each label takes the string under its named key. Because the three price strings are
            // read after the labels, a missing key stops the update partway: the earlier labels
            // change while stSpPrice, stSpBid and stSpAsk keep their old values.
            socket.on("GetLastRate", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    try {
                        JSONObject ob = (JSONObject) args[0];
                        final JSONObject jsonData = ob.getJSONObject("data");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    tvLastPrice.setText(jsonData.getString("last_trade"));
                                    tvChange.setText(jsonData.getString("day_ttl_volume"));
                                    tvHigh.setText(jsonData.getString("day_max_rate"));
                                    tvLow.setText(jsonData.getString("day_min_rate"));
                                    // The " BTC" suffix is what the prefill handlers test for
                                    // before taking the first space-separated token.
                                    tvBuyLowestAsk.setText(jsonData.getString("low_ask") + " BTC");
                                    tvSellHighestBid.setText(jsonData.getString("high_bid") + " BTC");

                                    stSpPrice = jsonData.getString("last_trade");
                                    stSpBid = jsonData.getString("last_bid");
                                    stSpAsk = jsonData.getString("last_ask");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each element's volume, bid_price_btc, type and total_btc into a row. The catch sits
     * outside the loop, so a malformed element ends parsing and the rows read before it are
     * returned.
     */
    private ArrayList<ExchangeBuySellModel> getBuySellList(JSONArray array) {
        ArrayList<ExchangeBuySellModel> list = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                list.add(new ExchangeBuySellModel(jsonObject.getString("volume"), jsonObject.getString("bid_price_btc"), jsonObject.getString("type"), jsonObject.getString("total_btc")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open list panel. The next one disconnects the socket
        // and removes the pending balance poll before the activity finishes.
        if (lvShowData.getVisibility() == View.VISIBLE) {
            lvShowData.setVisibility(View.GONE);
        } else {
            socket.disconnect();
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Also reached without a back press, as on rotation: the stream and the poll end with the screen.
        super.onDestroy();
        socket.disconnect();
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    // API CALLING
    public void doBuySellTrade(final String units, final String prices, final String type) {
        // Posts the order with the stored reg_id, units, rate and type. The progress dialog is
        // hidden in both callbacks. A reply with success 1 closes the confirm dialog; any other
        // reply shows the server message and leaves it open. Retrofit gives a null body for
        // non-2xx replies, and that case shows the timeout text.
        if (AppGlobal.isNetwork(this)) {
            AppGlobal.showProgressDialog(this);
            Map<String, String> optioMap = new HashMap<>();
            optioMap.put("regId", AppGlobal.getStringPreference(ExchangeActivity.this, "reg_id"));
            optioMap.put("units", units);
            optioMap.put("rate", prices);
            optioMap.put("type", type);
            RestClient mRestClient = new RestClient(this);
            mRestClient.getInstance().get().buySellTradeExchange(optioMap).enqueue(new Callback<CommonStatusResponse>() {
                @Override
                public void onResponse(Call<CommonStatusResponse> call, Response<CommonStatusResponse> response) {
                    AppGlobal.hideProgressDialog(ExchangeActivity.this);
                    if (response.body() != null) {
                        if (response.body().getSuccess() == 1) {
                            confirmData.dismiss();
                            Toast.makeText(ExchangeActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ExchangeActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ExchangeActivity.this, getString(R.string.network_time_out_error), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CommonStatusResponse> call, Throwable t) {
                    try {
                        AppGlobal.hideProgressDialog(ExchangeActivity.this);
                        Toast.makeText(ExchangeActivity.this, getString(R.string.network_time_out_error), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
    }

    // API CALLING
    public void doDeleteOrder(String orderId) {
        // Called from the open-orders adapter's cancel callback with the order id. On success it
        // refetches with "open", which installs a new adapter for the updated open list.
        if (AppGlobal.isNetwork(this)) {
            AppGlobal.showProgressDialog(this);
            Map<String, String> optioMap = new HashMap<>();
            optioMap.put("order_id", orderId);
            RestClient mRestClient = new RestClient(this);
            mRestClient.getInstance().get().deleteOrderTrade(optioMap).enqueue(new Callback<CommonStatusResponse>() {
                @Override
                public void onResponse(Call<CommonStatusResponse> call, Response<CommonStatusResponse> response) {
                    AppGlobal.hideProgressDialog(ExchangeActivity.this);
                    if (response.body() != null) {
                        if (response.body().getSuccess() == 1) {
                            getMyTradeOrder("open");
                            Toast.makeText(ExchangeActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ExchangeActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ExchangeActivity.this, getString(R.string.network_time_out_error), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CommonStatusResponse> call, Throwable t) {
                    try {
                        AppGlobal.hideProgressDialog(ExchangeActivity.this);
                        Toast.makeText(ExchangeActivity.this, getString(R.string.network_time_out_error), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
    }

    // API CALLING
    public void getTradeOrder() {
        // Fetches the trade list through RestClientTrade rather than RestClient. It puts a caption
        // row at index 0 ahead of the returned rows and installs a MyTradeOrderAdapter. An empty
        // data list shows the no-data text.
        if (AppGlobal.isNetwork(this)) {
            AppGlobal.showProgressDialog(this);
            RestClientTrade mRestClientTrade = new RestClientTrade(this);
            mRestClientTrade.getInstance().get().tradeOrder().enqueue(new Callback<ExchangeMyTradeModel>() {
                @Override
                public void onResponse(Call<ExchangeMyTradeModel> call, Response<ExchangeMyTradeModel> response) {
                    AppGlobal.hideProgressDialog(ExchangeActivity.this);
                    if (response.body() != null) {
                        if (response.body().getData().size() > 0) {
                            listTrade = new ArrayList<>();
                            listTrade.add(0, new ExchangeMyTradeModel.Info("DATE", "TYPE", "PRICE(BTC)", "UNIT(TRC)", "TOTAL(BTC)"));
                            listTrade.addAll(response.body().getData());
                            MyTradeOrderAdapter adapter = new MyTradeOrderAdapter(ExchangeActivity.this, listTrade);
                            rvListOrders.setAdapter(adapter);
                            rvListOrders.setVisibility(View.VISIBLE);
                            tvNoData.setVisibility(View.GONE);
                        } else {
                            rvListOrders.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(ExchangeActivity.this, getString(R.string.network_time_out_error), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ExchangeMyTradeModel> call, Throwable t) {
                    try {
                        AppGlobal.hideProgressDialog(ExchangeActivity.this);
                        Toast.makeText(ExchangeActivity.this, getString(R.string.network_time_out_error), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
    }

    // API CALLING
    public void getMyTradeOrder(final String type) {
        // A single request returns both open and closed orders for the stored reg_id. type chooses
        // which part is shown: any case of "open" selects open orders, and any other value selects
        // closed trades.
        if (AppGlobal.isNetwork(this)) {
            AppGlobal.showProgressDialog(this);
            RestClientTrade mRestClientTrade = new RestClientTrade(this);
            mRestClientTrade.getInstance().get().mytradeOrder(AppGlobal.getStringPreference(ExchangeActivity.this, "reg_id")).enqueue(new Callback<ExchangeUserTradeModel>() {
                @Override
                public void onResponse(Call<ExchangeUserTradeModel> call, Response<ExchangeUserTradeModel> response) {
                    AppGlobal.hideProgressDialog(ExchangeActivity.this);
                    if (response.body() != null) {
                        if (type.equalsIgnoreCase("open")) {
                            if (response.body().getOpen().size() > 0) {
                                listMyTradeOpen = new ArrayList<>();
                                listMyTradeOpen.add(0, new ExchangeUserTradeModel.Open("DATE", "TYPE", "PRICE(BTC)", "UNIT(TRC)", "TOTAL(BTC)"));
                                listMyTradeOpen.addAll(response.body().getOpen());
                                MyOpenOrderAdapter adapter = new MyOpenOrderAdapter(ExchangeActivity.this, listMyTradeOpen, new MyOpenOrderAdapter.OnOrderCanceled() {
                                    @Override
                                    public void onOrderDelete(int pos) {
                                        // pos indexes listMyTradeOpen directly, where index 0 is
                                        // the caption row, so the first real order is at 1.
                                        doDeleteOrder(listMyTradeOpen.get(pos).getId());
                                    }
                                });
                                rvListOrders.setAdapter(adapter);
                                rvListOrders.setVisibility(View.VISIBLE);
                                tvNoData.setVisibility(View.GONE);
                            } else {
                                rvListOrders.setVisibility(View.GONE);
                                tvNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (response.body().getClosed().size() > 0) {
                                listMyTrade = new ArrayList<>();
                                listMyTrade.add(0, new ExchangeUserTradeModel.Closed("DATE", "TYPE", "PRICE(BTC)", "UNIT(TRC)", "TOTAL(BTC)"));
                                listMyTrade.addAll(response.body().getClosed());
                                MyTradeCLosedAdapter adapter = new MyTradeCLosedAdapter(ExchangeActivity.this, listMyTrade);
                                rvListOrders.setAdapter(adapter);
                                rvListOrders.setVisibility(View.VISIBLE);
                                tvNoData.setVisibility(View.GONE);
                            } else {
                                rvListOrders.setVisibility(View.GONE);
                                tvNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        Toast.makeText(ExchangeActivity.this, getString(R.string.network_time_out_error), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ExchangeUserTradeModel> call, Throwable t) {
                    try {
                        AppGlobal.hideProgressDialog(ExchangeActivity.this);
                        Toast.makeText(ExchangeActivity.this, getString(R.string.network_time_out_error), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
    }

    // Schedules the next balance refresh in 15 seconds
    private void scheduleBalanceRefresh() {
        // A new runnable is created each time and stored in the static field, so removeCallbacks
        // always targets the latest pending poll.
        runnable = new Runnable() {
            @Override
            public void run() {
                getMyBalance();
            }
        };
        // 15000 ms is the 15-second gap between the end of one balance request and the start of
        // the next.
        handler.postDelayed(runnable, 15000);
    }

    // API CALLING
    public void getMyBalance() {
        // Each response or failure schedules the next call through scheduleBalanceRefresh. This
        // makes a repeating 15-second poll. When the network check fails, nothing is rescheduled
        // and polling stops.
        if (AppGlobal.isNetwork(this)) {
            RestClientTrade mRestClientTrade = new RestClientTrade(this);
            mRestClientTrade.getInstance().get().getTradeBalance(AppGlobal.getStringPreference(ExchangeActivity.this, "reg_id")).enqueue(new Callback<BalanceResponse>() {
                @Override
                public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
                    // The next poll is scheduled before the body check, so a reply with a null
                    // body still keeps polling.
                    scheduleBalanceRefresh();
                    if (response.body() != null) {
                        // walletBalance feeds the balance panel. The new tradeFees applies to
                        // totals only from the next edit or submit, because the totals already
                        // shown are not recomputed here.
                        walletBalance = response.body();
                        tvBuyBalance.setText("" + response.body().getBtc());
                        tvSellBalance.setText("" + response.body().getTaurus());
                        tradeFees = response.body().getTradeFees();
                        tvBuyFees.setText("Fees : " + tradeFees + " %");
                        tvSellFees.setText("Fees : " + tradeFees + " %");
                    } else {
                        Toast.makeText(ExchangeActivity.this, getString(R.string.network_time_out_error), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BalanceResponse> call, Throwable t) {
                    scheduleBalanceRefresh();
                    try {
                        Toast.makeText(ExchangeActivity.this, getString(R.string.network_time_out_error), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only onTextChanged does work, recomputing the buy total after every character change in the
     * units or price field.
     */
    private TextWatcher buyTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            callBuyTotal();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * The sell-side counterpart, recomputing the sell total on every change in the sell units or
     * price field.
     */
    private TextWatcher sellTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            callSellTotal();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Stays null until a balance reply with a body arrives, which keeps the drawer icon inert
     * until then.
     */
    private BalanceResponse walletBalance = null;


    /**
     * Shows a right-anchored panel built from the balance passed in. It is a snapshot: later polls
     * do not refresh an open panel. Every value is parsed with Double.parseDouble and shown with 8
     * decimals, and the BTC rows carry the ฿ prefix.
     */
    private void openDialogForBalance(BalanceResponse balanceResp) {
        final Dialog dialogBalance = new Dialog(ExchangeActivity.this, R.style.CustomDialog);
        dialogBalance.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogBalance.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        dialogBalance.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogBalance.setCancelable(true);
        View vi = getLayoutInflater().inflate(R.layout.dialog_view_exchange, null, false);
        dialogBalance.setContentView(vi);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialogBalance.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // With full height and wrap width, the panel sits against the right edge.
        lp.gravity = Gravity.RIGHT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(lp);

        // These fields are rebound on every open, so they always point into the newest panel.
        tvConfirmBalanceBTC = (TextView) dialogBalance.findViewById(R.id.tv_ExchangeDialog_ConfirmBalance_BTC);
        tvConfirmBalanceTRC = (TextView) dialogBalance.findViewById(R.id.tv_ExchangeDialog_ConfirmBalance_TRC);
        tvUnConfirmBalanceBTC = (TextView) dialogBalance.findViewById(R.id.tv_ExchangeDialog_UnConfirmBalance_BTC);
        tvUnConfirmBalanceTRC = (TextView) dialogBalance.findViewById(R.id.tv_ExchangeDialog_UnConfirmBalance_TRC);

        tvTotalBTC = (TextView) dialogBalance.findViewById(R.id.tv_ExchangeDialog_Total_BTC);
        tvTotalTRC = (TextView) dialogBalance.findViewById(R.id.tv_ExchangeDialog_Total_TRC);
        tvBtcValueBTC = (TextView) dialogBalance.findViewById(R.id.tv_ExchangeDialog_BTCValue_BTC);
        tvBtcValueTRC = (TextView) dialogBalance.findViewById(R.id.tv_ExchangeDialog_BTCValue_TRC);

        tvConfirmBalanceBTC.setText("฿ " + String.format("%.8f", Double.parseDouble(balanceResp.getAvlBtc())));
        tvConfirmBalanceTRC.setText("" + String.format("%.8f", Double.parseDouble(balanceResp.getAvlTaurus())));
        tvUnConfirmBalanceBTC.setText("฿ " + String.format("%.8f", Double.parseDouble(balanceResp.getUncBtc())));
        tvUnConfirmBalanceTRC.setText("" + String.format("%.8f", Double.parseDouble(balanceResp.getUncTaurus())));

        tvTotalBTC.setText("฿ " + String.format("%.8f", Double.parseDouble(balanceResp.getBtc())));
        tvTotalTRC.setText("" + String.format("%.8f", Double.parseDouble(balanceResp.getTaurus())));
        // Both the BTC-value row and the total row for BTC show getBtc. The other currency's row
        // uses getTaurus2btc.
        tvBtcValueBTC.setText("฿ " + String.format("%.8f", Double.parseDouble(balanceResp.getBtc())));
        tvBtcValueTRC.setText("฿ " + String.format("%.8f", Double.parseDouble(balanceResp.getTaurus2btc())));

        ImageView tvCancel = (ImageView) dialogBalance.findViewById(R.id.tv_DialogExchange_Close);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBalance.dismiss();
            }
        });
        // Nothing is kept in a field, so only the panel's own close icon or a cancel dismisses it.
        dialogBalance.show();
    }
}
