/*
 * Creates UnitInfoContracts.UnitInfoPresenter from a UnitInfoPresenterImpl. get() obtains the impl
 * from its provider, runs it through DataModule.bindBookDetailPresenter and rejects a null result.
 * create builds the factory, and providePresenter performs the module call with an impl supplied
 * by the caller.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.ui.textbook.UnitInfoContracts;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideTextbookPresenterFactory implements Factory<UnitInfoContracts.UnitInfoPresenter> {
    private final DataModule module;
    /**
     * The provider is consulted on every get(), so this factory itself keeps no presenter between
     * calls.
     */
    private final Provider<UnitInfoContracts.UnitInfoPresenterImpl> presenterProvider;

    public ProvideTextbookPresenterFactory(DataModule module, Provider<UnitInfoContracts.UnitInfoPresenterImpl> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public UnitInfoContracts.UnitInfoPresenter get() {
        // The UnitInfoPresenterImpl argument selects the overload that returns UnitInfoPresenter.
        // A null return fails here with NullPointerException.
        return Preconditions.checkNotNull(module.bindBookDetailPresenter(presenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideTextbookPresenterFactory create(DataModule module, Provider<UnitInfoContracts.UnitInfoPresenterImpl> presenterProvider) {
        return new ProvideTextbookPresenterFactory(module, presenterProvider);
    }

    /**
     * Proxies {@link DataModule#bindBookDetailPresenter(UnitInfoContracts.UnitInfoPresenterImpl)}
     */
    public static UnitInfoContracts.UnitInfoPresenter providePresenter(DataModule instance, UnitInfoContracts.UnitInfoPresenterImpl presenter) {
        // The same conversion as get(), but for an impl already in hand, so no provider is used.
        // Null is still rejected.
        return Preconditions.checkNotNull(instance.bindBookDetailPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
