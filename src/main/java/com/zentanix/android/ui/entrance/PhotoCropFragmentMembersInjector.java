/*
 * Injects a PhotoCropFragment from three providers. The view-model factory and PreferencesHelper
 * are set through the shared setters in BaseFragmentMembersInjector, then the ApiHelper through
 * injectApiHelper, one provider call each per injection.
 */
package com.zentanix.android.ui.entrance;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoCropFragmentMembersInjector implements MembersInjector<PhotoCropFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * Stores providers only; no ApiHelper or helper exists until injectMembers asks for one.
   */
  public PhotoCropFragmentMembersInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<PhotoCropFragment> create(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider) {
    return new PhotoCropFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(PhotoCropFragment instance) {
    BaseFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    // The ApiHelper comes last. If its provider throws, the two base fields have already been
    // written.
    injectApiHelper(instance, apiHelperProvider.get());
  }

  /**
   * Assigns the helper straight to the fragment field; it can be called alone, and null is stored
   * as it is.
   */
  public static void injectApiHelper(PhotoCropFragment instance, ApiHelper apiHelper) {
    instance.apiHelper = apiHelper;
  }
}
