/*
 * Registers WebFragment for dagger-android injection: its subcomponent's builder is contributed
 * under the fragment class to the map of support-fragment injector factories.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.common.WebFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = WebFragmentModule.WebFragmentSubcomponent.class)
public abstract class WebFragmentModule {

    private WebFragmentModule() {
    }

    /**
     * The key must match the runtime class of the WebFragment instance being injected.
     */
    @Binds
    @IntoMap
    @FragmentKey(WebFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindWebFragment(WebFragmentSubcomponent.Builder builder);

    /**
     * Lists no modules, so it injects only from the parent's bindings.
     */
    @Subcomponent
    public interface WebFragmentSubcomponent extends AndroidInjector<WebFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<WebFragment> {
        }
    }

}
