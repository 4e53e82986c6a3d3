/*
 * Injects an ExaminationAnalysisContentFragment with the same five dependencies as the college
 * content injector: the two inherited fields, an ApiHelper, AppExecutors and an ExamPresenter.
 * Providers are stored unresolved and read in injectMembers, once each per call. The inherited
 * fields go through BaseFragmentMembersInjector; the other three are written straight into the
 * fragment by this class's static setters.
 */
package com.zentanix.android.ui.examination_analysis;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.entrance.ExamContract.ExamPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExaminationAnalysisContentFragmentMembersInjector implements MembersInjector<ExaminationAnalysisContentFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * Despite its name, this provider supplies the ExamPresenter stored in the fragment's presenter
   * field.
   */
  private final Provider<ExamPresenter> collegeRepositoryProvider;

  public ExaminationAnalysisContentFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider, Provider<ExamPresenter> collegeRepositoryProvider) {  
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.collegeRepositoryProvider = collegeRepositoryProvider;
  }

  public static MembersInjector<ExaminationAnalysisContentFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider, Provider<ExamPresenter> collegeRepositoryProvider) {  
      // The arguments pass through positionally, and the distinct Provider types make a swapped
      // call a compile error.
      return new ExaminationAnalysisContentFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider, collegeRepositoryProvider);
  }

  @Override
  public void injectMembers(ExaminationAnalysisContentFragment instance) {  
    // The inherited fields are set before the fragment's own three, and no provided value is
    // checked for null.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
    setCollegeRepository(instance, collegeRepositoryProvider.get());
  }

  /**
   * Public static so the single field can be set without the rest of the injection.
   */
  public static void setApiHelper(
      ExaminationAnalysisContentFragment instance, ApiHelper apiHelper) {  
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(
      ExaminationAnalysisContentFragment instance, AppExecutors appExecutors) {  
    instance.appExecutors = appExecutors;
  }

  /**
   * The ExamPresenter goes into the field named presenter, so this direct write requires that
   * field to be visible from this package.
   */
  public static void setCollegeRepository(
      ExaminationAnalysisContentFragment instance, ExamPresenter collegeRepository) {  
    instance.presenter = collegeRepository;
  }
}
