/*
 * Builds the table of javax.inject Provider objects that the main-activity subcomponent uses to
 * hand out one subcomponent builder per fragment screen. The outer AppComponentImpl implements
 * AppComponent and encloses FragmentSubcomponents, which implements
 * MainActivityModule.MainActivitySubcomponent and owns 102 provider fields. initialize2 assigns
 * 100 of those fields to anonymous Provider classes whose get() constructs a new builder with a
 * no-argument constructor on every call. Until initialize2 runs, each field is null, and calling
 * get() through it throws NullPointerException. No provider reads another field or any shared
 * state, so the assignments may run in any order.
 */
package com.zentanix.android.di.component;

import com.zentanix.android.di.module.AddClassMessageFragmentModule;
import com.zentanix.android.di.module.BNCTestFragmentModule;
import com.zentanix.android.di.module.BindMobileFragmentModule;
import com.zentanix.android.di.module.BookWordDetailInfoFragmentModule;
import com.zentanix.android.di.module.BookWordFragmentModule;
import com.zentanix.android.di.module.BookWordSetBookFragmentModule;
import com.zentanix.android.di.module.CetListenListFragmentModule;
import com.zentanix.android.di.module.CompositionCheckFragmentModule;
import com.zentanix.android.di.module.EntranceKeyWordsFragmentModule;
import com.zentanix.android.di.module.ExerciseEditModule;
import com.zentanix.android.di.module.HistoryUnitHomeWorkModule;
import com.zentanix.android.di.module.IdiomsDetailModule;
import com.zentanix.android.di.module.IdiomsModule;
import com.zentanix.android.di.module.ListenDetailPlayModule;
import com.zentanix.android.di.module.ListenModule;
import com.zentanix.android.di.module.NewRandomInputFragmentModule;
import com.zentanix.android.di.module.NewUnitHomeWorkFragmentModule;
import com.zentanix.android.di.module.OutLineWordFragmentModule;
import com.zentanix.android.di.module.OverviewFragmentModule;
import com.zentanix.android.di.module.PhonicsDetailFragmentModule;
import com.zentanix.android.di.module.PhonicsFragmentModule;
import com.zentanix.android.di.module.QRCodeScannerFragmentModule;
import com.zentanix.android.di.module.RandomInputFragmentModule;
import com.zentanix.android.di.module.RequestMessageFragmentModule;
import com.zentanix.android.di.module.SaveEyeFragmentModule;
import com.zentanix.android.di.module.SectionPracticeFragmentModule;
import com.zentanix.android.di.module.SentenceQuestionFragmentModule;
import com.zentanix.android.di.module.TypeQuestionFragmentModule;
import com.zentanix.android.di.module.TypeTextInfoFragmentModule;
import com.zentanix.android.di.module.TypeWordInfoFragmentModule;
import com.zentanix.android.di.module.UnitHomeWorkFragmentModule;
import com.zentanix.android.di.module.UserCenterFragmentModule;
import com.zentanix.android.di.module.UserEventReportFragmentModule;
import com.zentanix.android.di.module.UserEventShortReportFragmentModule;
import com.zentanix.android.di.module.UserHomeWorkFragmentModule;
import com.zentanix.android.di.module.WordLearnAllFragmentModule;
import com.zentanix.android.di.module.WordLearnTabFragmentModule;
import com.zentanix.android.di.module.WordMoreExampleFragmentModule;
import com.zentanix.android.di.module.WordTranslateFragmentModule;
import com.zentanix.android.di.module.WritingDailyWriteFragmentModule;
import com.zentanix.android.di.module.WritingRealTestDetailFragmentModule;
import com.zentanix.android.di.module.WritingRealTestFragmentModule;
import com.zentanix.android.di.module.WritingSentenceDetailFragmentModule;
import com.zentanix.android.di.module.WritingSentenceFragmentModule;
import com.zentanix.android.di.module.WritingSentenceWriteFragmentModule;
import com.zentanix.android.di.module.WritingTabFragmentModule;
import com.zentanix.android.di.module.WrongHomeWorkFragmentModule;
import com.zentanix.android.di.module.YoungDetailFragmentModule;
import com.zentanix.android.di.module.YoungGameWebViewFragmentModule;
import com.zentanix.android.di.module.YoungGameWordListFragmentModule;
import com.zentanix.android.di.module.YoungWordThumbnailFragmentModule;

import javax.inject.Provider;

/**
 * Declared final, so no subclass can change how it implements AppComponent. Here it serves as the
 * enclosing instance that the inner FragmentSubcomponents class needs in order to exist.
 */
public final class AppComponentImpl implements AppComponent {

    /**
     * A private non-static inner class: only code inside AppComponentImpl can create one, and each
     * instance carries a hidden reference to the AppComponentImpl that created it. Its whole state
     * is the provider fields below, which initialize2 fills.
     */
    private final class FragmentSubcomponents implements com.zentanix.android.di.module.MainActivityModule.MainActivitySubcomponent {
        /**
         * Like every field in this list, it is a plain mutable reference rather than final,
         * because it is assigned in initialize2 and not in a constructor. Once it is set, each
         * get() returns a new SectionPractice builder.
         */
        private Provider<SectionPracticeFragmentModule.SectionPracticeFragmentSubcomponent.Builder> sectionPracticeBuilderProvider;
        /**
         * The builder interface is written with a fully qualified name because
         * ExamSectionPracticeFragmentModule is not imported. It is the same type it would be if
         * imported.
         */
        private Provider<com.zentanix.android.di.module.ExamSectionPracticeFragmentModule.ExamSectionPracticeFragmentSubcomponent.Builder> examSectionPracticeBuilderProvider;
        private Provider<com.zentanix.android.di.module.ExamSectionPracticeResultFragmentModule.ExamSectionPracticeResultFragmentSubcomponent.Builder> examSectionPracticeResultBuilderProvider;
        /**
         * initialize2 does not assign this field. As a reference field with no initialiser it
         * reads as null until something sets it, and calling get() on it in that state throws
         * NullPointerException.
         */
        private Provider<com.zentanix.android.di.module.WordSearchFragmentModule.WordSearchFragmentSubcomponent.WordSearchFragmentSubcomponentBuilder> wordSearchBuilderProvider;
        /**
         * initialize2 does not set this one either, so the same null rule applies. Its builder
         * type uses the long nested name EntranceQuestionsResultFragmentSubcomponentBuilder rather
         * than Builder.
         */
        private Provider<com.zentanix.android.di.module.EntranceQuestionsResultFragmentModule.EntranceQuestionsResultFragmentSubcomponent.EntranceQuestionsResultFragmentSubcomponentBuilder> entranceQuestionsResultBuilderProvider;
        private Provider<com.zentanix.android.di.module.EconomistDetailFragmentModule.EconomistDetailFragmentSubcomponent.EconomistDetailFragmentSubcomponentBuilder> economistDetailBuilderProvider;
        /**
         * Uses the short nested name Builder, while fields such as userCenterBuilderProvider use
         * names like UserCenterFragmentSubcomponentBuilder. These are separate interface types, so
         * a caller must name exactly the type declared for the field it reads.
         */
        private Provider<ListenModule.ListenSubcomponent.Builder> listenBuilderProvider;
        private Provider<com.zentanix.android.di.module.ListenDetailModule.ListenDetailSubcomponent.Builder> listenDetailBuilderProvider;
        private Provider<UserCenterFragmentModule.UserCenterFragmentSubcomponent.UserCenterFragmentSubcomponentBuilder> userCenterBuilderProvider;
        private Provider<UserHomeWorkFragmentModule.UserHomeWorkFragmentSubcomponent.Builder> userHomeWorkBuilderProvider;
        private Provider<UserEventShortReportFragmentModule.UserEventShortReportFragmentSubcomponent.Builder> userEventShortReportBuilderProvider;
        private Provider<CompositionCheckFragmentModule.CompositionCheckFragmentSubcomponent.CompositionCheckFragmentSubcomponentBuilder> compositionCheckBuilderProvider;
        private Provider<WritingTabFragmentModule.WritingTabFragmentSubcomponent.WritingTabFragmentSubcomponentBuilder> writingTabBuilderProvider;
        private Provider<WritingSentenceFragmentModule.WritingSentenceFragmentSubcomponent.WritingSentenceFragmentSubcomponentBuilder> writingSentenceBuilderProvider;
        private Provider<WritingSentenceDetailFragmentModule.WritingSentenceDetailFragmentSubcomponent.WritingSentenceDetailFragmentSubcomponentBuilder> writingSentenceDetailBuilderProvider;
        private Provider<WritingSentenceWriteFragmentModule.WritingSentenceWriteFragmentSubcomponent.WritingSentenceWriteFragmentSubcomponentBuilder> writingSentenceWriteBuilderProvider;
        private Provider<WritingRealTestFragmentModule.WritingRealTestFragmentSubcomponent.WritingRealTestFragmentSubcomponentBuilder> writingRealTestBuilderProvider;
        private Provider<WritingRealTestDetailFragmentModule.WritingRealTestDetailFragmentSubcomponent.WritingRealTestDetailFragmentSubcomponentBuilder> writingRealTestDetailBuilderProvider;
        private Provider<WritingDailyWriteFragmentModule.WritingDailyWriteFragmentSubcomponent.WritingDailyWriteFragmentSubcomponentBuilder> writingDailyWriteBuilderProvider;
        private Provider<BindMobileFragmentModule.BindMobileFragmentSubcomponent.Builder> bindMobileBuilderProvider;
        private Provider<ListenDetailPlayModule.ListenDetailPlaySubcomponent.Builder> listenDetailPlayBuilderProvider;
        private Provider<IdiomsDetailModule.IdiomsDetailSubcomponent.Builder> idiomsDetailBuilderProvider;
        private Provider<WordTranslateFragmentModule.WordTranslateFragmentSubcomponent.WordTranslateFragmentSubcomponentBuilder> wordTranslateBuilderProvider;
        private Provider<WordLearnTabFragmentModule.WordLearnTabFragmentSubcomponent.WordLearnTabFragmentSubcomponentBuilder> wordLearnTabBuilderProvider;
        private Provider<WordLearnAllFragmentModule.WordLearnAllFragmentSubcomponent.WordLearnAllFragmentSubcomponentBuilder> wordLearnAllBuilderProvider;
        private Provider<PhonicsFragmentModule.PhonicsFragmentSubcomponent.PhonicsFragmentSubcomponentBuilder> phonicsBuilderProvider;
        private Provider<PhonicsDetailFragmentModule.PhonicsDetailFragmentSubcomponent.PhonicsDetailFragmentSubcomponentBuilder> phonicsDetailBuilderProvider;
        private Provider<YoungDetailFragmentModule.YoungDetailFragmentSubcomponent.YoungDetailFragmentSubcomponentBuilder> youngDetailBuilderProvider;
        private Provider<BookWordFragmentModule.BookWordFragmentSubcomponent.BookWordFragmentSubcomponentBuilder> bookWordBuilderProvider;
        private Provider<BookWordSetBookFragmentModule.BookWordSetBookFragmentSubcomponent.BookWordSetBookFragmentSubcomponentBuilder> bookWordSetBookBuilderProvider;
        private Provider<BookWordDetailInfoFragmentModule.BookWordDetailInfoFragmentSubcomponent.BookWordDetailInfoFragmentSubcomponentBuilder> bookWordDetailInfoBuilderProvider;
        /**
         * Declared here but assigned fourth in initialize2. Field order and assignment order
         * differ, and that is harmless because no provider depends on another.
         */
        private Provider<SaveEyeFragmentModule.SaveEyeFragmentSubcomponent.SaveEyeFragmentSubcomponentBuilder> saveEyeBuilderProvider;
        /**
         * Distinct from newRandomInputBuilderProvider further down. The two fields hold providers
         * of different builder interfaces, from RandomInputFragmentModule and
         * NewRandomInputFragmentModule.
         */
        private Provider<RandomInputFragmentModule.RandomInputFragmentSubcomponent.RandomInputFragmentSubcomponentBuilder> randomInputBuilderProvider;
        private Provider<UserEventReportFragmentModule.UserEventReportFragmentSubcomponent.UserEventReportFragmentSubcomponentBuilder> userEventReportBuilderProvider;
        private Provider<BNCTestFragmentModule.BNCTestFragmentSubcomponent.Builder> bncTestBuilderProvider;
        private Provider<com.zentanix.android.di.module.BNCTestTabFragmentModule.BNCTestTabFragmentSubcomponent.Builder> bncTestTabBuilderProvider;
        private Provider<com.zentanix.android.di.module.BNCTestRuleFragmentModule.BNCTestRuleFragmentSubcomponent.Builder> bncTestRuleBuilderProvider;
        private Provider<com.zentanix.android.di.module.FollowTheEvaluationModule.FollowTheEvaluationSubcomponent.Builder> followTheEvaluationBuilderProvider;
        private Provider<EntranceKeyWordsFragmentModule.EntranceKeyWordsFragmentSubcomponent.EntranceKeyWordsFragmentSubcomponentBuilder> entranceKeyWordsBuilderProvider;
        private Provider<com.zentanix.android.di.module.VideoPlayFragmentModule.VideoPlayFragmentSubcomponent.Builder> videoPlayBuilderProvider;
        private Provider<com.zentanix.android.di.module.PhonicsListFragmentModule.PhonicsListFragmentSubcomponent.PhonicsListFragmentSubcomponentBuilder> phonicsListBuilderProvider;
        private Provider<com.zentanix.android.di.module.WordCategoryListFragmentModule.WordCategoryListFragmentSubcomponent.WordCategoryListFragmentSubcomponentBuilder> wordCategoryListBuilderProvider;
        /**
         * Going by its generic type and its assignment in initialize2, this field yields
         * IdiomsModule.IdiomsSubcomponent builders. Code that needs an Idioms builder must read
         * this field.
         */
        private Provider<IdiomsModule.IdiomsSubcomponent.Builder> createClassRoomBuilderProvider;
        private Provider<com.zentanix.android.di.module.WordLearnWordListFragmentModule.WordLearnWordListFragmentSubcomponent.WordLearnWordListFragmentSubcomponentBuilder> wordLearnWordListBuilderProvider;
        private Provider<com.zentanix.android.di.module.WordLearnStatisticsFragmentModule.WordLearnStatisticsFragmentSubcomponent.WordLearnStatisticsFragmentSubcomponentBuilder> wordLearnStatisticsBuilderProvider;
        /**
         * Holds the provider of WordLearnDailyTestFragmentSubcomponentBuilder instances, so look
         * for the daily-test builder by generic type rather than by field name.
         */
        private Provider<com.zentanix.android.di.module.WordLearnDailyTestFragmentModule.WordLearnDailyTestFragmentSubcomponent.WordLearnDailyTestFragmentSubcomponentBuilder> createHomeWorkBuilderProvider;
        private Provider<com.zentanix.android.di.module.WordLearnDailyTestStepReadFragmentModule.WordLearnDailyTestStepReadFragmentSubcomponent.Builder> wordLearnDailyTestStepReadBuilderProvider;
        /**
         * Yields WordLearnAllTest builders, according to its generic type. It is separate from
         * wordLearnAllBuilderProvider, which yields WordLearnAll builders, so the two must not be
         * swapped.
         */
        private Provider<com.zentanix.android.di.module.WordLearnAllTestFragmentModule.WordLearnAllTestFragmentSubcomponent.Builder> classRoomInfoBuilderProvider;
        /**
         * Yields UserLevelSetFragmentSubcomponent builders. Its declared generic type, not its
         * name, fixes what get() returns.
         */
        private Provider<com.zentanix.android.di.module.UserLevelSetFragmentModule.UserLevelSetFragmentSubcomponent.Builder> homeWorkBuilderProvider;
        private Provider<com.zentanix.android.di.module.WordLearnPlanSetFragmentModule.WordLearnPlanSetFragmentSubcomponent.WordLearnPlanSetFragmentSubcomponentBuilder> wordLearnPlanSetBuilderProvider;
        private Provider<com.zentanix.android.di.module.ExaminationAnalysisModule.ExaminationAnalysisSubcomponent.Builder> examinationAnalysisBuilderProvider;
        private Provider<com.zentanix.android.di.module.ClassSyncFragmentModule.ClassSyncFragmentSubcomponent.Builder> classSyncBuilderProvider;
        /**
         * Yields ExaminationAnalysisContent builders. It sits beside
         * examinationAnalysisBuilderProvider, which supplies the separate ExaminationAnalysis
         * subcomponent builder.
         */
        private Provider<com.zentanix.android.di.module.ExaminationAnalysisContentFragmentModule.ExaminationAnalysisContentFragmentSubcomponent.ExaminationAnalysisContentFragmentSubcomponentBuilder> studentClassBuilderProvider;
        private Provider<com.zentanix.android.di.module.IpaModule.IpaSubcomponent.Builder> ipaBuilderProvider;
        private Provider<com.zentanix.android.di.module.CollegeMediaFragmentModule.CollegeMediaFragmentSubcomponent.CollegeMediaFragmentSubcomponentBuilder> collegeMediaBuilderProvider;
        private Provider<com.zentanix.android.di.module.CollegeMediaDetailFragmentModule.CollegeMediaDetailFragmentSubcomponent.Builder> collegeMediaDetailBuilderProvider;
        private Provider<com.zentanix.android.di.module.EconomistFragmentModule.EconomistFragmentSubcomponent.EconomistFragmentSubcomponentBuilder> economistBuilderProvider;
        private Provider<com.zentanix.android.di.module.UnitHomeWorkDistributionFragmentModule.UnitHomeWorkDistributionFragmentSubcomponent.Builder> unitHomeWorkDistributionBuilderProvider;
        private Provider<com.zentanix.android.di.module.StudentHomeWorkFragmentModule.StudentHomeWorkFragmentSubcomponent.Builder> studentHomeWorkBuilderProvider;
        private Provider<TypeQuestionFragmentModule.TypeQuestionFragmentSubcomponent.Builder> typeQuestionBuilderProvider;
        private Provider<com.zentanix.android.di.module.WordCacheSearchFragmentModule.WordCacheSearchFragmentSubcomponent.Builder> wordCacheSearchBuilderProvider;
        private Provider<OverviewFragmentModule.OverviewFragmentSubcomponent.OverviewFragmentSubcomponentBuilder> overviewBuilderProvider;
        private Provider<com.zentanix.android.di.module.StudentLearnReportFragmentModule.StudentLearnReportFragmentSubcomponent.Builder> studentLearnReportBuilderProvider;
        /**
         * Yields ExercisePublish builders. Keep it apart from exercisePublishBuilder below, whose
         * generic type is the UnitHomeWork builder.
         */
        private Provider<com.zentanix.android.di.module.ExercisePublishModule.ExercisePublishSubcomponent.Builder> exercisePublishBuilderProvider;
        private Provider<com.zentanix.android.di.module.AddSchoolFragmentModule.AddSchoolFragmentSubcomponent.Builder> addSchoolBuilderProvider;
        private Provider<com.zentanix.android.di.module.SchoolSearchFragmentModule.SchoolSearchFragmentSubcomponent.Builder> schoolSearchBuilderProvider;
        private Provider<com.zentanix.android.di.module.TestPaperModelFragmentModule.TestPaperModelFragmentSubcomponent.Builder> testPaperModelBuilderProvider;
        private Provider<com.zentanix.android.di.module.TestPaperModelPreviewFragmentModule.TestPaperModelPreviewFragmentSubcomponent.Builder> testPaperModelPreviewBuilderProvider;
        private Provider<com.zentanix.android.di.module.TestCountFragmentModule.TestCountFragmentSubcomponent.Builder> testCountBuilderProvider;
        private Provider<com.zentanix.android.di.module.ClassSyncBookWordListFragmentModule.ClassSyncBookWordListFragmentSubcomponent.Builder> classSyncBookWordListBuilderProvider;
        private Provider<OutLineWordFragmentModule.OutLineWordFragmentSubcomponent.OutLineWordFragmentSubcomponentBuilder> outLineWordBuilderProvider;
        private Provider<CetListenListFragmentModule.CetListenListFragmentSubcomponent.Builder> cetListenListBuilderProvider;
        private Provider<com.zentanix.android.di.module.CetListenListDetailFragmentModule.CetListenListDetailFragmentSubcomponent.Builder> cetListenListDetailBuilderProvider;
        private Provider<com.zentanix.android.di.module.StudentLoginFragmentModule.StudentLoginFragmentSubcomponent.Builder> studentLoginBuilderProvider;
        private Provider<WrongHomeWorkFragmentModule.WrongHomeWorkFragmentSubcomponent.WrongHomeWorkFragmentSubcomponentBuilder> wrongHomeWorkBuilderProvider;
        private Provider<ExerciseEditModule.ExerciseEditSubcomponent.Builder> exerciseEditBuilderProvider;
        /**
         * Although the name ends in Builder, this field is a Provider. Callers must call get() to
         * receive a TypeWordInfo builder, and each call gives a new one.
         */
        private Provider<TypeWordInfoFragmentModule.TypeWordInfoFragmentSubcomponent.Builder> typeWordInfoSubcomponentBuilder;
        /**
         * Holds the provider of UnitHomeWorkFragmentSubcomponent builders. The compiler enforces
         * that generic type, so only UnitHomeWork builders can come out of get().
         */
        private Provider<UnitHomeWorkFragmentModule.UnitHomeWorkFragmentSubcomponent.Builder> exercisePublishBuilder;
        private Provider<TypeTextInfoFragmentModule.TypeTextInfoFragmentSubcomponent.Builder> typeTextInfoBuilderProvider;
        /**
         * Yields TypeVideoInfoFragmentSubcomponent builders, as both its generic type and its
         * assignment in initialize2 show.
         */
        private Provider<com.zentanix.android.di.module.TypeVideoInfoFragmentModule.TypeVideoInfoFragmentSubcomponent.Builder> fillBlankBuilderProvider;
        private Provider<com.zentanix.android.di.module.CreateUnitHomeWorkFragmentModule.CreateUnitHomeWorkFragmentSubcomponent.CreateUnitHomeWorkFragmentSubcomponentBuilder> createUnitHomeWorkBuilderProvider;
        private Provider<com.zentanix.android.di.module.UnitWordLearnFragmentModule.UnitWordLearnFragmentSubcomponent.Builder> unitWordLearnBuilderProvider;
        private Provider<com.zentanix.android.di.module.UnitTextLearnFragmentModule.UnitTextLearnFragmentSubcomponent.Builder> unitTextLearnBuilderProvider;
        private Provider<com.zentanix.android.di.module.UnitSceneLearnFragmentModule.UnitSceneLearnFragmentSubcomponent.Builder> unitSceneLearnBuilderProvider;
        private Provider<com.zentanix.android.di.module.UnitQuestionLearnFragmentModule.UnitQuestionLearnFragmentSubcomponent.Builder> unitQuestionLearnBuilderProvider;
        /**
         * HistoryUnitHomeWorkModule's subcomponent has no Fragment in its name. It is still
         * supplied through the same Provider-of-builder pattern as the fragment entries.
         */
        private Provider<HistoryUnitHomeWorkModule.HistoryUnitHomeWorkSubcomponent.Builder> historyUnitHomeWorkBuilderProvider;
        private Provider<com.zentanix.android.di.module.StudentUnitHmwkDetailFragmentModule.StudentUnitHmwkDetailFragmentSubcomponent.Builder> studentUnitHmwkDetailBuilderProvider;
        /**
         * Distinct from typeWordInfoSubcomponentBuilder: this field yields TypeWordInfoTest
         * builders, a separate interface from TypeWordInfo.
         */
        private Provider<com.zentanix.android.di.module.TypeWordInfoTestFragmentModule.TypeWordInfoTestFragmentSubcomponent.Builder> typeWordInfoTestBuilderProvider;
        /**
         * One of four unit-homework builder providers, alongside the UnitHomeWork,
         * CreateUnitHomeWork and HistoryUnitHomeWork fields. Each has its own builder type, so
         * none can stand in for another.
         */
        private Provider<NewUnitHomeWorkFragmentModule.NewUnitHomeWorkFragmentSubcomponent.NewUnitHomeWorkFragmentSubcomponentBuilder> newUnitHomeWorkBuilderProvider;
        private Provider<WordMoreExampleFragmentModule.WordMoreExampleFragmentSubcomponent.WordMoreExampleFragmentSubcomponentBuilder> wordMoreExampleBuilderProvider;
        private Provider<SentenceQuestionFragmentModule.SentenceQuestionFragmentSubcomponent.Builder> sentenceQuestionBuilderProvider;
        private Provider<NewRandomInputFragmentModule.NewRandomInputFragmentSubcomponent.NewRandomInputFragmentSubcomponentBuilder> newRandomInputBuilderProvider;
        private Provider<com.zentanix.android.di.module.DuanWenFragmentModule.DuanWenFragmentSubcomponent.DuanWenFragmentSubcomponentBuilder> duanWenBuilderProvider;
        private Provider<com.zentanix.android.di.module.AddClassStudentFragmentModule.AddClassStudentFragmentSubcomponent.Builder> addClassStudentBuilderProvider;
        private Provider<com.zentanix.android.di.module.AddClassStudentByQrCodeFragmentModule.AddClassStudentByQrCodeFragmentSubcomponent.Builder> addClassStudentByQrCodeBuilderProvider;
        private Provider<com.zentanix.android.di.module.AddClassStudentBySearchFragmentModule.AddClassStudentBySearchFragmentSubcomponent.Builder> addClassStudentBySearchBuilderProvider;
        private Provider<AddClassMessageFragmentModule.AddClassMessageFragmentSubcomponent.Builder> addClassMessageBuilderProvider;
        private Provider<YoungGameWordListFragmentModule.YoungGameWordListFragmentSubcomponent.Builder> youngGameWordListBuilderProvider;
        private Provider<YoungGameWebViewFragmentModule.YoungGameWebViewFragmentSubcomponent.Builder> youngGameWebViewBuilderProvider;
        private Provider<YoungWordThumbnailFragmentModule.YoungWordThumbnailFragmentSubcomponent.Builder> youngWordThumbnailBuilderProvider;
        private Provider<RequestMessageFragmentModule.RequestMessageFragmentSubcomponent.RequestMessageFragmentSubcomponentBuilder> requestMessageBuilderProvider;
        /**
         * The last field. Together with the 101 above it, it forms the full set of 102 providers
         * that this subcomponent holds.
         */
        private Provider<QRCodeScannerFragmentModule.QRCodeScannerFragmentSubcomponent.QRCodeScannerFragmentSubcomponentBuilder> qrCodeScannerBuilderProvider;

        // Binds each fragment subcomponent builder provider to a fresh builder instance.
        private void initialize2(final AppComponentImpl.MainActivitySubcomponentBuilder builder) {
            // Each assignment creates one anonymous Provider, and creating it does not create a
            // builder. A builder is made only when get() is called, so this method costs one small
            // provider object per assigned field.
            this.sectionPracticeBuilderProvider = new Provider<SectionPracticeFragmentModule.SectionPracticeFragmentSubcomponent.Builder>() {
                // @Override makes the compiler reject this get() unless it overrides
                // javax.inject.Provider's only abstract method. A typo in the name or a wrong
                // signature cannot slip through as an unused extra method.
                @Override
                public SectionPracticeFragmentModule.SectionPracticeFragmentSubcomponent.Builder get() {
                    // Returns a new builder on every call. Two get() calls yield two distinct
                    // objects, so state set on one builder never reaches a fragment built from the
                    // other.
                    return new AppComponentImpl.FragmentSubcomponents.SectionPracticeSubcomponentBuilder();
                }
            };
            // The anonymous class is created inside an instance method, so it keeps a reference to
            // this FragmentSubcomponents object. That object stays reachable for as long as anyone
            // holds the provider.
            this.examSectionPracticeBuilderProvider = new Provider<com.zentanix.android.di.module.ExamSectionPracticeFragmentModule.ExamSectionPracticeFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.ExamSectionPracticeFragmentModule.ExamSectionPracticeFragmentSubcomponent.Builder get() {
                    // The concrete builder class is nested in FragmentSubcomponents. The compiler
                    // accepts this return only if that class is assignable to
                    // ExamSectionPracticeFragmentSubcomponent.Builder.
                    return new AppComponentImpl.FragmentSubcomponents.ExamSectionPracticeSubcomponentBuilder();
                }
            };
            // No block here reads another field, so reordering the assignment blocks changes
            // nothing. The only requirement is that the field has been assigned before its get()
            // is called.
            this.examSectionPracticeResultBuilderProvider = new Provider<com.zentanix.android.di.module.ExamSectionPracticeResultFragmentModule.ExamSectionPracticeResultFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.ExamSectionPracticeResultFragmentModule.ExamSectionPracticeResultFragmentSubcomponent.Builder get() {
                    // The constructor is called with no arguments, so nothing from this method or
                    // its parameter is passed into the new ExamSectionPracticeResult builder.
                    return new AppComponentImpl.FragmentSubcomponents.ExamSectionPracticeResultSubcomponentBuilder();
                }
            };
            // The saveEye field is declared much lower in the list but assigned here. The
            // assignment sequence follows no field order, which is fine because each block stands
            // alone.
            this.saveEyeBuilderProvider = new Provider<SaveEyeFragmentModule.SaveEyeFragmentSubcomponent.SaveEyeFragmentSubcomponentBuilder>() {
                @Override
                public SaveEyeFragmentModule.SaveEyeFragmentSubcomponent.SaveEyeFragmentSubcomponentBuilder get() {
                    // The return type follows the SaveEyeFragmentSubcomponentBuilder naming rather
                    // than a nested Builder, matching the field's generic type exactly; any
                    // mismatch fails to compile.
                    return new AppComponentImpl.FragmentSubcomponents.SaveEyeSubcomponentBuilder();
                }
            };
            // If initialize2 ran a second time, this field would point to a new anonymous
            // provider. Builders already handed out by the old one remain usable objects, because
            // neither provider keeps any record of them.
            this.randomInputBuilderProvider = new Provider<RandomInputFragmentModule.RandomInputFragmentSubcomponent.RandomInputFragmentSubcomponentBuilder>() {
                @Override
                public RandomInputFragmentModule.RandomInputFragmentSubcomponent.RandomInputFragmentSubcomponentBuilder get() {
                    // get() has no cache and no null path: a constructor call either yields a new
                    // object or throws. A caller therefore never receives null from this provider.
                    return new AppComponentImpl.FragmentSubcomponents.RandomInputSubcomponentBuilder();
                }
            };
            // For example, calling get() three times on userEventReportBuilderProvider yields
            // three separate UserEventReport builder objects, none of them shared.
            this.userEventReportBuilderProvider = new Provider<UserEventReportFragmentModule.UserEventReportFragmentSubcomponent.UserEventReportFragmentSubcomponentBuilder>() {
                @Override
                public UserEventReportFragmentModule.UserEventReportFragmentSubcomponent.UserEventReportFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.UserEventReportSubcomponentBuilder();
                }
            };
            // BNCTest, BNCTestTab and BNCTestRule each get their own field and provider in the
            // next three blocks. Asking one of them for a builder never yields another's type.
            this.bncTestBuilderProvider = new Provider<BNCTestFragmentModule.BNCTestFragmentSubcomponent.Builder>() {
                @Override
                public BNCTestFragmentModule.BNCTestFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.BNCTestSubcomponentBuilder();
                }
            };
            // The tab builder's interface is fully qualified because BNCTestTabFragmentModule is
            // not imported, while the BNCTest module above is imported and referenced by its
            // simple name.
            this.bncTestTabBuilderProvider = new Provider<com.zentanix.android.di.module.BNCTestTabFragmentModule.BNCTestTabFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.BNCTestTabFragmentModule.BNCTestTabFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.BNCTestTabSubcomponentBuilder();
                }
            };
            // The third of the BNCTest-related providers. Like the other two, it builds its result
            // with a no-argument constructor and keeps nothing between calls.
            this.bncTestRuleBuilderProvider = new Provider<com.zentanix.android.di.module.BNCTestRuleFragmentModule.BNCTestRuleFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.BNCTestRuleFragmentModule.BNCTestRuleFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.BNCTestRuleSubcomponentBuilder();
                }
            };
            // FollowTheEvaluationModule's subcomponent name has no Fragment in it, yet it is
            // supplied exactly like the fragment entries, through a provider that news up a
            // builder.
            this.followTheEvaluationBuilderProvider = new Provider<com.zentanix.android.di.module.FollowTheEvaluationModule.FollowTheEvaluationSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FollowTheEvaluationModule.FollowTheEvaluationSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.FollowTheEvaluationSubcomponentBuilder();
                }
            };
            // The only entrance-related provider that initialize2 sets. The
            // entranceQuestionsResult field declared near the top receives no assignment in this
            // method.
            this.entranceKeyWordsBuilderProvider = new Provider<EntranceKeyWordsFragmentModule.EntranceKeyWordsFragmentSubcomponent.EntranceKeyWordsFragmentSubcomponentBuilder>() {
                @Override
                public EntranceKeyWordsFragmentModule.EntranceKeyWordsFragmentSubcomponent.EntranceKeyWordsFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.EntranceKeyWordsSubcomponentBuilder();
                }
            };
            // The video-play builder type is the short nested Builder form, so the anonymous
            // class's get() must declare exactly that return type to match the field's generic
            // type.
            this.videoPlayBuilderProvider = new Provider<com.zentanix.android.di.module.VideoPlayFragmentModule.VideoPlayFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.VideoPlayFragmentModule.VideoPlayFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.VideoPlaySubcomponentBuilder();
                }
            };
            // phonicsList is separate from phonicsBuilderProvider and
            // phonicsDetailBuilderProvider, which are assigned later. That makes three providers
            // with three distinct builder types.
            this.phonicsListBuilderProvider = new Provider<com.zentanix.android.di.module.PhonicsListFragmentModule.PhonicsListFragmentSubcomponent.PhonicsListFragmentSubcomponentBuilder>() {
                @Override
                public com.zentanix.android.di.module.PhonicsListFragmentModule.PhonicsListFragmentSubcomponent.PhonicsListFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.PhonicsListSubcomponentBuilder();
                }
            };
            // Each block follows the same shape: build an anonymous Provider and store it in the
            // field. The class returned here is WordCategoryListSubcomponentBuilder, the nested
            // type matching this module's builder interface.
            this.wordCategoryListBuilderProvider = new Provider<com.zentanix.android.di.module.WordCategoryListFragmentModule.WordCategoryListFragmentSubcomponent.WordCategoryListFragmentSubcomponentBuilder>() {
                @Override
                public com.zentanix.android.di.module.WordCategoryListFragmentModule.WordCategoryListFragmentSubcomponent.WordCategoryListFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.WordCategoryListSubcomponentBuilder();
                }
            };
            // The field named createClassRoomBuilderProvider receives the Idioms builder provider
            // here. IdiomsSubcomponentBuilder is the concrete class behind it.
            this.createClassRoomBuilderProvider = new Provider<IdiomsModule.IdiomsSubcomponent.Builder>() {
                @Override
                public IdiomsModule.IdiomsSubcomponent.Builder get() {
                    // Every call produces a fresh IdiomsSubcomponentBuilder. Nothing in this
                    // provider ties one Idioms builder to another.
                    return new AppComponentImpl.FragmentSubcomponents.IdiomsSubcomponentBuilder();
                }
            };
            // The word-list builder has its own field, so it does not share a provider with the
            // statistics or daily-test builders assigned in the next blocks.
            this.wordLearnWordListBuilderProvider = new Provider<com.zentanix.android.di.module.WordLearnWordListFragmentModule.WordLearnWordListFragmentSubcomponent.WordLearnWordListFragmentSubcomponentBuilder>() {
                @Override
                public com.zentanix.android.di.module.WordLearnWordListFragmentModule.WordLearnWordListFragmentSubcomponent.WordLearnWordListFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.WordLearnWordListSubcomponentBuilder();
                }
            };
            // Statistics builders come from their own provider. Like the others, get() performs no
            // lookup; it only calls the constructor.
            this.wordLearnStatisticsBuilderProvider = new Provider<com.zentanix.android.di.module.WordLearnStatisticsFragmentModule.WordLearnStatisticsFragmentSubcomponent.WordLearnStatisticsFragmentSubcomponentBuilder>() {
                @Override
                public com.zentanix.android.di.module.WordLearnStatisticsFragmentModule.WordLearnStatisticsFragmentSubcomponent.WordLearnStatisticsFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.WordLearnStatisticsSubcomponentBuilder();
                }
            };
            // createHomeWorkBuilderProvider is set to a provider of WordLearnDailyTest builders,
            // which matches its declared generic type.
            this.createHomeWorkBuilderProvider = new Provider<com.zentanix.android.di.module.WordLearnDailyTestFragmentModule.WordLearnDailyTestFragmentSubcomponent.WordLearnDailyTestFragmentSubcomponentBuilder>() {
                @Override
                public com.zentanix.android.di.module.WordLearnDailyTestFragmentModule.WordLearnDailyTestFragmentSubcomponent.WordLearnDailyTestFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.WordLearnDailyTestSubcomponentBuilder();
                }
            };
            // The StepRead builder is separate from the DailyTest builder assigned just above,
            // even though the names share a prefix. Each field can only ever yield its own type.
            this.wordLearnDailyTestStepReadBuilderProvider = new Provider<com.zentanix.android.di.module.WordLearnDailyTestStepReadFragmentModule.WordLearnDailyTestStepReadFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.WordLearnDailyTestStepReadFragmentModule.WordLearnDailyTestStepReadFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.WordLearnDailyTestStepReadSubcomponentBuilder();
                }
            };
            // classRoomInfoBuilderProvider is set here to the provider of WordLearnAllTest
            // builders, the type its declaration requires.
            this.classRoomInfoBuilderProvider = new Provider<com.zentanix.android.di.module.WordLearnAllTestFragmentModule.WordLearnAllTestFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.WordLearnAllTestFragmentModule.WordLearnAllTestFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.WordLearnAllTestSubcomponentBuilder();
                }
            };
            // homeWorkBuilderProvider receives the UserLevelSet builder provider. Reading that
            // field is the way to obtain a UserLevelSet builder.
            this.homeWorkBuilderProvider = new Provider<com.zentanix.android.di.module.UserLevelSetFragmentModule.UserLevelSetFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.UserLevelSetFragmentModule.UserLevelSetFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.UserLevelSetSubcomponentBuilder();
                }
            };
            // The plan-set provider returns the long-named
            // WordLearnPlanSetFragmentSubcomponentBuilder interface. The nested class constructed
            // below must implement that interface for this to compile.
            this.wordLearnPlanSetBuilderProvider = new Provider<com.zentanix.android.di.module.WordLearnPlanSetFragmentModule.WordLearnPlanSetFragmentSubcomponent.WordLearnPlanSetFragmentSubcomponentBuilder>() {
                @Override
                public com.zentanix.android.di.module.WordLearnPlanSetFragmentModule.WordLearnPlanSetFragmentSubcomponent.WordLearnPlanSetFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.WordLearnPlanSetSubcomponentBuilder();
                }
            };
            // The ExaminationAnalysis builder is assigned here. The related content builder goes
            // into studentClassBuilderProvider in a later block.
            this.examinationAnalysisBuilderProvider = new Provider<com.zentanix.android.di.module.ExaminationAnalysisModule.ExaminationAnalysisSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.ExaminationAnalysisModule.ExaminationAnalysisSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.ExaminationAnalysisSubcomponentBuilder();
                }
            };
            // classSync's builder is independent of classSyncBookWordList's, which is assigned
            // much further down with its own provider.
            this.classSyncBuilderProvider = new Provider<com.zentanix.android.di.module.ClassSyncFragmentModule.ClassSyncFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.ClassSyncFragmentModule.ClassSyncFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.ClassSyncSubcomponentBuilder();
                }
            };
            // studentClassBuilderProvider is set to the provider of ExaminationAnalysisContent
            // builders, as its declared generic type requires.
            this.studentClassBuilderProvider = new Provider<com.zentanix.android.di.module.ExaminationAnalysisContentFragmentModule.ExaminationAnalysisContentFragmentSubcomponent.ExaminationAnalysisContentFragmentSubcomponentBuilder>() {
                @Override
                public com.zentanix.android.di.module.ExaminationAnalysisContentFragmentModule.ExaminationAnalysisContentFragmentSubcomponent.ExaminationAnalysisContentFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.ExaminationAnalysisContentSubcomponentBuilder();
                }
            };
            // IpaModule's subcomponent is another non-Fragment-named entry. It is handled the same
            // way: a new IpaSubcomponentBuilder on each get().
            this.ipaBuilderProvider = new Provider<com.zentanix.android.di.module.IpaModule.IpaSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.IpaModule.IpaSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.IpaSubcomponentBuilder();
                }
            };
            // The CollegeMedia list and detail builders come from the next two blocks, each a
            // separate provider. A detail builder cannot come from the list provider.
            this.collegeMediaBuilderProvider = new Provider<com.zentanix.android.di.module.CollegeMediaFragmentModule.CollegeMediaFragmentSubcomponent.CollegeMediaFragmentSubcomponentBuilder>() {
                @Override
                public com.zentanix.android.di.module.CollegeMediaFragmentModule.CollegeMediaFragmentSubcomponent.CollegeMediaFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.CollegeMediaSubcomponentBuilder();
                }
            };
            // The detail builder uses the short Builder interface, while the list one above uses
            // CollegeMediaFragmentSubcomponentBuilder. The two styles are not interchangeable.
            this.collegeMediaDetailBuilderProvider = new Provider<com.zentanix.android.di.module.CollegeMediaDetailFragmentModule.CollegeMediaDetailFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.CollegeMediaDetailFragmentModule.CollegeMediaDetailFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.CollegeMediaDetailSubcomponentBuilder();
                }
            };
            // The Economist list builder provider. Its detail counterpart, declared near the top
            // of the fields, is assigned in the very next block.
            this.economistBuilderProvider = new Provider<com.zentanix.android.di.module.EconomistFragmentModule.EconomistFragmentSubcomponent.EconomistFragmentSubcomponentBuilder>() {
                @Override
                public com.zentanix.android.di.module.EconomistFragmentModule.EconomistFragmentSubcomponent.EconomistFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.EconomistSubcomponentBuilder();
                }
            };
            // economistDetailBuilderProvider is declared near the top of the fields but assigned
            // here, more evidence that field and assignment order are unrelated.
            this.economistDetailBuilderProvider = new Provider<com.zentanix.android.di.module.EconomistDetailFragmentModule.EconomistDetailFragmentSubcomponent.EconomistDetailFragmentSubcomponentBuilder>() {
                @Override
                public com.zentanix.android.di.module.EconomistDetailFragmentModule.EconomistDetailFragmentSubcomponent.EconomistDetailFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.EconomistDetailSubcomponentBuilder();
                }
            };
            // ListenModule's subcomponent, like IdiomsModule's, uses a name without Fragment. Its
            // builder is still produced by a plain constructor call.
            this.listenBuilderProvider = new Provider<ListenModule.ListenSubcomponent.Builder>() {
                @Override
                public ListenModule.ListenSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.ListenSubcomponentBuilder();
                }
            };
            // The listen-detail builder provider. A third listen-related provider, for
            // ListenDetailPlay, is assigned further down and yields a separate builder type.
            this.listenDetailBuilderProvider = new Provider<com.zentanix.android.di.module.ListenDetailModule.ListenDetailSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.ListenDetailModule.ListenDetailSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.ListenDetailSubcomponentBuilder();
                }
            };
            // The user-centre provider returns the UserCenterFragmentSubcomponentBuilder
            // interface, the long naming form, which must match the field's declaration exactly.
            this.userCenterBuilderProvider = new Provider<UserCenterFragmentModule.UserCenterFragmentSubcomponent.UserCenterFragmentSubcomponentBuilder>() {
                @Override
                public UserCenterFragmentModule.UserCenterFragmentSubcomponent.UserCenterFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.UserCenterSubcomponentBuilder();
                }
            };
            // The user-homework builder uses the short Builder form. Its provider is assigned here
            // and is unrelated to the several unit-homework providers set later.
            this.userHomeWorkBuilderProvider = new Provider<UserHomeWorkFragmentModule.UserHomeWorkFragmentSubcomponent.Builder>() {
                @Override
                public UserHomeWorkFragmentModule.UserHomeWorkFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.UserHomeWorkSubcomponentBuilder();
                }
            };
            // Short-report builders come from their own provider, separate from
            // userEventReportBuilderProvider, which was assigned near the start of the method.
            this.userEventShortReportBuilderProvider = new Provider<UserEventShortReportFragmentModule.UserEventShortReportFragmentSubcomponent.Builder>() {
                @Override
                public UserEventShortReportFragmentModule.UserEventShortReportFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.UserEventShortReportSubcomponentBuilder();
                }
            };
            // The composition-check builder is created per call. Holding this provider does not
            // hold any builder.
            this.compositionCheckBuilderProvider = new Provider<CompositionCheckFragmentModule.CompositionCheckFragmentSubcomponent.CompositionCheckFragmentSubcomponentBuilder>() {
                @Override
                public CompositionCheckFragmentModule.CompositionCheckFragmentSubcomponent.CompositionCheckFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.CompositionCheckSubcomponentBuilder();
                }
            };
            // The first of seven writing-related providers (tab, sentence, sentence detail,
            // sentence write, real test, real-test detail and daily write). Each has its own
            // builder type and field.
            this.writingTabBuilderProvider = new Provider<WritingTabFragmentModule.WritingTabFragmentSubcomponent.WritingTabFragmentSubcomponentBuilder>() {
                @Override
                public WritingTabFragmentModule.WritingTabFragmentSubcomponent.WritingTabFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.WritingTabSubcomponentBuilder();
                }
            };
            // The sentence-list builder. Its detail and write siblings follow in the next two
            // blocks, each assigned independently.
            this.writingSentenceBuilderProvider = new Provider<WritingSentenceFragmentModule.WritingSentenceFragmentSubcomponent.WritingSentenceFragmentSubcomponentBuilder>() {
                @Override
                public WritingSentenceFragmentModule.WritingSentenceFragmentSubcomponent.WritingSentenceFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.WritingSentenceSubcomponentBuilder();
                }
            };
            // The sentence-detail provider yields WritingSentenceDetailFragmentSubcomponentBuilder
            // objects, never the sentence-list builder from the block above.
            this.writingSentenceDetailBuilderProvider = new Provider<WritingSentenceDetailFragmentModule.WritingSentenceDetailFragmentSubcomponent.WritingSentenceDetailFragmentSubcomponentBuilder>() {
                @Override
                public WritingSentenceDetailFragmentModule.WritingSentenceDetailFragmentSubcomponent.WritingSentenceDetailFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.WritingSentenceDetailSubcomponentBuilder();
                }
            };
            // The sentence-write builder completes the sentence trio. Swapping any two of these
            // blocks would leave the result identical.
            this.writingSentenceWriteBuilderProvider = new Provider<WritingSentenceWriteFragmentModule.WritingSentenceWriteFragmentSubcomponent.WritingSentenceWriteFragmentSubcomponentBuilder>() {
                @Override
                public WritingSentenceWriteFragmentModule.WritingSentenceWriteFragmentSubcomponent.WritingSentenceWriteFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.WritingSentenceWriteSubcomponentBuilder();
                }
            };
            // The real-test builder provider. The detail variant follows immediately with a
            // separate interface type.
            this.writingRealTestBuilderProvider = new Provider<WritingRealTestFragmentModule.WritingRealTestFragmentSubcomponent.WritingRealTestFragmentSubcomponentBuilder>() {
                @Override
                public WritingRealTestFragmentModule.WritingRealTestFragmentSubcomponent.WritingRealTestFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.WritingRealTestSubcomponentBuilder();
                }
            };
            // The real-test detail provider. Like every provider in this method, its get() depends
            // on nothing but the constructor of the class it returns.
            this.writingRealTestDetailBuilderProvider = new Provider<WritingRealTestDetailFragmentModule.WritingRealTestDetailFragmentSubcomponent.WritingRealTestDetailFragmentSubcomponentBuilder>() {
                @Override
                public WritingRealTestDetailFragmentModule.WritingRealTestDetailFragmentSubcomponent.WritingRealTestDetailFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.WritingRealTestDetailSubcomponentBuilder();
                }
            };
            // The daily-write provider, the last of the seven writing entries assigned in this run
            // of blocks.
            this.writingDailyWriteBuilderProvider = new Provider<WritingDailyWriteFragmentModule.WritingDailyWriteFragmentSubcomponent.WritingDailyWriteFragmentSubcomponentBuilder>() {
                @Override
                public WritingDailyWriteFragmentModule.WritingDailyWriteFragmentSubcomponent.WritingDailyWriteFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.WritingDailyWriteSubcomponentBuilder();
                }
            };
            // The bind-mobile builder uses the short Builder interface, and a new object is
            // returned for every request.
            this.bindMobileBuilderProvider = new Provider<BindMobileFragmentModule.BindMobileFragmentSubcomponent.Builder>() {
                @Override
                public BindMobileFragmentModule.BindMobileFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.BindMobileSubcomponentBuilder();
                }
            };
            // The third listen-related provider. It supplies ListenDetailPlay builders, distinct
            // from both the ListenSubcomponent and ListenDetail builders assigned earlier.
            this.listenDetailPlayBuilderProvider = new Provider<ListenDetailPlayModule.ListenDetailPlaySubcomponent.Builder>() {
                @Override
                public ListenDetailPlayModule.ListenDetailPlaySubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.ListenDetailPlaySubcomponentBuilder();
                }
            };
            // The IdiomsDetail builder is stored under a matching field name, whereas the Idioms
            // builder itself was placed in createClassRoomBuilderProvider.
            this.idiomsDetailBuilderProvider = new Provider<IdiomsDetailModule.IdiomsDetailSubcomponent.Builder>() {
                @Override
                public IdiomsDetailModule.IdiomsDetailSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.IdiomsDetailSubcomponentBuilder();
                }
            };
            // The word-translate provider returns the long-named builder interface. The nested
            // WordTranslateSubcomponentBuilder class must implement it.
            this.wordTranslateBuilderProvider = new Provider<WordTranslateFragmentModule.WordTranslateFragmentSubcomponent.WordTranslateFragmentSubcomponentBuilder>() {
                @Override
                public WordTranslateFragmentModule.WordTranslateFragmentSubcomponent.WordTranslateFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.WordTranslateSubcomponentBuilder();
                }
            };
            // The word-learn tab provider. It is independent of wordLearnAll, wordLearnWordList
            // and the other word-learn providers, so each screen gets its own builder type.
            this.wordLearnTabBuilderProvider = new Provider<WordLearnTabFragmentModule.WordLearnTabFragmentSubcomponent.WordLearnTabFragmentSubcomponentBuilder>() {
                @Override
                public WordLearnTabFragmentModule.WordLearnTabFragmentSubcomponent.WordLearnTabFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.WordLearnTabSubcomponentBuilder();
                }
            };
            // wordLearnAllBuilderProvider is assigned here with WordLearnAll builders. The
            // similarly named WordLearnAllTest builder went into classRoomInfoBuilderProvider.
            this.wordLearnAllBuilderProvider = new Provider<WordLearnAllFragmentModule.WordLearnAllFragmentSubcomponent.WordLearnAllFragmentSubcomponentBuilder>() {
                @Override
                public WordLearnAllFragmentModule.WordLearnAllFragmentSubcomponent.WordLearnAllFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.WordLearnAllSubcomponentBuilder();
                }
            };
            // The phonics list-less entry. phonicsList was assigned earlier, and phonicsDetail
            // follows next, each with its own builder class.
            this.phonicsBuilderProvider = new Provider<PhonicsFragmentModule.PhonicsFragmentSubcomponent.PhonicsFragmentSubcomponentBuilder>() {
                @Override
                public PhonicsFragmentModule.PhonicsFragmentSubcomponent.PhonicsFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.PhonicsSubcomponentBuilder();
                }
            };
            // The phonics detail provider, third of the three phonics-related fields, created the
            // same way with no shared state.
            this.phonicsDetailBuilderProvider = new Provider<PhonicsDetailFragmentModule.PhonicsDetailFragmentSubcomponent.PhonicsDetailFragmentSubcomponentBuilder>() {
                @Override
                public PhonicsDetailFragmentModule.PhonicsDetailFragmentSubcomponent.PhonicsDetailFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.PhonicsDetailSubcomponentBuilder();
                }
            };
            // The young-detail builder. Three more young-related providers (game word list, game
            // web view and word thumbnail) are assigned near the end of the method.
            this.youngDetailBuilderProvider = new Provider<YoungDetailFragmentModule.YoungDetailFragmentSubcomponent.YoungDetailFragmentSubcomponentBuilder>() {
                @Override
                public YoungDetailFragmentModule.YoungDetailFragmentSubcomponent.YoungDetailFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.YoungDetailSubcomponentBuilder();
                }
            };
            // The first of three book-word providers (word list, set book and detail info), each
            // returning a distinct builder interface.
            this.bookWordBuilderProvider = new Provider<BookWordFragmentModule.BookWordFragmentSubcomponent.BookWordFragmentSubcomponentBuilder>() {
                @Override
                public BookWordFragmentModule.BookWordFragmentSubcomponent.BookWordFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.BookWordSubcomponentBuilder();
                }
            };
            // The set-book provider. Its builder is unrelated to the book-word list builder above
            // apart from the shared name prefix.
            this.bookWordSetBookBuilderProvider = new Provider<BookWordSetBookFragmentModule.BookWordSetBookFragmentSubcomponent.BookWordSetBookFragmentSubcomponentBuilder>() {
                @Override
                public BookWordSetBookFragmentModule.BookWordSetBookFragmentSubcomponent.BookWordSetBookFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.BookWordSetBookSubcomponentBuilder();
                }
            };
            // The detail-info provider closes the book-word group. Every get() builds a new
            // BookWordDetailInfoSubcomponentBuilder.
            this.bookWordDetailInfoBuilderProvider = new Provider<BookWordDetailInfoFragmentModule.BookWordDetailInfoFragmentSubcomponent.BookWordDetailInfoFragmentSubcomponentBuilder>() {
                @Override
                public BookWordDetailInfoFragmentModule.BookWordDetailInfoFragmentSubcomponent.BookWordDetailInfoFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.BookWordDetailInfoSubcomponentBuilder();
                }
            };
            // Supplies WordCacheSearch builders. This is a different field and type from
            // wordSearchBuilderProvider, which initialize2 leaves unset.
            this.wordCacheSearchBuilderProvider = new Provider<com.zentanix.android.di.module.WordCacheSearchFragmentModule.WordCacheSearchFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.WordCacheSearchFragmentModule.WordCacheSearchFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.WordCacheSearchSubcomponentBuilder();
                }
            };
            // The overview provider uses the long-named builder interface
            // OverviewFragmentSubcomponentBuilder, consistent with its field's declared generic
            // type.
            this.overviewBuilderProvider = new Provider<OverviewFragmentModule.OverviewFragmentSubcomponent.OverviewFragmentSubcomponentBuilder>() {
                @Override
                public OverviewFragmentModule.OverviewFragmentSubcomponent.OverviewFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.OverviewSubcomponentBuilder();
                }
            };
            // The student learn-report builder comes from its own provider. It shares nothing with
            // the user event report providers assigned earlier.
            this.studentLearnReportBuilderProvider = new Provider<com.zentanix.android.di.module.StudentLearnReportFragmentModule.StudentLearnReportFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.StudentLearnReportFragmentModule.StudentLearnReportFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.StudentLearnReportSubcomponentBuilder();
                }
            };
            // exercisePublishBuilderProvider receives ExercisePublish builders here. The similarly
            // named exercisePublishBuilder is assigned the UnitHomeWork provider later.
            this.exercisePublishBuilderProvider = new Provider<com.zentanix.android.di.module.ExercisePublishModule.ExercisePublishSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.ExercisePublishModule.ExercisePublishSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.ExercisePublishSubcomponentBuilder();
                }
            };
            // The add-school and school-search providers come next to each other. Each yields only
            // its own builder type.
            this.addSchoolBuilderProvider = new Provider<com.zentanix.android.di.module.AddSchoolFragmentModule.AddSchoolFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.AddSchoolFragmentModule.AddSchoolFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.AddSchoolSubcomponentBuilder();
                }
            };
            // The school-search builder, created by a no-argument constructor, so no search input
            // reaches it through this provider.
            this.schoolSearchBuilderProvider = new Provider<com.zentanix.android.di.module.SchoolSearchFragmentModule.SchoolSearchFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.SchoolSearchFragmentModule.SchoolSearchFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.SchoolSearchSubcomponentBuilder();
                }
            };
            // The first of three test-paper providers (model, model preview and count), each
            // assigned independently.
            this.testPaperModelBuilderProvider = new Provider<com.zentanix.android.di.module.TestPaperModelFragmentModule.TestPaperModelFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.TestPaperModelFragmentModule.TestPaperModelFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.TestPaperModelSubcomponentBuilder();
                }
            };
            // The preview provider. Requesting a preview builder never yields a TestPaperModel
            // builder, because the field's generic type fixes what comes back.
            this.testPaperModelPreviewBuilderProvider = new Provider<com.zentanix.android.di.module.TestPaperModelPreviewFragmentModule.TestPaperModelPreviewFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.TestPaperModelPreviewFragmentModule.TestPaperModelPreviewFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.TestPaperModelPreviewSubcomponentBuilder();
                }
            };
            // The count provider closes the test-paper group with the same create-on-get
            // behaviour.
            this.testCountBuilderProvider = new Provider<com.zentanix.android.di.module.TestCountFragmentModule.TestCountFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.TestCountFragmentModule.TestCountFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.TestCountSubcomponentBuilder();
                }
            };
            // The class-sync book-word list provider is separate from classSyncBuilderProvider,
            // which was assigned much earlier.
            this.classSyncBookWordListBuilderProvider = new Provider<com.zentanix.android.di.module.ClassSyncBookWordListFragmentModule.ClassSyncBookWordListFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.ClassSyncBookWordListFragmentModule.ClassSyncBookWordListFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.ClassSyncBookWordListSubcomponentBuilder();
                }
            };
            // The out-line word provider uses the long-named builder interface and constructs
            // OutLineWordSubcomponentBuilder on each call.
            this.outLineWordBuilderProvider = new Provider<OutLineWordFragmentModule.OutLineWordFragmentSubcomponent.OutLineWordFragmentSubcomponentBuilder>() {
                @Override
                public OutLineWordFragmentModule.OutLineWordFragmentSubcomponent.OutLineWordFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.OutLineWordSubcomponentBuilder();
                }
            };
            // CetListenList and its detail provider follow one another. The list module is
            // imported and the detail module is fully qualified, which does not affect the types.
            this.cetListenListBuilderProvider = new Provider<CetListenListFragmentModule.CetListenListFragmentSubcomponent.Builder>() {
                @Override
                public CetListenListFragmentModule.CetListenListFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.CetListenListSubcomponentBuilder();
                }
            };
            // The cet detail builder uses the short Builder form. Each get() returns a new
            // instance.
            this.cetListenListDetailBuilderProvider = new Provider<com.zentanix.android.di.module.CetListenListDetailFragmentModule.CetListenListDetailFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.CetListenListDetailFragmentModule.CetListenListDetailFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.CetListenListDetailSubcomponentBuilder();
                }
            };
            // The student-login provider. Like every block here, assigning it only stores the
            // provider and does not build a builder.
            this.studentLoginBuilderProvider = new Provider<com.zentanix.android.di.module.StudentLoginFragmentModule.StudentLoginFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.StudentLoginFragmentModule.StudentLoginFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.StudentLoginSubcomponentBuilder();
                }
            };
            // The wrong-homework provider returns WrongHomeWorkFragmentSubcomponentBuilder, the
            // long naming form declared for its field.
            this.wrongHomeWorkBuilderProvider = new Provider<WrongHomeWorkFragmentModule.WrongHomeWorkFragmentSubcomponent.WrongHomeWorkFragmentSubcomponentBuilder>() {
                @Override
                public WrongHomeWorkFragmentModule.WrongHomeWorkFragmentSubcomponent.WrongHomeWorkFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.WrongHomeWorkSubcomponentBuilder();
                }
            };
            // ExerciseEditModule's subcomponent, another name without Fragment, gets a fresh
            // ExerciseEditSubcomponentBuilder per call.
            this.exerciseEditBuilderProvider = new Provider<ExerciseEditModule.ExerciseEditSubcomponent.Builder>() {
                @Override
                public ExerciseEditModule.ExerciseEditSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.ExerciseEditSubcomponentBuilder();
                }
            };
            // typeWordInfoSubcomponentBuilder is assigned a Provider, not a builder, so anyone
            // reading it still has to call get() to obtain a TypeWordInfo builder.
            this.typeWordInfoSubcomponentBuilder = new Provider<TypeWordInfoFragmentModule.TypeWordInfoFragmentSubcomponent.Builder>() {
                @Override
                public TypeWordInfoFragmentModule.TypeWordInfoFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.TypeWordInfoSubcomponentBuilder();
                }
            };
            // exercisePublishBuilder receives the UnitHomeWork builder provider. The
            // ExercisePublish provider was stored separately in exercisePublishBuilderProvider
            // earlier.
            this.exercisePublishBuilder = new Provider<UnitHomeWorkFragmentModule.UnitHomeWorkFragmentSubcomponent.Builder>() {
                @Override
                public UnitHomeWorkFragmentModule.UnitHomeWorkFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.UnitHomeWorkSubcomponentBuilder();
                }
            };
            // The type-text info builder. It is separate from the TypeWordInfo and TypeVideoInfo
            // providers assigned just before and just after it.
            this.typeTextInfoBuilderProvider = new Provider<TypeTextInfoFragmentModule.TypeTextInfoFragmentSubcomponent.Builder>() {
                @Override
                public TypeTextInfoFragmentModule.TypeTextInfoFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.TypeTextInfoSubcomponentBuilder();
                }
            };
            // fillBlankBuilderProvider is set to a provider of TypeVideoInfo builders, matching
            // its declared generic type.
            this.fillBlankBuilderProvider = new Provider<com.zentanix.android.di.module.TypeVideoInfoFragmentModule.TypeVideoInfoFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.TypeVideoInfoFragmentModule.TypeVideoInfoFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.TypeVideoInfoSubcomponentBuilder();
                }
            };
            // The create-unit-homework provider returns the long-named builder interface, unlike
            // most of the unit-related providers around it, which use Builder.
            this.createUnitHomeWorkBuilderProvider = new Provider<com.zentanix.android.di.module.CreateUnitHomeWorkFragmentModule.CreateUnitHomeWorkFragmentSubcomponent.CreateUnitHomeWorkFragmentSubcomponentBuilder>() {
                @Override
                public com.zentanix.android.di.module.CreateUnitHomeWorkFragmentModule.CreateUnitHomeWorkFragmentSubcomponent.CreateUnitHomeWorkFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.CreateUnitHomeWorkSubcomponentBuilder();
                }
            };
            // The first of four unit-learn providers (word, text, scene and question), each
            // returning its own short-named Builder type.
            this.unitWordLearnBuilderProvider = new Provider<com.zentanix.android.di.module.UnitWordLearnFragmentModule.UnitWordLearnFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.UnitWordLearnFragmentModule.UnitWordLearnFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.UnitWordLearnSubcomponentBuilder();
                }
            };
            // The text-learn builder, independent of the word-learn builder above even though both
            // belong to the unit-learn group.
            this.unitTextLearnBuilderProvider = new Provider<com.zentanix.android.di.module.UnitTextLearnFragmentModule.UnitTextLearnFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.UnitTextLearnFragmentModule.UnitTextLearnFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.UnitTextLearnSubcomponentBuilder();
                }
            };
            // The scene-learn builder. Reordering the four unit-learn blocks would not change the
            // result, because none reads another field.
            this.unitSceneLearnBuilderProvider = new Provider<com.zentanix.android.di.module.UnitSceneLearnFragmentModule.UnitSceneLearnFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.UnitSceneLearnFragmentModule.UnitSceneLearnFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.UnitSceneLearnSubcomponentBuilder();
                }
            };
            // The question-learn provider closes the unit-learn group.
            this.unitQuestionLearnBuilderProvider = new Provider<com.zentanix.android.di.module.UnitQuestionLearnFragmentModule.UnitQuestionLearnFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.UnitQuestionLearnFragmentModule.UnitQuestionLearnFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.UnitQuestionLearnSubcomponentBuilder();
                }
            };
            // The history unit-homework provider. Its subcomponent name lacks Fragment, but it is
            // supplied the same way.
            this.historyUnitHomeWorkBuilderProvider = new Provider<HistoryUnitHomeWorkModule.HistoryUnitHomeWorkSubcomponent.Builder>() {
                @Override
                public HistoryUnitHomeWorkModule.HistoryUnitHomeWorkSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.HistoryUnitHomeWorkSubcomponentBuilder();
                }
            };
            // Distribution builders for unit homework come from their own provider, separate from
            // the UnitHomeWork builder held in exercisePublishBuilder.
            this.unitHomeWorkDistributionBuilderProvider = new Provider<com.zentanix.android.di.module.UnitHomeWorkDistributionFragmentModule.UnitHomeWorkDistributionFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.UnitHomeWorkDistributionFragmentModule.UnitHomeWorkDistributionFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.UnitHomeWorkDistributionSubcomponentBuilder();
                }
            };
            // The student-homework builder, distinct from the user-homework builder assigned
            // earlier in the method.
            this.studentHomeWorkBuilderProvider = new Provider<com.zentanix.android.di.module.StudentHomeWorkFragmentModule.StudentHomeWorkFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.StudentHomeWorkFragmentModule.StudentHomeWorkFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.StudentHomeWorkSubcomponentBuilder();
                }
            };
            // The type-question provider. It is declared in the middle of the field list but
            // assigned here, well after its neighbours.
            this.typeQuestionBuilderProvider = new Provider<TypeQuestionFragmentModule.TypeQuestionFragmentSubcomponent.Builder>() {
                @Override
                public TypeQuestionFragmentModule.TypeQuestionFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.TypeQuestionSubcomponentBuilder();
                }
            };
            // The student unit-homework detail builder is created fresh per request, so two open
            // detail screens never share one builder.
            this.studentUnitHmwkDetailBuilderProvider = new Provider<com.zentanix.android.di.module.StudentUnitHmwkDetailFragmentModule.StudentUnitHmwkDetailFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.StudentUnitHmwkDetailFragmentModule.StudentUnitHmwkDetailFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.StudentUnitHmwkDetailSubcomponentBuilder();
                }
            };
            // The TypeWordInfoTest provider. Its builder type differs from the TypeWordInfo
            // builder held in typeWordInfoSubcomponentBuilder.
            this.typeWordInfoTestBuilderProvider = new Provider<com.zentanix.android.di.module.TypeWordInfoTestFragmentModule.TypeWordInfoTestFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.TypeWordInfoTestFragmentModule.TypeWordInfoTestFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.TypeWordInfoTestSubcomponentBuilder();
                }
            };
            // The new-unit-homework provider uses the long builder name
            // NewUnitHomeWorkFragmentSubcomponentBuilder, which differs from UnitHomeWork's short
            // Builder.
            this.newUnitHomeWorkBuilderProvider = new Provider<NewUnitHomeWorkFragmentModule.NewUnitHomeWorkFragmentSubcomponent.NewUnitHomeWorkFragmentSubcomponentBuilder>() {
                @Override
                public NewUnitHomeWorkFragmentModule.NewUnitHomeWorkFragmentSubcomponent.NewUnitHomeWorkFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.NewUnitHomeWorkSubcomponentBuilder();
                }
            };
            // The more-examples provider returns WordMoreExampleFragmentSubcomponentBuilder
            // objects through the long-named interface.
            this.wordMoreExampleBuilderProvider = new Provider<WordMoreExampleFragmentModule.WordMoreExampleFragmentSubcomponent.WordMoreExampleFragmentSubcomponentBuilder>() {
                @Override
                public WordMoreExampleFragmentModule.WordMoreExampleFragmentSubcomponent.WordMoreExampleFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.WordMoreExampleSubcomponentBuilder();
                }
            };
            // The sentence-question builder uses the short Builder form and comes from a provider
            // that creates a new instance per call.
            this.sentenceQuestionBuilderProvider = new Provider<SentenceQuestionFragmentModule.SentenceQuestionFragmentSubcomponent.Builder>() {
                @Override
                public SentenceQuestionFragmentModule.SentenceQuestionFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.SentenceQuestionSubcomponentBuilder();
                }
            };
            // The new-random-input provider. It is a separate field and type from
            // randomInputBuilderProvider, which was assigned near the start of the method.
            this.newRandomInputBuilderProvider = new Provider<NewRandomInputFragmentModule.NewRandomInputFragmentSubcomponent.NewRandomInputFragmentSubcomponentBuilder>() {
                @Override
                public NewRandomInputFragmentModule.NewRandomInputFragmentSubcomponent.NewRandomInputFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.NewRandomInputSubcomponentBuilder();
                }
            };
            // DuanWenFragmentModule is not imported, so its builder type is fully qualified.
            // Otherwise the block matches its neighbours.
            this.duanWenBuilderProvider = new Provider<com.zentanix.android.di.module.DuanWenFragmentModule.DuanWenFragmentSubcomponent.DuanWenFragmentSubcomponentBuilder>() {
                @Override
                public com.zentanix.android.di.module.DuanWenFragmentModule.DuanWenFragmentSubcomponent.DuanWenFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.DuanWenSubcomponentBuilder();
                }
            };
            // The first of three add-class-student providers (plain, by QR code and by search),
            // each with its own builder type.
            this.addClassStudentBuilderProvider = new Provider<com.zentanix.android.di.module.AddClassStudentFragmentModule.AddClassStudentFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.AddClassStudentFragmentModule.AddClassStudentFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.AddClassStudentSubcomponentBuilder();
                }
            };
            // The QR-code variant. Requesting it never yields the plain or search builder, because
            // each field is bound to one nested class.
            this.addClassStudentByQrCodeBuilderProvider = new Provider<com.zentanix.android.di.module.AddClassStudentByQrCodeFragmentModule.AddClassStudentByQrCodeFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.AddClassStudentByQrCodeFragmentModule.AddClassStudentByQrCodeFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.AddClassStudentByQrCodeSubcomponentBuilder();
                }
            };
            // The search variant completes the add-class-student trio.
            this.addClassStudentBySearchBuilderProvider = new Provider<com.zentanix.android.di.module.AddClassStudentBySearchFragmentModule.AddClassStudentBySearchFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.AddClassStudentBySearchFragmentModule.AddClassStudentBySearchFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.AddClassStudentBySearchSubcomponentBuilder();
                }
            };
            // The add-class-message provider. Its module is imported, so the builder type appears
            // by its short module name.
            this.addClassMessageBuilderProvider = new Provider<AddClassMessageFragmentModule.AddClassMessageFragmentSubcomponent.Builder>() {
                @Override
                public AddClassMessageFragmentModule.AddClassMessageFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.AddClassMessageSubcomponentBuilder();
                }
            };
            // The first of three young-game providers (game word list, game web view and word
            // thumbnail), each independent of the others and of youngDetailBuilderProvider.
            this.youngGameWordListBuilderProvider = new Provider<YoungGameWordListFragmentModule.YoungGameWordListFragmentSubcomponent.Builder>() {
                @Override
                public YoungGameWordListFragmentModule.YoungGameWordListFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.YoungGameWordListSubcomponentBuilder();
                }
            };
            // The web-view game provider, built and assigned exactly like the others, with no
            // argument passed to the builder.
            this.youngGameWebViewBuilderProvider = new Provider<YoungGameWebViewFragmentModule.YoungGameWebViewFragmentSubcomponent.Builder>() {
                @Override
                public YoungGameWebViewFragmentModule.YoungGameWebViewFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.YoungGameWebViewSubcomponentBuilder();
                }
            };
            // The word-thumbnail provider closes the young group.
            this.youngWordThumbnailBuilderProvider = new Provider<YoungWordThumbnailFragmentModule.YoungWordThumbnailFragmentSubcomponent.Builder>() {
                @Override
                public YoungWordThumbnailFragmentModule.YoungWordThumbnailFragmentSubcomponent.Builder get() {
                    return new AppComponentImpl.FragmentSubcomponents.YoungWordThumbnailSubcomponentBuilder();
                }
            };
            // The request-message provider returns the long-named
            // RequestMessageFragmentSubcomponentBuilder interface.
            this.requestMessageBuilderProvider = new Provider<RequestMessageFragmentModule.RequestMessageFragmentSubcomponent.RequestMessageFragmentSubcomponentBuilder>() {
                @Override
                public RequestMessageFragmentModule.RequestMessageFragmentSubcomponent.RequestMessageFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.RequestMessageSubcomponentBuilder();
                }
            };
            // The last of the 100 assignments. After this block runs, every provider field except
            // wordSearchBuilderProvider and entranceQuestionsResultBuilderProvider is set, and
            // get() on any of them returns a new builder.
            this.qrCodeScannerBuilderProvider = new Provider<QRCodeScannerFragmentModule.QRCodeScannerFragmentSubcomponent.QRCodeScannerFragmentSubcomponentBuilder>() {
                @Override
                public QRCodeScannerFragmentModule.QRCodeScannerFragmentSubcomponent.QRCodeScannerFragmentSubcomponentBuilder get() {
                    return new AppComponentImpl.FragmentSubcomponents.QRCodeScannerSubcomponentBuilder();
                }
            };
        }

    }
}
