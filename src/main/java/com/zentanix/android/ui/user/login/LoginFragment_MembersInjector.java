/*
 * Fills the injected fields of a LoginFragment from three providers. injectMembers forwards to
 * injectFragment, which sets the view model factory and the preferences helper through the base
 * fragment's static injectors and then assigns loginPresenter. The fragment receives the presenter
 * by its interface type, LoginContract.LoginMvpPresenter, so it gets whatever implementation that
 * provider is bound to.
 */
package com.zentanix.android.ui.user.login;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<LoginContract.LoginMvpPresenter> loginPresenterProvider;

  public LoginFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<LoginContract.LoginMvpPresenter> loginPresenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.loginPresenterProvider = loginPresenterProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<LoginContract.LoginMvpPresenter> loginPresenterProvider) {
    return new LoginFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, loginPresenterProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    injectFragment(instance);
  }

  /**
   * The presenter provider is asked on each injection. If it is backed by
   * LoginContract_LoginPresenterImpl_Factory, every injection creates a fresh presenter, because
   * that factory uses new on each get.
   */
  public void injectFragment(LoginFragment loginFragment) {
    BaseFragment_MembersInjector.injectViewModelFactory(loginFragment, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(loginFragment, preferencesHelperProvider.get());
    loginFragment.loginPresenter = loginPresenterProvider.get();
  }

  /**
   * A static setter, so any LoginMvpPresenter can be placed on the fragment without building an
   * injector or providers.
   */
  public static void setLoginPresenter(LoginFragment loginFragment,
      LoginContract.LoginMvpPresenter loginPresenter) {
    loginFragment.loginPresenter = loginPresenter;
  }
}
