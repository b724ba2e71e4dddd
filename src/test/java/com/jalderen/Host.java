package com.jalderen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.jalderen.constants.AppGlobal;
import com.jalderen.constants.WsConstant;
import com.jalderen.webservice.Api;
import com.jalderen.webservice.RestClient;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app under Robolectric against the stand-in server that stubs/run.sh started.
 */
public final class Host {

    private Host() {
    }

    /**
     * Runs the main looper, where the server's replies and the socket's events arrive, until the
     * condition holds; fails after ten seconds.
     */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * MainActivity started for a signed-in user, once the dashboard shows the user's profile, wallet
     * and rates.
     */
    public static MainActivity startDashboard(String regId) {
        AppGlobal.setStringPreference(RuntimeEnvironment.getApplication(), regId, WsConstant.SP_LOGIN_REG_ID);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil("the dashboard", () -> !MainActivity.tvName.getText().toString().isEmpty()
                && !text(activity, R.id.tv_Home_Wallet_TaurusAmount).isEmpty()
                && !text(activity, R.id.tv_Home_LiveRate_ETH).equals("$ "));
        return activity;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The app's own Api on the stand-in server, to read what the server holds.
     */
    public static Api api() {
        return new RestClient(RuntimeEnvironment.getApplication()).getInstance().get();
    }
}
