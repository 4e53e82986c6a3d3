/*
 * Registers BookUnitWordListFragment with dagger.android: its subcomponent Builder is bound into
 * the support Fragment injector map under that fragment's class, so injecting it creates a
 * BookUnitWordListFragmentSubcomponent.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.textbook.BookUnitWordListFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeBookUnitWordFragment.BookUnitWordListFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeBookUnitWordFragment {
  private FragmentModule_ContributeBookUnitWordFragment() {}

  /**
   * The map key is BookUnitWordListFragment, so this entry serves that class and no other
   * fragment.
   */
  @Binds
  @IntoMap
  @FragmentKey(BookUnitWordListFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindBookUnitWordListFragment(
      BookUnitWordListFragmentSubcomponent.Builder builder);

  /**
   * With no modules of its own, this subcomponent draws every binding from the enclosing graph.
   */
  @Subcomponent
  public interface BookUnitWordListFragmentSubcomponent extends AndroidInjector<BookUnitWordListFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BookUnitWordListFragment> {}
  }
}
