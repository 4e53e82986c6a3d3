/*
 * Fills the injectable fields of a CreateUnitHomeWorkFragment from four providers held since
 * construction. injectMembers first hands the view model factory and preferences helper to
 * BaseFragmentMembersInjector, which sets the fields common to fragments. It then sets the
 * fragment's own exercisePresenter and presenter fields through the static setters below. No
 * provider is read when the injector is created; each value is fetched only when injectMembers
 * runs.
 */
package com.zentanix.android.ui.unit_homework;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.teacher.features.TextbookUnitContract.TextbookUnitPresenterImpl;
import com.zentanix.android.ui.unit_homework.CreateUnitHomeWorkContract.CreateUnitHomeWorkViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The four providers are fixed at construction and never replaced, so one injector can serve any
 * number of fragment instances.
 */
public final class CreateUnitHomeWorkFragmentMembersInjector implements MembersInjector<CreateUnitHomeWorkFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<TextbookUnitPresenterImpl> exercisePresenterProvider;

  /**
   * Supplies the fragment's presenter field; despite the field name, the value is a
   * CreateUnitHomeWorkViewModel.
   */
  private final Provider<CreateUnitHomeWorkViewModel> presenterProvider;

  public CreateUnitHomeWorkFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<TextbookUnitPresenterImpl> exercisePresenterProvider,
      Provider<CreateUnitHomeWorkViewModel> presenterProvider) {
    // Providers are stored as given with no null check; a null provider shows up only later, as a
    // NullPointerException inside injectMembers.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.exercisePresenterProvider = exercisePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CreateUnitHomeWorkFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<TextbookUnitPresenterImpl> exercisePresenterProvider,
      Provider<CreateUnitHomeWorkViewModel> presenterProvider) {
    return new CreateUnitHomeWorkFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, exercisePresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CreateUnitHomeWorkFragment instance) {
    // Statement order decides call order: if any get() throws, fields set by earlier lines stay
    // assigned and later ones keep their previous values.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setExercisePresenter(instance, exercisePresenterProvider.get());
    setPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so exercisePresenter must stay visible to this package; being
   * static, it needs no injector instance.
   */
  public static void setExercisePresenter(CreateUnitHomeWorkFragment instance,
      TextbookUnitPresenterImpl exercisePresenter) {
    instance.exercisePresenter = exercisePresenter;
  }

  public static void setPresenter(CreateUnitHomeWorkFragment instance,
      CreateUnitHomeWorkViewModel presenter) {
    instance.presenter = presenter;
  }
}
