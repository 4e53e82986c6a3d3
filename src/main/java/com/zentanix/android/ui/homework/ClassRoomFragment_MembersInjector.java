/*
 * Fills the dependency fields of a ClassRoomFragment that already exists. injectMembers first sets
 * the view-model factory and preferences helper through BaseFragment_MembersInjector, then the
 * fragment's own apiHelper and presenter through this class's static methods. Each injection reads
 * every provider once, so four providers are consulted per fragment.
 */
package com.zentanix.android.ui.homework;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassRoomFragment_MembersInjector implements MembersInjector<ClassRoomFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * Typed to the ClassRoomPresenter interface, so the fragment receives whatever implementation is
   * bound to this provider.
   */
  private final Provider<ClassRoomContract.ClassRoomPresenter> presenterProvider;

  public ClassRoomFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<ClassRoomContract.ClassRoomPresenter> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ClassRoomFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ApiHelper> apiHelperProvider,
      Provider<ClassRoomContract.ClassRoomPresenter> presenterProvider) {
    return new ClassRoomFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ClassRoomFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly with no check, so a null from the provider is stored as is. The
   * field must stay visible within this package for this assignment to compile.
   */
  public static void injectApiHelper(ClassRoomFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectPresenter(ClassRoomFragment instance,
      ClassRoomContract.ClassRoomPresenter presenter) {
    instance.presenter = presenter;
  }
}
