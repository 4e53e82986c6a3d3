/*
 * Declares Subcomponent2, an AndroidInjector for KnowledgeQuestionFragment, as a child of the
 * installing component, and exposes its Builder as a Fragment injector factory.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.entrance.KnowledgeQuestionFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = KnowledgeQuestionModule.Subcomponent2.class)
public abstract class KnowledgeQuestionModule {
  @Subcomponent
  public interface Subcomponent2 extends AndroidInjector<KnowledgeQuestionFragment> {
    public abstract class Builder extends AndroidInjector.Builder<KnowledgeQuestionFragment> {}
  }

  @Binds
  @IntoMap
  abstract AndroidInjector.Factory<? extends Fragment> bindFragmentInjectorFactory(Subcomponent2.Builder builder);

  private KnowledgeQuestionModule() {}
}
