/*
 * Declares Subcomponent2, an AndroidInjector for IntelligentTestPaperFragment, as a child of the
 * component installing this module, and binds its Builder as a Fragment injector factory.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.teacher.IntelligentTestPaperFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = IntelligentTestPaperModule.Subcomponent2.class)
public abstract class IntelligentTestPaperModule {
  @Subcomponent
  public interface Subcomponent2 extends AndroidInjector<IntelligentTestPaperFragment> {
    public abstract class Builder extends AndroidInjector.Builder<IntelligentTestPaperFragment> {}
  }

  @Binds
  @IntoMap
  abstract AndroidInjector.Factory<? extends Fragment> bindFragmentInjectorFactory(Subcomponent2.Builder builder);

  private IntelligentTestPaperModule() {}
}
