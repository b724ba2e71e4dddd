/*
 * Hosts every screen of the app in one container. onCreate binds the header views to static fields
 * that the fragments write their titles into, wires the two navigation links to callFragment, and
 * puts the dashboard in the container on a first start. Each onCreate also fetches the live rates.
 * On a good reply they are saved as preferences and a broadcast asks the dashboard to redraw, so
 * screens read rates from preferences rather than from this call.
 */
package com.jalderen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalderen.constants.AppGlobal;
import com.jalderen.constants.WsConstant;
import com.jalderen.fragment.FragmentExchange;
import com.jalderen.fragment.FragmentHome;
import com.jalderen.model.LiveRateResponse;
import com.jalderen.webservice.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The start: a title and a header with the user's picture, name and id above a container that
 * shows the dashboard first and every screen opened from it.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static so fragments can set the title through MainActivity.tvMainTitle; each onCreate
     * rebinds them, so after a recreate they point at the new activity's views.
     */
    public static TextView tvMainTitle, tvName, tvUserId;
    public static ImageView imDP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tvMainTitle = (TextView) findViewById(R.id.tv_Main_Title);
        imDP = (ImageView) findViewById(R.id.image_Main_DP);
        tvName = (TextView) findViewById(R.id.tv_Main_Name);
        tvUserId = (TextView) findViewById(R.id.tv_Main_UserId);

        findViewById(R.id.tv_Main_Nav_Dashboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(new FragmentHome());
            }
        });
        findViewById(R.id.tv_Main_Nav_Exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFragment(new FragmentExchange());
            }
        });

        // On a recreate the fragment manager restores the container and its back stack itself, and
        // replacing again here would throw away the restored screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_Main_Container, new FragmentHome()).commit();
        }
        // Runs on every onCreate, including after a rotation, so the rates are fetched again each
        // time.
        getLiveRate();
    }

    /**
     * Shows the fragment in the container; back returns to the screen before it.
     */
    public void callFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_Main_Container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Stores the live rates, then tells the dashboard through its MyWalletReceiver.
     */
    private void getLiveRate() {
        if (AppGlobal.isNetwork(this)) {
            // The callback runs on the main thread, since RestClient posts replies to the main
            // looper, so it can write preferences and send the broadcast directly.
            new RestClient(this).getInstance().get().liveRate().enqueue(new Callback<LiveRateResponse>() {
                @Override
                public void onResponse(Call<LiveRateResponse> call, Response<LiveRateResponse> response) {
                    // Only success code 1 saves anything; a null body, another code or a failure
                    // leaves the stored rates as they were, or "" if they were never stored.
                    if (response.body() != null && response.body().getSuccess() == 1) {
                        LiveRateResponse.Info info = response.body().getInfo();
                        AppGlobal.setStringPreference(MainActivity.this, info.getUSDRate(), WsConstant.SP_LIVERATE_USD);
                        AppGlobal.setStringPreference(MainActivity.this, info.getEurRate(), WsConstant.SP_LIVERATE_EUR);
                        AppGlobal.setStringPreference(MainActivity.this, info.getGBPRate(), WsConstant.SP_LIVERATE_GBP);
                        AppGlobal.setStringPreference(MainActivity.this, info.getTRSRate(), WsConstant.SP_LIVERATE_TRS_USD);
                        AppGlobal.setStringPreference(MainActivity.this, info.getCurrentUSDRate(), WsConstant.SP_LIVERATE_CURRENT_USD);
                        AppGlobal.setStringPreference(MainActivity.this, info.getCurrentGBPRate(), WsConstant.SP_LIVERATE_CURRENT_GBP);
                        AppGlobal.setStringPreference(MainActivity.this, info.getCurrentRate(), WsConstant.SP_LIVERATE_CURRENT_ETH);
                        Intent intent = new Intent(FragmentHome.MyWalletReceiver.PROCESS_RESPONSE);
                        // The dashboard's filter must list the default category too, because every
                        // category on a broadcast has to be in the filter for it to be delivered.
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        sendBroadcast(intent);
                    }
                }

                @Override
                public void onFailure(Call<LiveRateResponse> call, Throwable t) {
                }
            });
        }
    }
}
