/*
 * Produces an EntranceExaminationPresenter on request. It pulls an
 * EntranceExaminationPresenterImpl from its provider, hands it to
 * PresenterModule.provideEntranceExaminationPresenter, and checks that the result is non-null. The
 * create method wires the module and provider once. The static proxy performs the module call when
 * the caller already holds an Impl.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.ui.entrance.EntranceExaminationContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get returns Object. Code that needs the typed presenter
 * calls getPresenter instead.
 */
public final class PresenterModule_ProvideEntranceExaminationPresenterFactory implements Factory {
  private final PresenterModule module;

  /**
   * This provider supplies the Impl argument. A fresh get is made for every presenter request,
   * never cached here.
   */
  private final Provider<EntranceExaminationContract.EntranceExaminationPresenterImpl> providerProvider;

  public PresenterModule_ProvideEntranceExaminationPresenterFactory(PresenterModule module,
      Provider<EntranceExaminationContract.EntranceExaminationPresenterImpl> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public Object get() {
    return getPresenter();
  }

  /**
   * Returns whatever the module method returns for the Impl just fetched. A null result throws
   * NullPointerException.
   */
  public EntranceExaminationContract.EntranceExaminationPresenter getPresenter() {
    return Preconditions.checkNotNull(module.provideEntranceExaminationPresenter(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PresenterModule_ProvideEntranceExaminationPresenterFactory create(PresenterModule module, Provider<EntranceExaminationContract.EntranceExaminationPresenterImpl> providerProvider) {
    return new PresenterModule_ProvideEntranceExaminationPresenterFactory(module, providerProvider);
  }

  /** Proxies {@link PresenterModule#provideEntranceExaminationPresenter(EntranceExaminationContract.EntranceExaminationPresenterImpl)}. */
  public static EntranceExaminationContract.EntranceExaminationPresenter proxyProvideEntranceExaminationPresenter(PresenterModule instance,
      EntranceExaminationContract.EntranceExaminationPresenterImpl presenter) {
    return Preconditions.checkNotNull(instance.provideEntranceExaminationPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
