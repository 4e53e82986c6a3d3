/*
 * Produces UnitWordContract.UnitWordPresenter by taking a UnitWordPresenterImpl from its provider
 * and passing it to DataModule.bindBookDetailPresenter. get() repeats this for every request,
 * create wraps the constructor, and providePresenter runs the same call on instances the caller
 * supplies.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.ui.entrance.UnitWordContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideEntrancePresenterFactory implements Factory<UnitWordContract.UnitWordPresenter> {
    private final DataModule module;
    private final Provider<UnitWordContract.UnitWordPresenterImpl> presenterProvider;

    public ProvideEntrancePresenterFactory(DataModule module, Provider<UnitWordContract.UnitWordPresenterImpl> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public UnitWordContract.UnitWordPresenter get() {
        // DataModule is called with several argument types under this one method name, and the
        // UnitWordPresenterImpl argument selects the overload that returns UnitWordPresenter. A
        // null return throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.bindBookDetailPresenter(presenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideEntrancePresenterFactory create(DataModule module, Provider<UnitWordContract.UnitWordPresenterImpl> presenterProvider) {
        return new ProvideEntrancePresenterFactory(module, presenterProvider);
    }

    /**
     * Proxies {@link DataModule#bindBookDetailPresenter(UnitWordContract.UnitWordPresenterImpl)}
     */
    public static UnitWordContract.UnitWordPresenter providePresenter(DataModule instance, UnitWordContract.UnitWordPresenterImpl presenter) {
        // No provider is involved here, so the caller decides which impl instance is passed, but
        // the null check still applies.
        return Preconditions.checkNotNull(instance.bindBookDetailPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
