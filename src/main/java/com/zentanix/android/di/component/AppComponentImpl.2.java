/*
 * Wires the application's object graph. AppComponentImpl implements AppComponent and keeps module
 * objects, the Application, javax.inject Providers for preferences, HTTP, API, database and
 * executor types, and direct references to several view models. Its inner class
 * FragmentSubcomponents implements MainActivityModule.MainActivitySubcomponent. For each screen
 * module it holds a Provider whose get() yields that module's nested subcomponent Builder. Because
 * FragmentSubcomponents is a non-static inner class, each instance carries a reference to the
 * enclosing component, so every screen builder reached through it sees the same outer modules and
 * providers. Its constructor hands one MainActivitySubcomponentBuilder to three initializer calls
 * in a fixed order.
 */
package com.zentanix.android.di.component;

import android.app.Application;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.api.AppApiHelper;
import com.zentanix.android.data.api.common.HeaderInterceptor;
import com.zentanix.android.data.api.service.ApiService;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.AppDbHelper;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.AppPreferencesHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.di.module.AppModule;
import com.zentanix.android.di.module.NetModule;
import com.zentanix.android.di.module.DbModule;
import com.zentanix.android.di.module.MainActivityModule;
import com.zentanix.android.di.module.WordQuestionFragmentModule;
import com.zentanix.android.di.module.WordQuestionResultFragmentModule;
import com.zentanix.android.di.module.WordListFragmentModule;
import com.zentanix.android.di.module.TestFrequencyWordFragmentModule;
import com.zentanix.android.di.module.TestFrequencyWordTabFragmentModule;
import com.zentanix.android.di.module.QuestionDescFragmentModule;
import com.zentanix.android.di.module.WordLearnFragmentModule;
import com.zentanix.android.di.module.WordLearnTestTabFragmentModule;
import com.zentanix.android.di.module.WordLearnTestFragmentModule;
import com.zentanix.android.di.module.WordLearnBookListFragmentModule;
import com.zentanix.android.di.module.PhotoCropFragmentModule;
import com.zentanix.android.di.module.CompositionCorrectionFragmentModule;
import com.zentanix.android.di.module.QuestionSearchFragmentModule;
import com.zentanix.android.di.module.SectionPracticeFragmentModule;
import com.zentanix.android.di.module.ExamSectionPracticeFragmentModule;
import com.zentanix.android.di.module.ExamSectionPracticeResultFragmentModule;
import com.zentanix.android.di.module.EntranceExaminationInfoFragmentModule;
import com.zentanix.android.di.module.EntranceQuestionsFragmentModule;
import com.zentanix.android.di.module.ClozeQuestionFragmentModule;
import com.zentanix.android.di.module.EntranceWordListFragmentModule;
import com.zentanix.android.di.module.CreateHomeWorkFileFragmentModule;
import com.zentanix.android.di.module.HomeWorkDocResultModule;
import com.zentanix.android.di.module.EntranceAdvancedWordFragmentModule;
import com.zentanix.android.di.module.TeacherExamFragmentModule;
import com.zentanix.android.di.module.CreateExamFragmentModule;
import com.zentanix.android.di.module.SelectExamQuestionFragmentModule;
import com.zentanix.android.di.module.ExamQuestionFragmentModule;
import com.zentanix.android.di.module.ExamQuestionViewFragmentModule;
import com.zentanix.android.di.module.ReSetUserPassWordFragmentModule;
import com.zentanix.android.di.module.WordSearchFragmentModule;
import com.zentanix.android.di.module.EntranceExerciseFragmentModule;
import com.zentanix.android.di.module.EntranceWordTabFragmentModule;
import com.zentanix.android.di.module.EntranceWordListByProvinceFragmentModule;
import com.zentanix.android.di.module.SettingFragmentModule;
import com.zentanix.android.di.module.UserTestFragmentModule;
import com.zentanix.android.di.module.UserFromTestFragmentModule;
import com.zentanix.android.di.module.PinXieFragmentModule;
import com.zentanix.android.di.module.QuanPinFragmentModule;
import com.zentanix.android.di.module.DailyQuestionResultFragmentModule;
import com.zentanix.android.di.module.EntranceQuestionsResultFragmentModule;
import com.zentanix.android.di.module.HomeWorkResultModule;
import com.zentanix.android.di.module.IntelligentTestPaperModule;
import com.zentanix.android.di.module.SplashPageFragmentModule;
import com.zentanix.android.di.module.EconomistDetailFragmentModule;
import com.zentanix.android.di.module.ListenModule;
import com.zentanix.android.di.module.ListenDetailFragmentModule;
import com.zentanix.android.di.module.UserCenterFragmentModule;
import com.zentanix.android.di.module.UserHomeWorkFragmentModule;
import com.zentanix.android.di.module.UserEventShortReportFragmentModule;
import com.zentanix.android.di.module.CompositionCheckFragmentModule;
import com.zentanix.android.di.module.WritingTabFragmentModule;
import com.zentanix.android.di.module.WritingSentenceFragmentModule;
import com.zentanix.android.di.module.WritingSentenceDetailFragmentModule;
import com.zentanix.android.di.module.WritingSentenceWriteFragmentModule;
import com.zentanix.android.di.module.WritingRealTestFragmentModule;
import com.zentanix.android.di.module.WritingRealTestDetailFragmentModule;
import com.zentanix.android.di.module.WritingDailyWriteFragmentModule;
import com.zentanix.android.di.module.BindMobileFragmentModule;
import com.zentanix.android.di.module.ListenDetailPlayModule;
import com.zentanix.android.di.module.IdiomsDetailModule;
import com.zentanix.android.di.module.WordTranslateFragmentModule;
import com.zentanix.android.di.module.WordLearnTabFragmentModule;
import com.zentanix.android.di.module.WordLearnOverviewFragmentModule;
import com.zentanix.android.di.module.OverviewFragmentModule;
import com.zentanix.android.di.module.PhonicsFragmentModule;
import com.zentanix.android.di.module.PhonicsDetailFragmentModule;
import com.zentanix.android.di.module.YoungDetailFragmentModule;
import com.zentanix.android.di.module.BookWordFragmentModule;
import com.zentanix.android.di.module.BookWordSetBookFragmentModule;
import com.zentanix.android.di.module.BookWordDetailInfoFragmentModule;
import com.zentanix.android.di.module.SaveEyeFragmentModule;
import com.zentanix.android.di.module.RandomInputFragmentModule;
import com.zentanix.android.di.module.UserEventReportFragmentModule;
import com.zentanix.android.di.module.BNCTestFragmentModule;
import com.zentanix.android.di.module.BNCTestTabFragmentModule;
import com.zentanix.android.di.module.BNCTestRuleFragmentModule;
import com.zentanix.android.di.module.FollowTheEvaluationModule;
import com.zentanix.android.di.module.EntranceKeyWordsFragmentModule;
import com.zentanix.android.di.module.VideoPlayFragmentModule;
import com.zentanix.android.di.module.PhonicsListFragmentModule;
import com.zentanix.android.di.module.PhonicsDetailFragmentModule2;
import com.zentanix.android.di.module.IdiomsModule;
import com.zentanix.android.di.module.WordLearnWordListFragmentModule;
import com.zentanix.android.di.module.WordLearnStatisticsFragmentModule;
import com.zentanix.android.di.module.WordLearnDailyTestFragmentModule;
import com.zentanix.android.di.module.WordLearnDailyTestStepReadFragmentModule;
import com.zentanix.android.di.module.WordLearnAllTestFragmentModule;
import com.zentanix.android.di.module.UserLevelSetFragmentModule;
import com.zentanix.android.di.module.WordLearnPlanSetFragmentModule;
import com.zentanix.android.di.module.ExaminationAnalysisModule;
import com.zentanix.android.di.module.ClassSynchronizationFragmentModule;
import com.zentanix.android.di.module.ExaminationAnalysisContentFragmentModule;
import com.zentanix.android.di.module.IpaModule;
import com.zentanix.android.di.module.CollegeMediaFragmentModule;
import com.zentanix.android.di.module.CollegeMediaDetailFragmentModule;
import com.zentanix.android.di.module.EconomistFragmentModule;
import com.zentanix.android.di.module.SplashFragmentModule;
import com.zentanix.android.di.module.UnitHomeWorkDistributionFragmentModule;
import com.zentanix.android.di.module.StudentHomeWorkFragmentModule;
import com.zentanix.android.di.module.TypeQuestionFragmentModule;
import com.zentanix.android.di.module.StudentUnitHmwkDetailFragmentModule;
import com.zentanix.android.di.module.TypeWordInfoTestFragmentModule;
import com.zentanix.android.di.module.NewUnitHomeWorkFragmentModule;
import com.zentanix.android.di.module.WordMoreExampleFragmentModule;
import com.zentanix.android.di.module.SentenceQuestionFragmentModule;
import com.zentanix.android.di.module.NewRandomInputFragmentModule;
import com.zentanix.android.di.module.DuanWenFragmentModule;
import com.zentanix.android.di.module.AddClassStudentFragmentModule;
import com.zentanix.android.di.module.AddClassStudentByQrCodeFragmentModule;
import com.zentanix.android.di.module.AddClassStudentBySearchFragmentModule;
import com.zentanix.android.di.module.AddClassMessageFragmentModule;
import com.zentanix.android.di.module.YoungGameWordListFragmentModule;
import com.zentanix.android.di.module.YoungGameWebViewFragmentModule;
import com.zentanix.android.di.module.YoungWordThumbnailFragmentModule;
import com.zentanix.android.di.module.RequestMessageFragmentModule;
import com.zentanix.android.di.module.QRCodeScannerFragmentModule;
import com.zentanix.android.di.module.TeacherMessageFragmentModule;
import com.zentanix.android.di.module.TeacherClassRoomFragmentModule;
import com.zentanix.android.di.module.CreateCustomHMWKFragmentModule;
import com.zentanix.android.di.module.AddCustomHMWKSectionFragmentModule;
import com.zentanix.android.di.module.AnswerCardPreviewFragmentModule;
import com.zentanix.android.di.module.PicPreViewFragmentModule;
import com.zentanix.android.di.module.CustomHomeWorkDistributionFragmentModule;
import com.zentanix.android.di.module.WordCacheSearchFragmentModule;
import com.zentanix.android.di.module.StudentLearnReportFragmentModule;
import com.zentanix.android.di.module.ExercisePublishModule;
import com.zentanix.android.di.module.AddSchoolFragmentModule;
import com.zentanix.android.di.module.SchoolSearchFragmentModule;
import com.zentanix.android.di.module.TestPaperModelFragmentModule;
import com.zentanix.android.di.module.TestPaperModelPreviewFragmentModule;
import com.zentanix.android.di.module.TestCountFragmentModule;
import com.zentanix.android.di.module.ClassSyncBookWordListFragmentModule;
import com.zentanix.android.di.module.OutLineWordFragmentModule;
import com.zentanix.android.di.module.CetListenListFragmentModule;
import com.zentanix.android.di.module.CetListenListDetailFragmentModule;
import com.zentanix.android.di.module.StudentLoginFragmentModule;
import com.zentanix.android.di.module.WrongHomeWorkFragmentModule;
import com.zentanix.android.di.module.ExerciseEditModule;
import com.zentanix.android.di.module.TypeWordInfoFragmentModule;
import com.zentanix.android.di.module.UnitHomeWorkFragmentModule;
import com.zentanix.android.di.module.TypeTextInfoFragmentModule;
import com.zentanix.android.di.module.TypeVideoInfoFragmentModule;
import com.zentanix.android.di.module.CreateUnitHomeWorkFragmentModule;
import com.zentanix.android.di.module.UnitWordLearnFragmentModule;
import com.zentanix.android.di.module.UnitTextLearnFragmentModule;
import com.zentanix.android.di.module.UnitSceneLearnFragmentModule;
import com.zentanix.android.di.module.UnitQuestionLearnFragmentModule;
import com.zentanix.android.di.module.HistoryUnitHomeWorkModule;
import com.zentanix.android.di.module.YoungFragmentModule;
import com.zentanix.android.di.module.SmartSchemeGenerationFragmentModule;
import com.zentanix.android.di.module.SmartChooseCourseVocabularyFragmentModule;
import com.zentanix.android.di.module.SmartVocabularyLearningFragmentModule;
import com.zentanix.android.di.module.LiuXueShortViewModule;
import com.zentanix.android.di.module.SMKVobWordListFragmentModule;
import com.zentanix.android.di.module.SMKVobListenFragmentModule;
import com.zentanix.android.di.module.SMKVobListenWriteFragmentModule;
import com.zentanix.android.di.module.SMKLexicalAndSyntaxTestFragmentModule;
import com.zentanix.android.di.module.SmartAnalysisFragmentModule;
import com.zentanix.android.di.module.SMKShowLevelThreeGrammarListFragmentModule;
import com.zentanix.android.di.module.SMKOneClickLearnFragmentModule;
import com.zentanix.android.di.module.SmartLearningV2FragmentModule;
import com.zentanix.android.di.module.SMKWordsExplainConfigFragmentModule;
import com.zentanix.android.di.module.SMKWordVideoPlayFragmentModule;
import com.zentanix.android.di.module.SmartChooseCourseGrammarFragmentModule;
import com.zentanix.android.di.module.SmartVocabularyLearningV2FragmentModule;
import com.zentanix.android.di.module.SmartChooseCourseGrammarV2FragmentModule;
import com.zentanix.android.di.module.SMKSynchronousLearningV2FragmentModule;
import com.zentanix.android.di.module.FillBlankInputV2Module;
import com.zentanix.android.di.module.SMKVobListenV2FragmentModule;
import com.zentanix.android.di.module.TeachingAndResearchTestFragmentModule;
import com.zentanix.android.di.module.YoungClassFragmentModule;
import com.zentanix.android.di.module.YoungLessonFragmentModule;
import com.zentanix.android.di.module.YoungLessonListFragmentModule;
import com.zentanix.android.di.module.PreTestChoiceQuestionFragmentModule;
import com.zentanix.android.di.module.PreTestMatchQuestionFragmentModule;
import com.zentanix.android.di.module.GrammarListFragmentModule;
import com.zentanix.android.di.module.NoticeFragmentModule;
import com.zentanix.android.di.module.YoungGameFragmentModule;
import com.zentanix.android.di.module.MyClassFragmentModule;
import com.zentanix.android.di.module.MyCollectionFragmentModule;
import com.zentanix.android.di.module.ListenTestFragmentModule;
import com.zentanix.android.di.module.PaperDetailFragmentModule;
import com.zentanix.android.di.module.StudentClassFragmentModule;
import com.zentanix.android.di.module.ClassRankFragmentModule;
import com.zentanix.android.di.module.StudentTestFragmentModule;
import com.zentanix.android.di.module.PaymentFragmentModule;
import com.zentanix.android.di.module.GrammarDetailFragmentModule;
import com.zentanix.android.di.module.AudioPlayFragmentModule;
import com.zentanix.android.di.module.TeacherStudentFragmentModule;
import com.zentanix.android.di.module.PhotoPreviewFragmentModule;
import com.zentanix.android.di.module.StudentWrongWordFragmentModule;
import com.zentanix.android.di.module.MessageListFragmentModule;
import com.zentanix.android.di.module.ArticleFragmentModule;
import com.zentanix.android.di.module.SmartHomeFragmentModule;
import com.zentanix.android.di.module.SmartLearningFragmentModule;
import com.zentanix.android.di.module.SMKGrammarFragmentModule;
import com.zentanix.android.di.module.SMKStudyReportFragmentModule;
import com.zentanix.android.di.module.SMKSpeakingFragmentModule;
import com.zentanix.android.di.module.SmartAnalysisReportFragmentModule;
import com.zentanix.android.di.module.SMKSpellingFragmentModule;
import com.zentanix.android.di.module.SMKSynchronousLearningFragmentModule;
import com.zentanix.android.di.module.IntelligentTestPaperResultFragmentModule;
import com.zentanix.android.di.module.WrongWordFragmentModule;
import com.zentanix.android.di.module.WrongQuestionFragmentModule;
import com.zentanix.android.di.module.BookCatalogFragmentModule;
import com.zentanix.android.di.module.BookChapterFragmentModule;
import com.zentanix.android.di.module.YoungSongFragmentModule;
import com.zentanix.android.di.module.SentenceTranslateFragmentModule;
import com.zentanix.android.di.module.ChooseGradeFragmentModule;
import com.zentanix.android.di.module.PreTestResultFragmentModule;
import com.zentanix.android.di.module.YoungHomeWorkFragmentModule;
import com.zentanix.android.di.module.YoungLearnReportFragmentModule;
import com.zentanix.android.di.module.YoungClassDetailFragmentModule;
import com.zentanix.android.di.module.YoungHomeFragmentModule;
import com.zentanix.android.di.module.YoungHomeWorkDetailFragmentModule;
import com.zentanix.android.di.module.YoungLearnFragmentModule;
import com.zentanix.android.di.module.YoungHomeWorkResultFragmentModule;
import com.zentanix.android.di.module.ExamReportFragmentModule;
import com.zentanix.android.di.module.ExaminationAnalysisDetailFragmentModule;
import com.zentanix.android.di.module.CollectQuestionFragmentModule;
import com.zentanix.android.di.module.CompositionFragmentModule;
import com.zentanix.android.di.module.CollegeListFragmentModule;
import com.zentanix.android.di.module.CollectWordFragmentModule;
import com.zentanix.android.di.module.YoungCourseFragmentModule;
import com.zentanix.android.di.module.YoungBookFragmentModule;
import com.zentanix.android.di.module.YoungPictureBookFragmentModule;
import com.zentanix.android.di.module.ClassDetailFragmentModule;
import com.zentanix.android.di.module.YoungReadingFragmentModule;
import com.zentanix.android.di.module.YoungSpeakingFragmentModule;
import com.zentanix.android.di.module.YoungVideoFragmentModule;
import com.zentanix.android.di.module.YoungStoryFragmentModule;
import com.zentanix.android.di.module.YoungWordFragmentModule;
import com.zentanix.android.di.module.YoungListenFragmentModule;
import com.zentanix.android.di.module.YoungCourseListFragmentModule;
import com.zentanix.android.di.module.YoungLearnResultFragmentModule;
import com.zentanix.android.di.module.LoginFragmentModule;
import com.zentanix.android.di.module.LoginPasswordFragmentModule;
import com.zentanix.android.di.module.LoginVerifyCodeFragmentModule;
import com.zentanix.android.di.module.BookExerciseFragmentModule;
import com.zentanix.android.di.module.TeacherHomeWorkFragmentModule;
import com.zentanix.android.di.module.BookUnitFragmentModule;
import com.zentanix.android.di.module.BookListFragmentModule;
import com.zentanix.android.di.module.BookReadingFragmentModule;
import com.zentanix.android.di.module.BookTextFragmentModule;
import com.zentanix.android.di.module.BookSelectFragmentModule;
import com.zentanix.android.di.module.UserVipFragmentModule;
import com.zentanix.android.di.module.ChangePasswordFragmentModule;
import com.zentanix.android.di.module.TestReportFragmentModule;
import com.zentanix.android.di.module.MicroCourseFragmentModule;
import com.zentanix.android.di.module.MainHomeFragmentModule;
import com.zentanix.android.di.module.BookVideoFragmentModule;
import com.zentanix.android.di.module.TextDetailFragmentModule;
import com.zentanix.android.di.module.TranslateFragmentModule;
import com.zentanix.android.di.module.HomeWorkListFragmentModule;
import com.zentanix.android.di.module.ClassListFragmentModule;
import com.zentanix.android.di.module.CourseFragmentModule;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Final, so it cannot be subclassed. Every field below is private, and none is final, so each
 * reads as null until something assigns it. Only this class and its nested FragmentSubcomponents
 * can read or replace these fields, because Java lets nested classes reach the enclosing class's
 * private members.
 */
public final class AppComponentImpl implements com.zentanix.android.di.component.AppComponent {
  /**
   * Held as the module object itself rather than behind a Provider, so the component keeps exactly
   * one AppModule in this field. Anything that reads the field gets that same instance, never a
   * new one. netModule and dbModule below are held the same way.
   */
  private AppModule appModule;

  /**
   * The Application, held directly. applicationProvider carries the same type behind a Provider,
   * so there are two ways to reach an Application here. If one is changed, check that readers of
   * the other still get the object they expect.
   */
  private Application application;

  /**
   * Provider typed by MainActivityModule.MainActivitySubcomponent.Builder. FragmentSubcomponents,
   * further down, is the MainActivitySubcomponent implementation defined in this class, and its
   * constructor takes a MainActivitySubcomponentBuilder. Each get() on this provider yields a
   * builder for that activity-level type.
   */
  private Provider<MainActivityModule.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  /**
   * Provider form of the Application. A reader holding this calls get() only when it needs the
   * object, so the reader can be set up before it touches the Application.
   */
  private Provider<Application> applicationProvider;

  /**
   * NetModule held directly, like appModule. The interceptor, OkHttpClient and ApiService
   * providers that follow sit next to it only by declaration order. With no field initializers in
   * this class, that order has no effect at run time.
   */
  private NetModule netModule;

  /**
   * DbModule held directly. The database-typed providers appDatabase, appDbHelper and dbHelper are
   * declared further down.
   */
  private DbModule dbModule;

  /**
   * Typed by the App-prefixed AppPreferencesHelper class and kept beside preferencesHelper, which
   * is typed by PreferencesHelper. The same two-field pairing recurs for AppApiHelper with
   * ApiHelper and AppDbHelper with DbHelper, so a reader can be handed either type. When changing
   * one field of a pair, check the other so both still supply what their readers expect.
   */
  private Provider<AppPreferencesHelper> appPreferencesHelper;

  /**
   * Readers that only need the PreferencesHelper type should take this field rather than
   * appPreferencesHelper, so they do not tie themselves to the App-prefixed class.
   */
  private Provider<PreferencesHelper> preferencesHelper;

  /**
   * Typed by HeaderInterceptor itself, separate from the two Provider<Interceptor> fields below. A
   * reader that asks for this exact class cannot be handed either of those by mistake.
   */
  private Provider<HeaderInterceptor> headerInterceptor;

  /**
   * Shares its Provider<Interceptor> type with interceptorProviderSecond. Java cannot tell the two
   * apart, so swapping them in an assignment or read compiles without error but delivers the other
   * interceptor. Keep each field name matched to its binding when editing.
   */
  private Provider<Interceptor> interceptorProvider;

  /**
   * Second Provider<Interceptor>. Nothing in its type fixes where it sits among an HTTP client's
   * interceptors, and okhttp3 runs interceptors in the order they are added.
   */
  private Provider<Interceptor> interceptorProviderSecond;

  /**
   * Provider of okhttp3's OkHttpClient. A client keeps its own connection pool and dispatcher, so
   * reusing one instance shares them, while every extra client holds separate ones. Keep readers
   * on this provider instead of building clients elsewhere.
   */
  private Provider<OkHttpClient> okHttpClient;

  /**
   * Provider of the ApiService type. It is kept as its own field, apart from appApiHelper and
   * apiHelper, so a reader that needs the service and a reader that needs a helper each take a
   * separate provider.
   */
  private Provider<ApiService> apiService;

  /**
   * The App-prefixed half of the API helper pair, declared next to the plain ApiHelper provider.
   */
  private Provider<AppApiHelper> appApiHelper;

  /**
   * Readers that only need the ApiHelper type should take this field rather than appApiHelper.
   */
  private Provider<ApiHelper> apiHelper;

  /**
   * Provider of AppDatabase. Holding a Provider rather than the database itself means nothing in
   * this class forces the database object to exist when the component does, only when get() is
   * called.
   */
  private Provider<AppDatabase> appDatabase;

  /**
   * The App-prefixed half of the database helper pair, declared next to the plain DbHelper
   * provider.
   */
  private Provider<AppDbHelper> appDbHelper;

  /**
   * Readers that only need the DbHelper type should take this field rather than appDbHelper.
   */
  private Provider<DbHelper> dbHelper;

  /**
   * Provider of AppExecutors, kept on the outer component. Every FragmentSubcomponents instance
   * holds a reference to this component, so all of them reach the same provider object through it.
   */
  private Provider<AppExecutors> appExecutors;

  /**
   * First of several view models held as direct references rather than Providers. The component
   * stores one object per field, not a factory, so every reader of the field gets whatever object
   * is stored there. The field is named authenticationModel while its type is
   * AuthenticationViewModel, so search by type when tracing it.
   */
  private com.zentanix.android.vo.viewmodel.AuthenticationViewModel authenticationModel;

  /**
   * Unlike the other view model fields, its type lives in the ui.classsync package rather than
   * vo.viewmodel, so its import path differs when it is moved or replaced.
   */
  private com.zentanix.android.ui.classsync.ClassSyncViewModel classSyncViewModel;

  /**
   * CommonViewModel held directly. Because the field is not final, it is null until assigned and
   * can be replaced later, and readers holding the old reference keep it.
   */
  private com.zentanix.android.vo.viewmodel.CommonViewModel commonViewModel;

  /**
   * CacheViewModel held directly, in the same vo.viewmodel package as the user and authentication
   * view models.
   */
  private com.zentanix.android.vo.viewmodel.CacheViewModel cacheViewModel;

  /**
   * UserViewModel held directly rather than through a Provider, so there is one stored object per
   * component.
   */
  private com.zentanix.android.vo.viewmodel.UserViewModel userViewModel;

  /**
   * ExamViewModel comes from the vo.viewmodel.exam sub-package, one level deeper than the other
   * view models held here.
   */
  private com.zentanix.android.vo.viewmodel.exam.ExamViewModel examViewModel;

  /**
   * A private, final, non-static inner class. Only AppComponentImpl can name it, nothing can
   * subclass it, and each instance keeps a hidden reference to the component that created it, so
   * it can read that component's private modules, providers and view models. Every field in it is
   * a Provider of some module's nested subcomponent Builder type, and each field's module differs
   * from every other's.
   */
  private final class FragmentSubcomponents implements MainActivityModule.MainActivitySubcomponent {
    /**
     * Each field is told apart by its Builder's nested type, here
     * WordQuestionFragmentModule.WordQuestionFragmentSubcomponent.Builder. Because generic
     * Provider types are not interchangeable, the compiler rejects putting one screen's provider
     * in another screen's field. Adding a screen means importing its module, declaring a field
     * like this one, and setting it up in one of the initializer calls the constructor makes.
     */
    private Provider<WordQuestionFragmentModule.WordQuestionFragmentSubcomponent.Builder>
        wordQuestionFragmentBuilderProvider;

    /**
     * The result screen has its own module, separate from WordQuestionFragmentModule, with its own
     * Builder type, so the question screen and its result screen get separate subcomponents.
     */
    private Provider<WordQuestionResultFragmentModule.WordQuestionResultFragmentSubcomponent.Builder>
        wordQuestionResultFragmentBuilderProvider;

    private Provider<WordListFragmentModule.WordListFragmentSubcomponent.Builder>
        wordListFragmentBuilderProvider;

    /**
     * TestFrequencyWordFragmentModule and TestFrequencyWordTabFragmentModule, the next field, are
     * separate modules. The tab screen and the screen it contains do not share a builder.
     */
    private Provider<TestFrequencyWordFragmentModule.TestFrequencyWordFragmentSubcomponent.Builder>
        testFrequencyWordFragmentBuilderProvider;

    private Provider<TestFrequencyWordTabFragmentModule.TestFrequencyWordTabFragmentSubcomponent.Builder>
        testFrequencyWordTabFragmentBuilderProvider;

    private Provider<QuestionDescFragmentModule.QuestionDescFragmentSubcomponent.Builder>
        questionDescFragmentBuilderProvider;

    private Provider<WordLearnFragmentModule.WordLearnFragmentSubcomponent.Builder>
        wordLearnFragmentBuilderProvider;

    /**
     * WordLearnTestTab and WordLearnTest follow the same tab-and-content split as the
     * test-frequency pair, each with its own provider.
     */
    private Provider<WordLearnTestTabFragmentModule.WordLearnTestTabFragmentSubcomponent.Builder>
        wordLearnTestTabFragmentBuilderProvider;

    private Provider<WordLearnTestFragmentModule.WordLearnTestFragmentSubcomponent.Builder>
        wordLearnTestFragmentBuilderProvider;

    private Provider<WordLearnBookListFragmentModule.WordLearnBookListFragmentSubcomponent.Builder>
        wordLearnBookListFragmentBuilderProvider;

    /**
     * The photo crop screen's builder. PhotoPreviewFragmentModule and PicPreViewFragmentModule,
     * further down, are different modules with their own fields, so the image screens do not share
     * a builder.
     */
    private Provider<PhotoCropFragmentModule.PhotoCropFragmentSubcomponent.Builder>
        photoCropFragmentBuilderProvider;

    private Provider<CompositionCorrectionFragmentModule.CompositionCorrectionFragmentSubcomponent.Builder>
        compositionCorrectionFragmentBuilderProvider;

    private Provider<QuestionSearchFragmentModule.QuestionSearchFragmentSubcomponent.Builder>
        questionSearchFragmentBuilderProvider;

    private Provider<SectionPracticeFragmentModule.SectionPracticeFragmentSubcomponent.Builder>
        sectionPracticeFragmentBuilderProvider;

    private Provider<ExamSectionPracticeFragmentModule.ExamSectionPracticeFragmentSubcomponent.Builder>
        examSectionPracticeFragmentBuilderProvider;

    private Provider<ExamSectionPracticeResultFragmentModule.ExamSectionPracticeResultFragmentSubcomponent.Builder>
        examSectionPracticeResultFragmentBuilderProvider;

    /**
     * First of the Entrance screens. EntranceExaminationInfo, EntranceQuestions, EntranceWordList,
     * EntranceAdvancedWord, EntranceExercise, EntranceWordTab, EntranceWordListByProvince,
     * EntranceQuestionsResult and EntranceKeyWords are each their own module, spread through the
     * field list rather than grouped.
     */
    private Provider<EntranceExaminationInfoFragmentModule.EntranceExaminationInfoFragmentSubcomponent.Builder>
        entranceExaminationInfoFragmentBuilderProvider;

    private Provider<EntranceQuestionsFragmentModule.EntranceQuestionsFragmentSubcomponent.Builder>
        entranceQuestionsFragmentBuilderProvider;

    /**
     * Holds the builder provider for ClozeQuestionFragmentModule although the field name starts
     * with bookGrammar. Search by the type ClozeQuestionFragmentModule, not by the field name,
     * when tracing cloze question wiring.
     */
    private Provider<ClozeQuestionFragmentModule.ClozeQuestionFragmentSubcomponent.Builder>
        bookGrammarBuilderProvider;

    private Provider<EntranceWordListFragmentModule.EntranceWordListFragmentSubcomponent.Builder>
        entranceWordListFragmentBuilderProvider;

    private Provider<CreateHomeWorkFileFragmentModule.CreateHomeWorkFileFragmentSubcomponent.Builder>
        createHomeWorkFileFragmentBuilderProvider;

    /**
     * The module name HomeWorkDocResultModule lacks the Fragment suffix that its nested
     * HomeWorkDocResultFragmentSubcomponent has. HomeWorkResultModule, IntelligentTestPaperModule,
     * ListenModule, IdiomsModule, IpaModule, LiuXueShortViewModule and FillBlankInputV2Module
     * below follow the same pattern, so a module's Builder type must be read from its declaration,
     * not guessed.
     */
    private Provider<HomeWorkDocResultModule.HomeWorkDocResultFragmentSubcomponent.Builder>
        homeWorkDocResultBuilderProvider;

    private Provider<EntranceAdvancedWordFragmentModule.EntranceAdvancedWordFragmentSubcomponent.Builder>
        entranceAdvancedWordFragmentBuilderProvider;

    /**
     * TeacherExamFragmentModule begins the exam-authoring screens. CreateExam, SelectExamQuestion,
     * ExamQuestion and ExamQuestionView follow, each in its own field.
     */
    private Provider<TeacherExamFragmentModule.TeacherExamFragmentSubcomponent.Builder>
        teacherExamFragmentBuilderProvider;

    private Provider<CreateExamFragmentModule.CreateExamFragmentSubcomponent.Builder>
        createExamFragmentBuilderProvider;

    private Provider<SelectExamQuestionFragmentModule.SelectExamQuestionFragmentSubcomponent.Builder>
        selectExamQuestionFragmentBuilderProvider;

    private Provider<ExamQuestionFragmentModule.ExamQuestionFragmentSubcomponent.Builder>
        examQuestionFragmentBuilderProvider;

    private Provider<ExamQuestionViewFragmentModule.ExamQuestionViewFragmentSubcomponent.Builder>
        examQuestionViewFragmentBuilderProvider;

    private Provider<ReSetUserPassWordFragmentModule.ReSetUserPassWordFragmentSubcomponent.Builder>
        reSetUserPassWordFragmentBuilderProvider;

    /**
     * WordSearchFragmentModule and WordCacheSearchFragmentModule, declared later, are separate
     * modules. A change to one search screen's builder does not reach the other.
     */
    private Provider<WordSearchFragmentModule.WordSearchFragmentSubcomponent.Builder>
        wordSearchFragmentBuilderProvider;

    private Provider<EntranceExerciseFragmentModule.EntranceExerciseFragmentSubcomponent.Builder>
        entranceExerciseFragmentBuilderProvider;

    private Provider<EntranceWordTabFragmentModule.EntranceWordTabFragmentSubcomponent.Builder>
        entranceWordTabFragmentBuilderProvider;

    private Provider<EntranceWordListByProvinceFragmentModule.EntranceWordListByProvinceFragmentSubcomponent.Builder>
        entranceWordListByProvinceFragmentBuilderProvider;

    private Provider<SettingFragmentModule.SettingFragmentSubcomponent.Builder>
        settingFragmentBuilderProvider;

    private Provider<UserTestFragmentModule.UserTestFragmentSubcomponent.Builder>
        userTestFragmentBuilderProvider;

    private Provider<UserFromTestFragmentModule.UserFromTestFragmentSubcomponent.Builder>
        userFromTestFragmentBuilderProvider;

    private Provider<PinXieFragmentModule.PinXieFragmentSubcomponent.Builder>
        pinXieFragmentBuilderProvider;

    private Provider<QuanPinFragmentModule.QuanPinFragmentSubcomponent.Builder>
        quanPinFragmentBuilderProvider;

    private Provider<DailyQuestionResultFragmentModule.DailyQuestionResultFragmentSubcomponent.Builder>
        dailyQuestionResultFragmentBuilderProvider;

    private Provider<EntranceQuestionsResultFragmentModule.EntranceQuestionsResultFragmentSubcomponent.Builder>
        entranceQuestionsResultFragmentBuilderProvider;

    private Provider<HomeWorkResultModule.HomeWorkResultFragmentSubcomponent.Builder>
        homeWorkResultBuilderProvider;

    /**
     * This module's result screen uses IntelligentTestPaperResultFragmentModule, a separate module
     * whose field appears much later.
     */
    private Provider<IntelligentTestPaperModule.IntelligentTestPaperFragmentSubcomponent.Builder>
        intelligentTestPaperBuilderProvider;

    /**
     * SplashPageFragmentModule and SplashFragmentModule, declared later, are two separate modules
     * with two providers. Use the one whose Builder type matches the screen being built.
     */
    private Provider<SplashPageFragmentModule.SplashPageFragmentSubcomponent.Builder>
        splashPageFragmentBuilderProvider;

    /**
     * The economist detail screen. EconomistFragmentModule, its list counterpart, has its own
     * field further down.
     */
    private Provider<EconomistDetailFragmentModule.EconomistDetailFragmentSubcomponent.Builder>
        economistDetailFragmentBuilderProvider;

    /**
     * ListenModule is distinct from ListenDetailFragmentModule, ListenDetailPlayModule,
     * ListenTestFragmentModule and the Cet listening modules. Each has its own Builder type and
     * field, so the listening screens are built independently.
     */
    private Provider<ListenModule.ListenFragmentSubcomponent.Builder>
        listenBuilderProvider;

    private Provider<ListenDetailFragmentModule.ListenDetailFragmentSubcomponent.Builder>
        listenDetailFragmentBuilderProvider;

    private Provider<UserCenterFragmentModule.UserCenterFragmentSubcomponent.Builder>
        userCenterFragmentBuilderProvider;

    private Provider<UserHomeWorkFragmentModule.UserHomeWorkFragmentSubcomponent.Builder>
        userHomeWorkFragmentBuilderProvider;

    private Provider<UserEventShortReportFragmentModule.UserEventShortReportFragmentSubcomponent.Builder>
        userEventShortReportFragmentBuilderProvider;

    private Provider<CompositionCheckFragmentModule.CompositionCheckFragmentSubcomponent.Builder>
        compositionCheckFragmentBuilderProvider;

    /**
     * Start of the Writing screens: tab, sentence, sentence detail, sentence write, real test,
     * real test detail and daily write. Each is its own module and field.
     */
    private Provider<WritingTabFragmentModule.WritingTabFragmentSubcomponent.Builder>
        writingTabFragmentBuilderProvider;

    private Provider<WritingSentenceFragmentModule.WritingSentenceFragmentSubcomponent.Builder>
        writingSentenceFragmentBuilderProvider;

    private Provider<WritingSentenceDetailFragmentModule.WritingSentenceDetailFragmentSubcomponent.Builder>
        writingSentenceDetailFragmentBuilderProvider;

    private Provider<WritingSentenceWriteFragmentModule.WritingSentenceWriteFragmentSubcomponent.Builder>
        writingSentenceWriteFragmentBuilderProvider;

    private Provider<WritingRealTestFragmentModule.WritingRealTestFragmentSubcomponent.Builder>
        writingRealTestFragmentBuilderProvider;

    private Provider<WritingRealTestDetailFragmentModule.WritingRealTestDetailFragmentSubcomponent.Builder>
        writingRealTestDetailFragmentBuilderProvider;

    private Provider<WritingDailyWriteFragmentModule.WritingDailyWriteFragmentSubcomponent.Builder>
        writingDailyWriteFragmentBuilderProvider;

    private Provider<BindMobileFragmentModule.BindMobileFragmentSubcomponent.Builder>
        bindMobileFragmentBuilderProvider;

    /**
     * ListenDetailPlayModule's nested type is ListenDetailPlaySubcomponent, with no Fragment in
     * either name. IdiomsDetailModule, FollowTheEvaluationModule, ExaminationAnalysisModule,
     * ExercisePublishModule, ExerciseEditModule and HistoryUnitHomeWorkModule name their nested
     * types the same way.
     */
    private Provider<ListenDetailPlayModule.ListenDetailPlaySubcomponent.Builder>
        listenDetailPlayBuilderProvider;

    private Provider<IdiomsDetailModule.IdiomsDetailSubcomponent.Builder>
        idiomsDetailBuilderProvider;

    private Provider<WordTranslateFragmentModule.WordTranslateFragmentSubcomponent.Builder>
        wordTranslateFragmentBuilderProvider;

    private Provider<WordLearnTabFragmentModule.WordLearnTabFragmentSubcomponent.Builder>
        wordLearnTabFragmentBuilderProvider;

    /**
     * WordLearnOverviewFragmentModule is separate from OverviewFragmentModule, whose field appears
     * much later. The two overview screens do not share a builder.
     */
    private Provider<WordLearnOverviewFragmentModule.WordLearnOverviewFragmentSubcomponent.Builder>
        wordLearnOverviewFragmentBuilderProvider;

    private Provider<PhonicsFragmentModule.PhonicsFragmentSubcomponent.Builder>
        phonicsFragmentBuilderProvider;

    /**
     * Typed by PhonicsDetailFragmentModule. Its twin phonicsDetailFragmentBuilderProvider2 is
     * typed by PhonicsDetailFragmentModule2. Both nested types are named
     * PhonicsDetailFragmentSubcomponent, but they belong to different outer classes and are
     * different Java types, so one field cannot take the other's provider.
     */
    private Provider<PhonicsDetailFragmentModule.PhonicsDetailFragmentSubcomponent.Builder>
        phonicsDetailFragmentBuilderProvider;

    private Provider<YoungDetailFragmentModule.YoungDetailFragmentSubcomponent.Builder>
        youngDetailFragmentBuilderProvider;

    /**
     * BookWord, BookWordSetBook and BookWordDetailInfo are separate modules. Each is wired through
     * its own provider, apart from the Book screens near the end of the list.
     */
    private Provider<BookWordFragmentModule.BookWordFragmentSubcomponent.Builder>
        bookWordFragmentBuilderProvider;

    private Provider<BookWordSetBookFragmentModule.BookWordSetBookFragmentSubcomponent.Builder>
        bookWordSetBookFragmentBuilderProvider;

    private Provider<BookWordDetailInfoFragmentModule.BookWordDetailInfoFragmentSubcomponent.Builder>
        bookWordDetailInfoFragmentBuilderProvider;

    private Provider<SaveEyeFragmentModule.SaveEyeFragmentSubcomponent.Builder>
        saveEyeFragmentBuilderProvider;

    private Provider<RandomInputFragmentModule.RandomInputFragmentSubcomponent.Builder>
        randomInputFragmentBuilderProvider;

    private Provider<UserEventReportFragmentModule.UserEventReportFragmentSubcomponent.Builder>
        userEventReportFragmentBuilderProvider;

    /**
     * Field names lowercase a leading acronym: BNCTest becomes bnc, QRCodeScanner becomes qrCode,
     * and SMK becomes smk. Acronyms further inside a name stay as written, as in
     * createCustomHMWKFragmentBuilderProvider, so search by module type when a field name is
     * uncertain.
     */
    private Provider<BNCTestFragmentModule.BNCTestFragmentSubcomponent.Builder>
        bncTestFragmentBuilderProvider;

    private Provider<BNCTestTabFragmentModule.BNCTestTabFragmentSubcomponent.Builder>
        bncTestTabFragmentBuilderProvider;

    private Provider<BNCTestRuleFragmentModule.BNCTestRuleFragmentSubcomponent.Builder>
        bncTestRuleFragmentBuilderProvider;

    private Provider<FollowTheEvaluationModule.FollowTheEvaluationSubcomponent.Builder>
        followTheEvaluationBuilderProvider;

    private Provider<EntranceKeyWordsFragmentModule.EntranceKeyWordsFragmentSubcomponent.Builder>
        entranceKeyWordsFragmentBuilderProvider;

    private Provider<VideoPlayFragmentModule.VideoPlayFragmentSubcomponent.Builder>
        videoPlayFragmentBuilderProvider;

    private Provider<PhonicsListFragmentModule.PhonicsListFragmentSubcomponent.Builder>
        phonicsListFragmentBuilderProvider;

    /**
     * The 2 suffix is the only thing that separates this field's name from
     * phonicsDetailFragmentBuilderProvider. Dropping it in code resolves to the other field and a
     * different Builder type.
     */
    private Provider<PhonicsDetailFragmentModule2.PhonicsDetailFragmentSubcomponent.Builder>
        phonicsDetailFragmentBuilderProvider2;

    private Provider<IdiomsModule.IdiomsFragmentSubcomponent.Builder>
        idiomsBuilderProvider;

    /**
     * WordLearnWordList, WordLearnStatistics, WordLearnDailyTest, WordLearnDailyTestStepRead,
     * WordLearnAllTest and WordLearnPlanSet continue the WordLearn screens begun higher up. Each
     * has a module of its own.
     */
    private Provider<WordLearnWordListFragmentModule.WordLearnWordListFragmentSubcomponent.Builder>
        wordLearnWordListFragmentBuilderProvider;

    private Provider<WordLearnStatisticsFragmentModule.WordLearnStatisticsFragmentSubcomponent.Builder>
        wordLearnStatisticsFragmentBuilderProvider;

    private Provider<WordLearnDailyTestFragmentModule.WordLearnDailyTestFragmentSubcomponent.Builder>
        wordLearnDailyTestFragmentBuilderProvider;

    private Provider<WordLearnDailyTestStepReadFragmentModule.WordLearnDailyTestStepReadFragmentSubcomponent.Builder>
        wordLearnDailyTestStepReadFragmentBuilderProvider;

    private Provider<WordLearnAllTestFragmentModule.WordLearnAllTestFragmentSubcomponent.Builder>
        wordLearnAllTestFragmentBuilderProvider;

    private Provider<UserLevelSetFragmentModule.UserLevelSetFragmentSubcomponent.Builder>
        userLevelSetFragmentBuilderProvider;

    private Provider<WordLearnPlanSetFragmentModule.WordLearnPlanSetFragmentSubcomponent.Builder>
        wordLearnPlanSetFragmentBuilderProvider;

    /**
     * ExaminationAnalysisModule, ExaminationAnalysisContentFragmentModule in the next-but-one
     * field and ExaminationAnalysisDetailFragmentModule near the end are three separate modules.
     * Changing the analysis screen's builder leaves the content and detail screens alone.
     */
    private Provider<ExaminationAnalysisModule.ExaminationAnalysisSubcomponent.Builder>
        examinationAnalysisBuilderProvider;

    private Provider<ClassSynchronizationFragmentModule.ClassSynchronizationFragmentSubcomponent.Builder>
        classSynchronizationFragmentBuilderProvider;

    private Provider<ExaminationAnalysisContentFragmentModule.ExaminationAnalysisContentFragmentSubcomponent.Builder>
        examinationAnalysisContentFragmentBuilderProvider;

    private Provider<IpaModule.IpaFragmentSubcomponent.Builder>
        ipaBuilderProvider;

    /**
     * CollegeMediaFragmentModule and CollegeMediaDetailFragmentModule are separate from
     * CollegeListFragmentModule, declared later, so the list and media screens each keep their own
     * builder.
     */
    private Provider<CollegeMediaFragmentModule.CollegeMediaFragmentSubcomponent.Builder>
        collegeMediaFragmentBuilderProvider;

    private Provider<CollegeMediaDetailFragmentModule.CollegeMediaDetailFragmentSubcomponent.Builder>
        collegeMediaDetailFragmentBuilderProvider;

    private Provider<EconomistFragmentModule.EconomistFragmentSubcomponent.Builder>
        economistFragmentBuilderProvider;

    private Provider<SplashFragmentModule.SplashFragmentSubcomponent.Builder>
        splashFragmentBuilderProvider;

    /**
     * Unit homework spans several modules: this distribution screen, StudentUnitHmwkDetail,
     * NewUnitHomeWork, UnitHomeWork, CreateUnitHomeWork, HistoryUnitHomeWork and the UnitWord,
     * UnitText, UnitScene and UnitQuestion learn screens. The Hmwk and HMWK spellings mean a
     * search for HomeWork alone misses some of them.
     */
    private Provider<UnitHomeWorkDistributionFragmentModule.UnitHomeWorkDistributionFragmentSubcomponent.Builder>
        unitHomeWorkDistributionFragmentBuilderProvider;

    private Provider<StudentHomeWorkFragmentModule.StudentHomeWorkFragmentSubcomponent.Builder>
        studentHomeWorkFragmentBuilderProvider;

    private Provider<TypeQuestionFragmentModule.TypeQuestionFragmentSubcomponent.Builder>
        typeQuestionFragmentBuilderProvider;

    private Provider<StudentUnitHmwkDetailFragmentModule.StudentUnitHmwkDetailFragmentSubcomponent.Builder>
        studentUnitHmwkDetailFragmentBuilderProvider;

    private Provider<TypeWordInfoTestFragmentModule.TypeWordInfoTestFragmentSubcomponent.Builder>
        typeWordInfoTestFragmentBuilderProvider;

    private Provider<NewUnitHomeWorkFragmentModule.NewUnitHomeWorkFragmentSubcomponent.Builder>
        newUnitHomeWorkFragmentBuilderProvider;

    private Provider<WordMoreExampleFragmentModule.WordMoreExampleFragmentSubcomponent.Builder>
        wordMoreExampleFragmentBuilderProvider;

    private Provider<SentenceQuestionFragmentModule.SentenceQuestionFragmentSubcomponent.Builder>
        sentenceQuestionFragmentBuilderProvider;

    /**
     * NewRandomInputFragmentModule is a module of its own beside RandomInputFragmentModule. Both
     * providers exist side by side, so changes to one screen's builder do not reach the other.
     */
    private Provider<NewRandomInputFragmentModule.NewRandomInputFragmentSubcomponent.Builder>
        newRandomInputFragmentBuilderProvider;

    private Provider<DuanWenFragmentModule.DuanWenFragmentSubcomponent.Builder>
        duanWenFragmentBuilderProvider;

    /**
     * Adding class students uses three separate modules: the plain screen, the QR code screen and
     * the search screen. Each keeps its own builder.
     */
    private Provider<AddClassStudentFragmentModule.AddClassStudentFragmentSubcomponent.Builder>
        addClassStudentFragmentBuilderProvider;

    private Provider<AddClassStudentByQrCodeFragmentModule.AddClassStudentByQrCodeFragmentSubcomponent.Builder>
        addClassStudentByQrCodeFragmentBuilderProvider;

    private Provider<AddClassStudentBySearchFragmentModule.AddClassStudentBySearchFragmentSubcomponent.Builder>
        addClassStudentBySearchFragmentBuilderProvider;

    private Provider<AddClassMessageFragmentModule.AddClassMessageFragmentSubcomponent.Builder>
        addClassMessageFragmentBuilderProvider;

    private Provider<YoungGameWordListFragmentModule.YoungGameWordListFragmentSubcomponent.Builder>
        youngGameWordListFragmentBuilderProvider;

    private Provider<YoungGameWebViewFragmentModule.YoungGameWebViewFragmentSubcomponent.Builder>
        youngGameWebViewFragmentBuilderProvider;

    private Provider<YoungWordThumbnailFragmentModule.YoungWordThumbnailFragmentSubcomponent.Builder>
        youngWordThumbnailFragmentBuilderProvider;

    private Provider<RequestMessageFragmentModule.RequestMessageFragmentSubcomponent.Builder>
        requestMessageFragmentBuilderProvider;

    private Provider<QRCodeScannerFragmentModule.QRCodeScannerFragmentSubcomponent.Builder>
        qrCodeScannerFragmentBuilderProvider;

    private Provider<TeacherMessageFragmentModule.TeacherMessageFragmentSubcomponent.Builder>
        teacherMessageFragmentBuilderProvider;

    private Provider<TeacherClassRoomFragmentModule.TeacherClassRoomFragmentSubcomponent.Builder>
        teacherClassRoomFragmentBuilderProvider;

    /**
     * The custom homework screens, CreateCustomHMWK and AddCustomHMWKSection, keep the uppercase
     * HMWK in their field names. CustomHomeWorkDistribution spells HomeWork out in full, so the
     * custom homework fields do not share a common search term.
     */
    private Provider<CreateCustomHMWKFragmentModule.CreateCustomHMWKFragmentSubcomponent.Builder>
        createCustomHMWKFragmentBuilderProvider;

    private Provider<AddCustomHMWKSectionFragmentModule.AddCustomHMWKSectionFragmentSubcomponent.Builder>
        addCustomHMWKSectionFragmentBuilderProvider;

    private Provider<AnswerCardPreviewFragmentModule.AnswerCardPreviewFragmentSubcomponent.Builder>
        answerCardPreviewFragmentBuilderProvider;

    private Provider<PicPreViewFragmentModule.PicPreViewFragmentSubcomponent.Builder>
        picPreViewFragmentBuilderProvider;

    private Provider<CustomHomeWorkDistributionFragmentModule.CustomHomeWorkDistributionFragmentSubcomponent.Builder>
        customHomeWorkDistributionFragmentBuilderProvider;

    private Provider<WordCacheSearchFragmentModule.WordCacheSearchFragmentSubcomponent.Builder>
        wordCacheSearchFragmentBuilderProvider;

    /**
     * Declared among the homework and search fields rather than next to
     * wordLearnOverviewFragmentBuilderProvider. Field placement has no run-time effect here and
     * only affects reading.
     */
    private Provider<OverviewFragmentModule.OverviewFragmentSubcomponent.Builder>
        overviewFragmentBuilderProvider;

    private Provider<StudentLearnReportFragmentModule.StudentLearnReportFragmentSubcomponent.Builder>
        studentLearnReportFragmentBuilderProvider;

    private Provider<ExercisePublishModule.ExercisePublishSubcomponent.Builder>
        exercisePublishBuilderProvider;

    private Provider<AddSchoolFragmentModule.AddSchoolFragmentSubcomponent.Builder>
        addSchoolFragmentBuilderProvider;

    private Provider<SchoolSearchFragmentModule.SchoolSearchFragmentSubcomponent.Builder>
        schoolSearchFragmentBuilderProvider;

    /**
     * TestPaperModel and TestPaperModelPreview are separate modules, as are TestCount and
     * TestReport, so preview and report screens are built apart from the screens they follow.
     */
    private Provider<TestPaperModelFragmentModule.TestPaperModelFragmentSubcomponent.Builder>
        testPaperModelFragmentBuilderProvider;

    private Provider<TestPaperModelPreviewFragmentModule.TestPaperModelPreviewFragmentSubcomponent.Builder>
        testPaperModelPreviewFragmentBuilderProvider;

    private Provider<TestCountFragmentModule.TestCountFragmentSubcomponent.Builder>
        testCountFragmentBuilderProvider;

    private Provider<ClassSyncBookWordListFragmentModule.ClassSyncBookWordListFragmentSubcomponent.Builder>
        classSyncBookWordListFragmentBuilderProvider;

    private Provider<OutLineWordFragmentModule.OutLineWordFragmentSubcomponent.Builder>
        outLineWordFragmentBuilderProvider;

    /**
     * CetListenList and CetListenListDetail form their own list-and-detail pair, separate from the
     * other listening modules.
     */
    private Provider<CetListenListFragmentModule.CetListenListFragmentSubcomponent.Builder>
        cetListenListFragmentBuilderProvider;

    private Provider<CetListenListDetailFragmentModule.CetListenListDetailFragmentSubcomponent.Builder>
        cetListenListDetailFragmentBuilderProvider;

    /**
     * StudentLoginFragmentModule is separate from LoginFragmentModule, LoginPasswordFragmentModule
     * and LoginVerifyCodeFragmentModule, whose fields appear near the end.
     */
    private Provider<StudentLoginFragmentModule.StudentLoginFragmentSubcomponent.Builder>
        studentLoginFragmentBuilderProvider;

    private Provider<WrongHomeWorkFragmentModule.WrongHomeWorkFragmentSubcomponent.Builder>
        wrongHomeWorkFragmentBuilderProvider;

    private Provider<ExerciseEditModule.ExerciseEditSubcomponent.Builder>
        exerciseEditBuilderProvider;

    private Provider<TypeWordInfoFragmentModule.TypeWordInfoFragmentSubcomponent.Builder>
        typeWordInfoFragmentBuilderProvider;

    private Provider<UnitHomeWorkFragmentModule.UnitHomeWorkFragmentSubcomponent.Builder>
        unitHomeWorkFragmentBuilderProvider;

    private Provider<TypeTextInfoFragmentModule.TypeTextInfoFragmentSubcomponent.Builder>
        typeTextInfoFragmentBuilderProvider;

    private Provider<TypeVideoInfoFragmentModule.TypeVideoInfoFragmentSubcomponent.Builder>
        typeVideoInfoFragmentBuilderProvider;

    private Provider<CreateUnitHomeWorkFragmentModule.CreateUnitHomeWorkFragmentSubcomponent.Builder>
        createUnitHomeWorkFragmentBuilderProvider;

    private Provider<UnitWordLearnFragmentModule.UnitWordLearnFragmentSubcomponent.Builder>
        unitWordLearnFragmentBuilderProvider;

    private Provider<UnitTextLearnFragmentModule.UnitTextLearnFragmentSubcomponent.Builder>
        unitTextLearnFragmentBuilderProvider;

    private Provider<UnitSceneLearnFragmentModule.UnitSceneLearnFragmentSubcomponent.Builder>
        unitSceneLearnFragmentBuilderProvider;

    private Provider<UnitQuestionLearnFragmentModule.UnitQuestionLearnFragmentSubcomponent.Builder>
        unitQuestionLearnFragmentBuilderProvider;

    /**
     * The field name contains Fragment, but the module HistoryUnitHomeWorkModule and its nested
     * HistoryUnitHomeWorkSubcomponent do not, so search by type.
     */
    private Provider<HistoryUnitHomeWorkModule.HistoryUnitHomeWorkSubcomponent.Builder>
        historyUnitHomeWorkFragmentBuilderProvider;

    private Provider<YoungFragmentModule.YoungFragmentSubcomponent.Builder>
        youngFragmentBuilderProvider;

    /**
     * Start of the Smart and SMK screens. Each is its own module, and several exist in both a
     * plain and a V2 form with separate fields, so both forms stay reachable.
     */
    private Provider<SmartSchemeGenerationFragmentModule.SmartSchemeGenerationFragmentSubcomponent.Builder>
        smartSchemeGenerationFragmentBuilderProvider;

    private Provider<SmartChooseCourseVocabularyFragmentModule.SmartChooseCourseVocabularyFragmentSubcomponent.Builder>
        smartChooseCourseVocabularyFragmentBuilderProvider;

    private Provider<SmartVocabularyLearningFragmentModule.SmartVocabularyLearningFragmentSubcomponent.Builder>
        smartVocabularyLearningFragmentBuilderProvider;

    private Provider<LiuXueShortViewModule.LiuXueShortViewFragmentSubcomponent.Builder>
        liuXueShortViewBuilderProvider;

    private Provider<SMKVobWordListFragmentModule.SMKVobWordListFragmentSubcomponent.Builder>
        smkVobWordListFragmentBuilderProvider;

    private Provider<SMKVobListenFragmentModule.SMKVobListenFragmentSubcomponent.Builder>
        smkVobListenFragmentBuilderProvider;

    private Provider<SMKVobListenWriteFragmentModule.SMKVobListenWriteFragmentSubcomponent.Builder>
        smkVobListenWriteFragmentBuilderProvider;

    private Provider<SMKLexicalAndSyntaxTestFragmentModule.SMKLexicalAndSyntaxTestFragmentSubcomponent.Builder>
        smkLexicalAndSyntaxTestFragmentBuilderProvider;

    private Provider<SmartAnalysisFragmentModule.SmartAnalysisFragmentSubcomponent.Builder>
        smartAnalysisFragmentBuilderProvider;

    private Provider<SMKShowLevelThreeGrammarListFragmentModule.SMKShowLevelThreeGrammarListFragmentSubcomponent.Builder>
        smkShowLevelThreeGrammarListFragmentBuilderProvider;

    private Provider<SMKOneClickLearnFragmentModule.SMKOneClickLearnFragmentSubcomponent.Builder>
        smkOneClickLearnFragmentBuilderProvider;

    /**
     * SmartLearningV2FragmentModule sits beside SmartLearningFragmentModule, declared later. The
     * same plain-and-V2 pairing holds for SmartVocabularyLearning, SmartChooseCourseGrammar,
     * SMKSynchronousLearning and SMKVobListen, and each form has its own Builder type.
     */
    private Provider<SmartLearningV2FragmentModule.SmartLearningV2FragmentSubcomponent.Builder>
        smartLearningV2FragmentBuilderProvider;

    private Provider<SMKWordsExplainConfigFragmentModule.SMKWordsExplainConfigFragmentSubcomponent.Builder>
        smkWordsExplainConfigFragmentBuilderProvider;

    private Provider<SMKWordVideoPlayFragmentModule.SMKWordVideoPlayFragmentSubcomponent.Builder>
        smkWordVideoPlayFragmentBuilderProvider;

    private Provider<SmartChooseCourseGrammarFragmentModule.SmartChooseCourseGrammarFragmentSubcomponent.Builder>
        smartChooseCourseGrammarFragmentBuilderProvider;

    private Provider<SmartVocabularyLearningV2FragmentModule.SmartVocabularyLearningV2FragmentSubcomponent.Builder>
        smartVocabularyLearningV2FragmentBuilderProvider;

    private Provider<SmartChooseCourseGrammarV2FragmentModule.SmartChooseCourseGrammarV2FragmentSubcomponent.Builder>
        smartChooseCourseGrammarV2FragmentBuilderProvider;

    private Provider<SMKSynchronousLearningV2FragmentModule.SMKSynchronousLearningV2FragmentSubcomponent.Builder>
        smkSynchronousLearningV2FragmentBuilderProvider;

    /**
     * FillBlankInputV2Module has no plain counterpart field in this class. Its nested type is
     * FillBlankInputV2FragmentSubcomponent, not a name built from the module's.
     */
    private Provider<FillBlankInputV2Module.FillBlankInputV2FragmentSubcomponent.Builder>
        fillBlankInputV2BuilderProvider;

    private Provider<SMKVobListenV2FragmentModule.SMKVobListenV2FragmentSubcomponent.Builder>
        smkVobListenV2FragmentBuilderProvider;

    private Provider<TeachingAndResearchTestFragmentModule.TeachingAndResearchTestFragmentSubcomponent.Builder>
        teachingAndResearchTestFragmentBuilderProvider;

    /**
     * First of the Young screens grouped here: class, lesson, lesson list and, further down, game,
     * song, homework, report, home, learn, course, book, picture book, reading, speaking, video,
     * story, word, listen and result. YoungFragmentModule, YoungDetailFragmentModule and the
     * YoungGame word list, web view and word thumbnail modules have their fields higher up.
     */
    private Provider<YoungClassFragmentModule.YoungClassFragmentSubcomponent.Builder>
        youngClassFragmentBuilderProvider;

    private Provider<YoungLessonFragmentModule.YoungLessonFragmentSubcomponent.Builder>
        youngLessonFragmentBuilderProvider;

    private Provider<YoungLessonListFragmentModule.YoungLessonListFragmentSubcomponent.Builder>
        youngLessonListFragmentBuilderProvider;

    /**
     * PreTestChoiceQuestion and PreTestMatchQuestion are separate modules.
     * PreTestResultFragmentModule, further down, builds their result screen with its own provider.
     */
    private Provider<PreTestChoiceQuestionFragmentModule.PreTestChoiceQuestionFragmentSubcomponent.Builder>
        preTestChoiceQuestionFragmentBuilderProvider;

    private Provider<PreTestMatchQuestionFragmentModule.PreTestMatchQuestionFragmentSubcomponent.Builder>
        preTestMatchQuestionFragmentBuilderProvider;

    private Provider<GrammarListFragmentModule.GrammarListFragmentSubcomponent.Builder>
        grammarListFragmentBuilderProvider;

    private Provider<NoticeFragmentModule.NoticeFragmentSubcomponent.Builder>
        noticeFragmentBuilderProvider;

    private Provider<YoungGameFragmentModule.YoungGameFragmentSubcomponent.Builder>
        youngGameFragmentBuilderProvider;

    /**
     * MyClass, StudentClass, ClassRank, ClassDetail and ClassList are separate modules. Each
     * class-related screen is built through its own field rather than a shared one.
     */
    private Provider<MyClassFragmentModule.MyClassFragmentSubcomponent.Builder>
        myClassFragmentBuilderProvider;

    private Provider<MyCollectionFragmentModule.MyCollectionFragmentSubcomponent.Builder>
        myCollectionFragmentBuilderProvider;

    private Provider<ListenTestFragmentModule.ListenTestFragmentSubcomponent.Builder>
        listenTestFragmentBuilderProvider;

    private Provider<PaperDetailFragmentModule.PaperDetailFragmentSubcomponent.Builder>
        paperDetailFragmentBuilderProvider;

    private Provider<StudentClassFragmentModule.StudentClassFragmentSubcomponent.Builder>
        studentClassFragmentBuilderProvider;

    private Provider<ClassRankFragmentModule.ClassRankFragmentSubcomponent.Builder>
        classRankFragmentBuilderProvider;

    private Provider<StudentTestFragmentModule.StudentTestFragmentSubcomponent.Builder>
        studentTestFragmentBuilderProvider;

    private Provider<PaymentFragmentModule.PaymentFragmentSubcomponent.Builder>
        paymentFragmentBuilderProvider;

    private Provider<GrammarDetailFragmentModule.GrammarDetailFragmentSubcomponent.Builder>
        grammarDetailFragmentBuilderProvider;

    private Provider<AudioPlayFragmentModule.AudioPlayFragmentSubcomponent.Builder>
        audioPlayFragmentBuilderProvider;

    private Provider<TeacherStudentFragmentModule.TeacherStudentFragmentSubcomponent.Builder>
        teacherStudentFragmentBuilderProvider;

    private Provider<PhotoPreviewFragmentModule.PhotoPreviewFragmentSubcomponent.Builder>
        photoPreviewFragmentBuilderProvider;

    /**
     * StudentWrongWord is separate from WrongWord, WrongQuestion and WrongHomeWork, so each
     * wrong-answer screen keeps its own builder.
     */
    private Provider<StudentWrongWordFragmentModule.StudentWrongWordFragmentSubcomponent.Builder>
        studentWrongWordFragmentBuilderProvider;

    private Provider<MessageListFragmentModule.MessageListFragmentSubcomponent.Builder>
        messageListFragmentBuilderProvider;

    private Provider<ArticleFragmentModule.ArticleFragmentSubcomponent.Builder>
        articleFragmentBuilderProvider;

    private Provider<SmartHomeFragmentModule.SmartHomeFragmentSubcomponent.Builder>
        smartHomeFragmentBuilderProvider;

    private Provider<SmartLearningFragmentModule.SmartLearningFragmentSubcomponent.Builder>
        smartLearningFragmentBuilderProvider;

    private Provider<SMKGrammarFragmentModule.SMKGrammarFragmentSubcomponent.Builder>
        smkGrammarFragmentBuilderProvider;

    private Provider<SMKStudyReportFragmentModule.SMKStudyReportFragmentSubcomponent.Builder>
        smkStudyReportFragmentBuilderProvider;

    private Provider<SMKSpeakingFragmentModule.SMKSpeakingFragmentSubcomponent.Builder>
        smkSpeakingFragmentBuilderProvider;

    private Provider<SmartAnalysisReportFragmentModule.SmartAnalysisReportFragmentSubcomponent.Builder>
        smartAnalysisReportFragmentBuilderProvider;

    private Provider<SMKSpellingFragmentModule.SMKSpellingFragmentSubcomponent.Builder>
        smkSpellingFragmentBuilderProvider;

    private Provider<SMKSynchronousLearningFragmentModule.SMKSynchronousLearningFragmentSubcomponent.Builder>
        smkSynchronousLearningFragmentBuilderProvider;

    private Provider<IntelligentTestPaperResultFragmentModule.IntelligentTestPaperResultFragmentSubcomponent.Builder>
        intelligentTestPaperResultFragmentBuilderProvider;

    private Provider<WrongWordFragmentModule.WrongWordFragmentSubcomponent.Builder>
        wrongWordFragmentBuilderProvider;

    private Provider<WrongQuestionFragmentModule.WrongQuestionFragmentSubcomponent.Builder>
        wrongQuestionFragmentBuilderProvider;

    private Provider<BookCatalogFragmentModule.BookCatalogFragmentSubcomponent.Builder>
        bookCatalogFragmentBuilderProvider;

    private Provider<BookChapterFragmentModule.BookChapterFragmentSubcomponent.Builder>
        bookChapterFragmentBuilderProvider;

    private Provider<YoungSongFragmentModule.YoungSongFragmentSubcomponent.Builder>
        youngSongFragmentBuilderProvider;

    private Provider<SentenceTranslateFragmentModule.SentenceTranslateFragmentSubcomponent.Builder>
        sentenceTranslateFragmentBuilderProvider;

    private Provider<ChooseGradeFragmentModule.ChooseGradeFragmentSubcomponent.Builder>
        chooseGradeFragmentBuilderProvider;

    private Provider<PreTestResultFragmentModule.PreTestResultFragmentSubcomponent.Builder>
        preTestResultFragmentBuilderProvider;

    private Provider<YoungHomeWorkFragmentModule.YoungHomeWorkFragmentSubcomponent.Builder>
        youngHomeWorkFragmentBuilderProvider;

    private Provider<YoungLearnReportFragmentModule.YoungLearnReportFragmentSubcomponent.Builder>
        youngLearnReportFragmentBuilderProvider;

    private Provider<YoungClassDetailFragmentModule.YoungClassDetailFragmentSubcomponent.Builder>
        youngClassDetailFragmentBuilderProvider;

    private Provider<YoungHomeFragmentModule.YoungHomeFragmentSubcomponent.Builder>
        youngHomeFragmentBuilderProvider;

    private Provider<YoungHomeWorkDetailFragmentModule.YoungHomeWorkDetailFragmentSubcomponent.Builder>
        youngHomeWorkDetailFragmentBuilderProvider;

    private Provider<YoungLearnFragmentModule.YoungLearnFragmentSubcomponent.Builder>
        youngLearnFragmentBuilderProvider;

    private Provider<YoungHomeWorkResultFragmentModule.YoungHomeWorkResultFragmentSubcomponent.Builder>
        youngHomeWorkResultFragmentBuilderProvider;

    private Provider<ExamReportFragmentModule.ExamReportFragmentSubcomponent.Builder>
        examReportFragmentBuilderProvider;

    private Provider<ExaminationAnalysisDetailFragmentModule.ExaminationAnalysisDetailFragmentSubcomponent.Builder>
        examinationAnalysisDetailFragmentBuilderProvider;

    /**
     * CollectQuestion and CollectWord are separate from MyCollectionFragmentModule, declared
     * earlier, so the collection list and its question and word screens do not share a builder.
     */
    private Provider<CollectQuestionFragmentModule.CollectQuestionFragmentSubcomponent.Builder>
        collectQuestionFragmentBuilderProvider;

    private Provider<CompositionFragmentModule.CompositionFragmentSubcomponent.Builder>
        compositionFragmentBuilderProvider;

    private Provider<CollegeListFragmentModule.CollegeListFragmentSubcomponent.Builder>
        collegeListFragmentBuilderProvider;

    private Provider<CollectWordFragmentModule.CollectWordFragmentSubcomponent.Builder>
        collectWordFragmentBuilderProvider;

    private Provider<YoungCourseFragmentModule.YoungCourseFragmentSubcomponent.Builder>
        youngCourseFragmentBuilderProvider;

    private Provider<YoungBookFragmentModule.YoungBookFragmentSubcomponent.Builder>
        youngBookFragmentBuilderProvider;

    private Provider<YoungPictureBookFragmentModule.YoungPictureBookFragmentSubcomponent.Builder>
        youngPictureBookFragmentBuilderProvider;

    private Provider<ClassDetailFragmentModule.ClassDetailFragmentSubcomponent.Builder>
        classDetailFragmentBuilderProvider;

    private Provider<YoungReadingFragmentModule.YoungReadingFragmentSubcomponent.Builder>
        youngReadingFragmentBuilderProvider;

    private Provider<YoungSpeakingFragmentModule.YoungSpeakingFragmentSubcomponent.Builder>
        youngSpeakingFragmentBuilderProvider;

    private Provider<YoungVideoFragmentModule.YoungVideoFragmentSubcomponent.Builder>
        youngVideoFragmentBuilderProvider;

    private Provider<YoungStoryFragmentModule.YoungStoryFragmentSubcomponent.Builder>
        youngStoryFragmentBuilderProvider;

    private Provider<YoungWordFragmentModule.YoungWordFragmentSubcomponent.Builder>
        youngWordFragmentBuilderProvider;

    private Provider<YoungListenFragmentModule.YoungListenFragmentSubcomponent.Builder>
        youngListenFragmentBuilderProvider;

    private Provider<YoungCourseListFragmentModule.YoungCourseListFragmentSubcomponent.Builder>
        youngCourseListFragmentBuilderProvider;

    private Provider<YoungLearnResultFragmentModule.YoungLearnResultFragmentSubcomponent.Builder>
        youngLearnResultFragmentBuilderProvider;

    /**
     * The three login modules are declared together here. Their Builder types differ, so a
     * password screen cannot be given the verify-code screen's provider.
     */
    private Provider<LoginFragmentModule.LoginFragmentSubcomponent.Builder>
        loginFragmentBuilderProvider;

    private Provider<LoginPasswordFragmentModule.LoginPasswordFragmentSubcomponent.Builder>
        loginPasswordFragmentBuilderProvider;

    private Provider<LoginVerifyCodeFragmentModule.LoginVerifyCodeFragmentSubcomponent.Builder>
        loginVerifyCodeFragmentBuilderProvider;

    /**
     * Start of the Book screens: exercise, unit, list, reading, text, select and, after a few
     * others, video. BookCatalog and BookChapter have their fields higher up.
     */
    private Provider<BookExerciseFragmentModule.BookExerciseFragmentSubcomponent.Builder>
        bookExerciseFragmentBuilderProvider;

    private Provider<TeacherHomeWorkFragmentModule.TeacherHomeWorkFragmentSubcomponent.Builder>
        teacherHomeWorkFragmentBuilderProvider;

    private Provider<BookUnitFragmentModule.BookUnitFragmentSubcomponent.Builder>
        bookUnitFragmentBuilderProvider;

    private Provider<BookListFragmentModule.BookListFragmentSubcomponent.Builder>
        bookListFragmentBuilderProvider;

    private Provider<BookReadingFragmentModule.BookReadingFragmentSubcomponent.Builder>
        bookReadingFragmentBuilderProvider;

    private Provider<BookTextFragmentModule.BookTextFragmentSubcomponent.Builder>
        bookTextFragmentBuilderProvider;

    private Provider<BookSelectFragmentModule.BookSelectFragmentSubcomponent.Builder>
        bookSelectFragmentBuilderProvider;

    private Provider<UserVipFragmentModule.UserVipFragmentSubcomponent.Builder>
        userVipFragmentBuilderProvider;

    private Provider<ChangePasswordFragmentModule.ChangePasswordFragmentSubcomponent.Builder>
        changePasswordFragmentBuilderProvider;

    private Provider<TestReportFragmentModule.TestReportFragmentSubcomponent.Builder>
        testReportFragmentBuilderProvider;

    private Provider<MicroCourseFragmentModule.MicroCourseFragmentSubcomponent.Builder>
        microCourseFragmentBuilderProvider;

    private Provider<MainHomeFragmentModule.MainHomeFragmentSubcomponent.Builder>
        mainHomeFragmentBuilderProvider;

    private Provider<BookVideoFragmentModule.BookVideoFragmentSubcomponent.Builder>
        bookVideoFragmentBuilderProvider;

    private Provider<TextDetailFragmentModule.TextDetailFragmentSubcomponent.Builder>
        textDetailFragmentBuilderProvider;

    private Provider<TranslateFragmentModule.TranslateFragmentSubcomponent.Builder>
        translateFragmentBuilderProvider;

    private Provider<HomeWorkListFragmentModule.HomeWorkListFragmentSubcomponent.Builder>
        homeWorkListFragmentBuilderProvider;

    private Provider<ClassListFragmentModule.ClassListFragmentSubcomponent.Builder>
        classListFragmentBuilderProvider;

    /**
     * The final builder provider. CourseFragmentModule is distinct from YoungCourseFragmentModule,
     * YoungCourseListFragmentModule and MicroCourseFragmentModule.
     */
    private Provider<CourseFragmentModule.CourseFragmentSubcomponent.Builder>
        courseFragmentBuilderProvider;

    /**
     * Private, so only code inside AppComponentImpl can create a FragmentSubcomponents. The body
     * assigns no field itself: every builder provider's state after construction comes from the
     * three calls below, which each receive ModuleProviderA unchanged. The constructor does no
     * checking of its own, so a null argument would reach each call as null.
     */
    private FragmentSubcomponents(MainActivitySubcomponentBuilder ModuleProviderA) {
      // Provider setup is split across several initializer methods.
      initialize(ModuleProviderA);
      // Runs after initialize and before initializeProviders with the same argument. Setup that
      // reads a field assigned in an earlier call must stay in a later call, or it will see null.
      initialize2(ModuleProviderA);
      // Last of the three calls, so anything it assigns is in place only once the constructor
      // returns. Code running inside initialize or initialize2 must not rely on it.
      initializeProviders(ModuleProviderA);
    }
  }
}
