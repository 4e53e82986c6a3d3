/*
 * Injects an ExaminationAnalysisContentRecommendCollegeFragment: the two inherited fields through
 * BaseFragmentMembersInjector, then an ApiHelper and AppExecutors through this class's static
 * setters. The four Providers are stored at construction and resolved only inside injectMembers,
 * with get() called once on each per call in declaration order.
 */
package com.zentanix.android.ui.examination_analysis;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExaminationAnalysisContentRecommendCollegeFragmentMembersInjector implements MembersInjector<ExaminationAnalysisContentRecommendCollegeFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  /**
   * Held unresolved like the others; no value is fetched until injectMembers runs.
   */
  private final Provider<AppExecutors> appExecutorsProvider;

  public ExaminationAnalysisContentRecommendCollegeFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {  
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<ExaminationAnalysisContentRecommendCollegeFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider) {  
      // The arguments pass through positionally; each Provider has its own type argument, so a
      // wrong order fails to compile.
      return new ExaminationAnalysisContentRecommendCollegeFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(ExaminationAnalysisContentRecommendCollegeFragment instance) {  
    // The inherited fields are set first, then the API helper and executors; nulls from providers
    // are stored without a check.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
  }

  /**
   * Public static so other code in the package can set this field alone; the direct write needs
   * apiHelper visible from this package.
   */
  public static void setApiHelper(
      ExaminationAnalysisContentRecommendCollegeFragment instance, ApiHelper apiHelper) {  
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(
      ExaminationAnalysisContentRecommendCollegeFragment instance, AppExecutors appExecutors) {  
    // Calling this again simply replaces the fragment's executors.
    instance.appExecutors = appExecutors;
  }
}
