/*
 * Registers BookUnitScenesFragment with dagger.android: its subcomponent Builder is bound under
 * the BookUnitScenesFragment key, so injecting that fragment creates a
 * BookUnitScenesFragmentSubcomponent.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.book.BookUnitScenesFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeBookUnitScenesFragment.BookUnitScenesFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeBookUnitScenesFragment {
  private FragmentModule_ContributeBookUnitScenesFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(BookUnitScenesFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindBookUnitScenesFragment(
      BookUnitScenesFragmentSubcomponent.Builder builder);

  /**
   * Lists no modules, so bindings come only from the parent graph.
   */
  @Subcomponent
  public interface BookUnitScenesFragmentSubcomponent extends AndroidInjector<BookUnitScenesFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BookUnitScenesFragment> {}
  }
}
