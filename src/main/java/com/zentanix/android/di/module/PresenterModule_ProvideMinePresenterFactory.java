/*
 * Produces the MinePresenter binding by handing an implementation from implProvider to
 * PresenterModule.provideMinePresenter and returning the result. The path get() →
 * createPresenter() resolves the implementation on demand. The static providePresenter skips the
 * provider when the caller already has an implementation.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.ui.user.mine.MineContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideMinePresenterFactory implements Factory<MineContract.MinePresenter> {
    private final PresenterModule module;

    private final Provider<MineContract.MinePresenterImpl> implProvider;

    public PresenterModule_ProvideMinePresenterFactory(
            PresenterModule module, Provider<MineContract.MinePresenterImpl> implProvider) {
        this.module = module;


        this.implProvider = implProvider;
    }


    public MineContract.MinePresenter createPresenter() {
        // A null from provideMinePresenter becomes a NullPointerException carrying the message
        // below.
        return Preconditions.checkNotNull(
                module.provideMinePresenter(implProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MineContract.MinePresenter get() {
        return createPresenter();
    }

    /**
     * Equivalent to calling the constructor and checks neither argument, so a null module or
     * provider fails only on the first get().
     */
    public static PresenterModule_ProvideMinePresenterFactory create(
            PresenterModule module, Provider<MineContract.MinePresenterImpl> implProvider) {
        return new PresenterModule_ProvideMinePresenterFactory(module, implProvider);
    }

    public static MineContract.MinePresenter providePresenter(PresenterModule module, MineContract.MinePresenterImpl minePresenterImpl) {
        return Preconditions.checkNotNull(
                module.provideMinePresenter(minePresenterImpl),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
