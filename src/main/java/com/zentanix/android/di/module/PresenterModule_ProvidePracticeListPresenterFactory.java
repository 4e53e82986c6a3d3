/*
 * Turns a PracticeListPresenterImpl into the PracticeListPresenter interface through
 * PresenterModule.providePracticeListPresenter. Instances hold the module and a provider and
 * resolve the implementation on each get(), which runs createPresenter(). The static
 * providePresenter applies the module method directly to an implementation supplied by the caller.
 * Both routes guard against a null result.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.ui.practice.PracticeListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvidePracticeListPresenterFactory implements Factory<PracticeListContract.PracticeListPresenter> {
    private final PresenterModule module;

    /**
     * Asked for an implementation every time createPresenter() runs, so whether the same instance
     * is returned each time depends on how that provider is bound.
     */
    private final Provider<PracticeListContract.PracticeListPresenterImpl> implProvider;

    public PresenterModule_ProvidePracticeListPresenterFactory(
            PresenterModule module, Provider<PracticeListContract.PracticeListPresenterImpl> implProvider) {
        this.module = module;


        this.implProvider = implProvider;
    }


    public PracticeListContract.PracticeListPresenter createPresenter() {
        return Preconditions.checkNotNull(
                module.providePracticeListPresenter(implProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PracticeListContract.PracticeListPresenter get() {
        return createPresenter();
    }

    public static PresenterModule_ProvidePracticeListPresenterFactory create(
            PresenterModule module, Provider<PracticeListContract.PracticeListPresenterImpl> implProvider) {
        return new PresenterModule_ProvidePracticeListPresenterFactory(module, implProvider);
    }

    public static PracticeListContract.PracticeListPresenter providePresenter(PresenterModule module, PracticeListContract.PracticeListPresenterImpl practice_list_presenterImpl) {
        // Same null guard as createPresenter(), but the implementation is passed in rather than
        // fetched from a provider.
        return Preconditions.checkNotNull(
                module.providePracticeListPresenter(practice_list_presenterImpl),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
