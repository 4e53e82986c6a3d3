/*
 * Injects dependencies into fragments. AppComponentImpl holds the application-level Providers:
 * view-model factory, preferences, API helper, database, DB helper and executors. Its inner
 * ActivitySubcomponentImpl nests one Builder and one SubcomponentImpl for each fragment type. A
 * caller seeds a Builder with the fragment, calls build(), then passes a fragment to inject on the
 * result; build() refuses to run until a non-null seed has been set. Each inject method first sets
 * the two base members that every fragment here receives, the ViewModelFactory and the
 * PreferencesHelper, and then the type-specific members through static injector helpers. The
 * nested subcomponents hold no state, so every value is read from the enclosing AppComponentImpl's
 * providers or dependency getters at the moment inject runs.
 */
package com.zentanix.android.di.component;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.di.module.ActivityBindingModule;
import com.zentanix.android.di.module.BookListFragmentModule;
import com.zentanix.android.di.module.ChooseUserTypeFragmentModule;
import com.zentanix.android.di.module.CitySchoolFragmentModule;
import com.zentanix.android.di.module.ClozeQuestionFragmentModule;
import com.zentanix.android.di.module.CloudPicFragmentModule;
import com.zentanix.android.di.module.CollegeBookFragmentModule;
import com.zentanix.android.di.module.CollegeMediaDetailFragmentModule;
import com.zentanix.android.di.module.CollegeMediaFragmentModule;
import com.zentanix.android.di.module.CollegeVideoFragmentModule;
import com.zentanix.android.di.module.CreateExamFragmentModule;
import com.zentanix.android.di.module.CreateHomeWorkFileFragmentModule;
import com.zentanix.android.di.module.DailyQuestionFragmentModule;
import com.zentanix.android.di.module.DistrictFragmentModule;
import com.zentanix.android.di.module.EconomistFragmentModule;
import com.zentanix.android.di.module.EntranceAdvancedWordFragmentModule;
import com.zentanix.android.di.module.EntranceExaminationFragmentModule;
import com.zentanix.android.di.module.EntranceExaminationInfoFragmentModule;
import com.zentanix.android.di.module.EntranceQuestionsFragmentModule;
import com.zentanix.android.di.module.EntranceWordListFragmentModule;
import com.zentanix.android.di.module.ExaminationAnalysisModule;
import com.zentanix.android.di.module.FeedBackModule;
import com.zentanix.android.di.module.FillBlanksChoiceModule;
import com.zentanix.android.di.module.HandCorrectModule;
import com.zentanix.android.di.module.HistoryUnitHomeWorkModule;
import com.zentanix.android.di.module.HomeWorkDocResultModule;
import com.zentanix.android.di.module.MainActivityModule;
import com.zentanix.android.di.module.MineFragmentModule;
import com.zentanix.android.di.module.NewYoungFragmentModule;
import com.zentanix.android.di.module.NoSupportQuestionFragmentModule;
import com.zentanix.android.di.module.OverviewFragmentModule;
import com.zentanix.android.di.module.PaperWorkCorrectFragmentModule;
import com.zentanix.android.di.module.PracticeListFragmentModule;
import com.zentanix.android.di.module.SMKEnglishTestFragmentModule;
import com.zentanix.android.di.module.SMKSynchronousLearningBannerFragmentModule;
import com.zentanix.android.di.module.SMKSynchronousLearningFragmentModule;
import com.zentanix.android.di.module.SetUserPassWordFragmentModule;
import com.zentanix.android.di.module.SmartChooseCourseFragmentModule;
import com.zentanix.android.di.module.SmartEnglishTestTargetSettingFragmentModule;
import com.zentanix.android.di.module.SmartLearningFragmentModule;
import com.zentanix.android.di.module.StudentLearnReportFragmentModule;
import com.zentanix.android.di.module.TeacherAuthFragmentModule;
import com.zentanix.android.di.module.TeacherExamFragmentModule;
import com.zentanix.android.di.module.TestPaperModelFragmentModule;
import com.zentanix.android.di.module.TypeTextInfoFragmentModule;
import com.zentanix.android.di.module.UnitQuestionLearnFragmentModule;
import com.zentanix.android.di.module.UnitSceneLearnFragmentModule;
import com.zentanix.android.di.module.UnitTextLearnFragmentModule;
import com.zentanix.android.di.module.UserProfileFragmentModule;
import com.zentanix.android.di.module.VerifyCodeFragmentModule;
import com.zentanix.android.di.module.ViewModelFactory;
import com.zentanix.android.di.module.WordCacheSearchFragmentModule;
import com.zentanix.android.di.module.WordLearnStatisticsFragmentModule;
import com.zentanix.android.di.module.WordLearnWordListFragmentModule;
import com.zentanix.android.di.module.WordNoteFragmentModule;
import com.zentanix.android.di.module.YoungClassManagementFragmentModule;
import com.zentanix.android.di.module.YoungHomeworkManagementFragmentModule;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.entrance.EntranceAdvancedWordFragment;
import com.zentanix.android.ui.entrance.EntranceAdvancedWordFragmentInjector;
import com.zentanix.android.ui.entrance.EntranceExaminationFragment;
import com.zentanix.android.ui.entrance.EntranceExaminationInfoFragmentInjector;
import com.zentanix.android.ui.entrance.EntranceQuestionsFragment;
import com.zentanix.android.ui.entrance.EntranceQuestionsFragmentInjector;
import com.zentanix.android.ui.entrance.EntranceWordListFragment;
import com.zentanix.android.ui.entrance.EntranceWordListFragmentMembersInjector;
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisModelFactory;
import com.zentanix.android.ui.homework.HomeWorkDocResultFragment;
import com.zentanix.android.ui.question.BaseQuestionFragmentInjector;
import com.zentanix.android.ui.question.ClozeQuestionFragment;
import com.zentanix.android.ui.teacher.CreateExamFragment;
import com.zentanix.android.ui.teacher.CreateExamFragmentMembersInjector;
import com.zentanix.android.ui.teacher.CreateHomeWorkFileFragment;
import com.zentanix.android.ui.teacher.CreateHomeWorkFileFragmentMembersInjector;
import com.zentanix.android.ui.teacher.TeacherExamFragment;
import com.zentanix.android.ui.teacher.TeacherExamFragmentMembersInjector;
import com.zentanix.android.ui.user.CityFragment;
import com.zentanix.android.ui.user.CityFragmentMembersInjector;
import com.zentanix.android.ui.user.DistrictFragment;
import com.zentanix.android.ui.user.DistrictFragmentMembersInjector;
import com.zentanix.android.ui.user.FeedBackFragment;
import com.zentanix.android.ui.user.FeedBackFragmentMembersInjector;
import com.zentanix.android.ui.user.TeacherAuthFragment;
import com.zentanix.android.ui.user.TeacherAuthFragmentMembersInjector;
import com.zentanix.android.ui.user.mine.UserProfileFragment;
import com.zentanix.android.ui.user.mine.UserProfileFragment_MembersInjector;
import com.zentanix.android.vo.viewmodel.BNCTestViewModel_Factory;
import com.zentanix.android.vo.viewmodel.unit_homework.UnitHomeWorkFeatureViewModelFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements AppComponent and owns the Provider fields that the nested subcomponents read through
 * AppComponentImpl.this. The nested classes are non-static inner classes, so they reach these
 * fields and the get*Dependency methods without having them passed in.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Held as a concrete factory instance rather than wrapped in a Provider like the fields further
   * down; the same holds for the two factory fields that follow.
   */
  private BNCTestViewModel_Factory bncTestViewModelFactory;

  private ExaminationAnalysisModelFactory examinationAnalysisModelFactory;

  private UnitHomeWorkFeatureViewModelFactory unitHomeWorkFeatureViewModelFactory;

  /**
   * Every inject method below reads this provider once per call. Whether two fragments end up
   * sharing one ViewModelFactory therefore depends on what this provider's get() returns, not on
   * the subcomponents.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Every inject method below reads this provider, right after the view-model factory, so each
   * fragment has both base members set before any feature-specific member.
   */
  private Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Read by the TeacherExam, EntranceAdvancedWord, EntranceWordList, ClozeQuestion, FeedBack,
   * TeacherAuth, District and City paths. A change to how this provider is bound reaches all eight
   * of those fragments.
   */
  private Provider<ApiHelper> apiHelperProvider;

  /**
   * Only the EntranceAdvancedWord and EntranceWordList paths read this provider. They receive the
   * database object itself, not the DbHelper below.
   */
  private Provider<AppDatabase> appDatabaseProvider;

  /**
   * Only the DistrictFragment path reads this provider among the subcomponents shown here.
   */
  private Provider<DbHelper> dbHelperProvider;

  /**
   * Read by the TeacherExam, EntranceWordList and ClozeQuestion paths. Each of them sets the
   * executors directly on the fragment instead of inside a bundled dependency object.
   */
  private Provider<AppExecutors> appExecutorsProvider;

  /**
   * Activity-level subcomponent. Its nested fragment builders and subcomponents are also inner
   * classes, so a fragment subcomponent reaches the app-level providers through
   * AppComponentImpl.this, two enclosing levels out, instead of through fields of its own.
   */
  private final class ActivitySubcomponentImpl implements ActivityBindingModule.ActivitySubcomponent {
    /**
     * Each field of this form holds a Provider whose get() yields a Builder for the subcomponent
     * named in its type. The type comes from the matching imported module's nested
     * Subcomponent.Builder.
     */
    private Provider<PracticeListFragmentModule.PracticeListFragmentSubcomponent.Builder>
        practiceListFragmentSubcomponentBuilderProvider;

    private Provider<SetUserPassWordFragmentModule.SetUserPassWordFragmentSubcomponent.Builder>
        setUserPassWordFragmentSubcomponentBuilderProvider;

    private Provider<FillBlanksChoiceModule.FillBlanksChoiceSubcomponent.Builder>
        fillBlanksChoiceSubcomponentBuilderProvider;

    private Provider<NoSupportQuestionFragmentModule.NoSupportQuestionFragmentSubcomponent.Builder>
        noSupportQuestionFragmentSubcomponentBuilderProvider;

    private Provider<CitySchoolFragmentModule.CitySchoolFragmentSubcomponent.Builder>
        citySchoolFragmentSubcomponentBuilderProvider;

    private Provider<WordNoteFragmentModule.WordNoteFragmentSubcomponent.Builder>
        wordNoteFragmentSubcomponentBuilderProvider;

    private Provider<DailyQuestionFragmentModule.DailyQuestionFragmentSubcomponent.Builder>
        dailyQuestionFragmentSubcomponentBuilderProvider;

    private Provider<DistrictFragmentModule.DistrictFragmentSubcomponent.Builder>
        districtFragmentSubcomponentBuilderProvider;

    private Provider<WordLearnWordListFragmentModule.WordLearnWordListFragmentSubcomponent.Builder>
        wordLearnWordListFragmentSubcomponentBuilderProvider;

    private Provider<WordLearnStatisticsFragmentModule.WordLearnStatisticsFragmentSubcomponent.Builder>
        wordLearnStatisticsFragmentSubcomponentBuilderProvider;

    private Provider<ExaminationAnalysisModule.ExaminationAnalysisSubcomponent.Builder>
        examinationAnalysisSubcomponentBuilderProvider;

    private Provider<CollegeMediaFragmentModule.CollegeMediaFragmentSubcomponent.Builder>
        collegeMediaFragmentSubcomponentBuilderProvider;

    private Provider<CollegeMediaDetailFragmentModule.CollegeMediaDetailFragmentSubcomponent.Builder>
        collegeMediaDetailFragmentSubcomponentBuilderProvider;

    private Provider<EconomistFragmentModule.EconomistFragmentSubcomponent.Builder>
        economistFragmentSubcomponentBuilderProvider;

    private Provider<WordCacheSearchFragmentModule.WordCacheSearchFragmentSubcomponent.Builder>
        wordCacheSearchFragmentSubcomponentBuilderProvider;

    private Provider<OverviewFragmentModule.OverviewFragmentSubcomponent.Builder>
        overviewFragmentSubcomponentBuilderProvider;

    private Provider<StudentLearnReportFragmentModule.StudentLearnReportFragmentSubcomponent.Builder>
        studentLearnReportFragmentSubcomponentBuilderProvider;

    private Provider<TestPaperModelFragmentModule.TestPaperModelFragmentSubcomponent.Builder>
        testPaperModelFragmentSubcomponentBuilderProvider;

    private Provider<TypeTextInfoFragmentModule.TypeTextInfoFragmentSubcomponent.Builder>
        typeTextInfoFragmentSubcomponentBuilderProvider;

    private Provider<UnitTextLearnFragmentModule.UnitTextLearnFragmentSubcomponent.Builder>
        unitTextLearnFragmentSubcomponentBuilderProvider;

    private Provider<UnitSceneLearnFragmentModule.UnitSceneLearnFragmentSubcomponent.Builder>
        unitSceneLearnFragmentSubcomponentBuilderProvider;

    private Provider<UnitQuestionLearnFragmentModule.UnitQuestionLearnFragmentSubcomponent.Builder>
        unitQuestionLearnFragmentSubcomponentBuilderProvider;

    private Provider<HistoryUnitHomeWorkModule.HistoryUnitHomeWorkSubcomponent.Builder>
        historyUnitHomeWorkSubcomponentBuilderProvider;

    private Provider<NewYoungFragmentModule.NewYoungFragmentSubcomponent.Builder>
        newYoungFragmentSubcomponentBuilderProvider;

    private Provider<CloudPicFragmentModule.CloudPicFragmentSubcomponent.Builder>
        cloudPicFragmentSubcomponentBuilderProvider;

    private Provider<PaperWorkCorrectFragmentModule.PaperWorkCorrectFragmentSubcomponent.Builder>
        paperWorkCorrectFragmentSubcomponentBuilderProvider;

    private Provider<HandCorrectModule.HandCorrectSubcomponent.Builder>
        handCorrectSubcomponentBuilderProvider;

    private Provider<SmartEnglishTestTargetSettingFragmentModule.SmartEnglishTestTargetSettingFragmentSubcomponent.Builder>
        smartEnglishTestTargetSettingFragmentSubcomponentBuilderProvider;

    private Provider<SmartLearningFragmentModule.SmartLearningFragmentSubcomponent.Builder>
        smartLearningFragmentSubcomponentBuilderProvider;

    private Provider<SMKEnglishTestFragmentModule.SMKEnglishTestFragmentSubcomponent.Builder>
        smkEnglishTestFragmentSubcomponentBuilderProvider;

    private Provider<SMKSynchronousLearningFragmentModule.SMKSynchronousLearningFragmentSubcomponent.Builder>
        smkSynchronousLearningFragmentSubcomponentBuilderProvider;

    private Provider<SMKSynchronousLearningBannerFragmentModule.SMKSynchronousLearningBannerFragmentSubcomponent.Builder>
        smkSynchronousLearningBannerFragmentSubcomponentBuilderProvider;

    private Provider<SmartChooseCourseFragmentModule.SmartChooseCourseFragmentSubcomponent.Builder>
        smartChooseCourseFragmentSubcomponentBuilderProvider;

    private Provider<YoungHomeworkManagementFragmentModule.YoungHomeworkManagementFragmentSubcomponent.Builder>
        youngHomeworkManagementFragmentSubcomponentBuilderProvider;

    private Provider<YoungClassManagementFragmentModule.YoungClassManagementFragmentSubcomponent.Builder>
        youngClassManagementFragmentSubcomponentBuilderProvider;

    private Provider<CollegeBookFragmentModule.CollegeBookFragmentSubcomponent.Builder>
        collegeBookFragmentSubcomponentBuilderProvider;

    private Provider<CollegeVideoFragmentModule.CollegeVideoFragmentSubcomponent.Builder>
        collegeVideoFragmentSubcomponentBuilderProvider;

    private Provider<BookListFragmentModule.BookListFragmentSubcomponent.Builder>
        bookListFragmentSubcomponentBuilderProvider;

    private Provider<VerifyCodeFragmentModule.VerifyCodeFragmentSubcomponent.Builder>
        verifyCodeFragmentSubcomponentBuilderProvider;

    private Provider<ChooseUserTypeFragmentModule.ChooseUserTypeFragmentSubcomponent.Builder>
        chooseUserTypeFragmentSubcomponentBuilderProvider;

    private Provider<MineFragmentModule.MineFragmentSubcomponent.Builder>
        mineFragmentSubcomponentBuilderProvider;

    private Provider<MainActivityModule.MainActivitySubcomponent.Builder>
        mainActivitySubcomponentBuilderProvider;

    /**
     * Subcomponent for CreateExamFragment. On top of the base members it adds one bundled feature
     * dependency, taken from the enclosing component's getCreateExamDependency().
     */
    private final class CreateExamFragmentSubcomponentImpl
        implements CreateExamFragmentModule.CreateExamFragmentSubcomponent {
      /**
       * The builder argument is accepted but nothing from it is stored. The seed fragment is
       * therefore not retained, and the subcomponent has no fields: two instances built from the
       * same builder behave identically.
       */
      private CreateExamFragmentSubcomponentImpl(CreateExamFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(CreateExamFragment fragment) {
        // Delegates to the private method and drops its return value. The fragment passed in is
        // modified in place, so the caller already holds the result.
        injectCreateExamFragment(fragment);
      }

      /**
       * Sets members in a fixed order, BaseFragment members first and then the CreateExam one. The
       * dependency is requested from AppComponentImpl on every call, so injecting two fragments
       * calls getCreateExamDependency() twice.
       */
      private CreateExamFragment injectCreateExamFragment(CreateExamFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        CreateExamFragmentMembersInjector.injectCreateExamDependency(fragment, AppComponentImpl.this.getCreateExamDependency());
        return fragment;
      }
    }

    /**
     * The fragment must be supplied through seedInstance before build(). On a fresh builder
     * seedInstance is still null, so calling build() straight away throws the
     * IllegalStateException below.
     */
    private final class CreateExamFragmentSubcomponentBuilder
        extends CreateExamFragmentModule.CreateExamFragmentSubcomponent.Builder {
      private CreateExamFragment seedInstance;

      @Override
      public CreateExamFragmentModule.CreateExamFragmentSubcomponent build() {
        if (seedInstance == null) {
          // The message names the missing type through getCanonicalName, e.g.
          // "com.zentanix.android.ui.teacher.CreateExamFragment must be set".
          throw new IllegalStateException(CreateExamFragment.class.getCanonicalName() + " must be set");
        }
        // Each successful build() creates a new subcomponent. Calling build() twice on one builder
        // gives two distinct objects that share the same enclosing component and providers.
        return new CreateExamFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(CreateExamFragment fragment) {
        // checkNotNull throws NullPointerException for null before the assignment happens. So
        // seedInstance(a) followed by seedInstance(null) leaves a in place, while a second
        // non-null call simply replaces the first seed.
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for TeacherExamFragment. Beyond the base members it receives the executors and
     * the API helper straight from the app providers rather than through a bundled dependency
     * object.
     */
    private final class TeacherExamFragmentSubcomponentImpl
        implements TeacherExamFragmentModule.TeacherExamFragmentSubcomponent {
      private TeacherExamFragmentSubcomponentImpl(TeacherExamFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(TeacherExamFragment fragment) {
        injectTeacherExamFragment(fragment);
      }

      /**
       * Queries four providers, one after another. If any get() throws, the members already set
       * stay set and the later ones are left untouched, so the fragment can end up partly
       * injected.
       */
      private TeacherExamFragment injectTeacherExamFragment(TeacherExamFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        TeacherExamFragmentMembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutorsProvider.get());
        TeacherExamFragmentMembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelperProvider.get());
        return fragment;
      }
    }

    private final class TeacherExamFragmentSubcomponentBuilder
        extends TeacherExamFragmentModule.TeacherExamFragmentSubcomponent.Builder {
      /**
       * Stays null until seedInstance succeeds, and build() checks exactly this field.
       */
      private TeacherExamFragment seedInstance;

      @Override
      public TeacherExamFragmentModule.TeacherExamFragmentSubcomponent build() {
        // The parameter type of seedInstance already fixes the seed's class, so null is the only
        // invalid state left to reject here.
        if (seedInstance == null) {
          throw new IllegalStateException(TeacherExamFragment.class.getCanonicalName() + " must be set");
        }
        return new TeacherExamFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(TeacherExamFragment fragment) {
        // A null argument fails here with NullPointerException. It does not wait for build(),
        // which reports a missing seed with IllegalStateException instead.
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for EntranceAdvancedWordFragment. Beyond the base members, it gets database and
     * API access through EntranceAdvancedWordFragmentInjector.
     */
    private final class EntranceAdvancedWordFragmentSubcomponentImpl
        implements EntranceAdvancedWordFragmentModule.EntranceAdvancedWordFragmentSubcomponent {
      private EntranceAdvancedWordFragmentSubcomponentImpl(EntranceAdvancedWordFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(EntranceAdvancedWordFragment fragment) {
        injectEntranceAdvancedWordFragment(fragment);
      }

      /**
       * The database comes from appDatabaseProvider, and the DbHelper wrapper is not used. Among
       * the fragments here, only this one and EntranceWordListFragment take the database directly.
       */
      private EntranceAdvancedWordFragment injectEntranceAdvancedWordFragment(EntranceAdvancedWordFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        EntranceAdvancedWordFragmentInjector.injectAppDatabase(fragment, AppComponentImpl.this.appDatabaseProvider.get());
        EntranceAdvancedWordFragmentInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelperProvider.get());
        return fragment;
      }
    }

    private final class EntranceAdvancedWordFragmentSubcomponentBuilder
        extends EntranceAdvancedWordFragmentModule.EntranceAdvancedWordFragmentSubcomponent.Builder {
      private EntranceAdvancedWordFragment seedInstance;

      @Override
      public EntranceAdvancedWordFragmentModule.EntranceAdvancedWordFragmentSubcomponent build() {
        // The message is plain concatenation: the canonical class name followed by " must be set".
        // Splitting the expression over two lines does not change the text.
        if (seedInstance == null) {
          throw new IllegalStateException(EntranceAdvancedWordFragment.class.getCanonicalName()
              + " must be set");
        }
        // Reached only when a seed exists, yet the seed is not handed on: the new subcomponent
        // keeps nothing from this builder.
        return new EntranceAdvancedWordFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(EntranceAdvancedWordFragment fragment) {
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for HomeWorkDocResultFragment. Its type names follow HomeWorkDocResultModule,
     * which drops the word Fragment, while the injected type is still the fragment class.
     */
    private final class HomeWorkDocResultSubcomponentImpl
        implements HomeWorkDocResultModule.HomeWorkDocResultSubcomponent {
      private HomeWorkDocResultSubcomponentImpl(HomeWorkDocResultSubcomponentBuilder builder) {}

      @Override
      public void inject(HomeWorkDocResultFragment fragment) {
        injectHomeWorkDocResultFragment(fragment);
      }

      /**
       * Sets only the two BaseFragment members. This is the same minimal set that
       * EntranceExaminationFragment receives further down.
       */
      private HomeWorkDocResultFragment injectHomeWorkDocResultFragment(HomeWorkDocResultFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        return fragment;
      }
    }

    private final class HomeWorkDocResultSubcomponentBuilder
        extends HomeWorkDocResultModule.HomeWorkDocResultSubcomponent.Builder {
      private HomeWorkDocResultFragment seedInstance;

      @Override
      public HomeWorkDocResultModule.HomeWorkDocResultSubcomponent build() {
        // Same null guard as every other builder here. A builder that was never seeded fails at
        // build(), not later at inject().
        if (seedInstance == null) {
          throw new IllegalStateException(HomeWorkDocResultFragment.class.getCanonicalName() + " must be set");
        }
        return new HomeWorkDocResultSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(HomeWorkDocResultFragment fragment) {
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for CreateHomeWorkFileFragment. It follows the CreateExam pattern of a single
     * bundled feature dependency.
     */
    private final class CreateHomeWorkFileFragmentSubcomponentImpl
        implements CreateHomeWorkFileFragmentModule.CreateHomeWorkFileFragmentSubcomponent {
      private CreateHomeWorkFileFragmentSubcomponentImpl(CreateHomeWorkFileFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(CreateHomeWorkFileFragment fragment) {
        injectCreateHomeWorkFileFragment(fragment);
      }

      /**
       * The base members come first, then one dependency from getCreateHomeWorkFileDependency() on
       * the enclosing component. That getter runs on each inject call.
       */
      private CreateHomeWorkFileFragment injectCreateHomeWorkFileFragment(CreateHomeWorkFileFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        CreateHomeWorkFileFragmentMembersInjector.injectCreateHomeWorkFileDependency(fragment, AppComponentImpl.this.getCreateHomeWorkFileDependency());
        return fragment;
      }
    }

    private final class CreateHomeWorkFileFragmentSubcomponentBuilder
        extends CreateHomeWorkFileFragmentModule.CreateHomeWorkFileFragmentSubcomponent.Builder {
      private CreateHomeWorkFileFragment seedInstance;

      @Override
      public CreateHomeWorkFileFragmentModule.CreateHomeWorkFileFragmentSubcomponent build() {
        if (seedInstance == null) {
          // For an unseeded builder the text names CreateHomeWorkFileFragment through
          // getCanonicalName, in the same form as the example given in the CreateExam builder.
          throw new IllegalStateException(CreateHomeWorkFileFragment.class.getCanonicalName() + " must be set");
        }
        return new CreateHomeWorkFileFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(CreateHomeWorkFileFragment fragment) {
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for EntranceWordListFragment. It takes the widest set of direct app providers
     * among the entrance fragments.
     */
    private final class EntranceWordListFragmentSubcomponentImpl
        implements EntranceWordListFragmentModule.EntranceWordListFragmentSubcomponent {
      private EntranceWordListFragmentSubcomponentImpl(EntranceWordListFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(EntranceWordListFragment fragment) {
        injectEntranceWordListFragment(fragment);
      }

      /**
       * After the base members it sets the database, the API helper and the executors in that
       * order, five members in all, each fetched from its provider during this call.
       */
      private EntranceWordListFragment injectEntranceWordListFragment(EntranceWordListFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        EntranceWordListFragmentMembersInjector.injectAppDatabase(fragment, AppComponentImpl.this.appDatabaseProvider.get());
        EntranceWordListFragmentMembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelperProvider.get());
        EntranceWordListFragmentMembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutorsProvider.get());
        return fragment;
      }
    }

    private final class EntranceWordListFragmentSubcomponentBuilder
        extends EntranceWordListFragmentModule.EntranceWordListFragmentSubcomponent.Builder {
      private EntranceWordListFragment seedInstance;

      @Override
      public EntranceWordListFragmentModule.EntranceWordListFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(EntranceWordListFragment.class.getCanonicalName() + " must be set");
        }
        return new EntranceWordListFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(EntranceWordListFragment fragment) {
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for ClozeQuestionFragment. Its feature setters live on
     * BaseQuestionFragmentInjector, and those setters accept the cloze fragment.
     */
    private final class ClozeQuestionFragmentSubcomponentImpl
        implements ClozeQuestionFragmentModule.ClozeQuestionFragmentSubcomponent {
      private ClozeQuestionFragmentSubcomponentImpl(ClozeQuestionFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(ClozeQuestionFragment fragment) {
        injectClozeQuestionFragment(fragment);
      }

      /**
       * Sets six members, the most of any inject method here. They are the two base members, a
       * general question dependency, a cloze-specific dependency, and then the API helper and
       * executors.
       */
      private ClozeQuestionFragment injectClozeQuestionFragment(ClozeQuestionFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        // The general question dependency goes in before the cloze-specific one. Both come from
        // getter methods on AppComponentImpl, called fresh on each inject.
        BaseQuestionFragmentInjector.injectQuestionDependency(fragment, AppComponentImpl.this.getQuestionDependency());
        BaseQuestionFragmentInjector.injectClozeQuestionDependency(fragment, AppComponentImpl.this.getClozeQuestionDependency());
        BaseQuestionFragmentInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelperProvider.get());
        BaseQuestionFragmentInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutorsProvider.get());
        return fragment;
      }
    }

    private final class ClozeQuestionFragmentSubcomponentBuilder
        extends ClozeQuestionFragmentModule.ClozeQuestionFragmentSubcomponent.Builder {
      private ClozeQuestionFragment seedInstance;

      @Override
      public ClozeQuestionFragmentModule.ClozeQuestionFragmentSubcomponent build() {
        if (seedInstance == null) {
          // The message names ClozeQuestionFragment, the concrete class this builder seeds, not
          // the base question type whose injector the subcomponent uses.
          throw new IllegalStateException(ClozeQuestionFragment.class.getCanonicalName() + " must be set");
        }
        return new ClozeQuestionFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ClozeQuestionFragment fragment) {
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for EntranceQuestionsFragment. It combines an entrance-specific dependency with
     * the general question dependency that the cloze path also uses.
     */
    private final class EntranceQuestionsFragmentSubcomponentImpl
        implements EntranceQuestionsFragmentModule.EntranceQuestionsFragmentSubcomponent {
      private EntranceQuestionsFragmentSubcomponentImpl(EntranceQuestionsFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(EntranceQuestionsFragment fragment) {
        injectEntranceQuestionsFragment(fragment);
      }

      /**
       * Calls getQuestionDependency() just as the cloze path does. Whether the two fragments
       * receive the same object is decided by that getter, not by either subcomponent.
       */
      private EntranceQuestionsFragment injectEntranceQuestionsFragment(EntranceQuestionsFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        // The entrance-specific dependency is set before the general question dependency, and both
        // go through EntranceQuestionsFragmentInjector.
        EntranceQuestionsFragmentInjector.injectEntranceQuestionsDependency(fragment, AppComponentImpl.this.getEntranceQuestionsDependency());
        EntranceQuestionsFragmentInjector.injectQuestionDependency(fragment, AppComponentImpl.this.getQuestionDependency());
        return fragment;
      }
    }

    private final class EntranceQuestionsFragmentSubcomponentBuilder
        extends EntranceQuestionsFragmentModule.EntranceQuestionsFragmentSubcomponent.Builder {
      private EntranceQuestionsFragment seedInstance;

      @Override
      public EntranceQuestionsFragmentModule.EntranceQuestionsFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(EntranceQuestionsFragment.class.getCanonicalName() + " must be set");
        }
        return new EntranceQuestionsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(EntranceQuestionsFragment fragment) {
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for the nested EntranceExaminationFragment.EntranceExaminationInfoFragment. It
     * has its own module and builder, separate from those of the outer fragment class below.
     */
    private final class EntranceExaminationInfoFragmentSubcomponentImpl
        implements EntranceExaminationInfoFragmentModule.EntranceExaminationInfoFragmentSubcomponent {
      private EntranceExaminationInfoFragmentSubcomponentImpl(EntranceExaminationInfoFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(EntranceExaminationFragment.EntranceExaminationInfoFragment fragment) {
        injectEntranceExaminationInfoFragment(fragment);
      }

      /**
       * Adds one dependency, from getEntranceExaminationInfoDependency(), set through
       * EntranceExaminationInfoFragmentInjector after the base members.
       */
      private EntranceExaminationFragment.EntranceExaminationInfoFragment injectEntranceExaminationInfoFragment(EntranceExaminationFragment.EntranceExaminationInfoFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        EntranceExaminationInfoFragmentInjector.injectEntranceExaminationInfoDependency(fragment, AppComponentImpl.this.getEntranceExaminationInfoDependency());
        return fragment;
      }
    }

    private final class EntranceExaminationInfoFragmentSubcomponentBuilder
        extends EntranceExaminationInfoFragmentModule.EntranceExaminationInfoFragmentSubcomponent.Builder {
      /**
       * Typed as the nested fragment class. A plain EntranceExaminationFragment cannot be stored
       * here; it has its own builder below.
       */
      private EntranceExaminationFragment.EntranceExaminationInfoFragment seedInstance;

      @Override
      public EntranceExaminationInfoFragmentModule.EntranceExaminationInfoFragmentSubcomponent build() {
        if (seedInstance == null) {
          // For this nested type getCanonicalName joins outer and inner class names with a dot, so
          // the message reads
          // "com.zentanix.android.ui.entrance.EntranceExaminationFragment.EntranceExaminationInfoFragment
          // must be set", not the binary name with a dollar sign.
          throw new IllegalStateException(EntranceExaminationFragment.EntranceExaminationInfoFragment.class
              .getCanonicalName() + " must be set");
        }
        return new EntranceExaminationInfoFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(EntranceExaminationFragment.EntranceExaminationInfoFragment fragment) {
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for the outer EntranceExaminationFragment. It is independent of the info
     * subcomponent above even though the info fragment is declared inside this class.
     */
    private final class EntranceExaminationFragmentSubcomponentImpl
        implements EntranceExaminationFragmentModule.EntranceExaminationFragmentSubcomponent {
      private EntranceExaminationFragmentSubcomponentImpl(EntranceExaminationFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(EntranceExaminationFragment fragment) {
        injectEntranceExaminationFragment(fragment);
      }

      /**
       * Sets only the base members. The nested info fragment gets its extra dependency through its
       * own subcomponent, not through this one.
       */
      private EntranceExaminationFragment injectEntranceExaminationFragment(EntranceExaminationFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        return fragment;
      }
    }

    private final class EntranceExaminationFragmentSubcomponentBuilder
        extends EntranceExaminationFragmentModule.EntranceExaminationFragmentSubcomponent.Builder {
      private EntranceExaminationFragment seedInstance;

      @Override
      public EntranceExaminationFragmentModule.EntranceExaminationFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(EntranceExaminationFragment.class.getCanonicalName()
              + " must be set");
        }
        return new EntranceExaminationFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(EntranceExaminationFragment fragment) {
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * The module and builder type names omit the word Fragment, but the type being injected is
     * FeedBackFragment.
     */
    private final class FeedBackSubcomponentImpl implements FeedBackModule.FeedBackSubcomponent {
      private FeedBackSubcomponentImpl(FeedBackSubcomponentBuilder builder) {}

      @Override
      public void inject(FeedBackFragment fragment) {
        injectFeedBackFragment(fragment);
      }

      /**
       * Adds only the API helper after the base members, through FeedBackFragmentMembersInjector.
       */
      private FeedBackFragment injectFeedBackFragment(FeedBackFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        FeedBackFragmentMembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelperProvider.get());
        return fragment;
      }
    }

    /**
     * Same contract as the other builders: seed first with a non-null fragment, then build.
     */
    private final class FeedBackSubcomponentBuilder extends FeedBackModule.FeedBackSubcomponent.Builder {
      private FeedBackFragment seedInstance;

      @Override
      public FeedBackModule.FeedBackSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(FeedBackFragment.class.getCanonicalName() + " must be set");
        }
        return new FeedBackSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(FeedBackFragment fragment) {
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for UserProfileFragment, which lives in the user.mine package rather than the
     * user package like the other user fragments.
     */
    private final class UserProfileFragmentSubcomponentImpl
        implements UserProfileFragmentModule.UserProfileFragmentSubcomponent {
      private UserProfileFragmentSubcomponentImpl(UserProfileFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(UserProfileFragment fragment) {
        injectUserProfileFragment(fragment);
      }

      /**
       * The feature setter is on UserProfileFragment_MembersInjector, spelled with an underscore,
       * unlike the other member injectors used here. The bundled dependency comes from
       * getUserProfileDependency().
       */
      private UserProfileFragment injectUserProfileFragment(UserProfileFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        UserProfileFragment_MembersInjector.injectUserProfileDependency(fragment, AppComponentImpl.this.getUserProfileDependency());
        return fragment;
      }
    }

    private final class UserProfileFragmentSubcomponentBuilder
        extends UserProfileFragmentModule.UserProfileFragmentSubcomponent.Builder {
      private UserProfileFragment seedInstance;

      @Override
      public UserProfileFragmentModule.UserProfileFragmentSubcomponent build() {
        if (seedInstance == null) {
          // For a builder that was never seeded, this names UserProfileFragment with its full
          // user.mine package path.
          throw new IllegalStateException(UserProfileFragment.class.getCanonicalName() + " must be set");
        }
        return new UserProfileFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(UserProfileFragment fragment) {
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for TeacherAuthFragment. It has the same shape as FeedBack: base members plus
     * the API helper only.
     */
    private final class TeacherAuthFragmentSubcomponentImpl
        implements TeacherAuthFragmentModule.TeacherAuthFragmentSubcomponent {
      private TeacherAuthFragmentSubcomponentImpl(TeacherAuthFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(TeacherAuthFragment fragment) {
        injectTeacherAuthFragment(fragment);
      }

      /**
       * Three provider reads per call: the view-model factory, the preferences and the API helper,
       * in that order.
       */
      private TeacherAuthFragment injectTeacherAuthFragment(TeacherAuthFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        TeacherAuthFragmentMembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelperProvider.get());
        return fragment;
      }
    }

    private final class TeacherAuthFragmentSubcomponentBuilder
        extends TeacherAuthFragmentModule.TeacherAuthFragmentSubcomponent.Builder {
      private TeacherAuthFragment seedInstance;

      @Override
      public TeacherAuthFragmentModule.TeacherAuthFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(TeacherAuthFragment.class.getCanonicalName() + " must be set");
        }
        return new TeacherAuthFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(TeacherAuthFragment fragment) {
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for DistrictFragment. It combines two app providers with a bundled district
     * dependency.
     */
    private final class DistrictFragmentSubcomponentImpl
        implements DistrictFragmentModule.DistrictFragmentSubcomponent {
      private DistrictFragmentSubcomponentImpl(DistrictFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(DistrictFragment fragment) {
        injectDistrictFragment(fragment);
      }

      /**
       * Five members: the base pair, the API helper, the DbHelper and the district dependency.
       * Among the fragments injected here, it is the only one that takes DbHelper.
       */
      private DistrictFragment injectDistrictFragment(DistrictFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        DistrictFragmentMembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelperProvider.get());
        DistrictFragmentMembersInjector.injectDbHelper(fragment, AppComponentImpl.this.dbHelperProvider.get());
        // The district dependency is set last, after both helpers. getDistrictDependency() on the
        // enclosing component supplies it on each call.
        DistrictFragmentMembersInjector.injectDistrictDependency(fragment, AppComponentImpl.this.getDistrictDependency());
        return fragment;
      }
    }

    private final class DistrictFragmentSubcomponentBuilder
        extends DistrictFragmentModule.DistrictFragmentSubcomponent.Builder {
      private DistrictFragment seedInstance;

      @Override
      public DistrictFragmentModule.DistrictFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(DistrictFragment.class.getCanonicalName() + " must be set");
        }
        return new DistrictFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(DistrictFragment fragment) {
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * The module type is written fully qualified because CityFragmentModule is absent from the
     * import list above, while CityFragment itself is imported.
     */
    private final class CityFragmentSubcomponentImpl
        implements com.zentanix.android.di.module.CityFragmentModule.CityFragmentSubcomponent {
      private CityFragmentSubcomponentImpl(CityFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(CityFragment fragment) {
        injectCityFragment(fragment);
      }

      /**
       * Takes only the API helper beyond the base members. DistrictFragment also takes DbHelper
       * and a district dependency.
       */
      private CityFragment injectCityFragment(CityFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        CityFragmentMembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelperProvider.get());
        return fragment;
      }
    }

    private final class CityFragmentSubcomponentBuilder
        extends com.zentanix.android.di.module.CityFragmentModule.CityFragmentSubcomponent.Builder {
      private CityFragment seedInstance;

      @Override
      public com.zentanix.android.di.module.CityFragmentModule.CityFragmentSubcomponent build() {
        if (seedInstance == null) {
          // An unseeded builder fails here with the CityFragment canonical name followed by " must
          // be set".
          throw new IllegalStateException(CityFragment.class.getCanonicalName() + " must be set");
        }
        return new CityFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(CityFragment fragment) {
        // After a successful call, build() can run any number of times, each returning a fresh
        // CityFragment subcomponent.
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }
  }
}
