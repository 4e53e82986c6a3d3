/*
 * Implements the app's Dagger component, with an inner main-activity subcomponent that builds a
 * fragment DispatchingAndroidInjector from a map of fragment injector factories.
 */
package com.zentanix.android.di.component;

import android.support.v4.app.Fragment;

import com.zentanix.android.di.module.CloudPicFragmentModule;
import com.zentanix.android.di.module.MainActivityModule;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import javax.inject.Provider;

public final class AppComponentImpl implements AppComponent {

  private final class FragmentSubcomponents implements MainActivityModule.MainActivitySubcomponent {
    /**
     * Provider of builders for CloudPicFragmentSubcomponent, the fragment-level subcomponent
     * nested under this activity subcomponent.
     */
    private Provider<CloudPicFragmentModule.CloudPicFragmentSubcomponent.Builder> cloudPicFragmentSubcomponentBuilderProvider;

    // Dispatches fragment injection to the subcomponent factories in the map.
    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      // Each call rebuilds the map and wraps it in a fresh injector instance.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(buildFragmentInjectorMap());
    }
  }
}
