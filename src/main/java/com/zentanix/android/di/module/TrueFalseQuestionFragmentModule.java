/*
 * Binds a member injector for TrueFalseQuestionFragment into the support-fragment injector map, so
 * a dispatching injector can inject it by class using only bindings from the enclosing component.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.question.TrueFalseQuestionFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = TrueFalseQuestionFragmentModule.TrueFalseQuestionFragmentSubcomponent.class)
public abstract class TrueFalseQuestionFragmentModule {

    private TrueFalseQuestionFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(TrueFalseQuestionFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindTrueFalseQuestionFragment(TrueFalseQuestionFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface TrueFalseQuestionFragmentSubcomponent extends AndroidInjector<TrueFalseQuestionFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TrueFalseQuestionFragment> {
        }
    }

}
