/*
 * Sets up Dagger's dagger.android extension so that each fragment class listed here can have its
 * @Inject members filled from the object graph. Each abstract method is read only by Dagger's
 * annotation processor. For each method's return type, the processor generates a subcomponent and
 * binds that subcomponent's factory into a map keyed by the fragment class. At runtime a
 * DispatchingAndroidInjector built from that map looks up a fragment by its exact class and runs
 * the matching subcomponent on it. App code never calls these methods and the class holds no
 * state, so the whole file is configuration that Dagger checks at build time.
 */
package com.zentanix.android.di.module

import com.zentanix.android.game.MonsterMenuFragment
import com.zentanix.android.game.MonsterMenuVideoPreviewFragment
import com.zentanix.android.ui.book.BookListFragment
import com.zentanix.android.ui.book.BookUnitSentencePatternFragment
import com.zentanix.android.ui.book.BookUnitSentencePatternTypeFragment
import com.zentanix.android.ui.book.BookUnitTextFragment
import com.zentanix.android.ui.book.BookUnitWordThumbnailFragment
import com.zentanix.android.ui.book.ClassSynchronizationFragment
import com.zentanix.android.ui.classsync.BookGrammarFragment
import com.zentanix.android.ui.classsync.BookGrammarVideoPlayerFragment
import com.zentanix.android.ui.classsync.CetListenListDetailFragment
import com.zentanix.android.ui.classsync.CetListenListFragment
import com.zentanix.android.ui.classsync.ClassSyncFragment
import com.zentanix.android.ui.classsync.CollegeBookFragment
import com.zentanix.android.ui.classsync.CollegeBookReaderFragment
import com.zentanix.android.ui.classsync.CollegeMedia2Fragment
import com.zentanix.android.ui.classsync.CollegeMediaDetailFragment
import com.zentanix.android.ui.classsync.CollegeMediaFragment
import com.zentanix.android.ui.classsync.CollegeVideoFragment
import com.zentanix.android.ui.classsync.CompositionCheckFragment
import com.zentanix.android.ui.classsync.EconomistDetailFragment
import com.zentanix.android.ui.classsync.EconomistFragment
import com.zentanix.android.ui.classsync.IdiomsDetailFragment
import com.zentanix.android.ui.classsync.IpaFragment
import com.zentanix.android.ui.classsync.ListenDetailFragment
import com.zentanix.android.ui.classsync.ListenDetailPlayFragment
import com.zentanix.android.ui.classsync.ListenFragment
import com.zentanix.android.ui.classsync.LiuXueShortViewFragment
import com.zentanix.android.ui.classsync.PhonicsDetailFragment
import com.zentanix.android.ui.classsync.PhonicsFragment
import com.zentanix.android.ui.classsync.WritingDailyWriteFragment
import com.zentanix.android.ui.classsync.WritingRealTestDetailFragment
import com.zentanix.android.ui.classsync.WritingRealTestFragment
import com.zentanix.android.ui.classsync.WritingSentenceDetailFragment
import com.zentanix.android.ui.classsync.WritingSentenceFragment
import com.zentanix.android.ui.classsync.WritingSentenceWriteFragment
import com.zentanix.android.ui.classsync.WritingTabFragment
import com.zentanix.android.ui.common.AudioPreviewFragment
import com.zentanix.android.ui.common.MainFragment
import com.zentanix.android.ui.common.NewYoungFragment
import com.zentanix.android.ui.common.PreTestChoiceQuestionFragment
import com.zentanix.android.ui.common.PreTestMatchQuestionFragment
import com.zentanix.android.ui.common.PreTestWebFragment
import com.zentanix.android.ui.common.QRCodeScannerFragment
import com.zentanix.android.ui.common.SaveEyeFragment
import com.zentanix.android.ui.common.SplashFragment
import com.zentanix.android.ui.common.SplashPageFragment
import com.zentanix.android.ui.common.TBSFileViewFragment
import com.zentanix.android.ui.common.TeachingAndResearchTestFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.common.WordCacheSearchFragment
import com.zentanix.android.ui.common.WordTranslateFragment
import com.zentanix.android.ui.common.YoungClassFragment
import com.zentanix.android.ui.common.YoungDetailFragment
import com.zentanix.android.ui.common.YoungFragment
import com.zentanix.android.ui.common.YoungGameFragment
import com.zentanix.android.ui.common.YoungGameWebViewFragment
import com.zentanix.android.ui.common.YoungGameWordListFragment
import com.zentanix.android.ui.common.YoungLessonFragment
import com.zentanix.android.ui.common.YoungLessonListFragment
import com.zentanix.android.ui.common.YoungPlayerFragment
import com.zentanix.android.ui.common.YoungPlayerTeachingModeFragment
import com.zentanix.android.ui.common.YoungWordFollowReadFragment
import com.zentanix.android.ui.common.YoungWordFollowReadModeSelectFragment
import com.zentanix.android.ui.common.YoungWordFollowReadOverFragment
import com.zentanix.android.ui.common.YoungWordFollowReadWordCategoryListFragment
import com.zentanix.android.ui.common.YoungWordThumbnailFragment
import com.zentanix.android.ui.entrance.CompositionCorrectionFragment
import com.zentanix.android.ui.entrance.EntranceAdvancedWordFragment
import com.zentanix.android.ui.entrance.EntranceExaminationFragment
import com.zentanix.android.ui.entrance.EntranceExerciseFragment
import com.zentanix.android.ui.entrance.EntranceKeyWordsFragment
import com.zentanix.android.ui.entrance.EntranceQuestionsFragment
import com.zentanix.android.ui.entrance.EntranceQuestionsResultFragment
import com.zentanix.android.ui.entrance.EntranceTabFragment
import com.zentanix.android.ui.entrance.EntranceWordListByProvinceFragment
import com.zentanix.android.ui.entrance.EntranceWordListFragment
import com.zentanix.android.ui.entrance.EntranceWordTabFragment
import com.zentanix.android.ui.entrance.ExamSectionPracticeFragment
import com.zentanix.android.ui.entrance.ExamSectionPracticeResultFragment
import com.zentanix.android.ui.entrance.GrammarFragment
import com.zentanix.android.ui.entrance.IdiomsFragment
import com.zentanix.android.ui.entrance.KnowledgePointFragment
import com.zentanix.android.ui.entrance.KnowledgeQuestionFragment
import com.zentanix.android.ui.entrance.KnowledgeQuestionResultFragment
import com.zentanix.android.ui.entrance.OutlineVocabularyWordFragment
import com.zentanix.android.ui.entrance.PhonicsListFragment
import com.zentanix.android.ui.entrance.PhotoCropFragment
import com.zentanix.android.ui.entrance.QuestionSearchFragment
import com.zentanix.android.ui.entrance.SpeechDetailFragment
import com.zentanix.android.ui.entrance.SpeechFragment
import com.zentanix.android.ui.entrance.TestFrequencyWordFragment
import com.zentanix.android.ui.entrance.TestFrequencyWordTabFragment
import com.zentanix.android.ui.entrance.VideoPlayFragment
import com.zentanix.android.ui.entrance.WordAndSentenceFragment
import com.zentanix.android.ui.entrance.WordQuestionFragment
import com.zentanix.android.ui.entrance.WordQuestionResultFragment
import com.zentanix.android.ui.entrance.WordSearchFragment
import com.zentanix.android.ui.exam.SectionPracticeFragment
import com.zentanix.android.ui.examination_analysis.BookWordDetailInfoFragment
import com.zentanix.android.ui.examination_analysis.BookWordFragment
import com.zentanix.android.ui.examination_analysis.BookWordSetBookFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentCollegeFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentRecommendCollegeFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisFragment
import com.zentanix.android.ui.examination_analysis.OutLineWordFragment
import com.zentanix.android.ui.homework.ClassRoomFragment
import com.zentanix.android.ui.homework.ClassRoomInfoFragment
import com.zentanix.android.ui.homework.HomeWorkDocResultFragment
import com.zentanix.android.ui.homework.HomeWorkFragment
import com.zentanix.android.ui.homework.HomeWorkQuestionFragment
import com.zentanix.android.ui.homework.HomeWorkResultFragment
import com.zentanix.android.ui.mmcu.ClassDataFragment
import com.zentanix.android.ui.mmcu.ClassDetailFragment
import com.zentanix.android.ui.mmcu.ClipPreviewFragment
import com.zentanix.android.ui.practice.NewRandomInputFragment
import com.zentanix.android.ui.practice.PinXieFragment
import com.zentanix.android.ui.practice.PracticeListFragment
import com.zentanix.android.ui.practice.QuanPinFragment
import com.zentanix.android.ui.practice.RandomInputFragment
import com.zentanix.android.ui.practice.UnitPracticeFragment
import com.zentanix.android.ui.practice.UserFromTestFragment
import com.zentanix.android.ui.practice.UserTestFragment
import com.zentanix.android.ui.question.ChoiceQuestionFragment
import com.zentanix.android.ui.question.ClozeQuestionFragment
import com.zentanix.android.ui.question.DuanWenFragment
import com.zentanix.android.ui.question.FillBlankInputFragment
import com.zentanix.android.ui.question.FillBlankInputV2Fragment
import com.zentanix.android.ui.question.FillBlanksChoiceFragment
import com.zentanix.android.ui.question.MatchQuestionFragment
import com.zentanix.android.ui.question.NoSupportQuestionFragment
import com.zentanix.android.ui.question.QuestionDescFragment
import com.zentanix.android.ui.question.SentenceQuestionFragment
import com.zentanix.android.ui.question.TrueFalseQuestionFragment
import com.zentanix.android.ui.smk_english_test.SMKEnglishTestFragment
import com.zentanix.android.ui.smk_english_test.SMKLexicalAndSyntaxTestFragment
import com.zentanix.android.ui.smk_english_test.SMKOneClickLearnFragment
import com.zentanix.android.ui.smk_english_test.SMKShowLevelThreeGrammarListFragment
import com.zentanix.android.ui.smk_english_test.SMKSynchronousLearningBannerFragment
import com.zentanix.android.ui.smk_english_test.SMKSynchronousLearningDoQuestionFragment
import com.zentanix.android.ui.smk_english_test.SMKSynchronousLearningFragment
import com.zentanix.android.ui.smk_english_test.SMKSynchronousLearningQuestionResultFragment
import com.zentanix.android.ui.smk_english_test.SMKSynchronousLearningV2Fragment
import com.zentanix.android.ui.smk_english_test.SMKVobListenFragment
import com.zentanix.android.ui.smk_english_test.SMKVobListenV2Fragment
import com.zentanix.android.ui.smk_english_test.SMKVobListenWriteFragment
import com.zentanix.android.ui.smk_english_test.SMKVobWordListFragment
import com.zentanix.android.ui.smk_english_test.SMKWordVideoPlayFragment
import com.zentanix.android.ui.smk_english_test.SMKWordsExplainConfigFragment
import com.zentanix.android.ui.smk_english_test.SmartAnalysisFragment
import com.zentanix.android.ui.smk_english_test.SmartChooseCourseFragment
import com.zentanix.android.ui.smk_english_test.SmartChooseCourseGrammarFragment
import com.zentanix.android.ui.smk_english_test.SmartChooseCourseGrammarV2Fragment
import com.zentanix.android.ui.smk_english_test.SmartChooseCourseVocabularyFragment
import com.zentanix.android.ui.smk_english_test.SmartEnglishTestTargetSettingFragment
import com.zentanix.android.ui.smk_english_test.SmartLearningFragment
import com.zentanix.android.ui.smk_english_test.SmartLearningV2Fragment
import com.zentanix.android.ui.smk_english_test.SmartSchemeGenerationFragment
import com.zentanix.android.ui.smk_english_test.SmartVocabularyLearningFragment
import com.zentanix.android.ui.smk_english_test.SmartVocabularyLearningV2Fragment
import com.zentanix.android.ui.student.AddClassMessageFragment
import com.zentanix.android.ui.student.CloudPicFragment
import com.zentanix.android.ui.student.DailyQuestionFragment
import com.zentanix.android.ui.student.DailyQuestionResultFragment
import com.zentanix.android.ui.student.ListenTestFragment
import com.zentanix.android.ui.student.StudentAnswerCardFragment
import com.zentanix.android.ui.student.StudentClassFragment
import com.zentanix.android.ui.student.WrongHomeWorkFragment
import com.zentanix.android.ui.teacher.AddClassStudentByQrCodeFragment
import com.zentanix.android.ui.teacher.AddClassStudentBySearchFragment
import com.zentanix.android.ui.teacher.AddClassStudentFragment
import com.zentanix.android.ui.teacher.AddCustomHMWKSectionFragment
import com.zentanix.android.ui.teacher.AnswerCardPreviewFragment
import com.zentanix.android.ui.teacher.CreateClassRoomFragment
import com.zentanix.android.ui.teacher.CreateCustomHMWKFragment
import com.zentanix.android.ui.teacher.CreateExamFragment
import com.zentanix.android.ui.teacher.CreateHomeWorkFileFragment
import com.zentanix.android.ui.teacher.CreateHomeWorkFragment
import com.zentanix.android.ui.teacher.CustomHomeWorkDistributionFragment
import com.zentanix.android.ui.teacher.ExamQuestionFragment
import com.zentanix.android.ui.teacher.ExamQuestionViewFragment
import com.zentanix.android.ui.teacher.HandCorrectFragment
import com.zentanix.android.ui.teacher.HomeWorkAndExamFragment
import com.zentanix.android.ui.teacher.HistoryPaperWorkFragment
import com.zentanix.android.ui.teacher.IntelligentTestPaperFragment
import com.zentanix.android.ui.teacher.PaperWorkCorrectFragment
import com.zentanix.android.ui.teacher.PicDrawFragment
import com.zentanix.android.ui.teacher.RequestMessageFragment
import com.zentanix.android.ui.teacher.SelectExamQuestionFragment
import com.zentanix.android.ui.teacher.StudentPaperWorkFragment
import com.zentanix.android.ui.teacher.TeacherClassRoomFragment
import com.zentanix.android.ui.teacher.TeacherExamFragment
import com.zentanix.android.ui.teacher.TeacherMenuFragment
import com.zentanix.android.ui.teacher.TeacherMessageFragment
import com.zentanix.android.ui.teacher.TeacherReviewFragment
import com.zentanix.android.ui.teacher.features.ExerciseEditFragment
import com.zentanix.android.ui.teacher.features.ExercisePublishFragment
import com.zentanix.android.ui.teacher.features.OverviewFragment
import com.zentanix.android.ui.teacher.features.StudentLearnReportFragment
import com.zentanix.android.ui.teacher.features.TestPaperModelFragment
import com.zentanix.android.ui.teacher.features.TestPaperModelPreviewFragment
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.ui.textbook.FollowTheEvaluationFragment
import com.zentanix.android.ui.textbook.TestCountFragment
import com.zentanix.android.ui.textbook.TextbookDirectoryFragment
import com.zentanix.android.ui.textbook.TextbookUnitFragment
import com.zentanix.android.ui.textbook.TextbookUnitPatternFragment
import com.zentanix.android.ui.textbook.UnitDailyVideoPlayFragment
import com.zentanix.android.ui.textbook.UnitWordFragment
import com.zentanix.android.ui.textbook.WordListFragment
import com.zentanix.android.ui.textbook.WordMoreExampleFragment
import com.zentanix.android.ui.textbook.homework.PaperHomeWorkFragment
import com.zentanix.android.ui.textbook.homework.StudentHomeWorkFragment
import com.zentanix.android.ui.textbook.homework.TypeQuestionFragment
import com.zentanix.android.ui.textbook.homework.TypeTextInfoFragment
import com.zentanix.android.ui.textbook.homework.TypeVideoInfoFragment
import com.zentanix.android.ui.textbook.homework.TypeWordInfoFragment
import com.zentanix.android.ui.textbook.homework.TypeWordInfoTestFragment
import com.zentanix.android.ui.textbook.homework.UnitHomeWorkFragment
import com.zentanix.android.ui.unit_homework.CreateUnitHomeWorkFragment
import com.zentanix.android.ui.unit_homework.HistoryUnitHomeWorkFragment
import com.zentanix.android.ui.unit_homework.NewUnitHomeWorkFragment
import com.zentanix.android.ui.unit_homework.StudentUnitHmwkDetailFragment
import com.zentanix.android.ui.unit_homework.UnitHomeWorkDistributionFragment
import com.zentanix.android.ui.unit_homework.UnitQuestionLearnFragment
import com.zentanix.android.ui.unit_homework.UnitSceneLearnFragment
import com.zentanix.android.ui.unit_homework.UnitTextLearnFragment
import com.zentanix.android.ui.unit_homework.UnitWordLearnFragment
import com.zentanix.android.ui.user.AddSchoolFragment
import com.zentanix.android.ui.user.CityFragment
import com.zentanix.android.ui.user.CitySchoolFragment
import com.zentanix.android.ui.user.DistrictFragment
import com.zentanix.android.ui.user.FeedBackFragment
import com.zentanix.android.ui.user.MineWordListFragment
import com.zentanix.android.ui.user.ProvinceFragment
import com.zentanix.android.ui.user.SchoolSearchFragment
import com.zentanix.android.ui.user.SettingFragment
import com.zentanix.android.ui.user.TeacherAuthFragment
import com.zentanix.android.ui.user.UserEventReportFragment
import com.zentanix.android.ui.user.UserEventShortReportFragment
import com.zentanix.android.ui.user.UserLevelSetFragment
import com.zentanix.android.ui.user.WordNoteFragment
import com.zentanix.android.ui.user.login.BindMobileFragment
import com.zentanix.android.ui.user.login.ChooseUserTypeFragment
import com.zentanix.android.ui.user.login.LoginFragment
import com.zentanix.android.ui.user.login.LogonFragment
import com.zentanix.android.ui.user.login.ReSetUserPassWordFragment
import com.zentanix.android.ui.user.login.SetUserPassWordFragment
import com.zentanix.android.ui.user.login.StudentLoginFragment
import com.zentanix.android.ui.user.login.VerifyCodeFragment
import com.zentanix.android.ui.user.mine.MineFragment
import com.zentanix.android.ui.user.mine.UserCenterFragment
import com.zentanix.android.ui.user.mine.UserHomeWorkFragment
import com.zentanix.android.ui.user.mine.UserProfileFragment
import com.zentanix.android.ui.wordlearn.BNCTestFragment
import com.zentanix.android.ui.wordlearn.BNCTestRuleFragment
import com.zentanix.android.ui.wordlearn.BNCTestTabFragment
import com.zentanix.android.ui.wordlearn.WordLearnAllTestFragment
import com.zentanix.android.ui.wordlearn.WordLearnBookListFragment
import com.zentanix.android.ui.wordlearn.WordLearnDailyTestFragment
import com.zentanix.android.ui.wordlearn.WordLearnFragment
import com.zentanix.android.ui.wordlearn.WordLearnPlanSetFragment
import com.zentanix.android.ui.wordlearn.WordLearnStatisticsFragment
import com.zentanix.android.ui.wordlearn.WordLearnTabFragment
import com.zentanix.android.ui.wordlearn.WordLearnTestFragment
import com.zentanix.android.ui.wordlearn.WordLearnTestTabFragment
import com.zentanix.android.ui.wordlearn.WordLearnWordListFragment
import com.zentanix.android.ui.young.personal_center.YoungAboutUsFragment
import com.zentanix.android.ui.young.personal_center.YoungAccountInformationFragment
import com.zentanix.android.ui.young.personal_center.YoungCourseCenterFragment
import com.zentanix.android.ui.young.personal_center.YoungPersonalCenterFragment
import com.zentanix.android.ui.young.personal_center.YoungResetPasswordOrMobileFragment
import com.zentanix.android.ui.young.player.YoungVideoClipFilterFragment
import com.zentanix.android.ui.young.sentence_reading.SentenceReadingFragment
import com.zentanix.android.ui.young_homework.student.YoungHomeworkFragment
import com.zentanix.android.ui.young_homework.student.YoungHomeworkListFragment
import com.zentanix.android.ui.young_homework.teacher.YoungClassAddPersonFragment
import com.zentanix.android.ui.young_homework.teacher.YoungClassManagementFragment
import com.zentanix.android.ui.young_homework.teacher.YoungClassPersonManagementFragment
import com.zentanix.android.ui.young_homework.teacher.YoungHomeworkAddAndEditFragment
import com.zentanix.android.ui.young_homework.teacher.YoungHomeworkAndClassManagementFragment
import com.zentanix.android.ui.young_homework.teacher.YoungHomeworkAssignmentClassFragment
import com.zentanix.android.ui.young_homework.teacher.YoungHomeworkManagementFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
@Suppress("unused")
abstract class FragmentModule {

    /**
     * For this return type the processor generates a subcomponent extending
     * AndroidInjector<PracticeListFragment> and a factory for it. It then binds that factory into
     * the injector map under PracticeListFragment's class. The return type decides the key, and
     * the method name only feeds the generated class names. Every method in the class has this
     * same form.
     */
    @ContributesAndroidInjector
    abstract fun practiceListFragment(): PracticeListFragment

    /**
     * The order of entries carries no meaning. Each entry adds one independent key to the same
     * map, so any entry can move anywhere in the class without changing which fragment gets which
     * injector.
     */
    @ContributesAndroidInjector
    abstract fun studentClassFragment(): StudentClassFragment

    @ContributesAndroidInjector
    abstract fun setUserPassWordFragment(): SetUserPassWordFragment

    /**
     * The annotation has no modules argument, so the generated subcomponent adds no bindings of
     * its own. Every dependency this fragment injects must be resolvable from the component that
     * installs this module, which becomes the subcomponent's parent.
     */
    @ContributesAndroidInjector
    abstract fun classSynchronizationFragment(): ClassSynchronizationFragment

    /**
     * No scope annotation sits on this method, so its subcomponent is unscoped and a new one is
     * built on each injection call. Unscoped bindings therefore give each injected
     * ChoiceQuestionFragment instance its own objects, while bindings scoped in a parent component
     * are shared by all of them.
     */
    @ContributesAndroidInjector
    abstract fun choiceQuestionFragment(): ChoiceQuestionFragment

    /**
     * To give one fragment extra bindings, list module classes in this annotation's modules
     * argument. Those bindings are then visible only inside that fragment's subcomponent and leave
     * every other entry unchanged.
     */
    @ContributesAndroidInjector
    abstract fun fillBlankInputFragment(): FillBlankInputFragment

    /**
     * Dagger rejects a method of this kind at build time if it takes parameters or returns a
     * parameterized type. Each entry must therefore name one concrete class, as
     * FillBlanksChoiceFragment is here.
     */
    @ContributesAndroidInjector
    abstract fun fillBlanksChoiceFragment(): FillBlanksChoiceFragment

    /**
     * A scope annotation on one of these methods would scope its generated subcomponent, and
     * Dagger requires that scope to differ from every scope held by the parent components. No
     * entry here carries one, so no fragment-level instance survives from one injection to the
     * next.
     */
    @ContributesAndroidInjector
    abstract fun trueFalseQuestionFragment(): TrueFalseQuestionFragment

    /**
     * The generated code is named after this module and this method. Renaming
     * matchQuestionFragment therefore renames generated classes but leaves the runtime lookup,
     * which goes by MatchQuestionFragment's class, unchanged. Method names must stay distinct,
     * because two parameterless abstract methods with the same name would clash.
     */
    @ContributesAndroidInjector
    abstract fun matchQuestionFragment(): MatchQuestionFragment

    /**
     * HomeWorkQuestionFragment comes from the homework package while its neighbours come from the
     * question package. The map ignores packages, so fragments from many ui packages and two from
     * the game package all share this one module.
     */
    @ContributesAndroidInjector
    abstract fun homeWorkQuestionFragment(): HomeWorkQuestionFragment

    /**
     * If a fragment requests injection but has no entry here, the dispatching injector throws
     * IllegalArgumentException naming that class. Removing an entry still compiles and only fails
     * once that fragment is injected, so before deleting one, check that the fragment no longer
     * requests injection.
     */
    @ContributesAndroidInjector
    abstract fun noSupportQuestionFragment(): NoSupportQuestionFragment

    @ContributesAndroidInjector
    abstract fun unitWordFragment(): UnitWordFragment


    /**
     * The lookup uses the instance's exact runtime class, not a superclass. This entry therefore
     * covers WebFragment instances only, and a subclass that requests injection needs an entry of
     * its own.
     */
    @ContributesAndroidInjector
    abstract fun webFragment(): WebFragment

    /**
     * ProvinceFragment, CitySchoolFragment and, further down, CityFragment and DistrictFragment
     * all come from the user package. Each class is its own map key, so one entry never serves
     * another class, however close together they sit in this list.
     */
    @ContributesAndroidInjector
    abstract fun provinceFragment(): ProvinceFragment

    @ContributesAndroidInjector
    abstract fun citySchoolFragment(): CitySchoolFragment

    /**
     * UnitDailyVideoPlayFragment comes from the textbook package. It is injected by the same
     * mechanism as its user-package neighbours, since the package of a return type plays no part
     * in the binding.
     */
    @ContributesAndroidInjector
    abstract fun unitDailyVideoPlayFragment(): UnitDailyVideoPlayFragment

    /**
     * WordNoteFragment and MineWordListFragment come from the user package, while WordListFragment
     * further down comes from textbook. Similar names do not interact, because each binding is
     * keyed by its own class.
     */
    @ContributesAndroidInjector
    abstract fun wordNoteFragment(): WordNoteFragment

    @ContributesAndroidInjector
    abstract fun mineWordListFragment(): MineWordListFragment

    /**
     * DailyQuestionFragment comes from the student package. Its result counterpart,
     * DailyQuestionResultFragment, is a separate class with a separate entry further down, so
     * registering one does nothing for the other.
     */
    @ContributesAndroidInjector
    abstract fun dailyQuestionFragment(): DailyQuestionFragment

    @ContributesAndroidInjector
    abstract fun cityFragment(): CityFragment

    @ContributesAndroidInjector
    abstract fun districtFragment(): DistrictFragment

    /**
     * TeacherAuthFragment comes from the user package, not the teacher package. Only the imported
     * class matters here, so moving the class to another package needs only the import changed.
     */
    @ContributesAndroidInjector
    abstract fun teacherAuthFragment(): TeacherAuthFragment



    /**
     * UserProfileFragment comes from user.mine, a subpackage of user. Subpackages are separate
     * packages in Kotlin and Java, so its import is listed on its own.
     */
    @ContributesAndroidInjector
    abstract fun userProfileFragment(): UserProfileFragment

    @ContributesAndroidInjector
    abstract fun feedBackFragment(): FeedBackFragment

    /**
     * EntranceExaminationFragment and its nested EntranceExaminationInfoFragment, registered next,
     * are different classes with different keys. Registering the outer class gives the nested one
     * nothing, which is why both appear.
     */
    @ContributesAndroidInjector
    abstract fun entranceExaminationFragment(): EntranceExaminationFragment

    /**
     * The nested class is named through its enclosing class because only the outer class is
     * imported. The map key is the nested class itself, and this method needs a name different
     * from the outer entry's.
     */
    @ContributesAndroidInjector
    abstract fun entranceExaminationInfoFragment(): EntranceExaminationFragment.EntranceExaminationInfoFragment

    /**
     * SplashPageFragment and SplashFragment are separate classes from the common package, so each
     * has its own entry. The nested SplashFragment.IntroFragment near the end of the class needs a
     * third.
     */
    @ContributesAndroidInjector
    abstract fun splashPageFragment(): SplashPageFragment

    /**
     * Most return types from here through the next dozen entries come from the entrance package.
     * ClipPreviewFragment from mmcu, WordListFragment from textbook and QuestionDescFragment from
     * question are mixed in, and the mix has no effect on injection.
     */
    @ContributesAndroidInjector
    abstract fun wordAndSentenceFragment(): WordAndSentenceFragment

    @ContributesAndroidInjector
    abstract fun grammarFragment(): GrammarFragment

    @ContributesAndroidInjector
    abstract fun knowledgeQuestionFragment(): KnowledgeQuestionFragment

    /**
     * KnowledgeQuestionResultFragment is a separate class from KnowledgeQuestionFragment just
     * above. Each receives its own subcomponent, and no object passes from one to the other
     * through these bindings.
     */
    @ContributesAndroidInjector
    abstract fun knowledgeQuestionResultFragment(): KnowledgeQuestionResultFragment

    @ContributesAndroidInjector
    abstract fun entranceTabFragment(): EntranceTabFragment

    @ContributesAndroidInjector
    abstract fun outlineVocabularyWordFragment(): OutlineVocabularyWordFragment

    /**
     * ClipPreviewFragment is the mmcu package's first entry. ClassDataFragment and
     * ClassDetailFragment from the same package are registered much further down, which shows that
     * entries are not sorted by package.
     */
    @ContributesAndroidInjector
    abstract fun clipPreviewFragment(): ClipPreviewFragment

    @ContributesAndroidInjector
    abstract fun speechFragment(): SpeechFragment

    @ContributesAndroidInjector
    abstract fun speechDetailFragment(): SpeechDetailFragment

    @ContributesAndroidInjector
    abstract fun wordQuestionFragment(): WordQuestionFragment

    @ContributesAndroidInjector
    abstract fun wordQuestionResultFragment(): WordQuestionResultFragment

    /**
     * WordListFragment here is the textbook class, the one the import names. A same-named class in
     * another package would have to be written fully qualified, as is done for the entrance
     * PhonicsDetailFragment further down.
     */
    @ContributesAndroidInjector
    abstract fun wordListFragment(): WordListFragment

    @ContributesAndroidInjector
    abstract fun testFrequencyWordFragment(): TestFrequencyWordFragment

    @ContributesAndroidInjector
    abstract fun testFrequencyWordTabFragment(): TestFrequencyWordTabFragment

    @ContributesAndroidInjector
    abstract fun questionDescFragment(): QuestionDescFragment

    /**
     * WordLearnFragment opens a run of wordlearn-package entries that continues in several later
     * places in the class. Their scattered positions make no difference to the map.
     */
    @ContributesAndroidInjector
    abstract fun wordLearnFragment(): WordLearnFragment

    @ContributesAndroidInjector
    abstract fun wordLearnTestTabFragment(): WordLearnTestTabFragment

    @ContributesAndroidInjector
    abstract fun wordLearnTestFragment(): WordLearnTestFragment

    @ContributesAndroidInjector
    abstract fun wordLearnBookListFragment(): WordLearnBookListFragment

    /**
     * PhotoCropFragment is declared in the entrance package. Its subcomponent, like all the others
     * here, inherits every binding of the parent component and can inject any of them.
     */
    @ContributesAndroidInjector
    abstract fun photoCropFragment(): PhotoCropFragment

    @ContributesAndroidInjector
    abstract fun compositionCorrectionFragment(): CompositionCorrectionFragment

    @ContributesAndroidInjector
    abstract fun questionSearchFragment(): QuestionSearchFragment

    /**
     * SectionPracticeFragment from the exam package and ExamSectionPracticeFragment from entrance,
     * registered next, are two distinct classes. Each needs its own entry for injection to reach
     * it.
     */
    @ContributesAndroidInjector
    abstract fun sectionPracticeFragment(): SectionPracticeFragment

    @ContributesAndroidInjector
    abstract fun examSectionPracticeFragment(): ExamSectionPracticeFragment

    @ContributesAndroidInjector
    abstract fun examSectionPracticeResultFragment(): ExamSectionPracticeResultFragment

    /**
     * SaveEyeFragment is a common-package class. It is listed alongside question and exam
     * fragments because placement in this class carries no grouping rule.
     */
    @ContributesAndroidInjector
    abstract fun saveEyeFragment(): SaveEyeFragment

    @ContributesAndroidInjector
    abstract fun entranceQuestionsFragment(): EntranceQuestionsFragment

    @ContributesAndroidInjector
    abstract fun clozeQuestionFragment(): ClozeQuestionFragment

    @ContributesAndroidInjector
    abstract fun entranceWordListFragment(): EntranceWordListFragment

    /**
     * CreateHomeWorkFileFragment comes from teacher, and HomeWorkDocResultFragment, registered
     * next, comes from homework. The pair shares nothing through these bindings.
     */
    @ContributesAndroidInjector
    abstract fun createHomeWorkFileFragment(): CreateHomeWorkFileFragment

    @ContributesAndroidInjector
    abstract fun homeWorkDocResultFragment(): HomeWorkDocResultFragment

    @ContributesAndroidInjector
    abstract fun entranceAdvancedWordFragment(): EntranceAdvancedWordFragment



    /**
     * TeacherExamFragment starts a run of teacher-package entries that continues through
     * ExamQuestionViewFragment. The same subcomponent pattern applies to each of them.
     */
    @ContributesAndroidInjector
    abstract fun teacherExamFragment(): TeacherExamFragment

    @ContributesAndroidInjector
    abstract fun createExamFragment(): CreateExamFragment

    @ContributesAndroidInjector
    abstract fun selectExamQuestionFragment(): SelectExamQuestionFragment

    @ContributesAndroidInjector
    abstract fun examQuestionFragment(): ExamQuestionFragment

    @ContributesAndroidInjector
    abstract fun examQuestionViewFragment(): ExamQuestionViewFragment

    /**
     * ReSetUserPassWordFragment and SetUserPassWordFragment, registered near the top, are two
     * login-package classes. They differ only by a prefix and still need one entry each.
     */
    @ContributesAndroidInjector
    abstract fun reSetUserPassWordFragment(): ReSetUserPassWordFragment

    @ContributesAndroidInjector
    abstract fun wordSearchFragment(): WordSearchFragment

    @ContributesAndroidInjector
    abstract fun entranceExerciseFragment(): EntranceExerciseFragment

    @ContributesAndroidInjector
    abstract fun entranceWordTabFragment(): EntranceWordTabFragment

    /**
     * EntranceWordListByProvinceFragment is distinct from EntranceWordListFragment registered
     * earlier. The dispatching injector compares exact classes, so neither entry stands in for the
     * other.
     */
    @ContributesAndroidInjector
    abstract fun entranceWordListByProvinceFragment(): EntranceWordListByProvinceFragment

    @ContributesAndroidInjector
    abstract fun settingFragment(): SettingFragment

    /**
     * UserTestFragment and UserFromTestFragment come from the practice package despite their user
     * prefix. Only the import matters here.
     */
    @ContributesAndroidInjector
    abstract fun userTestFragment(): UserTestFragment

    @ContributesAndroidInjector
    abstract fun userFromTestFragment(): UserFromTestFragment

    /**
     * PinXieFragment and QuanPinFragment, registered next, are both practice-package classes.
     */
    @ContributesAndroidInjector
    abstract fun pinXieFragment(): PinXieFragment

    @ContributesAndroidInjector
    abstract fun quanPinFragment(): QuanPinFragment

    @ContributesAndroidInjector
    abstract fun dailyQuestionResultFragment(): DailyQuestionResultFragment

    @ContributesAndroidInjector
    abstract fun entranceQuestionsResultFragment(): EntranceQuestionsResultFragment

    @ContributesAndroidInjector
    abstract fun homeWorkResultFragment(): HomeWorkResultFragment

    /**
     * IntelligentTestPaperFragment comes from the teacher package. Its entry sits among student
     * and entrance result fragments, which has no effect.
     */
    @ContributesAndroidInjector
    abstract fun intelligentTestPaperFragment(): IntelligentTestPaperFragment

    @ContributesAndroidInjector
    abstract fun knowledgePointFragment(): KnowledgePointFragment

    /**
     * This entry covers SplashFragment itself only. Its nested IntroFragment has a separate entry
     * further down, and without that entry, injecting an IntroFragment would throw even though its
     * outer class is registered.
     */
    @ContributesAndroidInjector
    abstract fun splashFragment(): SplashFragment

    @ContributesAndroidInjector
    abstract fun listenFragment(): ListenFragment

    @ContributesAndroidInjector
    abstract fun listenDetailFragment(): ListenDetailFragment

    /**
     * UserCenterFragment, UserHomeWorkFragment and MineFragment, registered further down, come
     * from user.mine. UserEventShortReportFragment, registered just after, comes from user.
     */
    @ContributesAndroidInjector
    abstract fun userCenterFragment(): UserCenterFragment

    @ContributesAndroidInjector
    abstract fun userHomeWorkFragment(): UserHomeWorkFragment

    @ContributesAndroidInjector
    abstract fun userEventShortReportFragment(): UserEventShortReportFragment

    @ContributesAndroidInjector
    abstract fun compositionCheckFragment(): CompositionCheckFragment

    /**
     * WritingTabFragment opens the classsync writing entries, seven in all, which end at
     * WritingDailyWriteFragment. Each class is a separate key.
     */
    @ContributesAndroidInjector
    abstract fun writingTabFragment(): WritingTabFragment

    @ContributesAndroidInjector
    abstract fun writingSentenceFragment(): WritingSentenceFragment

    @ContributesAndroidInjector
    abstract fun writingSentenceDetailFragment(): WritingSentenceDetailFragment
    
    @ContributesAndroidInjector
    abstract fun writingSentenceWriteFragment(): WritingSentenceWriteFragment
    
    @ContributesAndroidInjector
    abstract fun writingRealTestFragment(): WritingRealTestFragment
    
    @ContributesAndroidInjector
    abstract fun writingRealTestDetailFragment(): WritingRealTestDetailFragment
    
    @ContributesAndroidInjector
    abstract fun writingDailyWriteFragment(): WritingDailyWriteFragment
    
    /**
     * BindMobileFragment comes from the login package. Its subcomponent resolves dependencies from
     * the same parent as every other entry, so login screens share that parent's scoped objects
     * with the rest.
     */
    @ContributesAndroidInjector
    abstract fun bindMobileFragment(): BindMobileFragment
    
    @ContributesAndroidInjector
    abstract fun listenDetailPlayFragment(): ListenDetailPlayFragment

    @ContributesAndroidInjector
    abstract fun idiomsDetailFragment(): IdiomsDetailFragment

    @ContributesAndroidInjector
    abstract fun wordTranslateFragment(): WordTranslateFragment

    /**
     * WordLearnTabFragment is registered here, and its nested WordLearnAllFragment is registered
     * just after. As with the other outer and nested pairs, the two entries are independent.
     */
    @ContributesAndroidInjector
    abstract fun wordLearnTabFragment(): WordLearnTabFragment

    /**
     * The method is named wordLearnAllFragment because it returns the nested
     * WordLearnTabFragment.WordLearnAllFragment. The name is free, but the return type must spell
     * out the nesting.
     */
    @ContributesAndroidInjector
    abstract fun wordLearnAllFragment(): WordLearnTabFragment.WordLearnAllFragment

    /**
     * PhonicsFragment and PhonicsDetailFragment, registered next, are the classsync classes. The
     * import list names the classsync PhonicsDetailFragment, so the plain simple name in the next
     * entry resolves there.
     */
    @ContributesAndroidInjector
    abstract fun phonicsFragment(): PhonicsFragment

    @ContributesAndroidInjector
    abstract fun phonicsDetailFragment(): PhonicsDetailFragment

    /**
     * YoungDetailFragment is the first entry for the common package's Young classes. The rest of
     * that family appears much later in the class.
     */
    @ContributesAndroidInjector
    abstract fun youngDetailFragment(): YoungDetailFragment

    /**
     * BookWordFragment, BookWordSetBookFragment and BookWordDetailInfoFragment come from the
     * examination_analysis package. They are not the book-package or textbook classes with similar
     * names.
     */
    @ContributesAndroidInjector
    abstract fun bookWordFragment(): BookWordFragment

    @ContributesAndroidInjector
    abstract fun bookWordSetBookFragment(): BookWordSetBookFragment

    @ContributesAndroidInjector
    abstract fun bookWordDetailInfoFragment(): BookWordDetailInfoFragment

    @ContributesAndroidInjector
    abstract fun wordCacheSearchFragment(): WordCacheSearchFragment

    /**
     * RandomInputFragment and NewRandomInputFragment, registered further down, are both
     * practice-package classes with separate entries.
     */
    @ContributesAndroidInjector
    abstract fun randomInputFragment(): RandomInputFragment

    @ContributesAndroidInjector
    abstract fun userEventReportFragment(): UserEventReportFragment

    /**
     * The method name bncTestFragment uses lower camel case while the class is BNCTestFragment.
     * The lookup never reads method names, so the difference only shows in generated names.
     */
    @ContributesAndroidInjector
    abstract fun bncTestFragment(): BNCTestFragment

    @ContributesAndroidInjector
    abstract fun bncTestTabFragment(): BNCTestTabFragment

    @ContributesAndroidInjector
    abstract fun bncTestRuleFragment(): BNCTestRuleFragment
    
    /**
     * FollowTheEvaluationFragment comes from the textbook package.
     */
    @ContributesAndroidInjector
    abstract fun followTheEvaluationFragment(): FollowTheEvaluationFragment

    @ContributesAndroidInjector
    abstract fun entranceKeyWordsFragment(): EntranceKeyWordsFragment

    @ContributesAndroidInjector
    abstract fun videoPlayFragment(): VideoPlayFragment

    /**
     * PhonicsListFragment comes from the entrance package, like the entrance PhonicsDetailFragment
     * registered next.
     */
    @ContributesAndroidInjector
    abstract fun phonicsListFragment(): PhonicsListFragment

    /**
     * The return type is written fully qualified because the simple name PhonicsDetailFragment is
     * already imported from classsync. This is a separate class with its own key, and the method
     * name entrancePhonicsDetailFragment keeps it apart from phonicsDetailFragment.
     */
    @ContributesAndroidInjector
    abstract fun entrancePhonicsDetailFragment(): com.zentanix.android.ui.entrance.PhonicsDetailFragment

    @ContributesAndroidInjector
    abstract fun idiomsFragment(): IdiomsFragment

    @ContributesAndroidInjector
    abstract fun wordLearnWordListFragment(): WordLearnWordListFragment

    @ContributesAndroidInjector
    abstract fun wordLearnStatisticsFragment(): WordLearnStatisticsFragment

    /**
     * WordLearnDailyTestFragment and its nested StepReadFragment, registered next, are separate
     * keys.
     */
    @ContributesAndroidInjector
    abstract fun wordLearnDailyTestFragment(): WordLearnDailyTestFragment

    /**
     * StepReadFragment is reached only through its enclosing class, because no import names it
     * directly.
     */
    @ContributesAndroidInjector
    abstract fun stepReadFragment(): WordLearnDailyTestFragment.StepReadFragment

    @ContributesAndroidInjector
    abstract fun wordLearnAllTestFragment(): WordLearnAllTestFragment

    @ContributesAndroidInjector
    abstract fun userLevelSetFragment(): UserLevelSetFragment

    @ContributesAndroidInjector
    abstract fun wordLearnPlanSetFragment(): WordLearnPlanSetFragment

    /**
     * ExaminationAnalysisFragment and ExaminationAnalysisContentFragment come from
     * examination_analysis, and ClassSyncFragment, between them, comes from classsync.
     */
    @ContributesAndroidInjector
    abstract fun examinationAnalysisFragment(): ExaminationAnalysisFragment

    /**
     * This entry covers ClassSyncFragment itself. Its nested BookWordListFragment has its own
     * entry much further down.
     */
    @ContributesAndroidInjector
    abstract fun classSyncFragment(): ClassSyncFragment

    @ContributesAndroidInjector
    abstract fun examinationAnalysisContentFragment(): ExaminationAnalysisContentFragment

    @ContributesAndroidInjector
    abstract fun ipaFragment(): IpaFragment

    /**
     * CollegeMediaFragment and CollegeMediaDetailFragment are classsync classes.
     * CollegeMedia2Fragment, registered near the end, is a third distinct class.
     */
    @ContributesAndroidInjector
    abstract fun collegeMediaFragment(): CollegeMediaFragment

    @ContributesAndroidInjector
    abstract fun collegeMediaDetailFragment(): CollegeMediaDetailFragment

    @ContributesAndroidInjector
    abstract fun economistFragment(): EconomistFragment

    @ContributesAndroidInjector
    abstract fun economistDetailFragment(): EconomistDetailFragment
    /**
     * YoungFragment comes from the common package. NewYoungFragment, registered later, is a
     * different class with a different key.
     */
    @ContributesAndroidInjector
    abstract fun youngFragment(): YoungFragment

    @ContributesAndroidInjector
    abstract fun studentHomeWorkFragment(): StudentHomeWorkFragment

    @ContributesAndroidInjector
    abstract fun typeQuestionFragment(): TypeQuestionFragment

    /**
     * StudentUnitHmwkDetailFragment comes from unit_homework, while its neighbours
     * TypeQuestionFragment and TypeWordInfoTestFragment come from textbook.homework.
     */
    @ContributesAndroidInjector
    abstract fun studentUnitHmwkDetailFragment(): StudentUnitHmwkDetailFragment

    @ContributesAndroidInjector
    abstract fun typeWordInfoTestFragment(): TypeWordInfoTestFragment


    /**
     * NewUnitHomeWorkFragment is a unit_homework class and does not share an entry with
     * UnitHomeWorkFragment from textbook.homework.
     */
    @ContributesAndroidInjector
    abstract fun newUnitHomeWorkFragment(): NewUnitHomeWorkFragment

    @ContributesAndroidInjector
    abstract fun wordMoreExampleFragment(): WordMoreExampleFragment

    @ContributesAndroidInjector
    abstract fun sentenceQuestionFragment(): SentenceQuestionFragment

    @ContributesAndroidInjector
    abstract fun newRandomInputFragment(): NewRandomInputFragment

    @ContributesAndroidInjector
    abstract fun duanWenFragment(): DuanWenFragment

    /**
     * The three AddClassStudent entries return teacher-package classes. AddClassMessageFragment,
     * registered after them, comes from student.
     */
    @ContributesAndroidInjector
    abstract fun addClassStudentFragment(): AddClassStudentFragment

    @ContributesAndroidInjector
    abstract fun addClassStudentByQrCodeFragment(): AddClassStudentByQrCodeFragment

    @ContributesAndroidInjector
    abstract fun addClassStudentBySearchFragment(): AddClassStudentBySearchFragment

    @ContributesAndroidInjector
    abstract fun addClassMessageFragment(): AddClassMessageFragment

    @ContributesAndroidInjector
    abstract fun youngGameWordListFragment(): YoungGameWordListFragment

    @ContributesAndroidInjector
    abstract fun youngGameWebViewFragment(): YoungGameWebViewFragment

    /**
     * YoungWordThumbnailFragment comes from common, while BookUnitWordThumbnailFragment near the
     * end comes from book.
     */
    @ContributesAndroidInjector
    abstract fun youngWordThumbnailFragment(): YoungWordThumbnailFragment
    
    @ContributesAndroidInjector
    abstract fun requestMessageFragment(): RequestMessageFragment
    
    /**
     * QRCodeScannerFragment comes from common and is a different class from
     * AddClassStudentByQrCodeFragment, so each has its own factory.
     */
    @ContributesAndroidInjector
    abstract fun qrCodeScannerFragment(): QRCodeScannerFragment

    @ContributesAndroidInjector
    abstract fun teacherMessageFragment(): TeacherMessageFragment
    
    @ContributesAndroidInjector
    abstract fun teacherClassRoomFragment(): TeacherClassRoomFragment
    
    /**
     * CreateCustomHMWKFragment and AddCustomHMWKSectionFragment, registered next, are
     * teacher-package classes whose method names keep the class names' capital letters.
     */
    @ContributesAndroidInjector
    abstract fun createCustomHMWKFragment(): CreateCustomHMWKFragment

    @ContributesAndroidInjector
    abstract fun addCustomHMWKSectionFragment(): AddCustomHMWKSectionFragment

    /**
     * AnswerCardPreviewFragment is registered here, and its nested PicPreViewFragment is
     * registered just after.
     */
    @ContributesAndroidInjector
    abstract fun answerCardPreviewFragment(): AnswerCardPreviewFragment

    /**
     * The nested PicPreViewFragment is its own map key. Removing the outer entry would not affect
     * this one, and the reverse holds too.
     */
    @ContributesAndroidInjector
    abstract fun picPreViewFragment(): AnswerCardPreviewFragment.PicPreViewFragment

    @ContributesAndroidInjector
    abstract fun customHomeWorkDistributionFragment(): CustomHomeWorkDistributionFragment

    @ContributesAndroidInjector
    abstract fun historyPaperWorkFragment(): HistoryPaperWorkFragment

    /**
     * OverviewFragment, StudentLearnReportFragment and ExercisePublishFragment come from
     * teacher.features, as do ExerciseEditFragment and the two TestPaperModel entries further
     * down.
     */
    @ContributesAndroidInjector
    abstract fun overviewFragment(): OverviewFragment
    
    @ContributesAndroidInjector
    abstract fun studentLearnReportFragment(): StudentLearnReportFragment
    
    @ContributesAndroidInjector
    abstract fun exercisePublishFragment(): ExercisePublishFragment
    
    /**
     * AddSchoolFragment and SchoolSearchFragment, registered next, come from the user package.
     */
    @ContributesAndroidInjector
    abstract fun addSchoolFragment(): AddSchoolFragment

    @ContributesAndroidInjector
    abstract fun schoolSearchFragment(): SchoolSearchFragment

    @ContributesAndroidInjector
    abstract fun testPaperModelFragment(): TestPaperModelFragment

    @ContributesAndroidInjector
    abstract fun testPaperModelPreviewFragment(): TestPaperModelPreviewFragment

    /**
     * TestCountFragment comes from the textbook package.
     */
    @ContributesAndroidInjector
    abstract fun testCountFragment(): TestCountFragment

    /**
     * The nested ClassSyncFragment.BookWordListFragment is a different class from the textbook
     * BookUnitWordListFragment registered near the end. The two keys never overlap.
     */
    @ContributesAndroidInjector
    abstract fun bookWordListFragment(): ClassSyncFragment.BookWordListFragment

    @ContributesAndroidInjector
    abstract fun outLineWordFragment(): OutLineWordFragment

    /**
     * CetListenListFragment and CetListenListDetailFragment, registered next, are classsync
     * classes separate from ListenFragment and ListenDetailFragment.
     */
    @ContributesAndroidInjector
    abstract fun cetListenListFragment(): CetListenListFragment

    @ContributesAndroidInjector
    abstract fun cetListenListDetailFragment(): CetListenListDetailFragment

    /**
     * StudentLoginFragment, LoginFragment and LogonFragment, registered further down, are three
     * login-package classes, and each needs its own entry.
     */
    @ContributesAndroidInjector
    abstract fun studentLoginFragment(): StudentLoginFragment

    @ContributesAndroidInjector
    abstract fun wrongHomeWorkFragment(): WrongHomeWorkFragment

    @ContributesAndroidInjector
    abstract fun exerciseEditFragment(): ExerciseEditFragment

    /**
     * TypeWordInfoFragment, UnitHomeWorkFragment, TypeTextInfoFragment and TypeVideoInfoFragment
     * come from textbook.homework.
     */
    @ContributesAndroidInjector
    abstract fun typeWordInfoFragment(): TypeWordInfoFragment

    @ContributesAndroidInjector
    abstract fun unitHomeWorkFragment(): UnitHomeWorkFragment

    @ContributesAndroidInjector
    abstract fun typeTextInfoFragment(): TypeTextInfoFragment

    @ContributesAndroidInjector
    abstract fun typeVideoInfoFragment(): TypeVideoInfoFragment

    /**
     * CreateUnitHomeWorkFragment starts a run of unit_homework entries that ends with
     * UnitHomeWorkDistributionFragment.
     */
    @ContributesAndroidInjector
    abstract fun createUnitHomeWorkFragment(): CreateUnitHomeWorkFragment

    @ContributesAndroidInjector
    abstract fun unitWordLearnFragment(): UnitWordLearnFragment

    @ContributesAndroidInjector
    abstract fun unitTextLearnFragment(): UnitTextLearnFragment

    @ContributesAndroidInjector
    abstract fun unitSceneLearnFragment(): UnitSceneLearnFragment

    @ContributesAndroidInjector
    abstract fun unitQuestionLearnFragment(): UnitQuestionLearnFragment

    @ContributesAndroidInjector
    abstract fun historyUnitHomeWorkFragment(): HistoryUnitHomeWorkFragment

    @ContributesAndroidInjector
    abstract fun unitHomeWorkDistributionFragment(): UnitHomeWorkDistributionFragment

    /**
     * The nested SplashFragment.IntroFragment completes the splash-related entries. Its outer
     * class was registered separately earlier in the class.
     */
    @ContributesAndroidInjector
    abstract fun introFragment(): SplashFragment.IntroFragment

    /**
     * The smk_english_test package supplies the following run of entries. Several of its classes
     * come in a plain and a V2 form, and each form is a separate key with its own entry.
     */
    @ContributesAndroidInjector
    abstract fun smartChooseCourseVocabularyFragment(): SmartChooseCourseVocabularyFragment

    @ContributesAndroidInjector
    abstract fun smartVocabularyLearningFragment(): SmartVocabularyLearningFragment

    @ContributesAndroidInjector
    abstract fun liuXueShortViewFragment(): LiuXueShortViewFragment

    @ContributesAndroidInjector
    abstract fun smkVobWordListFragment(): SMKVobWordListFragment

    @ContributesAndroidInjector
    abstract fun smkVobListenFragment(): SMKVobListenFragment

    @ContributesAndroidInjector
    abstract fun smkVobListenWriteFragment(): SMKVobListenWriteFragment

    @ContributesAndroidInjector
    abstract fun smkLexicalAndSyntaxTestFragment(): SMKLexicalAndSyntaxTestFragment

    @ContributesAndroidInjector
    abstract fun smartAnalysisFragment(): SmartAnalysisFragment

    @ContributesAndroidInjector
    abstract fun smkShowLevelThreeGrammarListFragment(): SMKShowLevelThreeGrammarListFragment

    @ContributesAndroidInjector
    abstract fun smkOneClickLearnFragment(): SMKOneClickLearnFragment

    /**
     * SmartLearningV2Fragment and SmartLearningFragment, registered further down, are distinct
     * classes. Registering one does not cover the other.
     */
    @ContributesAndroidInjector
    abstract fun smartLearningV2Fragment(): SmartLearningV2Fragment

    @ContributesAndroidInjector
    abstract fun smkWordsExplainConfigFragment(): SMKWordsExplainConfigFragment

    @ContributesAndroidInjector
    abstract fun smkWordVideoPlayFragment(): SMKWordVideoPlayFragment

    @ContributesAndroidInjector
    abstract fun smartChooseCourseGrammarFragment(): SmartChooseCourseGrammarFragment

    @ContributesAndroidInjector
    abstract fun smartVocabularyLearningV2Fragment(): SmartVocabularyLearningV2Fragment

    @ContributesAndroidInjector
    abstract fun smartChooseCourseGrammarV2Fragment(): SmartChooseCourseGrammarV2Fragment

    @ContributesAndroidInjector
    abstract fun smkSynchronousLearningV2Fragment(): SMKSynchronousLearningV2Fragment

    /**
     * FillBlankInputV2Fragment comes from the question package and is separate from
     * FillBlankInputFragment registered near the top.
     */
    @ContributesAndroidInjector
    abstract fun fillBlankInputV2Fragment(): FillBlankInputV2Fragment

    @ContributesAndroidInjector
    abstract fun smkVobListenV2Fragment(): SMKVobListenV2Fragment

    /**
     * TeachingAndResearchTestFragment comes from common.
     */
    @ContributesAndroidInjector
    abstract fun teachingAndResearchTestFragment(): TeachingAndResearchTestFragment

    @ContributesAndroidInjector
    abstract fun youngClassFragment(): YoungClassFragment

    @ContributesAndroidInjector
    abstract fun youngLessonFragment(): YoungLessonFragment

    @ContributesAndroidInjector
    abstract fun youngLessonListFragment(): YoungLessonListFragment

    /**
     * PreTestChoiceQuestionFragment, PreTestMatchQuestionFragment and PreTestWebFragment are
     * common-package classes, distinct from the question package's ChoiceQuestionFragment and
     * MatchQuestionFragment.
     */
    @ContributesAndroidInjector
    abstract fun preTestChoiceQuestionFragment(): PreTestChoiceQuestionFragment

    @ContributesAndroidInjector
    abstract fun preTestMatchQuestionFragment(): PreTestMatchQuestionFragment

    @ContributesAndroidInjector
    abstract fun preTestWebFragment(): PreTestWebFragment

    @ContributesAndroidInjector
    abstract fun newYoungFragment(): NewYoungFragment

    @ContributesAndroidInjector
    abstract fun youngGameFragment(): YoungGameFragment

    /**
     * MonsterMenuFragment and MonsterMenuVideoPreviewFragment, registered next, are the only
     * return types from the game package rather than a ui package. The binding works identically
     * for them.
     */
    @ContributesAndroidInjector
    abstract fun monsterMenuFragment(): MonsterMenuFragment
    @ContributesAndroidInjector
    abstract fun monsterMenuVideoPreviewFragment(): MonsterMenuVideoPreviewFragment

    /**
     * ListenTestFragment comes from the student package.
     */
    @ContributesAndroidInjector
    abstract fun listenTestFragment(): ListenTestFragment

    @ContributesAndroidInjector
    abstract fun paperHomeWorkFragment(): PaperHomeWorkFragment

    @ContributesAndroidInjector
    abstract fun studentAnswerCardFragment(): StudentAnswerCardFragment

    @ContributesAndroidInjector
    abstract fun cloudPicFragment(): CloudPicFragment

    @ContributesAndroidInjector
    abstract fun studentPaperWorkFragment(): StudentPaperWorkFragment

    /**
     * PaperWorkCorrectFragment is registered here, and its two nested classes, AutoCorrectFragment
     * and MediaHandCorrectFragment, each have an entry further down.
     */
    @ContributesAndroidInjector
    abstract fun paperWorkCorrectFragment(): PaperWorkCorrectFragment

    @ContributesAndroidInjector
    abstract fun handCorrectFragment(): HandCorrectFragment

    /**
     * AutoCorrectFragment is nested in PaperWorkCorrectFragment, and its key is the nested class
     * alone.
     */
    @ContributesAndroidInjector
    abstract fun autoCorrectFragment(): PaperWorkCorrectFragment.AutoCorrectFragment

    @ContributesAndroidInjector
    abstract fun teacherReviewFragment(): TeacherReviewFragment

    @ContributesAndroidInjector
    abstract fun picDrawFragment(): PicDrawFragment

    /**
     * TBSFileViewFragment comes from the common package. It is registered like any other fragment,
     * so its injected members come from the same parent component.
     */
    @ContributesAndroidInjector
    abstract fun tbsFileViewFragment(): TBSFileViewFragment

    /**
     * MediaHandCorrectFragment is the second nested class of PaperWorkCorrectFragment.
     * HandCorrectFragment, registered above, is a separate top-level teacher class.
     */
    @ContributesAndroidInjector
    abstract fun mediaHandCorrectFragment(): PaperWorkCorrectFragment.MediaHandCorrectFragment

    @ContributesAndroidInjector
    abstract fun audioPreviewFragment(): AudioPreviewFragment

    @ContributesAndroidInjector
    abstract fun smartEnglishTestTargetSettingFragment(): SmartEnglishTestTargetSettingFragment

    @ContributesAndroidInjector
    abstract fun smartLearningFragment(): SmartLearningFragment

    @ContributesAndroidInjector
    abstract fun smkEnglishTestFragment(): SMKEnglishTestFragment

    @ContributesAndroidInjector
    abstract fun smkSynchronousLearningFragment(): SMKSynchronousLearningFragment

    @ContributesAndroidInjector
    abstract fun smkSynchronousLearningBannerFragment(): SMKSynchronousLearningBannerFragment

    @ContributesAndroidInjector
    abstract fun smartChooseCourseFragment(): SmartChooseCourseFragment

    @ContributesAndroidInjector
    abstract fun smkSynchronousLearningDoQuestionFragment(): SMKSynchronousLearningDoQuestionFragment

    @ContributesAndroidInjector
    abstract fun smkSynchronousLearningQuestionResultFragment(): SMKSynchronousLearningQuestionResultFragment

    @ContributesAndroidInjector
    abstract fun smartSchemeGenerationFragment(): SmartSchemeGenerationFragment

    /**
     * LoginFragment is one of the three login-package login classes registered in this module.
     */
    @ContributesAndroidInjector
    abstract fun loginFragment(): LoginFragment

    @ContributesAndroidInjector
    abstract fun youngAboutUsFragment(): YoungAboutUsFragment

    /**
     * BookGrammarFragment and BookGrammarVideoPlayerFragment, registered next, come from
     * classsync, and GrammarFragment comes from entrance.
     */
    @ContributesAndroidInjector
    abstract fun bookGrammarFragment(): BookGrammarFragment

    @ContributesAndroidInjector
    abstract fun bookGrammarVideoPlayerFragment(): BookGrammarVideoPlayerFragment

    @ContributesAndroidInjector
    abstract fun youngVideoClipFilterFragment(): YoungVideoClipFilterFragment

    @ContributesAndroidInjector
    abstract fun sentenceReadingFragment(): SentenceReadingFragment

    @ContributesAndroidInjector
    abstract fun classDataFragment(): ClassDataFragment

    /**
     * The young_homework teacher classes start here, and the student pair follows at
     * YoungHomeworkListFragment and YoungHomeworkFragment.
     */
    @ContributesAndroidInjector
    abstract fun youngHomeworkAndClassManagementFragment(): YoungHomeworkAndClassManagementFragment

    @ContributesAndroidInjector
    abstract fun youngHomeworkManagementFragment(): YoungHomeworkManagementFragment

    @ContributesAndroidInjector
    abstract fun youngClassManagementFragment(): YoungClassManagementFragment
    @ContributesAndroidInjector
    abstract fun youngHomeworkAddAndEditFragment(): YoungHomeworkAddAndEditFragment

    @ContributesAndroidInjector
    abstract fun youngHomeworkAssignmentClassFragment(): YoungHomeworkAssignmentClassFragment

    @ContributesAndroidInjector
    abstract fun youngHomeworkListFragment(): YoungHomeworkListFragment

    @ContributesAndroidInjector
    abstract fun youngHomeworkFragment(): YoungHomeworkFragment

    /**
     * ExaminationAnalysisContentCollegeFragment and
     * ExaminationAnalysisContentRecommendCollegeFragment, registered next, come from
     * examination_analysis.
     */
    @ContributesAndroidInjector
    abstract fun examinationAnalysisContentCollegeFragment(): ExaminationAnalysisContentCollegeFragment

    @ContributesAndroidInjector
    abstract fun examinationAnalysisContentRecommendCollegeFragment(): ExaminationAnalysisContentRecommendCollegeFragment

    /**
     * CollegeBookFragment, CollegeVideoFragment, CollegeMedia2Fragment and
     * CollegeBookReaderFragment come from classsync.
     */
    @ContributesAndroidInjector
    abstract fun collegeBookFragment(): CollegeBookFragment

    @ContributesAndroidInjector
    abstract fun collegeVideoFragment(): CollegeVideoFragment

    @ContributesAndroidInjector
    abstract fun collegeMedia2Fragment(): CollegeMedia2Fragment

    @ContributesAndroidInjector
    abstract fun collegeBookReaderFragment(): CollegeBookReaderFragment

    @ContributesAndroidInjector
    abstract fun youngClassPersonManagementFragment(): YoungClassPersonManagementFragment

    @ContributesAndroidInjector
    abstract fun youngClassAddPersonFragment(): YoungClassAddPersonFragment

    @ContributesAndroidInjector
    abstract fun youngPlayerFragment(): YoungPlayerFragment

    @ContributesAndroidInjector
    abstract fun classDetailFragment(): ClassDetailFragment

    @ContributesAndroidInjector
    abstract fun youngPlayerTeachingModeFragment(): YoungPlayerTeachingModeFragment

    /**
     * The four YoungWordFollowRead entries return common-package classes, each with its own
     * injector.
     */
    @ContributesAndroidInjector
    abstract fun youngWordFollowReadFragment(): YoungWordFollowReadFragment

    @ContributesAndroidInjector
    abstract fun youngWordFollowReadOverFragment(): YoungWordFollowReadOverFragment

    @ContributesAndroidInjector
    abstract fun youngWordFollowReadModeSelectFragment(): YoungWordFollowReadModeSelectFragment

    @ContributesAndroidInjector
    abstract fun youngWordFollowReadWordCategoryListFragment(): YoungWordFollowReadWordCategoryListFragment

    /**
     * YoungPersonalCenterFragment and the three entries after it come from young.personal_center.
     */
    @ContributesAndroidInjector
    abstract fun youngPersonalCenterFragment(): YoungPersonalCenterFragment

    @ContributesAndroidInjector
    abstract fun youngCourseCenterFragment(): YoungCourseCenterFragment

    @ContributesAndroidInjector
    abstract fun youngResetPasswordOrMobileFragment(): YoungResetPasswordOrMobileFragment

    @ContributesAndroidInjector
    abstract fun youngAccountInformationFragment(): YoungAccountInformationFragment

    @ContributesAndroidInjector
    abstract fun logonFragment(): LogonFragment

    /**
     * MainFragment comes from the common package.
     */
    @ContributesAndroidInjector
    abstract fun mainFragment(): MainFragment

    /**
     * BookListFragment comes from the book package, like the BookUnit entries that follow.
     */
    @ContributesAndroidInjector
    abstract fun bookListFragment(): BookListFragment

    @ContributesAndroidInjector
    abstract fun teacherMenuFragment(): TeacherMenuFragment

    @ContributesAndroidInjector
    abstract fun homeWorkAndExamFragment(): HomeWorkAndExamFragment

    @ContributesAndroidInjector
    abstract fun bookUnitWordListFragment(): BookUnitWordListFragment

    @ContributesAndroidInjector
    abstract fun unitPracticeFragment(): UnitPracticeFragment

    @ContributesAndroidInjector
    abstract fun bookUnitSentencePatternFragment(): BookUnitSentencePatternFragment

    @ContributesAndroidInjector
    abstract fun bookUnitTextFragment(): BookUnitTextFragment

    @ContributesAndroidInjector
    abstract fun bookUnitSentencePatternTypeFragment(): BookUnitSentencePatternTypeFragment

    @ContributesAndroidInjector
    abstract fun verifyCodeFragment(): VerifyCodeFragment

    @ContributesAndroidInjector
    abstract fun chooseUserTypeFragment(): ChooseUserTypeFragment

    /**
     * TextbookDirectoryFragment comes from the textbook package, as do TextbookUnitFragment and
     * TextbookUnitPatternFragment further down.
     */
    @ContributesAndroidInjector
    abstract fun textbookDirectoryFragment(): TextbookDirectoryFragment

    @ContributesAndroidInjector
    abstract fun mineFragment(): MineFragment

    /**
     * ClassRoomFragment, HomeWorkFragment and ClassRoomInfoFragment come from the homework
     * package, and CreateClassRoomFragment comes from teacher.
     */
    @ContributesAndroidInjector
    abstract fun classRoomFragment(): ClassRoomFragment

    @ContributesAndroidInjector
    abstract fun bookUnitWordThumbnailFragment(): BookUnitWordThumbnailFragment

    @ContributesAndroidInjector
    abstract fun textbookUnitFragment(): TextbookUnitFragment

    @ContributesAndroidInjector
    abstract fun textbookUnitPatternFragment(): TextbookUnitPatternFragment

    @ContributesAndroidInjector
    abstract fun homeWorkFragment(): HomeWorkFragment

    @ContributesAndroidInjector
    abstract fun classRoomInfoFragment(): ClassRoomInfoFragment

    @ContributesAndroidInjector
    abstract fun createClassRoomFragment(): CreateClassRoomFragment

    @ContributesAndroidInjector
    abstract fun createHomeWorkFragment(): CreateHomeWorkFragment

}
