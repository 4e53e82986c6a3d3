/*
 * Yields TextbookDirectoryPresenter by passing an implementation from implProvider to
 * PresenterModule.provideTextbookDirectoryPresenter. The instance route get() → createPresenter()
 * resolves the implementation lazily, on every request. The static providePresenter serves callers
 * that already hold an implementation. The static create() pairs a module with a provider. On both
 * conversion paths, a null returned by the module is rejected rather than returned.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.ui.textbook.TextbookDirectoryContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideTextbookDirectoryPresenterFactory implements Factory<TextbookDirectoryContract.TextbookDirectoryPresenter> {
    private final PresenterModule module;

    /**
     * Fetched from only in createPresenter(), so constructing this factory leaves the
     * implementation unbuilt.
     */
    private final Provider<TextbookDirectoryContract.TextbookDirectoryPresenterImpl> implProvider;

    public PresenterModule_ProvideTextbookDirectoryPresenterFactory(
            PresenterModule module, Provider<TextbookDirectoryContract.TextbookDirectoryPresenterImpl> implProvider) {
        this.module = module;


        this.implProvider = implProvider;
    }


    public TextbookDirectoryContract.TextbookDirectoryPresenter createPresenter() {
        // The implementation is obtained first, then converted by the module; a null conversion
        // result throws NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideTextbookDirectoryPresenter(implProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TextbookDirectoryContract.TextbookDirectoryPresenter get() {
        return createPresenter();
    }

    public static PresenterModule_ProvideTextbookDirectoryPresenterFactory create(
            PresenterModule module, Provider<TextbookDirectoryContract.TextbookDirectoryPresenterImpl> implProvider) {
        return new PresenterModule_ProvideTextbookDirectoryPresenterFactory(module, implProvider);
    }

    public static TextbookDirectoryContract.TextbookDirectoryPresenter providePresenter(PresenterModule module, TextbookDirectoryContract.TextbookDirectoryPresenterImpl textbook_directory_presenterImpl) {
        return Preconditions.checkNotNull(
                module.provideTextbookDirectoryPresenter(textbook_directory_presenterImpl),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
