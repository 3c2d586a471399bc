/*
 * Dagger factory that wraps the cookie manager from its provider in a JavaNetCookieJar, using the
 * module's method. Each get() fetches the manager and calls the module again, and the static
 * method rejects a null result.
 */
package com.dalratix.myride.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.net.CookieManager;

import javax.inject.Provider;

import okhttp3.JavaNetCookieJar;

public final class ApiModule_ProvideJavaCookieJarWrapperFactory implements Factory<JavaNetCookieJar> {
  private final ApiModule module;

  private final Provider<CookieManager> cookieManagerProvider;

  public ApiModule_ProvideJavaCookieJarWrapperFactory(
      ApiModule module, Provider<CookieManager> cookieManagerProvider) {
    this.module = module;
    this.cookieManagerProvider = cookieManagerProvider;
  }

  @Override
  public JavaNetCookieJar get() {
    // The cookie manager's provider runs before the module method, because its value is the
    // argument.
    return provideJavaCookieJarWrapper(module, cookieManagerProvider.get());
  }

  public static ApiModule_ProvideJavaCookieJarWrapperFactory create(
      ApiModule module, Provider<CookieManager> cookieManagerProvider) {
    return new ApiModule_ProvideJavaCookieJarWrapperFactory(module, cookieManagerProvider);
  }

  public static JavaNetCookieJar provideJavaCookieJarWrapper(
      ApiModule instance, CookieManager cookieManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideJavaCookieJarWrapper(cookieManager));
  }
}
