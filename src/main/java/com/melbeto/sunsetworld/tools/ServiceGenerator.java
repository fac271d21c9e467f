package com.melbeto.sunsetworld.tools;

import com.melbeto.sunsetworld.common.SunsetWorldApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients for the food-and-beverage services (getMenu, creaCuentaMovil, getURLMenuPDF).
 * The base URL is the application's AyB URL; it is also sent to getMenu as the urlheader.
 */
public class ServiceGenerator {
    public static final String API_BASE_URL = SunsetWorldApplication.getUrlAyB();

    public static <S> S createService(Class<S> serviceClass) {
        return new Retrofit.Builder()
                .baseUrl(API_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceClass);
    }
}
