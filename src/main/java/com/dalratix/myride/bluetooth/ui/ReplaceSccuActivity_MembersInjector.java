/*
 * Supplies ReplaceSccuActivity with its service. It keeps a Provider, and on each injectMembers
 * call it fetches a MyRideService and writes it into the activity's package-visible field.
 */
package com.dalratix.myride.bluetooth.ui;

import com.dalratix.myride.api.MyRideService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReplaceSccuActivity_MembersInjector implements MembersInjector<ReplaceSccuActivity>
{
    private final Provider<MyRideService> mMyRideServiceProvider;

    public ReplaceSccuActivity_MembersInjector (Provider<MyRideService> myRideServiceProvider)
    {
        mMyRideServiceProvider = myRideServiceProvider;
    }

    public static MembersInjector<ReplaceSccuActivity> create (Provider<MyRideService> myRideServiceProvider)
    {
        return new ReplaceSccuActivity_MembersInjector(myRideServiceProvider);
    }

    @Override
    public void injectMembers (ReplaceSccuActivity instance)
    {
        // get is called on every injection, so whether instances are shared depends on how the
        // provider is bound.
        injectMMyRideService(instance,mMyRideServiceProvider.get());
    }

    public static void injectMMyRideService (ReplaceSccuActivity instance,MyRideService mMyRideService)
    {
        instance.mMyRideService = mMyRideService;
    }
}
