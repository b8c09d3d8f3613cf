package com.bralanix.httplibrary;

import com.bralanix.cjsbasebusinesslibrary.application.ApplicationConfig;
import com.bralanix.cjsbasebusinesslibrary.entity.UserInfo;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.opensourcelibrary.util.GsonUtil;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * FileName: RetrofitFactory.java
 * Description: Retrofit for the back end. The base URL is the system property cjs.base_url
 * (default HttpConstant.BASE_URL_CJS_CUSTOMER), read each time a Retrofit is built. The token
 * client sends the stored user's token in the header "token" on every request.
 */
public class RetrofitFactory {

    public static final String BASE_URL_PROPERTY = "cjs.base_url";
    public static final String TOKEN_HEADER = "token";

    public static Retrofit getHaveTokenBaseRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Read per request, so a cached service always sends the current user's token.
                Request request = chain.request();
                UserInfo userInfo = ApplicationConfig.applicationContext == null ? null
                        : SharedPreferenceUtil.getUserInfo(ApplicationConfig.applicationContext);
                if (userInfo != null && userInfo.getToken() != null) {
                    request = request.newBuilder().header(TOKEN_HEADER, userInfo.getToken()).build();
                }
                return chain.proceed(request);
            }
        }).build();
        return buildRetrofit(client);
    }

    public static Retrofit getNoTokenBaseRetrofit() {
        return buildRetrofit(new OkHttpClient());
    }

    private static Retrofit buildRetrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, HttpConstant.BASE_URL_CJS_CUSTOMER))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GsonUtil.getInstance()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
