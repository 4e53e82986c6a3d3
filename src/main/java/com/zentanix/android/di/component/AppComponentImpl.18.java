/*
 * Connects Android fragments to shared application services with Dagger's per-fragment
 * subcomponent pattern. The outer component holds five providers (preferences, API, database,
 * executors and view-model factory), and the inner classes nested in it read those providers
 * directly, so every fragment injection draws on the same outer state. Each builder class here
 * must receive its fragment through seedInstance before build() is called. The built
 * subcomponent's inject() then calls static member-injector helpers to set the fragment's fields.
 * Ten of the eighteen injectors set only the view-model factory and preferences helper; the rest
 * add an API helper, a database, executors or question bindings, and the save-eye injector sets
 * only the factory.
 */
package com.zentanix.android.di.component;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.di.module.BNCTestFragmentModule;
import com.zentanix.android.di.module.BNCTestRuleFragmentModule;
import com.zentanix.android.di.module.BNCTestTabFragmentModule;
import com.zentanix.android.di.module.CetListenListFragmentModule;
import com.zentanix.android.di.module.CloudPicFragmentModule;
import com.zentanix.android.di.module.CompositionCorrectionFragmentModule;
import com.zentanix.android.di.module.ExamSectionPracticeFragmentModule;
import com.zentanix.android.di.module.ExamSectionPracticeResultFragmentModule;
import com.zentanix.android.di.module.FollowTheEvaluationModule;
import com.zentanix.android.di.module.MainActivityModule;
import com.zentanix.android.di.module.NoSupportQuestionFragmentModule;
import com.zentanix.android.di.module.OutLineWordFragmentModule;
import com.zentanix.android.di.module.PhonicsDetailFragmentModule;
import com.zentanix.android.di.module.PhotoCropFragmentModule;
import com.zentanix.android.di.module.QuestionDescFragmentModule;
import com.zentanix.android.di.module.QuestionSearchFragmentModule;
import com.zentanix.android.di.module.RandomInputFragmentModule;
import com.zentanix.android.di.module.SaveEyeFragmentModule;
import com.zentanix.android.di.module.SectionPracticeFragmentModule;
import com.zentanix.android.di.module.SetUserPassWordFragmentModule;
import com.zentanix.android.di.module.TypeWordInfoFragmentModule;
import com.zentanix.android.di.module.UnitHomeWorkFragmentModule;
import com.zentanix.android.di.module.UnitTextLearnFragmentModule;
import com.zentanix.android.di.module.UserEventReportFragmentModule;
import com.zentanix.android.di.module.ViewModelFactory;
import com.zentanix.android.di.module.WordLearnBookListFragmentModule;
import com.zentanix.android.di.module.WordLearnFragmentModule;
import com.zentanix.android.di.module.WordLearnTestFragmentModule;
import com.zentanix.android.di.module.WordLearnTestTabFragmentModule;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.common.SaveEyeFragment;
import com.zentanix.android.ui.common.SaveEyeFragmentMembersInjector;
import com.zentanix.android.ui.entrance.CompositionCorrectionFragment;
import com.zentanix.android.ui.entrance.CompositionCorrectionFragmentMembersInjector;
import com.zentanix.android.ui.entrance.ExamSectionPracticeFragment;
import com.zentanix.android.ui.entrance.ExamSectionPracticeFragmentMembersInjector;
import com.zentanix.android.ui.entrance.ExamSectionPracticeResultFragment;
import com.zentanix.android.ui.entrance.PhotoCropFragment;
import com.zentanix.android.ui.entrance.PhotoCropFragmentMembersInjector;
import com.zentanix.android.ui.entrance.QuestionSearchFragment;
import com.zentanix.android.ui.exam.SectionPracticeFragment;
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisModelFactory;
import com.zentanix.android.ui.practice.RandomInputFragment;
import com.zentanix.android.ui.question.BaseQuestionFragmentInjector;
import com.zentanix.android.ui.question.QuestionDescFragment;
import com.zentanix.android.ui.textbook.FollowTheEvaluationFragment;
import com.zentanix.android.ui.textbook.FollowTheEvaluationFragmentMembersInjector;
import com.zentanix.android.ui.user.UserEventReportFragment;
import com.zentanix.android.ui.wordlearn.BNCTestFragment;
import com.zentanix.android.ui.wordlearn.BNCTestRuleFragment;
import com.zentanix.android.ui.wordlearn.BNCTestTabFragment;
import com.zentanix.android.ui.wordlearn.WordLearnBookListFragment;
import com.zentanix.android.ui.wordlearn.WordLearnBookListFragment_MembersInjector;
import com.zentanix.android.ui.wordlearn.WordLearnFragment;
import com.zentanix.android.ui.wordlearn.WordLearnFragment_MembersInjector;
import com.zentanix.android.ui.wordlearn.WordLearnTestFragment;
import com.zentanix.android.ui.wordlearn.WordLearnTestTabFragment;

import dagger.internal.Preconditions;

import javax.inject.Provider;

// Dagger component: FragmentSubcomponents holds the fragment subcomponent builders
// and the injectors that fill the fragments from the component's providers.
public final class AppComponentImpl implements AppComponent {

    /**
     * The injectors below call get() on these providers when a fragment is injected, not when a
     * subcomponent is built. These fields must therefore be assigned before the first inject call,
     * or the dereference throws a NullPointerException. Whether repeated get() calls return one
     * shared object or a new one depends on how each binding is scoped, not on this class.
     */
    private Provider<PreferencesHelper> preferencesHelper;
    /**
     * In this file the API helper goes only to the follow-the-evaluation, composition correction,
     * photo crop, word learn and question description fragments.
     */
    private Provider<ApiHelper> apiHelper;
    /**
     * Only the word-learn book list and word-learn injectors read the database provider.
     */
    private Provider<AppDatabase> appDatabase;
    /**
     * Only the word-learn and question description injectors read the executors provider.
     */
    private Provider<AppExecutors> appExecutors;
    /**
     * Every injector in this file sets a view-model factory from this provider. Save-eye is the
     * only one that sets nothing else.
     */
    private Provider<ViewModelFactory> viewModelFactory;
    /**
     * Held as a direct reference rather than a Provider, so code that reads it gets the one stored
     * object instead of asking a binding each time.
     */
    private ExaminationAnalysisModelFactory examinationAnalysisViewModel;

    /**
     * Non-static inner class, so it and the classes nested in it can read the outer component's
     * provider fields without receiving them as arguments. One instance serves all of its fragment
     * injectors from that shared outer state.
     */
    private final class FragmentSubcomponents implements MainActivityModule.MainActivitySubcomponent {
      /**
       * Each field in this run supplies builders for one fragment subcomponent. The expected use
       * matches the builder classes below: get a builder, seed it with the fragment, build, then
       * inject.
       */
      private Provider<SetUserPassWordFragmentModule.SetUserPassWordFragmentSubcomponent.SetUserPassWordFragmentSubcomponentBuilder> setUserPassWordBuilderProvider;

      private Provider<NoSupportQuestionFragmentModule.NoSupportQuestionFragmentSubcomponent.NoSupportQuestionFragmentSubcomponentBuilder> noSupportQuestionBuilderProvider;

      private Provider<PhonicsDetailFragmentModule.PhonicsDetailFragmentSubcomponent.PhonicsDetailFragmentSubcomponentBuilder> wordCategoryListBuilderProvider;

      private Provider<OutLineWordFragmentModule.OutLineWordFragmentSubcomponent.OutLineWordFragmentSubcomponentBuilder> outLineWordBuilderProvider;

      private Provider<CetListenListFragmentModule.CetListenListFragmentSubcomponent.CetListenListFragmentSubcomponentBuilder> cetListenListBuilderProvider;

      private Provider<TypeWordInfoFragmentModule.TypeWordInfoFragmentSubcomponent.TypeWordInfoFragmentSubcomponentBuilder> typeWordInfoSubcomponentBuilder;

      private Provider<UnitHomeWorkFragmentModule.UnitHomeWorkFragmentSubcomponent.UnitHomeWorkFragmentSubcomponentBuilder> exercisePublishBuilder;

      private Provider<UnitTextLearnFragmentModule.UnitTextLearnFragmentSubcomponent.UnitTextLearnFragmentSubcomponentBuilder> unitTextLearnBuilderProvider;

      private Provider<CloudPicFragmentModule.CloudPicFragmentSubcomponent.CloudPicFragmentSubcomponentBuilder> cloudPicBuilderProvider;

      /**
       * From here on the builder types are written with fully qualified names because their
       * modules are not imported. They are declared and used the same way as the imported ones
       * above.
       */
      private Provider<com.zentanix.android.di.module.CollegeBookReaderFragmentModule.CollegeBookReaderFragmentSubcomponent.Builder> collegeBookReaderBuilderProvider;

      private Provider<com.zentanix.android.di.module.YoungPlayerTeachingModeFragmentModule.YoungPlayerTeachingModeFragmentSubcomponent.Builder> preTestChoiceBuilderProvider;

      private Provider<com.zentanix.android.di.module.YoungWordFollowReadFragmentModule.YoungWordFollowReadFragmentSubcomponent.Builder> preTestMatchBuilderProvider;

      private Provider<com.zentanix.android.di.module.YoungWordFollowReadOverFragmentModule.YoungWordFollowReadOverFragmentSubcomponent.Builder> preTestWebBuilderProvider;

      private Provider<com.zentanix.android.di.module.YoungWordFollowReadModeSelectFragmentModule.YoungWordFollowReadModeSelectFragmentSubcomponent.Builder> youngPlayerTeachingModeBuilderProvider;

      private Provider<com.zentanix.android.di.module.YoungCourseCenterFragmentModule.YoungCourseCenterFragmentSubcomponent.YoungCourseCenterFragmentSubcomponentBuilder> questionDescSubcomponentBuilderProvider;

      private Provider<com.zentanix.android.di.module.YoungResetPasswordOrMobileFragmentModule.YoungResetPasswordOrMobileFragmentSubcomponent.Builder> youngResetPasswordOrMobileBuilderProvider;

      private Provider<com.zentanix.android.di.module.BookListFragmentModule.BookListFragmentSubcomponent.Builder> bookListBuilderProvider;

      private Provider<com.zentanix.android.di.module.VerifyCodeFragmentModule.VerifyCodeFragmentSubcomponent.Builder> verifyCodeBuilderProvider;

      private Provider<com.zentanix.android.di.module.ChooseUserTypeFragmentModule.ChooseUserTypeFragmentSubcomponent.Builder> chooseUserTypeBuilderProvider;

      private Provider<com.zentanix.android.di.module.ClassRoomModule.ClassRoomFragmentSubcomponent.Builder> classRoomBuilderProvider;

      /**
       * Subcomponent for a single follow-the-evaluation fragment. It keeps no state of its own;
       * each value it injects comes from the outer providers at the moment inject() runs.
       */
      private final class FollowTheEvaluationSubcomponentImpl implements FollowTheEvaluationModule.FollowTheEvaluationFragmentSubcomponent {
          /**
           * In the code here, this constructor is called only from the builder's build(), after
           * that method has checked that a fragment was seeded.
           */
          private FollowTheEvaluationSubcomponentImpl(FollowTheEvaluationSubcomponentBuilder builder) {

          }

          /**
           * Called from the fragment side. It hands the work to the private helper and discards
           * the instance the helper returns.
           */
          @Override
          public void inject(FollowTheEvaluationFragment arg0) {
            injectFollowTheEvaluationFragment(arg0);
          }

          /**
           * Sets three members: the view-model factory and preferences helper through the
           * base-fragment injector, then this fragment's own API helper. Every value comes from a
           * fresh get() call, so injecting the same fragment twice queries each provider twice.
           */
          private FollowTheEvaluationFragment injectFollowTheEvaluationFragment(FollowTheEvaluationFragment instance) {
            BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
            BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
            // This is the only fragment-specific member here. Without it the fragment would have
            // base members but no API helper.
            FollowTheEvaluationFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
            return instance;
          }
        }

        /**
         * Builder for the subcomponent above. The calls must happen in this order:
         * seedInstance(fragment) first, then build(). A builder that skips seeding fails inside
         * build().
         */
        private final class FollowTheEvaluationSubcomponentBuilder extends FollowTheEvaluationModule.FollowTheEvaluationFragmentSubcomponent.Builder {
            /**
             * Starts as null and stays null until seedInstance succeeds. The guard in build()
             * depends on that null.
             */
            private FollowTheEvaluationFragment seedFragment;

            @Override
            public FollowTheEvaluationModule.FollowTheEvaluationFragmentSubcomponent build() {
                  // Enforces the seeding rule. For example, calling build() on a fresh builder
                  // throws IllegalStateException with the message
                  // "com.zentanix.android.ui.textbook.FollowTheEvaluationFragment must be set",
                  // because getCanonicalName() gives the fully qualified name.
                  if(seedFragment == null)
                      throw new IllegalStateException(FollowTheEvaluationFragment.class.getCanonicalName() + " must be set");
                // This line is reached only when a fragment has been stored, so a built
                // subcomponent always comes from a seeded builder.
                return new FollowTheEvaluationSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(FollowTheEvaluationFragment seedInstance) {
              // Dagger's Preconditions.checkNotNull throws a NullPointerException on null right
              // here. As a result seedFragment is either unset or non-null, and the check in
              // build() catches a missing call, never a null argument.
              this.seedFragment = Preconditions.checkNotNull(seedInstance);;
            }
        }

      /**
       * Same structure as the follow-the-evaluation pair, but only the two base-fragment members
       * are set.
       */
      private final class BNCTestRuleSubcomponentImpl implements BNCTestRuleFragmentModule.BNCTestRuleFragmentSubcomponent {
          private BNCTestRuleSubcomponentImpl(BNCTestRuleSubcomponentBuilder builder) {

          }

          @Override
          public void inject(BNCTestRuleFragment arg0) {
            injectBNCTestRuleFragment(arg0);
          }

          /**
           * No fragment-specific member injector is called. The fragment gets just the shared
           * factory and preferences helper.
           */
          private BNCTestRuleFragment injectBNCTestRuleFragment(BNCTestRuleFragment instance) {
            BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
            BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
            return instance;
          }
        }

        /**
         * Builder with the same seed-then-build rule as the one above.
         */
        private final class BNCTestRuleSubcomponentBuilder extends BNCTestRuleFragmentModule.BNCTestRuleFragmentSubcomponent.Builder {
            private BNCTestRuleFragment seedFragment;

            @Override
            public BNCTestRuleFragmentModule.BNCTestRuleFragmentSubcomponent build() {
                  // For example, an unseeded build() fails with
                  // "com.zentanix.android.ui.wordlearn.BNCTestRuleFragment must be set".
                  if(seedFragment == null)
                      throw new IllegalStateException(BNCTestRuleFragment.class.getCanonicalName() + " must be set");
                return new BNCTestRuleSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(BNCTestRuleFragment seedInstance) {
              // Calling seedInstance a second time replaces the stored fragment, so the last
              // non-null value wins.
              this.seedFragment = Preconditions.checkNotNull(seedInstance);;
            }
        }

      /**
       * Subcomponent for the BNC test tab fragment. It keeps nothing between calls, so one
       * instance can inject any number of tab fragments.
       */
      private final class BNCTestTabSubcomponentImpl implements BNCTestTabFragmentModule.BNCTestTabFragmentSubcomponent {
          private BNCTestTabSubcomponentImpl(BNCTestTabSubcomponentBuilder builder) {

          }

          @Override
          public void inject(BNCTestTabFragment arg0) {
            injectBNCTestTabFragment(arg0);
          }

          /**
           * The factory is read before the preferences helper. The two setters do not depend on
           * each other, so their order carries no requirement here.
           */
          private BNCTestTabFragment injectBNCTestTabFragment(BNCTestTabFragment instance) {
            BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
            BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
            return instance;
          }
        }

        /**
         * The builder for the tab fragment keeps the same contract: seed first, then build.
         */
        private final class BNCTestTabSubcomponentBuilder extends BNCTestTabFragmentModule.BNCTestTabFragmentSubcomponent.Builder {
            private BNCTestTabFragment seedFragment;

            @Override
            public BNCTestTabFragmentModule.BNCTestTabFragmentSubcomponent build() {
                  // An unseeded build() throws IllegalStateException naming
                  // com.zentanix.android.ui.wordlearn.BNCTestTabFragment.
                  if(seedFragment == null)
                      throw new IllegalStateException(BNCTestTabFragment.class.getCanonicalName() + " must be set");
                return new BNCTestTabSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(BNCTestTabFragment seedInstance) {
              this.seedFragment = Preconditions.checkNotNull(seedInstance);;
            }
        }

      /**
       * Subcomponent for the BNC test fragment. It injects only base-fragment members, like the
       * rule and tab variants.
       */
      private final class BNCTestSubcomponentImpl implements BNCTestFragmentModule.BNCTestFragmentSubcomponent {
          private BNCTestSubcomponentImpl(BNCTestSubcomponentBuilder builder) {

          }

          @Override
          public void inject(BNCTestFragment arg0) {
            injectBNCTestFragment(arg0);
          }

          /**
           * If either outer provider field is still null at this point, the get() call throws
           * before the fragment is touched. That also happens if the first setter succeeds and the
           * second provider is null, leaving the fragment partly filled.
           */
          private BNCTestFragment injectBNCTestFragment(BNCTestFragment instance) {
            BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
            BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
            return instance;
          }
        }

        private final class BNCTestSubcomponentBuilder extends BNCTestFragmentModule.BNCTestFragmentSubcomponent.Builder {
            private BNCTestFragment seedFragment;

            @Override
            public BNCTestFragmentModule.BNCTestFragmentSubcomponent build() {
                  // Same guard as the other builders. The message ends with "BNCTestFragment must
                  // be set".
                  if(seedFragment == null)
                      throw new IllegalStateException(BNCTestFragment.class.getCanonicalName() + " must be set");
                return new BNCTestSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(BNCTestFragment seedInstance) {
              this.seedFragment = Preconditions.checkNotNull(seedInstance);;
            }
        }

      /**
       * Subcomponent for the user event report fragment. It sets only the two base members.
       */
      private final class UserEventReportSubcomponentImpl implements UserEventReportFragmentModule.UserEventReportFragmentSubcomponent {
          private UserEventReportSubcomponentImpl(UserEventReportSubcomponentBuilder builder) {

          }

          @Override
          public void inject(UserEventReportFragment arg0) {
            injectUserEventReportFragment(arg0);
          }

          /**
           * Both values are fetched fresh on each call, so a fragment injected again after
           * recreation receives whatever the providers return at that time.
           */
          private UserEventReportFragment injectUserEventReportFragment(UserEventReportFragment instance) {
            BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
            BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
            return instance;
          }
        }

        private final class UserEventReportSubcomponentBuilder extends UserEventReportFragmentModule.UserEventReportFragmentSubcomponent.Builder {
            private UserEventReportFragment seedFragment;

            @Override
            public UserEventReportFragmentModule.UserEventReportFragmentSubcomponent build() {
                  // Missing seed example: the IllegalStateException message starts with
                  // "com.zentanix.android.ui.user.UserEventReportFragment".
                  if(seedFragment == null)
                      throw new IllegalStateException(UserEventReportFragment.class.getCanonicalName() + " must be set");
                return new UserEventReportSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(UserEventReportFragment seedInstance) {
              this.seedFragment = Preconditions.checkNotNull(seedInstance);;
            }
        }

      /**
       * Subcomponent for the random input fragment. It sets only base members.
       */
      private final class RandomInputSubcomponentImpl implements RandomInputFragmentModule.RandomInputFragmentSubcomponent {
          private RandomInputSubcomponentImpl(RandomInputSubcomponentBuilder builder) {

          }

          @Override
          public void inject(RandomInputFragment arg0) {
            injectRandomInputFragment(arg0);
          }

          /**
           * Uses the same two base-fragment setters as the other base-only injectors and adds
           * nothing of its own.
           */
          private RandomInputFragment injectRandomInputFragment(RandomInputFragment instance) {
            BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
            BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
            return instance;
          }
        }

        private final class RandomInputSubcomponentBuilder extends RandomInputFragmentModule.RandomInputFragmentSubcomponent.Builder {
            private RandomInputFragment seedFragment;

            @Override
            public RandomInputFragmentModule.RandomInputFragmentSubcomponent build() {
                  // Throws when seedInstance was never called. A null seed never gets this far
                  // because seedInstance rejects it first.
                  if(seedFragment == null)
                      throw new IllegalStateException(RandomInputFragment.class.getCanonicalName() + " must be set");
                return new RandomInputSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(RandomInputFragment seedInstance) {
              this.seedFragment = Preconditions.checkNotNull(seedInstance);;
            }
        }

      /**
       * Save-eye subcomponent. It differs from every other injector here by not going through the
       * base-fragment injector.
       */
      private final class SaveEyeSubcomponentImpl implements SaveEyeFragmentModule.SaveEyeFragmentSubcomponent {
          private SaveEyeSubcomponentImpl(SaveEyeSubcomponentBuilder builder) {

          }

          @Override
          public void inject(SaveEyeFragment arg0) {
            injectSaveEyeFragment(arg0);
          }

          /**
           * Only the view-model factory is set, through SaveEyeFragmentMembersInjector, and the
           * preferences provider is never read. This injection therefore succeeds even if the
           * preferences provider field is unset.
           */
          private SaveEyeFragment injectSaveEyeFragment(SaveEyeFragment instance) {
            SaveEyeFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
            return instance;
          }
        }

        /**
         * This builder extends a differently named base builder type
         * (SaveEyeFragmentSubcomponentBuilder), but its seed-then-build contract is the same.
         */
        private final class SaveEyeSubcomponentBuilder extends SaveEyeFragmentModule.SaveEyeFragmentSubcomponent.SaveEyeFragmentSubcomponentBuilder {
            private SaveEyeFragment seedFragment;

            @Override
            public SaveEyeFragmentModule.SaveEyeFragmentSubcomponent build() {
                  // Example failure message: "com.zentanix.android.ui.common.SaveEyeFragment must
                  // be set".
                  if(seedFragment == null)
                      throw new IllegalStateException(SaveEyeFragment.class.getCanonicalName() + " must be set");
                return new SaveEyeSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(SaveEyeFragment seedInstance) {
              this.seedFragment = Preconditions.checkNotNull(seedInstance);;
            }
        }

      /**
       * Subcomponent for the exam section practice result fragment. It sets only base members.
       */
      private final class ExamSectionPracticeResultSubcomponentImpl implements ExamSectionPracticeResultFragmentModule.ExamSectionPracticeResultFragmentSubcomponent {
          private ExamSectionPracticeResultSubcomponentImpl(ExamSectionPracticeResultSubcomponentBuilder builder) {

          }

          @Override
          public void inject(ExamSectionPracticeResultFragment arg0) {
            injectExamSectionPracticeResultFragment(arg0);
          }

          /**
           * Unlike the exam section practice injector below, no question binding is set here, so
           * this fragment gets no question repository from this path.
           */
          private ExamSectionPracticeResultFragment injectExamSectionPracticeResultFragment(ExamSectionPracticeResultFragment instance) {
            BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
            BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
            return instance;
          }
        }

        private final class ExamSectionPracticeResultSubcomponentBuilder extends ExamSectionPracticeResultFragmentModule.ExamSectionPracticeResultFragmentSubcomponent.ExamSectionPracticeResultFragmentSubcomponentBuilder {
            private ExamSectionPracticeResultFragment seedFragment;

            @Override
            public ExamSectionPracticeResultFragmentModule.ExamSectionPracticeResultFragmentSubcomponent build() {
                  // The guard mirrors the others. The message uses the canonical name of
                  // ExamSectionPracticeResultFragment.
                  if(seedFragment == null)
                      throw new IllegalStateException(ExamSectionPracticeResultFragment.class.getCanonicalName() + " must be set");
                return new ExamSectionPracticeResultSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(ExamSectionPracticeResultFragment seedInstance) {
              this.seedFragment = Preconditions.checkNotNull(seedInstance);;
            }
        }

      /**
       * Subcomponent for the exam section practice fragment. It adds a question repository on top
       * of the base members.
       */
      private final class ExamSectionPracticeSubcomponentImpl implements ExamSectionPracticeFragmentModule.ExamSectionPracticeFragmentSubcomponent {
          private ExamSectionPracticeSubcomponentImpl(ExamSectionPracticeSubcomponentBuilder builder) {

          }

          @Override
          public void inject(ExamSectionPracticeFragment arg0) {
            injectExamSectionPracticeFragment(arg0);
          }

          /**
           * The base members come from the outer providers. The repository comes from a binding
           * method instead of a provider field.
           */
          private ExamSectionPracticeFragment injectExamSectionPracticeFragment(ExamSectionPracticeFragment instance) {
            BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
            BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
            // provideQuestionBinding() is called once for each injection. The question description
            // injector calls the same method to get its presenter, so both fragments take their
            // value from one binding.
            ExamSectionPracticeFragmentMembersInjector.setQuestionRepository(instance, provideQuestionBinding());
            return instance;
          }
        }

        private final class ExamSectionPracticeSubcomponentBuilder extends ExamSectionPracticeFragmentModule.ExamSectionPracticeFragmentSubcomponent.ExamSectionPracticeFragmentSubcomponentBuilder {
            private ExamSectionPracticeFragment seedFragment;

            @Override
            public ExamSectionPracticeFragmentModule.ExamSectionPracticeFragmentSubcomponent build() {
                  // Fails with IllegalStateException when no fragment was seeded. The message
                  // names ExamSectionPracticeFragment.
                  if(seedFragment == null)
                      throw new IllegalStateException(ExamSectionPracticeFragment.class.getCanonicalName() + " must be set");
                return new ExamSectionPracticeSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(ExamSectionPracticeFragment seedInstance) {
              this.seedFragment = Preconditions.checkNotNull(seedInstance);;
            }
        }

      /**
       * Subcomponent for the section practice fragment. Despite the similar name, it sets only
       * base members and no question repository.
       */
      private final class SectionPracticeSubcomponentImpl implements SectionPracticeFragmentModule.SectionPracticeFragmentSubcomponent {
          private SectionPracticeSubcomponentImpl(SectionPracticeSubcomponentBuilder builder) {

          }

          @Override
          public void inject(SectionPracticeFragment arg0) {
            injectSectionPracticeFragment(arg0);
          }

          /**
           * Only the two shared base members are set for this fragment.
           */
          private SectionPracticeFragment injectSectionPracticeFragment(SectionPracticeFragment instance) {
            BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
            BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
            return instance;
          }
        }

        private final class SectionPracticeSubcomponentBuilder extends SectionPracticeFragmentModule.SectionPracticeFragmentSubcomponent.SectionPracticeFragmentSubcomponentBuilder {
            private SectionPracticeFragment seedFragment;

            @Override
            public SectionPracticeFragmentModule.SectionPracticeFragmentSubcomponent build() {
                  // Standard guard. "com.zentanix.android.ui.exam.SectionPracticeFragment must be
                  // set" is thrown when the seed is missing.
                  if(seedFragment == null)
                      throw new IllegalStateException(SectionPracticeFragment.class.getCanonicalName() + " must be set");
                return new SectionPracticeSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(SectionPracticeFragment seedInstance) {
              this.seedFragment = Preconditions.checkNotNull(seedInstance);;
            }
        }

      /**
       * Subcomponent for the question search fragment. It sets base members only.
       */
      private final class QuestionSearchSubcomponentImpl implements QuestionSearchFragmentModule.QuestionSearchFragmentSubcomponent {
          private QuestionSearchSubcomponentImpl(QuestionSearchSubcomponentBuilder builder) {

          }

          @Override
          public void inject(QuestionSearchFragment arg0) {
            injectQuestionSearchFragment(arg0);
          }

          /**
           * No API helper or question binding is injected here; only the factory and preferences
           * helper reach the fragment.
           */
          private QuestionSearchFragment injectQuestionSearchFragment(QuestionSearchFragment instance) {
            BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
            BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
            return instance;
          }
        }

        private final class QuestionSearchSubcomponentBuilder extends QuestionSearchFragmentModule.QuestionSearchFragmentSubcomponent.QuestionSearchFragmentSubcomponentBuilder {
            private QuestionSearchFragment seedFragment;

            @Override
            public QuestionSearchFragmentModule.QuestionSearchFragmentSubcomponent build() {
                  // An unseeded build() reports
                  // "com.zentanix.android.ui.entrance.QuestionSearchFragment must be set".
                  if(seedFragment == null)
                      throw new IllegalStateException(QuestionSearchFragment.class.getCanonicalName() + " must be set");
                return new QuestionSearchSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(QuestionSearchFragment seedInstance) {
              this.seedFragment = Preconditions.checkNotNull(seedInstance);;
            }
        }

      /**
       * Subcomponent for the composition correction fragment. It adds an API helper to the base
       * members.
       */
      private final class CompositionCorrectionSubcomponentImpl implements CompositionCorrectionFragmentModule.CompositionCorrectionFragmentSubcomponent {
          private CompositionCorrectionSubcomponentImpl(CompositionCorrectionSubcomponentBuilder builder) {

          }

          @Override
          public void inject(CompositionCorrectionFragment arg0) {
            injectCompositionCorrectionFragment(arg0);
          }

          /**
           * The two base setters run first, then the fragment-specific API helper setter. The API
           * provider is read last, so the base members are already set if it throws.
           */
          private CompositionCorrectionFragment injectCompositionCorrectionFragment(CompositionCorrectionFragment instance) {
            BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
            BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
            CompositionCorrectionFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
            return instance;
          }
        }

        private final class CompositionCorrectionSubcomponentBuilder extends CompositionCorrectionFragmentModule.CompositionCorrectionFragmentSubcomponent.CompositionCorrectionFragmentSubcomponentBuilder {
            private CompositionCorrectionFragment seedFragment;

            @Override
            public CompositionCorrectionFragmentModule.CompositionCorrectionFragmentSubcomponent build() {
                  // Guard message for this builder:
                  // "com.zentanix.android.ui.entrance.CompositionCorrectionFragment must be set".
                  if(seedFragment == null)
                      throw new IllegalStateException(CompositionCorrectionFragment.class.getCanonicalName() + " must be set");
                return new CompositionCorrectionSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(CompositionCorrectionFragment seedInstance) {
              this.seedFragment = Preconditions.checkNotNull(seedInstance);;
            }
        }

      /**
       * Subcomponent for the photo crop fragment. It has the same member set as composition
       * correction: base members plus an API helper.
       */
      private final class PhotoCropSubcomponentImpl implements PhotoCropFragmentModule.PhotoCropFragmentSubcomponent {
          private PhotoCropSubcomponentImpl(PhotoCropSubcomponentBuilder builder) {

          }

          @Override
          public void inject(PhotoCropFragment arg0) {
            injectPhotoCropFragment(arg0);
          }

          /**
           * The API helper goes through PhotoCropFragmentMembersInjector, not a shared injector,
           * so each fragment type owns its own setter.
           */
          private PhotoCropFragment injectPhotoCropFragment(PhotoCropFragment instance) {
            BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
            BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
            PhotoCropFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
            return instance;
          }
        }

        private final class PhotoCropSubcomponentBuilder extends PhotoCropFragmentModule.PhotoCropFragmentSubcomponent.PhotoCropFragmentSubcomponentBuilder {
            private PhotoCropFragment seedFragment;

            @Override
            public PhotoCropFragmentModule.PhotoCropFragmentSubcomponent build() {
                  // Throws IllegalStateException naming PhotoCropFragment if seedInstance was not
                  // called first.
                  if(seedFragment == null)
                      throw new IllegalStateException(PhotoCropFragment.class.getCanonicalName() + " must be set");
                return new PhotoCropSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(PhotoCropFragment seedInstance) {
              this.seedFragment = Preconditions.checkNotNull(seedInstance);;
            }
        }

      /**
       * Subcomponent for the word-learn book list fragment. It adds a database on top of the base
       * members.
       */
      private final class WordLearnBookListSubcomponentImpl implements WordLearnBookListFragmentModule.WordLearnBookListFragmentSubcomponent {
          private WordLearnBookListSubcomponentImpl(WordLearnBookListSubcomponentBuilder builder) {

          }

          @Override
          public void inject(WordLearnBookListFragment arg0) {
            injectWordLearnBookListFragment(arg0);
          }

          /**
           * The database setter uses the injectAppDatabase name from
           * WordLearnBookListFragment_MembersInjector. Its value comes from the outer appDatabase
           * provider at injection time.
           */
          private WordLearnBookListFragment injectWordLearnBookListFragment(WordLearnBookListFragment instance) {
            BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
            BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
            WordLearnBookListFragment_MembersInjector.injectAppDatabase(instance, appDatabase.get());
            return instance;
          }
        }

        private final class WordLearnBookListSubcomponentBuilder extends WordLearnBookListFragmentModule.WordLearnBookListFragmentSubcomponent.WordLearnBookListFragmentSubcomponentBuilder {
            private WordLearnBookListFragment seedFragment;

            @Override
            public WordLearnBookListFragmentModule.WordLearnBookListFragmentSubcomponent build() {
                  // Example: "com.zentanix.android.ui.wordlearn.WordLearnBookListFragment must be
                  // set" when build() runs unseeded.
                  if(seedFragment == null)
                      throw new IllegalStateException(WordLearnBookListFragment.class.getCanonicalName() + " must be set");
                return new WordLearnBookListSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(WordLearnBookListFragment seedInstance) {
              this.seedFragment = Preconditions.checkNotNull(seedInstance);;
            }
        }

      /**
       * Subcomponent for the word-learn test fragment. It sets base members only.
       */
      private final class WordLearnTestSubcomponentImpl implements WordLearnTestFragmentModule.WordLearnTestFragmentSubcomponent {
          private WordLearnTestSubcomponentImpl(WordLearnTestSubcomponentBuilder builder) {

          }

          @Override
          public void inject(WordLearnTestFragment arg0) {
            injectWordLearnTestFragment(arg0);
          }

          /**
           * Only the shared factory and preferences helper are set. Unlike the word-learn
           * fragment, no database, executors or API helper are injected.
           */
          private WordLearnTestFragment injectWordLearnTestFragment(WordLearnTestFragment instance) {
            BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
            BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
            return instance;
          }
        }

        private final class WordLearnTestSubcomponentBuilder extends WordLearnTestFragmentModule.WordLearnTestFragmentSubcomponent.WordLearnTestFragmentSubcomponentBuilder {
            private WordLearnTestFragment seedFragment;

            @Override
            public WordLearnTestFragmentModule.WordLearnTestFragmentSubcomponent build() {
                  // Same rule as every builder here: seedInstance must come before build().
                  if(seedFragment == null)
                      throw new IllegalStateException(WordLearnTestFragment.class.getCanonicalName() + " must be set");
                return new WordLearnTestSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(WordLearnTestFragment seedInstance) {
              this.seedFragment = Preconditions.checkNotNull(seedInstance);;
            }
        }

      /**
       * Subcomponent for the word-learn test tab fragment. It sets base members only.
       */
      private final class WordLearnTestTabSubcomponentImpl implements WordLearnTestTabFragmentModule.WordLearnTestTabFragmentSubcomponent {
          private WordLearnTestTabSubcomponentImpl(WordLearnTestTabSubcomponentBuilder builder) {

          }

          @Override
          public void inject(WordLearnTestTabFragment arg0) {
            injectWordLearnTestTabFragment(arg0);
          }

          /**
           * Base-only injection, like the test fragment it sits beside.
           */
          private WordLearnTestTabFragment injectWordLearnTestTabFragment(WordLearnTestTabFragment instance) {
            BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
            BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
            return instance;
          }
        }

        private final class WordLearnTestTabSubcomponentBuilder extends WordLearnTestTabFragmentModule.WordLearnTestTabFragmentSubcomponent.WordLearnTestTabFragmentSubcomponentBuilder {
            private WordLearnTestTabFragment seedFragment;

            @Override
            public WordLearnTestTabFragmentModule.WordLearnTestTabFragmentSubcomponent build() {
                  // The missing-seed message names
                  // com.zentanix.android.ui.wordlearn.WordLearnTestTabFragment.
                  if(seedFragment == null)
                      throw new IllegalStateException(WordLearnTestTabFragment.class.getCanonicalName() + " must be set");
                return new WordLearnTestTabSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(WordLearnTestTabFragment seedInstance) {
              this.seedFragment = Preconditions.checkNotNull(seedInstance);;
            }
        }

      /**
       * Subcomponent for the word-learn fragment. Among the builder-backed injectors, it sets the
       * most members.
       */
      private final class WordLearnSubcomponentImpl implements WordLearnFragmentModule.WordLearnFragmentSubcomponent {
          private WordLearnSubcomponentImpl(WordLearnSubcomponentBuilder builder) {

          }

          @Override
          public void inject(WordLearnFragment arg0) {
            injectWordLearnFragment(arg0);
          }

          /**
           * Sets five members: the two base ones, then database, executors and API helper. Because
           * each value comes from a get() call right now, all five outer providers must be
           * assigned before this fragment is injected.
           */
          private WordLearnFragment injectWordLearnFragment(WordLearnFragment instance) {
            BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
            BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
            // The three fragment-specific setters run in the order database, executors, API
            // helper. If a later provider fails, the earlier members stay set.
            WordLearnFragment_MembersInjector.injectAppDatabase(instance, appDatabase.get());
            WordLearnFragment_MembersInjector.injectAppExecutors(instance, appExecutors.get());
            WordLearnFragment_MembersInjector.injectApiHelper(instance, apiHelper.get());
            return instance;
          }
        }

        private final class WordLearnSubcomponentBuilder extends WordLearnFragmentModule.WordLearnFragmentSubcomponent.WordLearnFragmentSubcomponentBuilder {
            private WordLearnFragment seedFragment;

            @Override
            public WordLearnFragmentModule.WordLearnFragmentSubcomponent build() {
                  // Throws IllegalStateException naming WordLearnFragment when no fragment was
                  // seeded.
                  if(seedFragment == null)
                      throw new IllegalStateException(WordLearnFragment.class.getCanonicalName() + " must be set");
                return new WordLearnSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(WordLearnFragment seedInstance) {
              // Non-null is enforced here, so the only way to reach the exception in build() is to
              // skip this call.
              this.seedFragment = Preconditions.checkNotNull(seedInstance);;
            }
        }

      /**
       * Question description subcomponent. It takes a QuestionDescBuilder in its constructor and,
       * like the others, holds no state between injections.
       */
      private final class QuestionDescInjector implements QuestionDescFragmentModule.QuestionDescFragmentSubcomponent {
        private QuestionDescInjector(QuestionDescBuilder builder) {

        }

        @Override
        public void inject(QuestionDescFragment arg0) {
          injectQuestionDescFragment(arg0);
        }

        /**
         * Sets six members, more than any other injector in this file: the two base-fragment
         * members, then four base-question members through BaseQuestionFragmentInjector.
         */
        private QuestionDescFragment injectQuestionDescFragment(QuestionDescFragment instance) {
          BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
          BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
          // The presenter and navigator come from two different binding methods, called once each
          // per injection. provideQuestionBinding() is the same call that gives the exam section
          // practice fragment its question repository.
          BaseQuestionFragmentInjector.injectPresenter(instance, provideQuestionBinding());
          BaseQuestionFragmentInjector.injectNavigator(instance, provideQuestionListBinding());
          // The API helper and executors are read last, from the outer providers, so a null
          // provider here fails after the presenter and navigator are already set.
          BaseQuestionFragmentInjector.injectApiHelper(instance, apiHelper.get());
          BaseQuestionFragmentInjector.injectAppExecutors(instance, appExecutors.get());
          return instance;
        }
      }
      
  }
}
