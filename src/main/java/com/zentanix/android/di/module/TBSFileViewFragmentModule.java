package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.common.TBSFileViewFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = TBSFileViewFragmentModule.TBSFileViewFragmentSubcomponent.class)
public abstract class TBSFileViewFragmentModule {

    private TBSFileViewFragmentModule() {}

    /**
     * Only TBSFileViewFragment is injected by this subcomponent, so other fragments need their own
     * module.
     */
    @Subcomponent
    public interface TBSFileViewFragmentSubcomponent extends AndroidInjector<TBSFileViewFragment> {
        /**
         * The binding below uses this as the injector factory for that fragment.
         */
        abstract class Builder extends AndroidInjector.Builder<TBSFileViewFragment> {}
    }

    /**
     * This tells Dagger that {@link TBSFileViewFragment} uses the
     * {@link TBSFileViewFragmentSubcomponent} to inject the fragment
     */
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment>
    bindTBSFileViewFragment(TBSFileViewFragmentSubcomponent.Builder builder);
}
