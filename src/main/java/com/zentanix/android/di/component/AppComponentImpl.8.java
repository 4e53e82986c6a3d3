/*
 * Pushes four shared app services into the fragments of the main activity by member injection.
 * Four outer Provider fields hold the view model factory, the preferences helper, the API helper
 * and the executors, and the nested impl classes read them each time inject runs. Builders take
 * the fragment through seedInstance, which rejects null. Their build methods throw
 * IllegalStateException when nothing was seeded and otherwise return a new impl, so callers must
 * seed, then build, then inject. Each inject method sets the two base-fragment members before the
 * fragment's own members, and nothing is cached between injections.
 */
package com.zentanix.android.di.component;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.di.module.AddSchoolFragmentModule;
import com.zentanix.android.di.module.BNCTestRuleFragmentModule;
import com.zentanix.android.di.module.BookListFragmentModule;
import com.zentanix.android.di.module.CetListenListDetailFragmentModule;
import com.zentanix.android.di.module.ClassDetailFragmentModule;
import com.zentanix.android.di.module.ClassRoomModule;
import com.zentanix.android.di.module.CloudPicFragmentModule;
import com.zentanix.android.di.module.CollegeBookFragmentModule;
import com.zentanix.android.di.module.CollegeBookReaderFragmentModule;
import com.zentanix.android.di.module.CollegeMedia2FragmentModule;
import com.zentanix.android.di.module.CollegeVideoFragmentModule;
import com.zentanix.android.di.module.ExaminationAnalysisContentCollegeFragmentModule;
import com.zentanix.android.di.module.ExaminationAnalysisContentRecommendCollegeModule;
import com.zentanix.android.di.module.ExercisePublishModule;
import com.zentanix.android.di.module.MainActivityModule;
import com.zentanix.android.di.module.NoSupportQuestionFragmentModule;
import com.zentanix.android.di.module.SchoolSearchFragmentModule;
import com.zentanix.android.di.module.StudentLearnReportFragmentModule;
import com.zentanix.android.di.module.TestPaperModelFragmentModule;
import com.zentanix.android.di.module.TestPaperModelPreviewFragmentModule;
import com.zentanix.android.di.module.VerifyCodeFragmentModule;
import com.zentanix.android.di.module.VideoPlayFragmentModule;
import com.zentanix.android.di.module.ViewModelFactory;
import com.zentanix.android.di.module.WordLearnStatisticsFragmentModule;
import com.zentanix.android.di.module.WordLearnWordListFragmentModule;
import com.zentanix.android.di.module.WordNoteFragmentModule;
import com.zentanix.android.di.module.WordSearchFragmentModule;
import com.zentanix.android.di.module.WrongHomeWorkFragmentModule;
import com.zentanix.android.di.module.YoungClassAddPersonFragmentModule;
import com.zentanix.android.di.module.YoungClassPersonManagementFragmentModule;
import com.zentanix.android.di.module.YoungHomeworkAddAndEditFragmentModule;
import com.zentanix.android.di.module.YoungHomeworkAssignmentClassFragmentModule;
import com.zentanix.android.di.module.YoungHomeworkFragmentModule;
import com.zentanix.android.di.module.YoungHomeworkListFragmentModule;
import com.zentanix.android.di.module.YoungPersonalCenterFragmentModule;
import com.zentanix.android.di.module.YoungPlayerFragmentModule;
import com.zentanix.android.di.module.YoungPlayerTeachingModeFragmentModule;
import com.zentanix.android.di.module.YoungWordFollowReadFragmentModule;
import com.zentanix.android.di.module.YoungWordFollowReadWordCategoryListFragmentModule;
import com.zentanix.android.ui.classsync.CollegeBookFragment;
import com.zentanix.android.ui.classsync.CollegeBookFragmentInjector;
import com.zentanix.android.ui.classsync.CollegeBookReaderFragment;
import com.zentanix.android.ui.classsync.CollegeBookReaderFragmentInjector;
import com.zentanix.android.ui.classsync.CollegeMedia2Fragment;
import com.zentanix.android.ui.classsync.CollegeMedia2FragmentInjector;
import com.zentanix.android.ui.classsync.CollegeVideoFragment;
import com.zentanix.android.ui.classsync.CollegeVideoFragmentInjector;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.common.YoungPlayerFragment;
import com.zentanix.android.ui.common.YoungPlayerFragmentInjector;
import com.zentanix.android.ui.common.YoungPlayerTeachingModeFragment;
import com.zentanix.android.ui.common.YoungPlayerTeachingModeFragmentInjector;
import com.zentanix.android.ui.common.YoungWordFollowReadFragment;
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentCollegeFragment;
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentCollegeFragmentMembersInjector;
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentRecommendCollegeFragment;
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentRecommendCollegeFragmentInjector;
import com.zentanix.android.ui.mmcu.ClassDetailFragment;
import com.zentanix.android.ui.mmcu.ClassDetailMembersInjector;
import com.zentanix.android.ui.mmcu.MeetController;
import com.zentanix.android.ui.young_homework.student.YoungHomeworkFragment;
import com.zentanix.android.ui.young_homework.student.YoungHomeworkFragmentInjector;
import com.zentanix.android.ui.young_homework.student.YoungHomeworkListFragment;
import com.zentanix.android.ui.young_homework.student.YoungHomeworkListFragmentInjector;
import com.zentanix.android.ui.young_homework.teacher.ClassAddPersonFragmentInjector;
import com.zentanix.android.ui.young_homework.teacher.ClassPersonManagementFragmentInjector;
import com.zentanix.android.ui.young_homework.teacher.HomeworkAssignmentClassFragmentInjector;
import com.zentanix.android.ui.young_homework.teacher.YoungClassAddPersonFragment;
import com.zentanix.android.ui.young_homework.teacher.YoungClassPersonManagementFragment;
import com.zentanix.android.ui.young_homework.teacher.YoungHomeworkAssignmentClassFragment;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Owns the four providers that every nested injector reads. The fields are plain and non-final, so
 * each must hold a Provider before the first inject call; a null field makes the first get() throw
 * NullPointerException.
 */
public final class AppComponentImpl implements AppComponent {
    /**
     * Read once per injected fragment for the base view model factory member. It is read a second
     * time for ClassDetailFragment when its MeetPresenter is built, so that fragment sees two
     * separate get() results.
     */
    private Provider<ViewModelFactory> viewModelFactory;
    /**
     * Every inject method calls get() on this exactly once, for the base-fragment preferences
     * member. Whether fragments share one helper therefore depends only on what this provider
     * returns.
     */
    private Provider<PreferencesHelper> preferencesHelper;
    /**
     * Feeds the API helper to each fragment-specific injector below except ClassDetailFragment's,
     * which receives no API helper at all.
     */
    private Provider<ApiHelper> apiHelper;
    /**
     * Given straight to each fragment except ClassDetailFragment; there the executors go into the
     * MeetPresenter constructor rather than onto the fragment.
     */
    private Provider<AppExecutors> appExecutors;

    /** Builders and injectors for the fragments hosted by the main activity. */
    private final class FragmentSubcomponents implements MainActivityModule.MainActivitySubcomponent {
      /**
       * Each of these provider fields hands out a builder for one fragment type. A builder taken
       * from get() is used in the order the builder classes below enforce: seedInstance with a
       * non-null fragment, then build, then inject on the result.
       */
      private Provider<NoSupportQuestionFragmentModule.NoSupportQuestionFragmentSubcomponent.NoSupportQuestionFragmentSubcomponentBuilder> noSupportQuestionBuilderProvider;

      private Provider<WordNoteFragmentModule.WordNoteFragmentSubcomponent.WordNoteFragmentSubcomponentBuilder> wordNoteBuilderProvider;

      private Provider<WordSearchFragmentModule.WordSearchFragmentSubcomponent.WordSearchFragmentSubcomponentBuilder>
      wordSearchBuilderProvider;

      /**
       * Some builder types here are named Builder and others spell out the subcomponent name. Each
       * field type names the nested type its module declares, so renaming that type in the module
       * breaks this declaration until it is changed to match.
       */
      private Provider<BNCTestRuleFragmentModule.BNCTestRuleFragmentSubcomponent.Builder> bncTestRuleBuilderProvider;

      private Provider<VideoPlayFragmentModule.VideoPlayFragmentSubcomponent.Builder> videoPlayBuilderProvider;

      private Provider<WordLearnWordListFragmentModule.WordLearnWordListFragmentSubcomponent.WordLearnWordListFragmentSubcomponentBuilder>
      wordLearnWordListBuilderProvider;

      private Provider<WordLearnStatisticsFragmentModule.WordLearnStatisticsFragmentSubcomponent.WordLearnStatisticsFragmentSubcomponentBuilder>
      wordLearnStatisticsBuilderProvider;

      private Provider<StudentLearnReportFragmentModule.StudentLearnReportFragmentSubcomponent.Builder>
      studentLearnReportBuilderProvider;

      private Provider<ExercisePublishModule.ExercisePublishSubcomponent.Builder> exercisePublishBuilderProvider;

      private Provider<AddSchoolFragmentModule.AddSchoolFragmentSubcomponent.Builder> addSchoolBuilderProvider;

      private Provider<SchoolSearchFragmentModule.SchoolSearchFragmentSubcomponent.SchoolSearchFragmentSubcomponentBuilder>
      schoolSearchBuilderProvider;

      private Provider<TestPaperModelFragmentModule.TestPaperModelFragmentSubcomponent.Builder>
      testPaperModelBuilderProvider;

      private Provider<TestPaperModelPreviewFragmentModule.TestPaperModelPreviewFragmentSubcomponent.Builder>
      testPaperModelPreviewBuilderProvider;

      private Provider<CetListenListDetailFragmentModule.CetListenListDetailFragmentSubcomponent.Builder>
      cetListenListDetailBuilderProvider;

      private Provider<WrongHomeWorkFragmentModule.WrongHomeWorkFragmentSubcomponent.WrongHomeWorkFragmentSubcomponentBuilder>
      wrongHomeWorkBuilderProvider;

      private Provider<CloudPicFragmentModule.CloudPicFragmentSubcomponent.Builder> cloudPicBuilderProvider;

      private Provider<YoungWordFollowReadWordCategoryListFragmentModule.YoungWordFollowReadWordCategoryListFragmentSubcomponent.Builder>
          wordCategoryListBuilderProvider;

      private Provider<YoungPersonalCenterFragmentModule.YoungPersonalCenterFragmentSubcomponent.Builder>
          personalCenterBuilderProvider;

      private Provider<BookListFragmentModule.BookListFragmentSubcomponent.Builder> bookListBuilderProvider;

      private Provider<VerifyCodeFragmentModule.VerifyCodeFragmentSubcomponent.Builder> verifyCodeBuilderProvider;

      private Provider<ClassRoomModule.ClassRoomSubcomponent.Builder> classRoomBuilderProvider;

      /**
       * Records the follow-read fragment through seedInstance; the field starts null and stays
       * null until a non-null fragment is passed in.
       */
      private final class WordFollowReadSubcomponentBuilder extends YoungWordFollowReadFragmentModule.YoungWordFollowReadFragmentSubcomponent
          .Builder {
        private YoungWordFollowReadFragment youngWordFollowReadFragment;

        @Override
        public void seedInstance(YoungWordFollowReadFragment youngWordFollowReadFragment) {
          // checkNotNull throws NullPointerException on null before the assignment runs, so a null
          // argument leaves any previously stored fragment in place rather than clearing it.
          this.youngWordFollowReadFragment = Preconditions.checkNotNull(youngWordFollowReadFragment);
        }
      }

      /**
       * Holds no state. The constructor ignores its builder, so the fragment seeded there is not
       * kept, and inject works on whatever fragment object it is handed.
       */
      private final class TeachingModeSubcomponentImpl implements YoungPlayerTeachingModeFragmentModule
          .YoungPlayerTeachingModeFragmentSubcomponent {
        /**
         * Private, so instances come only from the matching builder's build, one new impl per
         * build call.
         */
        private TeachingModeSubcomponentImpl(TeachingModeSubcomponentBuilder builder) {
        }

        @Override
        public void inject(YoungPlayerTeachingModeFragment fragment) {
          // The instance returned by injectFragment is dropped, because the fragment is modified
          // in place.
          injectFragment(fragment);
        }

        private YoungPlayerTeachingModeFragment injectFragment(YoungPlayerTeachingModeFragment
            instance) {
          // Base members come first through the shared BaseFragmentMembersInjector, then the
          // teaching-mode API helper and executors. Each value is a fresh get() call, so the
          // providers, not this method, decide whether fragments share an object.
          BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
          BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
          YoungPlayerTeachingModeFragmentInjector.setApiHelper(instance, apiHelper.get());
          YoungPlayerTeachingModeFragmentInjector.setAppExecutors(instance, appExecutors.get());
          return instance;
        }
      }

      private final class TeachingModeSubcomponentBuilder extends YoungPlayerTeachingModeFragmentModule
          .YoungPlayerTeachingModeFragmentSubcomponent.Builder {
        /**
         * Null until seedInstance succeeds; build reads it only to decide whether to throw.
         */
        private YoungPlayerTeachingModeFragment fragment;

        @Override
        public YoungPlayerTeachingModeFragmentModule.YoungPlayerTeachingModeFragmentSubcomponent build() {
          // A null here can only mean seedInstance was never called, since seedInstance itself
          // rejects null. The message uses the canonical name, giving for example
          // "com.zentanix.android.ui.common.YoungPlayerTeachingModeFragment must be set".
          if (fragment == null) {
            throw new IllegalStateException(
                YoungPlayerTeachingModeFragment.class.getCanonicalName() + " must be set");
          }
          // The field is never cleared, so build can run again after a success, and it returns
          // another new impl each time.
          return new TeachingModeSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(YoungPlayerTeachingModeFragment youngPlayerTeachingModeFragment) {
          // A null argument throws NullPointerException here. That is distinct from the
          // IllegalStateException build throws when seeding was skipped, so the exception type
          // tells which step went wrong.
          this.fragment = Preconditions.checkNotNull(youngPlayerTeachingModeFragment);
        }
      }

      /**
       * Unlike the other impls, this one gives the fragment no API helper or executors directly.
       * It builds a MeetPresenter from the shared services and injects that instead.
       */
      private final class ClassDetailSubcomponentImpl implements ClassDetailFragmentModule
          .ClassDetailFragmentSubcomponent {
        private ClassDetailSubcomponentImpl(ClassDetailSubcomponentBuilder builder) {
        }

        /**
         * Delegates to injectFragment, which sets members in place; the fragment passed here need
         * not be the one seeded into the builder.
         */
        @Override
        public void inject(ClassDetailFragment fragment) {
          injectFragment(fragment);
        }

        /**
         * Builds a new presenter on every call from provideContext(), a fresh
         * viewModelFactory.get() and appExecutors.get(), so no presenter is reused between
         * fragments.
         */
        private MeetController.MeetPresenter newViewModel() {
          return new MeetController.MeetPresenter(provideContext(), viewModelFactory.get(), appExecutors.get());
        }

        private ClassDetailFragment injectFragment(ClassDetailFragment instance) {
          BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
          BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
          // The injector method named for a detail view model factory receives the MeetPresenter
          // built just above. Two ClassDetailFragment injections therefore get two different
          // presenters.
          ClassDetailMembersInjector.injectDetailViewModelFactory(instance, newViewModel());
          return instance;
        }
      }

      private final class ClassDetailSubcomponentBuilder extends ClassDetailFragmentModule
          .ClassDetailFragmentSubcomponent.Builder {
        /**
         * Null until seedInstance stores a fragment, and checked by build before an impl is made.
         */
        private ClassDetailFragment fragment;

        @Override
        public ClassDetailFragmentModule.ClassDetailFragmentSubcomponent build() {
          if (fragment == null) {
            // Example: building without a seeded fragment throws with the text
            // com.zentanix.android.ui.mmcu.ClassDetailFragment must be set.
            throw new IllegalStateException(ClassDetailFragment.class.getCanonicalName() + " must be set");
          }
          return new ClassDetailSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ClassDetailFragment classDetailFragment) {
          // Calling seedInstance twice simply replaces the stored fragment; only the last non-null
          // one counts.
          this.fragment = Preconditions.checkNotNull(classDetailFragment);
        }
      }

      /**
       * Stateless impl for the player fragment; everything it sets is fetched during inject.
       */
      private final class YoungPlayerSubcomponentImpl implements YoungPlayerFragmentModule
          .YoungPlayerFragmentSubcomponent {
        private YoungPlayerSubcomponentImpl(YoungPlayerSubcomponentBuilder builder) {
        }

        @Override
        public void inject(YoungPlayerFragment fragment) {
          injectFragment(fragment);
        }

        /**
         * Sets the same four members as the teaching-mode impl but through
         * YoungPlayerFragmentInjector, so a change to one player injector does not carry over to
         * the other.
         */
        private YoungPlayerFragment injectFragment(YoungPlayerFragment instance) {
          BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
          BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
          YoungPlayerFragmentInjector.setApiHelper(instance, apiHelper.get());
          YoungPlayerFragmentInjector.setAppExecutors(instance, appExecutors.get());
          return instance;
        }
      }

      private final class YoungPlayerSubcomponentBuilder extends YoungPlayerFragmentModule
          .YoungPlayerFragmentSubcomponent.Builder {
        private YoungPlayerFragment fragment;

        @Override
        public YoungPlayerFragmentModule.YoungPlayerFragmentSubcomponent build() {
          if (fragment == null) {
            // Example: the message reads com.zentanix.android.ui.common.YoungPlayerFragment must
            // be set when build runs before seedInstance.
            throw new IllegalStateException(YoungPlayerFragment.class.getCanonicalName() + " must be set");
          }
          return new YoungPlayerSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(YoungPlayerFragment youngPlayerFragment) {
          this.fragment = Preconditions.checkNotNull(youngPlayerFragment);
        }
      }

      /**
       * Impl for the add-person fragment; like the others, it does not read the builder argument.
       */
      private final class AddPersonSubcomponentImpl implements YoungClassAddPersonFragmentModule
          .YoungClassAddPersonFragmentSubcomponent {
        private AddPersonSubcomponentImpl(AddPersonSubcomponentBuilder builder) {
        }

        @Override
        public void inject(YoungClassAddPersonFragment fragment) {
          injectFragment(fragment);
        }

        private YoungClassAddPersonFragment injectFragment(YoungClassAddPersonFragment instance) {
          BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
          BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
          // This injector's methods are named inject rather than set. They still receive the same
          // outer providers' results as the set-style injectors above.
          ClassAddPersonFragmentInjector.injectApiHelper(instance, apiHelper.get());
          ClassAddPersonFragmentInjector.injectAppExecutors(instance, appExecutors.get());
          return instance;
        }
      }

      private final class AddPersonSubcomponentBuilder extends YoungClassAddPersonFragmentModule
          .YoungClassAddPersonFragmentSubcomponent.YoungClassAddPersonFragmentSubcomponentBuilder {
        /**
         * Holds the seeded fragment only for the null check in build.
         */
        private YoungClassAddPersonFragment fragment;

        @Override
        public YoungClassAddPersonFragmentModule.YoungClassAddPersonFragmentSubcomponent build() {
          // A second build after seeding also passes, because this check is the only condition and
          // the field is never reset.
          if (fragment == null) {
            throw new IllegalStateException(
                YoungClassAddPersonFragment.class.getCanonicalName() + " must be set");
          }
          return new AddPersonSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(YoungClassAddPersonFragment youngClassAddPersonFragment) {
          this.fragment = Preconditions.checkNotNull(youngClassAddPersonFragment);
        }
      }

      /**
       * Stateless impl for the person-management fragment, with the same order as the add-person
       * impl: base members, then the API helper, then the executors.
       */
      private final class PersonManagementSubcomponentImpl implements YoungClassPersonManagementFragmentModule
          .YoungClassPersonManagementFragmentSubcomponent {
        private PersonManagementSubcomponentImpl(PersonManagementSubcomponentBuilder builder) {
        }

        @Override
        public void inject(YoungClassPersonManagementFragment fragment) {
          injectFragment(fragment);
        }

        private YoungClassPersonManagementFragment injectFragment(YoungClassPersonManagementFragment
            instance) {
          // Each get() runs once per injected fragment, in this order. If one of them throws, for
          // instance on an unassigned provider, the members after it stay unset on the fragment.
          BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
          BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
          ClassPersonManagementFragmentInjector.injectApiHelper(instance, apiHelper.get());
          ClassPersonManagementFragmentInjector.injectAppExecutors(instance, appExecutors.get());
          return instance;
        }
      }

      private final class PersonManagementSubcomponentBuilder extends YoungClassPersonManagementFragmentModule
          .YoungClassPersonManagementFragmentSubcomponent.YoungClassPersonManagementFragmentSubcomponentBuilder {
        private YoungClassPersonManagementFragment fragment;

        @Override
        public YoungClassPersonManagementFragmentModule.YoungClassPersonManagementFragmentSubcomponent build() {
          if (fragment == null) {
            // Example: with nothing seeded the message is
            // com.zentanix.android.ui.young_homework.teacher.YoungClassPersonManagementFragment
            // must be set.
            throw new IllegalStateException(YoungClassPersonManagementFragment.class
                .getCanonicalName() + " must be set");
          }
          return new PersonManagementSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(YoungClassPersonManagementFragment
            youngClassPersonManagementFragment) {
          this.fragment = Preconditions.checkNotNull(youngClassPersonManagementFragment);
        }
      }

      /**
       * Stateless impl for the college book reader; unlike the book and video impls, it sets no
       * class-sync store.
       */
      private final class BookReaderSubcomponentImpl implements CollegeBookReaderFragmentModule
          .CollegeBookReaderFragmentSubcomponent {
        private BookReaderSubcomponentImpl(BookReaderSubcomponentBuilder builder) {
        }

        @Override
        public void inject(CollegeBookReaderFragment fragment) {
          injectFragment(fragment);
        }

        private CollegeBookReaderFragment injectFragment(CollegeBookReaderFragment instance) {
          BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
          BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
          CollegeBookReaderFragmentInjector.setApiHelper(instance, apiHelper.get());
          CollegeBookReaderFragmentInjector.setAppExecutors(instance, appExecutors.get());
          return instance;
        }
      }

      private final class BookReaderSubcomponentBuilder extends CollegeBookReaderFragmentModule
          .CollegeBookReaderFragmentSubcomponent.Builder {
        private CollegeBookReaderFragment fragment;

        @Override
        public CollegeBookReaderFragmentModule.CollegeBookReaderFragmentSubcomponent build() {
          if (fragment == null) {
            // Example: an unseeded build throws with
            // com.zentanix.android.ui.classsync.CollegeBookReaderFragment must be set.
            throw new IllegalStateException(CollegeBookReaderFragment.class.getCanonicalName()
                + " must be set");
          }
          return new BookReaderSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CollegeBookReaderFragment collegeBookReaderFragment) {
          this.fragment = Preconditions.checkNotNull(collegeBookReaderFragment);
        }
      }

      /**
       * Stateless impl for the second media fragment; like the reader, it receives only the four
       * shared members.
       */
      private final class Media2SubcomponentImpl implements CollegeMedia2FragmentModule
          .CollegeMedia2FragmentSubcomponent {
        private Media2SubcomponentImpl(Media2SubcomponentBuilder builder) {
        }

        @Override
        public void inject(CollegeMedia2Fragment fragment) {
          injectFragment(fragment);
        }

        private CollegeMedia2Fragment injectFragment(CollegeMedia2Fragment instance) {
          BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
          BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
          CollegeMedia2FragmentInjector.setApiHelper(instance, apiHelper.get());
          CollegeMedia2FragmentInjector.setAppExecutors(instance, appExecutors.get());
          return instance;
        }
      }

      private final class Media2SubcomponentBuilder extends CollegeMedia2FragmentModule
          .CollegeMedia2FragmentSubcomponent.Builder {
        private CollegeMedia2Fragment fragment;

        @Override
        public CollegeMedia2FragmentModule.CollegeMedia2FragmentSubcomponent build() {
          if (fragment == null) {
            throw new IllegalStateException(CollegeMedia2Fragment.class.getCanonicalName() + " must be set");
          }
          return new Media2SubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CollegeMedia2Fragment collegeMedia2Fragment) {
          this.fragment = Preconditions.checkNotNull(collegeMedia2Fragment);
        }
      }

      /**
       * Stateless impl that adds a class-sync store to the four shared members.
       */
      private final class VideoSubcomponentImpl implements CollegeVideoFragmentModule
          .CollegeVideoFragmentSubcomponent {
        private VideoSubcomponentImpl(VideoSubcomponentBuilder builder) {
        }

        @Override
        public void inject(CollegeVideoFragment fragment) {
          injectFragment(fragment);
        }

        private CollegeVideoFragment injectFragment(CollegeVideoFragment instance) {
          BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
          BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
          CollegeVideoFragmentInjector.setApiHelper(instance, apiHelper.get());
          CollegeVideoFragmentInjector.setAppExecutors(instance, appExecutors.get());
          // The store comes from provideClassSyncBinding(), called once per injection after the
          // shared members. If that call throws, the fragment is left with its API helper and
          // executors already set.
          CollegeVideoFragmentInjector.setClassSyncStore(instance, provideClassSyncBinding());
          return instance;
        }
      }

      private final class VideoSubcomponentBuilder extends CollegeVideoFragmentModule
          .CollegeVideoFragmentSubcomponent.CollegeVideoFragmentSubcomponentBuilder {
        private CollegeVideoFragment fragment;

        @Override
        public CollegeVideoFragmentModule.CollegeVideoFragmentSubcomponent build() {
          if (fragment == null) {
            // Example: an unseeded build throws with
            // com.zentanix.android.ui.classsync.CollegeVideoFragment must be set.
            throw new IllegalStateException(CollegeVideoFragment.class.getCanonicalName() + " must be set");
          }
          return new VideoSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CollegeVideoFragment collegeVideoFragment) {
          this.fragment = Preconditions.checkNotNull(collegeVideoFragment);
        }
      }

      /**
       * Mirrors the video impl, including the class-sync store.
       */
      private final class BookSubcomponentImpl implements CollegeBookFragmentModule
          .CollegeBookFragmentSubcomponent {
        private BookSubcomponentImpl(BookSubcomponentBuilder builder) {
        }

        @Override
        public void inject(CollegeBookFragment fragment) {
          injectFragment(fragment);
        }

        private CollegeBookFragment injectFragment(CollegeBookFragment instance) {
          BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
          BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
          CollegeBookFragmentInjector.setApiHelper(instance, apiHelper.get());
          CollegeBookFragmentInjector.setAppExecutors(instance, appExecutors.get());
          // Uses the same provideClassSyncBinding() call as the video impl; each injected fragment
          // triggers its own call.
          CollegeBookFragmentInjector.setClassSyncStore(instance, provideClassSyncBinding());
          return instance;
        }
      }

      private final class BookSubcomponentBuilder extends CollegeBookFragmentModule
          .CollegeBookFragmentSubcomponent.Builder {
        private CollegeBookFragment fragment;

        @Override
        public CollegeBookFragmentModule.CollegeBookFragmentSubcomponent build() {
          if (fragment == null) {
            throw new IllegalStateException(CollegeBookFragment.class.getCanonicalName() + " must be set");
          }
          return new BookSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CollegeBookFragment collegeBookFragment) {
          this.fragment = Preconditions.checkNotNull(collegeBookFragment);
        }
      }

      /**
       * Stateless impl for the recommended-college analysis fragment.
       */
      private final class RecommendCollegeSubcomponentImpl implements ExaminationAnalysisContentRecommendCollegeModule
          .ExaminationAnalysisContentRecommendCollegeSubcomponent {
        private RecommendCollegeSubcomponentImpl(RecommendCollegeSubcomponentBuilder builder) {
        }

        @Override
        public void inject(ExaminationAnalysisContentRecommendCollegeFragment fragment) {
          injectFragment(fragment);
        }

        private ExaminationAnalysisContentRecommendCollegeFragment injectFragment(
            ExaminationAnalysisContentRecommendCollegeFragment instance) {
          BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
          BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
          // Sets the same two fragment-specific members as most impls here, with no extra
          // repository or store.
          ExaminationAnalysisContentRecommendCollegeFragmentInjector.setApiHelper(instance,
              apiHelper.get());
          ExaminationAnalysisContentRecommendCollegeFragmentInjector.setAppExecutors(instance, appExecutors.get());
          return instance;
        }
      }

      private final class RecommendCollegeSubcomponentBuilder extends
          ExaminationAnalysisContentRecommendCollegeModule.ExaminationAnalysisContentRecommendCollegeSubcomponent.Builder {
        private ExaminationAnalysisContentRecommendCollegeFragment fragment;

        @Override
        public ExaminationAnalysisContentRecommendCollegeModule.ExaminationAnalysisContentRecommendCollegeSubcomponent build() {
          if (fragment == null) {
            // Example: the message is
            // com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentRecommendCollegeFragment
            // must be set.
            throw new IllegalStateException(
                ExaminationAnalysisContentRecommendCollegeFragment.class.getCanonicalName()
                    + " must be set");
          }
          return new RecommendCollegeSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(
            ExaminationAnalysisContentRecommendCollegeFragment
                examinationAnalysisContentRecommendCollegeFragment) {
          this.fragment = Preconditions.checkNotNull(examinationAnalysisContentRecommendCollegeFragment);
        }
      }

      /**
       * Stateless impl for the college analysis fragment, which takes one member beyond the four
       * shared ones.
       */
      private final class AnalysisCollegeSubcomponentImpl implements ExaminationAnalysisContentCollegeFragmentModule
          .ExaminationAnalysisContentCollegeFragmentSubcomponent {
        private AnalysisCollegeSubcomponentImpl(AnalysisCollegeSubcomponentBuilder builder) {
        }

        @Override
        public void inject(ExaminationAnalysisContentCollegeFragment fragment) {
          injectFragment(fragment);
        }

        private ExaminationAnalysisContentCollegeFragment injectFragment(
            ExaminationAnalysisContentCollegeFragment instance) {
          BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
          BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
          ExaminationAnalysisContentCollegeFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
          ExaminationAnalysisContentCollegeFragmentMembersInjector.setAppExecutors(instance, appExecutors.get());
          // Last step: setCollegeRepository receives the result of provideExamPresenter(), one
          // call per injected fragment. That value comes from this call, not from any of the four
          // outer providers.
          ExaminationAnalysisContentCollegeFragmentMembersInjector
              .setCollegeRepository(instance, provideExamPresenter());
          return instance;
        }
      }

      private final class AnalysisCollegeSubcomponentBuilder extends ExaminationAnalysisContentCollegeFragmentModule
          .ExaminationAnalysisContentCollegeFragmentSubcomponent.ExaminationAnalysisContentCollegeFragmentSubcomponentBuilder {
        private ExaminationAnalysisContentCollegeFragment fragment;

        @Override
        public ExaminationAnalysisContentCollegeFragmentModule.ExaminationAnalysisContentCollegeFragmentSubcomponent build() {
          if (fragment == null) {
            throw new IllegalStateException(
                ExaminationAnalysisContentCollegeFragment.class.getCanonicalName()
                    + " must be set");
          }
          return new AnalysisCollegeSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ExaminationAnalysisContentCollegeFragment
            examinationAnalysisContentCollegeFragment) {
          this.fragment = Preconditions.checkNotNull(examinationAnalysisContentCollegeFragment);
        }
      }

      /**
       * Student-side homework impl; its injector uses inject-named methods, like the teacher-side
       * ones.
       */
      private final class HomeworkSubcomponentImpl implements YoungHomeworkFragmentModule
          .YoungHomeworkFragmentSubcomponent {
        private HomeworkSubcomponentImpl(HomeworkSubcomponentBuilder builder) {
        }

        @Override
        public void inject(YoungHomeworkFragment fragment) {
          injectFragment(fragment);
        }

        private YoungHomeworkFragment injectFragment(YoungHomeworkFragment instance) {
          BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
          BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
          // The API helper and executors follow the two base members, each from its own get()
          // call.
          YoungHomeworkFragmentInjector.injectApiHelper(instance, apiHelper.get());
          YoungHomeworkFragmentInjector.injectAppExecutors(instance, appExecutors.get());
          return instance;
        }
      }

      private final class HomeworkSubcomponentBuilder extends YoungHomeworkFragmentModule
          .YoungHomeworkFragmentSubcomponent.Builder {
        private YoungHomeworkFragment fragment;

        @Override
        public YoungHomeworkFragmentModule.YoungHomeworkFragmentSubcomponent build() {
          if (fragment == null) {
            throw new IllegalStateException(YoungHomeworkFragment.class.getCanonicalName() + " must be set");
          }
          return new HomeworkSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(YoungHomeworkFragment youngHomeworkFragment) {
          this.fragment = Preconditions.checkNotNull(youngHomeworkFragment);
        }
      }

      /**
       * Stateless impl for the student homework list, setting the same four members as the
       * homework impl.
       */
      private final class HomeworkListSubcomponentImpl implements YoungHomeworkListFragmentModule
          .YoungHomeworkListFragmentSubcomponent {
        private HomeworkListSubcomponentImpl(HomeworkListSubcomponentBuilder builder) {
        }

        @Override
        public void inject(YoungHomeworkListFragment fragment) {
          injectFragment(fragment);
        }

        private YoungHomeworkListFragment injectFragment(YoungHomeworkListFragment instance) {
          BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
          BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
          YoungHomeworkListFragmentInjector.injectApiHelper(instance, apiHelper.get());
          YoungHomeworkListFragmentInjector.injectAppExecutors(instance, appExecutors.get());
          return instance;
        }
      }

      private final class HomeworkListSubcomponentBuilder extends YoungHomeworkListFragmentModule
          .YoungHomeworkListFragmentSubcomponent.Builder {
        private YoungHomeworkListFragment fragment;

        @Override
        public YoungHomeworkListFragmentModule.YoungHomeworkListFragmentSubcomponent build() {
          // Example: an unseeded build throws with
          // com.zentanix.android.ui.young_homework.student.YoungHomeworkListFragment must be set.
          if (fragment == null) {
            throw new IllegalStateException(YoungHomeworkListFragment.class.getCanonicalName()
                + " must be set");
          }
          return new HomeworkListSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(YoungHomeworkListFragment youngHomeworkListFragment) {
          this.fragment = Preconditions.checkNotNull(youngHomeworkListFragment);
        }
      }

      /**
       * Sets six members, the most of any impl here: the two base ones, the API helper, the
       * executors and two presenter factories.
       */
      private final class AssignmentSubcomponentImpl implements YoungHomeworkAssignmentClassFragmentModule
          .YoungHomeworkAssignmentClassFragmentSubcomponent {
        private AssignmentSubcomponentImpl(AssignmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(YoungHomeworkAssignmentClassFragment fragment) {
          injectFragment(fragment);
        }

        private YoungHomeworkAssignmentClassFragment injectFragment(YoungHomeworkAssignmentClassFragment
            instance) {
          BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
          BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
          HomeworkAssignmentClassFragmentInjector.injectApiHelper(instance, apiHelper.get());
          HomeworkAssignmentClassFragmentInjector.injectAppExecutors(instance,
              appExecutors.get());
          // The class presenter factory comes from provideYoungHomeworkBinding() and the homework
          // presenter factory from provideYoungHomeworkDetailBinding(). Both calls run once per
          // injection, after the shared members.
          HomeworkAssignmentClassFragmentInjector.injectClassPresenterFactory(instance, provideYoungHomeworkBinding());
          HomeworkAssignmentClassFragmentInjector
              .injectHomeworkPresenterFactory(instance, provideYoungHomeworkDetailBinding());
          return instance;
        }
      }

      private final class AssignmentSubcomponentBuilder extends YoungHomeworkAssignmentClassFragmentModule
          .YoungHomeworkAssignmentClassFragmentSubcomponent.Builder {
        private YoungHomeworkAssignmentClassFragment fragment;

        @Override
        public YoungHomeworkAssignmentClassFragmentModule.YoungHomeworkAssignmentClassFragmentSubcomponent build() {
          // Example: the message is
          // com.zentanix.android.ui.young_homework.teacher.YoungHomeworkAssignmentClassFragment
          // must be set.
          if (fragment == null) {
            throw new IllegalStateException(
                YoungHomeworkAssignmentClassFragment.class.getCanonicalName() + " must be set");
          }
          return new AssignmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(YoungHomeworkAssignmentClassFragment
            youngHomeworkAssignmentClassFragment) {
          this.fragment = Preconditions.checkNotNull(youngHomeworkAssignmentClassFragment);
        }
      }

      /**
       * Implements the add-and-edit subcomponent type; like the other impls, its constructor reads
       * nothing from the builder it receives.
       */
      private final class AddAndEditSubcomponentImpl implements YoungHomeworkAddAndEditFragmentModule
          .YoungHomeworkAddAndEditFragmentSubcomponent {
        private AddAndEditSubcomponentImpl(YoungHomeworkAddAndEditSubcomponentBuilder builder) {
        }
      }
    }
}
