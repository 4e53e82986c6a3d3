/*
 * Turns a PracticeUnitWordContract.UnitWordPresenterImpl into the presenter interface. get() pulls
 * the impl from presenterProvider, hands it to DataModule, and throws if the module returns null.
 * create builds an instance from the module and the impl provider, while providePresenter repeats
 * the module call and null check for an impl passed in directly.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.ui.practice.PracticeUnitWordContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for PracticeUnitWordContract.UnitWordPresenter, a different type from UnitWordContract's
 * presenter despite the shared name, built through DataModule.bindBookDetailPresenter.
 */
public final class ProvidePracticePresenterFactory implements Factory<PracticeUnitWordContract.UnitWordPresenter> {
    private final DataModule module;
    /**
     * Holds the provider, not an impl, so each get() asks it again and receives whatever instance
     * it hands out at that moment.
     */
    private final Provider<PracticeUnitWordContract.UnitWordPresenterImpl> presenterProvider;

    public ProvidePracticePresenterFactory(DataModule module, Provider<PracticeUnitWordContract.UnitWordPresenterImpl> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public PracticeUnitWordContract.UnitWordPresenter get() {
        // The PracticeUnitWordContract impl argument selects its own bindBookDetailPresenter
        // overload, separate from the one used for UnitWordContract's impl. A null result throws
        // NullPointerException.
        return Preconditions.checkNotNull(module.bindBookDetailPresenter(presenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvidePracticePresenterFactory create(DataModule module, Provider<PracticeUnitWordContract.UnitWordPresenterImpl> presenterProvider) {
        return new ProvidePracticePresenterFactory(module, presenterProvider);
    }

    /**
     * Proxies {@link DataModule#bindBookDetailPresenter(PracticeUnitWordContract.UnitWordPresenterImpl)}
     */
    public static PracticeUnitWordContract.UnitWordPresenter providePresenter(DataModule instance, PracticeUnitWordContract.UnitWordPresenterImpl presenter) {
        // No provider lookup happens here, so the caller chooses the impl instance, and the same
        // null check applies.
        return Preconditions.checkNotNull(instance.bindBookDetailPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
