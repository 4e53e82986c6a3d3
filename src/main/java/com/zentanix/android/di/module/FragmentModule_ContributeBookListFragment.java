/*
 * Registers BookListFragment with dagger.android: its subcomponent Builder is bound into the
 * support Fragment injector map under the BookListFragment key, so injecting that fragment creates
 * a BookListFragmentSubcomponent.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.book.BookListFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeBookListFragment.BookListFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeBookListFragment {
  private FragmentModule_ContributeBookListFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(BookListFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindBookListFragment(
      BookListFragmentSubcomponent.Builder builder);

  /**
   * No modules are listed, so this subcomponent sees only bindings from its parent graph.
   */
  @Subcomponent
  public interface BookListFragmentSubcomponent extends AndroidInjector<BookListFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BookListFragment> {}
  }
}
