/*
 * Declares Subcomponent2, which injects a KnowledgeQuestionResultFragment, as a child of the
 * installing component, and binds its Builder as a Fragment injector factory.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.entrance.KnowledgeQuestionResultFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = KnowledgeQuestionResultModule.Subcomponent2.class)
public abstract class KnowledgeQuestionResultModule {
  @Subcomponent
  public interface Subcomponent2 extends AndroidInjector<KnowledgeQuestionResultFragment> {
    public abstract class Builder extends AndroidInjector.Builder<KnowledgeQuestionResultFragment> {}
  }

  @Binds
  @IntoMap
  abstract AndroidInjector.Factory<? extends Fragment> bindFragmentInjectorFactory(Subcomponent2.Builder builder);

  private KnowledgeQuestionResultModule() {}
}
