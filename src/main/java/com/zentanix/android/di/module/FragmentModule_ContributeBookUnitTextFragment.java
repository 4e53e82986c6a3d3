/*
 * Registers BookUnitTextFragment with dagger.android: its subcomponent Builder is bound under the
 * BookUnitTextFragment key, so injecting that fragment goes through a
 * BookUnitTextFragmentSubcomponent.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.book.BookUnitTextFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeBookUnitTextFragment.BookUnitTextFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeBookUnitTextFragment {
  private FragmentModule_ContributeBookUnitTextFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(BookUnitTextFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindBookUnitTextFragment(
      BookUnitTextFragmentSubcomponent.Builder builder);

  /**
   * No modules are listed, so bindings come only from the parent graph.
   */
  @Subcomponent
  public interface BookUnitTextFragmentSubcomponent extends AndroidInjector<BookUnitTextFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BookUnitTextFragment> {}
  }
}
