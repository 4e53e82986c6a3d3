/*
 * Delivers UserModelPresenter by running an implementation from implProvider through
 * PresenterModule.provideUserModelPresenter. get() simply calls createPresenter(), which performs
 * the lookup and conversion when a presenter is requested. The static providePresenter does the
 * conversion directly on an implementation the caller supplies. A null from the module fails on
 * either path.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.ui.user.UserModelContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideUserModelPresenterFactory implements Factory<UserModelContract.UserModelPresenter> {
    private final PresenterModule module;

    private final Provider<UserModelContract.UserModelPresenterImpl> implProvider;

    public PresenterModule_ProvideUserModelPresenterFactory(
            PresenterModule module, Provider<UserModelContract.UserModelPresenterImpl> implProvider) {
        this.module = module;


        this.implProvider = implProvider;
    }


    public UserModelContract.UserModelPresenter createPresenter() {
        // Resolves the implementation at call time rather than at construction, then refuses a
        // null from provideUserModelPresenter by throwing NullPointerException with the message
        // below.
        return Preconditions.checkNotNull(
                module.provideUserModelPresenter(implProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UserModelContract.UserModelPresenter get() {
        return createPresenter();
    }

    public static PresenterModule_ProvideUserModelPresenterFactory create(
            PresenterModule module, Provider<UserModelContract.UserModelPresenterImpl> implProvider) {
        return new PresenterModule_ProvideUserModelPresenterFactory(module, implProvider);
    }

    public static UserModelContract.UserModelPresenter providePresenter(PresenterModule module, UserModelContract.UserModelPresenterImpl userModelPresenterImpl) {
        // Bypasses implProvider entirely; only the module call and the null check remain.
        return Preconditions.checkNotNull(
                module.provideUserModelPresenter(userModelPresenterImpl),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
