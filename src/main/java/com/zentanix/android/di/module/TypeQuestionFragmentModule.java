/*
 * Makes TypeQuestionFragment injectable through dagger-android. A child subcomponent is declared
 * here, and its builder is mapped under the fragment class for lookup at injection time.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.textbook.homework.TypeQuestionFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = TypeQuestionFragmentModule.TypeQuestionFragmentSubcomponent.class)
public abstract class TypeQuestionFragmentModule {

    private TypeQuestionFragmentModule() {
    }

    /**
     * A second entry with the same class key anywhere in the same component's graph fails the
     * build as a duplicate map key.
     */
    @Binds
    @IntoMap
    @FragmentKey(TypeQuestionFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindTypeQuestionFragment(TypeQuestionFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface TypeQuestionFragmentSubcomponent extends AndroidInjector<TypeQuestionFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TypeQuestionFragment> {
        }
    }

}
