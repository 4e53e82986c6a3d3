/*
 * Registers BookUnitListFragment with dagger.android by binding its subcomponent Builder into the
 * support Fragment injector map under that fragment's class, so injection of a
 * BookUnitListFragment runs through a BookUnitListFragmentSubcomponent.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.book.BookUnitListFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeBookUnitListFragment.BookUnitListFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeBookUnitListFragment {
  private FragmentModule_ContributeBookUnitListFragment() {}

  /**
   * A second binding under the same fragment key would make Dagger reject the map as a duplicate.
   */
  @Binds
  @IntoMap
  @FragmentKey(BookUnitListFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindBookUnitListFragment(
      BookUnitListFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface BookUnitListFragmentSubcomponent extends AndroidInjector<BookUnitListFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BookUnitListFragment> {}
  }
}
