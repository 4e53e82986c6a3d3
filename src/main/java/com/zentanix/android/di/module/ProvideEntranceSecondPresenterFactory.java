/*
 * Builds WordAndSentenceContract.WordAndSentencePresenter from a WordAndSentencePresenterImpl.
 * get() draws the impl from presenterProvider and passes it to the bindBookDetailPresenter
 * overload for that type, then checks the result for null. create and the static providePresenter
 * are two entry points onto the same construction.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.ui.entrance.WordAndSentenceContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideEntranceSecondPresenterFactory implements Factory<WordAndSentenceContract.WordAndSentencePresenter> {
    private final DataModule module;
    /**
     * The provider is read on every get(), not once, so whether calls share one impl depends only
     * on what this provider returns.
     */
    private final Provider<WordAndSentenceContract.WordAndSentencePresenterImpl> presenterProvider;

    public ProvideEntranceSecondPresenterFactory(DataModule module, Provider<WordAndSentenceContract.WordAndSentencePresenterImpl> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public WordAndSentenceContract.WordAndSentencePresenter get() {
        // The argument's static type picks the DataModule overload, so passing a different impl
        // type would select a different method. A null result throws NullPointerException with
        // this message.
        return Preconditions.checkNotNull(module.bindBookDetailPresenter(presenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideEntranceSecondPresenterFactory create(DataModule module, Provider<WordAndSentenceContract.WordAndSentencePresenterImpl> presenterProvider) {
        return new ProvideEntranceSecondPresenterFactory(module, presenterProvider);
    }

    /**
     * Proxies {@link DataModule#bindBookDetailPresenter(WordAndSentenceContract.WordAndSentencePresenterImpl)}
     */
    public static WordAndSentenceContract.WordAndSentencePresenter providePresenter(DataModule instance, WordAndSentenceContract.WordAndSentencePresenterImpl presenter) {
        // This performs the same conversion as get() on a presenter the caller already has,
        // without touching any provider.
        return Preconditions.checkNotNull(instance.bindBookDetailPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
