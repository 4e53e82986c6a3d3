/*
 * Lets dagger-android inject TypeVideoInfoFragment. The builder of the subcomponent below is
 * stored, keyed by that fragment class, in the multibound map the dispatching injector reads.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.textbook.homework.TypeVideoInfoFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = TypeVideoInfoFragmentModule.TypeVideoInfoFragmentSubcomponent.class)
public abstract class TypeVideoInfoFragmentModule {

    private TypeVideoInfoFragmentModule() {
    }

    /**
     * Matching is on the exact runtime class, so a subclass of this fragment would find no factory
     * here.
     */
    @Binds
    @IntoMap
    @FragmentKey(TypeVideoInfoFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindTypeVideoInfoFragment(TypeVideoInfoFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface TypeVideoInfoFragmentSubcomponent extends AndroidInjector<TypeVideoInfoFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TypeVideoInfoFragment> {
        }
    }

}
