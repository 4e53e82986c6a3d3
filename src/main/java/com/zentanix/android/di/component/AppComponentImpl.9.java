/*
 * Builds the injectors that fill the dependency fields of the main activity's fragments, all
 * drawing on one shared set of providers held by the outer component. The outer class keeps those
 * providers plus two view-model factories, and the inner FragmentSubcomponents class holds one
 * builder and one injector per fragment type. Each builder has a fixed call order: seedInstance
 * with a non-null fragment, then build, which returns an injector or throws IllegalStateException.
 * Each injector's inject method first sets the two base-fragment members, the view-model factory
 * and the preferences helper, and then sets that fragment type's own members. Every provider is
 * read at the moment inject runs, not when the builder or injector is created.
 */
package com.zentanix.android.di.component;
import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.di.module.BookListFragmentModule;
import com.zentanix.android.di.module.ChooseUserTypeFragmentModule;
import com.zentanix.android.di.module.ClassRoomModule;
import com.zentanix.android.di.module.CloudPicFragmentModule;
import com.zentanix.android.di.module.FillBlankInputV2Module;
import com.zentanix.android.di.module.FillBlanksChoiceModule;
import com.zentanix.android.di.module.MainActivityModule;
import com.zentanix.android.di.module.MineFragmentModule;
import com.zentanix.android.di.module.NoSupportQuestionFragmentModule;
import com.zentanix.android.di.module.PreTestChoiceQuestionFragmentModule;
import com.zentanix.android.di.module.PreTestMatchQuestionFragmentModule;
import com.zentanix.android.di.module.PreTestWebFragmentModule;
import com.zentanix.android.di.module.SMKSynchronousLearningV2FragmentModule;
import com.zentanix.android.di.module.SMKVobListenV2FragmentModule;
import com.zentanix.android.di.module.SetUserPassWordFragmentModule;
import com.zentanix.android.di.module.SmartChooseCourseGrammarV2FragmentModule;
import com.zentanix.android.di.module.TeachingAndResearchTestFragmentModule;
import com.zentanix.android.di.module.TypeVideoInfoFragmentModule;
import com.zentanix.android.di.module.VerifyCodeFragmentModule;
import com.zentanix.android.di.module.ViewModelFactory;
import com.zentanix.android.di.module.WordSearchFragmentModule;
import com.zentanix.android.di.module.YoungClassFragmentModule;
import com.zentanix.android.di.module.YoungClassManagementFragmentModule;
import com.zentanix.android.di.module.YoungHomeworkAddAndEditFragmentModule;
import com.zentanix.android.di.module.YoungHomeworkAndClassManagementFragmentModule;
import com.zentanix.android.di.module.YoungHomeworkManagementFragmentModule;
import com.zentanix.android.di.module.YoungLessonFragmentModule;
import com.zentanix.android.di.module.YoungLessonListFragmentModule;
import com.zentanix.android.di.module.YoungPlayerTeachingModeFragmentModule;
import com.zentanix.android.di.module.YoungWordFollowReadFragmentModule;
import com.zentanix.android.di.module.YoungWordFollowReadOverFragmentModule;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.common.PreTestChoiceQuestionFragment;
import com.zentanix.android.ui.common.PreTestChoiceQuestionFragmentMembersInjector;
import com.zentanix.android.ui.common.PreTestMatchQuestionFragment;
import com.zentanix.android.ui.common.PreTestMatchQuestionFragmentMembersInjector;
import com.zentanix.android.ui.common.PreTestWebFragment;
import com.zentanix.android.ui.common.PreTestWebFragmentMembersInjector;
import com.zentanix.android.ui.common.TeachingAndResearchTestFragment;
import com.zentanix.android.ui.common.TeachingAndResearchTestFragmentInjector;
import com.zentanix.android.ui.common.YoungClassFragment;
import com.zentanix.android.ui.common.YoungClassFragmentInjector;
import com.zentanix.android.ui.common.YoungLessonFragment;
import com.zentanix.android.ui.common.YoungLessonFragmentInjector;
import com.zentanix.android.ui.common.YoungLessonListFragment;
import com.zentanix.android.ui.common.YoungLessonListFragmentInjector;
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisModelFactory;
import com.zentanix.android.ui.question.BaseQuestionFragmentInjector;
import com.zentanix.android.ui.question.FillBlankInputV2Fragment;
import com.zentanix.android.ui.smk_english_test.SMKSynchronousLearningV2Fragment;
import com.zentanix.android.ui.smk_english_test.SMKVobListenV2Fragment;
import com.zentanix.android.ui.smk_english_test.SmartChooseCourseGrammarV2Fragment;
import com.zentanix.android.ui.smk_english_test.SynchronousLearningV2FragmentMembersInjector;
import com.zentanix.android.ui.smk_english_test.VobListenV2FragmentMembersInjector;
import com.zentanix.android.ui.young_homework.teacher.ClassManagementFragmentInjector;
import com.zentanix.android.ui.young_homework.teacher.HomeworkAddAndEditFragmentInjector;
import com.zentanix.android.ui.young_homework.teacher.HomeworkAndClassManagementFragmentInjector;
import com.zentanix.android.ui.young_homework.teacher.HomeworkManagementFragmentInjector;
import com.zentanix.android.ui.young_homework.teacher.YoungClassManagementFragment;
import com.zentanix.android.ui.young_homework.teacher.YoungHomeworkAddAndEditFragment;
import com.zentanix.android.ui.young_homework.teacher.YoungHomeworkAndClassManagementFragment;
import com.zentanix.android.ui.young_homework.teacher.YoungHomeworkManagementFragment;
import com.zentanix.android.vo.viewmodel.unit_homework.UnitHomeWorkFeatureViewModelFactory;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

// Dagger component: the main activity subcomponent with the builders and injectors of its fragments.
public final class AppComponentImpl implements AppComponent {

  /**
   * Held as a direct reference rather than behind a Provider, so the component keeps a single
   * instance of it for as long as the component lives; none of the injectors below read it.
   */
  private ExaminationAnalysisModelFactory examinationAnalysisViewModel;

  /**
   * Like the field above, this is one directly held instance rather than a Provider, and no
   * injector below reads it.
   */
  private UnitHomeWorkFeatureViewModelFactory unitHomeworkViewModel;

  /**
   * Every injectFragment below calls get() on this provider first and passes the result to
   * BaseFragmentMembersInjector.setViewModelFactory. The inner classes reach it through the
   * enclosing instance, so it must be assigned before any inject call; if it is still null at that
   * point, injection fails with a NullPointerException.
   */
  private Provider<ViewModelFactory> viewModelFactory;

  /**
   * This is the second member that every injectFragment sets through BaseFragmentMembersInjector,
   * right after the view-model factory. It is read at injection time, so whatever instance the
   * provider yields then is the one the fragment gets.
   */
  private Provider<PreferencesHelper> preferencesHelper;

  /**
   * Each injectFragment method in this file reads this provider, each time through its own
   * fragment-specific injector class. It is therefore a dependency of every fragment type handled
   * here.
   */
  private Provider<ApiHelper> apiHelper;

  /**
   * Only four injectors read this provider: PreTestMatchQuestion, PreTestChoiceQuestion,
   * TeachingAndResearchTest and SMKSynchronousLearningV2. Changing this binding affects only those
   * four fragment types.
   */
  private Provider<AppDatabase> appDatabase;

  /**
   * Only the SMKSynchronousLearningV2 injector reads this provider. That makes it the one fragment
   * here that receives both a DbHelper and an AppDatabase.
   */
  private Provider<DbHelper> dbHelper;

  /**
   * Each injectFragment method reads this provider, so it is, like the API helper, a dependency of
   * every fragment type in this file.
   */
  private Provider<AppExecutors> appExecutors;

  /**
   * This is a non-static inner class, so every nested builder and injector can read the outer
   * component's provider fields directly. That reach is why the injectors need no constructor
   * arguments beyond their builder. It serves as the main activity's subcomponent and groups, in
   * pairs, a Builder that takes the fragment and an Impl that performs the injection.
   */
  private final class FragmentSubcomponents implements MainActivityModule.MainActivitySubcomponent {
    /**
     * This field and the thirteen that follow hold providers of subcomponent builders for fragment
     * types that have no nested Impl and Builder classes in this body. Each get() call hands back
     * a builder, which the caller must seed and build before it can inject.
     */
    private Provider<SetUserPassWordFragmentModule.SetUserPassWordFragmentSubcomponent.Builder> setUserPassWordBuilderProvider;

    private Provider<CloudPicFragmentModule.CloudPicFragmentSubcomponent.Builder> cloudPicBuilderProvider;

    private Provider<NoSupportQuestionFragmentModule.NoSupportQuestionFragmentSubcomponent.Builder> noSupportQuestionBuilderProvider;

    private Provider<WordSearchFragmentModule.WordSearchFragmentSubcomponent.Builder> wordSearchBuilderProvider;

    private Provider<TypeVideoInfoFragmentModule.TypeVideoInfoFragmentSubcomponent.Builder> typeVideoInfoBuilderProvider;

    private Provider<ClassRoomModule.ClassRoomSubcomponent.Builder> classRoomBuilderProvider;

    private Provider<YoungPlayerTeachingModeFragmentModule.YoungPlayerTeachingModeFragmentSubcomponent.Builder> youngPlayerTeachingModeBuilderProvider;

    private Provider<YoungWordFollowReadFragmentModule.YoungWordFollowReadFragmentSubcomponent.Builder> youngWordFollowReadBuilderProvider;

    private Provider<YoungWordFollowReadOverFragmentModule.YoungWordFollowReadOverFragmentSubcomponent.Builder> youngWordFollowReadOverBuilderProvider;

    private Provider<BookListFragmentModule.BookListFragmentSubcomponent.Builder> bookListBuilderProvider;

    private Provider<VerifyCodeFragmentModule.VerifyCodeFragmentSubcomponent.Builder> verifyCodeBuilderProvider;

    private Provider<ChooseUserTypeFragmentModule.ChooseUserTypeFragmentSubcomponent.Builder> chooseUserTypeBuilderProvider;

    private Provider<MineFragmentModule.MineFragmentSubcomponent.Builder> mineBuilderProvider;

    private Provider<FillBlanksChoiceModule.FillBlanksChoiceSubcomponent.Builder> fillBlanksChoiceBuilderProvider;

    /**
     * This is the only injector here that sets a presenter factory built by
     * provideYoungHomeworkDetailBinding(). Counting that, it sets five members: the two base
     * members plus API helper, executors and presenter factory.
     */
    private final class YoungHomeworkAddAndEditFragmentSubcomponentImpl implements YoungHomeworkAddAndEditFragmentModule.YoungHomeworkAddAndEditFragmentSubcomponent {
      /**
       * The builder is accepted but nothing is read from it. The fragment that gets filled is the
       * one later passed to inject, not the one seeded into the builder.
       */
      private YoungHomeworkAddAndEditFragmentSubcomponentImpl(YoungHomeworkAddAndEditFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(YoungHomeworkAddAndEditFragment fragment) {
        // The returned instance is dropped here. Only the side effects on the fragment's fields
        // matter.
        injectFragment(fragment);
      }

      /**
       * The base-class setters run before the fragment-specific ones. If a base member is later
       * overwritten by the subclass step, the subclass value wins.
       */
      private YoungHomeworkAddAndEditFragment injectFragment(YoungHomeworkAddAndEditFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        HomeworkAddAndEditFragmentInjector.injectApiHelper(instance, apiHelper.get());
        HomeworkAddAndEditFragmentInjector.injectAppExecutors(instance, appExecutors.get());
        // The presenter factory comes from a direct method call rather than a stored provider, so
        // provideYoungHomeworkDetailBinding() runs again for each injection.
        HomeworkAddAndEditFragmentInjector.injectPresenterFactory(instance, provideYoungHomeworkDetailBinding());
        return instance;
      }
    }

    /**
     * Subclasses the module's abstract builder, so callers use the standard
     * seedInstance-then-build sequence of AndroidInjector.Builder.
     */
    private final class YoungHomeworkAddAndEditFragmentSubcomponentBuilder extends YoungHomeworkAddAndEditFragmentModule.YoungHomeworkAddAndEditFragmentSubcomponent.Builder {
      /**
       * This stays null until seedInstance is called, and buildSubcomponent treats null as "not
       * seeded".
       */
      private YoungHomeworkAddAndEditFragment fragment;

      @Override
      public AndroidInjector<YoungHomeworkAddAndEditFragment> build() {
        // Delegates to buildSubcomponent so that callers going through the AndroidInjector
        // interface get the same not-seeded check.
        return this.buildSubcomponent();
      }

      public YoungHomeworkAddAndEditFragmentModule.YoungHomeworkAddAndEditFragmentSubcomponent buildSubcomponent() {
        // Build is rejected until a fragment has been seeded, because seedInstance is the only
        // thing that sets this field. For example, the message here would read
        // "com.zentanix.android.ui.young_homework.teacher.YoungHomeworkAddAndEditFragment must be
        // set".
        if (fragment == null) {
          throw new IllegalStateException(YoungHomeworkAddAndEditFragment.class.getCanonicalName() + " must be set");
        }
        return new YoungHomeworkAddAndEditFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(YoungHomeworkAddAndEditFragment fragment) {
        // Preconditions.checkNotNull throws NullPointerException on null, so this field can only
        // ever go from null to a non-null fragment. Calling seedInstance a second time simply
        // replaces the stored fragment.
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Has the same shape as the add-and-edit injector, but its presenter factory comes from
     * provideYoungHomeworkBinding() rather than the detail variant.
     */
    private final class YoungClassManagementSubcomponentImpl implements YoungClassManagementFragmentModule.YoungClassManagementFragmentSubcomponent {
      private YoungClassManagementSubcomponentImpl(YoungClassManagementSubcomponentBuilder builder) {
      }

      @Override
      public void inject(YoungClassManagementFragment fragment) {
        injectFragment(fragment);
      }

      private YoungClassManagementFragment injectFragment(YoungClassManagementFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        ClassManagementFragmentInjector.injectApiHelper(instance, apiHelper.get());
        ClassManagementFragmentInjector.injectAppExecutors(instance, appExecutors.get());
        // Obtained by a direct call on each injection rather than through a provider field.
        // Changing what provideYoungHomeworkBinding returns affects every later class-management
        // injection.
        ClassManagementFragmentInjector.injectPresenterFactory(instance, provideYoungHomeworkBinding());
        return instance;
      }
    }

    /**
     * The seed-then-build rule is the same here: build before seedInstance throws
     * IllegalStateException, and seeding null throws NullPointerException.
     */
    private final class YoungClassManagementSubcomponentBuilder extends YoungClassManagementFragmentModule.YoungClassManagementFragmentSubcomponent.Builder {
      private YoungClassManagementFragment fragment;

      @Override
      public AndroidInjector<YoungClassManagementFragment> build() {
        return this.buildSubcomponent();
      }

      public YoungClassManagementFragmentModule.YoungClassManagementFragmentSubcomponent buildSubcomponent() {
        // Without a seeded fragment the builder refuses to create the injector, even though the
        // injector itself never reads the seeded value.
        if (fragment == null) {
          throw new IllegalStateException(YoungClassManagementFragment.class.getCanonicalName() + " must be set");
        }
        return new YoungClassManagementSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(YoungClassManagementFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Sets four members: the two base ones, the API helper and the executors. Unlike the two
     * injectors above, it sets no presenter factory.
     */
    private final class YoungHomeworkManagementSubcomponentImpl implements YoungHomeworkManagementFragmentModule.YoungHomeworkManagementFragmentSubcomponent {
      private YoungHomeworkManagementSubcomponentImpl(YoungHomeworkManagementSubcomponentBuilder builder) {
      }

      @Override
      public void inject(YoungHomeworkManagementFragment fragment) {
        injectFragment(fragment);
      }

      /**
       * The order is the base members first, then the API helper before the executors, all through
       * HomeworkManagementFragmentInjector.
       */
      private YoungHomeworkManagementFragment injectFragment(YoungHomeworkManagementFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        HomeworkManagementFragmentInjector.injectApiHelper(instance, apiHelper.get());
        HomeworkManagementFragmentInjector.injectAppExecutors(instance, appExecutors.get());
        return instance;
      }
    }

    /**
     * The builder follows the same contract as the other builders: a non-null fragment must be
     * seeded before build.
     */
    private final class YoungHomeworkManagementSubcomponentBuilder extends YoungHomeworkManagementFragmentModule.YoungHomeworkManagementFragmentSubcomponent.Builder {
      private YoungHomeworkManagementFragment fragment;

      @Override
      public AndroidInjector<YoungHomeworkManagementFragment> build() {
        return this.buildSubcomponent();
      }

      public YoungHomeworkManagementFragmentModule.YoungHomeworkManagementFragmentSubcomponent buildSubcomponent() {
        // The exception message is built from the fragment class's canonical name followed by "
        // must be set", which identifies which builder was left unseeded.
        if (fragment == null) {
          throw new IllegalStateException(YoungHomeworkManagementFragment.class.getCanonicalName() + " must be set");
        }
        return new YoungHomeworkManagementSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(YoungHomeworkManagementFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Sets the same four members as the homework-management injector, but through
     * HomeworkAndClassManagementFragmentInjector.
     */
    private final class YoungHomeworkAndClassManagementSubcomponentImpl implements YoungHomeworkAndClassManagementFragmentModule.YoungHomeworkAndClassManagementFragmentSubcomponent {
      private YoungHomeworkAndClassManagementSubcomponentImpl(YoungHomeworkAndClassManagementSubcomponentBuilder builder) {
      }

      @Override
      public void inject(YoungHomeworkAndClassManagementFragment fragment) {
        injectFragment(fragment);
      }

      /**
       * The body follows the common pattern: view-model factory, preferences, API helper,
       * executors, with each value taken fresh from its provider at call time.
       */
      private YoungHomeworkAndClassManagementFragment injectFragment(
          YoungHomeworkAndClassManagementFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        HomeworkAndClassManagementFragmentInjector.injectApiHelper(instance, apiHelper.get());
        HomeworkAndClassManagementFragmentInjector.injectAppExecutors(instance, appExecutors.get());
        return instance;
      }
    }

    /**
     * Same contract as the other builders: seedInstance with a non-null fragment, then build.
     */
    private final class YoungHomeworkAndClassManagementSubcomponentBuilder extends YoungHomeworkAndClassManagementFragmentModule.YoungHomeworkAndClassManagementFragmentSubcomponent.Builder {
      private YoungHomeworkAndClassManagementFragment fragment;

      @Override
      public AndroidInjector<YoungHomeworkAndClassManagementFragment> build() {
        return this.buildSubcomponent();
      }

      public YoungHomeworkAndClassManagementFragmentModule.YoungHomeworkAndClassManagementFragmentSubcomponent buildSubcomponent() {
        // Guards against calling build on an unseeded builder, with the same message format as the
        // others.
        if (fragment == null) {
          throw new IllegalStateException(YoungHomeworkAndClassManagementFragment.class.getCanonicalName() + " must be set");
        }
        return new YoungHomeworkAndClassManagementSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(YoungHomeworkAndClassManagementFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Sets five members in total. The third one is a mine manager obtained from
     * provideMineBinding(), which only this injector uses.
     */
    private final class PreTestWebSubcomponentImpl implements PreTestWebFragmentModule.PreTestWebFragmentSubcomponent {
      private PreTestWebSubcomponentImpl(PreTestWebSubcomponentBuilder builder) {
      }

      @Override
      public void inject(PreTestWebFragment fragment) {
        injectFragment(fragment);
      }

      /**
       * Here the fragment-specific setters run in the order mine manager, executors, API helper.
       * That order differs from most injectors in this file, which set the API helper first.
       */
      private PreTestWebFragment injectFragment(PreTestWebFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        // The value comes from a direct method call made at each injection, not from a provider
        // field.
        PreTestWebFragmentMembersInjector.setMineManager(instance, provideMineBinding());
        PreTestWebFragmentMembersInjector.setAppExecutors(instance, appExecutors.get());
        PreTestWebFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
        return instance;
      }
    }

    /**
     * The builder rules are unchanged: a non-null seed first, then build; otherwise
     * NullPointerException or IllegalStateException respectively.
     */
    private final class PreTestWebSubcomponentBuilder extends PreTestWebFragmentModule.PreTestWebFragmentSubcomponent.Builder {
      private PreTestWebFragment fragment;

      @Override
      public AndroidInjector<PreTestWebFragment> build() {
        return this.buildSubcomponent();
      }

      public PreTestWebFragmentModule.PreTestWebFragmentSubcomponent buildSubcomponent() {
        if (fragment == null) {
          throw new IllegalStateException(PreTestWebFragment.class.getCanonicalName() + " must be set");
        }
        return new PreTestWebSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(PreTestWebFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Sets five members: the two base ones, then API helper, database and executors through
     * PreTestMatchQuestionFragmentMembersInjector.
     */
    private final class PreTestMatchQuestionSubcomponentImpl implements PreTestMatchQuestionFragmentModule.PreTestMatchQuestionFragmentSubcomponent {
      private PreTestMatchQuestionSubcomponentImpl(PreTestMatchQuestionSubcomponentBuilder builder) {
      }

      @Override
      public void inject(PreTestMatchQuestionFragment fragment) {
        injectFragment(fragment);
      }

      /**
       * This set of members matches the choice-question injector exactly, so a dependency added to
       * one of these two pre-test question types usually needs the same line in the other.
       */
      private PreTestMatchQuestionFragment injectFragment(PreTestMatchQuestionFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        PreTestMatchQuestionFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
        // One of only four places that read the appDatabase provider.
        PreTestMatchQuestionFragmentMembersInjector.setAppDatabase(instance, appDatabase.get());
        PreTestMatchQuestionFragmentMembersInjector.setAppExecutors(instance, appExecutors.get());
        return instance;
      }
    }

    /**
     * Same seed-then-build contract as the other builders.
     */
    private final class PreTestMatchQuestionSubcomponentBuilder extends PreTestMatchQuestionFragmentModule.PreTestMatchQuestionFragmentSubcomponent.Builder {
      private PreTestMatchQuestionFragment fragment;

      @Override
      public AndroidInjector<PreTestMatchQuestionFragment> build() {
        return this.buildSubcomponent();
      }

      public PreTestMatchQuestionFragmentModule.PreTestMatchQuestionFragmentSubcomponent buildSubcomponent() {
        // The fragment is checked here rather than in seedInstance, so a missing seed is only
        // reported when build is called.
        if (fragment == null) {
          throw new IllegalStateException(PreTestMatchQuestionFragment.class.getCanonicalName() + " must be set");
        }
        return new PreTestMatchQuestionSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(PreTestMatchQuestionFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * This is the choice-question counterpart of the match-question injector, with the same five
     * members set in the same order.
     */
    private final class PreTestChoiceQuestionSubcomponentImpl implements PreTestChoiceQuestionFragmentModule.PreTestChoiceQuestionFragmentSubcomponent {
      private PreTestChoiceQuestionSubcomponentImpl(PreTestChoiceQuestionSubcomponentBuilder builder) {
      }

      @Override
      public void inject(PreTestChoiceQuestionFragment fragment) {
        injectFragment(fragment);
      }

      /**
       * The base members come first, then API helper, database and executors through
       * PreTestChoiceQuestionFragmentMembersInjector.
       */
      private PreTestChoiceQuestionFragment injectFragment(PreTestChoiceQuestionFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        PreTestChoiceQuestionFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
        PreTestChoiceQuestionFragmentMembersInjector.setAppDatabase(instance, appDatabase.get());
        PreTestChoiceQuestionFragmentMembersInjector.setAppExecutors(instance, appExecutors.get());
        return instance;
      }
    }

    /**
     * Same contract as the other builders: seed, then build.
     */
    private final class PreTestChoiceQuestionSubcomponentBuilder extends PreTestChoiceQuestionFragmentModule.PreTestChoiceQuestionFragmentSubcomponent.Builder {
      private PreTestChoiceQuestionFragment fragment;

      @Override
      public AndroidInjector<PreTestChoiceQuestionFragment> build() {
        return this.buildSubcomponent();
      }

      public PreTestChoiceQuestionFragmentModule.PreTestChoiceQuestionFragmentSubcomponent buildSubcomponent() {
        if (fragment == null) {
          throw new IllegalStateException(PreTestChoiceQuestionFragment.class.getCanonicalName() + " must be set");
        }
        return new PreTestChoiceQuestionSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(PreTestChoiceQuestionFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Sets four members: the two base ones, then API helper and executors through
     * YoungLessonListFragmentInjector.
     */
    private final class YoungLessonListSubcomponentImpl implements YoungLessonListFragmentModule.YoungLessonListFragmentSubcomponent {
      private YoungLessonListSubcomponentImpl(YoungLessonListSubcomponentBuilder builder) {
      }

      @Override
      public void inject(YoungLessonListFragment fragment) {
        injectFragment(fragment);
      }

      /**
       * The lesson-list, lesson and class injectors all set these same four members in the same
       * order.
       */
      private YoungLessonListFragment injectFragment(YoungLessonListFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        YoungLessonListFragmentInjector.setApiHelper(instance, apiHelper.get());
        YoungLessonListFragmentInjector.setAppExecutors(instance, appExecutors.get());
        return instance;
      }
    }

    /**
     * Seeding null fails at once with NullPointerException, while building without a seed fails
     * later with IllegalStateException.
     */
    private final class YoungLessonListSubcomponentBuilder extends YoungLessonListFragmentModule.YoungLessonListFragmentSubcomponent.Builder {
      private YoungLessonListFragment fragment;

      @Override
      public AndroidInjector<YoungLessonListFragment> build() {
        return this.buildSubcomponent();
      }

      public YoungLessonListFragmentModule.YoungLessonListFragmentSubcomponent buildSubcomponent() {
        if (fragment == null) {
          throw new IllegalStateException(YoungLessonListFragment.class.getCanonicalName() + " must be set");
        }
        return new YoungLessonListSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(YoungLessonListFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Sets the same four members as the lesson-list injector, through YoungLessonFragmentInjector.
     */
    private final class YoungLessonSubcomponentImpl implements YoungLessonFragmentModule.YoungLessonFragmentSubcomponent {
      private YoungLessonSubcomponentImpl(YoungLessonSubcomponentBuilder builder) {
      }

      @Override
      public void inject(YoungLessonFragment fragment) {
        injectFragment(fragment);
      }

      private YoungLessonFragment injectFragment(YoungLessonFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        YoungLessonFragmentInjector.setApiHelper(instance, apiHelper.get());
        YoungLessonFragmentInjector.setAppExecutors(instance, appExecutors.get());
        return instance;
      }
    }

    /**
     * Same builder contract as the others.
     */
    private final class YoungLessonSubcomponentBuilder extends YoungLessonFragmentModule.YoungLessonFragmentSubcomponent.Builder {
      private YoungLessonFragment fragment;

      @Override
      public AndroidInjector<YoungLessonFragment> build() {
        return this.buildSubcomponent();
      }

      public YoungLessonFragmentModule.YoungLessonFragmentSubcomponent buildSubcomponent() {
        if (fragment == null) {
          throw new IllegalStateException(YoungLessonFragment.class.getCanonicalName() + " must be set");
        }
        return new YoungLessonSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(YoungLessonFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Sets the same four members as the lesson and lesson-list injectors, through
     * YoungClassFragmentInjector.
     */
    private final class YoungClassSubcomponentImpl implements YoungClassFragmentModule.YoungClassFragmentSubcomponent {
      private YoungClassSubcomponentImpl(YoungClassSubcomponentBuilder builder) {
      }

      @Override
      public void inject(YoungClassFragment fragment) {
        injectFragment(fragment);
      }

      private YoungClassFragment injectFragment(YoungClassFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        YoungClassFragmentInjector.setApiHelper(instance, apiHelper.get());
        YoungClassFragmentInjector.setAppExecutors(instance, appExecutors.get());
        return instance;
      }
    }

    /**
     * Same builder contract as the others.
     */
    private final class YoungClassSubcomponentBuilder extends YoungClassFragmentModule.YoungClassFragmentSubcomponent.Builder {
      private YoungClassFragment fragment;

      @Override
      public AndroidInjector<YoungClassFragment> build() {
        return this.buildSubcomponent();
      }

      public YoungClassFragmentModule.YoungClassFragmentSubcomponent buildSubcomponent() {
        if (fragment == null) {
          throw new IllegalStateException(YoungClassFragment.class.getCanonicalName() + " must be set");
        }
        return new YoungClassSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(YoungClassFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Sets five members, including the database, in the same order as the two pre-test question
     * injectors.
     */
    private final class TeachingAndResearchTestSubcomponentImpl implements TeachingAndResearchTestFragmentModule.TeachingAndResearchTestFragmentSubcomponent {
      private TeachingAndResearchTestSubcomponentImpl(TeachingAndResearchTestSubcomponentBuilder builder) {
      }

      @Override
      public void inject(TeachingAndResearchTestFragment fragment) {
        injectFragment(fragment);
      }

      /**
       * The values are the view-model factory and preferences, then API helper, database and
       * executors through TeachingAndResearchTestFragmentInjector.
       */
      private TeachingAndResearchTestFragment injectFragment(TeachingAndResearchTestFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        TeachingAndResearchTestFragmentInjector.setApiHelper(instance, apiHelper.get());
        TeachingAndResearchTestFragmentInjector.setAppDatabase(instance, appDatabase.get());
        TeachingAndResearchTestFragmentInjector.setAppExecutors(instance, appExecutors.get());
        return instance;
      }
    }

    /**
     * Same builder contract as the others.
     */
    private final class TeachingAndResearchTestSubcomponentBuilder extends TeachingAndResearchTestFragmentModule.TeachingAndResearchTestFragmentSubcomponent.Builder {
      private TeachingAndResearchTestFragment fragment;

      @Override
      public AndroidInjector<TeachingAndResearchTestFragment> build() {
        return this.buildSubcomponent();
      }

      public TeachingAndResearchTestFragmentModule.TeachingAndResearchTestFragmentSubcomponent buildSubcomponent() {
        if (fragment == null) {
          throw new IllegalStateException(TeachingAndResearchTestFragment.class.getCanonicalName() + " must be set");
        }
        return new TeachingAndResearchTestSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(TeachingAndResearchTestFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Sets four members. Its two fragment-specific setters run executors first and API helper
     * second, through VobListenV2FragmentMembersInjector.
     */
    private final class SMKVobListenV2SubcomponentImpl implements SMKVobListenV2FragmentModule.SMKVobListenV2FragmentSubcomponent {
      private SMKVobListenV2SubcomponentImpl(SMKVobListenV2SubcomponentBuilder builder) {
      }

      @Override
      public void inject(SMKVobListenV2Fragment fragment) {
        injectFragment(fragment);
      }

      /**
       * The order is the view-model factory, preferences, executors, then API helper, each read
       * from its provider during this call.
       */
      private SMKVobListenV2Fragment injectFragment(SMKVobListenV2Fragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        VobListenV2FragmentMembersInjector.setAppExecutors(instance, appExecutors.get());
        VobListenV2FragmentMembersInjector.setApiHelper(instance, apiHelper.get());
        return instance;
      }
    }

    /**
     * Same builder contract as the others.
     */
    private final class SMKVobListenV2SubcomponentBuilder extends SMKVobListenV2FragmentModule.SMKVobListenV2FragmentSubcomponent.Builder {
      private SMKVobListenV2Fragment fragment;

      @Override
      public AndroidInjector<SMKVobListenV2Fragment> build() {
        return this.buildSubcomponent();
      }

      public SMKVobListenV2FragmentModule.SMKVobListenV2FragmentSubcomponent buildSubcomponent() {
        if (fragment == null) {
          throw new IllegalStateException(SMKVobListenV2Fragment.class.getCanonicalName() + " must be set");
        }
        return new SMKVobListenV2SubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SMKVobListenV2Fragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * This is the only injector here that goes through BaseQuestionFragmentInjector. It sets six
     * members: the two base ones, two navigators, the API helper and the executors.
     */
    private final class FillBlankInputV2SubcomponentImpl implements FillBlankInputV2Module.FillBlankInputV2FragmentSubcomponent {
      private FillBlankInputV2SubcomponentImpl(FillBlankInputV2SubcomponentBuilder builder) {
      }

      @Override
      public void inject(FillBlankInputV2Fragment fragment) {
        injectFragment(fragment);
      }

      /**
       * The navigators are set before the API helper and the executors. Both come from direct
       * method calls rather than provider fields.
       */
      private FillBlankInputV2Fragment injectFragment(FillBlankInputV2Fragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        // provideQuestionBinding() is called fresh for each injection to supply the single
        // navigator.
        BaseQuestionFragmentInjector.injectNavigator(instance, provideQuestionBinding());
        // The list navigator comes from a separate method, provideQuestionListBinding(), so the
        // two navigator members can receive different objects.
        BaseQuestionFragmentInjector.injectListNavigator(instance, provideQuestionListBinding());
        BaseQuestionFragmentInjector.injectApiHelper(instance, apiHelper.get());
        BaseQuestionFragmentInjector.injectAppExecutors(instance, appExecutors.get());
        return instance;
      }
    }

    /**
     * Same builder contract as the others.
     */
    private final class FillBlankInputV2SubcomponentBuilder extends FillBlankInputV2Module.FillBlankInputV2FragmentSubcomponent.Builder {
      private FillBlankInputV2Fragment fragment;

      @Override
      public AndroidInjector<FillBlankInputV2Fragment> build() {
        return this.buildSubcomponent();
      }

      public FillBlankInputV2Module.FillBlankInputV2FragmentSubcomponent buildSubcomponent() {
        if (fragment == null) {
          throw new IllegalStateException(FillBlankInputV2Fragment.class.getCanonicalName() + " must be set");
        }
        return new FillBlankInputV2SubcomponentImpl(this);
      }

      @Override
      public void seedInstance(FillBlankInputV2Fragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Sets six members, the most of any fragment-specific set here. It is the only injector that
     * receives dbHelper.
     */
    private final class SMKSynchronousLearningV2SubcomponentImpl implements SMKSynchronousLearningV2FragmentModule.SMKSynchronousLearningV2FragmentSubcomponent {
      private SMKSynchronousLearningV2SubcomponentImpl(SMKSynchronousLearningV2SubcomponentBuilder builder) {
      }

      @Override
      public void inject(SMKSynchronousLearningV2Fragment fragment) {
        injectFragment(fragment);
      }

      /**
       * The order is the base members, then API helper, DbHelper, AppDatabase and executors
       * through SynchronousLearningV2FragmentMembersInjector.
       */
      private SMKSynchronousLearningV2Fragment injectFragment(SMKSynchronousLearningV2Fragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        SynchronousLearningV2FragmentMembersInjector.setApiHelper(instance, apiHelper.get());
        SynchronousLearningV2FragmentMembersInjector.setDbHelper(instance, dbHelper.get());
        SynchronousLearningV2FragmentMembersInjector.setAppDatabase(instance, appDatabase.get());
        SynchronousLearningV2FragmentMembersInjector.setAppExecutors(instance, appExecutors.get());
        return instance;
      }
    }

    /**
     * Same builder contract as the others.
     */
    private final class SMKSynchronousLearningV2SubcomponentBuilder extends SMKSynchronousLearningV2FragmentModule.SMKSynchronousLearningV2FragmentSubcomponent.Builder {
      private SMKSynchronousLearningV2Fragment fragment;

      @Override
      public AndroidInjector<SMKSynchronousLearningV2Fragment> build() {
        return this.buildSubcomponent();
      }

      public SMKSynchronousLearningV2FragmentModule.SMKSynchronousLearningV2FragmentSubcomponent buildSubcomponent() {
        if (fragment == null) {
          throw new IllegalStateException(SMKSynchronousLearningV2Fragment.class.getCanonicalName() + " must be set");
        }
        return new SMKSynchronousLearningV2SubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SMKSynchronousLearningV2Fragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Unlike the other nested injectors, this one has no injectFragment method of its own.
     */
    private final class ChooseCourseGrammarV2Injector implements SmartChooseCourseGrammarV2FragmentModule.SmartChooseCourseGrammarV2FragmentSubcomponent {

      /**
       * The builder parameter is accepted and ignored, as in the other injectors.
       */
      private ChooseCourseGrammarV2Injector(ChooseCourseGrammarV2InjectorBuilder builder) {
      }

      @Override
      public void inject(SmartChooseCourseGrammarV2Fragment smartChooseCourseGrammarV2Fragment) {
        // Hands the fragment to injectChooseCourseGrammarV2, and that call alone decides which
        // members this fragment receives.
        injectChooseCourseGrammarV2(smartChooseCourseGrammarV2Fragment);
      }
    }
  }
}
