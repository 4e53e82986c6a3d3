/*
 * Yields UserInfoContract.UserInfoPresenter by asking presenterProvider for a
 * UserInfoPresenterImpl on each get() and passing it to DataModule.bindBookDetailPresenter. A null
 * result throws. create is equivalent to the constructor, and providePresenter offers the same
 * conversion for an impl held by the caller.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.ui.user.mine.UserInfoContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideMinePresenterFactory implements Factory<UserInfoContract.UserInfoPresenter> {
    private final DataModule module;
    /**
     * The impl is resolved lazily, at each get() call and not when this factory is constructed.
     */
    private final Provider<UserInfoContract.UserInfoPresenterImpl> presenterProvider;

    public ProvideMinePresenterFactory(DataModule module, Provider<UserInfoContract.UserInfoPresenterImpl> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public UserInfoContract.UserInfoPresenter get() {
        // The overload is chosen by the UserInfoPresenterImpl argument. If the module method
        // returned null, NullPointerException would be thrown here with the given message, not
        // later at the injection site.
        return Preconditions.checkNotNull(module.bindBookDetailPresenter(presenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideMinePresenterFactory create(DataModule module, Provider<UserInfoContract.UserInfoPresenterImpl> presenterProvider) {
        return new ProvideMinePresenterFactory(module, presenterProvider);
    }

    /**
     * Proxies {@link DataModule#bindBookDetailPresenter(UserInfoContract.UserInfoPresenterImpl)}
     */
    public static UserInfoContract.UserInfoPresenter providePresenter(DataModule instance, UserInfoContract.UserInfoPresenterImpl presenter) {
        // The caller supplies both the module and the impl, so nothing here is fetched from a
        // provider. The null check matches get().
        return Preconditions.checkNotNull(instance.bindBookDetailPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
