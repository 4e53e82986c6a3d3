/*
 * Lets Dagger inject CreateHomeWorkFileFragment through its own subcomponent, whose builder is
 * registered in the fragment injector map by the binding below.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.teacher.CreateHomeWorkFileFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = FragmentModule_ContributeCreateHomeWorkFileFragment.CreateHomeWorkFileFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeCreateHomeWorkFileFragment {
  /**
   * The module only carries abstract declarations for Dagger, so the constructor is private and
   * the class is never instantiated.
   */
  private FragmentModule_ContributeCreateHomeWorkFileFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(CreateHomeWorkFileFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindCreateHomeWorkFileFragment(CreateHomeWorkFileFragmentSubcomponent.Builder builder);

  /**
   * The subcomponent lists no modules of its own, so the fragment sees only bindings inherited
   * from the parent component.
   */
  @Subcomponent
  public interface CreateHomeWorkFileFragmentSubcomponent extends AndroidInjector<CreateHomeWorkFileFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CreateHomeWorkFileFragment> {
    }
  }
}
