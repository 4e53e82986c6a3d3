/*
 * Creates a UserTestPresenter for injection. Each request takes a UserTestPresenterImpl from the
 * provider and routes it through PresenterModule.provideUserTestPresenter. Dagger's Preconditions
 * then rejects a null return. The create method constructs the factory, and the static proxy runs
 * the module method on a given instance and Impl.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.ui.practice.UserTestContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideUserTestPresenterFactory implements Factory {
  private final PresenterModule module;

  /**
   * Queried once per getPresenter call to obtain the Impl argument.
   */
  private final Provider<UserTestContract.UserTestPresenterImpl> providerProvider;

  public PresenterModule_ProvideUserTestPresenterFactory(PresenterModule module,
      Provider<UserTestContract.UserTestPresenterImpl> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public Object get() {
    return getPresenter();
  }

  /**
   * A null from provideUserTestPresenter throws NullPointerException with the shown message.
   */
  public UserTestContract.UserTestPresenter getPresenter() {
    return Preconditions.checkNotNull(module.provideUserTestPresenter(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PresenterModule_ProvideUserTestPresenterFactory create(PresenterModule module, Provider<UserTestContract.UserTestPresenterImpl> providerProvider) {
    return new PresenterModule_ProvideUserTestPresenterFactory(module, providerProvider);
  }

  /** Proxies {@link PresenterModule#provideUserTestPresenter(UserTestContract.UserTestPresenterImpl)}. */
  public static UserTestContract.UserTestPresenter proxyProvideUserTestPresenter(PresenterModule instance,
      UserTestContract.UserTestPresenterImpl presenter) {
    return Preconditions.checkNotNull(instance.provideUserTestPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
