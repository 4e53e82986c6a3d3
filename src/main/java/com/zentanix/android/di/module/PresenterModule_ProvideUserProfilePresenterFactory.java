/*
 * Supplies UserProfilePresenter by handing an implementation from implProvider to
 * PresenterModule.provideUserProfilePresenter. Requests through get() go to createPresenter(),
 * which fetches the implementation only when called. The static create() builds an instance from a
 * module and a provider. The static providePresenter converts an implementation the caller already
 * has, with the same null check.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.ui.user.mine.UserProfileContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideUserProfilePresenterFactory implements Factory<UserProfileContract.UserProfilePresenter> {
    private final PresenterModule module;

    /**
     * Not touched in the constructor; each createPresenter() call asks it for an implementation.
     */
    private final Provider<UserProfileContract.UserProfilePresenterImpl> implProvider;

    public PresenterModule_ProvideUserProfilePresenterFactory(
            PresenterModule module, Provider<UserProfileContract.UserProfilePresenterImpl> implProvider) {
        this.module = module;


        this.implProvider = implProvider;
    }


    public UserProfileContract.UserProfilePresenter createPresenter() {
        // Throws NullPointerException with the message below when provideUserProfilePresenter
        // returns null, so the injection site never receives null.
        return Preconditions.checkNotNull(
                module.provideUserProfilePresenter(implProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UserProfileContract.UserProfilePresenter get() {
        return createPresenter();
    }

    public static PresenterModule_ProvideUserProfilePresenterFactory create(
            PresenterModule module, Provider<UserProfileContract.UserProfilePresenterImpl> implProvider) {
        return new PresenterModule_ProvideUserProfilePresenterFactory(module, implProvider);
    }

    public static UserProfileContract.UserProfilePresenter providePresenter(PresenterModule module, UserProfileContract.UserProfilePresenterImpl user_profile_presenterImpl) {
        // Equivalent to createPresenter() except that the implementation arrives as an argument
        // instead of coming from implProvider.
        return Preconditions.checkNotNull(
                module.provideUserProfilePresenter(user_profile_presenterImpl),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
