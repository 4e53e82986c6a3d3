/*
 * Registers BookUnitMicroLessonFragment with dagger.android: the Builder of its subcomponent
 * becomes the map entry for that fragment class, and injecting the fragment builds a
 * BookUnitMicroLessonFragmentSubcomponent.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.book.BookUnitMicroLessonFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeBookUnitMicroLessonFragment.BookUnitMicroLessonFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeBookUnitMicroLessonFragment {
  private FragmentModule_ContributeBookUnitMicroLessonFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(BookUnitMicroLessonFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindBookUnitMicroLessonFragment(
      BookUnitMicroLessonFragmentSubcomponent.Builder builder);

  /**
   * With no modules of its own, the fragment's members are injected from the enclosing graph's
   * bindings only.
   */
  @Subcomponent
  public interface BookUnitMicroLessonFragmentSubcomponent extends AndroidInjector<BookUnitMicroLessonFragment> {
    /**
     * The Builder takes the fragment instance and builds the subcomponent that injects it.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BookUnitMicroLessonFragment> {}
  }
}
