/*
 * Builds MeetController.MeetPresenter objects for Dagger. When get() is called, the Context,
 * ViewModelProvider.Factory and AppExecutors providers are each queried and the results are passed
 * to the presenter's constructor.
 */
package com.zentanix.android.ui.mmcu;

import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;

import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassDetailStoreFactoryProvider implements Factory<MeetController.MeetPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public ClassDetailStoreFactoryProvider(Provider<Context> contextProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  /**
   * Stores the providers without calling them, so building this factory resolves nothing.
   */
  public static ClassDetailStoreFactoryProvider create(Provider<Context> contextProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new ClassDetailStoreFactoryProvider(contextProvider, viewModelFactoryProvider, appExecutorsProvider);
  }

  @Override
  public MeetController.MeetPresenter get() {
    return provideViewModelFactory();
  }

  /**
   * Creates a new presenter with new on each call and keeps no copy. Two get() calls therefore
   * give two distinct presenters, unless a scope above this factory reuses one.
   */
  public MeetController.MeetPresenter provideViewModelFactory() {
    return new MeetController.MeetPresenter(contextProvider.get(), viewModelFactoryProvider.get(), appExecutorsProvider.get());
  }
}
