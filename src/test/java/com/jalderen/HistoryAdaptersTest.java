/*
 * Checks that the bonus-history and login-shield adapters each put one row's fields into the right
 * text views. The row is parsed by Gson, and the item view is created under Robolectric. Each test
 * wraps a single parsed row with rows, hands it to the adapter, and uses bound to create and bind
 * the holder at position 0. It then reads each label through Host.text.
 */
package com.jalderen;

import static com.jalderen.Host.text;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.jalderen.adapter.BonusHistoryAdapter;
import com.jalderen.adapter.LoginShieldAdapter;
import com.jalderen.model.BonusResponse;
import com.jalderen.model.LoginShieldResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The two history lists that no screen of this program shows, bound from rows as the server's
 * replies carry them.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryAdaptersTest {

    /**
     * Parses one JSON object into a single instance and copies it into a mutable ArrayList, the
     * list type both adapter constructors take.
     */
    private static <T> ArrayList<T> rows(String json, Class<T> type) {
        return new ArrayList<>(List.of(new Gson().fromJson(json, type)));
    }

    private static <H extends RecyclerView.ViewHolder> H bound(RecyclerView.Adapter<H> adapter) {
        // createViewHolder needs a parent to inflate the item layout against, so a bare
        // FrameLayout on the application context is passed, with view type 0.
        H holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Binding position 0 requires the list to hold at least one row.
        adapter.bindViewHolder(holder, 0);
        return holder;
    }

    @Test
    public void bonusRowShowsAmountUserShareAndDate() {
        ArrayList<BonusResponse.Info> rows = rows("{\"usd_amount\":\"25\",\"username\":\"carld\",\"remaining_balance\":\"40\","
                + "\"percentage\":\"5\",\"transaction_date\":\"2026-12-01\"}", BonusResponse.Info.class);
        BonusHistoryAdapter adapter = new BonusHistoryAdapter(RuntimeEnvironment.getApplication(), rows);

        assertEquals(1, adapter.getItemCount());
        BonusHistoryAdapter.MyViewHolder row = bound(adapter);
        // The adapter puts "$ " before usd_amount, so "25" shows as "$ 25".
        assertEquals("$ 25", text(row.itemView, R.id.tv_ItemBonusHistory_Amount));
        assertEquals("Received From User : carld", text(row.itemView, R.id.tv_ItemBonusHistory_Description));
        // Remaining_balance 40 and percentage 5 are joined into one label, "(Amt:$40, Referral
        // paid:5%)".
        assertEquals("(Amt:$40, Referral paid:5%)", text(row.itemView, R.id.tv_ItemBonusHistory_SubDescription));
        assertEquals("2026-12-01", text(row.itemView, R.id.tv_ItemBonusHistory_Date));
    }

    @Test
    public void loginShieldRowShowsDeviceAddressPlaceAndDate() {
        ArrayList<LoginShieldResponse.Info> rows = rows("{\"device\":\"Pixel\",\"ip_address\":\"192.0.2.7\","
                + "\"location\":\"Oslo\",\"date\":\"2026-12-02\"}", LoginShieldResponse.Info.class);
        LoginShieldAdapter adapter = new LoginShieldAdapter(RuntimeEnvironment.getApplication(), rows);

        LoginShieldAdapter.MyViewHolder row = bound(adapter);
        assertEquals("Pixel", text(row.itemView, R.id.tv_ItemLoginShield_Device));
        assertEquals("192.0.2.7", text(row.itemView, R.id.tv_ItemLoginShield_IP));
        assertEquals("Oslo", text(row.itemView, R.id.tv_ItemLoginShield_Location));
        assertEquals("2026-12-02", text(row.itemView, R.id.tv_ItemLoginShield_Date));
    }
}
