/*
 * Declares Subcomponent2, which injects a LoginFragment, as a child of the installing component,
 * and binds its Builder as a Fragment injector factory.
 */
package com.zentanix.android.di.module;

import android.support.v4.app.Fragment;

import com.zentanix.android.ui.user.login.LoginFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = LoginModule.Subcomponent2.class)
public abstract class LoginModule {
  @Subcomponent
  public interface Subcomponent2 extends AndroidInjector<LoginFragment> {
    public abstract class Builder extends AndroidInjector.Builder<LoginFragment> {}
  }

  @Binds
  @IntoMap
  abstract AndroidInjector.Factory<? extends Fragment> bindFragmentInjectorFactory(Subcomponent2.Builder builder);

  private LoginModule() {}
}
