/*
 * Hands out a TeacherExamPresenter. Each request asks the provider for a TeacherExamPresenterImpl,
 * then PresenterModule.provideTeacherExamPresenter turns it into the presenter type, and a null
 * result is turned into an exception. The create method is the factory's construction path, and
 * the static proxy repeats the module call for a caller-supplied Impl.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.ui.teacher.TeacherExamContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideTeacherExamPresenterFactory implements Factory {
  private final PresenterModule module;

  /**
   * Source of the Impl argument. Every getPresenter call reads from it again.
   */
  private final Provider<TeacherExamContract.TeacherExamPresenterImpl> providerProvider;

  public PresenterModule_ProvideTeacherExamPresenterFactory(PresenterModule module,
      Provider<TeacherExamContract.TeacherExamPresenterImpl> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public Object get() {
    return getPresenter();
  }

  /**
   * Fetches a new Impl from the provider before each module call. Whether the same object returns
   * depends on the provider's scope.
   */
  public TeacherExamContract.TeacherExamPresenter getPresenter() {
    return Preconditions.checkNotNull(module.provideTeacherExamPresenter(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PresenterModule_ProvideTeacherExamPresenterFactory create(PresenterModule module, Provider<TeacherExamContract.TeacherExamPresenterImpl> providerProvider) {
    return new PresenterModule_ProvideTeacherExamPresenterFactory(module, providerProvider);
  }

  /** Proxies {@link PresenterModule#provideTeacherExamPresenter(TeacherExamContract.TeacherExamPresenterImpl)}. */
  public static TeacherExamContract.TeacherExamPresenter proxyProvideTeacherExamPresenter(PresenterModule instance,
      TeacherExamContract.TeacherExamPresenterImpl presenter) {
    // The same non-null rule as getPresenter applies, but the presenter comes from the argument,
    // not the provider.
    return Preconditions.checkNotNull(instance.provideTeacherExamPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
