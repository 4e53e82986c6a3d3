/*
 * Holds the application-wide object graph: one reference per view-model factory, the module
 * objects and the Application, and javax.inject Provider fields for preferences, HTTP interceptors
 * and client, the API service and helper, the database and its helper, and executors. A non-static
 * inner FragmentBuilderImpl keeps one Provider per fragment's subcomponent builder and gathers
 * them in fragmentInjectorMap, keyed by the exact fragment Class. A caller holding a fragment
 * looks up its class, calls get() on the Provider it finds, and only then gets a builder, so
 * nothing per fragment is built until that fragment is injected. Because the inner class is
 * non-static, each FragmentBuilderImpl is bound to one DaggerAppComponent and can read that
 * instance's fields.
 */
package com.zentanix.android.di.component;
import android.app.Application;
import android.support.v4.app.Fragment;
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
import com.zentanix.android.game.MonsterMenuFragment;
import com.zentanix.android.game.MonsterMenuVideoPreviewFragment;
import com.zentanix.android.ui.book.BookListFragment;
import com.zentanix.android.ui.book.BookUnitSentencePatternFragment;
import com.zentanix.android.ui.book.BookUnitSentencePatternTypeFragment;
import com.zentanix.android.ui.book.BookUnitTextFragment;
import com.zentanix.android.ui.book.BookUnitWordThumbnailFragment;
import com.zentanix.android.ui.book.ClassSynchronizationFragment;
import com.zentanix.android.ui.classsync.BookGrammarFragment;
import com.zentanix.android.ui.classsync.BookGrammarVideoPlayerFragment;
import com.zentanix.android.ui.classsync.CetListenListDetailFragment;
import com.zentanix.android.ui.classsync.CetListenListFragment;
import com.zentanix.android.ui.classsync.ClassSyncFragment;
import com.zentanix.android.ui.classsync.CollegeBookFragment;
import com.zentanix.android.ui.classsync.CollegeBookReaderFragment;
import com.zentanix.android.ui.classsync.CollegeMedia2Fragment;
import com.zentanix.android.ui.classsync.CollegeMediaDetailFragment;
import com.zentanix.android.ui.classsync.CollegeMediaFragment;
import com.zentanix.android.ui.classsync.CollegeVideoFragment;
import com.zentanix.android.ui.classsync.CompositionCheckFragment;
import com.zentanix.android.ui.classsync.EconomistDetailFragment;
import com.zentanix.android.ui.classsync.EconomistFragment;
import com.zentanix.android.ui.classsync.IdiomsDetailFragment;
import com.zentanix.android.ui.classsync.IpaFragment;
import com.zentanix.android.ui.classsync.ListenDetailFragment;
import com.zentanix.android.ui.classsync.ListenDetailPlayFragment;
import com.zentanix.android.ui.classsync.ListenFragment;
import com.zentanix.android.ui.classsync.LiuXueShortViewFragment;
import com.zentanix.android.ui.classsync.PhonicsDetailFragment;
import com.zentanix.android.ui.classsync.PhonicsFragment;
import com.zentanix.android.ui.classsync.WritingDailyWriteFragment;
import com.zentanix.android.ui.classsync.WritingRealTestDetailFragment;
import com.zentanix.android.ui.classsync.WritingRealTestFragment;
import com.zentanix.android.ui.classsync.WritingSentenceDetailFragment;
import com.zentanix.android.ui.classsync.WritingSentenceFragment;
import com.zentanix.android.ui.classsync.WritingSentenceWriteFragment;
import com.zentanix.android.ui.classsync.WritingTabFragment;
import com.zentanix.android.ui.common.AudioPreviewFragment;
import com.zentanix.android.ui.common.MainFragment;
import com.zentanix.android.ui.common.NewYoungFragment;
import com.zentanix.android.ui.common.PreTestChoiceQuestionFragment;
import com.zentanix.android.ui.common.PreTestMatchQuestionFragment;
import com.zentanix.android.ui.common.PreTestWebFragment;
import com.zentanix.android.ui.common.QRCodeScannerFragment;
import com.zentanix.android.ui.common.SaveEyeFragment;
import com.zentanix.android.ui.common.SplashFragment;
import com.zentanix.android.ui.common.SplashPageFragment;
import com.zentanix.android.ui.common.TBSFileViewFragment;
import com.zentanix.android.ui.common.TeachingAndResearchTestFragment;
import com.zentanix.android.ui.common.WebFragment;
import com.zentanix.android.ui.common.WordCacheSearchFragment;
import com.zentanix.android.ui.common.WordTranslateFragment;
import com.zentanix.android.ui.common.YoungClassFragment;
import com.zentanix.android.ui.common.YoungDetailFragment;
import com.zentanix.android.ui.common.YoungFragment;
import com.zentanix.android.ui.common.YoungGameFragment;
import com.zentanix.android.ui.common.YoungGameWebViewFragment;
import com.zentanix.android.ui.common.YoungGameWordListFragment;
import com.zentanix.android.ui.common.YoungLessonFragment;
import com.zentanix.android.ui.common.YoungLessonListFragment;
import com.zentanix.android.ui.common.YoungPlayerFragment;
import com.zentanix.android.ui.common.YoungPlayerTeachingModeFragment;
import com.zentanix.android.ui.common.YoungWordFollowReadFragment;
import com.zentanix.android.ui.common.YoungWordFollowReadModeSelectFragment;
import com.zentanix.android.ui.common.YoungWordFollowReadOverFragment;
import com.zentanix.android.ui.common.YoungWordFollowReadWordCategoryListFragment;
import com.zentanix.android.ui.common.YoungWordThumbnailFragment;
import com.zentanix.android.ui.entrance.CompositionCorrectionFragment;
import com.zentanix.android.ui.entrance.EntranceAdvancedWordFragment;
import com.zentanix.android.ui.entrance.EntranceExaminationFragment;
import com.zentanix.android.ui.entrance.EntranceExerciseFragment;
import com.zentanix.android.ui.entrance.EntranceKeyWordsFragment;
import com.zentanix.android.ui.entrance.EntranceQuestionsFragment;
import com.zentanix.android.ui.entrance.EntranceQuestionsResultFragment;
import com.zentanix.android.ui.entrance.EntranceTabFragment;
import com.zentanix.android.ui.entrance.EntranceWordListByProvinceFragment;
import com.zentanix.android.ui.entrance.EntranceWordListFragment;
import com.zentanix.android.ui.entrance.EntranceWordTabFragment;
import com.zentanix.android.ui.entrance.ExamSectionPracticeFragment;
import com.zentanix.android.ui.entrance.ExamSectionPracticeResultFragment;
import com.zentanix.android.ui.entrance.GrammarFragment;
import com.zentanix.android.ui.entrance.IdiomsFragment;
import com.zentanix.android.ui.entrance.KnowledgePointFragment;
import com.zentanix.android.ui.entrance.KnowledgeQuestionFragment;
import com.zentanix.android.ui.entrance.KnowledgeQuestionResultFragment;
import com.zentanix.android.ui.entrance.OutlineVocabularyWordFragment;
import com.zentanix.android.ui.entrance.PhonicsListFragment;
import com.zentanix.android.ui.entrance.PhotoCropFragment;
import com.zentanix.android.ui.entrance.QuestionSearchFragment;
import com.zentanix.android.ui.entrance.SpeechDetailFragment;
import com.zentanix.android.ui.entrance.SpeechFragment;
import com.zentanix.android.ui.entrance.TestFrequencyWordFragment;
import com.zentanix.android.ui.entrance.TestFrequencyWordTabFragment;
import com.zentanix.android.ui.entrance.VideoPlayFragment;
import com.zentanix.android.ui.entrance.WordAndSentenceFragment;
import com.zentanix.android.ui.entrance.WordQuestionFragment;
import com.zentanix.android.ui.entrance.WordQuestionResultFragment;
import com.zentanix.android.ui.entrance.WordSearchFragment;
import com.zentanix.android.ui.exam.SectionPracticeFragment;
import com.zentanix.android.ui.examination_analysis.BookWordDetailInfoFragment;
import com.zentanix.android.ui.examination_analysis.BookWordFragment;
import com.zentanix.android.ui.examination_analysis.BookWordSetBookFragment;
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentCollegeFragment;
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentFragment;
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentRecommendCollegeFragment;
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisFragment;
import com.zentanix.android.ui.examination_analysis.OutLineWordFragment;
import com.zentanix.android.ui.homework.ClassRoomFragment;
import com.zentanix.android.ui.homework.ClassRoomInfoFragment;
import com.zentanix.android.ui.homework.HomeWorkDocResultFragment;
import com.zentanix.android.ui.homework.HomeWorkFragment;
import com.zentanix.android.ui.homework.HomeWorkQuestionFragment;
import com.zentanix.android.ui.homework.HomeWorkResultFragment;
import com.zentanix.android.ui.mmcu.ClassDataFragment;
import com.zentanix.android.ui.mmcu.ClassDetailFragment;
import com.zentanix.android.ui.mmcu.ClipPreviewFragment;
import com.zentanix.android.ui.practice.NewRandomInputFragment;
import com.zentanix.android.ui.practice.PinXieFragment;
import com.zentanix.android.ui.practice.PracticeListFragment;
import com.zentanix.android.ui.practice.QuanPinFragment;
import com.zentanix.android.ui.practice.RandomInputFragment;
import com.zentanix.android.ui.practice.UnitPracticeFragment;
import com.zentanix.android.ui.practice.UserFromTestFragment;
import com.zentanix.android.ui.practice.UserTestFragment;
import com.zentanix.android.ui.question.ChoiceQuestionFragment;
import com.zentanix.android.ui.question.ClozeQuestionFragment;
import com.zentanix.android.ui.question.DuanWenFragment;
import com.zentanix.android.ui.question.FillBlankInputFragment;
import com.zentanix.android.ui.question.FillBlankInputV2Fragment;
import com.zentanix.android.ui.question.FillBlanksChoiceFragment;
import com.zentanix.android.ui.question.MatchQuestionFragment;
import com.zentanix.android.ui.question.NoSupportQuestionFragment;
import com.zentanix.android.ui.question.QuestionDescFragment;
import com.zentanix.android.ui.question.SentenceQuestionFragment;
import com.zentanix.android.ui.question.TrueFalseQuestionFragment;
import com.zentanix.android.ui.smk_english_test.SMKEnglishTestFragment;
import com.zentanix.android.ui.smk_english_test.SMKLexicalAndSyntaxTestFragment;
import com.zentanix.android.ui.smk_english_test.SMKOneClickLearnFragment;
import com.zentanix.android.ui.smk_english_test.SMKShowLevelThreeGrammarListFragment;
import com.zentanix.android.ui.smk_english_test.SMKSynchronousLearningBannerFragment;
import com.zentanix.android.ui.smk_english_test.SMKSynchronousLearningDoQuestionFragment;
import com.zentanix.android.ui.smk_english_test.SMKSynchronousLearningFragment;
import com.zentanix.android.ui.smk_english_test.SMKSynchronousLearningQuestionResultFragment;
import com.zentanix.android.ui.smk_english_test.SMKSynchronousLearningV2Fragment;
import com.zentanix.android.ui.smk_english_test.SMKVobListenFragment;
import com.zentanix.android.ui.smk_english_test.SMKVobListenV2Fragment;
import com.zentanix.android.ui.smk_english_test.SMKVobListenWriteFragment;
import com.zentanix.android.ui.smk_english_test.SMKVobWordListFragment;
import com.zentanix.android.ui.smk_english_test.SMKWordVideoPlayFragment;
import com.zentanix.android.ui.smk_english_test.SMKWordsExplainConfigFragment;
import com.zentanix.android.ui.smk_english_test.SmartAnalysisFragment;
import com.zentanix.android.ui.smk_english_test.SmartChooseCourseFragment;
import com.zentanix.android.ui.smk_english_test.SmartChooseCourseGrammarFragment;
import com.zentanix.android.ui.smk_english_test.SmartChooseCourseGrammarV2Fragment;
import com.zentanix.android.ui.smk_english_test.SmartChooseCourseVocabularyFragment;
import com.zentanix.android.ui.smk_english_test.SmartEnglishTestTargetSettingFragment;
import com.zentanix.android.ui.smk_english_test.SmartLearningFragment;
import com.zentanix.android.ui.smk_english_test.SmartLearningV2Fragment;
import com.zentanix.android.ui.smk_english_test.SmartSchemeGenerationFragment;
import com.zentanix.android.ui.smk_english_test.SmartVocabularyLearningFragment;
import com.zentanix.android.ui.smk_english_test.SmartVocabularyLearningV2Fragment;
import com.zentanix.android.ui.student.AddClassMessageFragment;
import com.zentanix.android.ui.student.CloudPicFragment;
import com.zentanix.android.ui.student.DailyQuestionFragment;
import com.zentanix.android.ui.student.DailyQuestionResultFragment;
import com.zentanix.android.ui.student.ListenTestFragment;
import com.zentanix.android.ui.student.StudentAnswerCardFragment;
import com.zentanix.android.ui.student.StudentClassFragment;
import com.zentanix.android.ui.student.WrongHomeWorkFragment;
import com.zentanix.android.ui.teacher.AddClassStudentByQrCodeFragment;
import com.zentanix.android.ui.teacher.AddClassStudentBySearchFragment;
import com.zentanix.android.ui.teacher.AddClassStudentFragment;
import com.zentanix.android.ui.teacher.AddCustomHMWKSectionFragment;
import com.zentanix.android.ui.teacher.AnswerCardPreviewFragment;
import com.zentanix.android.ui.teacher.CreateClassRoomFragment;
import com.zentanix.android.ui.teacher.CreateCustomHMWKFragment;
import com.zentanix.android.ui.teacher.CreateExamFragment;
import com.zentanix.android.ui.teacher.CreateHomeWorkFileFragment;
import com.zentanix.android.ui.teacher.CreateHomeWorkFragment;
import com.zentanix.android.ui.teacher.CustomHomeWorkDistributionFragment;
import com.zentanix.android.ui.teacher.ExamQuestionFragment;
import com.zentanix.android.ui.teacher.ExamQuestionViewFragment;
import com.zentanix.android.ui.teacher.HandCorrectFragment;
import com.zentanix.android.ui.teacher.HistoryPaperWorkFragment;
import com.zentanix.android.ui.teacher.IntelligentTestPaperFragment;
import com.zentanix.android.ui.teacher.PaperWorkCorrectFragment;
import com.zentanix.android.ui.teacher.PicDrawFragment;
import com.zentanix.android.ui.teacher.RequestMessageFragment;
import com.zentanix.android.ui.teacher.SelectExamQuestionFragment;
import com.zentanix.android.ui.teacher.StudentPaperWorkFragment;
import com.zentanix.android.ui.teacher.TeacherClassRoomFragment;
import com.zentanix.android.ui.teacher.TeacherExamFragment;
import com.zentanix.android.ui.teacher.TeacherMenuFragment;
import com.zentanix.android.ui.teacher.TeacherMessageFragment;
import com.zentanix.android.ui.teacher.TeacherReviewFragment;
import com.zentanix.android.ui.teacher.features.ExerciseEditFragment;
import com.zentanix.android.ui.teacher.features.ExercisePublishFragment;
import com.zentanix.android.ui.teacher.features.OverviewFragment;
import com.zentanix.android.ui.teacher.features.StudentLearnReportFragment;
import com.zentanix.android.ui.teacher.features.TestPaperModelFragment;
import com.zentanix.android.ui.teacher.features.TestPaperModelPreviewFragment;
import com.zentanix.android.ui.textbook.BookUnitWordListFragment;
import com.zentanix.android.ui.textbook.FollowTheEvaluationFragment;
import com.zentanix.android.ui.textbook.TestCountFragment;
import com.zentanix.android.ui.textbook.TextbookDirectoryFragment;
import com.zentanix.android.ui.textbook.TextbookUnitFragment;
import com.zentanix.android.ui.textbook.TextbookUnitPatternFragment;
import com.zentanix.android.ui.textbook.UnitDailyVideoPlayFragment;
import com.zentanix.android.ui.textbook.UnitWordFragment;
import com.zentanix.android.ui.textbook.WordListFragment;
import com.zentanix.android.ui.textbook.WordMoreExampleFragment;
import com.zentanix.android.ui.textbook.homework.PaperHomeWorkFragment;
import com.zentanix.android.ui.textbook.homework.StudentHomeWorkFragment;
import com.zentanix.android.ui.textbook.homework.TypeQuestionFragment;
import com.zentanix.android.ui.textbook.homework.TypeTextInfoFragment;
import com.zentanix.android.ui.textbook.homework.TypeVideoInfoFragment;
import com.zentanix.android.ui.textbook.homework.TypeWordInfoFragment;
import com.zentanix.android.ui.textbook.homework.TypeWordInfoTestFragment;
import com.zentanix.android.ui.textbook.homework.UnitHomeWorkFragment;
import com.zentanix.android.ui.unit_homework.CreateUnitHomeWorkFragment;
import com.zentanix.android.ui.unit_homework.HistoryUnitHomeWorkFragment;
import com.zentanix.android.ui.unit_homework.NewUnitHomeWorkFragment;
import com.zentanix.android.ui.unit_homework.StudentUnitHmwkDetailFragment;
import com.zentanix.android.ui.unit_homework.UnitHomeWorkDistributionFragment;
import com.zentanix.android.ui.unit_homework.UnitQuestionLearnFragment;
import com.zentanix.android.ui.unit_homework.UnitSceneLearnFragment;
import com.zentanix.android.ui.unit_homework.UnitTextLearnFragment;
import com.zentanix.android.ui.unit_homework.UnitWordLearnFragment;
import com.zentanix.android.ui.user.AddSchoolFragment;
import com.zentanix.android.ui.user.CityFragment;
import com.zentanix.android.ui.user.CitySchoolFragment;
import com.zentanix.android.ui.user.DistrictFragment;
import com.zentanix.android.ui.user.FeedBackFragment;
import com.zentanix.android.ui.user.MineWordListFragment;
import com.zentanix.android.ui.user.ProvinceFragment;
import com.zentanix.android.ui.user.SchoolSearchFragment;
import com.zentanix.android.ui.user.SettingFragment;
import com.zentanix.android.ui.user.TeacherAuthFragment;
import com.zentanix.android.ui.user.UserEventReportFragment;
import com.zentanix.android.ui.user.UserEventShortReportFragment;
import com.zentanix.android.ui.user.UserLevelSetFragment;
import com.zentanix.android.ui.user.WordNoteFragment;
import com.zentanix.android.ui.user.login.BindMobileFragment;
import com.zentanix.android.ui.user.login.ChooseUserTypeFragment;
import com.zentanix.android.ui.user.login.LoginFragment;
import com.zentanix.android.ui.user.login.LogonFragment;
import com.zentanix.android.ui.user.login.ReSetUserPassWordFragment;
import com.zentanix.android.ui.user.login.SetUserPassWordFragment;
import com.zentanix.android.ui.user.login.StudentLoginFragment;
import com.zentanix.android.ui.user.login.VerifyCodeFragment;
import com.zentanix.android.ui.user.mine.MineFragment;
import com.zentanix.android.ui.user.mine.UserCenterFragment;
import com.zentanix.android.ui.user.mine.UserHomeWorkFragment;
import com.zentanix.android.ui.user.mine.UserProfileFragment;
import com.zentanix.android.ui.wordlearn.BNCTestFragment;
import com.zentanix.android.ui.wordlearn.BNCTestRuleFragment;
import com.zentanix.android.ui.wordlearn.BNCTestTabFragment;
import com.zentanix.android.ui.wordlearn.WordLearnAllTestFragment;
import com.zentanix.android.ui.wordlearn.WordLearnBookListFragment;
import com.zentanix.android.ui.wordlearn.WordLearnDailyTestFragment;
import com.zentanix.android.ui.wordlearn.WordLearnFragment;
import com.zentanix.android.ui.wordlearn.WordLearnPlanSetFragment;
import com.zentanix.android.ui.wordlearn.WordLearnStatisticsFragment;
import com.zentanix.android.ui.wordlearn.WordLearnTabFragment;
import com.zentanix.android.ui.wordlearn.WordLearnTestFragment;
import com.zentanix.android.ui.wordlearn.WordLearnTestTabFragment;
import com.zentanix.android.ui.wordlearn.WordLearnWordListFragment;
import com.zentanix.android.ui.young.personal_center.YoungAboutUsFragment;
import com.zentanix.android.ui.young.personal_center.YoungAccountInformationFragment;
import com.zentanix.android.ui.young.personal_center.YoungCourseCenterFragment;
import com.zentanix.android.ui.young.personal_center.YoungPersonalCenterFragment;
import com.zentanix.android.ui.young.personal_center.YoungResetPasswordOrMobileFragment;
import com.zentanix.android.ui.young.player.YoungVideoClipFilterFragment;
import com.zentanix.android.ui.young.sentence_reading.SentenceReadingFragment;
import com.zentanix.android.ui.young_homework.student.YoungHomeworkFragment;
import com.zentanix.android.ui.young_homework.student.YoungHomeworkListFragment;
import com.zentanix.android.ui.young_homework.teacher.YoungClassAddPersonFragment;
import com.zentanix.android.ui.young_homework.teacher.YoungClassManagementFragment;
import com.zentanix.android.ui.young_homework.teacher.YoungClassPersonManagementFragment;
import com.zentanix.android.ui.young_homework.teacher.YoungHomeworkAddAndEditFragment;
import com.zentanix.android.ui.young_homework.teacher.YoungHomeworkAndClassManagementFragment;
import com.zentanix.android.ui.young_homework.teacher.YoungHomeworkAssignmentClassFragment;
import com.zentanix.android.ui.young_homework.teacher.YoungHomeworkManagementFragment;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Declared final, so it cannot be subclassed. It is the concrete AppComponent, and every field
 * below is private, so code outside this class reaches these objects only through the AppComponent
 * methods it implements or through members declared here.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Held as a direct reference rather than behind a Provider, so reading the field builds
     * nothing new. Java leaves a field without an initializer null until it is assigned, so any
     * read before assignment yields null.
     */
    private com.zentanix.android.vo.viewmodel.LearnViewModelFactory learnViewModelFactory;
    /**
     * Another view-model factory from the vo.viewmodel package, stored the same way as
     * learnViewModelFactory. The component keeps exactly one reference to it, so every reader of
     * this field sees whatever object was last assigned.
     */
    private com.zentanix.android.vo.viewmodel.CommonViewModelFactory commonViewModelFactory;
    /**
     * View-model factory from vo.viewmodel, stored as a plain reference. Readers share this one
     * object, because a plain field, unlike a Provider, has no get() that could hand out a fresh
     * instance per call.
     */
    private com.zentanix.android.vo.viewmodel.UserViewModelFactory userViewModelFactory;
    /**
     * Unlike most factories here, this type sits in ui.examination_analysis, the same package as
     * ExaminationAnalysisFragment, BookWordFragment and OutLineWordFragment, all of which
     * fragmentInjectorMap registers. Its fully qualified type name is written out because it is
     * not among the imports.
     */
    private com.zentanix.android.ui.examination_analysis.ExaminationAnalysisViewModelFactory examinationAnalysisViewModelFactory;
    /**
     * Question view-model factory from vo.viewmodel, held directly. The question fragments
     * registered below, such as ChoiceQuestionFragment, ClozeQuestionFragment and
     * MatchQuestionFragment, live in ui.question, a different package from this type.
     */
    private com.zentanix.android.vo.viewmodel.QuestionViewModelFactory questionViewModelFactory;
    /**
     * Lives in the nested vo.viewmodel.teacher package and is written fully qualified because it
     * is not imported. It is kept as a single shared reference for the component's lifetime.
     */
    private com.zentanix.android.vo.viewmodel.teacher.TeacherViewModelFactory teacherViewModelFactory;
    /**
     * From the vo.viewmodel.homework package, the same subpackage as unitHomeWorkViewModelFactory
     * below. The two are distinct types stored in separate fields, so each must be set and read on
     * its own.
     */
    private com.zentanix.android.vo.viewmodel.homework.HomeWorkViewModelFactory homeWorkViewModelFactory;
    /**
     * Kept apart from homeWorkViewModelFactory because it is a different type. The unit homework
     * fragments registered below, such as CreateUnitHomeWorkFragment and UnitWordLearnFragment,
     * come from the ui.unit_homework package.
     */
    private com.zentanix.android.vo.viewmodel.homework.UnitHomeWorkViewModelFactory unitHomeWorkViewModelFactory;
    /**
     * Factory from vo.viewmodel. Many Young* fragments are registered in fragmentInjectorMap,
     * spread over ui.common, ui.young and ui.young_homework, so these keys span several packages
     * even though the factory's type sits in one.
     */
    private com.zentanix.android.vo.viewmodel.YoungViewModelFactory youngViewModelFactory;
    /**
     * Typed from ui.mmcu, the package that also holds ClassDataFragment, ClassDetailFragment and
     * ClipPreviewFragment, each registered below. Held directly, like the other factories.
     */
    private com.zentanix.android.ui.mmcu.MmcuViewModelFactory mmcuViewModelFactory;
    /**
     * Two layers of Provider: get() on the outer one yields a map from a ViewModel subclass to a
     * Provider, and get() on an entry's Provider yields the ViewModel itself. Lookup uses the
     * exact Class object as key, so a class with no entry gives null from Map.get rather than
     * falling back to a superclass.
     */
    private Provider<Map<Class<? extends android.arch.lifecycle.ViewModel>, Provider<android.arch.lifecycle.ViewModel>>> viewModelProviders;
    /**
     * Supplies the ViewModelFactory from the di.module package, which is a different type from the
     * per-area factories above. Whether each get() returns a new or a shared instance is set by
     * the Provider object behind the field, not by this declaration.
     */
    private Provider<com.zentanix.android.di.module.ViewModelFactory> viewModelFactoryProvider;
    /**
     * The AppModule object itself, kept as a plain reference next to the NetworkModule and
     * DatabaseModule fields below rather than behind a Provider.
     */
    private com.zentanix.android.di.module.AppModule appModule;
    /**
     * The Application held directly. It is a separate field from applicationProvider below, and
     * nothing shown ties the two to the same object, so a change to one does not update the other.
     */
    private Application application;
    /**
     * Its type, not its name, says what it supplies: a Builder for
     * ActivityBuilder.FragmentBuilder, the interface that the inner FragmentBuilderImpl
     * implements. Each get() hands out such a builder, and whether it is fresh or shared is
     * decided by the Provider behind the field.
     */
    private Provider<com.zentanix.android.di.module.ActivityBuilder.FragmentBuilder.Builder> appModuleProvider;
    /**
     * Gives the Application through Provider.get(), for consumers that take a Provider instead of
     * the object. It is a separate field from application above, so the two must be set
     * consistently.
     */
    private Provider<Application> applicationProvider;
    /**
     * The NetworkModule object, held as a plain reference. Its fully qualified name is written out
     * because the di.module package is not imported.
     */
    private com.zentanix.android.di.module.NetworkModule networkModule;
    /**
     * The DatabaseModule object, held the same way as networkModule. Like the other module fields,
     * it is read directly and never through a Provider.
     */
    private com.zentanix.android.di.module.DatabaseModule databaseModule;
    /**
     * Provider typed by the concrete AppPreferencesHelper class. It is kept separate from
     * preferencesHelperProvider, which is typed by the PreferencesHelper interface, so consumers
     * of the class and consumers of the interface each have their own field.
     */
    private Provider<AppPreferencesHelper> appPreferencesHelperProvider;
    /**
     * Provider typed by the PreferencesHelper interface rather than the concrete class. Code
     * written against the interface takes its instance from here, and whether that is the same
     * object as the one behind appPreferencesHelperProvider depends on how the two Providers are
     * set.
     */
    private Provider<PreferencesHelper> preferencesHelperProvider;
    /**
     * Provider typed by the concrete HeaderInterceptor class from data.api.common, distinct from
     * the two Interceptor-typed fields below.
     */
    private Provider<HeaderInterceptor> headerInterceptorProvider;
    /**
     * Typed by okhttp3.Interceptor, the same type as secondInterceptorProvider. With two fields of
     * identical type, only the field name tells them apart, so swapping them would still compile.
     */
    private Provider<Interceptor> interceptorProvider;
    /**
     * Second Provider of okhttp3.Interceptor. Because its type matches interceptorProvider
     * exactly, the compiler cannot catch a mix-up between the two, and maintainers must pick the
     * right one by field name.
     */
    private Provider<Interceptor> secondInterceptorProvider;
    /**
     * Provider of an okhttp3 OkHttpClient. Whether get() returns a new client or a shared one is
     * decided by the Provider behind the field, and a shared client matters because OkHttp clients
     * hold their own connection pool.
     */
    private Provider<OkHttpClient> okHttpClientProvider;
    /**
     * Provider of ApiService from data.api.service, kept next to the HTTP client and interceptor
     * Providers above and the API helper Providers below.
     */
    private Provider<ApiService> apiServiceProvider;
    /**
     * Provider typed by the concrete AppApiHelper class. Its interface-typed counterpart is
     * apiHelperProvider, in the same class-and-interface pairing used for preferences and the
     * database.
     */
    private Provider<AppApiHelper> appApiHelperProvider;
    /**
     * Provider typed by the ApiHelper interface. It is a separate field from appApiHelperProvider,
     * so code that needs the interface and code that needs the class read different fields.
     */
    private Provider<ApiHelper> apiHelperProvider;
    /**
     * Provider of AppDatabase from data.db.common. Like the other Providers, a get() call produces
     * or returns the object only on demand, so the database is not touched just by declaring this
     * field.
     */
    private Provider<AppDatabase> appDatabaseProvider;
    /**
     * Provider typed by the concrete AppDbHelper class, paired with dbHelperProvider below, which
     * is typed by the DbHelper interface.
     */
    private Provider<AppDbHelper> appDbHelperProvider;
    /**
     * Provider typed by the DbHelper interface. Code that depends only on the interface reads this
     * field, while code that needs the class reads appDbHelperProvider.
     */
    private Provider<DbHelper> dbHelperProvider;
    /**
     * Provider of AppExecutors from data.common. The type comes from the app's own code, so what
     * each executor runs on is defined there rather than in this class.
     */
    private Provider<AppExecutors> appExecutorsProvider;
    /**
     * Factory from vo.viewmodel, held directly. The book fragments registered below, such as
     * BookListFragment and BookUnitTextFragment, live in ui.book, which is a different package
     * from this type.
     */
    private com.zentanix.android.vo.viewmodel.BookViewModelFactory bookViewModelFactory;
    /**
     * Typed from ui.classsync, the package of ClassSyncFragment and the Writing*, Listen* and
     * College* fragments registered below. Written fully qualified because it is not imported.
     */
    private com.zentanix.android.ui.classsync.ClassSyncViewModelFactory classSyncViewModelFactory;
    /**
     * Factory from vo.viewmodel. The Entrance* fragments registered below come from the
     * ui.entrance package, so this factory's type and those fragments live in different packages.
     */
    private com.zentanix.android.vo.viewmodel.EntranceViewModelFactory entranceViewModelFactory;
    /**
     * Word view-model factory, held as a plain reference. Word-related fragments are registered
     * below from ui.wordlearn, ui.textbook and ui.entrance, so they are not grouped in a single
     * package.
     */
    private com.zentanix.android.vo.viewmodel.WordViewModelFactory wordViewModelFactory;
    /**
     * Factory from vo.viewmodel. The student fragments registered below, such as
     * StudentClassFragment and DailyQuestionFragment, live in ui.student.
     */
    private com.zentanix.android.vo.viewmodel.StudentViewModelFactory studentViewModelFactory;
    /**
     * Comes from the nested vo.viewmodel.exam package, which is separate from ui.exam, the package
     * of SectionPracticeFragment.
     */
    private com.zentanix.android.vo.viewmodel.exam.ExamViewModelFactory examViewModelFactory;

    /**
     * Implements ActivityBuilder.FragmentBuilder, the type whose Builder appModuleProvider
     * supplies. It is a private, non-static inner class, so only DaggerAppComponent can create it,
     * and each instance keeps an implicit reference to the component that made it. Its Provider
     * fields and the map built from them are the per-fragment injection entry points.
     */
    private final class FragmentBuilderImpl implements com.zentanix.android.di.module.ActivityBuilder.FragmentBuilder {
        /**
         * Supplies the CreateHomeWorkFragmentSubcomponent.Builder stored under
         * CreateHomeWorkFragment.class. Because the map stores this Provider rather than a
         * builder, no builder exists until a caller runs get() on the entry.
         */
        private Provider<com.zentanix.android.di.module.CreateHomeWorkFragmentModule.CreateHomeWorkFragmentSubcomponent.Builder> createHomeWorkFragmentInjectorProvider;
        /**
         * Provider of the PracticeListFragment subcomponent builder, used as the map value for
         * PracticeListFragment.class. Its builder type is nested in PracticeListFragmentModule,
         * the same module-plus-subcomponent nesting every field here follows.
         */
        private Provider<com.zentanix.android.di.module.PracticeListFragmentModule.PracticeListFragmentSubcomponent.Builder> practiceListFragmentInjectorProvider;
        /**
         * Map value for StudentClassFragment.class from ui.student. A lookup by that exact class
         * returns this Provider, and get() on it yields the
         * StudentClassFragmentSubcomponent.Builder.
         */
        private Provider<com.zentanix.android.di.module.StudentClassFragmentModule.StudentClassFragmentSubcomponent.Builder> studentClassFragmentInjectorProvider;
        /**
         * Registered under SetUserPassWordFragment.class. ReSetUserPassWordFragment is a different
         * class with its own entry, so the two password screens never share this Provider.
         */
        private Provider<com.zentanix.android.di.module.SetUserPassWordFragmentModule.SetUserPassWordFragmentSubcomponent.Builder> setUserPassWordFragmentInjectorProvider;
        /**
         * Keyed by ClassSynchronizationFragment.class from ui.book. ClassSyncFragment from
         * ui.classsync is a separate key with its own Provider, so the two similar names resolve
         * to different builders.
         */
        private Provider<com.zentanix.android.di.module.ClassSynchronizationFragmentModule.ClassSynchronizationFragmentSubcomponent.Builder> classSynchronizationFragmentInjectorProvider;
        /**
         * Value for ChoiceQuestionFragment.class from ui.question. PreTestChoiceQuestionFragment
         * in ui.common is a separate key, so a lookup for one never returns the other's Provider.
         */
        private Provider<com.zentanix.android.di.module.ChoiceQuestionFragmentModule.ChoiceQuestionFragmentSubcomponent.Builder> choiceQuestionFragmentInjectorProvider;
        /**
         * Used only for FillBlankInputFragment.class. FillBlankInputV2Fragment has its own key and
         * Provider, so changing this field leaves the V2 screen's injection unchanged.
         */
        private Provider<com.zentanix.android.di.module.FillBlankInputFragmentModule.FillBlankInputFragmentSubcomponent.Builder> fillBlankInputFragmentInjectorProvider;
        /**
         * Supplies the builder for FillBlanksChoiceFragment, stored under that class. The map
         * matches classes exactly, so a subclass of this fragment would need its own entry to be
         * found.
         */
        private Provider<com.zentanix.android.di.module.FillBlanksChoiceFragmentModule.FillBlanksChoiceFragmentSubcomponent.Builder> fillBlanksChoiceFragmentInjectorProvider;
        /**
         * Map value for TrueFalseQuestionFragment.class. Like the other question-type Providers,
         * it yields its builder only when get() is called on the looked-up entry.
         */
        private Provider<com.zentanix.android.di.module.TrueFalseQuestionFragmentModule.TrueFalseQuestionFragmentSubcomponent.Builder> trueFalseQuestionFragmentInjectorProvider;
        /**
         * Registered under MatchQuestionFragment.class from ui.question.
         * PreTestMatchQuestionFragment is a different class with its own Provider.
         */
        private Provider<com.zentanix.android.di.module.MatchQuestionFragmentModule.MatchQuestionFragmentSubcomponent.Builder> matchQuestionFragmentInjectorProvider;
        /**
         * Registered under HomeWorkQuestionFragment.class from ui.homework. TypeQuestionFragment
         * and UnitQuestionLearnFragment are separate keys with their own Providers.
         */
        private Provider<com.zentanix.android.di.module.HomeWorkQuestionFragmentModule.HomeWorkQuestionFragmentSubcomponent.Builder> homeWorkQuestionFragmentInjectorProvider;
        /**
         * Map value for NoSupportQuestionFragment.class. A lookup goes by the fragment's exact
         * class, so this entry is found only for that class and not for other question fragments.
         */
        private Provider<com.zentanix.android.di.module.NoSupportQuestionFragmentModule.NoSupportQuestionFragmentSubcomponent.Builder> noSupportQuestionFragmentInjectorProvider;
        /**
         * Keyed by UnitWordFragment.class from ui.textbook. UnitWordLearnFragment from
         * ui.unit_homework is a distinct key, despite the similar name.
         */
        private Provider<com.zentanix.android.di.module.UnitWordFragmentModule.UnitWordFragmentSubcomponent.Builder> unitWordFragmentInjectorProvider;
        /**
         * Stored under WebFragment.class. PreTestWebFragment and YoungGameWebViewFragment are
         * other classes with their own entries, so this Provider serves WebFragment alone.
         */
        private Provider<com.zentanix.android.di.module.WebFragmentModule.WebFragmentSubcomponent.Builder> webFragmentInjectorProvider;
        /**
         * Map value for ProvinceFragment.class. CityFragment, DistrictFragment and
         * CitySchoolFragment each have their own Provider field and map entry.
         */
        private Provider<com.zentanix.android.di.module.ProvinceFragmentModule.ProvinceFragmentSubcomponent.Builder> provinceFragmentInjectorProvider;
        /**
         * Registered under CitySchoolFragment.class, which is distinct from both
         * CityFragment.class and SchoolSearchFragment.class in the map.
         */
        private Provider<com.zentanix.android.di.module.CitySchoolFragmentModule.CitySchoolFragmentSubcomponent.Builder> citySchoolFragmentInjectorProvider;
        /**
         * Value for UnitDailyVideoPlayFragment.class from ui.textbook. VideoPlayFragment and
         * SMKWordVideoPlayFragment are separate keys with their own Providers.
         */
        private Provider<com.zentanix.android.di.module.UnitDailyVideoPlayFragmentModule.UnitDailyVideoPlayFragmentSubcomponent.Builder> unitDailyVideoPlayFragmentInjectorProvider;
        /**
         * Supplies the builder stored under WordNoteFragment.class from ui.user, which gets its
         * builder only when a caller calls get() on this entry.
         */
        private Provider<com.zentanix.android.di.module.WordNoteFragmentModule.WordNoteFragmentSubcomponent.Builder> wordNoteFragmentInjectorProvider;
        /**
         * Keyed by MineWordListFragment.class. Other word-list screens, such as WordListFragment
         * and WordLearnWordListFragment, are separate map entries.
         */
        private Provider<com.zentanix.android.di.module.MineWordListFragmentModule.MineWordListFragmentSubcomponent.Builder> mineWordListFragmentInjectorProvider;
        /**
         * Map value for DailyQuestionFragment.class. DailyQuestionResultFragment is a separate
         * key, so the question screen and its result screen use different Providers.
         */
        private Provider<com.zentanix.android.di.module.DailyQuestionFragmentModule.DailyQuestionFragmentSubcomponent.Builder> dailyQuestionFragmentInjectorProvider;
        /**
         * Registered under CityFragment.class from ui.user. Its builder type is nested in
         * CityFragmentModule, so renaming either the module or the subcomponent changes this
         * field's declared type.
         */
        private Provider<com.zentanix.android.di.module.CityFragmentModule.CityFragmentSubcomponent.Builder> cityFragmentInjectorProvider;
        /**
         * Value for DistrictFragment.class, a separate key from ProvinceFragment and CityFragment
         * even though they share the ui.user package.
         */
        private Provider<com.zentanix.android.di.module.DistrictFragmentModule.DistrictFragmentSubcomponent.Builder> districtFragmentInjectorProvider;
        /**
         * Stored under TeacherAuthFragment.class from ui.user. The fragments in the ui.teacher
         * package are registered under their own classes.
         */
        private Provider<com.zentanix.android.di.module.TeacherAuthFragmentModule.TeacherAuthFragmentSubcomponent.Builder> teacherAuthFragmentInjectorProvider;
        /**
         * Map value for UserProfileFragment.class from ui.user.mine. A lookup by that exact class
         * returns this Provider.
         */
        private Provider<com.zentanix.android.di.module.UserProfileFragmentModule.UserProfileFragmentSubcomponent.Builder> userProfileFragmentInjectorProvider;
        /**
         * Keyed by FeedBackFragment.class. As with every entry, the map holds this Provider
         * itself, so a builder appears only after get() is called.
         */
        private Provider<com.zentanix.android.di.module.FeedBackFragmentModule.FeedBackFragmentSubcomponent.Builder> feedBackFragmentInjectorProvider;
        /**
         * Registered under EntranceExaminationFragment.class. Its nested
         * EntranceExaminationInfoFragment is another Class object with its own entry, so the inner
         * fragment does not use this Provider.
         */
        private Provider<com.zentanix.android.di.module.EntranceExaminationFragmentModule.EntranceExaminationFragmentSubcomponent.Builder> entranceExaminationFragmentInjectorProvider;
        /**
         * Value for KnowledgePointFragment.class from ui.entrance. KnowledgeQuestionFragment and
         * KnowledgeQuestionResultFragment have their own fields just below.
         */
        private Provider<com.zentanix.android.di.module.KnowledgePointFragmentModule.KnowledgePointFragmentSubcomponent.Builder> knowledgePointFragmentInjectorProvider;
        /**
         * Stored under WordAndSentenceFragment.class, separate from the WritingSentence* and
         * SentenceQuestionFragment keys.
         */
        private Provider<com.zentanix.android.di.module.WordAndSentenceFragmentModule.WordAndSentenceFragmentSubcomponent.Builder> wordAndSentenceFragmentInjectorProvider;
        /**
         * Keyed by GrammarFragment.class from ui.entrance. BookGrammarFragment and
         * SmartChooseCourseGrammarFragment are different classes with their own Providers.
         */
        private Provider<com.zentanix.android.di.module.GrammarFragmentModule.GrammarFragmentSubcomponent.Builder> grammarFragmentInjectorProvider;
        /**
         * Map value for KnowledgeQuestionFragment.class. Its result screen has a distinct key, so
         * this Provider serves only the question screen.
         */
        private Provider<com.zentanix.android.di.module.KnowledgeQuestionFragmentModule.KnowledgeQuestionFragmentSubcomponent.Builder> knowledgeQuestionFragmentInjectorProvider;
        /**
         * Registered under KnowledgeQuestionResultFragment.class, kept apart from
         * KnowledgeQuestionFragment's entry.
         */
        private Provider<com.zentanix.android.di.module.KnowledgeQuestionResultFragmentModule.KnowledgeQuestionResultFragmentSubcomponent.Builder> knowledgeQuestionResultFragmentInjectorProvider;
        /**
         * Value for EntranceTabFragment.class. EntranceWordTabFragment is a separate key with its
         * own Provider.
         */
        private Provider<com.zentanix.android.di.module.EntranceTabFragmentModule.EntranceTabFragmentSubcomponent.Builder> entranceTabFragmentInjectorProvider;
        /**
         * Keyed by OutlineVocabularyWordFragment.class from ui.entrance. OutLineWordFragment from
         * ui.examination_analysis is a different class and a different entry, despite the similar
         * spelling.
         */
        private Provider<com.zentanix.android.di.module.OutlineVocabularyWordFragmentModule.OutlineVocabularyWordFragmentSubcomponent.Builder> outlineVocabularyWordFragmentInjectorProvider;
        /**
         * Registered under ClipPreviewFragment.class from ui.mmcu. YoungVideoClipFilterFragment
         * has its own entry, so this Provider is not shared with it.
         */
        private Provider<com.zentanix.android.di.module.ClipPreviewFragmentModule.ClipPreviewFragmentSubcomponent.Builder> clipPreviewFragmentInjectorProvider;
        /**
         * Map value for SpeechFragment.class. SpeechDetailFragment is a separate key, so the list
         * and detail screens get builders from different Providers.
         */
        private Provider<com.zentanix.android.di.module.SpeechFragmentModule.SpeechFragmentSubcomponent.Builder> speechFragmentInjectorProvider;

        // Maps each fragment class to the provider of its injector factory.
        private Map<Class<? extends Fragment>, Provider<dagger.android.AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorMap() {
            // The 292 is MapBuilder's expected-size hint for the backing map. A new map is built
            // on every call, while the Providers in it are the shared fields. The chained
            // newMapBuilder call has no target type, so its type arguments fall back to Object,
            // and the result is cast through raw Map without any check. A value of the wrong type
            // would only fail when a caller uses that entry. The entrance PhonicsDetailFragment is
            // written fully qualified because the simple name refers to the imported classsync
            // one, so the two remain separate keys.
            return (Map) dagger.internal.MapBuilder.newMapBuilder(292)
                    .put(SplashPageFragment.class, splashPageFragmentInjectorProvider)
                    .put(SplashFragment.class, splashFragmentInjectorProvider)
                    .put(YoungFragment.class, youngFragmentInjectorProvider)
                    .put(SplashFragment.IntroFragment.class, introFragmentInjectorProvider)
                    .put(LoginFragment.class, loginFragmentInjectorProvider)
                    .put(LogonFragment.class, logonFragmentInjectorProvider)
                    .put(MainFragment.class, mainFragmentInjectorProvider)
                    .put(BookListFragment.class, bookListFragmentInjectorProvider)
                    .put(TeacherMenuFragment.class, teacherMenuFragmentInjectorProvider)
                    .put(BookUnitWordListFragment.class, bookUnitWordListFragmentInjectorProvider)
                    .put(UnitPracticeFragment.class, unitPracticeFragmentInjectorProvider)
                    .put(BookUnitSentencePatternFragment.class, bookUnitSentencePatternFragmentInjectorProvider)
                    .put(BookUnitTextFragment.class, bookUnitTextFragmentInjectorProvider)
                    .put(BookUnitSentencePatternTypeFragment.class, bookUnitSentencePatternTypeFragmentInjectorProvider)
                    .put(VerifyCodeFragment.class, verifyCodeFragmentInjectorProvider)
                    .put(ChooseUserTypeFragment.class, chooseUserTypeFragmentInjectorProvider)
                    .put(TextbookDirectoryFragment.class, textbookDirectoryFragmentInjectorProvider)
                    .put(MineFragment.class, mineFragmentInjectorProvider)
                    .put(ClassRoomFragment.class, classRoomFragmentInjectorProvider)
                    .put(BookUnitWordThumbnailFragment.class, bookUnitWordThumbnailFragmentInjectorProvider)
                    .put(TextbookUnitFragment.class, textbookUnitFragmentInjectorProvider)
                    .put(TextbookUnitPatternFragment.class, textbookUnitPatternFragmentInjectorProvider)
                    .put(HomeWorkFragment.class, homeWorkFragmentInjectorProvider)
                    .put(ClassRoomInfoFragment.class, classRoomInfoFragmentInjectorProvider)
                    .put(CreateClassRoomFragment.class, createClassRoomFragmentInjectorProvider)
                    .put(CreateHomeWorkFragment.class, createHomeWorkFragmentInjectorProvider)
                    .put(PracticeListFragment.class, practiceListFragmentInjectorProvider)
                    .put(StudentClassFragment.class, studentClassFragmentInjectorProvider)
                    .put(SetUserPassWordFragment.class, setUserPassWordFragmentInjectorProvider)
                    .put(ClassSynchronizationFragment.class, classSynchronizationFragmentInjectorProvider)
                    .put(ChoiceQuestionFragment.class, choiceQuestionFragmentInjectorProvider)
                    .put(FillBlankInputFragment.class, fillBlankInputFragmentInjectorProvider)
                    .put(FillBlanksChoiceFragment.class, fillBlanksChoiceFragmentInjectorProvider)
                    .put(TrueFalseQuestionFragment.class, trueFalseQuestionFragmentInjectorProvider)
                    .put(MatchQuestionFragment.class, matchQuestionFragmentInjectorProvider)
                    .put(HomeWorkQuestionFragment.class, homeWorkQuestionFragmentInjectorProvider)
                    .put(NoSupportQuestionFragment.class, noSupportQuestionFragmentInjectorProvider)
                    .put(UnitWordFragment.class, unitWordFragmentInjectorProvider)
                    .put(WebFragment.class, webFragmentInjectorProvider)
                    .put(ProvinceFragment.class, provinceFragmentInjectorProvider)
                    .put(CitySchoolFragment.class, citySchoolFragmentInjectorProvider)
                    .put(UnitDailyVideoPlayFragment.class, unitDailyVideoPlayFragmentInjectorProvider)
                    .put(WordNoteFragment.class, wordNoteFragmentInjectorProvider)
                    .put(MineWordListFragment.class, mineWordListFragmentInjectorProvider)
                    .put(DailyQuestionFragment.class, dailyQuestionFragmentInjectorProvider)
                    .put(CityFragment.class, cityFragmentInjectorProvider)
                    .put(DistrictFragment.class, districtFragmentInjectorProvider)
                    .put(TeacherAuthFragment.class, teacherAuthFragmentInjectorProvider)
                    .put(UserProfileFragment.class, userProfileFragmentInjectorProvider)
                    .put(FeedBackFragment.class, feedBackFragmentInjectorProvider)
                    .put(EntranceExaminationFragment.class, entranceExaminationFragmentInjectorProvider)
                    .put(EntranceExaminationFragment.EntranceExaminationInfoFragment.class, entranceExaminationInfoFragmentInjectorProvider)
                    .put(EntranceQuestionsFragment.class, entranceQuestionsFragmentInjectorProvider)
                    .put(ClozeQuestionFragment.class, clozeQuestionFragmentInjectorProvider)
                    .put(EntranceWordListFragment.class, entranceWordListFragmentInjectorProvider)
                    .put(CreateHomeWorkFileFragment.class, createHomeWorkFileFragmentInjectorProvider)
                    .put(HomeWorkDocResultFragment.class, homeWorkDocResultFragmentInjectorProvider)
                    .put(EntranceAdvancedWordFragment.class, entranceAdvancedWordFragmentInjectorProvider)
                    .put(TeacherExamFragment.class, teacherExamFragmentInjectorProvider)
                    .put(CreateExamFragment.class, createExamFragmentInjectorProvider)
                    .put(SelectExamQuestionFragment.class, selectExamQuestionFragmentInjectorProvider)
                    .put(ExamQuestionFragment.class, examQuestionFragmentInjectorProvider)
                    .put(ExamQuestionViewFragment.class, examQuestionViewFragmentInjectorProvider)
                    .put(ReSetUserPassWordFragment.class, reSetUserPassWordFragmentInjectorProvider)
                    .put(WordSearchFragment.class, wordSearchFragmentInjectorProvider)
                    .put(EntranceExerciseFragment.class, entranceExerciseFragmentInjectorProvider)
                    .put(EntranceWordTabFragment.class, entranceWordTabFragmentInjectorProvider)
                    .put(EntranceWordListByProvinceFragment.class, entranceWordListByProvinceFragmentInjectorProvider)
                    .put(SettingFragment.class, settingFragmentInjectorProvider)
                    .put(UserTestFragment.class, userTestFragmentInjectorProvider)
                    .put(UserFromTestFragment.class, userFromTestFragmentInjectorProvider)
                    .put(PinXieFragment.class, pinXieFragmentInjectorProvider)
                    .put(QuanPinFragment.class, quanPinFragmentInjectorProvider)
                    .put(DailyQuestionResultFragment.class, dailyQuestionResultFragmentInjectorProvider)
                    .put(EntranceQuestionsResultFragment.class, entranceQuestionsResultFragmentInjectorProvider)
                    .put(HomeWorkResultFragment.class, homeWorkResultFragmentInjectorProvider)
                    .put(IntelligentTestPaperFragment.class, intelligentTestPaperFragmentInjectorProvider)
                    .put(KnowledgePointFragment.class, knowledgePointFragmentInjectorProvider)
                    .put(WordAndSentenceFragment.class, wordAndSentenceFragmentInjectorProvider)
                    .put(GrammarFragment.class, grammarFragmentInjectorProvider)
                    .put(KnowledgeQuestionFragment.class, knowledgeQuestionFragmentInjectorProvider)
                    .put(KnowledgeQuestionResultFragment.class, knowledgeQuestionResultFragmentInjectorProvider)
                    .put(EntranceTabFragment.class, entranceTabFragmentInjectorProvider)
                    .put(OutlineVocabularyWordFragment.class, outlineVocabularyWordFragmentInjectorProvider)
                    .put(ClipPreviewFragment.class, clipPreviewFragmentInjectorProvider)
                    .put(SpeechFragment.class, speechFragmentInjectorProvider)
                    .put(SpeechDetailFragment.class, speechDetailFragmentInjectorProvider)
                    .put(WordQuestionFragment.class, wordQuestionFragmentInjectorProvider)
                    .put(WordQuestionResultFragment.class, wordQuestionResultFragmentInjectorProvider)
                    .put(WordListFragment.class, wordListFragmentInjectorProvider)
                    .put(TestFrequencyWordFragment.class, testFrequencyWordFragmentInjectorProvider)
                    .put(TestFrequencyWordTabFragment.class, testFrequencyWordTabFragmentInjectorProvider)
                    .put(QuestionDescFragment.class, questionDescFragmentInjectorProvider)
                    .put(WordLearnFragment.class, wordLearnFragmentInjectorProvider)
                    .put(WordLearnTestTabFragment.class, wordLearnTestTabFragmentInjectorProvider)
                    .put(WordLearnTestFragment.class, wordLearnTestFragmentInjectorProvider)
                    .put(WordLearnBookListFragment.class, wordLearnBookListFragmentInjectorProvider)
                    .put(PhotoCropFragment.class, photoCropFragmentInjectorProvider)
                    .put(CompositionCorrectionFragment.class, compositionCorrectionFragmentInjectorProvider)
                    .put(QuestionSearchFragment.class, questionSearchFragmentInjectorProvider)
                    .put(SectionPracticeFragment.class, sectionPracticeFragmentInjectorProvider)
                    .put(ExamSectionPracticeFragment.class, examSectionPracticeFragmentInjectorProvider)
                    .put(ExamSectionPracticeResultFragment.class, examSectionPracticeResultFragmentInjectorProvider)
                    .put(SaveEyeFragment.class, saveEyeFragmentInjectorProvider)
                    .put(RandomInputFragment.class, randomInputFragmentInjectorProvider)
                    .put(UserEventReportFragment.class, userEventReportFragmentInjectorProvider)
                    .put(BNCTestFragment.class, bncTestFragmentInjectorProvider)
                    .put(BNCTestTabFragment.class, bncTestTabFragmentInjectorProvider)
                    .put(BNCTestRuleFragment.class, bncTestRuleFragmentInjectorProvider)
                    .put(FollowTheEvaluationFragment.class, followTheEvaluationFragmentInjectorProvider)
                    .put(EntranceKeyWordsFragment.class, entranceKeyWordsFragmentInjectorProvider)
                    .put(VideoPlayFragment.class, videoPlayFragmentInjectorProvider)
                    .put(PhonicsListFragment.class, phonicsListFragmentInjectorProvider)
                    .put(com.zentanix.android.ui.entrance.PhonicsDetailFragment.class, entrancePhonicsDetailFragmentInjectorProvider)
                    .put(IdiomsFragment.class, idiomsFragmentInjectorProvider)
                    .put(WordLearnWordListFragment.class, wordLearnWordListFragmentInjectorProvider)
                    .put(WordLearnStatisticsFragment.class, wordLearnStatisticsFragmentInjectorProvider)
                    .put(WordLearnDailyTestFragment.class, wordLearnDailyTestFragmentInjectorProvider)
                    .put(WordLearnDailyTestFragment.StepReadFragment.class, stepReadFragmentInjectorProvider)
                    .put(WordLearnAllTestFragment.class, wordLearnAllTestFragmentInjectorProvider)
                    .put(UserLevelSetFragment.class, userLevelSetFragmentInjectorProvider)
                    .put(WordLearnPlanSetFragment.class, wordLearnPlanSetFragmentInjectorProvider)
                    .put(ExaminationAnalysisFragment.class, examinationAnalysisFragmentInjectorProvider)
                    .put(ClassSyncFragment.class, classSyncFragmentInjectorProvider)
                    .put(ExaminationAnalysisContentFragment.class, examinationAnalysisContentFragmentInjectorProvider)
                    .put(IpaFragment.class, ipaFragmentInjectorProvider)
                    .put(CollegeMediaFragment.class, collegeMediaFragmentInjectorProvider)
                    .put(CollegeMediaDetailFragment.class, collegeMediaDetailFragmentInjectorProvider)
                    .put(EconomistFragment.class, economistFragmentInjectorProvider)
                    .put(EconomistDetailFragment.class, economistDetailFragmentInjectorProvider)
                    .put(ListenFragment.class, listenFragmentInjectorProvider)
                    .put(ListenDetailFragment.class, listenDetailFragmentInjectorProvider)
                    .put(UserCenterFragment.class, userCenterFragmentInjectorProvider)
                    .put(UserHomeWorkFragment.class, userHomeWorkFragmentInjectorProvider)
                    .put(UserEventShortReportFragment.class, userEventShortReportFragmentInjectorProvider)
                    .put(CompositionCheckFragment.class, compositionCheckFragmentInjectorProvider)
                    .put(WritingTabFragment.class, writingTabFragmentInjectorProvider)
                    .put(WritingSentenceFragment.class, writingSentenceFragmentInjectorProvider)
                    .put(WritingSentenceDetailFragment.class, writingSentenceDetailFragmentInjectorProvider)
                    .put(WritingSentenceWriteFragment.class, writingSentenceWriteFragmentInjectorProvider)
                    .put(WritingRealTestFragment.class, writingRealTestFragmentInjectorProvider)
                    .put(WritingRealTestDetailFragment.class, writingRealTestDetailFragmentInjectorProvider)
                    .put(WritingDailyWriteFragment.class, writingDailyWriteFragmentInjectorProvider)
                    .put(BindMobileFragment.class, bindMobileFragmentInjectorProvider)
                    .put(ListenDetailPlayFragment.class, listenDetailPlayFragmentInjectorProvider)
                    .put(IdiomsDetailFragment.class, idiomsDetailFragmentInjectorProvider)
                    .put(WordTranslateFragment.class, wordTranslateFragmentInjectorProvider)
                    .put(WordLearnTabFragment.class, wordLearnTabFragmentInjectorProvider)
                    .put(WordLearnTabFragment.WordLearnAllFragment.class, wordLearnAllFragmentInjectorProvider)
                    .put(PhonicsFragment.class, phonicsFragmentInjectorProvider)
                    .put(PhonicsDetailFragment.class, phonicsDetailFragmentInjectorProvider)
                    .put(YoungDetailFragment.class, youngDetailFragmentInjectorProvider)
                    .put(BookWordFragment.class, bookWordFragmentInjectorProvider)
                    .put(BookWordSetBookFragment.class, bookWordSetBookFragmentInjectorProvider)
                    .put(BookWordDetailInfoFragment.class, bookWordDetailInfoFragmentInjectorProvider)
                    .put(WordCacheSearchFragment.class, wordCacheSearchFragmentInjectorProvider)
                    .put(OverviewFragment.class, overviewFragmentInjectorProvider)
                    .put(StudentLearnReportFragment.class, studentLearnReportFragmentInjectorProvider)
                    .put(ExercisePublishFragment.class, exercisePublishFragmentInjectorProvider)
                    .put(AddSchoolFragment.class, addSchoolFragmentInjectorProvider)
                    .put(SchoolSearchFragment.class, schoolSearchFragmentInjectorProvider)
                    .put(TestPaperModelFragment.class, testPaperModelFragmentInjectorProvider)
                    .put(TestPaperModelPreviewFragment.class, testPaperModelPreviewFragmentInjectorProvider)
                    .put(TestCountFragment.class, testCountFragmentInjectorProvider)
                    .put(ClassSyncFragment.BookWordListFragment.class, bookWordListFragmentInjectorProvider)
                    .put(OutLineWordFragment.class, outLineWordFragmentInjectorProvider)
                    .put(CetListenListFragment.class, cetListenListFragmentInjectorProvider)
                    .put(CetListenListDetailFragment.class, cetListenListDetailFragmentInjectorProvider)
                    .put(StudentLoginFragment.class, studentLoginFragmentInjectorProvider)
                    .put(WrongHomeWorkFragment.class, wrongHomeWorkFragmentInjectorProvider)
                    .put(ExerciseEditFragment.class, exerciseEditFragmentInjectorProvider)
                    .put(TypeWordInfoFragment.class, typeWordInfoFragmentInjectorProvider)
                    .put(UnitHomeWorkFragment.class, unitHomeWorkFragmentInjectorProvider)
                    .put(TypeTextInfoFragment.class, typeTextInfoFragmentInjectorProvider)
                    .put(TypeVideoInfoFragment.class, typeVideoInfoFragmentInjectorProvider)
                    .put(CreateUnitHomeWorkFragment.class, createUnitHomeWorkFragmentInjectorProvider)
                    .put(UnitWordLearnFragment.class, unitWordLearnFragmentInjectorProvider)
                    .put(UnitTextLearnFragment.class, unitTextLearnFragmentInjectorProvider)
                    .put(UnitSceneLearnFragment.class, unitSceneLearnFragmentInjectorProvider)
                    .put(UnitQuestionLearnFragment.class, unitQuestionLearnFragmentInjectorProvider)
                    .put(HistoryUnitHomeWorkFragment.class, historyUnitHomeWorkFragmentInjectorProvider)
                    .put(UnitHomeWorkDistributionFragment.class, unitHomeWorkDistributionFragmentInjectorProvider)
                    .put(StudentHomeWorkFragment.class, studentHomeWorkFragmentInjectorProvider)
                    .put(TypeQuestionFragment.class, typeQuestionFragmentInjectorProvider)
                    .put(StudentUnitHmwkDetailFragment.class, studentUnitHmwkDetailFragmentInjectorProvider)
                    .put(TypeWordInfoTestFragment.class, typeWordInfoTestFragmentInjectorProvider)
                    .put(NewUnitHomeWorkFragment.class, newUnitHomeWorkFragmentInjectorProvider)
                    .put(WordMoreExampleFragment.class, wordMoreExampleFragmentInjectorProvider)
                    .put(SentenceQuestionFragment.class, sentenceQuestionFragmentInjectorProvider)
                    .put(NewRandomInputFragment.class, newRandomInputFragmentInjectorProvider)
                    .put(DuanWenFragment.class, duanWenFragmentInjectorProvider)
                    .put(AddClassStudentFragment.class, addClassStudentFragmentInjectorProvider)
                    .put(AddClassStudentByQrCodeFragment.class, addClassStudentByQrCodeFragmentInjectorProvider)
                    .put(AddClassStudentBySearchFragment.class, addClassStudentBySearchFragmentInjectorProvider)
                    .put(AddClassMessageFragment.class, addClassMessageFragmentInjectorProvider)
                    .put(YoungGameWordListFragment.class, youngGameWordListFragmentInjectorProvider)
                    .put(YoungGameWebViewFragment.class, youngGameWebViewFragmentInjectorProvider)
                    .put(YoungWordThumbnailFragment.class, youngWordThumbnailFragmentInjectorProvider)
                    .put(RequestMessageFragment.class, requestMessageFragmentInjectorProvider)
                    .put(QRCodeScannerFragment.class, qrCodeScannerFragmentInjectorProvider)
                    .put(TeacherMessageFragment.class, teacherMessageFragmentInjectorProvider)
                    .put(TeacherClassRoomFragment.class, teacherClassRoomFragmentInjectorProvider)
                    .put(CreateCustomHMWKFragment.class, createCustomHMWKFragmentInjectorProvider)
                    .put(AddCustomHMWKSectionFragment.class, addCustomHMWKSectionFragmentInjectorProvider)
                    .put(AnswerCardPreviewFragment.class, answerCardPreviewFragmentInjectorProvider)
                    .put(AnswerCardPreviewFragment.PicPreViewFragment.class, picPreViewFragmentInjectorProvider)
                    .put(CustomHomeWorkDistributionFragment.class, customHomeWorkDistributionFragmentInjectorProvider)
                    .put(HistoryPaperWorkFragment.class, historyPaperWorkFragmentInjectorProvider)
                    .put(NewYoungFragment.class, newYoungFragmentInjectorProvider)
                    .put(YoungGameFragment.class, youngGameFragmentInjectorProvider)
                    .put(MonsterMenuFragment.class, monsterMenuFragmentInjectorProvider)
                    .put(MonsterMenuVideoPreviewFragment.class, monsterMenuVideoPreviewFragmentInjectorProvider)
                    .put(ListenTestFragment.class, listenTestFragmentInjectorProvider)
                    .put(PaperHomeWorkFragment.class, paperHomeWorkFragmentInjectorProvider)
                    .put(StudentAnswerCardFragment.class, studentAnswerCardFragmentInjectorProvider)
                    .put(CloudPicFragment.class, cloudPicFragmentInjectorProvider)
                    .put(StudentPaperWorkFragment.class, studentPaperWorkFragmentInjectorProvider)
                    .put(PaperWorkCorrectFragment.class, paperWorkCorrectFragmentInjectorProvider)
                    .put(HandCorrectFragment.class, handCorrectFragmentInjectorProvider)
                    .put(PaperWorkCorrectFragment.AutoCorrectFragment.class, autoCorrectFragmentInjectorProvider)
                    .put(TeacherReviewFragment.class, teacherReviewFragmentInjectorProvider)
                    .put(PicDrawFragment.class, picDrawFragmentInjectorProvider)
                    .put(TBSFileViewFragment.class, tbsFileViewFragmentInjectorProvider)
                    .put(PaperWorkCorrectFragment.MediaHandCorrectFragment.class, mediaHandCorrectFragmentInjectorProvider)
                    .put(AudioPreviewFragment.class, audioPreviewFragmentInjectorProvider)
                    .put(SmartEnglishTestTargetSettingFragment.class, smartEnglishTestTargetSettingFragmentInjectorProvider)
                    .put(SmartLearningFragment.class, smartLearningFragmentInjectorProvider)
                    .put(SMKEnglishTestFragment.class, smkEnglishTestFragmentInjectorProvider)
                    .put(SMKSynchronousLearningFragment.class, smkSynchronousLearningFragmentInjectorProvider)
                    .put(SMKSynchronousLearningBannerFragment.class, smkSynchronousLearningBannerFragmentInjectorProvider)
                    .put(SmartChooseCourseFragment.class, smartChooseCourseFragmentInjectorProvider)
                    .put(SMKSynchronousLearningDoQuestionFragment.class, smkSynchronousLearningDoQuestionFragmentInjectorProvider)
                    .put(SMKSynchronousLearningQuestionResultFragment.class, smkSynchronousLearningQuestionResultFragmentInjectorProvider)
                    .put(SmartSchemeGenerationFragment.class, smartSchemeGenerationFragmentInjectorProvider)
                    .put(SmartChooseCourseVocabularyFragment.class, smartChooseCourseVocabularyFragmentInjectorProvider)
                    .put(SmartVocabularyLearningFragment.class, smartVocabularyLearningFragmentInjectorProvider)
                    .put(LiuXueShortViewFragment.class, liuXueShortViewFragmentInjectorProvider)
                    .put(SMKVobWordListFragment.class, smkVobWordListFragmentInjectorProvider)
                    .put(SMKVobListenFragment.class, smkVobListenFragmentInjectorProvider)
                    .put(SMKVobListenWriteFragment.class, smkVobListenWriteFragmentInjectorProvider)
                    .put(SMKLexicalAndSyntaxTestFragment.class, smkLexicalAndSyntaxTestFragmentInjectorProvider)
                    .put(SmartAnalysisFragment.class, smartAnalysisFragmentInjectorProvider)
                    .put(SMKShowLevelThreeGrammarListFragment.class, smkShowLevelThreeGrammarListFragmentInjectorProvider)
                    .put(SMKOneClickLearnFragment.class, smkOneClickLearnFragmentInjectorProvider)
                    .put(SmartLearningV2Fragment.class, smartLearningV2FragmentInjectorProvider)
                    .put(SMKWordsExplainConfigFragment.class, smkWordsExplainConfigFragmentInjectorProvider)
                    .put(SMKWordVideoPlayFragment.class, smkWordVideoPlayFragmentInjectorProvider)
                    .put(SmartChooseCourseGrammarFragment.class, smartChooseCourseGrammarFragmentInjectorProvider)
                    .put(SmartVocabularyLearningV2Fragment.class, smartVocabularyLearningV2FragmentInjectorProvider)
                    .put(SmartChooseCourseGrammarV2Fragment.class, smartChooseCourseGrammarV2FragmentInjectorProvider)
                    .put(SMKSynchronousLearningV2Fragment.class, smkSynchronousLearningV2FragmentInjectorProvider)
                    .put(FillBlankInputV2Fragment.class, fillBlankInputV2FragmentInjectorProvider)
                    .put(SMKVobListenV2Fragment.class, smkVobListenV2FragmentInjectorProvider)
                    .put(TeachingAndResearchTestFragment.class, teachingAndResearchTestFragmentInjectorProvider)
                    .put(YoungClassFragment.class, youngClassFragmentInjectorProvider)
                    .put(YoungLessonFragment.class, youngLessonFragmentInjectorProvider)
                    .put(YoungLessonListFragment.class, youngLessonListFragmentInjectorProvider)
                    .put(PreTestChoiceQuestionFragment.class, preTestChoiceQuestionFragmentInjectorProvider)
                    .put(PreTestMatchQuestionFragment.class, preTestMatchQuestionFragmentInjectorProvider)
                    .put(PreTestWebFragment.class, preTestWebFragmentInjectorProvider)
                    .put(YoungHomeworkAndClassManagementFragment.class, youngHomeworkAndClassManagementFragmentInjectorProvider)
                    .put(YoungHomeworkManagementFragment.class, youngHomeworkManagementFragmentInjectorProvider)
                    .put(YoungClassManagementFragment.class, youngClassManagementFragmentInjectorProvider)
                    .put(YoungHomeworkAddAndEditFragment.class, youngHomeworkAddAndEditFragmentInjectorProvider)
                    .put(YoungHomeworkAssignmentClassFragment.class, youngHomeworkAssignmentClassFragmentInjectorProvider)
                    .put(YoungHomeworkListFragment.class, youngHomeworkListFragmentInjectorProvider)
                    .put(YoungHomeworkFragment.class, youngHomeworkFragmentInjectorProvider)
                    .put(ExaminationAnalysisContentCollegeFragment.class, examinationAnalysisContentCollegeFragmentInjectorProvider)
                    .put(ExaminationAnalysisContentRecommendCollegeFragment.class, examinationAnalysisContentRecommendCollegeFragmentInjectorProvider)
                    .put(CollegeBookFragment.class, collegeBookFragmentInjectorProvider)
                    .put(CollegeVideoFragment.class, collegeVideoFragmentInjectorProvider)
                    .put(CollegeMedia2Fragment.class, collegeMedia2FragmentInjectorProvider)
                    .put(CollegeBookReaderFragment.class, collegeBookReaderFragmentInjectorProvider)
                    .put(YoungClassPersonManagementFragment.class, youngClassPersonManagementFragmentInjectorProvider)
                    .put(YoungClassAddPersonFragment.class, youngClassAddPersonFragmentInjectorProvider)
                    .put(YoungPlayerFragment.class, youngPlayerFragmentInjectorProvider)
                    .put(ClassDetailFragment.class, classDetailFragmentInjectorProvider)
                    .put(YoungPlayerTeachingModeFragment.class, youngPlayerTeachingModeFragmentInjectorProvider)
                    .put(YoungWordFollowReadFragment.class, youngWordFollowReadFragmentInjectorProvider)
                    .put(YoungWordFollowReadOverFragment.class, youngWordFollowReadOverFragmentInjectorProvider)
                    .put(YoungWordFollowReadModeSelectFragment.class, youngWordFollowReadModeSelectFragmentInjectorProvider)
                    .put(YoungWordFollowReadWordCategoryListFragment.class, youngWordFollowReadWordCategoryListFragmentInjectorProvider)
                    .put(YoungPersonalCenterFragment.class, youngPersonalCenterFragmentInjectorProvider)
                    .put(YoungCourseCenterFragment.class, youngCourseCenterFragmentInjectorProvider)
                    .put(YoungResetPasswordOrMobileFragment.class, youngResetPasswordOrMobileFragmentInjectorProvider)
                    .put(YoungAccountInformationFragment.class, youngAccountInformationFragmentInjectorProvider)
                    .put(YoungAboutUsFragment.class, youngAboutUsFragmentInjectorProvider)
                    .put(BookGrammarFragment.class, bookGrammarFragmentInjectorProvider)
                    .put(BookGrammarVideoPlayerFragment.class, bookGrammarVideoPlayerFragmentInjectorProvider)
                    .put(YoungVideoClipFilterFragment.class, youngVideoClipFilterFragmentInjectorProvider)
                    .put(SentenceReadingFragment.class, sentenceReadingFragmentInjectorProvider)
                    .put(ClassDataFragment.class, classDataFragmentInjectorProvider).build();
        }
    }
}
