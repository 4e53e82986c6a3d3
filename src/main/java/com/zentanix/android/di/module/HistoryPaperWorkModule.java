/*
 * Registers a child injector for HistoryPaperWorkFragment: Subcomponent2 is declared as a child of
 * the installing component, and its Builder is bound into a map of Fragment injector factories
 * keyed by HistoryPaperWorkFragment.class.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.teacher.HistoryPaperWorkFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = HistoryPaperWorkModule.Subcomponent2.class)
public abstract class HistoryPaperWorkModule {
  @Subcomponent
  public interface Subcomponent2 extends AndroidInjector<HistoryPaperWorkFragment> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<HistoryPaperWorkFragment> {}
  }

  /**
   * A second binding with the same FragmentKey in the same map would clash, so each fragment class
   * gets one factory.
   */
  @Binds
  @IntoMap
  @FragmentKey(HistoryPaperWorkFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindFragmentInjectorFactory(Subcomponent2.Builder builder);

  private HistoryPaperWorkModule() {}
}
