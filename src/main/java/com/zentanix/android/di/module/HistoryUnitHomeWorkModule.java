/*
 * Registers a child injector for HistoryUnitHomeWorkFragment: Subcomponent2 is declared as a child
 * of the installing component, and its Builder is bound into a map of Fragment injector factories
 * keyed by HistoryUnitHomeWorkFragment.class.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.unit_homework.HistoryUnitHomeWorkFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = HistoryUnitHomeWorkModule.Subcomponent2.class)
public abstract class HistoryUnitHomeWorkModule {
  @Subcomponent
  public interface Subcomponent2 extends AndroidInjector<HistoryUnitHomeWorkFragment> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<HistoryUnitHomeWorkFragment> {}
  }

  @Binds
  @IntoMap
  @FragmentKey(HistoryUnitHomeWorkFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindFragmentInjectorFactory(Subcomponent2.Builder builder);

  private HistoryUnitHomeWorkModule() {}
}
