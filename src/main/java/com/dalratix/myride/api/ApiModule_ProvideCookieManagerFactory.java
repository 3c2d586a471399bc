/*
 * Dagger factory for the cookie manager. Each get() calls the module's provideCookieManager again,
 * with no caching here, and checkNotNullFromProvides throws if the module returns null.
 */
package com.dalratix.myride.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.net.CookieManager;

public final class ApiModule_ProvideCookieManagerFactory implements Factory<CookieManager> {
  private final ApiModule module;

  public ApiModule_ProvideCookieManagerFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public CookieManager get() {
    return provideCookieManager(module);
  }

  public static ApiModule_ProvideCookieManagerFactory create(ApiModule module) {
    return new ApiModule_ProvideCookieManagerFactory(module);
  }

  public static CookieManager provideCookieManager(ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCookieManager());
  }
}
