/*
 * Fills the one injected field of BaseActivity, its DispatchingAndroidInjector for support
 * fragments, as a Dagger MembersInjector. injectMembers forwards to injectFields, which asks the
 * stored provider for one value per call and passes it to the static injectFragmentInjector.
 */
package com.zentanix.android.ui.common;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public BaseActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    return new BaseActivityMembersInjector(fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectFields(instance);
  }

  public void injectFields(BaseActivity instance) {
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }

  public static void injectFragmentInjector(BaseActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    // Plain field write with no null check. Because it is static, MainActivityMembersInjector can
    // use it to set this base field on a MainActivity instance.
    instance.dispatchingAndroidInjector = fragmentInjector;
  }
}
