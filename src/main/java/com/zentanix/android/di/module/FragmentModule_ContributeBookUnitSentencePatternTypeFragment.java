/*
 * Registers BookUnitSentencePatternTypeFragment with dagger.android: the Builder of its
 * subcomponent is the map value for that fragment class, so injecting the fragment builds a
 * BookUnitSentencePatternTypeFragmentSubcomponent.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.book.BookUnitSentencePatternTypeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeBookUnitSentencePatternTypeFragment.BookUnitSentencePatternTypeFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeBookUnitSentencePatternTypeFragment {
  private FragmentModule_ContributeBookUnitSentencePatternTypeFragment() {}

  /**
   * The key differs from the plain sentence pattern fragment's key, so both entries can sit in the
   * same injector map.
   */
  @Binds
  @IntoMap
  @FragmentKey(BookUnitSentencePatternTypeFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindBookUnitSentencePatternTypeFragment(
      BookUnitSentencePatternTypeFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface BookUnitSentencePatternTypeFragmentSubcomponent extends AndroidInjector<BookUnitSentencePatternTypeFragment> {
    /**
     * The Builder receives the fragment instance and builds the subcomponent that injects it.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BookUnitSentencePatternTypeFragment> {}
  }
}
