/*
 * Hands app-wide helpers to Android fragments through pairs of nested injector classes.
 * AppComponentImpl holds providers for a view model factory, preferences, API access, the
 * database, a database helper and executors. Its inner FragmentSubcomponents class also holds
 * providers of further fragment builders, and it nests Builder and subcomponent classes keyed to
 * fragment types. The caller passes a fragment to a Builder with seedInstance before calling
 * build, which otherwise throws IllegalStateException. build returns a subcomponent whose inject
 * method writes helpers from the outer providers into that fragment: first the two base-fragment
 * fields, then any fields that fragment type declares.
 */
package com.zentanix.android.di.component;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.di.module.BindMobileFragmentModule;
import com.zentanix.android.di.module.BookListFragmentModule;
import com.zentanix.android.di.module.BookWordDetailInfoFragmentModule;
import com.zentanix.android.di.module.BookWordFragmentModule;
import com.zentanix.android.di.module.BookWordSetBookFragmentModule;
import com.zentanix.android.di.module.ChooseUserTypeFragmentModule;
import com.zentanix.android.di.module.ClassRoomModule;
import com.zentanix.android.di.module.CloudPicFragmentModule;
import com.zentanix.android.di.module.CollegeVideoFragmentModule;
import com.zentanix.android.di.module.EntranceQuestionsResultFragmentModule;
import com.zentanix.android.di.module.ExercisePublishModule;
import com.zentanix.android.di.module.IdiomsDetailFragmentModule;
import com.zentanix.android.di.module.ListenDetailPlayFragmentModule;
import com.zentanix.android.di.module.MainActivityModule;
import com.zentanix.android.di.module.MineFragmentModule;
import com.zentanix.android.di.module.MonsterMenuVideoPreviewFragmentModule;
import com.zentanix.android.di.module.NoSupportQuestionFragmentModule;
import com.zentanix.android.di.module.OverviewFragmentModule;
import com.zentanix.android.di.module.PhonicsDetailFragmentModule;
import com.zentanix.android.di.module.PhonicsFragmentModule;
import com.zentanix.android.di.module.StudentLearnReportFragmentModule;
import com.zentanix.android.di.module.TeacherReviewFragmentModule;
import com.zentanix.android.di.module.UnitHomeWorkFragmentModule;
import com.zentanix.android.di.module.VerifyCodeFragmentModule;
import com.zentanix.android.di.module.ViewModelFactory;
import com.zentanix.android.di.module.WordCacheSearchFragmentModule;
import com.zentanix.android.di.module.WordLearnAllFragmentModule;
import com.zentanix.android.di.module.WordLearnTabFragmentModule;
import com.zentanix.android.di.module.WordTranslateFragmentModule;
import com.zentanix.android.di.module.WritingDailyWriteFragmentModule;
import com.zentanix.android.di.module.WritingRealTestDetailFragmentModule;
import com.zentanix.android.di.module.YoungDetailFragmentModule;
import com.zentanix.android.di.module.YoungHomeworkFragmentModule;
import com.zentanix.android.ui.classsync.IdiomsDetailFragment;
import com.zentanix.android.ui.classsync.ListenDetailPlayFragment;
import com.zentanix.android.ui.classsync.ListenDetailPlayFragmentMembersInjector;
import com.zentanix.android.ui.classsync.PhonicsDetailFragment;
import com.zentanix.android.ui.classsync.PhonicsFragment;
import com.zentanix.android.ui.classsync.PhonicsFragmentMembersInjector;
import com.zentanix.android.ui.classsync.WritingDailyWriteFragment;
import com.zentanix.android.ui.classsync.WritingDailyWriteFragmentMembersInjector;
import com.zentanix.android.ui.classsync.WritingRealTestDetailFragment;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.common.WordCacheSearchFragment;
import com.zentanix.android.ui.common.WordTranslateFragment;
import com.zentanix.android.ui.common.WordTranslateFragmentMembersInjector;
import com.zentanix.android.ui.common.YoungDetailFragment;
import com.zentanix.android.ui.examination_analysis.BookWordDetailInfoFragment;
import com.zentanix.android.ui.examination_analysis.BookWordDetailInfoFragmentMembersInjector;
import com.zentanix.android.ui.examination_analysis.BookWordFragment;
import com.zentanix.android.ui.examination_analysis.BookWordSetBookFragment;
import com.zentanix.android.ui.examination_analysis.BookWordSetBookFragmentMembersInjector;
import com.zentanix.android.ui.teacher.features.ExercisePublishFragment;
import com.zentanix.android.ui.teacher.features.OverviewContract;
import com.zentanix.android.ui.teacher.features.OverviewFragment;
import com.zentanix.android.ui.teacher.features.OverviewFragmentMembersInjector;
import com.zentanix.android.ui.teacher.features.StudentLearnReportFragment;
import com.zentanix.android.ui.teacher.features.StudentLearnReportFragmentMembersInjector;
import com.zentanix.android.ui.user.login.BindMobileFragment;
import com.zentanix.android.ui.user.login.BindMobileFragmentMembersInjector;
import com.zentanix.android.ui.wordlearn.WordLearnAllFragmentMembersInjector;
import com.zentanix.android.ui.wordlearn.WordLearnTabFragment;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root holder for the shared providers. The nested subcomponents reach these providers, and the
 * outer methods getOverviewDependency and getBookWordSetBookDependency, through
 * AppComponentImpl.this from two levels of inner classes down.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Supplies the object that each injection method in this file casts to
   * ViewModelProvider.Factory. get() runs anew on every injection, so whether fragments share one
   * factory depends on this provider, not on the code here.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Read once per injection for each fragment type injected by a method in this file, and twice
   * for OverviewFragment, whose presenter takes its own copy.
   */
  private Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Goes to StudentLearnReport, BookWordDetailInfo, Phonics, WordTranslate, ListenDetailPlay,
   * BindMobile and WritingDailyWrite fragments, and to the Overview presenter.
   */
  private Provider<ApiHelper> apiHelperProvider;

  /**
   * In this file only BookWordDetailInfoFragment and WordLearnAllFragment receive the database
   * from this provider.
   */
  private Provider<AppDatabase> appDatabaseProvider;

  /**
   * Read only when a BookWordSetBookFragment is injected.
   */
  private Provider<DbHelper> dbHelperProvider;

  /**
   * Goes to the same fragment types as the API helper, and to the Overview presenter, except
   * WordTranslateFragment, which gets no executors.
   */
  private Provider<AppExecutors> appExecutorsProvider;

  /**
   * Being an inner class of AppComponentImpl, and holding inner classes itself, lets each nested
   * subcomponent call viewModelFactoryProvider.get() and the other outer providers directly, with
   * nothing copied into the nested objects.
   */
  private final class FragmentSubcomponents implements MainActivityModule.MainActivitySubcomponent {
    /**
     * This field and the twelve after it each hold a Provider typed to one fragment subcomponent's
     * Builder, kept on this instance beside the nested classes.
     */
    private Provider<ClassRoomModule.ClassRoomSubcomponent.Builder> classRoomBuilderProvider;

    private Provider<EntranceQuestionsResultFragmentModule.EntranceQuestionsResultFragmentSubcomponent.Builder> entranceQuestionsResultBuilderProvider;

    private Provider<UnitHomeWorkFragmentModule.UnitHomeWorkFragmentSubcomponent.Builder> unitHomeWorkBuilderProvider;

    private Provider<NoSupportQuestionFragmentModule.NoSupportQuestionFragmentSubcomponent.Builder> noSupportQuestionBuilderProvider;

    private Provider<CloudPicFragmentModule.CloudPicFragmentSubcomponent.Builder> cloudPicBuilderProvider;

    private Provider<TeacherReviewFragmentModule.TeacherReviewFragmentSubcomponent.Builder> teacherReviewBuilderProvider;

    private Provider<YoungHomeworkFragmentModule.YoungHomeworkFragmentSubcomponent.Builder> youngHomeworkBuilderProvider;

    private Provider<CollegeVideoFragmentModule.CollegeVideoFragmentSubcomponent.Builder> collegeVideoBuilderProvider;

    private Provider<BookListFragmentModule.BookListFragmentSubcomponent.Builder> bookListBuilderProvider;

    private Provider<VerifyCodeFragmentModule.VerifyCodeFragmentSubcomponent.Builder> verifyCodeBuilderProvider;

    private Provider<ChooseUserTypeFragmentModule.ChooseUserTypeFragmentSubcomponent.Builder> chooseUserTypeBuilderProvider;

    private Provider<MonsterMenuVideoPreviewFragmentModule.MonsterMenuVideoPreviewFragmentSubcomponent.Builder> monsterMenuVideoPreviewBuilderProvider;

    private Provider<MineFragmentModule.MineFragmentSubcomponent.Builder> mineBuilderProvider;

    /**
     * Receives the ExercisePublishFragment through seedInstance and then builds the subcomponent.
     * The fragment is its only state, so one builder holds at most one fragment at a time.
     */
    private final class ExercisePublishSubcomponentBuilder extends ExercisePublishModule.ExercisePublishFragmentSubcomponent.Builder {
      private ExercisePublishFragment fragment;

      /**
       * Meets the AndroidInjector-returning build of the Builder contract by delegating to
       * buildSubcomponent, which returns the narrower subcomponent type.
       */
      @Override
      public AndroidInjector<ExercisePublishFragment> build() {
        return buildSubcomponent();
      }

      /**
       * Each successful call creates a new subcomponent object, so building the same seeded
       * builder twice yields two distinct instances.
       */
      public ExercisePublishModule.ExercisePublishFragmentSubcomponent buildSubcomponent() {
        // build() fails here when seedInstance was never called. Null cannot get in through
        // seedInstance itself, so this is the only way the field is still null. Example message:
        // "com.zentanix.android.ui.teacher.features.ExercisePublishFragment must be set".
        if (fragment == null) {
          throw new IllegalStateException(ExercisePublishFragment.class.getCanonicalName() + " must be set");
        }
        return new ExercisePublishFragmentSubcomponentImpl(this);
      }

      /**
       * Preconditions.checkNotNull throws NullPointerException for a null argument before the
       * assignment runs, so a failed call leaves any earlier fragment in place. A second
       * successful call replaces it.
       */
      @Override
      public void seedInstance(ExercisePublishFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Injects a StudentLearnReportFragment with the two base fields plus executors and the API
     * helper.
     */
    private final class StudentLearnReportSubcomponentImpl implements StudentLearnReportFragmentModule.StudentLearnReportFragmentSubcomponent {
      /**
       * Reached only through StudentLearnReportSubcomponentBuilder.buildSubcomponent, after the
       * seeded-fragment check has passed.
       */
      private StudentLearnReportSubcomponentImpl(StudentLearnReportSubcomponentBuilder builder) {
      }

      /**
       * Acts on the fragment passed here; the instance seeded into the builder is not consulted.
       * The helper's return value is dropped because the caller already holds the fragment.
       */
      @Override
      public void inject(StudentLearnReportFragment fragment) {
        injectStudentLearnReportFragment(fragment);
      }

      /**
       * Base-class fields first, then this fragment's own. Each provider's get() is called exactly
       * once per call.
       */
      private StudentLearnReportFragment injectStudentLearnReportFragment(StudentLearnReportFragment fragment) {
        // The cast narrows the provider's result to the parameter type of injectViewModelFactory.
        // If the object is not a ViewModelProvider.Factory, a ClassCastException is thrown here
        // and no field is set.
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, preferencesHelperProvider.get());
        // Executors before the API helper here, as in ListenDetailPlay and WritingDailyWrite;
        // BookWordDetailInfo, Phonics and BindMobile set the API helper first.
        StudentLearnReportFragmentMembersInjector.injectAppExecutors(fragment, appExecutorsProvider.get());
        StudentLearnReportFragmentMembersInjector.injectApiHelper(fragment, apiHelperProvider.get());
        return fragment;
      }
    }

    /**
     * Same seed-then-build protocol as the other builders, typed to StudentLearnReportFragment.
     */
    private final class StudentLearnReportSubcomponentBuilder extends StudentLearnReportFragmentModule.StudentLearnReportFragmentSubcomponent.Builder {
      private StudentLearnReportFragment fragment;

      @Override
      public AndroidInjector<StudentLearnReportFragment> build() {
        return buildSubcomponent();
      }

      public StudentLearnReportFragmentModule.StudentLearnReportFragmentSubcomponent buildSubcomponent() {
        // With no fragment seeded, the message reads
        // "com.zentanix.android.ui.teacher.features.StudentLearnReportFragment must be set".
        if (fragment == null) {
          throw new IllegalStateException(StudentLearnReportFragment.class.getCanonicalName() + " must be set");
        }
        return new StudentLearnReportSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(StudentLearnReportFragment fragment) {
        // Rejects null, so a non-null field proves seedInstance succeeded at least once.
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Unlike its siblings, gives the fragment a presenter object built from helpers rather than
     * the raw helpers themselves.
     */
    private final class OverviewSubcomponentImpl implements OverviewFragmentModule.OverviewFragmentSubcomponent {
      private OverviewSubcomponentImpl(OverviewSubcomponentBuilder builder) {
      }

      /**
       * Creates a new presenter on every injection, so two injected OverviewFragments never share
       * one through this path.
       */
      private OverviewContract.Presenter createPresenter() {
        // Argument order follows the Presenter constructor: the outer component's Overview
        // dependency, API helper, executors, then preferences.
        return new OverviewContract.Presenter(AppComponentImpl.this.getOverviewDependency(), apiHelperProvider.get(),
            appExecutorsProvider.get(), preferencesHelperProvider.get());
      }

      @Override
      public void inject(OverviewFragment fragment) {
        injectOverviewFragment(fragment);
      }

      /**
       * preferencesHelperProvider.get() runs twice per call here: once for the base field and once
       * inside createPresenter.
       */
      private OverviewFragment injectOverviewFragment(OverviewFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, preferencesHelperProvider.get());
        // The presenter is created only after both base fields are set, since createPresenter is
        // evaluated as this call's argument.
        OverviewFragmentMembersInjector.injectPresenter(fragment, createPresenter());
        return fragment;
      }
    }

    /**
     * Builder for OverviewFragment; build must follow a successful seedInstance.
     */
    private final class OverviewSubcomponentBuilder extends OverviewFragmentModule.OverviewFragmentSubcomponent.Builder {
      private OverviewFragment fragment;

      @Override
      public AndroidInjector<OverviewFragment> build() {
        return buildSubcomponent();
      }

      public OverviewFragmentModule.OverviewFragmentSubcomponent buildSubcomponent() {
        // The check fires only when seedInstance was never called or every call to it threw.
        if (fragment == null) {
          throw new IllegalStateException(OverviewFragment.class.getCanonicalName() + " must be set");
        }
        return new OverviewSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(OverviewFragment fragment) {
        // Stores the fragment only after the null check passes.
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Needs only the two base-fragment fields, so its injection touches just the view model
     * factory and preferences providers.
     */
    private final class WordCacheSearchFragmentSubcomponentImpl implements WordCacheSearchFragmentModule.WordCacheSearchFragmentSubcomponent {
      private WordCacheSearchFragmentSubcomponentImpl(WordCacheSearchFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(WordCacheSearchFragment fragment) {
        injectWordCacheSearchFragment(fragment);
      }

      /**
       * No fragment-specific injector runs for this type.
       */
      private WordCacheSearchFragment injectWordCacheSearchFragment(WordCacheSearchFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, preferencesHelperProvider.get());
        return fragment;
      }
    }

    /**
     * Builder for WordCacheSearchFragment, following the same rules as the other builders.
     */
    private final class WordCacheSearchFragmentSubcomponentBuilder extends WordCacheSearchFragmentModule.WordCacheSearchFragmentSubcomponent.Builder {
      private WordCacheSearchFragment fragment;

      @Override
      public AndroidInjector<WordCacheSearchFragment> build() {
        return buildSubcomponent();
      }

      public WordCacheSearchFragmentModule.WordCacheSearchFragmentSubcomponent buildSubcomponent() {
        // Example message: "com.zentanix.android.ui.common.WordCacheSearchFragment must be set".
        if (fragment == null) {
          throw new IllegalStateException(WordCacheSearchFragment.class.getCanonicalName() + " must be set");
        }
        return new WordCacheSearchFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(WordCacheSearchFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Takes the most helpers of any fragment injected in this file: the two base fields plus API
     * helper, executors and database.
     */
    private final class BookWordDetailInfoFragmentSubcomponentImpl implements BookWordDetailInfoFragmentModule.BookWordDetailInfoFragmentSubcomponent {
      private BookWordDetailInfoFragmentSubcomponentImpl(BookWordDetailInfoFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(BookWordDetailInfoFragment fragment) {
        injectBookWordDetailInfoFragment(fragment);
      }

      /**
       * Five provider reads per call, in the order written; a ClassCastException on the first line
       * leaves all five fields unset.
       */
      private BookWordDetailInfoFragment injectBookWordDetailInfoFragment(BookWordDetailInfoFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, preferencesHelperProvider.get());
        BookWordDetailInfoFragmentMembersInjector.injectApiHelper(fragment, apiHelperProvider.get());
        BookWordDetailInfoFragmentMembersInjector.injectAppExecutors(fragment, appExecutorsProvider.get());
        // One of two injection methods in this file that reads appDatabaseProvider.
        BookWordDetailInfoFragmentMembersInjector.injectAppDatabase(fragment, appDatabaseProvider.get());
        return fragment;
      }
    }

    /**
     * Builder for BookWordDetailInfoFragment.
     */
    private final class BookWordDetailInfoFragmentSubcomponentBuilder extends BookWordDetailInfoFragmentModule.BookWordDetailInfoFragmentSubcomponent.Builder {
      private BookWordDetailInfoFragment fragment;

      @Override
      public AndroidInjector<BookWordDetailInfoFragment> build() {
        return buildSubcomponent();
      }

      public BookWordDetailInfoFragmentModule.BookWordDetailInfoFragmentSubcomponent buildSubcomponent() {
        // Example message:
        // "com.zentanix.android.ui.examination_analysis.BookWordDetailInfoFragment must be set".
        if (fragment == null) {
          throw new IllegalStateException(BookWordDetailInfoFragment.class.getCanonicalName() + " must be set");
        }
        return new BookWordDetailInfoFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(BookWordDetailInfoFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Injects BookWordSetBookFragment with the base fields, a dependency object and the database
     * helper.
     */
    private final class BookWordSetBookFragmentSubcomponentImpl implements BookWordSetBookFragmentModule.BookWordSetBookFragmentSubcomponent {
      private BookWordSetBookFragmentSubcomponentImpl(BookWordSetBookFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(BookWordSetBookFragment fragment) {
        injectBookWordSetBookFragment(fragment);
      }

      /**
       * The only injection method in this file that reads dbHelperProvider.
       */
      private BookWordSetBookFragment injectBookWordSetBookFragment(BookWordSetBookFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, preferencesHelperProvider.get());
        // The dependency comes from a call to a method of the outer component on each injection,
        // not from one of the provider fields.
        BookWordSetBookFragmentMembersInjector.injectBookWordSetBookDependency(fragment, AppComponentImpl.this.getBookWordSetBookDependency());
        BookWordSetBookFragmentMembersInjector.injectDbHelper(fragment, dbHelperProvider.get());
        return fragment;
      }
    }

    /**
     * Builder for BookWordSetBookFragment.
     */
    private final class BookWordSetBookFragmentSubcomponentBuilder extends BookWordSetBookFragmentModule.BookWordSetBookFragmentSubcomponent.Builder {
      private BookWordSetBookFragment fragment;

      @Override
      public AndroidInjector<BookWordSetBookFragment> build() {
        return buildSubcomponent();
      }

      public BookWordSetBookFragmentModule.BookWordSetBookFragmentSubcomponent buildSubcomponent() {
        // Throws before any subcomponent exists, so nothing is half-built when the fragment is
        // missing.
        if (fragment == null) {
          throw new IllegalStateException(BookWordSetBookFragment.class.getCanonicalName() + " must be set");
        }
        return new BookWordSetBookFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(BookWordSetBookFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Base fields only; no BookWordFragment-specific injector is called.
     */
    private final class BookWordFragmentSubcomponentImpl implements BookWordFragmentModule.BookWordFragmentSubcomponent {
      private BookWordFragmentSubcomponentImpl(BookWordFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(BookWordFragment fragment) {
        injectBookWordFragment(fragment);
      }

      /**
       * Two provider reads per call: view model factory, then preferences.
       */
      private BookWordFragment injectBookWordFragment(BookWordFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, preferencesHelperProvider.get());
        return fragment;
      }
    }

    /**
     * Builder for BookWordFragment.
     */
    private final class BookWordFragmentSubcomponentBuilder extends BookWordFragmentModule.BookWordFragmentSubcomponent.Builder {
      private BookWordFragment fragment;

      @Override
      public AndroidInjector<BookWordFragment> build() {
        return buildSubcomponent();
      }

      public BookWordFragmentModule.BookWordFragmentSubcomponent buildSubcomponent() {
        // Example message: "com.zentanix.android.ui.examination_analysis.BookWordFragment must be
        // set".
        if (fragment == null) {
          throw new IllegalStateException(BookWordFragment.class.getCanonicalName() + " must be set");
        }
        return new BookWordFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(BookWordFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Base fields only, like WordCacheSearch, BookWord, PhonicsDetail, WordLearnTab and
     * IdiomsDetail.
     */
    private final class YoungDetailFragmentSubcomponentImpl implements YoungDetailFragmentModule.YoungDetailFragmentSubcomponent {
      private YoungDetailFragmentSubcomponentImpl(YoungDetailFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(YoungDetailFragment fragment) {
        injectYoungDetailFragment(fragment);
      }

      /**
       * Leaves every YoungDetailFragment field outside the base class untouched.
       */
      private YoungDetailFragment injectYoungDetailFragment(YoungDetailFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, preferencesHelperProvider.get());
        return fragment;
      }
    }

    /**
     * Builder for YoungDetailFragment.
     */
    private final class YoungDetailFragmentSubcomponentBuilder extends YoungDetailFragmentModule.YoungDetailFragmentSubcomponent.Builder {
      private YoungDetailFragment fragment;

      @Override
      public AndroidInjector<YoungDetailFragment> build() {
        return buildSubcomponent();
      }

      public YoungDetailFragmentModule.YoungDetailFragmentSubcomponent buildSubcomponent() {
        // Same missing-fragment guard as the other builders, naming YoungDetailFragment's
        // canonical name.
        if (fragment == null) {
          throw new IllegalStateException(YoungDetailFragment.class.getCanonicalName() + " must be set");
        }
        return new YoungDetailFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(YoungDetailFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Base fields only, though its sibling PhonicsFragment also gets API and executor helpers.
     */
    private final class PhonicsDetailFragmentSubcomponentImpl implements PhonicsDetailFragmentModule.PhonicsDetailFragmentSubcomponent {
      private PhonicsDetailFragmentSubcomponentImpl(PhonicsDetailFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(PhonicsDetailFragment fragment) {
        injectPhonicsDetailFragment(fragment);
      }

      /**
       * No PhonicsDetailFragment-specific injector runs.
       */
      private PhonicsDetailFragment injectPhonicsDetailFragment(PhonicsDetailFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, preferencesHelperProvider.get());
        return fragment;
      }
    }

    /**
     * Builder for PhonicsDetailFragment.
     */
    private final class PhonicsDetailFragmentSubcomponentBuilder extends PhonicsDetailFragmentModule.PhonicsDetailFragmentSubcomponent.Builder {
      private PhonicsDetailFragment fragment;

      @Override
      public AndroidInjector<PhonicsDetailFragment> build() {
        return buildSubcomponent();
      }

      public PhonicsDetailFragmentModule.PhonicsDetailFragmentSubcomponent buildSubcomponent() {
        // Example message: "com.zentanix.android.ui.classsync.PhonicsDetailFragment must be set".
        if (fragment == null) {
          throw new IllegalStateException(PhonicsDetailFragment.class.getCanonicalName() + " must be set");
        }
        return new PhonicsDetailFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(PhonicsDetailFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Injects PhonicsFragment with the base fields, the API helper and executors.
     */
    private final class PhonicsFragmentSubcomponentImpl implements PhonicsFragmentModule.PhonicsFragmentSubcomponent {
      private PhonicsFragmentSubcomponentImpl(PhonicsFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(PhonicsFragment fragment) {
        injectPhonicsFragment(fragment);
      }

      /**
       * API helper before executors, then the fragment is returned.
       */
      private PhonicsFragment injectPhonicsFragment(PhonicsFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, preferencesHelperProvider.get());
        PhonicsFragmentMembersInjector.injectApiHelper(fragment, apiHelperProvider.get());
        PhonicsFragmentMembersInjector.injectAppExecutors(fragment, appExecutorsProvider.get());
        return fragment;
      }
    }

    /**
     * Builder for PhonicsFragment.
     */
    private final class PhonicsFragmentSubcomponentBuilder extends PhonicsFragmentModule.PhonicsFragmentSubcomponent.Builder {
      private PhonicsFragment fragment;

      @Override
      public AndroidInjector<PhonicsFragment> build() {
        return buildSubcomponent();
      }

      public PhonicsFragmentModule.PhonicsFragmentSubcomponent buildSubcomponent() {
        // A builder whose seedInstance threw still has a null field, so this check fires on a
        // later build.
        if (fragment == null) {
          throw new IllegalStateException(PhonicsFragment.class.getCanonicalName() + " must be set");
        }
        return new PhonicsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(PhonicsFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Injects the nested WordLearnTabFragment.WordLearnAllFragment, whose members injector lives
     * under the wordlearn package.
     */
    private final class WordLearnAllFragmentSubcomponentImpl implements WordLearnAllFragmentModule.WordLearnAllFragmentSubcomponent {
      private WordLearnAllFragmentSubcomponentImpl(WordLearnAllFragmentSubcomponentBuilder builder) {
      }

      /**
       * The parameter type is the nested fragment class, so a WordLearnTabFragment cannot be
       * passed here.
       */
      @Override
      public void inject(WordLearnTabFragment.WordLearnAllFragment fragment) {
        injectWordLearnAllFragment(fragment);
      }

      private WordLearnTabFragment.WordLearnAllFragment injectWordLearnAllFragment(WordLearnTabFragment.WordLearnAllFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, preferencesHelperProvider.get());
        // Besides the base fields, this fragment receives only the database.
        WordLearnAllFragmentMembersInjector.injectAppDatabase(fragment, appDatabaseProvider.get());
        return fragment;
      }
    }

    /**
     * Builder for the nested WordLearnAllFragment.
     */
    private final class WordLearnAllFragmentSubcomponentBuilder extends WordLearnAllFragmentModule.WordLearnAllFragmentSubcomponent.Builder {
      private WordLearnTabFragment.WordLearnAllFragment fragment;

      @Override
      public AndroidInjector<WordLearnTabFragment.WordLearnAllFragment> build() {
        return buildSubcomponent();
      }

      public WordLearnAllFragmentModule.WordLearnAllFragmentSubcomponent buildSubcomponent() {
        if (fragment == null) {
          // getCanonicalName joins nested classes with a dot, not '$'. So the message reads
          // "com.zentanix.android.ui.wordlearn.WordLearnTabFragment.WordLearnAllFragment must be
          // set".
          throw new IllegalStateException(WordLearnTabFragment.WordLearnAllFragment.class.getCanonicalName()
              + " must be set");
        }
        return new WordLearnAllFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(WordLearnTabFragment.WordLearnAllFragment fragment) {
        // Replaces any earlier seeded fragment on a repeated successful call.
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Injecting the tab fragment does not inject the nested WordLearnAllFragment; that goes
     * through its own subcomponent.
     */
    private final class WordLearnTabFragmentSubcomponentImpl implements WordLearnTabFragmentModule.WordLearnTabFragmentSubcomponent {
      private WordLearnTabFragmentSubcomponentImpl(WordLearnTabFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(WordLearnTabFragment fragment) {
        injectWordLearnTabFragment(fragment);
      }

      /**
       * Base fields only.
       */
      private WordLearnTabFragment injectWordLearnTabFragment(WordLearnTabFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, preferencesHelperProvider.get());
        return fragment;
      }
    }

    /**
     * Builder for WordLearnTabFragment.
     */
    private final class WordLearnTabFragmentSubcomponentBuilder extends WordLearnTabFragmentModule.WordLearnTabFragmentSubcomponent.Builder {
      private WordLearnTabFragment fragment;

      @Override
      public AndroidInjector<WordLearnTabFragment> build() {
        return buildSubcomponent();
      }

      public WordLearnTabFragmentModule.WordLearnTabFragmentSubcomponent buildSubcomponent() {
        // Example message: "com.zentanix.android.ui.wordlearn.WordLearnTabFragment must be set".
        if (fragment == null) {
          throw new IllegalStateException(WordLearnTabFragment.class.getCanonicalName() + " must be set");
        }
        return new WordLearnTabFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(WordLearnTabFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Injects WordTranslateFragment with the base fields and the API helper, but no executors.
     */
    private final class WordTranslateFragmentSubcomponentImpl implements WordTranslateFragmentModule.WordTranslateFragmentSubcomponent {
      private WordTranslateFragmentSubcomponentImpl(WordTranslateFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(WordTranslateFragment fragment) {
        injectWordTranslateFragment(fragment);
      }

      private WordTranslateFragment injectWordTranslateFragment(WordTranslateFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, preferencesHelperProvider.get());
        // The only fragment-specific field set for this type.
        WordTranslateFragmentMembersInjector.injectApiHelper(fragment, apiHelperProvider.get());
        return fragment;
      }
    }

    /**
     * Builder for WordTranslateFragment.
     */
    private final class WordTranslateFragmentSubcomponentBuilder extends WordTranslateFragmentModule.WordTranslateFragmentSubcomponent.Builder {
      private WordTranslateFragment fragment;

      @Override
      public AndroidInjector<WordTranslateFragment> build() {
        return buildSubcomponent();
      }

      public WordTranslateFragmentModule.WordTranslateFragmentSubcomponent buildSubcomponent() {
        // Example message: "com.zentanix.android.ui.common.WordTranslateFragment must be set".
        if (fragment == null) {
          throw new IllegalStateException(WordTranslateFragment.class.getCanonicalName() + " must be set");
        }
        return new WordTranslateFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(WordTranslateFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Base fields only.
     */
    private final class IdiomsDetailFragmentSubcomponentImpl implements IdiomsDetailFragmentModule.IdiomsDetailFragmentSubcomponent {
      private IdiomsDetailFragmentSubcomponentImpl(IdiomsDetailFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(IdiomsDetailFragment fragment) {
        injectIdiomsDetailFragment(fragment);
      }

      /**
       * Two provider reads per call, with no IdiomsDetailFragment-specific injector.
       */
      private IdiomsDetailFragment injectIdiomsDetailFragment(IdiomsDetailFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, preferencesHelperProvider.get());
        return fragment;
      }
    }

    /**
     * Builder for IdiomsDetailFragment.
     */
    private final class IdiomsDetailFragmentSubcomponentBuilder extends IdiomsDetailFragmentModule.IdiomsDetailFragmentSubcomponent.Builder {
      private IdiomsDetailFragment fragment;

      @Override
      public AndroidInjector<IdiomsDetailFragment> build() {
        return buildSubcomponent();
      }

      public IdiomsDetailFragmentModule.IdiomsDetailFragmentSubcomponent buildSubcomponent() {
        // Fails with IllegalStateException, not NullPointerException, so a missing seed can be
        // told apart from a null passed to seedInstance.
        if (fragment == null) {
          throw new IllegalStateException(IdiomsDetailFragment.class.getCanonicalName() + " must be set");
        }
        return new IdiomsDetailFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(IdiomsDetailFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Injects ListenDetailPlayFragment with the base fields, executors and the API helper.
     */
    private final class ListenDetailPlayFragmentSubcomponentImpl implements ListenDetailPlayFragmentModule.ListenDetailPlayFragmentSubcomponent {
      private ListenDetailPlayFragmentSubcomponentImpl(ListenDetailPlayFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(ListenDetailPlayFragment fragment) {
        injectListenDetailPlayFragment(fragment);
      }

      /**
       * Four provider reads per call; executors come before the API helper.
       */
      private ListenDetailPlayFragment injectListenDetailPlayFragment(ListenDetailPlayFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, preferencesHelperProvider.get());
        ListenDetailPlayFragmentMembersInjector.injectAppExecutors(fragment, appExecutorsProvider.get());
        ListenDetailPlayFragmentMembersInjector.injectApiHelper(fragment, apiHelperProvider.get());
        return fragment;
      }
    }

    /**
     * Builder for ListenDetailPlayFragment.
     */
    private final class ListenDetailPlayFragmentSubcomponentBuilder extends ListenDetailPlayFragmentModule.ListenDetailPlayFragmentSubcomponent.Builder {
      private ListenDetailPlayFragment fragment;

      @Override
      public AndroidInjector<ListenDetailPlayFragment> build() {
        return buildSubcomponent();
      }

      public ListenDetailPlayFragmentModule.ListenDetailPlayFragmentSubcomponent buildSubcomponent() {
        // Example message: "com.zentanix.android.ui.classsync.ListenDetailPlayFragment must be
        // set".
        if (fragment == null) {
          throw new IllegalStateException(ListenDetailPlayFragment.class.getCanonicalName() + " must be set");
        }
        return new ListenDetailPlayFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ListenDetailPlayFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Injects BindMobileFragment with the base fields, the API helper and executors.
     */
    private final class BindMobileFragmentSubcomponentImpl implements BindMobileFragmentModule.BindMobileFragmentSubcomponent {
      private BindMobileFragmentSubcomponentImpl(BindMobileFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(BindMobileFragment fragment) {
        injectBindMobileFragment(fragment);
      }

      /**
       * API helper before executors, the reverse of StudentLearnReport's order.
       */
      private BindMobileFragment injectBindMobileFragment(BindMobileFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, preferencesHelperProvider.get());
        BindMobileFragmentMembersInjector.injectApiHelper(fragment, apiHelperProvider.get());
        BindMobileFragmentMembersInjector.injectAppExecutors(fragment, appExecutorsProvider.get());
        return fragment;
      }
    }

    /**
     * Builder for BindMobileFragment.
     */
    private final class BindMobileFragmentSubcomponentBuilder extends BindMobileFragmentModule.BindMobileFragmentSubcomponent.Builder {
      private BindMobileFragment fragment;

      @Override
      public AndroidInjector<BindMobileFragment> build() {
        return buildSubcomponent();
      }

      public BindMobileFragmentModule.BindMobileFragmentSubcomponent buildSubcomponent() {
        // Example message: "com.zentanix.android.ui.user.login.BindMobileFragment must be set".
        if (fragment == null) {
          throw new IllegalStateException(BindMobileFragment.class.getCanonicalName() + " must be set");
        }
        return new BindMobileFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(BindMobileFragment fragment) {
        // Same null rule as every seedInstance here: the argument is checked before it is stored.
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Injects WritingDailyWriteFragment with the base fields, executors and the API helper.
     */
    private final class WritingDailyWriteFragmentSubcomponentImpl implements WritingDailyWriteFragmentModule.WritingDailyWriteFragmentSubcomponent {
      private WritingDailyWriteFragmentSubcomponentImpl(
          WritingDailyWriteFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(WritingDailyWriteFragment fragment) {
        injectWritingDailyWriteFragment(fragment);
      }

      /**
       * Executors are set before the API helper, matching ListenDetailPlay.
       */
      private WritingDailyWriteFragment injectWritingDailyWriteFragment(WritingDailyWriteFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, preferencesHelperProvider.get());
        WritingDailyWriteFragmentMembersInjector.injectAppExecutors(fragment, appExecutorsProvider.get());
        WritingDailyWriteFragmentMembersInjector.injectApiHelper(fragment, apiHelperProvider.get());
        return fragment;
      }
    }

    /**
     * Builder for WritingDailyWriteFragment.
     */
    private final class WritingDailyWriteFragmentSubcomponentBuilder extends WritingDailyWriteFragmentModule.WritingDailyWriteFragmentSubcomponent.Builder {
      private WritingDailyWriteFragment fragment;

      @Override
      public AndroidInjector<WritingDailyWriteFragment> build() {
        return buildSubcomponent();
      }

      public WritingDailyWriteFragmentModule.WritingDailyWriteFragmentSubcomponent buildSubcomponent() {
        // Example message: "com.zentanix.android.ui.classsync.WritingDailyWriteFragment must be
        // set".
        if (fragment == null) {
          throw new IllegalStateException(WritingDailyWriteFragment.class.getCanonicalName() + " must be set");
        }
        return new WritingDailyWriteFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(WritingDailyWriteFragment fragment) {
        // Builds nothing by itself; the fragment is only stored for buildSubcomponent to check.
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for WritingRealTestDetailFragment, built from its own builder type like the
     * others.
     */
    private final class WritingRealTestDetailFragmentSubcomponentImpl implements WritingRealTestDetailFragmentModule.WritingRealTestDetailFragmentSubcomponent {
      private WritingRealTestDetailFragmentSubcomponentImpl(
          WritingRealTestDetailFragmentSubcomponentBuilder builder) {
      }

      /**
       * Forwards to injectWritingRealTestDetailFragment; like every other inject here it returns
       * nothing to the caller.
       */
      @Override
      public void inject(WritingRealTestDetailFragment fragment) {
        injectWritingRealTestDetailFragment(fragment);
      }
    }
  }
}
