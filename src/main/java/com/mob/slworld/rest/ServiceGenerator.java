/*
 * Creates a Retrofit proxy for a service interface, building a new OkHttpClient with Gson
 * conversion on every call. When a token is given, an interceptor adds the bearer header to each
 * request made through that proxy. The one-argument overload passes null, so no interceptor is
 * added.
 */
package com.mob.slworld.rest;

import android.content.Context;

import com.mob.slworld.app.Global;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * Builds Retrofit clients against Global.API_BASE_URL, read at each call. The token overload
 * sends the session token as "Authorization: Bearer <token>".
 */
public final class ServiceGenerator {

    private ServiceGenerator() {
    }

    public static <S> S createService(Class<S> serviceClass) {
        return createService(serviceClass, null, null);
    }

    public static <S> S createService(Class<S> serviceClass, final String authToken, Context context) {
        OkHttpClient httpClient = new OkHttpClient();
        if (authToken != null) {
            httpClient.interceptors().add(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // header() replaces any Authorization value already on the request instead of
                    // adding a second one.
                    Request request = chain.request().newBuilder()
                            .header("Authorization", "Bearer " + authToken)
                            .build();
                    return chain.proceed(request);
                }
            });
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Global.API_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
        return retrofit.create(serviceClass);
    }
}
