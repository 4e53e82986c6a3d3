/*
 * Registers MainActivity with dagger.android: a subcomponent Builder is bound into the map of
 * activity injector factories under the MainActivity key. Injecting a MainActivity then builds a
 * MainActivitySubcomponent that also installs FragmentModule.
 */
package com.zentanix.android.di.module;

import android.app.Activity;

import com.zentanix.android.ui.common.MainActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_ContributeMainActivity.MainActivitySubcomponent.class)
public abstract class ActivityModule_ContributeMainActivity {
  /**
   * The private constructor blocks instances, because the class only carries binding declarations.
   */
  private ActivityModule_ContributeMainActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(MainActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindMainActivity(
      MainActivitySubcomponent.Builder builder);

  /**
   * FragmentModule makes the fragment injectors available inside the MainActivity graph.
   */
  @Subcomponent(modules = FragmentModule.class)
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MainActivity> {}
  }
}
