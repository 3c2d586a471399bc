/*
 * Sets InquiryActivity's one @Inject field, mMyRideService, from a provider. injectMembers takes
 * one value per call and assigns it through the static setter, which writes the package-private
 * field directly.
 */
package com.dalratix.myride.bluetooth.ui;

import com.dalratix.myride.api.MyRideService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InquiryActivity_MembersInjector implements MembersInjector<InquiryActivity> {
  private final Provider<MyRideService> mMyRideServiceProvider;

  public InquiryActivity_MembersInjector(Provider<MyRideService> mMyRideServiceProvider) {
    this.mMyRideServiceProvider = mMyRideServiceProvider;
  }

  public static MembersInjector<InquiryActivity> create(
      Provider<MyRideService> mMyRideServiceProvider) {
    return new InquiryActivity_MembersInjector(mMyRideServiceProvider);
  }

  @Override
  public void injectMembers(InquiryActivity instance) {
    // A new provider value is requested on each injection; the activity calls this once in
    // onCreate.
    injectMMyRideService(instance, mMyRideServiceProvider.get());
  }

  public static void injectMMyRideService(InquiryActivity instance, MyRideService mMyRideService) {
    instance.mMyRideService = mMyRideService;
  }
}
