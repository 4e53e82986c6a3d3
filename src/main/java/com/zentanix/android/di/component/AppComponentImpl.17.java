/*
 * Connects the app's shared services to its fragments using Dagger's subcomponent pattern.
 * AppComponentImpl holds providers for the view-model factory, preferences, API, database, DB
 * helper and executors. Its inner FragmentSubcomponents class holds providers of per-fragment
 * builders. A builder is seeded with one fragment through seedInstance, and build() checks that
 * seeding happened before returning a subcomponent. That subcomponent's inject writes the
 * base-fragment fields and then the fragment-specific ones, reading every value from the outer
 * providers at the moment of injection rather than when the subcomponent is built.
 */
package com.zentanix.android.di.component;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.di.module.ClassSyncFragmentModule;
import com.zentanix.android.di.module.EntranceKeyWordsFragmentModule;
import com.zentanix.android.di.module.ExaminationAnalysisContentFragmentModule;
import com.zentanix.android.di.module.ExaminationAnalysisModule;
import com.zentanix.android.di.module.FollowTheEvaluationModule;
import com.zentanix.android.di.module.IdiomsModule;
import com.zentanix.android.di.module.IpaModule;
import com.zentanix.android.di.module.MainActivityModule;
import com.zentanix.android.di.module.PhonicsDetailFragmentModule2;
import com.zentanix.android.di.module.PhonicsListFragmentModule;
import com.zentanix.android.di.module.UserLevelSetFragmentModule;
import com.zentanix.android.di.module.VideoPlayFragmentModule;
import com.zentanix.android.di.module.WordLearnAllTestFragmentModule;
import com.zentanix.android.di.module.WordLearnDailyTestFragmentModule;
import com.zentanix.android.di.module.WordLearnDailyTestStepReadFragmentModule;
import com.zentanix.android.di.module.WordLearnPlanSetFragmentModule;
import com.zentanix.android.di.module.WordLearnStatisticsFragmentModule;
import com.zentanix.android.di.module.WordLearnWordListFragmentModule;
import com.zentanix.android.ui.classsync.ClassSyncFragment;
import com.zentanix.android.ui.classsync.ClassSyncFragmentInjector;
import com.zentanix.android.ui.classsync.IpaFragment;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.entrance.EntranceKeyWordsFragment;
import com.zentanix.android.ui.entrance.EntranceKeyWordsFragmentInjector;
import com.zentanix.android.ui.entrance.IdiomsFragment;
import com.zentanix.android.ui.entrance.IdiomsFragmentMembersInjector;
import com.zentanix.android.ui.entrance.PhonicsDetailFragment;
import com.zentanix.android.ui.entrance.PhonicsListFragment;
import com.zentanix.android.ui.entrance.PhonicsListFragmentMembersInjector;
import com.zentanix.android.ui.entrance.VideoPlayFragment;
import com.zentanix.android.ui.entrance.VideoPlayFragmentInjector;
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentFragment;
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentFragmentMembersInjector;
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisFragment;
import com.zentanix.android.ui.textbook.FollowTheEvaluationFragment;
import com.zentanix.android.ui.user.UserLevelSetFragment;
import com.zentanix.android.ui.wordlearn.WordLearnAllTestFragment;
import com.zentanix.android.ui.wordlearn.WordLearnDailyTestFragment;
import com.zentanix.android.ui.wordlearn.WordLearnDailyTestFragment_MembersInjector;
import com.zentanix.android.ui.wordlearn.WordLearnDailyTestFragment_StepReadFragment_MembersInjector;
import com.zentanix.android.ui.wordlearn.WordLearnPlanSetFragment;
import com.zentanix.android.ui.wordlearn.WordLearnPlanSetFragment_MembersInjector;
import com.zentanix.android.ui.wordlearn.WordLearnStatisticsFragment;
import com.zentanix.android.ui.wordlearn.WordLearnWordListFragment;
import com.zentanix.android.ui.wordlearn.WordLearnWordListFragment_MembersInjector;

import dagger.internal.Preconditions;

import javax.inject.Provider;

// Dagger component implementation: fragment subcomponent builders and the member injection they perform.
public final class AppComponentImpl implements AppComponent {
  /**
   * Source of the view-model factory given to every fragment by
   * BaseFragmentMembersInjector.setViewModelFactory. Like the other provider fields it is not
   * final, so it must hold a provider before any inject runs; a null field would throw
   * NullPointerException at get().
   */
  private Provider<com.zentanix.android.di.module.ViewModelFactory> viewModelFactory;

  /**
   * Preferences provider read by each inject method for the base-fragment preferences field,
   * alongside viewModelFactory.
   */
  private Provider<PreferencesHelper> preferencesHelper;

  /**
   * API provider, read only for fragments whose injectors take an ApiHelper, such as the
   * class-sync, idioms, phonics list, video, keyword, step-read and word-list fragments.
   */
  private Provider<ApiHelper> apiHelper;

  /**
   * Database provider used by the plan-set, daily-test and word-list fragments; get() is called
   * once per injection, so whether fragments share one database object depends on how this
   * provider was bound.
   */
  private Provider<AppDatabase> appDatabase;

  /**
   * DB helper provider; among the inject methods here only the step-read fragment reads it.
   */
  private Provider<DbHelper> dbHelper;

  /**
   * Executors provider handed to fragments that also take an ApiHelper, except the word-list
   * fragment, which takes the database instead.
   */
  private Provider<AppExecutors> appExecutors;

  /**
   * Inner, non-static class, so every builder and subcomponent nested in it reaches the
   * AppComponentImpl provider fields through the enclosing instance. An object of this class must
   * therefore exist before any fragment builder can be created.
   */
  private final class FragmentSubcomponents implements MainActivityModule.MainActivitySubcomponent {
    /**
     * Each of these fields supplies fresh or shared builders for one fragment subcomponent;
     * calling get() on one yields a builder that still needs seedInstance before build().
     */
    private Provider<com.zentanix.android.di.module.NoSupportQuestionFragmentModule.NoSupportQuestionFragmentSubcomponent.Builder> noSupportQuestionBuilderProvider;

    private Provider<com.zentanix.android.di.module.WordNoteFragmentModule.WordNoteFragmentSubcomponent.Builder> wordNoteBuilderProvider;

    private Provider<com.zentanix.android.di.module.WordLearnPlanSetFragmentModule.WordLearnPlanSetFragmentSubcomponent.Builder> wordLearnPlanSetBuilderProvider;

    private Provider<com.zentanix.android.di.module.ExaminationAnalysisModule.Subcomponent2.Builder> examinationAnalysisBuilderProvider;

    private Provider<com.zentanix.android.di.module.OverviewFragmentModule.OverviewFragmentSubcomponent.Builder> overviewBuilderProvider;

    private Provider<com.zentanix.android.di.module.ExerciseEditModule.Subcomponent2.Builder> exerciseEditBuilderProvider;

    private Provider<com.zentanix.android.di.module.UnitTextLearnFragmentModule.UnitTextLearnFragmentSubcomponent.Builder> unitTextLearnBuilderProvider;

    private Provider<com.zentanix.android.di.module.ListenTestModule.Subcomponent2.Builder> listenTestBuilderProvider;

    private Provider<com.zentanix.android.di.module.CloudPicFragmentModule.CloudPicFragmentSubcomponent.Builder> cloudPicBuilderProvider;

    private Provider<com.zentanix.android.di.module.PreTestWebFragmentModule.PreTestWebFragmentSubcomponent.Builder> preTestWebBuilderProvider;

    private Provider<com.zentanix.android.di.module.YoungHomeworkAndClassManagementFragmentModule.YoungHomeworkAndClassManagementFragmentSubcomponent.Builder> youngHomeworkAndClassManagementBuilderProvider;

    private Provider<com.zentanix.android.di.module.CollegeMedia2FragmentModule.CollegeMedia2FragmentSubcomponent.Builder> collegeMedia2BuilderProvider;

    private Provider<com.zentanix.android.di.module.CollegeReadCardFragmentModule.Subcomponent2.Builder> collegeReadCardBuilderProvider;

    private Provider<com.zentanix.android.di.module.YoungCourseCenterFragmentModule.YoungCourseCenterFragmentSubcomponent.Builder> youngCourseCenterBuilderProvider;

    private Provider<com.zentanix.android.di.module.YoungResetPasswordOrMobileFragmentModule.YoungResetPasswordOrMobileFragmentSubcomponent.Builder> youngResetPasswordOrMobileBuilderProvider;

    private Provider<com.zentanix.android.di.module.BookListFragmentModule.BookListFragmentSubcomponent.Builder> bookListBuilderProvider;

    private Provider<com.zentanix.android.di.module.VerifyCodeFragmentModule.VerifyCodeFragmentSubcomponent.Builder> verifyCodeBuilderProvider;

    private Provider<com.zentanix.android.di.module.ChooseUserTypeFragmentModule.ChooseUserTypeFragmentSubcomponent.Builder> chooseUserTypeBuilderProvider;

    private Provider<com.zentanix.android.di.module.MineFragmentModule.MineFragmentSubcomponent.Builder> mineBuilderProvider;

    /**
     * Last of the builder provider fields; like the others it is not final and has to be assigned
     * before it is read.
     */
    private Provider<com.zentanix.android.di.module.ClassRoomModule.Subcomponent2.Builder> classRoomBuilderProvider;

    /**
     * Builder for the IPA fragment subcomponent; it follows the same seed-then-build contract as
     * the builders below.
     */
    private final class IpaFragmentSubcomponentBuilder extends IpaModule.Subcomponent2.Builder {
      private IpaFragment seededFragment;

      @Override
      public IpaModule.Subcomponent2 build() {
        // Reaching build() without a prior seedInstance fails here with an IllegalStateException
        // that names the fragment class, for example
        // "com.zentanix.android.ui.classsync.IpaFragment must be set".
        if (seededFragment == null) {
          throw new IllegalStateException(IpaFragment.class.getCanonicalName() + " must be set");
        }
        // The builder is passed to the subcomponent constructor, so the subcomponent exists only
        // after the seeded check has passed.
        return new IpaSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(IpaFragment fragment) {
        // Preconditions.checkNotNull throws NullPointerException on null, so a null fragment fails
        // here rather than in build(). A second call simply replaces the fragment stored by the
        // first.
        this.seededFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent that fills an ExaminationAnalysisContentFragment. Of the injections in this
     * class it takes the most services: the base fields plus API, executors and a college
     * repository.
     */
    private final class ExaminationAnalysisContentSubcomponentImpl implements ExaminationAnalysisContentFragmentModule.ExaminationAnalysisContentFragmentSubcomponent {
      /**
       * The builder is accepted but none of its state is kept, so one subcomponent can inject any
       * fragment of this type passed to inject.
       */
      private ExaminationAnalysisContentSubcomponentImpl(ExaminationAnalysisContentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(ExaminationAnalysisContentFragment fragment) {
        // The helper returns the instance for chaining; here the result is dropped, because the
        // fragment is filled in place.
        injectExaminationAnalysisContentFragment(fragment);
      }

      private ExaminationAnalysisContentFragment injectExaminationAnalysisContentFragment(ExaminationAnalysisContentFragment instance) {
        // Superclass members go first, matching Dagger's rule of injecting supertype fields before
        // subtype fields, so subclass setters can rely on the base fields already being set.
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        // Each get() call runs at injection time, so a provider that yields new objects gives this
        // fragment its own ApiHelper, while a scoped one gives a shared one.
        ExaminationAnalysisContentFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
        ExaminationAnalysisContentFragmentMembersInjector.setAppExecutors(instance, appExecutors.get());
        // The repository comes from getCollegeRepository() on an enclosing scope rather than from
        // one of the provider fields, so its lifetime follows that method.
        ExaminationAnalysisContentFragmentMembersInjector.setCollegeRepository(instance, getCollegeRepository());
        return instance;
      }
    }

    /**
     * Builder enforcing that a content fragment is seeded before build(); build() then creates a
     * fresh subcomponent on each call.
     */
    private final class ExaminationAnalysisContentSubcomponentBuilder extends ExaminationAnalysisContentFragmentModule.ExaminationAnalysisContentFragmentSubcomponent.Builder {
      private ExaminationAnalysisContentFragment seededFragment;

      @Override
      public ExaminationAnalysisContentFragmentModule.ExaminationAnalysisContentFragmentSubcomponent build() {
        // Only the never-seeded case reaches this check, since seedInstance already rejects null.
        // The message names the class, for example
        // "com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentFragment must be
        // set".
        if (seededFragment == null) {
          throw new IllegalStateException(ExaminationAnalysisContentFragment.class.getCanonicalName() + " must be set");
        }
        return new ExaminationAnalysisContentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ExaminationAnalysisContentFragment fragment) {
        // Seeding is the required first step; calling build() before this call throws
        // IllegalStateException.
        this.seededFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for ClassSyncFragment, adding an ApiHelper and AppExecutors on top of the two
     * base fields.
     */
    private final class ClassSyncFragmentSubcomponentImpl implements ClassSyncFragmentModule.ClassSyncFragmentSubcomponent {
      private ClassSyncFragmentSubcomponentImpl(ClassSyncFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(ClassSyncFragment fragment) {
        injectClassSyncFragment(fragment);
      }

      /**
       * Setter order is base fields first, then ClassSyncFragmentInjector setters; swapping them
       * would break any setter that reads a base field.
       */
      private ClassSyncFragment injectClassSyncFragment(ClassSyncFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        ClassSyncFragmentInjector.setApiHelper(instance, apiHelper.get());
        ClassSyncFragmentInjector.setAppExecutors(instance, appExecutors.get());
        return instance;
      }
    }

    /**
     * Builder for the class-sync subcomponent. An unseeded build() throws IllegalStateException,
     * and a null seed throws NullPointerException.
     */
    private final class ClassSyncFragmentSubcomponentBuilder extends ClassSyncFragmentModule.ClassSyncFragmentSubcomponent.Builder {
      private ClassSyncFragment seededFragment;

      @Override
      public ClassSyncFragmentModule.ClassSyncFragmentSubcomponent build() {
        if (seededFragment == null) {
          throw new IllegalStateException(ClassSyncFragment.class.getCanonicalName() + " must be set");
        }
        return new ClassSyncFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ClassSyncFragment fragment) {
        this.seededFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for ExaminationAnalysisFragment that sets only the view-model factory and
     * preferences, with no API or database access injected.
     */
    private final class ExaminationAnalysisSubcomponentImpl implements ExaminationAnalysisModule.Subcomponent2 {
      private ExaminationAnalysisSubcomponentImpl(ExaminationAnalysisSubcomponentBuilder builder) {
      }

      @Override
      public void inject(ExaminationAnalysisFragment fragment) {
        injectExaminationAnalysisFragment(fragment);
      }

      /**
       * With only base fields to set, this method is the smallest form of the injection pattern
       * used throughout the class.
       */
      private ExaminationAnalysisFragment injectExaminationAnalysisFragment(ExaminationAnalysisFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        return instance;
      }
    }

    /**
     * Builder for the examination-analysis subcomponent; each build() after seeding returns a new
     * subcomponent object.
     */
    private final class ExaminationAnalysisSubcomponentBuilder extends ExaminationAnalysisModule.Subcomponent2.Builder {
      private ExaminationAnalysisFragment seededFragment;

      @Override
      public ExaminationAnalysisModule.Subcomponent2 build() {
        if (seededFragment == null) {
          throw new IllegalStateException(ExaminationAnalysisFragment.class.getCanonicalName() + " must be set");
        }
        return new ExaminationAnalysisSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ExaminationAnalysisFragment fragment) {
        this.seededFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for WordLearnPlanSetFragment: base fields plus the database.
     */
    private final class WordLearnPlanSetSubcomponentImpl implements WordLearnPlanSetFragmentModule.WordLearnPlanSetFragmentSubcomponent {
      private WordLearnPlanSetSubcomponentImpl(WordLearnPlanSetSubcomponentBuilder builder) {
      }

      @Override
      public void inject(WordLearnPlanSetFragment fragment) {
        injectWordLearnPlanSetFragment(fragment);
      }

      private WordLearnPlanSetFragment injectWordLearnPlanSetFragment(WordLearnPlanSetFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        // The database value comes from appDatabase.get() at injection time, not when the
        // subcomponent was built. Rebinding that provider therefore changes what later fragments
        // receive.
        WordLearnPlanSetFragment_MembersInjector.injectAppDatabase(instance, appDatabase.get());
        return instance;
      }
    }

    /**
     * Builder for the plan-set subcomponent, using the same seed-then-build contract.
     */
    private final class WordLearnPlanSetSubcomponentBuilder extends WordLearnPlanSetFragmentModule.WordLearnPlanSetFragmentSubcomponent.Builder {
      private WordLearnPlanSetFragment seededFragment;

      @Override
      public WordLearnPlanSetFragmentModule.WordLearnPlanSetFragmentSubcomponent build() {
        if (seededFragment == null) {
          throw new IllegalStateException(WordLearnPlanSetFragment.class.getCanonicalName() + " must be set");
        }
        return new WordLearnPlanSetSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(WordLearnPlanSetFragment fragment) {
        this.seededFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for UserLevelSetFragment that only sets the base fields.
     */
    private final class UserLevelSetSubcomponentImpl implements UserLevelSetFragmentModule.UserLevelSetFragmentSubcomponent {
      private UserLevelSetSubcomponentImpl(UserLevelSetSubcomponentBuilder builder) {
      }

      @Override
      public void inject(UserLevelSetFragment fragment) {
        injectUserLevelSetFragment(fragment);
      }

      /**
       * Just the factory and preferences are written, so any other dependency of this fragment has
       * to come from elsewhere.
       */
      private UserLevelSetFragment injectUserLevelSetFragment(UserLevelSetFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        return instance;
      }
    }

    /**
     * Builder for the user-level subcomponent; the fragment must be seeded, non-null, before
     * build().
     */
    private final class UserLevelSetSubcomponentBuilder extends UserLevelSetFragmentModule.UserLevelSetFragmentSubcomponent.Builder {
      private UserLevelSetFragment seededFragment;

      @Override
      public UserLevelSetFragmentModule.UserLevelSetFragmentSubcomponent build() {
        if (seededFragment == null) {
          throw new IllegalStateException(UserLevelSetFragment.class.getCanonicalName() + " must be set");
        }
        return new UserLevelSetSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(UserLevelSetFragment fragment) {
        this.seededFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for WordLearnAllTestFragment that sets only the base fields.
     */
    private final class WordLearnAllTestSubcomponentImpl implements WordLearnAllTestFragmentModule.WordLearnAllTestFragmentSubcomponent {
      private WordLearnAllTestSubcomponentImpl(WordLearnAllTestSubcomponentBuilder builder) {
      }

      @Override
      public void inject(WordLearnAllTestFragment fragment) {
        injectWordLearnAllTestFragment(fragment);
      }

      /**
       * It follows the same two-step base injection as the user-level and statistics fragments.
       */
      private WordLearnAllTestFragment injectWordLearnAllTestFragment(WordLearnAllTestFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        return instance;
      }
    }

    /**
     * Builder for the all-test subcomponent; a missing seed is reported with the fragment's
     * canonical class name.
     */
    private final class WordLearnAllTestSubcomponentBuilder extends WordLearnAllTestFragmentModule.WordLearnAllTestFragmentSubcomponent.Builder {
      private WordLearnAllTestFragment seededFragment;

      @Override
      public WordLearnAllTestFragmentModule.WordLearnAllTestFragmentSubcomponent build() {
        if (seededFragment == null) {
          throw new IllegalStateException(WordLearnAllTestFragment.class.getCanonicalName() + " must be set");
        }
        return new WordLearnAllTestSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(WordLearnAllTestFragment fragment) {
        this.seededFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for the StepReadFragment nested in WordLearnDailyTestFragment. It is the only
     * one here that receives a DbHelper.
     */
    private final class StepReadSubcomponentImpl implements WordLearnDailyTestStepReadFragmentModule.WordLearnDailyTestStepReadFragmentSubcomponent {
      private StepReadSubcomponentImpl(StepReadSubcomponentBuilder builder) {
      }

      @Override
      public void inject(WordLearnDailyTestFragment.StepReadFragment fragment) {
        injectStepReadFragment(fragment);
      }

      /**
       * Step-read fragments take executors, the API helper and the DB helper, while the enclosing
       * daily-test fragment gets the database instead; the two are wired independently.
       */
      private WordLearnDailyTestFragment.StepReadFragment injectStepReadFragment(WordLearnDailyTestFragment.StepReadFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        // The three step-read setters run after the base ones, in the order executors, API helper,
        // DB helper. Each reads its provider afresh.
        WordLearnDailyTestFragment_StepReadFragment_MembersInjector.injectAppExecutors(instance, appExecutors.get());
        WordLearnDailyTestFragment_StepReadFragment_MembersInjector.injectApiHelper(instance, apiHelper.get());
        WordLearnDailyTestFragment_StepReadFragment_MembersInjector.injectDbHelper(instance, dbHelper.get());
        return instance;
      }
    }

    /**
     * Builder for the nested step-read fragment's subcomponent.
     */
    private final class StepReadSubcomponentBuilder extends WordLearnDailyTestStepReadFragmentModule.WordLearnDailyTestStepReadFragmentSubcomponent.Builder {
      private WordLearnDailyTestFragment.StepReadFragment seededFragment;

      @Override
      public WordLearnDailyTestStepReadFragmentModule.WordLearnDailyTestStepReadFragmentSubcomponent build() {
        if (seededFragment == null) {
          // getCanonicalName uses a dot for the nested class, giving
          // "com.zentanix.android.ui.wordlearn.WordLearnDailyTestFragment.StepReadFragment must be
          // set" rather than the binary name with a dollar sign.
          throw new IllegalStateException(WordLearnDailyTestFragment.StepReadFragment.class.getCanonicalName() + " must be set");
        }
        return new StepReadSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(WordLearnDailyTestFragment.StepReadFragment fragment) {
        this.seededFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for WordLearnDailyTestFragment: base fields plus the database.
     */
    private final class WordLearnDailyTestSubcomponentImpl implements WordLearnDailyTestFragmentModule.WordLearnDailyTestFragmentSubcomponent {
      private WordLearnDailyTestSubcomponentImpl(WordLearnDailyTestSubcomponentBuilder builder) {
      }

      @Override
      public void inject(WordLearnDailyTestFragment fragment) {
        injectWordLearnDailyTestFragment(fragment);
      }

      private WordLearnDailyTestFragment injectWordLearnDailyTestFragment(WordLearnDailyTestFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        // Injecting the outer daily-test fragment does not inject its StepReadFragment children;
        // they go through their own subcomponent.
        WordLearnDailyTestFragment_MembersInjector.injectAppDatabase(instance, appDatabase.get());
        return instance;
      }
    }

    /**
     * Builder for the daily-test subcomponent; it stores the seeded fragment until build() checks
     * it.
     */
    private final class WordLearnDailyTestSubcomponentBuilder extends WordLearnDailyTestFragmentModule.WordLearnDailyTestFragmentSubcomponent.Builder {
      private WordLearnDailyTestFragment seededFragment;

      @Override
      public WordLearnDailyTestFragmentModule.WordLearnDailyTestFragmentSubcomponent build() {
        if (seededFragment == null) {
          throw new IllegalStateException(WordLearnDailyTestFragment.class.getCanonicalName() + " must be set");
        }
        return new WordLearnDailyTestSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(WordLearnDailyTestFragment fragment) {
        this.seededFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for WordLearnStatisticsFragment that only sets the base fields.
     */
    private final class WordLearnStatisticsSubcomponentImpl implements WordLearnStatisticsFragmentModule.WordLearnStatisticsFragmentSubcomponent {
      private WordLearnStatisticsSubcomponentImpl(WordLearnStatisticsSubcomponentBuilder builder) {
      }

      @Override
      public void inject(WordLearnStatisticsFragment fragment) {
        injectWordLearnStatisticsFragment(fragment);
      }

      /**
       * Same base-only injection as the all-test and user-level fragments.
       */
      private WordLearnStatisticsFragment injectWordLearnStatisticsFragment(WordLearnStatisticsFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        return instance;
      }
    }

    /**
     * Builder for the statistics subcomponent, with the standard seeding precondition.
     */
    private final class WordLearnStatisticsSubcomponentBuilder extends WordLearnStatisticsFragmentModule.WordLearnStatisticsFragmentSubcomponent.Builder {
      private WordLearnStatisticsFragment seededFragment;

      @Override
      public WordLearnStatisticsFragmentModule.WordLearnStatisticsFragmentSubcomponent build() {
        if (seededFragment == null) {
          throw new IllegalStateException(WordLearnStatisticsFragment.class.getCanonicalName() + " must be set");
        }
        return new WordLearnStatisticsSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(WordLearnStatisticsFragment fragment) {
        this.seededFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for WordLearnWordListFragment, which takes both the database and the API
     * helper.
     */
    private final class WordLearnWordListSubcomponentImpl implements WordLearnWordListFragmentModule.WordLearnWordListFragmentSubcomponent {
      private WordLearnWordListSubcomponentImpl(WordLearnWordListSubcomponentBuilder builder) {
      }

      @Override
      public void inject(WordLearnWordListFragment fragment) {
        injectWordLearnWordListFragment(fragment);
      }

      /**
       * It combines local and remote sources: the database is set before the API helper, both
       * after the base fields.
       */
      private WordLearnWordListFragment injectWordLearnWordListFragment(WordLearnWordListFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        // Unlike the other ApiHelper fragments, this one receives no AppExecutors.
        WordLearnWordListFragment_MembersInjector.injectAppDatabase(instance, appDatabase.get());
        WordLearnWordListFragment_MembersInjector.injectApiHelper(instance, apiHelper.get());
        return instance;
      }
    }

    /**
     * Builder for the word-list subcomponent; a null seed fails immediately with
     * NullPointerException.
     */
    private final class WordLearnWordListSubcomponentBuilder extends WordLearnWordListFragmentModule.WordLearnWordListFragmentSubcomponent.Builder {
      private WordLearnWordListFragment seededFragment;

      @Override
      public WordLearnWordListFragmentModule.WordLearnWordListFragmentSubcomponent build() {
        if (seededFragment == null) {
          throw new IllegalStateException(WordLearnWordListFragment.class.getCanonicalName() + " must be set");
        }
        return new WordLearnWordListSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(WordLearnWordListFragment fragment) {
        this.seededFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for IdiomsFragment: base fields plus an API helper and executors set through
     * IdiomsFragmentMembersInjector.
     */
    private final class IdiomsSubcomponentImpl implements IdiomsModule.Subcomponent2 {
      private IdiomsSubcomponentImpl(IdiomsSubcomponentBuilder builder) {
      }

      @Override
      public void inject(IdiomsFragment fragment) {
        injectIdiomsFragment(fragment);
      }

      /**
       * It follows the same setter set and order as the phonics-list, video and keyword
       * injections.
       */
      private IdiomsFragment injectIdiomsFragment(IdiomsFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        IdiomsFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
        IdiomsFragmentMembersInjector.setAppExecutors(instance, appExecutors.get());
        return instance;
      }
    }

    /**
     * Builder for the idioms subcomponent, following the seed-then-build contract.
     */
    private final class IdiomsSubcomponentBuilder extends IdiomsModule.Subcomponent2.Builder {
      private IdiomsFragment seededFragment;

      @Override
      public IdiomsModule.Subcomponent2 build() {
        if (seededFragment == null) {
          throw new IllegalStateException(IdiomsFragment.class.getCanonicalName() + " must be set");
        }
        return new IdiomsSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(IdiomsFragment fragment) {
        this.seededFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for PhonicsDetailFragment, bound through PhonicsDetailFragmentModule2; it sets
     * only the base fields.
     */
    private final class PhonicsDetailSubcomponentImpl2 implements PhonicsDetailFragmentModule2.PhonicsDetailFragmentSubcomponent {
      private PhonicsDetailSubcomponentImpl2(PhonicsDetailSubcomponentBuilder2 builder) {
      }

      @Override
      public void inject(PhonicsDetailFragment fragment) {
        injectPhonicsDetailFragment(fragment);
      }

      /**
       * Only the factory and preferences are set, unlike the phonics list, which also gets API and
       * executors.
       */
      private PhonicsDetailFragment injectPhonicsDetailFragment(PhonicsDetailFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        return instance;
      }
    }

    /**
     * Builder for the phonics-detail subcomponent; build() throws IllegalStateException until
     * seedInstance has stored a fragment.
     */
    private final class PhonicsDetailSubcomponentBuilder2 extends PhonicsDetailFragmentModule2.PhonicsDetailFragmentSubcomponent.Builder {
      private PhonicsDetailFragment seededFragment;

      @Override
      public PhonicsDetailFragmentModule2.PhonicsDetailFragmentSubcomponent build() {
        if (seededFragment == null) {
          throw new IllegalStateException(PhonicsDetailFragment.class.getCanonicalName() + " must be set");
        }
        return new PhonicsDetailSubcomponentImpl2(this);
      }

      @Override
      public void seedInstance(PhonicsDetailFragment fragment) {
        this.seededFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for PhonicsListFragment: base fields plus API helper and executors.
     */
    private final class PhonicsListSubcomponentImpl implements PhonicsListFragmentModule.PhonicsListFragmentSubcomponent {
      private PhonicsListSubcomponentImpl(PhonicsListSubcomponentBuilder builder) {
      }

      @Override
      public void inject(PhonicsListFragment fragment) {
        injectPhonicsListFragment(fragment);
      }

      /**
       * The API helper is set before the executors, after the base fields, in the same order as
       * the other ApiHelper-and-executors fragments.
       */
      private PhonicsListFragment injectPhonicsListFragment(PhonicsListFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        PhonicsListFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
        PhonicsListFragmentMembersInjector.setAppExecutors(instance, appExecutors.get());
        return instance;
      }
    }

    /**
     * Builder for the phonics-list subcomponent.
     */
    private final class PhonicsListSubcomponentBuilder extends PhonicsListFragmentModule.PhonicsListFragmentSubcomponent.Builder {
      private PhonicsListFragment seededFragment;

      @Override
      public PhonicsListFragmentModule.PhonicsListFragmentSubcomponent build() {
        if (seededFragment == null) {
          throw new IllegalStateException(PhonicsListFragment.class.getCanonicalName() + " must be set");
        }
        return new PhonicsListSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(PhonicsListFragment fragment) {
        this.seededFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for VideoPlayFragment, which gets an API helper and executors through
     * VideoPlayFragmentInjector.
     */
    private final class VideoPlaySubcomponentImpl implements VideoPlayFragmentModule.VideoPlayFragmentSubcomponent {
      private VideoPlaySubcomponentImpl(VideoPlaySubcomponentBuilder builder) {
      }

      @Override
      public void inject(VideoPlayFragment fragment) {
        injectVideoPlayFragment(fragment);
      }

      /**
       * Its setters mirror the class-sync and keyword injections, only routed through the video
       * fragment's own injector.
       */
      private VideoPlayFragment injectVideoPlayFragment(VideoPlayFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        VideoPlayFragmentInjector.setApiHelper(instance, apiHelper.get());
        VideoPlayFragmentInjector.setAppExecutors(instance, appExecutors.get());
        return instance;
      }
    }

    /**
     * Builder for the video subcomponent; a missing seed names VideoPlayFragment in the exception
     * message.
     */
    private final class VideoPlaySubcomponentBuilder extends VideoPlayFragmentModule.VideoPlayFragmentSubcomponent.Builder {
      private VideoPlayFragment seededFragment;

      @Override
      public VideoPlayFragmentModule.VideoPlayFragmentSubcomponent build() {
        if (seededFragment == null) {
          throw new IllegalStateException(VideoPlayFragment.class.getCanonicalName() + " must be set");
        }
        return new VideoPlaySubcomponentImpl(this);
      }

      @Override
      public void seedInstance(VideoPlayFragment fragment) {
        this.seededFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for EntranceKeyWordsFragment: base fields plus an API helper and executors.
     */
    private final class EntranceKeyWordsSubcomponentImpl implements EntranceKeyWordsFragmentModule.EntranceKeyWordsFragmentSubcomponent {
      private EntranceKeyWordsSubcomponentImpl(EntranceKeyWordsSubcomponentBuilder builder) {
      }

      @Override
      public void inject(EntranceKeyWordsFragment fragment) {
        injectEntranceKeyWordsFragment(fragment);
      }

      /**
       * Base fields are set first, then the EntranceKeyWordsFragmentInjector setters, with each
       * value read from its provider at this call.
       */
      private EntranceKeyWordsFragment injectEntranceKeyWordsFragment(EntranceKeyWordsFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        EntranceKeyWordsFragmentInjector.setApiHelper(instance, apiHelper.get());
        EntranceKeyWordsFragmentInjector.setAppExecutors(instance, appExecutors.get());
        return instance;
      }
    }

    /**
     * Builder for the keyword subcomponent; it rejects a null seed and refuses build() without
     * one.
     */
    private final class EntranceKeyWordsSubcomponentBuilder extends EntranceKeyWordsFragmentModule.EntranceKeyWordsFragmentSubcomponent.Builder {
      private EntranceKeyWordsFragment seededFragment;

      @Override
      public EntranceKeyWordsFragmentModule.EntranceKeyWordsFragmentSubcomponent build() {
        if (seededFragment == null) {
          throw new IllegalStateException(EntranceKeyWordsFragment.class.getCanonicalName() + " must be set");
        }
        return new EntranceKeyWordsSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(EntranceKeyWordsFragment fragment) {
        this.seededFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for FollowTheEvaluationFragment; like the others, its constructor takes its
     * builder but keeps nothing from it.
     */
    private final class FollowTheEvaluationSubcomponentImpl implements FollowTheEvaluationModule.Subcomponent2 {
      private FollowTheEvaluationSubcomponentImpl(FollowTheEvaluationSubcomponentBuilder builder) {
      }

      @Override
      public void inject(FollowTheEvaluationFragment fragment) {
        // Injection is delegated to injectFollowTheEvaluationFragment, which fills the fragment in
        // place; its result is not used.
        injectFollowTheEvaluationFragment(fragment);
      }
    }
  }
}
