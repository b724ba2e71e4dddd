/*
 * Builds one Retrofit Api per base URL and reuses it. get looks the URL up in a shared map under a
 * lock and builds the client only on the first call, with Gson for bodies and an executor that
 * posts callbacks to the main thread.
 */
package com.jalderen.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalderen.constants.WsConstant;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives the Api on WsConstant.URL: new RestClient(context).getInstance().get(). Replies are handed
 * to their callbacks on the main thread, as Retrofit does on Android.
 */
public class RestClient {

    /**
     * Shared by all instances and subclasses and keyed by base URL, so RestClientTrade's URL gets
     * its own Api next to this one.
     */
    private static final Map<String, Api> APIS = new HashMap<>();
    private final String baseUrl;

    public RestClient(Context context) {
        this(WsConstant.URL);
    }

    RestClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public RestClient getInstance() {
        return this;
    }

    public Api get() {
        // The lock stops two threads that call get at once from each building an Api for the same
        // URL.
        synchronized (APIS) {
            Api api = APIS.get(baseUrl);
            if (api == null) {
                api = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .callbackExecutor(new Executor() {
                            @Override
                            public void execute(Runnable runnable) {
                                new Handler(Looper.getMainLooper()).post(runnable);
                            }
                        })
                        .build()
                        .create(Api.class);
                APIS.put(baseUrl, api);
            }
            return api;
        }
    }
}
