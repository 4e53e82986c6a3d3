/*
 * Injects an ExaminationAnalysisContentCollegeFragment with its two inherited fields plus an
 * ApiHelper, AppExecutors and ExamPresenter. Five Providers are stored at construction and none is
 * resolved until injectMembers. That method fills the inherited fields through
 * BaseFragmentMembersInjector, then calls this class's three static setters, each of which writes
 * one fragment field directly.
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

public final class ExaminationAnalysisContentCollegeFragmentMembersInjector implements MembersInjector<ExaminationAnalysisContentCollegeFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * Named for a college repository, this provider supplies the ExamPresenter that ends up in the
   * fragment's presenter field.
   */
  private final Provider<ExamPresenter> collegeRepositoryProvider;

  public ExaminationAnalysisContentCollegeFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider, Provider<ExamPresenter> collegeRepositoryProvider) {  
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.collegeRepositoryProvider = collegeRepositoryProvider;
  }

  public static MembersInjector<ExaminationAnalysisContentCollegeFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ApiHelper> apiHelperProvider, Provider<AppExecutors> appExecutorsProvider, Provider<ExamPresenter> collegeRepositoryProvider) {  
      // The arguments pass through positionally; because every Provider type differs, a misordered
      // call does not compile.
      return new ExaminationAnalysisContentCollegeFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, apiHelperProvider, appExecutorsProvider, collegeRepositoryProvider);
  }

  @Override
  public void injectMembers(ExaminationAnalysisContentCollegeFragment instance) {  
    // The inherited fields are set first, then the API helper, executors and presenter; whatever
    // each provider returns, null included, is stored.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setApiHelper(instance, apiHelperProvider.get());
    setAppExecutors(instance, appExecutorsProvider.get());
    setCollegeRepository(instance, collegeRepositoryProvider.get());
  }

  /**
   * Public static so other code in this package can set one field without running full injection.
   */
  public static void setApiHelper(
      ExaminationAnalysisContentCollegeFragment instance, ApiHelper apiHelper) {  
    instance.apiHelper = apiHelper;
  }

  public static void setAppExecutors(
      ExaminationAnalysisContentCollegeFragment instance, AppExecutors appExecutors) {  
    // Calling this again replaces the fragment's executors with the new object.
    instance.appExecutors = appExecutors;
  }

  /**
   * The ExamPresenter is assigned to the field named presenter, which must be visible from this
   * package.
   */
  public static void setCollegeRepository(
      ExaminationAnalysisContentCollegeFragment instance, ExamPresenter collegeRepository) {  
    instance.presenter = collegeRepository;
  }
}
