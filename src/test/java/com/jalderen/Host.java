package com.jalderen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalderen.constants.AppGlobal;
import com.jalderen.constants.WsConstant;
import com.jalderen.model.WalletAmountResponse;
import com.jalderen.webservice.Api;
import com.jalderen.webservice.RestClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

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
     * The activity started for a signed-in user (sign-in is not part of the app).
     */
    public static <T extends Activity> T start(Class<T> activityClass, String regId) {
        return controller(activityClass, regId).get();
    }

    /**
     * The same start, with the controller that can recreate the activity as a rotation does.
     */
    public static <T extends Activity> ActivityController<T> controller(Class<T> activityClass, String regId) {
        AppGlobal.setStringPreference(RuntimeEnvironment.getApplication(), regId, WsConstant.SP_LOGIN_REG_ID);
        return Robolectric.buildActivity(activityClass).setup();
    }

    /**
     * MainActivity started for a signed-in user, once the dashboard shows the user's profile, wallet
     * and rates.
     */
    public static MainActivity startDashboard(String regId) {
        final MainActivity activity = start(MainActivity.class, regId);
        idleUntil("the dashboard", () -> !MainActivity.tvName.getText().toString().isEmpty()
                && !text(activity, R.id.tv_Home_Wallet_TaurusAmount).isEmpty()
                && !text(activity, R.id.tv_Home_LiveRate_ETH).equals("$ "));
        return activity;
    }

    /**
     * The view with that id in an activity, a dialog or a view.
     */
    public static View find(Object where, int id) {
        View view = where instanceof Activity ? ((Activity) where).findViewById(id)
                : where instanceof Dialog ? ((Dialog) where).findViewById(id) : ((View) where).findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + id);
        }
        return view;
    }

    public static String text(Object where, int id) {
        return ((TextView) find(where, id)).getText().toString();
    }

    public static void click(Object where, int id) {
        find(where, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Object where, int id, String text) {
        ((TextView) find(where, id)).setText(text);
    }

    /**
     * Waits for the toast that the action shows, after the toasts shown before it.
     */
    public static String nextToast(Runnable action) {
        final int before = ShadowToast.shownToastCount();
        action.run();
        idleUntil("a toast", () -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * What the stand-in server holds in the user's wallet now.
     */
    public static WalletAmountResponse.Info wallet(String regId) throws IOException {
        Map<String, String> params = new HashMap<>();
        params.put("RegisterId", regId);
        return api().walletAmount(params).execute().body().getInfo();
    }

    /**
     * The app's own Api on the stand-in server, to read what the server holds.
     */
    public static Api api() {
        return new RestClient(RuntimeEnvironment.getApplication()).getInstance().get();
    }
}
