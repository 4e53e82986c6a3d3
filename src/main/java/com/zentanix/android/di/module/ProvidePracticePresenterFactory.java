package com.zentanix.android.di.module;

import com.zentanix.android.ui.practice.PracticeContract2;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for PracticeContract2.UnitWordPresenter, a different type from UnitWordContract's
 * presenter despite the shared name, built through DataModule.bindBookDetailPresenter.
 */
public final class ProvidePracticePresenterFactory implements Factory<PracticeContract2.UnitWordPresenter> {
    private final DataModule module;
    private final Provider<PracticeContract2.UnitWordPresenterImpl> presenterProvider;

    public ProvidePracticePresenterFactory(DataModule module, Provider<PracticeContract2.UnitWordPresenterImpl> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public PracticeContract2.UnitWordPresenter get() {
        // The impl is obtained per call from its provider; a null module result throws
        // NullPointerException instead of being injected.
        return Preconditions.checkNotNull(module.bindBookDetailPresenter(presenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvidePracticePresenterFactory create(DataModule module, Provider<PracticeContract2.UnitWordPresenterImpl> presenterProvider) {
        return new ProvidePracticePresenterFactory(module, presenterProvider);
    }

    /**
     * Proxies {@link DataModule#bindBookDetailPresenter(PracticeContract2.UnitWordPresenterImpl)}
     */
    public static PracticeContract2.UnitWordPresenter providePresenter(DataModule instance, PracticeContract2.UnitWordPresenterImpl presenter) {
        // Static path taking the arguments directly; it applies the same null rule.
        return Preconditions.checkNotNull(instance.bindBookDetailPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
