/*
 * Builds and holds the app-wide dependency graph. One provider chain runs from the Application
 * through preferences, an HTTP header interceptor, the OkHttp client and the API service to
 * ApiHelper. A parallel branch runs from the Application through the database to DbHelper.
 * initialize wires every field once, in dependency order, inside the private constructor, so the
 * component is complete as soon as the builder returns it. Long-lived services are wrapped in
 * DoubleCheck so their consumers share one instance, and the view-model factories are gathered
 * into a class-keyed map behind a single ViewModelFactory. The create/provide method pairs build a
 * fresh presenter from the shared services, and inject hands ZentaNixApp an activity injector that
 * knows only MainActivity.
 */
package com.zentanix.android.di.component;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import com.zentanix.android.ZentaNixApp;
import com.zentanix.android.ZentaNixApp_MembersInjector;
import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.api.AppApiHelper;
import com.zentanix.android.data.api.AppApiHelper_Factory;
import com.zentanix.android.data.api.common.HeaderInterceptor;
import com.zentanix.android.data.api.common.HeaderInterceptor_Factory;
import com.zentanix.android.data.api.service.ApiService;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.common.AppExecutors_Factory;
import com.zentanix.android.data.db.AppDbHelper;
import com.zentanix.android.data.db.AppDbHelper_Factory;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.AppPreferencesHelper;
import com.zentanix.android.data.prefs.AppPreferencesHelper_Factory;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.di.module.ApiHelperFactory;
import com.zentanix.android.di.module.AnswerSubmitPresenterFactory;
import com.zentanix.android.di.module.AppModule;
import com.zentanix.android.di.module.ArticleBookPresenterFactory;
import com.zentanix.android.di.module.BookDetailFactory;
import com.zentanix.android.di.module.BookFeatureFactory;
import com.zentanix.android.di.module.BookReaderFactory;
import com.zentanix.android.di.module.BookSearchFactory;
import com.zentanix.android.di.module.ClassListPresenterFactory;
import com.zentanix.android.di.module.ClassSyncPresenterFactory;
import com.zentanix.android.di.module.ContextProviderFactory;
import com.zentanix.android.di.module.CreateClassPresenterFactory;
import com.zentanix.android.di.module.CreateExamPresenterFactory;
import com.zentanix.android.di.module.CreateHomeWorkPresenterFactory;
import com.zentanix.android.di.module.DataModule;
import com.zentanix.android.di.module.DatabaseModuleProvideDbHelperFactory;
import com.zentanix.android.di.module.DatabaseProviderFactory;
import com.zentanix.android.di.module.ExamPaperPresenterFactory;
import com.zentanix.android.di.module.ExamPresenterFactory;
import com.zentanix.android.di.module.HeaderInterceptorModule;
import com.zentanix.android.di.module.HomeworkListPresenterFactory;
import com.zentanix.android.di.module.InterceptorFactory;
import com.zentanix.android.di.module.KnowledgePointPresenterFactory;
import com.zentanix.android.di.module.KnowledgeQuestionPresenterFactory;
import com.zentanix.android.di.module.LoginPresenterFactory;
import com.zentanix.android.di.module.MainActivityModule.MainActivitySubcomponent;
import com.zentanix.android.di.module.MinePresenterFactory;
import com.zentanix.android.di.module.NonNullStringFactory;
import com.zentanix.android.di.module.OkHttpClientFactory;
import com.zentanix.android.di.module.PreferencesHelperFactory;
import com.zentanix.android.di.module.ProvideApiServiceFactory;
import com.zentanix.android.di.module.ProvideEntrancePresenterFactory;
import com.zentanix.android.di.module.ProvideEntranceSecondPresenterFactory;
import com.zentanix.android.di.module.ProvideMinePresenterFactory;
import com.zentanix.android.di.module.ProvideTeacherHomeworkPresenterFactory;
import com.zentanix.android.di.module.ProvideTextbookDetailPresenterFactory;
import com.zentanix.android.di.module.ProvideTextbookPresenterFactory;
import com.zentanix.android.di.module.ProvinceListPresenterFactory;
import com.zentanix.android.di.module.QuestionLoadPresenterFactory;
import com.zentanix.android.di.module.StudentDetailPresenterFactory;
import com.zentanix.android.di.module.StudentPresenterFactory;
import com.zentanix.android.di.module.SyllabusPresenterFactory;
import com.zentanix.android.di.module.TeacherYoungHomeworkPresenterFactory;
import com.zentanix.android.di.module.TestPaperQuestionsPresenterFactory;
import com.zentanix.android.di.module.UserFactory;
import com.zentanix.android.di.module.ViewModelFactory;
import com.zentanix.android.di.module.ViewModelFactoryFactory;
import com.zentanix.android.ui.book.BookListPresenterContract;
import com.zentanix.android.ui.book.BookListPresenterImpl;
import com.zentanix.android.ui.book.PatternsPresenter;
import com.zentanix.android.ui.book.PatternsPresenterImpl;
import com.zentanix.android.ui.book.PatternTypesPresenter;
import com.zentanix.android.ui.book.PatternTypesPresenterImpl;
import com.zentanix.android.ui.book.BookUnitPresenterContract;
import com.zentanix.android.ui.book.BookUnitPresenterImpl;
import com.zentanix.android.ui.classsync.ClassSynchronizationModel;
import com.zentanix.android.ui.classsync.ClassSynchronizationModelFactory;
import com.zentanix.android.ui.classsync.UniversityVideosPresenter;
import com.zentanix.android.ui.classsync.UniversityVideosPresenterImpl;
import com.zentanix.android.ui.common.MainActivity;
import com.zentanix.android.ui.entrance.ArticleBookPresenter;
import com.zentanix.android.ui.entrance.ArticleBookPresenterImpl;
import com.zentanix.android.ui.entrance.ExamPresenter;
import com.zentanix.android.ui.entrance.ExamPresenterImpl;
import com.zentanix.android.ui.entrance.KnowledgePointPresenter;
import com.zentanix.android.ui.entrance.KnowledgePointPresenterImpl;
import com.zentanix.android.ui.entrance.KnowledgeQuestionPresenter;
import com.zentanix.android.ui.entrance.KnowledgeQuestionPresenterImpl;
import com.zentanix.android.ui.entrance.SyllabusPresenter;
import com.zentanix.android.ui.entrance.SyllabusPresenterImpl;
import com.zentanix.android.ui.entrance.TestPaperQuestionsPresenter;
import com.zentanix.android.ui.entrance.TestPaperQuestionsPresenterImpl;
import com.zentanix.android.ui.entrance.UnitWordPresenter;
import com.zentanix.android.ui.entrance.UnitWordPresenterImpl;
import com.zentanix.android.ui.entrance.WordAndSentencePresenter;
import com.zentanix.android.ui.entrance.WordAndSentencePresenterImpl;
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisModel;
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisModelFactory;
import com.zentanix.android.ui.homework.ClassListPresenter;
import com.zentanix.android.ui.homework.ClassListPresenterImpl;
import com.zentanix.android.ui.homework.HomeworkListPresenter;
import com.zentanix.android.ui.homework.HomeworkListPresenterImpl;
import com.zentanix.android.ui.mmcu.MmcuViewModel;
import com.zentanix.android.ui.mmcu.MmcuViewModelProvider;
import com.zentanix.android.ui.question.AnswerSubmitContract;
import com.zentanix.android.ui.question.answersubmit.AnswerSubmitPresenterImpl;
import com.zentanix.android.ui.question.QuestionLoadContract;
import com.zentanix.android.ui.question.load.QuestionLoadPresenterImpl;
import com.zentanix.android.ui.student.detail.StudentDetailPresenter;
import com.zentanix.android.ui.student.detail.StudentDetailPresenterImpl;
import com.zentanix.android.ui.student.home.StudentPresenter;
import com.zentanix.android.ui.student.home.StudentPresenterImpl;
import com.zentanix.android.ui.teacher.CreateClassPresenter;
import com.zentanix.android.ui.teacher.CreateClassPresenterImpl;
import com.zentanix.android.ui.teacher.CreateExamViewModel;
import com.zentanix.android.ui.teacher.CreateExamViewModelImpl;
import com.zentanix.android.ui.teacher.CreateHomeWorkViewModel;
import com.zentanix.android.ui.teacher.CreateHomeWorkViewModelImpl;
import com.zentanix.android.ui.teacher.ExamPaperPresenter;
import com.zentanix.android.ui.teacher.ExamPaperPresenterImpl;
import com.zentanix.android.ui.textbook.TextbookPresenter;
import com.zentanix.android.ui.textbook.detail.TextbookRepository;
import com.zentanix.android.ui.textbook.UnitInfoPresenter;
import com.zentanix.android.ui.textbook.UnitInfoPresenterImpl;
import com.zentanix.android.ui.user.login.LoginPresenter;
import com.zentanix.android.ui.user.login.LoginPresenterImpl;
import com.zentanix.android.ui.user.mine.UserCenterPresenter;
import com.zentanix.android.ui.user.mine.UserCenterPresenterImpl;
import com.zentanix.android.ui.user.mine.UserInfoPresenter;
import com.zentanix.android.ui.user.mine.UserInfoPresenterImpl;
import com.zentanix.android.ui.user.ProvinceListPresenter;
import com.zentanix.android.ui.user.ProvinceListPresenterContract;
import com.zentanix.android.ui.user.SchoolListPresenter;
import com.zentanix.android.ui.user.SchoolListPresenterContract;
import com.zentanix.android.ui.young_homework.teacher.ClassPresenter;
import com.zentanix.android.ui.young_homework.teacher.ClassPresenterImpl;
import com.zentanix.android.ui.young_homework.teacher.homework.YoungHomeworkDetailPresenter;
import com.zentanix.android.ui.young_homework.teacher.homework.YoungHomeworkDetailPresenterImpl;
import com.zentanix.android.vo.viewmodel.AudioPlayViewModel;
import com.zentanix.android.vo.viewmodel.AudioPlayViewModel_Factory;
import com.zentanix.android.vo.viewmodel.AuthenticationModel;
import com.zentanix.android.vo.viewmodel.AuthenticationModel_Factory;
import com.zentanix.android.vo.viewmodel.BNCTestViewModel;
import com.zentanix.android.vo.viewmodel.BNCTestViewModel_Factory;
import com.zentanix.android.vo.viewmodel.CacheViewModel;
import com.zentanix.android.vo.viewmodel.CacheViewModel_Factory;
import com.zentanix.android.vo.viewmodel.TextbookDirectoryViewModel;
import com.zentanix.android.vo.viewmodel.TextbookDirectoryViewModel_Factory;
import com.zentanix.android.vo.viewmodel.UserEventModel;
import com.zentanix.android.vo.viewmodel.UserEventModel_Factory;
import com.zentanix.android.vo.viewmodel.UserGlossaryModel;
import com.zentanix.android.vo.viewmodel.UserGlossaryModel_Factory;
import com.zentanix.android.vo.viewmodel.WordLearnModel;
import com.zentanix.android.vo.viewmodel.WordLearnModel_Factory;
import com.zentanix.android.vo.viewmodel.YoungLearnViewModel;
import com.zentanix.android.vo.viewmodel.YoungLearnViewModel_Factory;
import com.zentanix.android.vo.viewmodel.exam.SectionPracticeModel;
import com.zentanix.android.vo.viewmodel.exam.SectionPracticeModelFactory;
import com.zentanix.android.vo.viewmodel.homework.UnitHomeWorkViewModel;
import com.zentanix.android.vo.viewmodel.homework.UnitHomeWorkViewModelFactory;
import com.zentanix.android.vo.viewmodel.teacher.TeacherFeatureViewModel;
import com.zentanix.android.vo.viewmodel.teacher.TeacherFeatureViewModelFactory;
import com.zentanix.android.vo.viewmodel.unit_homework.UnitHomeWorkFeatureViewModel;
import com.zentanix.android.vo.viewmodel.unit_homework.UnitHomeWorkFeatureViewModelFactory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Instances come only from createBuilder, because the constructor is private. The builder's
 * application, appModule and dataModule are read once in initialize and then copied into fields
 * here.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Factory registered in viewModelProviders under UserEventModel.class. It draws on appExecutors,
   * apiHelper, dbHelper and preferencesHelper, and is not wrapped in DoubleCheck by this
   * component.
   */
  private com.zentanix.android.vo.viewmodel.UserEventModel_Factory userEventModelProvider;

  /**
   * Registered under BNCTestViewModel.class and fed by contextProvider, appExecutors and
   * apiHelper.
   */
  private com.zentanix.android.vo.viewmodel.BNCTestViewModel_Factory bncTestViewModelProvider;

  /**
   * Registered under AudioPlayViewModel.class with the same three inputs as
   * bncTestViewModelProvider: context, executors and API.
   */
  private com.zentanix.android.vo.viewmodel.AudioPlayViewModel_Factory audioPlayViewModelProvider;

  /**
   * Built with newInstance rather than create, from appExecutors, apiHelper and preferencesHelper,
   * and keyed by ExaminationAnalysisModel.class.
   */
  private com.zentanix.android.ui.examination_analysis.ExaminationAnalysisModelFactory
      examinationAnalysisViewModel;

  /**
   * Keyed by UserGlossaryModel.class. Its four inputs match userEventModelProvider in kind and
   * order: executors, API, database, preferences.
   */
  private com.zentanix.android.vo.viewmodel.UserGlossaryModel_Factory userGlossaryModelProvider;

  /**
   * Keyed by TeacherFeatureViewModel.class and built with newInstance from context, executors and
   * API.
   */
  private com.zentanix.android.vo.viewmodel.teacher.TeacherFeatureViewModelFactory
      teacherViewModel;

  /**
   * Keyed by UnitHomeWorkViewModel.class. Its five inputs are preferences, executors, API,
   * database and context, in that order.
   */
  private com.zentanix.android.vo.viewmodel.homework.UnitHomeWorkViewModelFactory
      homeworkViewModel;

  /**
   * Keyed by UnitHomeWorkFeatureViewModel.class and built from context, executors and API.
   */
  private com.zentanix.android.vo.viewmodel.unit_homework.UnitHomeWorkFeatureViewModelFactory
      unitHomeworkViewModel;

  /**
   * Keyed by YoungLearnViewModel.class. It receives executors, API, preferences and then context.
   */
  private com.zentanix.android.vo.viewmodel.YoungLearnViewModel_Factory youngLearnViewModelProvider;

  /**
   * Keyed by MmcuViewModel.class and built from only appExecutors and apiHelper.
   */
  private com.zentanix.android.ui.mmcu.MmcuViewModelProvider mmcuViewModel;

  /**
   * Map from view-model class to its provider. initialize fills it with 16 entries, and its only
   * reader is viewModelFactory. A class with no entry here gets no provider from this component.
   */
  private Provider<
          Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      viewModelProviders;

  /**
   * Cached with DoubleCheck, so every get returns the same ViewModelFactory, built over
   * viewModelProviders.
   */
  private Provider<ViewModelFactory> viewModelFactory;

  /**
   * Holds builder.dataModule. No provider reads it; instead each provide*Binding method passes it,
   * with a freshly built presenter, to a static module function.
   */
  private DataModule uiModule;

  /**
   * Kept with application so that provideContext can call the module directly. Both fields are
   * assigned at the very end of initialize.
   */
  private AppModule appModule;

  private Application application;

  /**
   * Returns a new MainActivitySubcomponentBuilder on every get. It is the only value placed in
   * activityInjectorMap.
   */
  private Provider<MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  /**
   * Wraps the builder's Application so that factories can take it as a Provider.
   */
  private Provider<Application> applicationProvider;

  /**
   * Supplies a Context from appModule and applicationProvider. It is not wrapped in DoubleCheck
   * here, and several preferences, network and view-model factories receive it.
   */
  private ContextProviderFactory contextProvider;

  /**
   * Supplies the String argument that AppPreferencesHelper takes beside the context. It is derived
   * from appModule alone.
   */
  private NonNullStringFactory nonNullStringProvider;

  /**
   * Concrete preferences helper, cached once. TextbookRepository and UnitInfoPresenterImpl receive
   * it directly; other consumers go through preferencesHelper.
   */
  private Provider<AppPreferencesHelper> appPreferencesHelper;

  /**
   * Interface binding that appModule produces from appPreferencesHelper, cached. The header
   * interceptor, several presenters and most view models read preferences through it.
   */
  private Provider<PreferencesHelper> preferencesHelper;

  /**
   * Header interceptor built from context and preferencesHelper, so it depends on preferences
   * being wired first.
   */
  private Provider<HeaderInterceptor> headerInterceptor;

  /**
   * appModule's Interceptor binding derived from headerInterceptor. It is the first interceptor
   * argument to the OkHttpClient factory.
   */
  private Provider<Interceptor> interceptorProvider;

  /**
   * A second Interceptor that appModule supplies with no other dependency. It is passed to the
   * client after interceptorProvider.
   */
  private Provider<Interceptor> interceptorProviderSecond;

  /**
   * One cached client assembled from both interceptors and the context. Every ApiService call path
   * goes through it.
   */
  private Provider<OkHttpClient> okHttpClient;

  /**
   * API service that appModule creates over okHttpClient, cached so it is built once.
   */
  private Provider<ApiService> apiService;

  /**
   * Concrete helper that wraps apiService. appModule exposes it as apiHelper.
   */
  private Provider<AppApiHelper> appApiHelper;

  /**
   * The ApiHelper that most presenters and view models receive. Because it is cached, every get
   * returns the same helper.
   */
  private Provider<ApiHelper> apiHelper;

  /**
   * Database created from applicationProvider and cached. appDbHelper reads it, and
   * WordLearnModel_Factory also receives it directly.
   */
  private Provider<AppDatabase> appDatabase;

  /**
   * Concrete database helper over appDatabase. appModule exposes it as dbHelper.
   */
  private Provider<AppDbHelper> appDbHelper;

  /**
   * DbHelper binding used by the user, login, province, school and book-detail presenters and by
   * several view models.
   */
  private Provider<DbHelper> dbHelper;

  /**
   * Executors built with no inputs and cached, so all presenters and view models that take them
   * share one instance.
   */
  private Provider<AppExecutors> appExecutors;

  /**
   * Keyed by AuthenticationModel.class. It takes executors, API, database and preferences, in that
   * order.
   */
  private AuthenticationModel_Factory authenticationModel;

  /**
   * Keyed by ClassSynchronizationModel.class and fed by executors, database and preferences,
   * without the API helper.
   */
  private ClassSynchronizationModelFactory classSyncViewModel;

  /**
   * Keyed by TextbookDirectoryViewModel.class. Its only input is preferencesHelper.
   */
  private TextbookDirectoryViewModel_Factory textbookDirectoryViewModelProvider;

  /**
   * Keyed by CacheViewModel.class and built from context, executors and API.
   */
  private CacheViewModel_Factory cacheViewModel;

  /**
   * Keyed by WordLearnModel.class. It receives appDatabase itself rather than dbHelper, with
   * preferences, executors, API and context after it.
   */
  private WordLearnModel_Factory wordLearnModelProvider;

  /**
   * Keyed by SectionPracticeModel.class and built with newInstance from preferences, executors and
   * API.
   */
  private SectionPracticeModelFactory examViewModel;

  /**
   * initialize has to complete here. Every create and provide method below reads fields that only
   * it assigns.
   */
  private AppComponentImpl(AppComponentBuilderImpl builder) {
    initialize(builder);
  }

  /**
   * Callers set the builder's inputs and then build through it; the constructor cannot be reached
   * any other way.
   */
  public static AppComponent.Builder createBuilder() {
    return new AppComponentBuilderImpl();
  }

  /**
   * Maps MainActivity alone to its subcomponent builder provider. The raw Provider cast lets the
   * builder provider fill the wildcard AndroidInjector.Factory slot. No other activity class has
   * an entry in the map.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      activityInjectorMap() {
    return Collections.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>singletonMap(
        MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider);
  }

  /**
   * Each call wraps a new singleton map in a new dispatcher. injectApplication makes exactly one
   * such call per inject.
   */
  private DispatchingAndroidInjector<Activity> dispatchingActivityInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
  }

  /**
   * Each call constructs a new UserCenterPresenterImpl. Only the cached apiHelper, dbHelper and
   * appExecutors instances are shared across calls.
   */
  private UserCenterPresenterImpl createMineHelper() {
    return new UserCenterPresenterImpl(apiHelper.get(), dbHelper.get(), appExecutors.get());
  }

  /**
   * Every provide*Binding below follows this shape: its create helper builds a concrete presenter,
   * and a static module function takes uiModule plus that presenter and returns the interface
   * type.
   */
  private UserCenterPresenter provideMineBinding() {
    return MinePresenterFactory.providePresenter(
        uiModule, createMineHelper());
  }

  /**
   * Calls the module with appModule and application each time. It depends on both fields having
   * been set at the end of initialize, so it is valid only after construction.
   */
  private Context provideContext() {
    return ContextProviderFactory.proxyProvideContext(appModule, application);
  }

  /**
   * Login takes the widest set of inputs in this component: context, API, database, preferences
   * and executors, in that constructor order.
   */
  private LoginPresenterImpl createLoginHelper() {
    return new LoginPresenterImpl(provideContext(), apiHelper.get(), dbHelper.get(), preferencesHelper.get(), appExecutors.get());
  }

  private LoginPresenter provideLoginBinding() {
    return LoginPresenterFactory.providePresenter(
        uiModule, createLoginHelper());
  }

  /**
   * A new BookListPresenterImpl per call, built from context, API and executors.
   */
  private BookListPresenterImpl createBookListHelper() {
    return new BookListPresenterImpl(provideContext(), apiHelper.get(), appExecutors.get());
  }

  /**
   * BookFeatureFactory receives uiModule and the new presenter and returns it as a
   * BookListPresenterContract.
   */
  private BookListPresenterContract provideBookListBinding() {
    return BookFeatureFactory.provideBookFeatureFromModule(
        uiModule, createBookListHelper());
  }

  /**
   * Unlike the other book presenters, BookUnitPresenterImpl also receives dbHelper and then
   * preferencesHelper, after the executors.
   */
  private BookUnitPresenterImpl createBookDetailHelper() {
    return new BookUnitPresenterImpl(provideContext(), apiHelper.get(), appExecutors.get(), dbHelper.get(), preferencesHelper.get());
  }

  private BookUnitPresenterContract provideBookDetailBinding() {
    return BookDetailFactory.provideBookDetailFromModule(
        uiModule, createBookDetailHelper());
  }

  /**
   * Builds PatternsPresenterImpl, which BookReaderFactory returns typed as PatternsPresenter.
   */
  private PatternsPresenterImpl createBookReaderHelper() {
    return new PatternsPresenterImpl(provideContext(), apiHelper.get(), appExecutors.get());
  }

  private PatternsPresenter provideBookReaderBinding() {
    return BookReaderFactory.provideBookReaderFromModule(
        uiModule, createBookReaderHelper());
  }

  /**
   * Builds PatternTypesPresenterImpl from context, API and executors.
   */
  private PatternTypesPresenterImpl createBookNoteHelper() {
    return new PatternTypesPresenterImpl(provideContext(), apiHelper.get(), appExecutors.get());
  }

  /**
   * The presenter is routed through BookSearchFactory, so changes to that module function reach
   * PatternTypesPresenter.
   */
  private PatternTypesPresenter provideBookNoteBinding() {
    return BookSearchFactory.provideBookSearchFromModule(
        uiModule, createBookNoteHelper());
  }

  /**
   * TextbookRepository receives the concrete appPreferencesHelper rather than the
   * PreferencesHelper binding. The argument order is context, preferences, API, executors.
   */
  private TextbookRepository createTextbookHelper() {
    return new TextbookRepository(provideContext(), appPreferencesHelper.get(), apiHelper.get(), appExecutors.get());
  }

  /**
   * The repository is returned as a TextbookPresenter by ProvideTextbookDetailPresenterFactory.
   */
  private TextbookPresenter provideTextbookBinding() {
    return ProvideTextbookDetailPresenterFactory.providePresenter(
        uiModule, createTextbookHelper());
  }

  /**
   * ClassListPresenterImpl gets the common trio of context, API and executors.
   */
  private ClassListPresenterImpl createHomeworkHelper() {
    return new ClassListPresenterImpl(provideContext(), apiHelper.get(), appExecutors.get());
  }

  private ClassListPresenter provideHomeworkBinding() {
    return ClassListPresenterFactory.providePresenter(
        uiModule, createHomeworkHelper());
  }

  /**
   * Like TextbookRepository, this presenter takes appPreferencesHelper directly, in the same
   * argument order.
   */
  private UnitInfoPresenterImpl createTextbookDirectoryHelper() {
    return new UnitInfoPresenterImpl(provideContext(), appPreferencesHelper.get(), apiHelper.get(), appExecutors.get());
  }

  private UnitInfoPresenter provideTextbookDirectoryBinding() {
    return ProvideTextbookPresenterFactory.providePresenter(uiModule, createTextbookDirectoryHelper());
  }


  /**
   * A new HomeworkListPresenterImpl is built on every call.
   */
  private HomeworkListPresenterImpl createHomeworkDetailHelper() {
    return new HomeworkListPresenterImpl(provideContext(), apiHelper.get(), appExecutors.get());
  }

  private HomeworkListPresenter provideHomeworkDetailBinding() {
    return HomeworkListPresenterFactory.providePresenter(
        uiModule, createHomeworkDetailHelper());
  }

  /**
   * Builds CreateClassPresenterImpl, which CreateClassPresenterFactory returns as
   * CreateClassPresenter.
   */
  private CreateClassPresenterImpl createTeacherHelper() {
    return new CreateClassPresenterImpl(provideContext(), apiHelper.get(), appExecutors.get());
  }

  private CreateClassPresenter provideTeacherBinding() {
    return CreateClassPresenterFactory.providePresenter(
        uiModule, createTeacherHelper());
  }

  /**
   * CreateHomeWorkViewModelImpl is constructed here with new. It is not one of the
   * viewModelProviders entries and does not go through viewModelFactory.
   */
  private CreateHomeWorkViewModelImpl createTeacherViewHelper() {
    return new CreateHomeWorkViewModelImpl(provideContext(), apiHelper.get(), appExecutors.get());
  }

  private CreateHomeWorkViewModel provideTeacherViewBinding() {
    return CreateHomeWorkPresenterFactory.providePresenter(
        uiModule, createTeacherViewHelper());
  }

  /**
   * Answer submission takes preferencesHelper as its fourth argument, after the executors.
   */
  private AnswerSubmitPresenterImpl createQuestionHelper() {
    return new AnswerSubmitPresenterImpl(provideContext(), apiHelper.get(), appExecutors.get(), preferencesHelper.get());
  }

  private AnswerSubmitContract provideQuestionBinding() {
    // The returned value is typed as AnswerSubmitContract, not as the concrete class.
    return AnswerSubmitPresenterFactory.providePresenter(
        uiModule, createQuestionHelper());
  }

  /**
   * StudentPresenterImpl takes context, API and executors.
   */
  private StudentPresenterImpl createStudentHelper() {
    return new StudentPresenterImpl(provideContext(), apiHelper.get(), appExecutors.get());
  }

  private StudentPresenter provideStudentBinding() {
    return StudentPresenterFactory.providePresenter(
        uiModule, createStudentHelper());
  }

  /**
   * QuestionLoadPresenterImpl is returned as QuestionLoadContract through
   * QuestionLoadPresenterFactory.
   */
  private QuestionLoadPresenterImpl createQuestionListHelper() {
    return new QuestionLoadPresenterImpl(provideContext(), apiHelper.get(), appExecutors.get());
  }

  private QuestionLoadContract provideQuestionListBinding() {
    return QuestionLoadPresenterFactory.providePresenter(
        uiModule, createQuestionListHelper());
  }

  /**
   * ProvinceListPresenter takes no context. Its inputs are API, database and executors, in that
   * order.
   */
  private ProvinceListPresenter createUserHelper() {
    return new ProvinceListPresenter(apiHelper.get(), dbHelper.get(), appExecutors.get());
  }

  private ProvinceListPresenterContract provideUserBinding() {
    return ProvinceListPresenterFactory.providePresenter(
        uiModule, createUserHelper());
  }

  /**
   * SchoolListPresenter has the same three inputs as ProvinceListPresenter, in the same order.
   */
  private SchoolListPresenter createUserDetailHelper() {
    return new SchoolListPresenter(apiHelper.get(), dbHelper.get(), appExecutors.get());
  }

  private SchoolListPresenterContract provideUserDetailBinding() {
    // UserFactory's module function returns the presenter as SchoolListPresenterContract.
    return UserFactory.provideUserFromModule(
        uiModule, createUserDetailHelper());
  }

  /**
   * StudentDetailPresenterImpl takes context, API and executors.
   */
  private StudentDetailPresenterImpl createStudentDetailHelper() {
    return new StudentDetailPresenterImpl(provideContext(), apiHelper.get(), appExecutors.get());
  }

  private StudentDetailPresenter provideStudentDetailBinding() {
    return StudentDetailPresenterFactory.providePresenter(
        uiModule, createStudentDetailHelper());
  }

  /**
   * The order differs here: dbHelper comes before apiHelper, whereas UserCenterPresenterImpl
   * receives apiHelper first. Swapping the two arguments would break this constructor.
   */
  private UserInfoPresenterImpl createMineDetailHelper() {
    return new UserInfoPresenterImpl(provideContext(), dbHelper.get(), apiHelper.get(), appExecutors.get());
  }

  private UserInfoPresenter provideMineDetailBinding() {
    return ProvideMinePresenterFactory.providePresenter(
        uiModule, createMineDetailHelper());
  }

  /**
   * ExamPresenterImpl follows the context, API, executors pattern.
   */
  private ExamPresenterImpl createEntranceHelper() {
    return new ExamPresenterImpl(provideContext(), apiHelper.get(), appExecutors.get());
  }

  private ExamPresenter provideEntranceBinding() {
    return ExamPresenterFactory.providePresenter(
        uiModule, createEntranceHelper());
  }

  /**
   * TestPaperQuestionsPresenterImpl follows the same three-argument pattern.
   */
  private TestPaperQuestionsPresenterImpl createEntranceJoinHelper() {
    return new TestPaperQuestionsPresenterImpl(provideContext(), apiHelper.get(), appExecutors.get());
  }

  private TestPaperQuestionsPresenter provideEntranceJoinBinding() {
    return TestPaperQuestionsPresenterFactory.providePresenter(
        uiModule, createEntranceJoinHelper());
  }

  /**
   * CreateExamViewModelImpl is built directly with new and is not part of the view-model map.
   */
  private CreateExamViewModelImpl createTeacherSearchHelper() {
    return new CreateExamViewModelImpl(provideContext(), apiHelper.get(), appExecutors.get());
  }

  private CreateExamViewModel provideTeacherSearchBinding() {
    return CreateExamPresenterFactory.providePresenter(
        uiModule, createTeacherSearchHelper());
  }

  /**
   * ExamPaperPresenterImpl is returned as ExamPaperPresenter.
   */
  private ExamPaperPresenterImpl createTeacherAssignHelper() {
    return new ExamPaperPresenterImpl(provideContext(), apiHelper.get(), appExecutors.get());
  }

  private ExamPaperPresenter provideTeacherAssignBinding() {
    return ExamPaperPresenterFactory.providePresenter(
        uiModule, createTeacherAssignHelper());
  }

  /**
   * KnowledgePointPresenterImpl is built from context, API and executors.
   */
  private KnowledgePointPresenterImpl createEntranceLoginHelper() {
    return new KnowledgePointPresenterImpl(provideContext(), apiHelper.get(), appExecutors.get());
  }

  private KnowledgePointPresenter provideEntranceLoginBinding() {
    return KnowledgePointPresenterFactory.providePresenter(
        uiModule, createEntranceLoginHelper());
  }

  /**
   * WordAndSentencePresenterImpl goes through ProvideEntranceSecondPresenterFactory.
   */
  private WordAndSentencePresenterImpl createEntranceRegisterHelper() {
    return new WordAndSentencePresenterImpl(provideContext(), apiHelper.get(), appExecutors.get());
  }

  private WordAndSentencePresenter provideEntranceRegisterBinding() {
    return ProvideEntranceSecondPresenterFactory.providePresenter(
        uiModule, createEntranceRegisterHelper());
  }

  /**
   * KnowledgeQuestionPresenterImpl is built from context, API and executors.
   */
  private KnowledgeQuestionPresenterImpl createEntranceVerifyHelper() {
    return new KnowledgeQuestionPresenterImpl(provideContext(), apiHelper.get(), appExecutors.get());
  }

  private KnowledgeQuestionPresenter provideEntranceVerifyBinding() {
    return KnowledgeQuestionPresenterFactory.providePresenter(
        uiModule, createEntranceVerifyHelper());
  }

  /**
   * SyllabusPresenterImpl uses the same trio.
   */
  private SyllabusPresenterImpl createEntranceResetHelper() {
    return new SyllabusPresenterImpl(provideContext(), apiHelper.get(), appExecutors.get());
  }

  private SyllabusPresenter provideEntranceResetBinding() {
    return SyllabusPresenterFactory.providePresenter(
        uiModule, createEntranceResetHelper());
  }

  /**
   * ArticleBookPresenterImpl depends on apiHelper alone, with no context or executors.
   */
  private ArticleBookPresenterImpl createEntranceProfileHelper() {
    return new ArticleBookPresenterImpl(apiHelper.get());
  }

  private ArticleBookPresenter provideEntranceProfileBinding() {
    return ArticleBookPresenterFactory.providePresenter(
        uiModule, createEntranceProfileHelper());
  }

  /**
   * UnitWordPresenterImpl likewise takes only apiHelper and is returned through
   * ProvideEntrancePresenterFactory.
   */
  private UnitWordPresenterImpl createEntranceSettingsHelper() {
    return new UnitWordPresenterImpl(apiHelper.get());
  }

  private UnitWordPresenter provideEntranceSettingsBinding() {
    return ProvideEntrancePresenterFactory.providePresenter(
        uiModule, createEntranceSettingsHelper());
  }

  /**
   * ClassPresenterImpl is returned via TeacherYoungHomeworkPresenterFactory.
   */
  private ClassPresenterImpl createYoungHomeworkHelper() {
    return new ClassPresenterImpl(provideContext(), apiHelper.get(), appExecutors.get());
  }

  private ClassPresenter provideYoungHomeworkBinding() {
    return TeacherYoungHomeworkPresenterFactory.providePresenter(
        uiModule, createYoungHomeworkHelper());
  }

  /**
   * YoungHomeworkDetailPresenterImpl is returned via ProvideTeacherHomeworkPresenterFactory.
   */
  private YoungHomeworkDetailPresenterImpl createYoungHomeworkDetailHelper() {
    return new YoungHomeworkDetailPresenterImpl(provideContext(), apiHelper.get(), appExecutors.get());
  }

  private YoungHomeworkDetailPresenter provideYoungHomeworkDetailBinding() {
    return ProvideTeacherHomeworkPresenterFactory.providePresenter(
        uiModule, createYoungHomeworkDetailHelper());
  }

  /**
   * UniversityVideosPresenterImpl is returned via ClassSyncPresenterFactory as
   * UniversityVideosPresenter.
   */
  private UniversityVideosPresenterImpl createClassSyncHelper() {
    return new UniversityVideosPresenterImpl(provideContext(), apiHelper.get(), appExecutors.get());
  }

  private UniversityVideosPresenter provideClassSyncBinding() {
    return ClassSyncPresenterFactory.providePresenter(
        uiModule, createClassSyncHelper());
  }


  /**
   * The steps run in dependency order because each create call stores the provider object it is
   * given. Every field passed as an argument must therefore be assigned on an earlier line. For
   * example, moving the okHttpClient assignment below apiService would hand
   * ProvideApiServiceFactory a null. appModule and application are set last because no factory
   * reads them; only provideContext does.
   */
  private void initialize(final AppComponentBuilderImpl builder) {
    // Every get returns a fresh builder, so each MainActivity injection starts its own
    // subcomponent.
    this.mainActivitySubcomponentBuilderProvider = new Provider<MainActivitySubcomponent.Builder>() {
      @Override
      public MainActivitySubcomponent.Builder get() {
        return new MainActivitySubcomponentBuilder();
      }
    };
    // Stored only for the provide*Binding methods; no provider below takes it.
    this.uiModule = builder.dataModule;
    // Returns the same Application instance on every get.
    this.applicationProvider = InstanceFactory.create(builder.application);
    this.contextProvider = ContextProviderFactory.create(builder.appModule, applicationProvider);
    this.nonNullStringProvider = NonNullStringFactory.create(builder.appModule);
    // DoubleCheck builds the helper on the first get, and all later gets, from any thread, return
    // that same instance.
    this.appPreferencesHelper =
        DoubleCheck.provider(
            AppPreferencesHelper_Factory.create(contextProvider, nonNullStringProvider));
    this.preferencesHelper =
        DoubleCheck.provider(
            PreferencesHelperFactory.create(
                builder.appModule,  appPreferencesHelper));
    // The interceptor reads preferencesHelper, which is why preferences are wired before any
    // networking provider.
    this.headerInterceptor =
        DoubleCheck.provider(
            HeaderInterceptor_Factory.create(contextProvider, preferencesHelper));
    this.interceptorProvider =
        DoubleCheck.provider(
            HeaderInterceptorModule.create(
                builder.appModule,  headerInterceptor));
    // This second interceptor comes from appModule with no other inputs, so it does not depend on
    // preferences.
    this.interceptorProviderSecond =
        DoubleCheck.provider(InterceptorFactory.create(builder.appModule));
    // Both interceptors, in this order, and the context flow into one cached client.
    this.okHttpClient =
        DoubleCheck.provider(
            OkHttpClientFactory.create(
                builder.appModule,
                interceptorProvider,
                interceptorProviderSecond,
                contextProvider));
    // Network chain: OkHttpClient, then ApiService, then AppApiHelper, then ApiHelper. Each link
    // is cached, so every apiHelper.get() returns the same helper.
    this.apiService =
        DoubleCheck.provider(
            ProvideApiServiceFactory.create(builder.appModule,  okHttpClient));
    this.appApiHelper =
        DoubleCheck.provider(AppApiHelper_Factory.create( apiService));
    this.apiHelper =
        DoubleCheck.provider(
            ApiHelperFactory.create(
                builder.appModule,  appApiHelper));
    // The database branch starts from applicationProvider rather than contextProvider.
    this.appDatabase =
        DoubleCheck.provider(
            DatabaseProviderFactory.create(builder.appModule,  applicationProvider));
    this.appDbHelper = DoubleCheck.provider(AppDbHelper_Factory.create( appDatabase));
    // Completes the database chain: AppDatabase, then AppDbHelper, then DbHelper, all cached.
    this.dbHelper =
        DoubleCheck.provider(
            DatabaseModuleProvideDbHelperFactory.create(
                builder.appModule,  appDbHelper));
    // Takes no inputs and is cached once for the whole component.
    this.appExecutors = DoubleCheck.provider(AppExecutors_Factory.create());
    // From here on the view-model factories are stored without DoubleCheck. They hold the shared
    // providers and are reached through viewModelProviders.
    this.authenticationModel =
        AuthenticationModel_Factory.create(
             appExecutors,  apiHelper,  dbHelper,  preferencesHelper);
    this.classSyncViewModel =
        ClassSynchronizationModelFactory.create(
             appExecutors,  dbHelper,  preferencesHelper);
    this.textbookDirectoryViewModelProvider = TextbookDirectoryViewModel_Factory.create( preferencesHelper);
    this.cacheViewModel = CacheViewModel_Factory.create(contextProvider, appExecutors, apiHelper);
    // Takes five providers in this order: appDatabase, preferences, executors, API, context.
    this.wordLearnModelProvider =
        WordLearnModel_Factory.create(
             appDatabase,  preferencesHelper, appExecutors, apiHelper, contextProvider);
    // Built with newInstance rather than create, but stored in the map as a Provider like the
    // rest.
    this.examViewModel =
        SectionPracticeModelFactory.newInstance(
             preferencesHelper, appExecutors, apiHelper);
    this.userEventModelProvider =
        UserEventModel_Factory.create( appExecutors,  apiHelper,  dbHelper,  preferencesHelper);
    this.bncTestViewModelProvider = BNCTestViewModel_Factory.create(contextProvider, appExecutors, apiHelper);
    this.audioPlayViewModelProvider = com.zentanix.android.vo.viewmodel.AudioPlayViewModel_Factory.create(contextProvider, appExecutors, apiHelper);
    this.examinationAnalysisViewModel =
        com.zentanix.android.ui.examination_analysis.ExaminationAnalysisModelFactory.newInstance(appExecutors, apiHelper, preferencesHelper);
    this.userGlossaryModelProvider = UserGlossaryModel_Factory.create(appExecutors, apiHelper, dbHelper, preferencesHelper);
    this.teacherViewModel = TeacherFeatureViewModelFactory.newInstance(contextProvider, appExecutors, apiHelper);
    this.homeworkViewModel = UnitHomeWorkViewModelFactory.newInstance(preferencesHelper, appExecutors, apiHelper, dbHelper, contextProvider);
    this.unitHomeworkViewModel = UnitHomeWorkFeatureViewModelFactory.newInstance(contextProvider, appExecutors, apiHelper);
    this.youngLearnViewModelProvider = YoungLearnViewModel_Factory.create(appExecutors, apiHelper, preferencesHelper, contextProvider);
    this.mmcuViewModel = MmcuViewModelProvider.create(appExecutors, apiHelper);
    // builder(16) matches the 16 put calls below, so adding or removing a view model means keeping
    // this count in step. Each raw Provider cast lets a concrete factory fill the
    // Provider<ViewModel> slot.
    this.viewModelProviders =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(16)
            .put(AuthenticationModel.class, (Provider) authenticationModel)
            .put(ClassSynchronizationModel.class, (Provider) classSyncViewModel)
            .put(TextbookDirectoryViewModel.class, (Provider) textbookDirectoryViewModelProvider)
            .put(CacheViewModel.class, (Provider) cacheViewModel)
            .put(WordLearnModel.class, (Provider) wordLearnModelProvider)
            .put(SectionPracticeModel.class, (Provider) examViewModel)
            .put(UserEventModel.class, (Provider) userEventModelProvider)
            .put(BNCTestViewModel.class, (Provider) bncTestViewModelProvider)
            .put(AudioPlayViewModel.class, (Provider) audioPlayViewModelProvider)
            .put(ExaminationAnalysisModel.class, (Provider) examinationAnalysisViewModel)
            .put(UserGlossaryModel.class, (Provider) userGlossaryModelProvider)
            .put(TeacherFeatureViewModel.class, (Provider) teacherViewModel)
            .put(UnitHomeWorkViewModel.class, (Provider) homeworkViewModel)
            .put(UnitHomeWorkFeatureViewModel.class, (Provider) unitHomeworkViewModel)
            .put(com.zentanix.android.vo.viewmodel.YoungLearnViewModel.class, (Provider) youngLearnViewModelProvider)
            .put(MmcuViewModel.class, (Provider) mmcuViewModel)
            .build();
    // Cached, so every request for a ViewModelFactory gets one instance built over the full map.
    this.viewModelFactory =
        DoubleCheck.provider(
            ViewModelFactoryFactory.create(viewModelProviders));
    // Assigned after every provider. provideContext reads these two fields when it is called.
    this.appModule = builder.appModule;
    this.application = builder.application;
  }

  @Override
  public void inject(ZentaNixApp app) {
    // Delegates to injectApplication and discards the returned instance.
    injectApplication(app);
  }

  /**
   * Passes a freshly built dispatcher to ZentaNixApp, so activity injection goes through the
   * MainActivity-only map above.
   */
  private ZentaNixApp injectApplication(ZentaNixApp instance) {
    // The dispatcher is built at this moment from activityInjectorMap, so it uses the
    // mainActivitySubcomponentBuilderProvider that initialize set.
    ZentaNixApp_MembersInjector.injectActivityInjector(instance, dispatchingActivityInjector());
    // Returns the same object it was given.
    return instance;
  }

  /**
   * Implements MainActivitySubcomponent. Each field holds a provider of a Builder for one
   * fragment-level subcomponent declared inside a di.module module class.
   */
  private final class FragmentSubcomponents implements MainActivitySubcomponent {
    private Provider<com.zentanix.android.di.module.CloudPicFragmentModule.CloudPicFragmentSubcomponent.Builder> cloudPicProvider;

    private Provider<com.zentanix.android.di.module.CreateHomeWorkFragmentModule.CreateHomeWorkFragmentSubcomponent.Builder> createHomeWorkProvider;

    private Provider<com.zentanix.android.di.module.PracticeListFragmentModule.PracticeListFragmentSubcomponent.Builder> practiceListProvider;

    private Provider<com.zentanix.android.di.module.StudentClassFragmentModule.StudentClassFragmentSubcomponent.Builder> studentClassProvider;

    private Provider<com.zentanix.android.di.module.SetUserPassWordFragmentModule.SetUserPassWordFragmentSubcomponent.Builder> setUserPassWordProvider;

    private Provider<com.zentanix.android.di.module.ClassSynchronizationFragmentModule.ClassSynchronizationFragmentSubcomponent.Builder> classSynchronizationProvider;

    /**
     * Question-type fragments each have their own builder provider: choice, fill-blank input,
     * fill-blanks choice, true/false, match, homework question and no-support.
     */
    private Provider<com.zentanix.android.di.module.ChoiceQuestionFragmentModule.ChoiceQuestionFragmentSubcomponent.Builder> choiceQuestionProvider;

    private Provider<com.zentanix.android.di.module.FillBlankInputModule.FillBlankInputSubcomponent.Builder> fillBlankInputProvider;

    private Provider<com.zentanix.android.di.module.FillBlanksChoiceModule.FillBlanksChoiceSubcomponent.Builder> fillBlanksChoiceProvider;

    private Provider<com.zentanix.android.di.module.TrueFalseQuestionFragmentModule.TrueFalseQuestionFragmentSubcomponent.Builder> trueFalseQuestionProvider;

    private Provider<com.zentanix.android.di.module.MatchQuestionFragmentModule.MatchQuestionFragmentSubcomponent.Builder> matchQuestionProvider;

    private Provider<com.zentanix.android.di.module.HomeWorkQuestionFragmentModule.HomeWorkQuestionFragmentSubcomponent.Builder> homeWorkQuestionProvider;

    private Provider<com.zentanix.android.di.module.NoSupportQuestionFragmentModule.NoSupportQuestionFragmentSubcomponent.Builder> noSupportQuestionProvider;

    private Provider<com.zentanix.android.di.module.UnitWordFragmentModule.UnitWordFragmentSubcomponent.Builder> unitWordProvider;

    private Provider<com.zentanix.android.di.module.WebFragmentModule.WebFragmentSubcomponent.Builder> webProvider;

    /**
     * Province, city-school, city and district fragments each have a separate builder provider.
     */
    private Provider<com.zentanix.android.di.module.ProvinceFragmentModule.ProvinceFragmentSubcomponent.Builder> provinceProvider;

    private Provider<com.zentanix.android.di.module.CitySchoolFragmentModule.CitySchoolFragmentSubcomponent.Builder> citySchoolProvider;

    private Provider<com.zentanix.android.di.module.UnitDailyVideoPlayFragmentModule.UnitDailyVideoPlayFragmentSubcomponent.Builder> unitDailyVideoPlayProvider;

    private Provider<com.zentanix.android.di.module.WordNoteFragmentModule.WordNoteFragmentSubcomponent.Builder> wordNoteProvider;

    private Provider<com.zentanix.android.di.module.MineWordListFragmentModule.MineWordListFragmentSubcomponent.Builder> mineWordListProvider;

    private Provider<com.zentanix.android.di.module.DailyQuestionFragmentModule.DailyQuestionFragmentSubcomponent.Builder> dailyQuestionProvider;

    private Provider<com.zentanix.android.di.module.CityFragmentModule.CityFragmentSubcomponent.Builder> cityProvider;

    private Provider<com.zentanix.android.di.module.DistrictFragmentModule.DistrictFragmentSubcomponent.Builder> districtProvider;

    private Provider<com.zentanix.android.di.module.TeacherAuthFragmentModule.TeacherAuthFragmentSubcomponent.Builder> teacherAuthProvider;

    private Provider<com.zentanix.android.di.module.UserProfileFragmentModule.UserProfileFragmentSubcomponent.Builder> userProfileProvider;

    private Provider<com.zentanix.android.di.module.FeedBackModule.FeedBackSubcomponent.Builder> feedBackProvider;

    /**
     * The entrance examination, knowledge point, word-and-sentence, grammar and knowledge question
     * fragments each keep their own builder provider.
     */
    private Provider<com.zentanix.android.di.module.EntranceExaminationFragmentModule.EntranceExaminationFragmentSubcomponent.Builder> entranceExaminationProvider;

    private Provider<com.zentanix.android.di.module.KnowledgePointModule.KnowledgePointSubcomponent.Builder> knowledgePointProvider;

    private Provider<com.zentanix.android.di.module.WordAndSentenceFragmentModule.WordAndSentenceFragmentSubcomponent.Builder> wordAndSentenceProvider;

    private Provider<com.zentanix.android.di.module.GrammarModule.GrammarSubcomponent.Builder> grammarProvider;

    private Provider<com.zentanix.android.di.module.KnowledgeQuestionModule.KnowledgeQuestionSubcomponent.Builder> knowledgeQuestionProvider;

    private Provider<com.zentanix.android.di.module.KnowledgeQuestionResultModule.KnowledgeQuestionResultSubcomponent.Builder> knowledgeQuestionResultProvider;

    private Provider<com.zentanix.android.di.module.EntranceTabFragmentModule.EntranceTabFragmentSubcomponent.Builder> entranceTabProvider;

    private Provider<com.zentanix.android.di.module.OutlineVocabularyWordFragmentModule.OutlineVocabularyWordFragmentSubcomponent.Builder> outlineVocabularyWordProvider;

    private Provider<com.zentanix.android.di.module.ClipPreviewFragmentModule.ClipPreviewFragmentSubcomponent.Builder> clipPreviewProvider;

    /**
     * Speech and speech-detail fragments have separate builder providers.
     */
    private Provider<com.zentanix.android.di.module.SpeechFragmentModule.SpeechFragmentSubcomponent.Builder> speechProvider;

    private Provider<com.zentanix.android.di.module.SpeechDetailFragmentModule.SpeechDetailFragmentSubcomponent.Builder> speechDetailProvider;

  }

}
