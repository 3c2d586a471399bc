/*
 * Fills EditProfileActivity's injected UserProfileDataSource field, taking a fresh value from the
 * provider on each injectMembers call.
 */
package com.dalratix.myride.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfileActivity_MembersInjector implements MembersInjector<EditProfileActivity> {
    private final Provider<UserProfileDataSource> mUserProfileDataSourceProvider;

    public EditProfileActivity_MembersInjector(Provider<UserProfileDataSource> mUserProfileDataSourceProvider) {
        this.mUserProfileDataSourceProvider = mUserProfileDataSourceProvider;
    }

    public static MembersInjector<EditProfileActivity> create(Provider<UserProfileDataSource> mUserProfileDataSourceProvider) {
        return new EditProfileActivity_MembersInjector(mUserProfileDataSourceProvider);
    }

    @Override
    public void injectMembers(EditProfileActivity instance) {
        injectMUserProfileDataSource(instance, mUserProfileDataSourceProvider.get());
    }

    /**
     * Writes the package-private field directly, which works because this class shares the
     * activity's package.
     */
    public static void injectMUserProfileDataSource(EditProfileActivity instance, UserProfileDataSource mUserProfileDataSource) {
        instance.mUserProfileDataSource = mUserProfileDataSource;
    }
}
