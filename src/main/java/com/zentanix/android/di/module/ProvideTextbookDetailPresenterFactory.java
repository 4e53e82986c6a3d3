/*
 * Provides TextbookContract.TextbookPresenter. Each get() draws a TextbookPresenterImpl from
 * presenterProvider, passes it to DataModule.bindBookDetailPresenter, and throws if the module
 * returns null. create is a static route to the constructor, and providePresenter offers the same
 * call for an impl the caller holds.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.ui.textbook.TextbookContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideTextbookDetailPresenterFactory implements Factory<TextbookContract.TextbookPresenter> {
    private final DataModule module;
    /**
     * Keeping a provider instead of an instance postpones resolving the impl until a presenter is
     * actually requested.
     */
    private final Provider<TextbookContract.TextbookPresenterImpl> presenterProvider;

    public ProvideTextbookDetailPresenterFactory(DataModule module, Provider<TextbookContract.TextbookPresenterImpl> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public TextbookContract.TextbookPresenter get() {
        // The TextbookPresenterImpl argument picks the matching bindBookDetailPresenter overload
        // out of those DataModule is called with. A null result throws NullPointerException with
        // this message.
        return Preconditions.checkNotNull(module.bindBookDetailPresenter(presenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideTextbookDetailPresenterFactory create(DataModule module, Provider<TextbookContract.TextbookPresenterImpl> presenterProvider) {
        return new ProvideTextbookDetailPresenterFactory(module, presenterProvider);
    }

    /**
     * Proxies {@link DataModule#bindBookDetailPresenter(TextbookContract.TextbookPresenterImpl)}
     */
    public static TextbookContract.TextbookPresenter providePresenter(DataModule instance, TextbookContract.TextbookPresenterImpl presenter) {
        // This bypasses presenterProvider entirely, so the caller chooses the impl instance, and
        // the null check still holds.
        return Preconditions.checkNotNull(instance.bindBookDetailPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
