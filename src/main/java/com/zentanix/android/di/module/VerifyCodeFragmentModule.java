/*
 * Connects VerifyCodeFragment to dagger-android injection through a child subcomponent whose
 * builder is stored in the fragment injector map under that fragment class.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.user.login.VerifyCodeFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = VerifyCodeFragmentModule.VerifyCodeFragmentSubcomponent.class)
public abstract class VerifyCodeFragmentModule {

    private VerifyCodeFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(VerifyCodeFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindVerifyCodeFragment(VerifyCodeFragmentSubcomponent.Builder builder);

    /**
     * Built anew for every injection, with the fragment as its seed instance and the parent's
     * bindings behind it.
     */
    @Subcomponent
    public interface VerifyCodeFragmentSubcomponent extends AndroidInjector<VerifyCodeFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<VerifyCodeFragment> {
        }
    }

}
