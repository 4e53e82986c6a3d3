/*
 * Supplies a CreateExamPresenter by taking a CreateExamPresenterImpl from the injected provider
 * and passing it through PresenterModule.provideCreateExamPresenter. A null result is refused. The
 * get method serves the Provider route, create builds the factory from a module instance, and the
 * static proxy runs the same module call on an Impl already in hand.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.ui.teacher.CreateExamContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideCreateExamPresenterFactory implements Factory {
  private final PresenterModule module;

  /**
   * This provider is queried on each getPresenter call, so how long an Impl lives depends on how
   * this provider is scoped.
   */
  private final Provider<CreateExamContract.CreateExamPresenterImpl> providerProvider;

  public PresenterModule_ProvideCreateExamPresenterFactory(PresenterModule module,
      Provider<CreateExamContract.CreateExamPresenterImpl> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public Object get() {
    return getPresenter();
  }

  /**
   * A null from the module method throws NullPointerException with the message shown instead of
   * reaching the caller.
   */
  public CreateExamContract.CreateExamPresenter getPresenter() {
    return Preconditions.checkNotNull(module.provideCreateExamPresenter(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PresenterModule_ProvideCreateExamPresenterFactory create(PresenterModule module, Provider<CreateExamContract.CreateExamPresenterImpl> providerProvider) {
    return new PresenterModule_ProvideCreateExamPresenterFactory(module, providerProvider);
  }

  /** Proxies {@link PresenterModule#provideCreateExamPresenter(CreateExamContract.CreateExamPresenterImpl)}. */
  public static CreateExamContract.CreateExamPresenter proxyProvideCreateExamPresenter(PresenterModule instance,
      CreateExamContract.CreateExamPresenterImpl presenter) {
    // Skips the provider and applies the same null check to the presenter argument passed in.
    return Preconditions.checkNotNull(instance.provideCreateExamPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
