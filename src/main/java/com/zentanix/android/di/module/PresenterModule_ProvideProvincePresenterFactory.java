/*
 * Exposes the province presenter by routing an implementation from implProvider through
 * PresenterModule.provideProvincePresenter. A request through get() goes to createPresenter(),
 * which pulls the implementation at that moment. The static providePresenter converts an
 * implementation the caller already has. A null result from the module is turned into an exception
 * on either path.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.ui.user.ProvinceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideProvincePresenterFactory implements Factory<ProvinceContract.ProvincePresenter> {
    private final PresenterModule module;

    private final Provider<ProvinceContract.ProvincePresenterImpl> implProvider;

    public PresenterModule_ProvideProvincePresenterFactory(
            PresenterModule module, Provider<ProvinceContract.ProvincePresenterImpl> implProvider) {
        this.module = module;


        this.implProvider = implProvider;
    }


    public ProvinceContract.ProvincePresenter createPresenter() {
        // implProvider.get() runs before the module method, so any failure in building the
        // implementation surfaces here rather than at construction.
        return Preconditions.checkNotNull(
                module.provideProvincePresenter(implProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ProvinceContract.ProvincePresenter get() {
        return createPresenter();
    }

    public static PresenterModule_ProvideProvincePresenterFactory create(
            PresenterModule module, Provider<ProvinceContract.ProvincePresenterImpl> implProvider) {
        return new PresenterModule_ProvideProvincePresenterFactory(module, implProvider);
    }

    public static ProvinceContract.ProvincePresenter providePresenter(PresenterModule module, ProvinceContract.ProvincePresenterImpl provincePresenterImpl) {
        // Throws NullPointerException with the message below if provideProvincePresenter returns
        // null for the given implementation.
        return Preconditions.checkNotNull(
                module.provideProvincePresenter(provincePresenterImpl),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
