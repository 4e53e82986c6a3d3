/*
 * Injects dependencies into the main activity's fragments through Dagger subcomponents. The outer
 * component holds app-wide providers for the view-model factory, preferences, API helper, database
 * and executors. The nested activity subcomponent declares one builder class and one
 * implementation class per fragment type. A caller seeds a builder with a fragment, calls build,
 * then calls inject on the result. inject first writes the shared provider values and then any
 * per-fragment bindings from the outer component's provide methods into the fragment, using static
 * injector helpers.
 */
package com.zentanix.android.di.component;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.di.module.AddSchoolFragmentModule;
import com.zentanix.android.di.module.BookListFragmentModule;
import com.zentanix.android.di.module.ChooseUserTypeFragmentModule;
import com.zentanix.android.di.module.ClassRoomModule;
import com.zentanix.android.di.module.ClipPreviewFragmentModule;
import com.zentanix.android.di.module.CloudPicFragmentModule;
import com.zentanix.android.di.module.CollegeMediaFragmentModule;
import com.zentanix.android.di.module.EntranceExaminationFragmentModule;
import com.zentanix.android.di.module.EntranceTabFragmentModule;
import com.zentanix.android.di.module.FillBlanksChoiceModule;
import com.zentanix.android.di.module.GrammarModule;
import com.zentanix.android.di.module.HandCorrectModule;
import com.zentanix.android.di.module.IntelligentTestPaperModule;
import com.zentanix.android.di.module.IpaModule;
import com.zentanix.android.di.module.KnowledgePointModule;
import com.zentanix.android.di.module.KnowledgeQuestionFragmentModule;
import com.zentanix.android.di.module.KnowledgeQuestionResultFragmentModule;
import com.zentanix.android.di.module.MainActivityModule;
import com.zentanix.android.di.module.NoSupportQuestionFragmentModule;
import com.zentanix.android.di.module.OutlineVocabularyWordFragmentModule;
import com.zentanix.android.di.module.PaperHomeWorkFragmentModule;
import com.zentanix.android.di.module.PaperWorkCorrectFragmentModule;
import com.zentanix.android.di.module.QuestionDescFragmentModule;
import com.zentanix.android.di.module.SetUserPassWordFragmentModule;
import com.zentanix.android.di.module.SpeechDetailFragmentModule;
import com.zentanix.android.di.module.SpeechFragmentModule;
import com.zentanix.android.di.module.StudentPaperWorkFragmentModule;
import com.zentanix.android.di.module.TeacherExamFragmentModule;
import com.zentanix.android.di.module.TestFrequencyWordFragmentModule;
import com.zentanix.android.di.module.TestFrequencyWordTabFragmentModule;
import com.zentanix.android.di.module.UnitSceneLearnFragmentModule;
import com.zentanix.android.di.module.UserProfileFragmentModule;
import com.zentanix.android.di.module.VerifyCodeFragmentModule;
import com.zentanix.android.di.module.ViewModelFactory;
import com.zentanix.android.di.module.WordAndSentenceFragmentModule;
import com.zentanix.android.di.module.WordListFragmentModule;
import com.zentanix.android.di.module.WordQuestionFragmentModule;
import com.zentanix.android.di.module.WordQuestionResultFragmentModule;
import com.zentanix.android.di.module.YoungCourseCenterFragmentModule;
import com.zentanix.android.di.module.YoungHomeworkFragmentModule;
import com.zentanix.android.di.module.YoungHomeworkListFragmentModule;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.entrance.EntranceTabFragment;
import com.zentanix.android.ui.entrance.GrammarFragment;
import com.zentanix.android.ui.entrance.GrammarFragmentMembersInjector;
import com.zentanix.android.ui.entrance.KnowledgePointFragment;
import com.zentanix.android.ui.entrance.KnowledgePointFragmentMembersInjector;
import com.zentanix.android.ui.entrance.KnowledgeQuestionFragment;
import com.zentanix.android.ui.entrance.KnowledgeQuestionFragmentMembersInjector;
import com.zentanix.android.ui.entrance.KnowledgeQuestionResultFragment;
import com.zentanix.android.ui.entrance.OutlineVocabularyWordFragment;
import com.zentanix.android.ui.entrance.OutlineVocabularyWordFragmentMembersInjector;
import com.zentanix.android.ui.entrance.SpeechDetailFragment;
import com.zentanix.android.ui.entrance.SpeechFragment;
import com.zentanix.android.ui.entrance.SpeechFragmentMembersInjector;
import com.zentanix.android.ui.entrance.TestFrequencyWordFragment;
import com.zentanix.android.ui.entrance.TestFrequencyWordFragmentInjector;
import com.zentanix.android.ui.entrance.TestFrequencyWordTabFragment;
import com.zentanix.android.ui.entrance.WordAndSentenceFragment;
import com.zentanix.android.ui.entrance.WordAndSentenceFragmentInjector;
import com.zentanix.android.ui.entrance.WordQuestionFragment;
import com.zentanix.android.ui.entrance.WordQuestionFragmentInjector;
import com.zentanix.android.ui.entrance.WordQuestionResultFragment;
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisModelFactory;
import com.zentanix.android.ui.mmcu.ClipPreviewFragment;
import com.zentanix.android.ui.question.BaseQuestionFragmentInjector;
import com.zentanix.android.ui.question.QuestionDescFragment;
import com.zentanix.android.ui.teacher.IntelligentTestPaperFragment;
import com.zentanix.android.ui.teacher.IntelligentTestPaperFragmentInjector;
import com.zentanix.android.ui.textbook.WordListFragment;
import com.zentanix.android.vo.viewmodel.unit_homework.UnitHomeWorkFeatureViewModelFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root Dagger component. It owns the providers and provide methods that the fragment subcomponents
 * below read when they inject, so those subcomponents keep no dependencies of their own.
 */
public final class AppComponentImpl implements AppComponent {

  private ExaminationAnalysisModelFactory examinationAnalysisViewModel;

  private UnitHomeWorkFeatureViewModelFactory unitHomeworkViewModel;

  /**
   * Read by every inject method in the fragment subcomponents, always as the first setter call.
   * get() is called once per injection. Whether two fragments share one factory depends on how
   * this provider is bound.
   */
  private Provider<ViewModelFactory> viewModelFactory;

  /**
   * Read by every inject method, always second, right after the view-model factory, so every
   * fragment gets both base fields before any fragment-specific value.
   */
  private Provider<PreferencesHelper> preferencesHelper;

  /**
   * In the shown inject methods it is read only for QuestionDescFragment,
   * OutlineVocabularyWordFragment and GrammarFragment. All three get it through their own injector
   * helper, not the base one.
   */
  private Provider<ApiHelper> apiHelper;

  /**
   * In the shown inject methods, only OutlineVocabularyWordFragment receives the database.
   */
  private Provider<AppDatabase> appDatabase;

  /**
   * In the shown inject methods, only QuestionDescFragment receives the executors, as the last of
   * its six injected values.
   */
  private Provider<AppExecutors> appExecutors;

  // Subcomponent of the main activity; builds and injects its fragments.
  private final class FragmentSubcomponents implements
      MainActivityModule.MainActivitySubcomponent {

    /**
     * Each builder provider below yields a builder for one fragment subcomponent. A builder from
     * any of them must be seeded with a fragment before build is called, as the builder classes in
     * this type require.
     */
    private Provider<SetUserPassWordFragmentModule.SetUserPassWordFragmentSubcomponent.Builder> setUserPassWordBuilderProvider;

    private Provider<FillBlanksChoiceModule.FillBlanksChoiceSubcomponent.Builder> fillBlanksChoiceBuilderProvider;

    private Provider<NoSupportQuestionFragmentModule.NoSupportQuestionFragmentSubcomponent.Builder> noSupportQuestionBuilderProvider;

    private Provider<UserProfileFragmentModule.UserProfileFragmentSubcomponent.Builder> userProfileBuilderProvider;

    private Provider<EntranceExaminationFragmentModule.EntranceExaminationFragmentSubcomponent.Builder> entranceExaminationBuilderProvider;

    private Provider<TeacherExamFragmentModule.TeacherExamFragmentSubcomponent.Builder> teacherExamBuilderProvider;

    private Provider<IpaModule.IpaSubcomponent.Builder> ipaBuilderProvider;

    private Provider<CollegeMediaFragmentModule.CollegeMediaFragmentSubcomponent.Builder> collegeMediaBuilderProvider;

    private Provider<AddSchoolFragmentModule.AddSchoolFragmentSubcomponent.Builder> addSchoolBuilderProvider;

    private Provider<UnitSceneLearnFragmentModule.UnitSceneLearnFragmentSubcomponent.Builder> unitSceneLearnBuilderProvider;

    private Provider<PaperHomeWorkFragmentModule.PaperHomeWorkFragmentSubcomponent.Builder> paperHomeWorkBuilderProvider;

    private Provider<CloudPicFragmentModule.CloudPicFragmentSubcomponent.Builder> cloudPicBuilderProvider;

    private Provider<StudentPaperWorkFragmentModule.StudentPaperWorkFragmentSubcomponent.Builder> studentPaperWorkBuilderProvider;

    private Provider<PaperWorkCorrectFragmentModule.PaperWorkCorrectFragmentSubcomponent.Builder> paperWorkCorrectBuilderProvider;

    private Provider<HandCorrectModule.HandCorrectSubcomponent.Builder> handCorrectBuilderProvider;

    private Provider<YoungHomeworkListFragmentModule.YoungHomeworkListFragmentSubcomponent.Builder> youngHomeworkListBuilderProvider;

    private Provider<YoungHomeworkFragmentModule.YoungHomeworkFragmentSubcomponent.Builder> youngHomeworkBuilderProvider;

    private Provider<YoungCourseCenterFragmentModule.YoungCourseCenterFragmentSubcomponent.Builder> youngCourseCenterBuilderProvider;

    private Provider<BookListFragmentModule.BookListFragmentSubcomponent.Builder> bookListBuilderProvider;

    private Provider<VerifyCodeFragmentModule.VerifyCodeFragmentSubcomponent.Builder> verifyCodeBuilderProvider;

    private Provider<ChooseUserTypeFragmentModule.ChooseUserTypeFragmentSubcomponent.Builder> chooseUserTypeBuilderProvider;

    private Provider<ClassRoomModule.ClassRoomSubcomponent.Builder> classRoomBuilderProvider;

    /**
     * Subcomponent for QuestionDescFragment. It injects more values than any other fragment here:
     * the two base fields plus a navigator, a question loader, an API helper and executors.
     */
    private final class QuestionDescFragmentSubcomponentImpl implements
        QuestionDescFragmentModule.QuestionDescFragmentSubcomponent {
      /**
       * Takes nothing from the builder. Everything it injects is fetched from the enclosing
       * component at the moment inject runs.
       */
      private QuestionDescFragmentSubcomponentImpl(QuestionDescFragmentSubcomponentBuilder builder) {

      }

      /**
       * Entry point Dagger callers use. It forwards to the private method and drops the returned
       * instance, because the fragment is changed in place.
       */
      @Override
      public void inject(QuestionDescFragment fragment) {
        injectQuestionDescFragment(fragment);
      }

      /**
       * Sets six values in a fixed order, two base setters and then four question setters, and
       * returns the same instance it was given. Calling inject twice on one fragment calls every
       * provider again and overwrites the earlier values.
       */
      private QuestionDescFragment injectQuestionDescFragment(QuestionDescFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        // The navigator comes from provideQuestionBinding. WordQuestionFragment and
        // KnowledgeQuestionFragment also receive values from that same method, so changing its
        // binding affects all three fragments.
        BaseQuestionFragmentInjector.injectNavigator(instance, AppComponentImpl.this.provideQuestionBinding());
        // The question loader uses a separate provide method from the navigator, even though both
        // go through BaseQuestionFragmentInjector.
        BaseQuestionFragmentInjector.injectQuestionLoader(instance, AppComponentImpl.this.provideQuestionListBinding());
        BaseQuestionFragmentInjector.injectApiHelper(instance, apiHelper.get());
        BaseQuestionFragmentInjector.injectAppExecutors(instance, appExecutors.get());
        return instance;
      }
    }

    /**
     * Holds the fragment from seedInstance until build. A builder that is never seeded cannot
     * produce a subcomponent.
     */
    private final class QuestionDescFragmentSubcomponentBuilder extends
        QuestionDescFragmentModule.QuestionDescFragmentSubcomponent.Builder {
      private QuestionDescFragment fragment;

      @Override
      public QuestionDescFragmentModule.QuestionDescFragmentSubcomponent build() {
        // Trips only when seedInstance was never called. seedInstance itself rejects null, so a
        // null can't be stored here by passing one in.
        if (fragment == null) {
          // The message uses the fragment's canonical class name. An unseeded builder therefore
          // fails with that name followed by must be set.
          throw new IllegalStateException(
              QuestionDescFragment.class.getCanonicalName() + " must be set");
        }
        return new QuestionDescFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(QuestionDescFragment fragment) {
        // Preconditions.checkNotNull throws NullPointerException on a null fragment, so the error
        // surfaces at seeding time rather than later in build.
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for TestFrequencyWordTabFragment. It is one of seven fragments here that
     * receive only the two base fields.
     */
    private final class TestFrequencyWordTabFragmentSubcomponentImpl implements
        TestFrequencyWordTabFragmentModule.TestFrequencyWordTabFragmentSubcomponent {
      /**
       * The builder argument is accepted but not read. The seeded fragment is passed again to
       * inject.
       */
      private TestFrequencyWordTabFragmentSubcomponentImpl(
          TestFrequencyWordTabFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(TestFrequencyWordTabFragment fragment) {
        injectTestFrequencyWordTabFragment(fragment);
      }

      /**
       * Only the base view-model factory and preferences helper are set. Any further field on this
       * fragment is not filled by this component.
       */
      private TestFrequencyWordTabFragment injectTestFrequencyWordTabFragment(TestFrequencyWordTabFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        return instance;
      }
    }

    /**
     * Same contract as the other builders: seed once with a non-null fragment, then build.
     */
    private final class TestFrequencyWordTabFragmentSubcomponentBuilder extends
        TestFrequencyWordTabFragmentModule.TestFrequencyWordTabFragmentSubcomponent.Builder {
      private TestFrequencyWordTabFragment fragment;

      @Override
      public TestFrequencyWordTabFragmentModule.TestFrequencyWordTabFragmentSubcomponent build() {
        // Guards against build before seedInstance. It throws IllegalStateException instead of
        // returning a subcomponent.
        if (fragment == null) {
          throw new IllegalStateException(
              TestFrequencyWordTabFragment.class.getCanonicalName() + " must be set");
        }
        return new TestFrequencyWordTabFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(TestFrequencyWordTabFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for TestFrequencyWordFragment. It adds a presenter to the base fields.
     */
    private final class TestFrequencyWordFragmentSubcomponentImpl implements
        TestFrequencyWordFragmentModule.TestFrequencyWordFragmentSubcomponent {
      private TestFrequencyWordFragmentSubcomponentImpl(
          TestFrequencyWordFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(TestFrequencyWordFragment fragment) {
        injectTestFrequencyWordFragment(fragment);
      }

      /**
       * The presenter is set after the base fields. Its value comes from
       * provideEntranceSettingsBinding, which no other fragment in this class uses.
       */
      private TestFrequencyWordFragment injectTestFrequencyWordFragment(TestFrequencyWordFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        // The call goes through AppComponentImpl.this to reach the outer component's provide
        // method from this doubly nested class.
        TestFrequencyWordFragmentInjector.setPresenter(instance, AppComponentImpl.this.provideEntranceSettingsBinding());
        return instance;
      }
    }

    /**
     * Builder for TestFrequencyWordFragment. The fragment it stores is checked in build but not
     * passed into the implementation.
     */
    private final class TestFrequencyWordFragmentSubcomponentBuilder extends
        TestFrequencyWordFragmentModule.TestFrequencyWordFragmentSubcomponent.Builder {
      private TestFrequencyWordFragment fragment;

      @Override
      public TestFrequencyWordFragmentModule.TestFrequencyWordFragmentSubcomponent build() {
        // Throws IllegalStateException when seedInstance was skipped.
        if (fragment == null) {
          throw new IllegalStateException(
              TestFrequencyWordFragment.class.getCanonicalName() + " must be set");
        }
        return new TestFrequencyWordFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(TestFrequencyWordFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for WordListFragment, with only the two base fields injected.
     */
    private final class WordListFragmentSubcomponentImpl implements
        WordListFragmentModule.WordListFragmentSubcomponent {
      private WordListFragmentSubcomponentImpl(
          WordListFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(WordListFragment fragment) {
        injectWordListFragment(fragment);
      }

      /**
       * Base fields only. This matches the tab, result, detail, preview and entrance tab fragments
       * in this class.
       */
      private WordListFragment injectWordListFragment(WordListFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        return instance;
      }
    }

    /**
     * Builder for WordListFragment. seedInstance must come before build.
     */
    private final class WordListFragmentSubcomponentBuilder extends
        WordListFragmentModule.WordListFragmentSubcomponent.Builder {
      private WordListFragment fragment;

      @Override
      public WordListFragmentModule.WordListFragmentSubcomponent build() {
        // Null means seedInstance never ran, because seedInstance refuses null.
        if (fragment == null) {
          throw new IllegalStateException(
              WordListFragment.class.getCanonicalName() + " must be set");
        }
        return new WordListFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(WordListFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for WordQuestionResultFragment, with base fields only.
     */
    private final class WordQuestionResultFragmentSubcomponentImpl implements
        WordQuestionResultFragmentModule.WordQuestionResultFragmentSubcomponent {
      private WordQuestionResultFragmentSubcomponentImpl(
          WordQuestionResultFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(WordQuestionResultFragment fragment) {
        injectWordQuestionResultFragment(fragment);
      }

      /**
       * Sets the view-model factory, then the preferences helper, and returns the same instance.
       */
      private WordQuestionResultFragment injectWordQuestionResultFragment(WordQuestionResultFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        return instance;
      }
    }

    /**
     * Builder for WordQuestionResultFragment.
     */
    private final class WordQuestionResultFragmentSubcomponentBuilder extends
        WordQuestionResultFragmentModule.WordQuestionResultFragmentSubcomponent.Builder {
      private WordQuestionResultFragment fragment;

      @Override
      public WordQuestionResultFragmentModule.WordQuestionResultFragmentSubcomponent build() {
        // Fails with IllegalStateException if the builder was never seeded.
        if (fragment == null) {
          throw new IllegalStateException(
              WordQuestionResultFragment.class.getCanonicalName() + " must be set");
        }
        return new WordQuestionResultFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(WordQuestionResultFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for WordQuestionFragment. Its presenter comes from the same provide method that
     * supplies the question navigator elsewhere.
     */
    private final class WordQuestionFragmentSubcomponentImpl implements
        WordQuestionFragmentModule.WordQuestionFragmentSubcomponent {
      private WordQuestionFragmentSubcomponentImpl(
          WordQuestionFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(WordQuestionFragment fragment) {
        injectWordQuestionFragment(fragment);
      }

      /**
       * Three values in all: the two base fields, then the presenter.
       */
      private WordQuestionFragment injectWordQuestionFragment(WordQuestionFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        // The presenter comes from provideQuestionBinding. QuestionDescFragment and
        // KnowledgeQuestionFragment receive values from the same method, so its binding is shared
        // across three fragments.
        WordQuestionFragmentInjector.setPresenter(instance, AppComponentImpl.this.provideQuestionBinding());
        return instance;
      }
    }

    /**
     * Builder for WordQuestionFragment, seeded with the fragment before build.
     */
    private final class WordQuestionFragmentSubcomponentBuilder extends
        WordQuestionFragmentModule.WordQuestionFragmentSubcomponent.Builder {
      private WordQuestionFragment fragment;

      @Override
      public WordQuestionFragmentModule.WordQuestionFragmentSubcomponent build() {
        // Rejects build on an unseeded builder.
        if (fragment == null) {
          throw new IllegalStateException(
              WordQuestionFragment.class.getCanonicalName() + " must be set");
        }
        return new WordQuestionFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(WordQuestionFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for SpeechDetailFragment, with base fields only.
     */
    private final class SpeechDetailFragmentSubcomponentImpl implements
        SpeechDetailFragmentModule.SpeechDetailFragmentSubcomponent {
      private SpeechDetailFragmentSubcomponentImpl(
          SpeechDetailFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(SpeechDetailFragment fragment) {
        injectSpeechDetailFragment(fragment);
      }

      /**
       * Only the base view-model factory and preferences helper are set.
       */
      private SpeechDetailFragment injectSpeechDetailFragment(SpeechDetailFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        return instance;
      }
    }

    /**
     * Builder for SpeechDetailFragment.
     */
    private final class SpeechDetailFragmentSubcomponentBuilder extends
        SpeechDetailFragmentModule.SpeechDetailFragmentSubcomponent.Builder {
      private SpeechDetailFragment fragment;

      @Override
      public SpeechDetailFragmentModule.SpeechDetailFragmentSubcomponent build() {
        // Throws IllegalStateException if seedInstance was not called first.
        if (fragment == null) {
          throw new IllegalStateException(
              SpeechDetailFragment.class.getCanonicalName() + " must be set");
        }
        return new SpeechDetailFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SpeechDetailFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for SpeechFragment. It sets a view model directly, on top of the base
     * view-model factory.
     */
    private final class SpeechFragmentSubcomponentImpl implements
        SpeechFragmentModule.SpeechFragmentSubcomponent {
      private SpeechFragmentSubcomponentImpl(
          SpeechFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(SpeechFragment fragment) {
        injectSpeechFragment(fragment);
      }

      /**
       * Three values: the base factory, the preferences helper, then a view model from
       * provideEntranceProfileBinding through SpeechFragmentMembersInjector.
       */
      private SpeechFragment injectSpeechFragment(SpeechFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        // Only SpeechFragment takes a value from provideEntranceProfileBinding in this class.
        SpeechFragmentMembersInjector.setViewModel(instance, AppComponentImpl.this.provideEntranceProfileBinding());
        return instance;
      }
    }

    /**
     * Builder for SpeechFragment.
     */
    private final class SpeechFragmentSubcomponentBuilder extends
        SpeechFragmentModule.SpeechFragmentSubcomponent.Builder {
      private SpeechFragment fragment;

      @Override
      public SpeechFragmentModule.SpeechFragmentSubcomponent build() {
        // Guards build against a builder that was never seeded.
        if (fragment == null) {
          throw new IllegalStateException(
              SpeechFragment.class.getCanonicalName() + " must be set");
        }
        return new SpeechFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SpeechFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for ClipPreviewFragment, with base fields only.
     */
    private final class ClipPreviewFragmentSubcomponentImpl implements
        ClipPreviewFragmentModule.ClipPreviewFragmentSubcomponent {
      private ClipPreviewFragmentSubcomponentImpl(
          ClipPreviewFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(ClipPreviewFragment fragment) {
        injectClipPreviewFragment(fragment);
      }

      /**
       * Sets the two base fields and nothing else.
       */
      private ClipPreviewFragment injectClipPreviewFragment(ClipPreviewFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        return instance;
      }
    }

    /**
     * Builder for ClipPreviewFragment.
     */
    private final class ClipPreviewFragmentSubcomponentBuilder extends
        ClipPreviewFragmentModule.ClipPreviewFragmentSubcomponent.Builder {
      private ClipPreviewFragment fragment;

      @Override
      public ClipPreviewFragmentModule.ClipPreviewFragmentSubcomponent build() {
        // Throws IllegalStateException when no fragment was seeded.
        if (fragment == null) {
          throw new IllegalStateException(
              ClipPreviewFragment.class.getCanonicalName() + " must be set");
        }
        return new ClipPreviewFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ClipPreviewFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for OutlineVocabularyWordFragment. In the shown code it is the only one that
     * receives the database.
     */
    private final class OutlineVocabularyWordFragmentSubcomponentImpl implements
        OutlineVocabularyWordFragmentModule.OutlineVocabularyWordFragmentSubcomponent {
      private OutlineVocabularyWordFragmentSubcomponentImpl(
          OutlineVocabularyWordFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(OutlineVocabularyWordFragment fragment) {
        injectOutlineVocabularyWordFragment(fragment);
      }

      /**
       * Five values in order: the base factory and preferences, then the API helper, the database
       * and a view model, all set through OutlineVocabularyWordFragmentMembersInjector.
       */
      private OutlineVocabularyWordFragment injectOutlineVocabularyWordFragment(OutlineVocabularyWordFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        OutlineVocabularyWordFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
        // In the shown inject methods, appDatabase is read only here.
        OutlineVocabularyWordFragmentMembersInjector.setDatabase(instance, appDatabase.get());
        // Called without the AppComponentImpl.this prefix the other fragments use. The unqualified
        // name is resolved from this nested scope outward.
        OutlineVocabularyWordFragmentMembersInjector.setViewModel(instance, provideEntranceResetBinding());
        return instance;
      }
    }

    /**
     * Builder for OutlineVocabularyWordFragment.
     */
    private final class OutlineVocabularyWordFragmentSubcomponentBuilder extends
        OutlineVocabularyWordFragmentModule.OutlineVocabularyWordFragmentSubcomponent.Builder {
      private OutlineVocabularyWordFragment fragment;

      @Override
      public OutlineVocabularyWordFragmentModule.OutlineVocabularyWordFragmentSubcomponent build() {
        // Fails with IllegalStateException if the builder was never seeded.
        if (fragment == null) {
          throw new IllegalStateException(
              OutlineVocabularyWordFragment.class.getCanonicalName() + " must be set");
        }
        return new OutlineVocabularyWordFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(OutlineVocabularyWordFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for EntranceTabFragment, with base fields only.
     */
    private final class EntranceTabFragmentSubcomponentImpl implements
        EntranceTabFragmentModule.EntranceTabFragmentSubcomponent {
      private EntranceTabFragmentSubcomponentImpl(
          EntranceTabFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(EntranceTabFragment fragment) {
        injectEntranceTabFragment(fragment);
      }

      /**
       * Sets only the two base fields and returns the same fragment.
       */
      private EntranceTabFragment injectEntranceTabFragment(EntranceTabFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        return instance;
      }
    }

    /**
     * Builder for EntranceTabFragment.
     */
    private final class EntranceTabFragmentSubcomponentBuilder extends
        EntranceTabFragmentModule.EntranceTabFragmentSubcomponent.Builder {
      private EntranceTabFragment fragment;

      @Override
      public EntranceTabFragmentModule.EntranceTabFragmentSubcomponent build() {
        // Throws IllegalStateException when seedInstance was skipped.
        if (fragment == null) {
          throw new IllegalStateException(
              EntranceTabFragment.class.getCanonicalName() + " must be set");
        }
        return new EntranceTabFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(EntranceTabFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for KnowledgeQuestionResultFragment, with base fields only.
     */
    private final class KnowledgeQuestionResultFragmentSubcomponentImpl implements
        KnowledgeQuestionResultFragmentModule.KnowledgeQuestionResultFragmentSubcomponent {
      private KnowledgeQuestionResultFragmentSubcomponentImpl(
          KnowledgeQuestionResultFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(KnowledgeQuestionResultFragment fragment) {
        injectKnowledgeQuestionResultFragment(fragment);
      }

      /**
       * Only the view-model factory and preferences helper are set.
       */
      private KnowledgeQuestionResultFragment injectKnowledgeQuestionResultFragment(KnowledgeQuestionResultFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        return instance;
      }
    }

    /**
     * Builder for KnowledgeQuestionResultFragment.
     */
    private final class KnowledgeQuestionResultFragmentSubcomponentBuilder extends
        KnowledgeQuestionResultFragmentModule.KnowledgeQuestionResultFragmentSubcomponent.Builder {
      private KnowledgeQuestionResultFragment fragment;

      @Override
      public KnowledgeQuestionResultFragmentModule.KnowledgeQuestionResultFragmentSubcomponent build() {
        // Rejects build when no fragment was seeded.
        if (fragment == null) {
          throw new IllegalStateException(
              KnowledgeQuestionResultFragment.class.getCanonicalName() + " must be set");
        }
        return new KnowledgeQuestionResultFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(KnowledgeQuestionResultFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for KnowledgeQuestionFragment. It gets both a presenter and a navigator, each
     * from a different provide method.
     */
    private final class KnowledgeQuestionFragmentSubcomponentImpl implements
        KnowledgeQuestionFragmentModule.KnowledgeQuestionFragmentSubcomponent {
      private KnowledgeQuestionFragmentSubcomponentImpl(
          KnowledgeQuestionFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(KnowledgeQuestionFragment fragment) {
        injectKnowledgeQuestionFragment(fragment);
      }

      /**
       * Four values: the two base fields, then a presenter from provideEntranceVerifyBinding, then
       * a navigator from provideQuestionBinding.
       */
      private KnowledgeQuestionFragment injectKnowledgeQuestionFragment(KnowledgeQuestionFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        KnowledgeQuestionFragmentMembersInjector.setPresenter(instance, AppComponentImpl.this.provideEntranceVerifyBinding());
        // Shares provideQuestionBinding with QuestionDescFragment's navigator and
        // WordQuestionFragment's presenter.
        KnowledgeQuestionFragmentMembersInjector.setNavigator(instance, AppComponentImpl.this.provideQuestionBinding());
        return instance;
      }
    }

    /**
     * Builder for KnowledgeQuestionFragment.
     */
    private final class KnowledgeQuestionFragmentSubcomponentBuilder extends
        KnowledgeQuestionFragmentModule.KnowledgeQuestionFragmentSubcomponent.Builder {
      private KnowledgeQuestionFragment fragment;

      @Override
      public KnowledgeQuestionFragmentModule.KnowledgeQuestionFragmentSubcomponent build() {
        // Throws IllegalStateException if seedInstance never ran.
        if (fragment == null) {
          throw new IllegalStateException(
              KnowledgeQuestionFragment.class.getCanonicalName() + " must be set");
        }
        return new KnowledgeQuestionFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(KnowledgeQuestionFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for GrammarFragment. It adds only an API helper to the base fields.
     */
    private final class GrammarFragmentSubcomponentImpl implements
        GrammarModule.GrammarFragmentSubcomponent {
      private GrammarFragmentSubcomponentImpl(
          GrammarFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(GrammarFragment fragment) {
        injectGrammarFragment(fragment);
      }

      /**
       * Three values: the base factory, the preferences helper, then the API helper through
       * GrammarFragmentMembersInjector.
       */
      private GrammarFragment injectGrammarFragment(GrammarFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        GrammarFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
        return instance;
      }
    }

    /**
     * Builder for GrammarFragment.
     */
    private final class GrammarFragmentSubcomponentBuilder extends
        GrammarModule.GrammarFragmentSubcomponent.Builder {
      private GrammarFragment fragment;

      @Override
      public GrammarModule.GrammarFragmentSubcomponent build() {
        // Guards build against a builder that was never seeded.
        if (fragment == null) {
          throw new IllegalStateException(
              GrammarFragment.class.getCanonicalName() + " must be set");
        }
        return new GrammarFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(GrammarFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for WordAndSentenceFragment, with a presenter on top of the base fields.
     */
    private final class WordAndSentenceFragmentSubcomponentImpl implements
        WordAndSentenceFragmentModule.WordAndSentenceFragmentSubcomponent {
      private WordAndSentenceFragmentSubcomponentImpl(
          WordAndSentenceFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(WordAndSentenceFragment fragment) {
        injectWordAndSentenceFragment(fragment);
      }

      /**
       * The presenter comes from provideEntranceRegisterBinding, which only this fragment uses in
       * this class.
       */
      private WordAndSentenceFragment injectWordAndSentenceFragment(WordAndSentenceFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        WordAndSentenceFragmentInjector.setPresenter(instance, AppComponentImpl.this.provideEntranceRegisterBinding());
        return instance;
      }
    }

    /**
     * Builder for WordAndSentenceFragment.
     */
    private final class WordAndSentenceFragmentSubcomponentBuilder extends
        WordAndSentenceFragmentModule.WordAndSentenceFragmentSubcomponent.Builder {
      private WordAndSentenceFragment fragment;

      @Override
      public WordAndSentenceFragmentModule.WordAndSentenceFragmentSubcomponent build() {
        // Throws IllegalStateException when no fragment was seeded.
        if (fragment == null) {
          throw new IllegalStateException(
              WordAndSentenceFragment.class.getCanonicalName() + " must be set");
        }
        return new WordAndSentenceFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(WordAndSentenceFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for KnowledgePointFragment, with a presenter on top of the base fields.
     */
    private final class KnowledgePointFragmentSubcomponentImpl implements
        KnowledgePointModule.KnowledgePointFragmentSubcomponent {
      private KnowledgePointFragmentSubcomponentImpl(
          KnowledgePointFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(KnowledgePointFragment fragment) {
        injectKnowledgePointFragment(fragment);
      }

      /**
       * The presenter comes from provideEntranceLoginBinding and is set after the two base fields.
       */
      private KnowledgePointFragment injectKnowledgePointFragment(KnowledgePointFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        KnowledgePointFragmentMembersInjector.setPresenter(instance, AppComponentImpl.this.provideEntranceLoginBinding());
        return instance;
      }
    }

    /**
     * Builder for KnowledgePointFragment.
     */
    private final class KnowledgePointFragmentSubcomponentBuilder extends
        KnowledgePointModule.KnowledgePointFragmentSubcomponent.Builder {
      private KnowledgePointFragment fragment;

      @Override
      public KnowledgePointModule.KnowledgePointFragmentSubcomponent build() {
        // Rejects build on an unseeded builder.
        if (fragment == null) {
          throw new IllegalStateException(
              KnowledgePointFragment.class.getCanonicalName() + " must be set");
        }
        return new KnowledgePointFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(KnowledgePointFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for IntelligentTestPaperFragment, the only teacher-package fragment in this
     * class. It gets a presenter on top of the base fields.
     */
    private final class IntelligentTestPaperFragmentSubcomponentImpl implements
        IntelligentTestPaperModule.IntelligentTestPaperFragmentSubcomponent {
      private IntelligentTestPaperFragmentSubcomponentImpl(
          IntelligentTestPaperFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(IntelligentTestPaperFragment fragment) {
        injectIntelligentTestPaperFragment(fragment);
      }

      /**
       * Three values: the base factory, the preferences helper, then a presenter from
       * provideTeacherAssignBinding.
       */
      private IntelligentTestPaperFragment injectIntelligentTestPaperFragment(IntelligentTestPaperFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        IntelligentTestPaperFragmentInjector.setPresenter(instance, AppComponentImpl.this.provideTeacherAssignBinding());
        return instance;
      }
    }

    /**
     * Builder for IntelligentTestPaperFragment.
     */
    private final class IntelligentTestPaperFragmentSubcomponentBuilder extends
        IntelligentTestPaperModule.IntelligentTestPaperFragmentSubcomponent.Builder {
      private IntelligentTestPaperFragment fragment;

      @Override
      public IntelligentTestPaperModule.IntelligentTestPaperFragmentSubcomponent build() {
        // Throws IllegalStateException if seedInstance was never called.
        if (fragment == null) {
          throw new IllegalStateException(
              IntelligentTestPaperFragment.class.getCanonicalName() + " must be set");
        }
        return new IntelligentTestPaperFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(IntelligentTestPaperFragment fragment) {
        // checkNotNull throws NullPointerException on a null fragment. That is why the null check
        // in build can only fire for a builder that was never seeded.
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }
  }
}
