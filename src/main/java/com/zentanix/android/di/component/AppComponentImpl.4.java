/*
 * Holds the app's dependency wiring. The outer class keeps one field per app-wide object: view
 * model factories, a ViewModel lookup map, the Application and its module, and providers for
 * preferences, networking, the database and executors. The inner FragmentSubcomponents class acts
 * as the main activity's subcomponent and keeps one javax.inject Provider per subcomponent
 * builder. Its initialize method assigns each of those fields an anonymous Provider whose get()
 * constructs a fresh builder. A caller must let initialize run before calling get() on any of
 * them, because each field holds null until then.
 */
package com.zentanix.android.di.component;

import android.app.Application;
import android.arch.lifecycle.ViewModel;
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
import java.util.Map;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The class is final, so nothing can subclass it to swap out part of the graph these fields
 * describe. It satisfies the AppComponent interface. Its fields form four groups: two sets of view
 * model factories, the ViewModel map with its factory provider, the application and its module,
 * and the data-layer providers for preferences, HTTP, API access, the database and executors.
 */
public final class AppComponentImpl implements com.zentanix.android.di.component.AppComponent {
    /**
     * This is the first of the view model factory fields. Each is declared by its factory class
     * rather than as Provider<...>, unlike the data-layer fields further down. The field's static
     * type therefore exposes only what that factory class itself declares.
     */
    private com.zentanix.android.vo.viewmodel.MainViewModel_Factory mainViewModel;

    private com.zentanix.android.vo.viewmodel.ClassRoomViewModel_Factory classRoomViewModel;

    private com.zentanix.android.vo.viewmodel.CommonViewModel_Factory commonViewModel;

    /**
     * This factory comes from the ui.examination_analysis package, as mmcuViewModel's comes from
     * ui.mmcu. Most of its neighbours live in vo.viewmodel or its teacher, homework and
     * unit_homework subpackages. Moving a view model between packages therefore changes the fully
     * qualified type written on its field here.
     */
    private com.zentanix.android.ui.examination_analysis.ExaminationAnalysisViewModel_Factory examinationAnalysisViewModel;

    private com.zentanix.android.vo.viewmodel.UserViewModel_Factory userViewModel;

    private com.zentanix.android.vo.viewmodel.teacher.TeacherViewModel_Factory teacherViewModel;

    private com.zentanix.android.vo.viewmodel.homework.HomeworkViewModel_Factory homeworkViewModel;

    private com.zentanix.android.vo.viewmodel.unit_homework.UnitHomeworkViewModel_Factory unitHomeworkViewModel;

    /**
     * wordViewModel and the wordLearnModel field further down have different factory types and are
     * kept in separate fields. Code that needs one cannot be handed the other.
     */
    private com.zentanix.android.vo.viewmodel.WordViewModel_Factory wordViewModel;

    private com.zentanix.android.ui.mmcu.MmcuViewModel_Factory mmcuViewModel;

    /**
     * Supplies a map from a ViewModel subclass's Class object to a Provider for that subclass. The
     * values are typed Provider<ViewModel>, not the subclass. A caller that looks up the entry for
     * a particular view model class must therefore cast the result of get() back to that class. A
     * lookup yields only a Provider; the instance itself comes from calling get() on it. By the
     * java.util.Map contract, a key that is absent from the map gives null from Map.get.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders;

    /**
     * The ViewModelFactory is reached through this Provider, so code that needs it calls get()
     * rather than reading a stored factory. Whether two get() calls return the same factory
     * depends on how the Provider was built, not on this declaration.
     */
    private Provider<com.zentanix.android.di.module.ViewModelFactory> viewModelFactoryProvider;

    /**
     * The application module is stored as a plain instance rather than behind a Provider. Every
     * read of this field returns the same object until the field is reassigned.
     */
    private com.zentanix.android.di.module.AppModule appModule;

    /**
     * This is the Application object itself, held directly. The applicationProvider field below is
     * a separate way to obtain an Application, through Provider.get().
     */
    private Application application;

    /**
     * Supplies builders for MainActivitySubcomponent, the interface that the inner
     * FragmentSubcomponents class implements. The Builder type is nested inside
     * MainActivityModule, so renaming or moving that module changes this field's declared type as
     * well.
     */
    private Provider<com.zentanix.android.di.module.MainActivityModule.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

    private Provider<Application> applicationProvider;

    /**
     * contextProviderFactory and nonNullStringFactory are held as their factory types rather than
     * as Provider<...> fields, the same way as the view model factories.
     */
    private com.zentanix.android.di.module.ContextProviderFactory contextProviderFactory;

    private com.zentanix.android.di.module.NonNullStringFactory nonNullStringFactory;

    /**
     * Preference helpers use two fields: this one is typed AppPreferencesHelper and the next is
     * typed PreferencesHelper. A consumer that asks for either type has a provider of exactly that
     * type. They are separate Provider objects, and nothing in these declarations makes both
     * return the same instance.
     */
    private Provider<AppPreferencesHelper> appPreferencesHelper;

    private Provider<PreferencesHelper> preferencesHelper;

    /**
     * Typed by the specific HeaderInterceptor class from the api.common package. It is kept apart
     * from the two general Interceptor providers that follow.
     */
    private Provider<HeaderInterceptor> headerInterceptor;

    /**
     * This field and interceptorProviderSecond share the type Provider<Interceptor>, so the
     * compiler cannot tell them apart. Swapping the two still compiles but changes which
     * interceptor each consumer receives. If both feed one OkHttpClient, OkHttp runs interceptors
     * in the order they were added, so that order also decides which one sees the request first.
     */
    private Provider<Interceptor> interceptorProvider;

    private Provider<Interceptor> interceptorProviderSecond;

    /**
     * Supplies the OkHttp client. Each OkHttpClient owns its own connection pool and dispatcher
     * threads, so whether this provider returns one shared client or a new one per get() affects
     * how many of those exist.
     */
    private Provider<OkHttpClient> okHttpClient;

    private Provider<ApiService> apiService;

    /**
     * Uses the same two-field pattern as the preference helpers: AppApiHelper here and ApiHelper
     * on the next field. Each requested type gets its own provider.
     */
    private Provider<AppApiHelper> appApiHelper;

    private Provider<ApiHelper> apiHelper;

    /**
     * Supplies the AppDatabase type from the db.common package. The two helper providers after it,
     * typed AppDbHelper and DbHelper, follow the paired pattern of the preference and API helpers.
     */
    private Provider<AppDatabase> appDatabase;

    private Provider<AppDbHelper> appDbHelper;

    private Provider<DbHelper> dbHelper;

    /**
     * Supplies AppExecutors from data.common. It is the last data-layer provider before the second
     * group of view model factories.
     */
    private Provider<AppExecutors> appExecutors;

    /**
     * This starts the second group of view model factory fields, declared after the data-layer
     * providers and, like the first group, held by factory type rather than as Provider<...>. Two
     * of them, classSyncViewModel and sectionPracticeModel, use types named ...ModelFactory
     * without the underscore the others carry. A search for _Factory therefore misses them.
     */
    private com.zentanix.android.vo.viewmodel.AuthenticationModel_Factory authenticationModel;

    /**
     * The factory type comes from the ui.classsync package, while the other fields in this group
     * come from vo.viewmodel or its exam subpackage.
     */
    private com.zentanix.android.ui.classsync.ClassSynchronizationModelFactory classSyncViewModel;

    private com.zentanix.android.vo.viewmodel.TextbookDirectoryViewModel_Factory textbookDirectoryViewModel;

    private com.zentanix.android.vo.viewmodel.CacheViewModel_Factory cacheViewModel;

    private com.zentanix.android.vo.viewmodel.WordLearnModel_Factory wordLearnModel;

    private com.zentanix.android.vo.viewmodel.exam.SectionPracticeModelFactory sectionPracticeModel;

    /**
     * The class is private and non-static, so only code inside AppComponentImpl can create it.
     * Each instance carries an implicit reference to the AppComponentImpl that created it, which
     * lets its code read that component's fields directly. It implements MainActivitySubcomponent,
     * the type whose builder mainActivitySubcomponentBuilderProvider supplies.
     */
    private final class FragmentSubcomponents implements com.zentanix.android.di.module.MainActivityModule.MainActivitySubcomponent {
        /**
         * Each field below holds a javax.inject Provider for one subcomponent's Builder type. All
         * of them start as null, the default for reference fields, and initialize assigns each
         * one. Calling get() on any of them before initialize has run throws NullPointerException.
         */
        private Provider<com.zentanix.android.di.module.CreateHomeWorkFragmentModule.CreateHomeWorkFragmentSubcomponent.Builder> createHomeWorkFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.PracticeListFragmentModule.PracticeListFragmentSubcomponent.Builder> practiceListFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.StudentClassFragmentModule.StudentClassFragmentSubcomponent.Builder> studentClassFragmentBuilderProvider;

        /**
         * The Builder type here differs from the one on reSetUserPassWordFragmentBuilderProvider.
         * A builder from one provider cannot be stored in the other field, and initialize fills
         * the two with separate assignments.
         */
        private Provider<com.zentanix.android.di.module.SetUserPassWordFragmentModule.SetUserPassWordFragmentSubcomponent.Builder> setUserPassWordFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.ClassSynchronizationFragmentModule.ClassSynchronizationFragmentSubcomponent.Builder> classSynchronizationFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.ChoiceQuestionFragmentModule.ChoiceQuestionFragmentSubcomponent.Builder> choiceQuestionFragmentBuilderProvider;

        /**
         * examAnswerSheet and examAnswer (next) are distinct subcomponents with their own Builder
         * types. Initialize assigns them one after the other, but neither depends on the other.
         */
        private Provider<com.zentanix.android.di.module.ExamAnswerSheetFragmentModule.ExamAnswerSheetFragmentSubcomponent.Builder> examAnswerSheetFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.ExamAnswerFragmentModule.ExamAnswerFragmentSubcomponent.Builder> examAnswerFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.TrueFalseQuestionFragmentModule.TrueFalseQuestionFragmentSubcomponent.Builder> trueFalseQuestionFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.MatchQuestionFragmentModule.MatchQuestionFragmentSubcomponent.Builder> matchQuestionFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.HomeWorkQuestionFragmentModule.HomeWorkQuestionFragmentSubcomponent.Builder> homeWorkQuestionFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.NoSupportQuestionFragmentModule.NoSupportQuestionFragmentSubcomponent.Builder> noSupportQuestionFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.UnitWordFragmentModule.UnitWordFragmentSubcomponent.Builder> unitWordFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.WebFragmentModule.WebFragmentSubcomponent.Builder> webFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.ProvinceFragmentModule.ProvinceFragmentSubcomponent.Builder> provinceFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.CitySchoolFragmentModule.CitySchoolFragmentSubcomponent.Builder> citySchoolFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.UnitDailyVideoPlayFragmentModule.UnitDailyVideoPlayFragmentSubcomponent.Builder> unitDailyVideoPlayFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.WordNoteFragmentModule.WordNoteFragmentSubcomponent.Builder> wordNoteFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.MineWordListFragmentModule.MineWordListFragmentSubcomponent.Builder> mineWordListFragmentBuilderProvider;

        /**
         * dailyQuestionFragmentBuilderProvider and dailyQuestionResultFragmentBuilderProvider are
         * separate fields with separate Builder types. Adding or removing one leaves the other
         * untouched.
         */
        private Provider<com.zentanix.android.di.module.DailyQuestionFragmentModule.DailyQuestionFragmentSubcomponent.Builder> dailyQuestionFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.CityFragmentModule.CityFragmentSubcomponent.Builder> cityFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.DistrictFragmentModule.DistrictFragmentSubcomponent.Builder> districtFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.TeacherAuthFragmentModule.TeacherAuthFragmentSubcomponent.Builder> teacherAuthFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.UserProfileFragmentModule.UserProfileFragmentSubcomponent.Builder> userProfileFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.ExamAnalysisFragmentModule.ExamAnalysisFragmentSubcomponent.Builder> examAnalysisFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.EntranceExaminationFragmentModule.EntranceExaminationFragmentSubcomponent.Builder> entranceExaminationFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.HomeFragmentModule.HomeFragmentSubcomponent.Builder> homeFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.WordAndSentenceFragmentModule.WordAndSentenceFragmentSubcomponent.Builder> wordAndSentenceFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.ExamRecordFragmentModule.ExamRecordFragmentSubcomponent.Builder> examRecordFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.HomeworkDetailFragmentModule.HomeworkDetailFragmentSubcomponent.Builder> homeworkDetailFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.HomeworkListFragmentModule.HomeworkListFragmentSubcomponent.Builder> homeworkListFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.TabFragmentModule.TabFragmentSubcomponent.Builder> tabFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.OutlineVocabularyWordFragmentModule.OutlineVocabularyWordFragmentSubcomponent.Builder> outlineVocabularyWordFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.ShowBigImageFragmentModule.ShowBigImageFragmentSubcomponent.Builder> showBigImageFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.SpeechFragmentModule.SpeechFragmentSubcomponent.Builder> speechFragmentBuilderProvider;

        /**
         * splashPage and splash (next) are different subcomponents with different Builder types.
         * They are the first two providers initialize assigns, but neither reads the other.
         */
        private Provider<com.zentanix.android.di.module.SplashPageFragmentModule.SplashPageFragmentSubcomponent.Builder> splashPageFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.SplashFragmentModule.SplashFragmentSubcomponent.Builder> splashFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.YoungFragmentModule.YoungFragmentSubcomponent.Builder> youngFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.GrammarDetailFragmentModule.GrammarDetailFragmentSubcomponent.Builder> grammarDetailFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.KnowledgePointFragmentModule.KnowledgePointFragmentSubcomponent.Builder> knowledgePointFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.LearnRecordFragmentModule.LearnRecordFragmentSubcomponent.Builder> learnRecordFragmentBuilderProvider;

        /**
         * This field's Builder comes from MainModule.MainSubcomponent rather than from a
         * ...FragmentModule like its neighbours. Initialize still fills it exactly the same way.
         */
        private Provider<com.zentanix.android.di.module.MainModule.MainSubcomponent.Builder> mainBuilderProvider;

        private Provider<com.zentanix.android.di.module.BookListFragmentModule.BookListFragmentSubcomponent.Builder> bookListFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.TeacherMenuFragmentModule.TeacherMenuFragmentSubcomponent.Builder> teacherMenuFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.BookUnitWordListFragmentModule.BookUnitWordListFragmentSubcomponent.Builder> bookUnitWordListFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.UnitPracticeFragmentModule.UnitPracticeFragmentSubcomponent.Builder> unitPracticeFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.BookUnitSentencePatternFragmentModule.BookUnitSentencePatternFragmentSubcomponent.Builder> bookUnitSentencePatternFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.BookUnitTextFragmentModule.BookUnitTextFragmentSubcomponent.Builder> bookUnitTextFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.BookUnitSentencePatternTypeFragmentModule.BookUnitSentencePatternTypeFragmentSubcomponent.Builder> bookUnitSentencePatternTypeFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.VerifyCodeFragmentModule.VerifyCodeFragmentSubcomponent.Builder> verifyCodeFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.ChooseUserTypeFragmentModule.ChooseUserTypeFragmentSubcomponent.Builder> chooseUserTypeFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.TextbookDirectoryFragmentModule.TextbookDirectoryFragmentSubcomponent.Builder> textbookDirectoryFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.MineFragmentModule.MineFragmentSubcomponent.Builder> mineFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.LoginFragmentModule.LoginFragmentSubcomponent.Builder> loginFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.BookUnitWordThumbnailFragmentModule.BookUnitWordThumbnailFragmentSubcomponent.Builder> bookUnitWordThumbnailFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.TextbookUnitFragmentModule.TextbookUnitFragmentSubcomponent.Builder> textbookUnitFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.TextbookUnitPatternFragmentModule.TextbookUnitPatternFragmentSubcomponent.Builder> textbookUnitPatternFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.ExamResultFragmentModule.ExamResultFragmentSubcomponent.Builder> examResultFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.ClassRoomInfoFragmentModule.ClassRoomInfoFragmentSubcomponent.Builder> classRoomInfoFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.CreateClassRoomFragmentModule.CreateClassRoomFragmentSubcomponent.Builder> createClassRoomFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.EntranceExaminationInfoFragmentModule.EntranceExaminationInfoFragmentSubcomponent.Builder> entranceExaminationInfoFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.EntranceQuestionsFragmentModule.EntranceQuestionsFragmentSubcomponent.Builder> entranceQuestionsFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.ClozeQuestionFragmentModule.ClozeQuestionFragmentSubcomponent.Builder> clozeQuestionFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.EntranceWordListFragmentModule.EntranceWordListFragmentSubcomponent.Builder> entranceWordListFragmentBuilderProvider;

        /**
         * createHomeWorkFile and createHomeWork are separate subcomponents. Each needs its own
         * field and its own assignment; sharing one would not compile because their Builder types
         * differ.
         */
        private Provider<com.zentanix.android.di.module.CreateHomeWorkFileFragmentModule.CreateHomeWorkFileFragmentSubcomponent.Builder> createHomeWorkFileFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.ExamReportFragmentModule.ExamReportFragmentSubcomponent.Builder> examReportFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.EntranceAdvancedWordFragmentModule.EntranceAdvancedWordFragmentSubcomponent.Builder> entranceAdvancedWordFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.TeacherExamFragmentModule.TeacherExamFragmentSubcomponent.Builder> teacherExamFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.CreateExamFragmentModule.CreateExamFragmentSubcomponent.Builder> createExamFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.SelectExamQuestionFragmentModule.SelectExamQuestionFragmentSubcomponent.Builder> selectExamQuestionFragmentBuilderProvider;

        /**
         * examQuestion and examQuestionView (next) have different Builder types, so the two are
         * not interchangeable even though their names overlap.
         */
        private Provider<com.zentanix.android.di.module.ExamQuestionFragmentModule.ExamQuestionFragmentSubcomponent.Builder> examQuestionFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.ExamQuestionViewFragmentModule.ExamQuestionViewFragmentSubcomponent.Builder> examQuestionViewFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.ReSetUserPassWordFragmentModule.ReSetUserPassWordFragmentSubcomponent.Builder> reSetUserPassWordFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.WordSearchFragmentModule.WordSearchFragmentSubcomponent.Builder> wordSearchFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.EntranceExerciseFragmentModule.EntranceExerciseFragmentSubcomponent.Builder> entranceExerciseFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.EntranceWordTabFragmentModule.EntranceWordTabFragmentSubcomponent.Builder> entranceWordTabFragmentBuilderProvider;

        /**
         * entranceWordListByProvince is distinct from entranceWordList. Each has its own provider,
         * and initialize assigns them at different points.
         */
        private Provider<com.zentanix.android.di.module.EntranceWordListByProvinceFragmentModule.EntranceWordListByProvinceFragmentSubcomponent.Builder> entranceWordListByProvinceFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.SettingFragmentModule.SettingFragmentSubcomponent.Builder> settingFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.UserTestFragmentModule.UserTestFragmentSubcomponent.Builder> userTestFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.UserFromTestFragmentModule.UserFromTestFragmentSubcomponent.Builder> userFromTestFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.PinXieFragmentModule.PinXieFragmentSubcomponent.Builder> pinXieFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.QuanPinFragmentModule.QuanPinFragmentSubcomponent.Builder> quanPinFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.DailyQuestionResultFragmentModule.DailyQuestionResultFragmentSubcomponent.Builder> dailyQuestionResultFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.EntranceQuestionsResultFragmentModule.EntranceQuestionsResultFragmentSubcomponent.Builder> entranceQuestionsResultFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.GradeFragmentModule.GradeFragmentSubcomponent.Builder> gradeFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.GrammarFragmentModule.GrammarFragmentSubcomponent.Builder> grammarFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.SpeechDetailFragmentModule.SpeechDetailFragmentSubcomponent.Builder> speechDetailFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.WordQuestionFragmentModule.WordQuestionFragmentSubcomponent.Builder> wordQuestionFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.WordQuestionResultFragmentModule.WordQuestionResultFragmentSubcomponent.Builder> wordQuestionResultFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.WordListFragmentModule.WordListFragmentSubcomponent.Builder> wordListFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.TestFrequencyWordFragmentModule.TestFrequencyWordFragmentSubcomponent.Builder> testFrequencyWordFragmentBuilderProvider;

        /**
         * testFrequencyWordTab is a separate subcomponent from testFrequencyWord above it, with
         * its own Builder type and its own assignment in initialize.
         */
        private Provider<com.zentanix.android.di.module.TestFrequencyWordTabFragmentModule.TestFrequencyWordTabFragmentSubcomponent.Builder> testFrequencyWordTabFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.QuestionDescFragmentModule.QuestionDescFragmentSubcomponent.Builder> questionDescFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.WordLearnFragmentModule.WordLearnFragmentSubcomponent.Builder> wordLearnFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.WordLearnTestTabFragmentModule.WordLearnTestTabFragmentSubcomponent.Builder> wordLearnTestTabFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.WordLearnTestFragmentModule.WordLearnTestFragmentSubcomponent.Builder> wordLearnTestFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.WordLearnBookListFragmentModule.WordLearnBookListFragmentSubcomponent.Builder> wordLearnBookListFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.PhotoCropFragmentModule.PhotoCropFragmentSubcomponent.Builder> photoCropFragmentBuilderProvider;

        private Provider<com.zentanix.android.di.module.CompositionCorrectionFragmentModule.CompositionCorrectionFragmentSubcomponent.Builder> compositionCorrectionFragmentBuilderProvider;

        /**
         * This is the last of the 100 builder provider fields, and initialize assigns exactly one
         * Provider to each. A field added here without a matching assignment there stays null, and
         * get() on it throws NullPointerException.
         */
        private Provider<com.zentanix.android.di.module.QuestionSearchFragmentModule.QuestionSearchFragmentSubcomponent.Builder> questionSearchFragmentBuilderProvider;

        // Creates the providers that hand out a new builder for each fragment subcomponent.
        private void initialize(final MainActivitySubcomponentBuilder builder) {
            // Each anonymous Provider allocates a new builder on every get() and caches nothing.
            // Two calls therefore return two distinct builder objects, and settings made on one
            // never reach the other. Because the anonymous class is created inside an instance
            // method, it keeps an implicit reference to this FragmentSubcomponents instance and,
            // through it, to the enclosing AppComponentImpl.
            this.splashPageFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.SplashPageFragmentModule.SplashPageFragmentSubcomponent.Builder>() {
                // @Override makes the compiler reject this method if it ever stops overriding
                // Provider.get(), for example after a misspelled name.
                @Override
                public com.zentanix.android.di.module.SplashPageFragmentModule.SplashPageFragmentSubcomponent.Builder get() {
                    // The builder is constructed with no arguments, and this call passes it
                    // nothing. Anything the builder needs must reach it some other way, not
                    // through this get().
                    return new SplashPageFragmentSubcomponentBuilder();
                }
            };
            // This is assigned right after splashPageFragmentBuilderProvider but is independent of
            // it, since neither get() reads the other field.
            this.splashFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.SplashFragmentModule.SplashFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.SplashFragmentModule.SplashFragmentSubcomponent.Builder get() {
                    // The result is returned as the Builder interface type that the field
                    // declares. Callers therefore see only that interface's methods, not those
                    // specific to the concrete builder class.
                    return new SplashFragmentSubcomponentBuilder();
                }
            };
            this.youngFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.YoungFragmentModule.YoungFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.YoungFragmentModule.YoungFragmentSubcomponent.Builder get() {
                    return new YoungFragmentSubcomponentBuilder();
                }
            };
            this.grammarDetailFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.GrammarDetailFragmentModule.GrammarDetailFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.GrammarDetailFragmentModule.GrammarDetailFragmentSubcomponent.Builder get() {
                    return new GrammarDetailFragmentSubcomponentBuilder();
                }
            };
            this.knowledgePointFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.KnowledgePointFragmentModule.KnowledgePointFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.KnowledgePointFragmentModule.KnowledgePointFragmentSubcomponent.Builder get() {
                    return new KnowledgePointFragmentSubcomponentBuilder();
                }
            };
            this.learnRecordFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.LearnRecordFragmentModule.LearnRecordFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.LearnRecordFragmentModule.LearnRecordFragmentSubcomponent.Builder get() {
                    return new LearnRecordFragmentSubcomponentBuilder();
                }
            };
            // mainBuilderProvider is filled in the same way as the fragment providers, although
            // its Builder belongs to MainModule.MainSubcomponent.
            this.mainBuilderProvider = new Provider<com.zentanix.android.di.module.MainModule.MainSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.MainModule.MainSubcomponent.Builder get() {
                    return new MainSubcomponentBuilder();
                }
            };
            // Initialize only creates these Provider objects and never calls get() on them. If a
            // builder's constructor throws, the exception appears only when some caller first
            // requests that builder, not while initialize runs.
            this.bookListFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.BookListFragmentModule.BookListFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.BookListFragmentModule.BookListFragmentSubcomponent.Builder get() {
                    return new BookListFragmentSubcomponentBuilder();
                }
            };
            this.teacherMenuFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.TeacherMenuFragmentModule.TeacherMenuFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.TeacherMenuFragmentModule.TeacherMenuFragmentSubcomponent.Builder get() {
                    return new TeacherMenuFragmentSubcomponentBuilder();
                }
            };
            this.bookUnitWordListFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.BookUnitWordListFragmentModule.BookUnitWordListFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.BookUnitWordListFragmentModule.BookUnitWordListFragmentSubcomponent.Builder get() {
                    return new BookUnitWordListFragmentSubcomponentBuilder();
                }
            };
            this.unitPracticeFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.UnitPracticeFragmentModule.UnitPracticeFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.UnitPracticeFragmentModule.UnitPracticeFragmentSubcomponent.Builder get() {
                    return new UnitPracticeFragmentSubcomponentBuilder();
                }
            };
            this.bookUnitSentencePatternFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.BookUnitSentencePatternFragmentModule.BookUnitSentencePatternFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.BookUnitSentencePatternFragmentModule.BookUnitSentencePatternFragmentSubcomponent.Builder get() {
                    return new BookUnitSentencePatternFragmentSubcomponentBuilder();
                }
            };
            this.bookUnitTextFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.BookUnitTextFragmentModule.BookUnitTextFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.BookUnitTextFragmentModule.BookUnitTextFragmentSubcomponent.Builder get() {
                    return new BookUnitTextFragmentSubcomponentBuilder();
                }
            };
            this.bookUnitSentencePatternTypeFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.BookUnitSentencePatternTypeFragmentModule.BookUnitSentencePatternTypeFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.BookUnitSentencePatternTypeFragmentModule.BookUnitSentencePatternTypeFragmentSubcomponent.Builder get() {
                    return new BookUnitSentencePatternTypeFragmentSubcomponentBuilder();
                }
            };
            this.verifyCodeFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.VerifyCodeFragmentModule.VerifyCodeFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.VerifyCodeFragmentModule.VerifyCodeFragmentSubcomponent.Builder get() {
                    return new VerifyCodeFragmentSubcomponentBuilder();
                }
            };
            this.chooseUserTypeFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.ChooseUserTypeFragmentModule.ChooseUserTypeFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.ChooseUserTypeFragmentModule.ChooseUserTypeFragmentSubcomponent.Builder get() {
                    return new ChooseUserTypeFragmentSubcomponentBuilder();
                }
            };
            this.textbookDirectoryFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.TextbookDirectoryFragmentModule.TextbookDirectoryFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.TextbookDirectoryFragmentModule.TextbookDirectoryFragmentSubcomponent.Builder get() {
                    return new TextbookDirectoryFragmentSubcomponentBuilder();
                }
            };
            this.mineFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.MineFragmentModule.MineFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.MineFragmentModule.MineFragmentSubcomponent.Builder get() {
                    return new MineFragmentSubcomponentBuilder();
                }
            };
            this.loginFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.LoginFragmentModule.LoginFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.LoginFragmentModule.LoginFragmentSubcomponent.Builder get() {
                    return new LoginFragmentSubcomponentBuilder();
                }
            };
            this.bookUnitWordThumbnailFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.BookUnitWordThumbnailFragmentModule.BookUnitWordThumbnailFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.BookUnitWordThumbnailFragmentModule.BookUnitWordThumbnailFragmentSubcomponent.Builder get() {
                    return new BookUnitWordThumbnailFragmentSubcomponentBuilder();
                }
            };
            this.textbookUnitFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.TextbookUnitFragmentModule.TextbookUnitFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.TextbookUnitFragmentModule.TextbookUnitFragmentSubcomponent.Builder get() {
                    return new TextbookUnitFragmentSubcomponentBuilder();
                }
            };
            this.textbookUnitPatternFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.TextbookUnitPatternFragmentModule.TextbookUnitPatternFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.TextbookUnitPatternFragmentModule.TextbookUnitPatternFragmentSubcomponent.Builder get() {
                    return new TextbookUnitPatternFragmentSubcomponentBuilder();
                }
            };
            this.examResultFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.ExamResultFragmentModule.ExamResultFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.ExamResultFragmentModule.ExamResultFragmentSubcomponent.Builder get() {
                    return new ExamResultFragmentSubcomponentBuilder();
                }
            };
            this.classRoomInfoFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.ClassRoomInfoFragmentModule.ClassRoomInfoFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.ClassRoomInfoFragmentModule.ClassRoomInfoFragmentSubcomponent.Builder get() {
                    return new ClassRoomInfoFragmentSubcomponentBuilder();
                }
            };
            this.createClassRoomFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.CreateClassRoomFragmentModule.CreateClassRoomFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.CreateClassRoomFragmentModule.CreateClassRoomFragmentSubcomponent.Builder get() {
                    return new CreateClassRoomFragmentSubcomponentBuilder();
                }
            };
            // The statements here do not follow the field declaration order.
            // createHomeWorkFragmentBuilderProvider is declared first but assigned only here,
            // after the classroom providers. That is harmless because no provider's get() reads
            // any other field, so reordering these statements changes nothing.
            this.createHomeWorkFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.CreateHomeWorkFragmentModule.CreateHomeWorkFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.CreateHomeWorkFragmentModule.CreateHomeWorkFragmentSubcomponent.Builder get() {
                    return new CreateHomeWorkFragmentSubcomponentBuilder();
                }
            };
            this.practiceListFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.PracticeListFragmentModule.PracticeListFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.PracticeListFragmentModule.PracticeListFragmentSubcomponent.Builder get() {
                    return new PracticeListFragmentSubcomponentBuilder();
                }
            };
            this.studentClassFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.StudentClassFragmentModule.StudentClassFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.StudentClassFragmentModule.StudentClassFragmentSubcomponent.Builder get() {
                    return new StudentClassFragmentSubcomponentBuilder();
                }
            };
            this.setUserPassWordFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.SetUserPassWordFragmentModule.SetUserPassWordFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.SetUserPassWordFragmentModule.SetUserPassWordFragmentSubcomponent.Builder get() {
                    return new SetUserPassWordFragmentSubcomponentBuilder();
                }
            };
            this.classSynchronizationFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.ClassSynchronizationFragmentModule.ClassSynchronizationFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.ClassSynchronizationFragmentModule.ClassSynchronizationFragmentSubcomponent.Builder get() {
                    return new ClassSynchronizationFragmentSubcomponentBuilder();
                }
            };
            this.choiceQuestionFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.ChoiceQuestionFragmentModule.ChoiceQuestionFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.ChoiceQuestionFragmentModule.ChoiceQuestionFragmentSubcomponent.Builder get() {
                    return new ChoiceQuestionFragmentSubcomponentBuilder();
                }
            };
            this.examAnswerSheetFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.ExamAnswerSheetFragmentModule.ExamAnswerSheetFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.ExamAnswerSheetFragmentModule.ExamAnswerSheetFragmentSubcomponent.Builder get() {
                    return new ExamAnswerSheetFragmentSubcomponentBuilder();
                }
            };
            this.examAnswerFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.ExamAnswerFragmentModule.ExamAnswerFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.ExamAnswerFragmentModule.ExamAnswerFragmentSubcomponent.Builder get() {
                    return new ExamAnswerFragmentSubcomponentBuilder();
                }
            };
            this.trueFalseQuestionFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.TrueFalseQuestionFragmentModule.TrueFalseQuestionFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.TrueFalseQuestionFragmentModule.TrueFalseQuestionFragmentSubcomponent.Builder get() {
                    return new TrueFalseQuestionFragmentSubcomponentBuilder();
                }
            };
            this.matchQuestionFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.MatchQuestionFragmentModule.MatchQuestionFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.MatchQuestionFragmentModule.MatchQuestionFragmentSubcomponent.Builder get() {
                    return new MatchQuestionFragmentSubcomponentBuilder();
                }
            };
            this.homeWorkQuestionFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.HomeWorkQuestionFragmentModule.HomeWorkQuestionFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.HomeWorkQuestionFragmentModule.HomeWorkQuestionFragmentSubcomponent.Builder get() {
                    return new HomeWorkQuestionFragmentSubcomponentBuilder();
                }
            };
            this.noSupportQuestionFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.NoSupportQuestionFragmentModule.NoSupportQuestionFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.NoSupportQuestionFragmentModule.NoSupportQuestionFragmentSubcomponent.Builder get() {
                    return new NoSupportQuestionFragmentSubcomponentBuilder();
                }
            };
            this.unitWordFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.UnitWordFragmentModule.UnitWordFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.UnitWordFragmentModule.UnitWordFragmentSubcomponent.Builder get() {
                    return new UnitWordFragmentSubcomponentBuilder();
                }
            };
            this.webFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.WebFragmentModule.WebFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.WebFragmentModule.WebFragmentSubcomponent.Builder get() {
                    return new WebFragmentSubcomponentBuilder();
                }
            };
            this.provinceFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.ProvinceFragmentModule.ProvinceFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.ProvinceFragmentModule.ProvinceFragmentSubcomponent.Builder get() {
                    return new ProvinceFragmentSubcomponentBuilder();
                }
            };
            this.citySchoolFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.CitySchoolFragmentModule.CitySchoolFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.CitySchoolFragmentModule.CitySchoolFragmentSubcomponent.Builder get() {
                    return new CitySchoolFragmentSubcomponentBuilder();
                }
            };
            this.unitDailyVideoPlayFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.UnitDailyVideoPlayFragmentModule.UnitDailyVideoPlayFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.UnitDailyVideoPlayFragmentModule.UnitDailyVideoPlayFragmentSubcomponent.Builder get() {
                    return new UnitDailyVideoPlayFragmentSubcomponentBuilder();
                }
            };
            this.wordNoteFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.WordNoteFragmentModule.WordNoteFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.WordNoteFragmentModule.WordNoteFragmentSubcomponent.Builder get() {
                    return new WordNoteFragmentSubcomponentBuilder();
                }
            };
            this.mineWordListFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.MineWordListFragmentModule.MineWordListFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.MineWordListFragmentModule.MineWordListFragmentSubcomponent.Builder get() {
                    return new MineWordListFragmentSubcomponentBuilder();
                }
            };
            this.dailyQuestionFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.DailyQuestionFragmentModule.DailyQuestionFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.DailyQuestionFragmentModule.DailyQuestionFragmentSubcomponent.Builder get() {
                    return new DailyQuestionFragmentSubcomponentBuilder();
                }
            };
            this.cityFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.CityFragmentModule.CityFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.CityFragmentModule.CityFragmentSubcomponent.Builder get() {
                    return new CityFragmentSubcomponentBuilder();
                }
            };
            this.districtFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.DistrictFragmentModule.DistrictFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.DistrictFragmentModule.DistrictFragmentSubcomponent.Builder get() {
                    return new DistrictFragmentSubcomponentBuilder();
                }
            };
            this.teacherAuthFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.TeacherAuthFragmentModule.TeacherAuthFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.TeacherAuthFragmentModule.TeacherAuthFragmentSubcomponent.Builder get() {
                    return new TeacherAuthFragmentSubcomponentBuilder();
                }
            };
            this.userProfileFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.UserProfileFragmentModule.UserProfileFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.UserProfileFragmentModule.UserProfileFragmentSubcomponent.Builder get() {
                    return new UserProfileFragmentSubcomponentBuilder();
                }
            };
            this.examAnalysisFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.ExamAnalysisFragmentModule.ExamAnalysisFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.ExamAnalysisFragmentModule.ExamAnalysisFragmentSubcomponent.Builder get() {
                    return new ExamAnalysisFragmentSubcomponentBuilder();
                }
            };
            this.entranceExaminationFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.EntranceExaminationFragmentModule.EntranceExaminationFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.EntranceExaminationFragmentModule.EntranceExaminationFragmentSubcomponent.Builder get() {
                    return new EntranceExaminationFragmentSubcomponentBuilder();
                }
            };
            this.entranceExaminationInfoFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.EntranceExaminationInfoFragmentModule.EntranceExaminationInfoFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.EntranceExaminationInfoFragmentModule.EntranceExaminationInfoFragmentSubcomponent.Builder get() {
                    return new EntranceExaminationInfoFragmentSubcomponentBuilder();
                }
            };
            // Calling initialize a second time would replace every field with a new Provider. Any
            // old Provider a caller still holds keeps working, since all it does is construct
            // builders.
            this.entranceQuestionsFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.EntranceQuestionsFragmentModule.EntranceQuestionsFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.EntranceQuestionsFragmentModule.EntranceQuestionsFragmentSubcomponent.Builder get() {
                    return new EntranceQuestionsFragmentSubcomponentBuilder();
                }
            };
            this.clozeQuestionFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.ClozeQuestionFragmentModule.ClozeQuestionFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.ClozeQuestionFragmentModule.ClozeQuestionFragmentSubcomponent.Builder get() {
                    return new ClozeQuestionFragmentSubcomponentBuilder();
                }
            };
            this.entranceWordListFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.EntranceWordListFragmentModule.EntranceWordListFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.EntranceWordListFragmentModule.EntranceWordListFragmentSubcomponent.Builder get() {
                    return new EntranceWordListFragmentSubcomponentBuilder();
                }
            };
            this.createHomeWorkFileFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.CreateHomeWorkFileFragmentModule.CreateHomeWorkFileFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.CreateHomeWorkFileFragmentModule.CreateHomeWorkFileFragmentSubcomponent.Builder get() {
                    return new CreateHomeWorkFileFragmentSubcomponentBuilder();
                }
            };
            this.examReportFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.ExamReportFragmentModule.ExamReportFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.ExamReportFragmentModule.ExamReportFragmentSubcomponent.Builder get() {
                    return new ExamReportFragmentSubcomponentBuilder();
                }
            };
            this.entranceAdvancedWordFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.EntranceAdvancedWordFragmentModule.EntranceAdvancedWordFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.EntranceAdvancedWordFragmentModule.EntranceAdvancedWordFragmentSubcomponent.Builder get() {
                    return new EntranceAdvancedWordFragmentSubcomponentBuilder();
                }
            };
            this.teacherExamFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.TeacherExamFragmentModule.TeacherExamFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.TeacherExamFragmentModule.TeacherExamFragmentSubcomponent.Builder get() {
                    return new TeacherExamFragmentSubcomponentBuilder();
                }
            };
            this.createExamFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.CreateExamFragmentModule.CreateExamFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.CreateExamFragmentModule.CreateExamFragmentSubcomponent.Builder get() {
                    return new CreateExamFragmentSubcomponentBuilder();
                }
            };
            this.selectExamQuestionFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.SelectExamQuestionFragmentModule.SelectExamQuestionFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.SelectExamQuestionFragmentModule.SelectExamQuestionFragmentSubcomponent.Builder get() {
                    return new SelectExamQuestionFragmentSubcomponentBuilder();
                }
            };
            this.examQuestionFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.ExamQuestionFragmentModule.ExamQuestionFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.ExamQuestionFragmentModule.ExamQuestionFragmentSubcomponent.Builder get() {
                    return new ExamQuestionFragmentSubcomponentBuilder();
                }
            };
            this.examQuestionViewFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.ExamQuestionViewFragmentModule.ExamQuestionViewFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.ExamQuestionViewFragmentModule.ExamQuestionViewFragmentSubcomponent.Builder get() {
                    return new ExamQuestionViewFragmentSubcomponentBuilder();
                }
            };
            this.reSetUserPassWordFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.ReSetUserPassWordFragmentModule.ReSetUserPassWordFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.ReSetUserPassWordFragmentModule.ReSetUserPassWordFragmentSubcomponent.Builder get() {
                    return new ReSetUserPassWordFragmentSubcomponentBuilder();
                }
            };
            this.wordSearchFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.WordSearchFragmentModule.WordSearchFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.WordSearchFragmentModule.WordSearchFragmentSubcomponent.Builder get() {
                    return new WordSearchFragmentSubcomponentBuilder();
                }
            };
            this.entranceExerciseFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.EntranceExerciseFragmentModule.EntranceExerciseFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.EntranceExerciseFragmentModule.EntranceExerciseFragmentSubcomponent.Builder get() {
                    return new EntranceExerciseFragmentSubcomponentBuilder();
                }
            };
            this.entranceWordTabFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.EntranceWordTabFragmentModule.EntranceWordTabFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.EntranceWordTabFragmentModule.EntranceWordTabFragmentSubcomponent.Builder get() {
                    return new EntranceWordTabFragmentSubcomponentBuilder();
                }
            };
            this.entranceWordListByProvinceFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.EntranceWordListByProvinceFragmentModule.EntranceWordListByProvinceFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.EntranceWordListByProvinceFragmentModule.EntranceWordListByProvinceFragmentSubcomponent.Builder get() {
                    return new EntranceWordListByProvinceFragmentSubcomponentBuilder();
                }
            };
            this.settingFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.SettingFragmentModule.SettingFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.SettingFragmentModule.SettingFragmentSubcomponent.Builder get() {
                    return new SettingFragmentSubcomponentBuilder();
                }
            };
            this.userTestFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.UserTestFragmentModule.UserTestFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.UserTestFragmentModule.UserTestFragmentSubcomponent.Builder get() {
                    return new UserTestFragmentSubcomponentBuilder();
                }
            };
            this.userFromTestFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.UserFromTestFragmentModule.UserFromTestFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.UserFromTestFragmentModule.UserFromTestFragmentSubcomponent.Builder get() {
                    return new UserFromTestFragmentSubcomponentBuilder();
                }
            };
            this.pinXieFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.PinXieFragmentModule.PinXieFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.PinXieFragmentModule.PinXieFragmentSubcomponent.Builder get() {
                    return new PinXieFragmentSubcomponentBuilder();
                }
            };
            this.quanPinFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.QuanPinFragmentModule.QuanPinFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.QuanPinFragmentModule.QuanPinFragmentSubcomponent.Builder get() {
                    return new QuanPinFragmentSubcomponentBuilder();
                }
            };
            this.dailyQuestionResultFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.DailyQuestionResultFragmentModule.DailyQuestionResultFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.DailyQuestionResultFragmentModule.DailyQuestionResultFragmentSubcomponent.Builder get() {
                    return new DailyQuestionResultFragmentSubcomponentBuilder();
                }
            };
            this.entranceQuestionsResultFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.EntranceQuestionsResultFragmentModule.EntranceQuestionsResultFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.EntranceQuestionsResultFragmentModule.EntranceQuestionsResultFragmentSubcomponent.Builder get() {
                    return new EntranceQuestionsResultFragmentSubcomponentBuilder();
                }
            };
            this.gradeFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.GradeFragmentModule.GradeFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.GradeFragmentModule.GradeFragmentSubcomponent.Builder get() {
                    return new GradeFragmentSubcomponentBuilder();
                }
            };
            // grammarFragmentBuilderProvider is assigned separately from
            // grammarDetailFragmentBuilderProvider near the top. The two have different Builder
            // types and never share an instance.
            this.grammarFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.GrammarFragmentModule.GrammarFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.GrammarFragmentModule.GrammarFragmentSubcomponent.Builder get() {
                    return new GrammarFragmentSubcomponentBuilder();
                }
            };
            // homeFragmentBuilderProvider is declared among the early fields but assigned late.
            // Since no get() depends on another field, only one thing matters: every assignment
            // must finish before a caller uses the fields.
            this.homeFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.HomeFragmentModule.HomeFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.HomeFragmentModule.HomeFragmentSubcomponent.Builder get() {
                    return new HomeFragmentSubcomponentBuilder();
                }
            };
            this.wordAndSentenceFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.WordAndSentenceFragmentModule.WordAndSentenceFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.WordAndSentenceFragmentModule.WordAndSentenceFragmentSubcomponent.Builder get() {
                    return new WordAndSentenceFragmentSubcomponentBuilder();
                }
            };
            this.examRecordFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.ExamRecordFragmentModule.ExamRecordFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.ExamRecordFragmentModule.ExamRecordFragmentSubcomponent.Builder get() {
                    return new ExamRecordFragmentSubcomponentBuilder();
                }
            };
            this.homeworkDetailFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.HomeworkDetailFragmentModule.HomeworkDetailFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.HomeworkDetailFragmentModule.HomeworkDetailFragmentSubcomponent.Builder get() {
                    return new HomeworkDetailFragmentSubcomponentBuilder();
                }
            };
            this.homeworkListFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.HomeworkListFragmentModule.HomeworkListFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.HomeworkListFragmentModule.HomeworkListFragmentSubcomponent.Builder get() {
                    return new HomeworkListFragmentSubcomponentBuilder();
                }
            };
            this.tabFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.TabFragmentModule.TabFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.TabFragmentModule.TabFragmentSubcomponent.Builder get() {
                    return new TabFragmentSubcomponentBuilder();
                }
            };
            this.outlineVocabularyWordFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.OutlineVocabularyWordFragmentModule.OutlineVocabularyWordFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.OutlineVocabularyWordFragmentModule.OutlineVocabularyWordFragmentSubcomponent.Builder get() {
                    return new OutlineVocabularyWordFragmentSubcomponentBuilder();
                }
            };
            this.showBigImageFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.ShowBigImageFragmentModule.ShowBigImageFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.ShowBigImageFragmentModule.ShowBigImageFragmentSubcomponent.Builder get() {
                    return new ShowBigImageFragmentSubcomponentBuilder();
                }
            };
            this.speechFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.SpeechFragmentModule.SpeechFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.SpeechFragmentModule.SpeechFragmentSubcomponent.Builder get() {
                    return new SpeechFragmentSubcomponentBuilder();
                }
            };
            this.speechDetailFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.SpeechDetailFragmentModule.SpeechDetailFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.SpeechDetailFragmentModule.SpeechDetailFragmentSubcomponent.Builder get() {
                    return new SpeechDetailFragmentSubcomponentBuilder();
                }
            };
            this.wordQuestionFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.WordQuestionFragmentModule.WordQuestionFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.WordQuestionFragmentModule.WordQuestionFragmentSubcomponent.Builder get() {
                    return new WordQuestionFragmentSubcomponentBuilder();
                }
            };
            this.wordQuestionResultFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.WordQuestionResultFragmentModule.WordQuestionResultFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.WordQuestionResultFragmentModule.WordQuestionResultFragmentSubcomponent.Builder get() {
                    return new WordQuestionResultFragmentSubcomponentBuilder();
                }
            };
            this.wordListFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.WordListFragmentModule.WordListFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.WordListFragmentModule.WordListFragmentSubcomponent.Builder get() {
                    return new WordListFragmentSubcomponentBuilder();
                }
            };
            this.testFrequencyWordFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.TestFrequencyWordFragmentModule.TestFrequencyWordFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.TestFrequencyWordFragmentModule.TestFrequencyWordFragmentSubcomponent.Builder get() {
                    return new TestFrequencyWordFragmentSubcomponentBuilder();
                }
            };
            this.testFrequencyWordTabFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.TestFrequencyWordTabFragmentModule.TestFrequencyWordTabFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.TestFrequencyWordTabFragmentModule.TestFrequencyWordTabFragmentSubcomponent.Builder get() {
                    return new TestFrequencyWordTabFragmentSubcomponentBuilder();
                }
            };
            this.questionDescFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.QuestionDescFragmentModule.QuestionDescFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.QuestionDescFragmentModule.QuestionDescFragmentSubcomponent.Builder get() {
                    return new QuestionDescFragmentSubcomponentBuilder();
                }
            };
            this.wordLearnFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.WordLearnFragmentModule.WordLearnFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.WordLearnFragmentModule.WordLearnFragmentSubcomponent.Builder get() {
                    return new WordLearnFragmentSubcomponentBuilder();
                }
            };
            this.wordLearnTestTabFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.WordLearnTestTabFragmentModule.WordLearnTestTabFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.WordLearnTestTabFragmentModule.WordLearnTestTabFragmentSubcomponent.Builder get() {
                    return new WordLearnTestTabFragmentSubcomponentBuilder();
                }
            };
            this.wordLearnTestFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.WordLearnTestFragmentModule.WordLearnTestFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.WordLearnTestFragmentModule.WordLearnTestFragmentSubcomponent.Builder get() {
                    return new WordLearnTestFragmentSubcomponentBuilder();
                }
            };
            // Four word-learn providers are assigned in a row, each typed by its own Builder.
            // Returning the wrong builder class from one of these get() methods would fail to
            // compile, unless that class also implemented the other Builder type.
            this.wordLearnBookListFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.WordLearnBookListFragmentModule.WordLearnBookListFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.WordLearnBookListFragmentModule.WordLearnBookListFragmentSubcomponent.Builder get() {
                    return new WordLearnBookListFragmentSubcomponentBuilder();
                }
            };
            this.photoCropFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.PhotoCropFragmentModule.PhotoCropFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.PhotoCropFragmentModule.PhotoCropFragmentSubcomponent.Builder get() {
                    return new PhotoCropFragmentSubcomponentBuilder();
                }
            };
            this.compositionCorrectionFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.CompositionCorrectionFragmentModule.CompositionCorrectionFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.CompositionCorrectionFragmentModule.CompositionCorrectionFragmentSubcomponent.Builder get() {
                    return new CompositionCorrectionFragmentSubcomponentBuilder();
                }
            };
            // This is the final assignment, after which every one of the 100 builder provider
            // fields in this class is non-null.
            this.questionSearchFragmentBuilderProvider = new Provider<com.zentanix.android.di.module.QuestionSearchFragmentModule.QuestionSearchFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.QuestionSearchFragmentModule.QuestionSearchFragmentSubcomponent.Builder get() {
                    return new QuestionSearchFragmentSubcomponentBuilder();
                }
            };
        }
    }
}
