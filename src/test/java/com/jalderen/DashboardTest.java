package com.jalderen;

import static com.jalderen.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jalderen.constants.AppGlobal;
import com.jalderen.fragment.FragmentHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void startShowsTheDashboardWithTheUsersHeader() {
        MainActivity activity = Host.startDashboard("1001");

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_Main_Container) instanceof FragmentHome);
        assertEquals("Dashboard", MainActivity.tvMainTitle.getText().toString());
        assertEquals("User id : 1001", MainActivity.tvUserId.getText().toString());
        assertEquals(R.drawable.user, shadowOf(MainActivity.imDP.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void profileFillsThePreferencesAndTheHeader() {
        MainActivity activity = Host.startDashboard("1001");

        assertEquals("Anna Berg", MainActivity.tvName.getText().toString());
        assertEquals("anna@wallet.example", AppGlobal.getStringPreference(activity, "email"));
        assertEquals("carld", AppGlobal.getStringPreference(activity, "sponsor_username"));
    }

    @Test
    public void walletFillsThePreferencesAndTheWalletViews() {
        MainActivity activity = Host.startDashboard("1003");

        assertEquals("5000.00000000", AppGlobal.getStringPreference(activity, "amount"));
        assertEquals("5000.00000000", text(activity, R.id.tv_Home_Wallet_TaurusAmount));
        assertEquals("฿ 1.20000000", text(activity, R.id.tv_Home_Wallet_BTCAmount));
        assertEquals("$ 5.00000000", text(activity, R.id.tv_Home_Wallet_EthereumAmount));
        assertEquals("$ 3000.00", text(activity, R.id.tv_Home_Wallet_TotalInvestment));
        assertEquals("$ 450.00", text(activity, R.id.tv_Home_Wallet_TotalEarned));
    }
}
