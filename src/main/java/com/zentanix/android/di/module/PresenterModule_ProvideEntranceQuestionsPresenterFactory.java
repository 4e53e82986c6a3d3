/*
 * Builds an EntranceQuestionsPresenter for Dagger. Each request fetches an
 * EntranceQuestionsPresenterImpl from the provider, passes it to
 * PresenterModule.provideEntranceQuestionsPresenter, and rejects a null result. Construction goes
 * through create with the module and provider. The static proxy covers callers that already hold
 * both the module and an Impl.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.ui.entrance.EntranceQuestionsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideEntranceQuestionsPresenterFactory implements Factory {
  /**
   * This module instance owns the provide method and is used on every call. It must be the module
   * configured for the component.
   */
  private final PresenterModule module;

  private final Provider<EntranceQuestionsContract.EntranceQuestionsPresenterImpl> providerProvider;

  /**
   * Stores both references without calling either. Work happens only when get or getPresenter
   * runs.
   */
  public PresenterModule_ProvideEntranceQuestionsPresenterFactory(PresenterModule module,
      Provider<EntranceQuestionsContract.EntranceQuestionsPresenterImpl> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public Object get() {
    return getPresenter();
  }

  /**
   * Each call asks the provider for an Impl, then returns the module's result, or throws
   * NullPointerException if that result is null.
   */
  public EntranceQuestionsContract.EntranceQuestionsPresenter getPresenter() {
    return Preconditions.checkNotNull(module.provideEntranceQuestionsPresenter(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PresenterModule_ProvideEntranceQuestionsPresenterFactory create(PresenterModule module, Provider<EntranceQuestionsContract.EntranceQuestionsPresenterImpl> providerProvider) {
    return new PresenterModule_ProvideEntranceQuestionsPresenterFactory(module, providerProvider);
  }

  /** Proxies {@link PresenterModule#provideEntranceQuestionsPresenter(EntranceQuestionsContract.EntranceQuestionsPresenterImpl)}. */
  public static EntranceQuestionsContract.EntranceQuestionsPresenter proxyProvideEntranceQuestionsPresenter(PresenterModule instance,
      EntranceQuestionsContract.EntranceQuestionsPresenterImpl presenter) {
    return Preconditions.checkNotNull(instance.provideEntranceQuestionsPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
