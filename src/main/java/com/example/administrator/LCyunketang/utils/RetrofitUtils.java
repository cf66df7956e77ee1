/*
 * One lazily built Retrofit, with the base URL from the server_url string and Gson for bodies, is
 * shared through getInstance; createClass turns an annotated interface into its client.
 */
package com.example.administrator.LCyunketang.utils;

import com.example.administrator.LCyunketang.DemoApplication;
import com.example.administrator.LCyunketang.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {
    private static RetrofitUtils instance;
    private final Retrofit retrofit;

    private RetrofitUtils() {
        retrofit = new Retrofit.Builder()
                .baseUrl(DemoApplication.getInstance().getString(R.string.server_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Synchronized so two first callers cannot each build an instance.
     */
    public static synchronized RetrofitUtils getInstance() {
        if (instance == null) {
            instance = new RetrofitUtils();
        }
        return instance;
    }

    public <T> T createClass(Class<T> service) {
        return retrofit.create(service);
    }
}
