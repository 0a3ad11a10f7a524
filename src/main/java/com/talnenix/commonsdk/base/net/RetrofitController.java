/*
 * Lazily builds one process-wide Retrofit instance that uses a Gson converter and an OkHttp client
 * whose connect, read and write timeouts are 60 seconds each. getInstance runs the constructor,
 * and so initRetrofit, once; getRetrofit then returns that instance.
 */
package com.talnenix.commonsdk.base.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitController {
    private static final String TAG = "RetrofitController";
    /**
     * volatile lets the double-checked locking publish the instance only after initRetrofit has
     * finished inside the constructor.
     */
    private static volatile RetrofitController mRetrofitController;
    public static final int TIMEOUT = 60;

    private Retrofit mRetrofit;

    private RetrofitController() {
        initRetrofit();
    }

    public static RetrofitController getInstance() {
        if (mRetrofitController == null) {
            synchronized (RetrofitController.class) {
                if (mRetrofitController == null) {
                    mRetrofitController = new RetrofitController();
                }
            }
        }
        return mRetrofitController;
    }

    public Retrofit getRetrofit() {
        return this.mRetrofit;
    }

    private void initRetrofit() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(TIMEOUT, TimeUnit.SECONDS);
            builder.readTimeout(TIMEOUT, TimeUnit.SECONDS);
            builder.writeTimeout(TIMEOUT, TimeUnit.SECONDS);

            OkHttpClient client = builder.build();

            mRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("talnenix.base_url", "https://api.sdk-host.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        } catch (Throwable e) {
            // A build failure, such as a base URL that does not end in '/' (Retrofit rejects
            // that), is only printed. mRetrofit then stays null, and getRetrofit returns null for
            // the life of the singleton.
            e.printStackTrace();
        }
    }


}
