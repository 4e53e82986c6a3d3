/*
 * Gives an IntroActivity the fragment injector it inherits from BaseActivity and its own
 * preferences helper. injectMembers draws one value from each of the two providers. It hands the
 * inherited field to BaseActivity_MembersInjector's static setter before setting the preferences
 * helper here, so both levels of the class hierarchy are filled in one call.
 */
package com.zentanix.android.ui.common;

import android.support.v4.app.Fragment;

import com.zentanix.android.data.prefs.PreferencesHelper;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class IntroActivity_MembersInjector implements MembersInjector<IntroActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public IntroActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<IntroActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new IntroActivity_MembersInjector(
        dispatchingAndroidInjectorProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(IntroActivity instance) {
    // Passing an IntroActivity here relies on it extending BaseActivity; without this call the
    // dispatching injector field would be left untouched.
    BaseActivity_MembersInjector.injectDispatchingAndroidInjector(
        instance, dispatchingAndroidInjectorProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectPreferencesHelper(IntroActivity instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
