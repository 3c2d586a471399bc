/*
 * Provides the network singletons as a chain. The cookie manager feeds the cookie jar, the jar and
 * a token interceptor go into the OkHttp client, the client goes into Retrofit with Jackson and
 * RxJava adapters, and Retrofit creates MyRideService. The client runs two interceptors in order:
 * the first applies token handling only to backend requests, and the second rewrites requests to
 * any other host. isBackend decides both by host and port alone.
 */
package com.dalratix.myride.api;

import android.app.Application;

import com.dalratix.myride.BuildConfig;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.credentials.DeviceUserConfig;
import com.dalratix.myride.helper.LocaleUtils;
import com.dalratix.myride.login.AuthStateManager;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.Module;
import dagger.Provides;

import java.net.CookieManager;
import java.net.CookiePolicy;

import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * HTTP stack of the backend API: one cookie store, one OkHttp client and one Retrofit service.
 * The backend's base URL is the setting BuildConfig.STUB_URL; calls the code makes to other hosts by
 * full URL go to BuildConfig.OUTSIDE_HOSTS_URL + host + path.
 */
@Module
public class ApiModule {

    @Provides
    @Singleton
    CookieManager provideCookieManager() {
        // With a null store, CookieManager keeps cookies in its default in-memory store, and
        // ACCEPT_ALL accepts cookies from every host.
        return new CookieManager(null, CookiePolicy.ACCEPT_ALL);
    }

    @Provides
    @Singleton
    JavaNetCookieJar provideJavaCookieJarWrapper(CookieManager cookieManager) {
        return new JavaNetCookieJar(cookieManager);
    }

    @Provides
    @Singleton
    OkHttpClient provideHttpClient(Application application, ConfigPreferences configPreferences,
                                   AuthStateManager authStateManager, JavaNetCookieJar cookieJar,
                                   DeviceUserConfig deviceUserConfig, LocaleUtils localeUtils) {
        TokenInterceptor tokenInterceptor = new TokenInterceptor(application, authStateManager, deviceUserConfig);
        // Interceptors run in the order they are added, so the token check sees the original URL
        // before any rewrite. A request to another host reaches the rewrite without a token.
        return new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                // The bearer token (and its refresh or logout on a 401) is for the backend only.
                .addInterceptor(chain -> isBackend(chain.request().url())
                        ? tokenInterceptor.intercept(chain) : chain.proceed(chain.request()))
                .addInterceptor(chain -> chain.proceed(toOutsideHostsSetting(chain.request())))
                .build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(OkHttpClient client) {
        // Several models do not ignore unknown properties themselves.
        ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return new Retrofit.Builder()
                .baseUrl(BuildConfig.STUB_URL)
                .client(client)
                .addConverterFactory(JacksonConverterFactory.create(mapper))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    MyRideService provideService(Retrofit retrofit) {
        return retrofit.create(MyRideService.class);
    }

    private static boolean isBackend(HttpUrl url) {
        // The base URL is parsed on every call, and only host and port are compared, so scheme and
        // path do not matter; the same host on another port counts as outside.
        HttpUrl backend = HttpUrl.get(BuildConfig.STUB_URL);
        return url.host().equals(backend.host()) && url.port() == backend.port();
    }

    private static Request toOutsideHostsSetting(Request request) {
        HttpUrl url = request.url();
        if (isBackend(url)) return request;
        String query = url.encodedQuery() == null ? "" : "?" + url.encodedQuery();
        return request.newBuilder()
                .url(BuildConfig.OUTSIDE_HOSTS_URL + url.host() + url.encodedPath() + query)
                .build();
    }
}
