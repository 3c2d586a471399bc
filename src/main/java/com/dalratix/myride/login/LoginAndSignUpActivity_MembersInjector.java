/*
 * Dagger members injector for LoginAndSignUpActivity. It keeps one provider per injected field,
 * and on injectMembers it takes a value from each provider and writes it into the matching field
 * of the given activity. The static inject methods write a single field and can be called on their
 * own. They reach the fields directly, which works because the fields are package-private in the
 * same package.
 */
package com.dalratix.myride.login;

import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.profile.UserProfileDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginAndSignUpActivity_MembersInjector implements MembersInjector<LoginAndSignUpActivity> {
    /**
     * Providers are held rather than values, so each injectMembers call asks every provider
     * afresh. Whether that returns a shared instance depends on the provider's scope.
     */
    private final Provider<ApiSettingsSource> apiSettingsSourceProvider;
    private final Provider<UserProfileDataSource> mUserProfileDataSourceProvider;
    private final Provider<MyRideService> myRideServiceProvider;
    private final Provider<ErrorUtil> errorUtilProvider;

    public LoginAndSignUpActivity_MembersInjector(Provider<ApiSettingsSource> apiSettingsSourceProvider,
                                                  Provider<UserProfileDataSource> mUserProfileDataSourceProvider,
                                                  Provider<MyRideService> myRideServiceProvider,
                                                  Provider<ErrorUtil> errorUtilProvider) {
        this.apiSettingsSourceProvider = apiSettingsSourceProvider;
        this.mUserProfileDataSourceProvider = mUserProfileDataSourceProvider;
        this.myRideServiceProvider = myRideServiceProvider;
        this.errorUtilProvider = errorUtilProvider;
    }

    /**
     * Static factory that only forwards to the constructor, so create and the constructor yield
     * equivalent injectors.
     */
    public static MembersInjector<LoginAndSignUpActivity> create(Provider<ApiSettingsSource> apiSettingsSourceProvider,
                                                                 Provider<UserProfileDataSource> mUserProfileDataSourceProvider,
                                                                 Provider<MyRideService> myRideServiceProvider,
                                                                 Provider<ErrorUtil> errorUtilProvider) {
        return new LoginAndSignUpActivity_MembersInjector(apiSettingsSourceProvider, mUserProfileDataSourceProvider, myRideServiceProvider, errorUtilProvider);
    }

    @Override
    public void injectMembers(LoginAndSignUpActivity instance) {
        // Fields are filled in the order declared, with each provider's get() running just before
        // its field is written.
        injectApiSettingsSource(instance, apiSettingsSourceProvider.get());
        injectMUserProfileDataSource(instance, mUserProfileDataSourceProvider.get());
        injectMyRideService(instance, myRideServiceProvider.get());
        injectErrorUtil(instance, errorUtilProvider.get());
    }

    /**
     * Usable alone, for example to set one dependency directly without going through the
     * providers.
     */
    public static void injectApiSettingsSource(LoginAndSignUpActivity instance, ApiSettingsSource apiSettingsSource) {
        instance.apiSettingsSource = apiSettingsSource;
    }

    public static void injectMUserProfileDataSource(LoginAndSignUpActivity instance, UserProfileDataSource mUserProfileDataSource) {
        instance.mUserProfileDataSource = mUserProfileDataSource;
    }

    public static void injectMyRideService(LoginAndSignUpActivity instance, MyRideService myRideService) {
        instance.myRideService = myRideService;
    }

    public static void injectErrorUtil(LoginAndSignUpActivity instance, ErrorUtil errorUtil) {
        instance.errorUtil = errorUtil;
    }
}
