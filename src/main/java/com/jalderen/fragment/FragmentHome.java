/*
 * Runs the dashboard screen: it shows cached rates, balances and investment totals from shared
 * preferences, refreshes them from the server, and offers two conversion dialogs plus a floating
 * action menu for navigation. Data flows one way: network callbacks write server values into
 * preferences through AppGlobal, then setLiveRateData re-reads those preferences into the text
 * views, and a broadcast receiver can trigger the same re-read. The dialogs compute fees live as
 * the user types, storing the results in instance fields that the submit handler later sends to
 * the server. A profile response with a zero login status logs the user out, which blanks every
 * stored key and restarts the app at HomeActivity.
 */
package com.jalderen.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.jalderen.MainActivity;
import com.jalderen.R;
import com.jalderen.activity.ExchangeActivity;
import com.jalderen.activity.HomeActivity;
import com.jalderen.constants.AppGlobal;
import com.jalderen.model.CommonResponse;
import com.jalderen.model.CommonStatusResponse;
import com.jalderen.model.UserDataResponse;
import com.jalderen.model.WalletAmountResponse;
import com.jalderen.webservice.RestClient;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the views looked up in init, the two open dialogs and the per-dialog fee results; every
 * view field is null until onViewCreated has run init.
 */
public class FragmentHome extends Fragment {
	private ImageView imExchangeLendToTaurus, imExchangeEthereumToTaurus, imExchangeTaurusToBTC, imCopyLink;
	private TextView tvLiveRateUSD, tvLiveRateETH, tvLiveRateGBP, tvLiveRateTRC,tvReferralLink;
	private TextView tvLendingAmount, tvTaurusWallet, tvBTCWallet, tvETHWallet;
	private TextView tvTotalInvestment, tvActiveInvestment, tvCapitalRelease, tvTotalEarned;
	/**
	 * Kept as fields so the asynchronous transfer callbacks can dismiss the dialog that started
	 * the request once the server reports success.
	 */
	private Dialog dialogEthereumToTaurus, dialogLendingToTaurus;
	/**
	 * Public and static, so these are reachable without a fragment instance; they are reassigned
	 * each time a view is created.
	 */
	public static FloatingActionsMenu menuMultipleActions;
	private FloatingActionButton actionBTC, actionTRC, actionLending, actionReinvest, actionDepositETH;
	public static View viewBlur;
	/**
	 * Created and registered in onViewCreated and unregistered in onDestroyView, so each view
	 * lifetime has exactly one registration.
	 */
	private MyWalletReceiver receiver;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself; the container only supplies layout parameters.
		return inflater.inflate(R.layout.fragment_home, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registerReceiver call in onViewCreated; the receiver touches the text
		// views, so it must stop receiving once those views are gone.
		getActivity().unregisterReceiver(receiver);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Sets the shared title view owned by MainActivity, which is a static field there.
		MainActivity.tvMainTitle.setText("Dashboard");
		// Only broadcasts with this exact action and the default category reach the receiver.
		IntentFilter filter = new IntentFilter(MyWalletReceiver.PROCESS_RESPONSE);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		receiver = new MyWalletReceiver();
		getActivity().registerReceiver(receiver, filter);
		// init must run before setClickEvent, because the listeners are attached to the view
		// fields that init assigns.
		init(view);
		setClickEvent();

	}

	/**
	 * Inner (non-static) class so onReceive can call the fragment's setLiveRateData; any broadcast
	 * matching the filter refreshes the display from preferences.
	 */
	public class MyWalletReceiver extends BroadcastReceiver {
		public static final String PROCESS_RESPONSE = "com.justpay.activity.intent.action.PROCESS_RESPONSE";
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// The refresh only re-reads preferences and does no network work; exceptions are
				// printed and swallowed so a bad broadcast cannot crash the host activity.
				setLiveRateData();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private void init(View view) {

		TextView tv = (TextView) view.findViewById(R.id.tv_Link);
		tv.setClickable(true);
		// Without LinkMovementMethod, anchors produced by Html.fromHtml are drawn but do not
		// respond to taps.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		String text = "Hello Text <font color='#be2230'><a href='http://www.google.com'>Google</a></font> Color";
		tv.setText(Html.fromHtml(text));

		menuMultipleActions = (FloatingActionsMenu) view.findViewById(R.id.multiple_actions);
		actionBTC = (FloatingActionButton) view.findViewById(R.id.action_Home_Sub_BTC);
		actionTRC = (FloatingActionButton) view.findViewById(R.id.action_Home_Sub_TRC);
		actionLending = (FloatingActionButton) view.findViewById(R.id.action_Home_Sub_LendCoin);
		actionReinvest = (FloatingActionButton) view.findViewById(R.id.action_Home_Sub_Reinvest);
		actionDepositETH = (FloatingActionButton) view.findViewById(R.id.action_Home_Sub_DepositEth);
		viewBlur = view.findViewById(R.id.view_CheckVisible);
		imCopyLink = (ImageView) view.findViewById(R.id.image_Home_CopyReferralLink);
		tvReferralLink = (TextView) view.findViewById(R.id.tv_Home_ReferralLink);
		// Built once from the username cached at view creation; the later getData refresh updates
		// the stored username but does not rewrite this text.
		tvReferralLink.setText("https://wallet.example/signup?r=" + AppGlobal.getStringPreference(getActivity(), "username"));
		tvLiveRateUSD = (TextView) view.findViewById(R.id.tv_Home_LiveRate_USD);
		tvLiveRateETH = (TextView) view.findViewById(R.id.tv_Home_LiveRate_ETH);
		tvLiveRateGBP = (TextView) view.findViewById(R.id.tv_Home_LiveRate_GBP);
		tvLiveRateTRC = (TextView) view.findViewById(R.id.tv_Home_TaurusRate);

		tvLendingAmount = (TextView) view.findViewById(R.id.tv_Home_Wallet_LendingAmount);
		tvTaurusWallet = (TextView) view.findViewById(R.id.tv_Home_Wallet_TaurusAmount);
		tvBTCWallet = (TextView) view.findViewById(R.id.tv_Home_Wallet_BTCAmount);
		tvETHWallet = (TextView) view.findViewById(R.id.tv_Home_Wallet_EthereumAmount);

		tvTotalInvestment = (TextView) view.findViewById(R.id.tv_Home_Wallet_TotalInvestment);
		tvActiveInvestment = (TextView) view.findViewById(R.id.tv_Home_Wallet_ActiveInvestment);
		tvCapitalRelease = (TextView) view.findViewById(R.id.tv_Home_Wallet_TotalCapitalReleased);
		tvTotalEarned = (TextView) view.findViewById(R.id.tv_Home_Wallet_TotalEarned);

		imExchangeLendToTaurus = (ImageView) view.findViewById(R.id.image_Home_Exchange_Lend_Taurus);
		imExchangeEthereumToTaurus = (ImageView) view.findViewById(R.id.image_Home_Exchange_Ethereum_Taurus);
		imExchangeTaurusToBTC = (ImageView) view.findViewById(R.id.image_Home_Exchange_Taurus_BTC);

		// Fills the screen from cached preferences first, so values appear immediately while the
		// two requests below are in flight.
		setLiveRateData();
		// Both requests run in parallel and each calls setLiveRateData on success, so whichever
		// finishes last decides what is on screen.
		getData();
		getWalletAmount();

	}

	private void setClickEvent() {

		imExchangeLendToTaurus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openDialogForLendingToTaurus();

			}
		});

		imExchangeEthereumToTaurus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openDialogForEthereumToTaurus();

			}
		});

		imExchangeTaurusToBTC.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Converting in this direction opens a separate activity rather than an
				// in-fragment dialog like the other two exchange icons.
				startActivity(new Intent(getActivity(), ExchangeActivity.class));

			}
		});

		actionBTC.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Collapsing first fires onMenuCollapsed, which hides the overlay before
				// MainActivity swaps in the next fragment.
				menuMultipleActions.collapse();
				((MainActivity) getActivity()).callFragment(new FragmentSendBTC());

			}
		});

		actionTRC.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				menuMultipleActions.collapse();
				((MainActivity) getActivity()).callFragment(new FragmentSendTRC());

			}
		});

		actionLending.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				menuMultipleActions.collapse();
				((MainActivity) getActivity()).callFragment(new FragmentLending());

			}
		});

		actionReinvest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				menuMultipleActions.collapse();
				((MainActivity) getActivity()).callFragment(new FragmentReinvest());
			}
		});

		actionDepositETH.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				menuMultipleActions.collapse();
				((MainActivity) getActivity()).callFragment(new FragmentDepositETH());

			}
		});

		// The overlay covers the screen while the menu is open; tapping it hides it and closes the
		// menu, acting as an outside-tap dismiss.
		viewBlur.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				viewBlur.setVisibility(View.GONE);
				menuMultipleActions.collapse();

			}
		});

		imCopyLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The trimmed text of the visible referral link is what gets copied, so it always
				// matches what the user sees.
				AppGlobal.copyData(getActivity(), tvReferralLink.getText().toString().trim());
				Toast.makeText(getActivity(), "Referral link copied !", Toast.LENGTH_SHORT).show();
			}
		});

		// Keeps the overlay in step with the menu state however the menu is opened or closed,
		// including the menu's own toggle button.
		menuMultipleActions.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
			@Override
			public void onMenuExpanded() {
				viewBlur.setVisibility(View.VISIBLE);

			}

			@Override
			public void onMenuCollapsed() {
				viewBlur.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * A new Dialog is built on every tap and replaces the field, so the field always refers to the
	 * most recently opened lending dialog.
	 */
	private void openDialogForLendingToTaurus() {
		dialogLendingToTaurus = new Dialog(getActivity());
		// requestFeature must come before setContentView, otherwise the platform throws once
		// content has been added to the window.
		dialogLendingToTaurus.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogLendingToTaurus.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		dialogLendingToTaurus.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogLendingToTaurus.setCancelable(true);
		View vi = getLayoutInflater().inflate(R.layout.dialog_lending_to_taurus, null, false);
		dialogLendingToTaurus.setContentView(vi);
		// Copying the current attributes and writing them back forces full-screen width and height
		// after setContentView, which can otherwise reset the window size to wrap its content.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialogLendingToTaurus.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		window.setAttributes(lp);

		TextView tvTRCRate = (TextView) dialogLendingToTaurus.findViewById(R.id.tv_Dialog_Lending_To_Taurus_TRCRate);
		// The displayed rate reads the same trs_usd preference that the conversion below divides
		// by, so the label and the computed result agree.
		tvTRCRate.setText("1 TRC = $ " + AppGlobal.getStringPreference(getActivity(), "trs_usd"));
		final TextView tvAMountShow = (TextView) dialogLendingToTaurus.findViewById(R.id.tv_Dialog_Lending_To_Taurus_Amount);
		// The available lending balance shown here is also the value the Add all row copies into
		// the input.
		tvAMountShow.setText(AppGlobal.getStringPreference(getActivity(), "lending_amount"));
		final TextView tvTaurusAmount = (TextView) dialogLendingToTaurus.findViewById(R.id.tv_Dialog_Lending_To_Taurus_Total);
		final EditText edAmount = (EditText) dialogLendingToTaurus.findViewById(R.id.ed_Dialog_Lending_To_Taurus_Amount);

		// Recomputes fee, net amount and coin total on every edit and stores fee and net in the
		// instance fields, which the submit handler relies on instead of recomputing them.
		edAmount.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Skips parsing for empty input, a bare 0 and a lone dot, which otherwise leave
				// the fields at zero; any other text goes straight to Double.parseDouble.
				if (!edAmount.getText().toString().trim().equalsIgnoreCase("")
						&& !edAmount.getText().toString().trim().equalsIgnoreCase("0")
						&& !edAmount.getText().toString().equalsIgnoreCase(".")) {
					double mainAmount = Double.parseDouble(edAmount.getText().toString());
					double manifee = Double.parseDouble(AppGlobal.getStringPreference(getActivity(), "transfer_fee"));
					// transfer_fee is a percentage, for example amount 100 with fee 2 gives 100 *
					// 2 / 100 = 2.0.
					feeLending = mainAmount * manifee / 100;
					// Rounds the fee to two decimals using Locale.US so the formatted string
					// always uses a dot and parses back with Double.parseDouble; for example 2.345
					// becomes 2.35 under HALF_UP rounding.
					feeLending = Double.parseDouble(String.format(Locale.US, "%.2f", feeLending));
					// Net amount is input minus fee, so 100 - 2.00 = 98.00; with trs_usd of 0.5
					// the next line gives 98 / 0.5 = 196 coins.
					totalLending = mainAmount - feeLending;
					double taurus = totalLending / Double.parseDouble(AppGlobal.getStringPreference(getActivity(), "trs_usd"));
					// Formatted with the device default locale, so the decimal separator shown may
					// be a comma; the value sent on submit is reformatted with Locale.US.
					tvTaurusAmount.setText(String.format("%.8f", taurus));
				} else {
					// Resetting the fields ensures a cleared or zero input cannot be submitted
					// with an earlier computed total.
					feeLending = 0;
					totalLending = 0;
					tvTaurusAmount.setText("0");
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		LinearLayout lvAddAll = (LinearLayout) dialogLendingToTaurus.findViewById(R.id.linear_Dialog_Lending_To_Taurus_AddAll);
		lvAddAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Only non-negative balances are copied; setText then triggers the watcher, which
				// computes fee and total for the full balance.
				if (Double.parseDouble(tvAMountShow.getText().toString()) >= 0.0)
					edAmount.setText(tvAMountShow.getText().toString().trim());

			}
		});

		TextView tvSubmit = (TextView) dialogLendingToTaurus.findViewById(R.id.tv_Dialog_Lending_To_Taurus_submit);
		tvSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The empty check is on untrimmed text, so whitespace-only input falls through to
				// the next branch.
				if (edAmount.getText().toString().equalsIgnoreCase("")) {
					Toast.makeText(getActivity(), "Enter amount", Toast.LENGTH_SHORT).show();
				} else if (edAmount.getText().toString().trim().equalsIgnoreCase(".") || Double.parseDouble(edAmount.getText().toString().trim()) <= 0.0) {
					Toast.makeText(getActivity(), "Enter valid amount", Toast.LENGTH_SHORT).show();
				} else {
					// Recomputes the coin total from the stored net amount; this relies on the
					// watcher having run for the current text, which every edit guarantees.
					double taurus = totalLending / Double.parseDouble(AppGlobal.getStringPreference(getActivity(), "trs_usd"));
					// Arguments in order are the raw typed amount, the net after fee, the coin
					// total and the fee, all but the first formatted to eight decimals with
					// Locale.US.
					getTransferUSD(edAmount.getText().toString().trim(), String.format(Locale.US, "%.8f", totalLending), String.format(Locale.US, "%.8f", taurus), String.format(Locale.US, "%.8f", feeLending));
				}
			}
		});

		ImageView imClose = (ImageView) dialogLendingToTaurus.findViewById(R.id.image_Dialog_Lending_To_Taurus_Close);
		imClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only closes the dialog; the fee fields keep their last values until the next
				// dialog's watcher overwrites them.
				dialogLendingToTaurus.dismiss();
			}
		});

		dialogLendingToTaurus.show();
	}

	/**
	 * Shared between the lending dialog's watcher and its submit handler; both are package-private
	 * instance state reset to zero on invalid input.
	 */
	double feeLending = 0, totalLending = 0;

	/**
	 * Same dialog construction as the lending dialog, but the input is in ETH and is converted
	 * through the ETH dollar rate before dividing by the coin rate.
	 */
	private void openDialogForEthereumToTaurus() {
		dialogEthereumToTaurus = new Dialog(getActivity());
		dialogEthereumToTaurus.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogEthereumToTaurus.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		dialogEthereumToTaurus.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogEthereumToTaurus.setCancelable(true);
		View vi = getLayoutInflater().inflate(R.layout.dialog_ethereum_to_taurus, null, false);
		dialogEthereumToTaurus.setContentView(vi);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialogEthereumToTaurus.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		window.setAttributes(lp);

		TextView tvTRCRate = (TextView) dialogEthereumToTaurus.findViewById(R.id.tv_Dialog_EthereumToTaurus_TRC_Rate);
		final TextView tvETHRate = (TextView) dialogEthereumToTaurus.findViewById(R.id.tv_Dialog_EthereumToTaurus_ETH_Rate);
		// Shows the current_eth rate that the conversion below multiplies by.
		tvETHRate.setText("1 ETH = $ " + AppGlobal.getStringPreference(getActivity(), "current_eth"));
		tvTRCRate.setText("1 TRC = $ " + AppGlobal.getStringPreference(getActivity(), "trs_usd"));
		final TextView tvAMountShow = (TextView) dialogEthereumToTaurus.findViewById(R.id.tv_Dialog_EthereumToTaurus_ETH_Amount);
		tvAMountShow.setText("" + AppGlobal.getStringPreference(getActivity(), "eth_amount"));
		final TextView tvTaurusAmount = (TextView) dialogEthereumToTaurus.findViewById(R.id.ed_Dialog_EthereumToTaurus_TaurusTotal);
		final EditText edAmount = (EditText) dialogEthereumToTaurus.findViewById(R.id.ed_Dialog_EthereumToTaurus_ETH_Amount);
		edAmount.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				if (!edAmount.getText().toString().trim().equalsIgnoreCase("")
						&& !edAmount.getText().toString().trim().equalsIgnoreCase("0")
						&& !edAmount.getText().toString().equalsIgnoreCase(".")) {
					double mainAmount = Double.parseDouble(edAmount.getText().toString());
					double manifee = Double.parseDouble(AppGlobal.getStringPreference(getActivity(), "transfer_fee"));
					// For example input 1.5 with transfer_fee 2 gives a fee of 0.03 and a net of
					// 1.47; with current_eth 2000 the value is 2940 dollars, and with trs_usd 0.5
					// the result is 5880 coins.
					feeETH = mainAmount * manifee / 100;
					// Unlike the lending fee, this one keeps eight decimals, so small ETH
					// fractions are not rounded to zero.
					feeETH = Double.parseDouble(String.format(Locale.US, "%.8f", feeETH));
					totalETH = mainAmount - feeETH;
					double usd = Double.parseDouble(AppGlobal.getStringPreference(getActivity(), "current_eth")) * totalETH;
					// Rounding the dollar value to eight decimals before dividing makes the
					// watcher and the submit handler produce the same coin figure.
					usd = Double.parseDouble(String.format(Locale.US, "%.8f", usd));
					double taurus = usd / Double.parseDouble(AppGlobal.getStringPreference(getActivity(), "trs_usd"));
					tvTaurusAmount.setText(String.format("%.8f", taurus));
				} else {
					// Resets, as in the lending dialog, so an empty or zero input cannot submit a
					// stale total.
					feeETH = 0;
					totalETH = 0;
					tvTaurusAmount.setText("0");
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		LinearLayout lvAddAll = (LinearLayout) dialogEthereumToTaurus.findViewById(R.id.linear_Dialog_EthereumToTaurus_AddAll);
		lvAddAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Copies the cached ETH balance into the input; the resulting text change runs the
				// watcher.
				if (Double.parseDouble(tvAMountShow.getText().toString()) >= 0.0)
					edAmount.setText(tvAMountShow.getText().toString().trim());

			}
		});

		TextView tvSubmit = (TextView) dialogEthereumToTaurus.findViewById(R.id.tv_Dialog_Ethereum_To_Taurus_submit);
		tvSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (edAmount.getText().toString().equalsIgnoreCase("")) {
					Toast.makeText(getActivity(), "Enter amount", Toast.LENGTH_SHORT).show();
				} else if (edAmount.getText().toString().trim().equalsIgnoreCase(".") || Double.parseDouble(edAmount.getText().toString().trim()) <= 0.0) {
					Toast.makeText(getActivity(), "Enter valid amount", Toast.LENGTH_SHORT).show();
				} else {

					// Repeats the watcher's dollar and coin computation from the stored net ETH so
					// the submitted coin figure matches the one displayed.
					double usd = Double.parseDouble(AppGlobal.getStringPreference(getActivity(), "current_eth")) * totalETH;
					usd = Double.parseDouble(String.format(Locale.US, "%.8f", usd));
					double taurus = usd / Double.parseDouble(AppGlobal.getStringPreference(getActivity(), "trs_usd"));


					// Sends the typed ETH amount, net ETH, coin total and ETH fee, each but the
					// first formatted to eight decimals with Locale.US.
					getTransferETH(edAmount.getText().toString().trim(), String.format(Locale.US, "%.8f", totalETH), String.format(Locale.US, "%.8f", taurus), String.format(Locale.US, "%.8f", feeETH));
				}
			}
		});

		ImageView imClose = (ImageView) dialogEthereumToTaurus.findViewById(R.id.image_Dialog_Ethereum_To_Taurus_Close);
		imClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialogEthereumToTaurus.dismiss();
			}
		});

		dialogEthereumToTaurus.show();
	}

	/**
	 * Written by the ETH dialog's watcher and read by its submit handler.
	 */
	double feeETH = 0, totalETH = 0;

	/**
	 * Reads every displayed figure from preferences; it is the single place that turns stored
	 * values into screen text, called from init, the receiver and both successful fetches.
	 */
	private void setLiveRateData() {

		tvLiveRateUSD.setText("$ " + AppGlobal.getStringPreference(getActivity(), "current_usd"));
		tvLiveRateETH.setText("$ " + AppGlobal.getStringPreference(getActivity(), "current_eth"));
		tvLiveRateGBP.setText("£ " + AppGlobal.getStringPreference(getActivity(), "current_gbp"));
		// Shows the coin price in dollars and in bitcoin on one line, separated by a bar.
		tvLiveRateTRC.setText("= " + AppGlobal.getStringPreference(getActivity(), "trs_usd") + " $" + "   |   "
				+ AppGlobal.getStringPreference(getActivity(), "trs_btc") + " ฿");

		tvLendingAmount.setText("$ " + AppGlobal.getStringPreference(getActivity(), "lending_amount"));
		tvTaurusWallet.setText("" + AppGlobal.getStringPreference(getActivity(), "amount"));
		tvBTCWallet.setText("฿ " + AppGlobal.getStringPreference(getActivity(), "btc_amount"));
		tvETHWallet.setText("$ " + AppGlobal.getStringPreference(getActivity(), "eth_amount"));

		tvTotalInvestment.setText("$ " + AppGlobal.getStringPreference(getActivity(), "total_investment"));
		tvActiveInvestment.setText("$ " + AppGlobal.getStringPreference(getActivity(), "active_investment"));
		tvCapitalRelease.setText("$ " + AppGlobal.getStringPreference(getActivity(), "total_capital_release"));
		tvTotalEarned.setText("$ " + AppGlobal.getStringPreference(getActivity(), "total_earned"));
	}

	/**
	 * Sends a lending-to-coin transfer; runs only with a network connection, shows a progress
	 * dialog and dismisses the lending dialog when the server reports success.
	 */
	public void getTransferUSD(final String amount,
							   final String amountAndFee,
							   final String taurusCoin,
							   final String fee) {

		if (AppGlobal.isNetwork(getActivity())) {
			AppGlobal.showProgressDialog(getActivity());

			// Form fields for the request: user id, net amount, typed amount, coin amount, fee,
			// fee percentage and the coin rate used on the client.
			Map<String, String> optioMap = new HashMap<String, String>();
			optioMap.put("trs_id1", AppGlobal.getStringPreference(getActivity(), "reg_id"));
			optioMap.put("total_lend_usdtransfer_amount",amountAndFee);
			optioMap.put("transfer_amount", amount);
			optioMap.put("transfer_trcamount", taurusCoin);
			optioMap.put("transfer_usd_fee", fee);
			// The percentage sent here is the same transfer_fee preference the watcher used to
			// compute the fee.
			optioMap.put("transfer_usd_per", AppGlobal.getStringPreference(getActivity(), "transfer_fee"));
			optioMap.put("trs_rate",  AppGlobal.getStringPreference(getActivity(), "trs_usd"));



			new RestClient(getActivity()).getInstance().get().transferLending(optioMap).enqueue(new Callback<CommonStatusResponse>() {
				@Override
				public void onResponse(Call<CommonStatusResponse> call, Response<CommonStatusResponse> response) {

					// The progress dialog is hidden before the null check, and the null check
					// guards the Toast and dialog calls when the fragment has been detached by the
					// time the response arrives.
					AppGlobal.hideProgressDialog(getActivity());
					if (getActivity() == null) return;
					if (response.body() != null) {
						// The server message is shown whether or not the transfer succeeded; the
						// dialog stays open on failure so the user can correct the amount.
						if (response.body().getSuccess() == 1) {
							dialogLendingToTaurus.dismiss();
						}
						Toast.makeText(getActivity(), "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
					} else {

						// A null body, such as an HTTP error status, is reported with the same
						// timeout message as a transport failure.
						Toast.makeText(getActivity(), getString(R.string.network_time_out_error), Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(Call<CommonStatusResponse> call, Throwable t) {
					// Wrapped in try because getString throws when the fragment is no longer
					// attached.
					try {
						AppGlobal.hideProgressDialog(getActivity());
						Log.e("Taurus", "Error while call API : " + t.toString());
						Toast.makeText(getActivity(), getString(R.string.network_time_out_error), Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same flow as getTransferUSD but posts to the ETH transfer endpoint and dismisses the ETH
	 * dialog on success.
	 */
	public void getTransferETH(final String amount,
							   final String amountAndFee,
							   final String taurusCoin,
							   final String fee) {

		if (AppGlobal.isNetwork(getActivity())) {
			AppGlobal.showProgressDialog(getActivity());

			Map<String, String> optioMap = new HashMap<String, String>();
			optioMap.put("trs_id1", AppGlobal.getStringPreference(getActivity(), "reg_id"));
			optioMap.put("total_lend_usdtransfer_amount",amountAndFee);
			optioMap.put("transfer_amount", amount);
			optioMap.put("transfer_trcamount", taurusCoin);
			optioMap.put("transfer_usd_fee", fee);
			// Sends the trc_fee preference as the percentage, while the ETH watcher computed the
			// fee from transfer_fee.
			optioMap.put("transfer_usd_per", AppGlobal.getStringPreference(getActivity(), "trc_fee"));
			optioMap.put("trs_rate",  AppGlobal.getStringPreference(getActivity(), "trs_usd"));

			new RestClient(getActivity()).getInstance().get().transferLendingETH(optioMap).enqueue(new Callback<CommonStatusResponse>() {
				@Override
				public void onResponse(Call<CommonStatusResponse> call, Response<CommonStatusResponse> response) {

					AppGlobal.hideProgressDialog(getActivity());
					if (getActivity() == null) return;
					if (response.body() != null) {
						if (response.body().getSuccess() == 1) {
							dialogEthereumToTaurus.dismiss();
						}
						Toast.makeText(getActivity(), "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
					} else {

						Toast.makeText(getActivity(), getString(R.string.network_time_out_error), Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(Call<CommonStatusResponse> call, Throwable t) {
					try {
						AppGlobal.hideProgressDialog(getActivity());
						Log.e("Taurus", "Error while call API : " + t.toString());
						Toast.makeText(getActivity(), getString(R.string.network_time_out_error), Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Fetches the profile for the stored register id; a success status either logs out when the
	 * server marks the login inactive or stores the profile and refreshes the header.
	 */
	public void getData() {
		if (AppGlobal.isNetwork(getActivity())) {
			AppGlobal.showProgressDialog(getActivity());

			Map<String, String> optioMap = new HashMap<String, String>();
			// The register id sent comes from preferences, so it is blank after clearPreferences
			// has run.
			optioMap.put("RegisterId", AppGlobal.getStringPreference(getActivity(), "reg_id"));
			new RestClient(getActivity()).getInstance().get().getUserData(optioMap).enqueue(new Callback<UserDataResponse>() {
				@Override
				public void onResponse(Call<UserDataResponse> call, Response<UserDataResponse> response) {

					AppGlobal.hideProgressDialog(getActivity());
					if (getActivity() == null) return;
					if (response.body() != null) {
						if (response.body().getStatus() == 1) {

							// A login status of 0 forces logout on the client even though the
							// request itself succeeded.
							if (response.body().getInfo().getLoginStatus().equalsIgnoreCase("0")) {
								logoutUser();
							} else {

								UserDataResponse.Info info = response.body().getInfo();

								// Arguments are context, value, key; the key comes last in every
								// setStringPreference call in this code.
								AppGlobal.setStringPreference(getActivity(), info.getName(), "name");
								AppGlobal.setStringPreference(getActivity(), info.getProfileImage(), "imDP");
								AppGlobal.setStringPreference(getActivity(), info.getEmailId(), "email");
								AppGlobal.setStringPreference(getActivity(), info.getMobileNo(), "mobile");
								AppGlobal.setStringPreference(getActivity(), info.getRegisterId(), "reg_id");
								AppGlobal.setStringPreference(getActivity(), info.getCity(), "city");
								AppGlobal.setStringPreference(getActivity(), info.getAddress(), "address");
								AppGlobal.setStringPreference(getActivity(), info.getCountryName(), "country");
								AppGlobal.setStringPreference(getActivity(), info.getGender(), "gender");
								AppGlobal.setStringPreference(getActivity(), info.getCoinAddress(), "coin_address");
								AppGlobal.setStringPreference(getActivity(), info.getUsername(), "username");
								AppGlobal.setStringPreference(getActivity(), info.getLoginNotification(), "notification");
								AppGlobal.setStringPreference(getActivity(), info.getState(), "state");
								AppGlobal.setStringPreference(getActivity(), info.getPincode(), "pincode");
								AppGlobal.setStringPreference(getActivity(), info.getSponsorId(), "sponsor_id");
								AppGlobal.setStringPreference(getActivity(), info.getCountryCode(), "country_id");

								// When there is no sponsor id the sponsor name keys are blanked,
								// so stale sponsor data from a previous account is not shown.
								if (response.body().getInfo().getSponsorId().equalsIgnoreCase("")) {
									AppGlobal.setStringPreference(getActivity(), "", "sponsor_name");
									AppGlobal.setStringPreference(getActivity(), "", "sponsor_username");

								} else {
									AppGlobal.setStringPreference(getActivity(), info.getSponsorname(), "sponsor_name");
									AppGlobal.setStringPreference(getActivity(), info.getSponsorusername(), "sponsor_username");

								}


								// Re-renders the dashboard after storing the profile; the balance
								// figures themselves are written by getWalletAmount.
								setLiveRateData();

								// Loads the stored profile image into MainActivity's static header
								// image, falling back to the user drawable while loading or on
								// error.
								Glide.with(getActivity()).load(AppGlobal.getStringPreference(getActivity(), "imDP")).
										placeholder(R.drawable.user).
										error(R.drawable.user).
										into(MainActivity.imDP);
								MainActivity.tvName.setText(AppGlobal.getStringPreference(getActivity(), "name"));
								// The header user id is the register id, not the username used in
								// the referral link.
								MainActivity.tvUserId.setText("User id : " + AppGlobal.getStringPreference(getActivity(), "reg_id"));
							}
						} else {
							Toast.makeText(getActivity(), "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
						}

					} else {

						Toast.makeText(getActivity(), getString(R.string.network_time_out_error), Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(Call<UserDataResponse> call, Throwable t) {
					try {
						AppGlobal.hideProgressDialog(getActivity());
						Log.e("Taurus", "Error while call API : " + t.toString());
						Toast.makeText(getActivity(), getString(R.string.network_time_out_error), Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Tells the server to end the session and clears local state only when the server confirms
	 * with success 1; any other result leaves the user logged in and shows a message.
	 */
	public void logoutUser() {
		if (AppGlobal.isNetwork(getActivity())) {
			AppGlobal.showProgressDialog(getActivity());

			Map<String, String> optioMap = new HashMap<String, String>();
			optioMap.put("RegisterId", AppGlobal.getStringPreference(getActivity(), "reg_id"));
			new RestClient(getActivity()).getInstance().get().logoutAPI(optioMap).enqueue(new Callback<CommonResponse>() {
				@Override
				public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {

					AppGlobal.hideProgressDialog(getActivity());
					if (getActivity() == null) return;
					if (response.body() != null) {
						if (response.body().getSuccess() == 1) {
							// Blanking preferences also restarts the app, so nothing after this
							// point in the fragment should touch views.
							clearPreferences();
						} else {
							Toast.makeText(getActivity(), "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
						}

					} else {

						Toast.makeText(getActivity(), getString(R.string.network_time_out_error), Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(Call<CommonResponse> call, Throwable t) {
					try {
						AppGlobal.hideProgressDialog(getActivity());
						Log.e("Taurus", "Error while call API : " + t.toString());
						Toast.makeText(getActivity(), getString(R.string.network_time_out_error), Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Overwrites each known key with an empty string rather than removing it, then restarts the
	 * app at HomeActivity with a fresh task.
	 */
	private void clearPreferences() {
		AppGlobal.setStringPreference(getActivity(), "", "name");
		AppGlobal.setStringPreference(getActivity(), "", "imDP");
		AppGlobal.setStringPreference(getActivity(), "", "email");
		AppGlobal.setStringPreference(getActivity(), "", "password");
		AppGlobal.setStringPreference(getActivity(), "", "mobile");
		AppGlobal.setStringPreference(getActivity(), "", "reg_id");
		AppGlobal.setStringPreference(getActivity(), "", "city");
		AppGlobal.setStringPreference(getActivity(), "", "address");
		AppGlobal.setStringPreference(getActivity(), "", "country");
		AppGlobal.setStringPreference(getActivity(), "", "gender");
		AppGlobal.setStringPreference(getActivity(), "", "coin_address");
		AppGlobal.setStringPreference(getActivity(), "", "username");
		AppGlobal.setStringPreference(getActivity(), "", "notification");
		AppGlobal.setStringPreference(getActivity(), "", "state");
		AppGlobal.setStringPreference(getActivity(), "", "pincode");
		AppGlobal.setStringPreference(getActivity(), "", "sponsor_id");
		AppGlobal.setStringPreference(getActivity(), "", "sponsor_name");
		AppGlobal.setStringPreference(getActivity(), "", "sponsor_username");
		AppGlobal.setStringPreference(getActivity(), "", "country_id");
		// Both pincode and pin_code are blanked, so either key reads as empty afterwards.
		AppGlobal.setStringPreference(getActivity(), "", "pin_code");

		// Rate, balance and fee keys are cleared too, so the next login's dashboard shows nothing
		// until its own fetches complete.
		AppGlobal.setStringPreference(getActivity(), "", "usd");
		AppGlobal.setStringPreference(getActivity(), "", "eur");
		AppGlobal.setStringPreference(getActivity(), "", "gbp");
		AppGlobal.setStringPreference(getActivity(), "", "trs_btc");
		AppGlobal.setStringPreference(getActivity(), "", "trs_usd");
		AppGlobal.setStringPreference(getActivity(), "", "current_usd");
		AppGlobal.setStringPreference(getActivity(), "", "current_eth");
		AppGlobal.setStringPreference(getActivity(), "", "current_gbp");
		AppGlobal.setStringPreference(getActivity(), "", "amount");
		AppGlobal.setStringPreference(getActivity(), "", "inr_amount");
		AppGlobal.setStringPreference(getActivity(), "", "btc_amount");
		AppGlobal.setStringPreference(getActivity(), "", "eth_amount");
		AppGlobal.setStringPreference(getActivity(), "", "lending_amount");
		AppGlobal.setStringPreference(getActivity(), "", "btc_address");
		AppGlobal.setStringPreference(getActivity(), "", "eth_address");
		AppGlobal.setStringPreference(getActivity(), "", "total_investment");
		AppGlobal.setStringPreference(getActivity(), "", "active_investment");
		AppGlobal.setStringPreference(getActivity(), "", "total_capital_release");
		AppGlobal.setStringPreference(getActivity(), "", "total_earned");
		AppGlobal.setStringPreference(getActivity(), "", "btc_fee");
		AppGlobal.setStringPreference(getActivity(), "", "trc_fee");
		AppGlobal.setStringPreference(getActivity(), "", "transfer_fee");


		Intent intent = new Intent(getActivity(), HomeActivity.class);
		// NEW_TASK together with CLEAR_TASK removes every existing activity in the task, so Back
		// cannot return to the logged-in screens.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		// Finishes the host explicitly as well; getActivity is still non-null here because the
		// caller already checked it.
		getActivity().finish();
	}

	/**
	 * Fetches balances, addresses, investment totals and fee percentages, stores them in
	 * preferences and redraws; unlike the other requests it shows no progress dialog and reports
	 * nothing to the user.
	 */
	private void getWalletAmount() {
		if (AppGlobal.isNetwork(getActivity())) {

			Map<String, String> options = new HashMap<>();
			options.put("RegisterId", AppGlobal.getStringPreference(getActivity(), "reg_id"));

			Log.e("TAG", "SP_LOGIN_REGISTER_ID : " + AppGlobal.getStringPreference(getActivity(), "reg_id"));

			new RestClient(getActivity()).getInstance().get().walletAmount(options).enqueue(new Callback<WalletAmountResponse>() {
				@Override
				public void onResponse(Call<WalletAmountResponse> call, Response<WalletAmountResponse> response) {

					Log.e("TAG", "Result : " + response.body());

					// Only a non-null body with success 1 updates anything; every other case
					// leaves the cached values on screen.
					if (response.body() != null) {
						if (response.body().getSuccess() == 1) {

							// The try guards the whole update, so an exception such as getInfo
							// returning null or the fragment being detached skips both storing and
							// redrawing.
							try {

								AppGlobal.setStringPreference(getActivity(), response.body().getInfo().getAmount(), "amount");
								AppGlobal.setStringPreference(getActivity(), response.body().getInfo().getInrAmount(), "inr_amount");
								AppGlobal.setStringPreference(getActivity(), response.body().getInfo().getBtcAmount(), "btc_amount");
								AppGlobal.setStringPreference(getActivity(), response.body().getInfo().getEthAmount(), "eth_amount");
								AppGlobal.setStringPreference(getActivity(), response.body().getInfo().getLendingAmount(), "lending_amount");
								AppGlobal.setStringPreference(getActivity(), response.body().getInfo().getBitcoinAddress(), "btc_address");
								AppGlobal.setStringPreference(getActivity(), response.body().getInfo().getEthAddress(), "eth_address");
								// Also writes coin_address, which getData writes from the profile;
								// whichever response arrives later wins.
								AppGlobal.setStringPreference(getActivity(), response.body().getInfo().getCoinAddress(), "coin_address");
								AppGlobal.setStringPreference(getActivity(), response.body().getInfo().getTotalInvestment(), "total_investment");
								AppGlobal.setStringPreference(getActivity(), response.body().getInfo().getActiveInvestment(), "active_investment");
								AppGlobal.setStringPreference(getActivity(), response.body().getInfo().getTotalCapitalReleased(), "total_capital_release");
								AppGlobal.setStringPreference(getActivity(), response.body().getInfo().getTotalEarned(), "total_earned");
								// These three fee values are the percentages the conversion
								// dialogs read later: transfer_fee in both watchers and the
								// lending submit, trc_fee in the ETH submit.
								AppGlobal.setStringPreference(getActivity(), response.body().getInfo().getBTCFees(), "btc_fee");
								AppGlobal.setStringPreference(getActivity(), response.body().getInfo().getTRCFees(), "trc_fee");
								AppGlobal.setStringPreference(getActivity(), response.body().getInfo().getTransferFees(), "transfer_fee");

								// Runs only after all keys above are stored, so the screen shows
								// one consistent snapshot.
								setLiveRateData();


							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}

				// Failures are ignored, so the dashboard keeps showing whatever was cached before.
				@Override
				public void onFailure(Call<WalletAmountResponse> call, Throwable t) {
				}
			});
		}
	}

}
