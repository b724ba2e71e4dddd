/*
 * Drives the dashboard's action screens under Robolectric. Each test starts MainActivity for a
 * user, opens a screen from the action menu, fills and submits its form, and then reads the wallet
 * again from the server to check what the reply changed. Toasts are read as the next one shown
 * after a click. The last test recreates the activity before a reply arrives and checks that the
 * change still reaches the server's wallet.
 */
package com.jalderen;

import static com.jalderen.Host.click;
import static com.jalderen.Host.find;
import static com.jalderen.Host.nextToast;
import static com.jalderen.Host.text;
import static com.jalderen.Host.type;
import static com.jalderen.Host.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalderen.fragment.FragmentHome;
import com.jalderen.model.WalletAmountResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The screens that the dashboard's action menu opens, for user 1001, with the server's wallet
 * checked before and after.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionScreensTest {

    /**
     * Parses with a dot as the decimal separator and throws on a comma, so the tests also check
     * that numbers are written with a dot.
     */
    private static double number(String text) {
        return Double.parseDouble(text);
    }

    /**
     * True when the container shows FragmentHome again, i.e. a successful screen popped itself off
     * the back stack.
     */
    private static boolean onDashboard(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_Main_Container) instanceof FragmentHome;
    }

    @Test
    public void sendBitcoinSendsAmountAndFeeThenCloses() throws Exception {
        MainActivity activity = Host.startDashboard("1001");
        double bitcoin = number(wallet("1001").getBtcAmount());
        click(activity, R.id.action_Home_Sub_BTC);

        assertEquals("Send Bitcoin", MainActivity.tvMainTitle.getText().toString());
        // The fee label shows the stored bitcoin fee of 0.0005.
        assertEquals("Fee : 0.0005", text(activity, R.id.tv_Send_Fee));
        type(activity, R.id.ed_Send_Amount, "0.1");
        // The amount is filled but the address is empty; the address check comes first and nothing
        // is sent.
        assertEquals("Please enter Address", nextToast(() -> click(activity, R.id.tv_Send_Submit)));
        type(activity, R.id.ed_Send_Address, "1ReceiverAddress");
        assertEquals("Sent successfully", nextToast(() -> click(activity, R.id.tv_Send_Submit)));

        assertTrue(onDashboard(activity));
        // The server takes the amount plus the fee: 0.1 + 0.0005 = 0.1005.
        assertEquals(bitcoin - 0.1005, number(wallet("1001").getBtcAmount()), 1e-9);
    }

    @Test
    public void sendTaurusSendsFromTheTaurusWallet() throws Exception {
        MainActivity activity = Host.startDashboard("1001");
        String taurus = wallet("1001").getAmount();
        click(activity, R.id.action_Home_Sub_TRC);

        assertEquals("Send Taurus Coin", MainActivity.tvMainTitle.getText().toString());
        // The balance label reads the Taurus wallet amount, not the bitcoin one.
        assertEquals("Balance : " + taurus, text(activity, R.id.tv_Send_Balance));
        type(activity, R.id.ed_Send_Address, "TRC1receiver");
        // The address is filled and the amount is empty, so the second check fails.
        assertEquals("Please enter Amount", nextToast(() -> click(activity, R.id.tv_Send_Submit)));
        type(activity, R.id.ed_Send_Amount, "10");
        assertEquals("Sent successfully", nextToast(() -> click(activity, R.id.tv_Send_Submit)));

        assertTrue(onDashboard(activity));
        // The wallet drops by 11: the 10 sent plus the Taurus fee.
        assertEquals(number(taurus) - 11, number(wallet("1001").getAmount()), 1e-9);
    }

    @Test
    public void investLendsTaurusForUsdAndGoesBack() throws Exception {
        MainActivity activity = Host.startDashboard("1001");
        WalletAmountResponse.Info before = wallet("1001");
        double taurus = number(before.getAmount());
        click(activity, R.id.action_Home_Sub_LendCoin);

        assertEquals("Invest Taurus Coin", MainActivity.tvMainTitle.getText().toString());
        click(activity, R.id.linear_Lending_AddAll);
        // Add-all fills the USD field with all the Taurus at 2.5 USD each, to 8 decimals.
        assertEquals(String.format("%.8f", taurus * 2.5), text(activity, R.id.ed_Lending_Amount_USD));
        type(activity, R.id.ed_Lending_Amount_USD, "250");
        // Typing 250 USD fills the Taurus field with 250 / 2.5 = 100, to 8 decimals.
        assertEquals("100.00000000", text(activity, R.id.ed_Lending_Amount_Taurus));
        assertEquals("Invested successfully", nextToast(() -> click(activity, R.id.tv_Lending_Submit)));

        assertTrue(onDashboard(activity));
        WalletAmountResponse.Info after = wallet("1001");
        assertEquals(taurus - 100, number(after.getAmount()), 1e-9);
        // 100 Taurus leave the wallet and the 250 USD count as investment.
        assertEquals(number(before.getTotalInvestment()) + 250, number(after.getTotalInvestment()), 1e-9);
    }

    @Test
    public void investNeedsAnAmountOfAtLeast100Usd() throws Exception {
        MainActivity activity = Host.startDashboard("1001");
        double taurus = number(wallet("1001").getAmount());
        click(activity, R.id.action_Home_Sub_LendCoin);

        assertEquals("Please enter Amount", nextToast(() -> click(activity, R.id.tv_Lending_Submit)));
        // A lone dot counts as no amount rather than as zero.
        type(activity, R.id.ed_Lending_Amount_USD, ".");
        assertEquals("Please enter Amount", nextToast(() -> click(activity, R.id.tv_Lending_Submit)));
        type(activity, R.id.ed_Lending_Amount_USD, "99.99");
        // 99.99 is below the 100 USD minimum, so the form stays and nothing is sent, as the two
        // checks after it show.
        assertEquals("Minimum Lending amount is 100 USD", nextToast(() -> click(activity, R.id.tv_Lending_Submit)));

        assertEquals("Invest Taurus Coin", MainActivity.tvMainTitle.getText().toString());
        assertEquals(taurus, number(wallet("1001").getAmount()), 1e-9);
    }

    @Test
    public void reinvestInvestsFromTheLendingWallet() throws Exception {
        MainActivity activity = Host.startDashboard("1001");
        WalletAmountResponse.Info before = wallet("1001");
        click(activity, R.id.action_Home_Sub_Reinvest);

        assertEquals("Reinvest", MainActivity.tvMainTitle.getText().toString());
        click(activity, R.id.linear_Lending_AddAll);
        // Add-all copies the lending wallet's USD text unchanged, with no rate applied.
        assertEquals(before.getLendingAmount(), text(activity, R.id.ed_Lending_Amount_USD));
        type(activity, R.id.ed_Lending_Amount_USD, "150");
        assertEquals("Invested successfully", nextToast(() -> click(activity, R.id.tv_Lending_Submit)));

        assertTrue(onDashboard(activity));
        WalletAmountResponse.Info after = wallet("1001");
        assertEquals(number(before.getLendingAmount()) - 150, number(after.getLendingAmount()), 1e-9);
        // 150 USD move from the lending wallet into the total investment.
        assertEquals(number(before.getTotalInvestment()) + 150, number(after.getTotalInvestment()), 1e-9);
    }

    @Test
    public void depositShowsTheEthereumAddressAsAQrCodeAndCopiesIt() throws Exception {
        MainActivity activity = Host.startDashboard("1003");
        click(activity, R.id.action_Home_Sub_DepositEth);
        String address = wallet("1003").getEthAddress();

        assertEquals(address, text(activity, R.id.tv_DepositETH_Address));
        // Reads the QR bitmap back from the image view and decodes it with ZXing to show that it
        // encodes the displayed address.
        Bitmap qr = ((BitmapDrawable) ((ImageView) find(activity, R.id.Image_DepositETH_QrCode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals(address, new QRCodeReader().decode(image).getText());
        // Clicking the address copies it and shows a toast; the clipboard then holds the address
        // as its first item.
        assertEquals("Address copied....", nextToast(() -> click(activity, R.id.tv_DepositETH_Address)));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Runs with German resources, whose decimal separator is a comma; number() would throw if the
     * screen wrote one.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void investWorksWhereTheDecimalSeparatorIsAComma() throws Exception {
        MainActivity activity = Host.startDashboard("1001");
        double taurus = number(wallet("1001").getAmount());
        click(activity, R.id.action_Home_Sub_LendCoin);

        click(activity, R.id.linear_Lending_AddAll);
        // Add-all at 2.5 USD per coin gives back the full Taurus amount, written with a dot.
        assertEquals(taurus, number(text(activity, R.id.ed_Lending_Amount_Taurus)), 1e-9);
        type(activity, R.id.ed_Lending_Amount_USD, "250");
        assertEquals("Invested successfully", nextToast(() -> click(activity, R.id.tv_Lending_Submit)));

        assertEquals(taurus - 100, number(wallet("1001").getAmount()), 1e-9);
    }

    @Test
    public void screensRecreatedBeforeTheirReplyArrivesKeepWorking() throws Exception {
        ActivityController<MainActivity> screen = Host.controller(MainActivity.class, "1001");
        // Waits until the dashboard shows the Taurus amount, so the wallet has loaded before the
        // menu is used.
        Host.idleUntil("the dashboard", () -> !text(screen.get(), R.id.tv_Home_Wallet_TaurusAmount).isEmpty());
        WalletAmountResponse.Info before = wallet("1001");

        click(screen.get(), R.id.action_Home_Sub_LendCoin);
        type(screen.get(), R.id.ed_Lending_Amount_USD, "250");
        submitThenRotate(screen, R.id.tv_Lending_Submit);
        // The title still reads the invest screen: the restored back stack brings it back, and the
        // late reply does not pop it.
        assertEquals("Invest Taurus Coin", MainActivity.tvMainTitle.getText().toString());
        // Goes back to the dashboard by hand, since the late reply left the invest screen open.
        screen.get().getSupportFragmentManager().popBackStackImmediate();
        click(screen.get(), R.id.action_Home_Sub_BTC);
        type(screen.get(), R.id.ed_Send_Address, "1ReceiverAddress");
        type(screen.get(), R.id.ed_Send_Amount, "0.1");
        submitThenRotate(screen, R.id.tv_Send_Submit);
        assertEquals("Send Bitcoin", MainActivity.tvMainTitle.getText().toString());

        WalletAmountResponse.Info after = wallet("1001");
        // Both submits still took effect on the server: 100 Taurus for 250 USD, and 0.1 bitcoin
        // plus the 0.0005 fee.
        assertEquals(number(before.getAmount()) - 100, number(after.getAmount()), 1e-9);
        assertEquals(number(before.getBtcAmount()) - 0.1005, number(after.getBtcAmount()), 1e-9);
    }

    /**
     * Submits, then recreates the activity as a rotation does before the reply arrives, and lets the
     * reply reach the screen that is gone.
     */
    private static void submitThenRotate(ActivityController<MainActivity> screen, int submit) throws InterruptedException {
        find(screen.get(), submit).performClick();
        // The recreate runs right after the click, while the call is still in flight.
        screen.recreate();
        // Gives the background call time to finish, so that its callback is already posted to the
        // main looper.
        Thread.sleep(500);
        // Runs the callback that RestClient's executor posted to the main looper, against the
        // fragment of the activity that is gone.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
