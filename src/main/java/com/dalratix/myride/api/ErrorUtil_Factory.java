/*
 * Dagger factory for ErrorUtil. get() takes the string resources from its provider and constructs
 * a new ErrorUtil through newInstance, so every call returns a fresh instance, with no null check
 * on the result.
 */
package com.dalratix.myride.api;

import com.dalratix.myride.string_resources.StringResources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorUtil_Factory implements Factory<ErrorUtil> {
  private final Provider<StringResources> stringResourcesProvider;

  public ErrorUtil_Factory(Provider<StringResources> stringResourcesProvider) {
    this.stringResourcesProvider = stringResourcesProvider;
  }

  @Override
  public ErrorUtil get() {
    return newInstance(stringResourcesProvider.get());
  }

  public static ErrorUtil_Factory create(Provider<StringResources> stringResourcesProvider) {
    return new ErrorUtil_Factory(stringResourcesProvider);
  }

  public static ErrorUtil newInstance(StringResources stringResources) {
    return new ErrorUtil(stringResources);
  }
}
