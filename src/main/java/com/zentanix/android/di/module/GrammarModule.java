/*
 * Registers a child injector for GrammarFragment: Subcomponent2 is declared here and its Builder
 * is bound into a map of Fragment injector factories under GrammarFragment.class.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.entrance.GrammarFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = GrammarModule.Subcomponent2.class)
public abstract class GrammarModule {
  @Subcomponent
  public interface Subcomponent2 extends AndroidInjector<GrammarFragment> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<GrammarFragment> {}
  }

  @Binds
  @IntoMap
  @FragmentKey(GrammarFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindFragmentInjectorFactory(Subcomponent2.Builder builder);

  /**
   * Dagger reads only the abstract binding, so no instance or outside subclass is needed.
   */
  private GrammarModule() {}
}
