/*
 * Supplies Android fragments with their dependencies through Dagger subcomponents, one Builder
 * class and one subcomponent class per fragment type. The outer AppComponentImpl holds five
 * Providers for app-wide services. The inner activity-level class nests the per-fragment types,
 * which read those Providers through AppComponentImpl.this. A caller seeds a Builder with the
 * fragment, calls build to get a subcomponent, and then calls inject. inject calls get() on the
 * needed Providers and writes each result into the fragment, BaseFragment's two fields first.
 * Those outer Provider fields must be assigned before any inject call runs.
 */
package com.zentanix.android.di.component;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.di.module.AutoCorrectFragmentModule;
import com.zentanix.android.di.module.BookListFragmentModule;
import com.zentanix.android.di.module.ClassRoomModule;
import com.zentanix.android.di.module.CloudPicFragmentModule;
import com.zentanix.android.di.module.CollegeMediaDetailFragmentModule;
import com.zentanix.android.di.module.CustomHomeWorkDistributionFragmentModule;
import com.zentanix.android.di.module.EconomistFragmentModule;
import com.zentanix.android.di.module.ExaminationAnalysisContentCollegeFragmentModule;
import com.zentanix.android.di.module.ExaminationAnalysisContentRecommendCollegeModule;
import com.zentanix.android.di.module.HandCorrectModule;
import com.zentanix.android.di.module.HistoryPaperWorkModule;
import com.zentanix.android.di.module.HistoryUnitHomeWorkModule;
import com.zentanix.android.di.module.ListenTestModule;
import com.zentanix.android.di.module.MainActivityModule;
import com.zentanix.android.di.module.MineFragmentModule;
import com.zentanix.android.di.module.MonsterMenuFragmentModule;
import com.zentanix.android.di.module.MonsterMenuVideoPreviewFragmentModule;
import com.zentanix.android.di.module.NewYoungFragmentModule;
import com.zentanix.android.di.module.NoSupportQuestionFragmentModule;
import com.zentanix.android.di.module.PaperHomeWorkFragmentModule;
import com.zentanix.android.di.module.PaperWorkCorrectFragmentModule;
import com.zentanix.android.di.module.PicDrawFragmentModule;
import com.zentanix.android.di.module.PicPreViewFragmentModule;
import com.zentanix.android.di.module.PreTestWebFragmentModule;
import com.zentanix.android.di.module.RandomInputFragmentModule;
import com.zentanix.android.di.module.SMKSynchronousLearningQuestionResultFragmentModule;
import com.zentanix.android.di.module.StudentAnswerCardFragmentModule;
import com.zentanix.android.di.module.StudentPaperWorkFragmentModule;
import com.zentanix.android.di.module.TBSFileViewFragmentModule;
import com.zentanix.android.di.module.TeacherReviewFragmentModule;
import com.zentanix.android.di.module.UnitQuestionLearnFragmentModule;
import com.zentanix.android.di.module.VerifyCodeFragmentModule;
import com.zentanix.android.di.module.ViewModelFactory;
import com.zentanix.android.di.module.WordLearnAllTestFragmentModule;
import com.zentanix.android.di.module.YoungClassAddPersonFragmentModule;
import com.zentanix.android.di.module.YoungClassManagementFragmentModule;
import com.zentanix.android.di.module.YoungClassPersonManagementFragmentModule;
import com.zentanix.android.di.module.YoungGameFragmentModule;
import com.zentanix.android.game.MonsterMenuFragment;
import com.zentanix.android.game.MonsterMenuFragment_MembersInjector;
import com.zentanix.android.game.MonsterMenuVideoPreviewFragment;
import com.zentanix.android.game.MonsterMenuVideoPreviewFragment_MembersInjector;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;
import com.zentanix.android.ui.common.NewYoungFragment;
import com.zentanix.android.ui.common.NewYoungFragment_MembersInjector;
import com.zentanix.android.ui.common.YoungGameFragment;
import com.zentanix.android.ui.student.CloudPicFragment;
import com.zentanix.android.ui.student.CloudPicFragment_MembersInjector;
import com.zentanix.android.ui.student.ListenTestFragment;
import com.zentanix.android.ui.student.ListenTestFragment_MembersInjector;
import com.zentanix.android.ui.student.StudentAnswerCardFragment;
import com.zentanix.android.ui.student.StudentAnswerCardFragment_MembersInjector;
import com.zentanix.android.ui.teacher.CustomHomeWorkDistributionFragment;
import com.zentanix.android.ui.teacher.CustomHomeWorkDistributionFragment_MembersInjector;
import com.zentanix.android.ui.teacher.HandCorrectFragment;
import com.zentanix.android.ui.teacher.HandCorrectFragment_MembersInjector;
import com.zentanix.android.ui.teacher.HistoryPaperWorkFragment;
import com.zentanix.android.ui.teacher.HistoryPaperWorkFragment_MembersInjector;
import com.zentanix.android.ui.teacher.PaperWorkCorrectFragment;
import com.zentanix.android.ui.teacher.PaperWorkCorrectFragment_MembersInjector;
import com.zentanix.android.ui.teacher.PicDrawFragment;
import com.zentanix.android.ui.teacher.PicDrawFragment_MembersInjector;
import com.zentanix.android.ui.teacher.StudentPaperWorkFragment;
import com.zentanix.android.ui.teacher.StudentPaperWorkFragment_MembersInjector;
import com.zentanix.android.ui.teacher.TeacherReviewFragment;
import com.zentanix.android.ui.teacher.TeacherReviewFragment_MembersInjector;
import com.zentanix.android.ui.textbook.homework.PaperHomeWorkFragment;
import com.zentanix.android.ui.textbook.homework.PaperHomeWorkFragment_MembersInjector;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Owns the Providers that the fragment subcomponents below resolve against. The nested classes are
 * inner, not static, so each subcomponent is bound to one AppComponentImpl instance and reads
 * these fields live at injection time rather than holding its own references.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Feeds BaseFragment's ViewModelFactory field and is read first in every injection sequence in
   * this class. get() is called once per inject, so two fragments share one factory only if this
   * Provider returns the same instance.
   */
  private Provider<ViewModelFactory> viewModelFactory;

  /**
   * Feeds BaseFragment's PreferencesHelper field. It is read second in every injection sequence
   * here, right after the ViewModelFactory.
   */
  private Provider<PreferencesHelper> preferencesHelper;

  /**
   * Read by the fragments that declare their own ApiHelper field. The AutoCorrectFragment and
   * YoungGameFragment injections do not call it, so those two can be injected even while this
   * field is unassigned.
   */
  private Provider<ApiHelper> apiHelper;
  /**
   * Only the MonsterMenuFragment injection reads this Provider, because that fragment is the one
   * here that receives a DbHelper.
   */
  private Provider<DbHelper> dbHelper;

  /**
   * AppExecutors source. Like apiHelper, it is skipped by the AutoCorrectFragment and
   * YoungGameFragment injections.
   */
  private Provider<AppExecutors> appExecutors;

  /**
   * Activity-level subcomponent for MainActivityModule that nests the fragment Builders and
   * subcomponents. The fragment subcomponents sit inside it, but they take their dependencies
   * straight from the outer component's Providers, not from anything held by this class.
   */
  private final class FragmentSubcomponents implements MainActivityModule.MainActivitySubcomponent {
    /**
     * One Provider per fragment type hands out that fragment's subcomponent Builder, and the
     * fields through classRoomFragmentBuilderProvider repeat this shape. A Builder obtained this
     * way still needs seedInstance before build.
     */
    private Provider<NoSupportQuestionFragmentModule.NoSupportQuestionFragmentSubcomponent.Builder> noSupportQuestionFragmentBuilderProvider;

    /**
     * Typed to the nested name RandomInputFragmentSubcomponentBuilder instead of Builder, so a
     * replacement must match that exact member of RandomInputFragmentModule.
     */
    private Provider<RandomInputFragmentModule.RandomInputFragmentSubcomponent.RandomInputFragmentSubcomponentBuilder> randomInputFragmentBuilderProvider;

    private Provider<WordLearnAllTestFragmentModule.WordLearnAllTestFragmentSubcomponent.Builder> wordLearnAllTestFragmentBuilderProvider;

    private Provider<CollegeMediaDetailFragmentModule.CollegeMediaDetailFragmentSubcomponent.Builder> collegeMediaDetailFragmentBuilderProvider;

    /**
     * Like the RandomInput field, this names EconomistFragmentSubcomponentBuilder rather than a
     * plain Builder member.
     */
    private Provider<EconomistFragmentModule.EconomistFragmentSubcomponent.EconomistFragmentSubcomponentBuilder> economistFragmentBuilderProvider;

    private Provider<UnitQuestionLearnFragmentModule.UnitQuestionLearnFragmentSubcomponent.Builder> unitQuestionLearnFragmentBuilderProvider;

    /**
     * HistoryUnitHomeWorkModule exposes its subcomponent under the name Subcomponent2. The same
     * naming appears for ListenTest, ExaminationAnalysisContentRecommendCollege and ClassRoom.
     */
    private Provider<HistoryUnitHomeWorkModule.Subcomponent2.Builder> historyUnitHomeWorkFragmentBuilderProvider;

    /**
     * The Builder type here is the one that MonsterMenuVideoPreviewFragmentBuilder below extends.
     */
    private Provider<MonsterMenuVideoPreviewFragmentModule.MonsterMenuVideoPreviewFragmentSubcomponent.Builder> monsterMenuVideoPreviewFragmentBuilderProvider;

    /**
     * ListenTestFragmentBuilder below extends this same ListenTestModule.Subcomponent2.Builder
     * type.
     */
    private Provider<ListenTestModule.Subcomponent2.Builder> listenTestFragmentBuilderProvider;

    /**
     * CloudPicFragmentBuilder below extends this Builder type.
     */
    private Provider<CloudPicFragmentModule.CloudPicFragmentSubcomponent.Builder> cloudPicFragmentBuilderProvider;

    private Provider<TBSFileViewFragmentModule.TBSFileViewFragmentSubcomponent.Builder> tbsFileViewFragmentBuilderProvider;

    private Provider<SMKSynchronousLearningQuestionResultFragmentModule.SMKSynchronousLearningQuestionResultFragmentSubcomponent.Builder> smkSynchronousLearningQuestionResultFragmentBuilderProvider;

    private Provider<PreTestWebFragmentModule.PreTestWebFragmentSubcomponent.Builder> preTestWebFragmentBuilderProvider;

    private Provider<YoungClassManagementFragmentModule.YoungClassManagementFragmentSubcomponent.Builder> youngClassManagementFragmentBuilderProvider;

    private Provider<ExaminationAnalysisContentCollegeFragmentModule.ExaminationAnalysisContentCollegeFragmentSubcomponent.Builder> examinationAnalysisContentCollegeFragmentBuilderProvider;

    private Provider<ExaminationAnalysisContentRecommendCollegeModule.Subcomponent2.Builder> examinationAnalysisContentRecommendCollegeFragmentBuilderProvider;

    private Provider<YoungClassPersonManagementFragmentModule.YoungClassPersonManagementFragmentSubcomponent.Builder> youngClassPersonManagementFragmentBuilderProvider;

    private Provider<YoungClassAddPersonFragmentModule.YoungClassAddPersonFragmentSubcomponent.Builder> youngClassAddPersonFragmentBuilderProvider;

    private Provider<BookListFragmentModule.BookListFragmentSubcomponent.Builder> bookListFragmentBuilderProvider;

    private Provider<VerifyCodeFragmentModule.VerifyCodeFragmentSubcomponent.Builder> verifyCodeFragmentBuilderProvider;

    private Provider<MineFragmentModule.MineFragmentSubcomponent.Builder> mineFragmentBuilderProvider;

    /**
     * Last of the Builder Provider fields; the concrete Builder classes that follow are nested
     * inner classes.
     */
    private Provider<ClassRoomModule.Subcomponent2.Builder> classRoomFragmentBuilderProvider;

    /**
     * Collects the PicDrawFragment to inject. seedInstance has to run before build, otherwise
     * build throws.
     */
    private final class PicDrawFragmentBuilder extends PicDrawFragmentModule.PicDrawFragmentSubcomponent.Builder {
      /**
       * Stays null until seedInstance stores a non-null fragment; build checks this field and
       * nothing else.
       */
      private PicDrawFragment fragment;

      /**
       * Throws IllegalStateException when nothing was seeded, with the message
       * "com.zentanix.android.ui.teacher.PicDrawFragment must be set". Nothing is reset after a
       * successful build, so calling it again returns another new subcomponent.
       */
      @Override
      public PicDrawFragmentModule.PicDrawFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(PicDrawFragment.class.getCanonicalName() + " must be set");
        }
        return new PicDrawFragmentSubcomponentImpl(this);
      }

      /**
       * Preconditions.checkNotNull throws NullPointerException before the assignment happens. A
       * null argument therefore leaves any earlier seeded fragment in place, while a second
       * non-null call replaces the first.
       */
      @Override
      public void seedInstance(PicDrawFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for PicDrawFragment.
     */
    private final class PicDrawFragmentSubcomponentImpl implements PicDrawFragmentModule.PicDrawFragmentSubcomponent {
      /**
       * The builder argument is neither read nor stored, so the seeded fragment is not kept in the
       * subcomponent.
       */
      private PicDrawFragmentSubcomponentImpl(PicDrawFragmentBuilder builder) {
      }

      /**
       * Injects the fragment passed in here, which the code does not require to be the one seeded
       * into the builder. The fragment returned by the helper is discarded.
       */
      @Override
      public void inject(PicDrawFragment fragment) {
        injectPicDrawFragment(fragment);
      }

      /**
       * Sets the BaseFragment members, then PicDrawFragment's own ApiHelper and AppExecutors.
       */
      private PicDrawFragment injectPicDrawFragment(PicDrawFragment fragment) {
        // Each get() dereferences an outer Provider field. If one is still null, a
        // NullPointerException stops injection partway: fields written before it stay set and
        // later ones are left untouched.
        BaseFragment_MembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelper.get());
        PicDrawFragment_MembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelper.get());
        PicDrawFragment_MembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutors.get());
        return fragment;
      }
    }

    /**
     * Subcomponent for TeacherReviewFragment, created by TeacherReviewFragmentBuilder's build. It
     * writes the two BaseFragment fields, then ApiHelper and AppExecutors.
     */
    private final class TeacherReviewFragmentSubcomponentImpl implements TeacherReviewFragmentModule.TeacherReviewFragmentSubcomponent {
      /**
       * The builder is not read or stored, so creating this object has no effect beyond the
       * instance itself.
       */
      private TeacherReviewFragmentSubcomponentImpl(TeacherReviewFragmentBuilder builder) {
      }

      /**
       * Delegates to the helper and drops its return value; the fragment is changed in place.
       */
      @Override
      public void inject(TeacherReviewFragment fragment) {
        injectTeacherReviewFragment(fragment);
      }

      /**
       * Needs viewModelFactory, preferencesHelper, apiHelper and appExecutors to be assigned in
       * the outer component, since each one's get() is called in turn.
       */
      private TeacherReviewFragment injectTeacherReviewFragment(TeacherReviewFragment fragment) {
        BaseFragment_MembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelper.get());
        TeacherReviewFragment_MembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelper.get());
        TeacherReviewFragment_MembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutors.get());
        return fragment;
      }
    }

    /**
     * Builder for TeacherReviewFragment, declared after its subcomponent; the order of nested
     * classes makes no difference to Java.
     */
    private final class TeacherReviewFragmentBuilder extends TeacherReviewFragmentModule.TeacherReviewFragmentSubcomponent.Builder {
      private TeacherReviewFragment fragment;

      @Override
      public TeacherReviewFragmentModule.TeacherReviewFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(TeacherReviewFragment.class.getCanonicalName() + " must be set");
        }
        return new TeacherReviewFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(TeacherReviewFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Handles AutoCorrectFragment, a type nested inside PaperWorkCorrectFragment. It receives only
     * the BaseFragment members, with no ApiHelper or AppExecutors.
     */
    private final class AutoCorrectFragmentSubcomponentImpl implements AutoCorrectFragmentModule.AutoCorrectFragmentSubcomponent {
      private AutoCorrectFragmentSubcomponentImpl(AutoCorrectFragmentBuilder builder) {
      }

      @Override
      public void inject(PaperWorkCorrectFragment.AutoCorrectFragment fragment) {
        injectAutoCorrectFragment(fragment);
      }

      /**
       * Touches only two Providers, so AutoCorrect injection works even when apiHelper or
       * appExecutors has not been assigned.
       */
      private PaperWorkCorrectFragment.AutoCorrectFragment injectAutoCorrectFragment(PaperWorkCorrectFragment.AutoCorrectFragment fragment) {
        BaseFragment_MembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelper.get());
        return fragment;
      }
    }

    /**
     * Builder for the nested AutoCorrectFragment. It follows the same seed-then-build rule as the
     * other builders in this class.
     */
    private final class AutoCorrectFragmentBuilder extends AutoCorrectFragmentModule.AutoCorrectFragmentSubcomponent.Builder {
      private PaperWorkCorrectFragment.AutoCorrectFragment fragment;

      @Override
      public AutoCorrectFragmentModule.AutoCorrectFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(PaperWorkCorrectFragment.AutoCorrectFragment.class.getCanonicalName() + " must be set");
        }
        return new AutoCorrectFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(PaperWorkCorrectFragment.AutoCorrectFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Implements HandCorrectModule.Subcomponent2, so HandCorrectFragmentBuilder's build is
     * declared to return that interface.
     */
    private final class HandCorrectFragmentSubcomponentImpl implements HandCorrectModule.Subcomponent2 {
      private HandCorrectFragmentSubcomponentImpl(HandCorrectFragmentBuilder builder) {
      }

      @Override
      public void inject(HandCorrectFragment fragment) {
        injectHandCorrectFragment(fragment);
      }

      /**
       * Writes four fields in order: ViewModelFactory, PreferencesHelper, ApiHelper, AppExecutors.
       * A failing get() leaves the fields after it unset.
       */
      private HandCorrectFragment injectHandCorrectFragment(HandCorrectFragment fragment) {
        BaseFragment_MembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelper.get());
        HandCorrectFragment_MembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelper.get());
        HandCorrectFragment_MembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutors.get());
        return fragment;
      }
    }

    /**
     * Builder for HandCorrectFragment. Like the other builders, it keeps the seeded fragment only
     * so that build can verify it was set.
     */
    private final class HandCorrectFragmentBuilder extends HandCorrectModule.Subcomponent2.Builder {
      private HandCorrectFragment fragment;

      @Override
      public HandCorrectModule.Subcomponent2 build() {
        if (fragment == null) {
          throw new IllegalStateException(HandCorrectFragment.class.getCanonicalName() + " must be set");
        }
        return new HandCorrectFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(HandCorrectFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Injects the outer PaperWorkCorrectFragment with ApiHelper and AppExecutors. Its nested
     * AutoCorrectFragment goes through the separate subcomponent above and is not touched here.
     */
    private final class PaperWorkCorrectFragmentSubcomponentImpl implements PaperWorkCorrectFragmentModule.PaperWorkCorrectFragmentSubcomponent {
      private PaperWorkCorrectFragmentSubcomponentImpl(PaperWorkCorrectFragmentBuilder builder) {
      }

      @Override
      public void inject(PaperWorkCorrectFragment fragment) {
        injectPaperWorkCorrectFragment(fragment);
      }

      /**
       * Same four-field sequence as the HandCorrect injection: ViewModelFactory,
       * PreferencesHelper, ApiHelper, then AppExecutors.
       */
      private PaperWorkCorrectFragment injectPaperWorkCorrectFragment(PaperWorkCorrectFragment fragment) {
        BaseFragment_MembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelper.get());
        PaperWorkCorrectFragment_MembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelper.get());
        PaperWorkCorrectFragment_MembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutors.get());
        return fragment;
      }
    }

    /**
     * Builder for PaperWorkCorrectFragment. A null seed fails at once in seedInstance, and a
     * missing seed fails later in build.
     */
    private final class PaperWorkCorrectFragmentBuilder extends PaperWorkCorrectFragmentModule.PaperWorkCorrectFragmentSubcomponent.Builder {
      private PaperWorkCorrectFragment fragment;

      @Override
      public PaperWorkCorrectFragmentModule.PaperWorkCorrectFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(PaperWorkCorrectFragment.class.getCanonicalName() + " must be set");
        }
        return new PaperWorkCorrectFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(PaperWorkCorrectFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for StudentPaperWorkFragment. It writes AppExecutors before ApiHelper, the
     * reverse of the PicDraw order.
     */
    private final class StudentPaperWorkFragmentSubcomponentImpl implements StudentPaperWorkFragmentModule.StudentPaperWorkFragmentSubcomponent {
      private StudentPaperWorkFragmentSubcomponentImpl(StudentPaperWorkFragmentBuilder builder) {
      }

      @Override
      public void inject(StudentPaperWorkFragment fragment) {
        injectStudentPaperWorkFragment(fragment);
      }

      /**
       * The two subclass writes are independent, so their order shows only when one Provider's
       * get() throws and the other field is left unset.
       */
      private StudentPaperWorkFragment injectStudentPaperWorkFragment(StudentPaperWorkFragment fragment) {
        BaseFragment_MembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelper.get());
        StudentPaperWorkFragment_MembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutors.get());
        StudentPaperWorkFragment_MembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelper.get());
        return fragment;
      }
    }

    /**
     * Builder for StudentPaperWorkFragment.
     */
    private final class StudentPaperWorkFragmentBuilder extends StudentPaperWorkFragmentModule.StudentPaperWorkFragmentSubcomponent.Builder {
      private StudentPaperWorkFragment fragment;

      @Override
      public StudentPaperWorkFragmentModule.StudentPaperWorkFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(StudentPaperWorkFragment.class.getCanonicalName() + " must be set");
        }
        return new StudentPaperWorkFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(StudentPaperWorkFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for CloudPicFragment, a student-side fragment. It receives AppExecutors, then
     * ApiHelper, after the base members.
     */
    private final class CloudPicFragmentSubcomponentImpl implements CloudPicFragmentModule.CloudPicFragmentSubcomponent {
      private CloudPicFragmentSubcomponentImpl(CloudPicFragmentBuilder builder) {
      }

      @Override
      public void inject(CloudPicFragment fragment) {
        injectCloudPicFragment(fragment);
      }

      /**
       * Reads four outer Providers; all of them must be assigned before this method runs.
       */
      private CloudPicFragment injectCloudPicFragment(CloudPicFragment fragment) {
        BaseFragment_MembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelper.get());
        CloudPicFragment_MembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutors.get());
        CloudPicFragment_MembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelper.get());
        return fragment;
      }
    }

    /**
     * Builder for CloudPicFragment. Its seeded instance is checked in build and not carried into
     * the subcomponent.
     */
    private final class CloudPicFragmentBuilder extends CloudPicFragmentModule.CloudPicFragmentSubcomponent.Builder {
      private CloudPicFragment fragment;

      @Override
      public CloudPicFragmentModule.CloudPicFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(CloudPicFragment.class.getCanonicalName() + " must be set");
        }
        return new CloudPicFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(CloudPicFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for StudentAnswerCardFragment. Its injection order is the same as CloudPic's:
     * base members, AppExecutors, ApiHelper.
     */
    private final class StudentAnswerCardFragmentSubcomponentImpl implements StudentAnswerCardFragmentModule.StudentAnswerCardFragmentSubcomponent {
      private StudentAnswerCardFragmentSubcomponentImpl(StudentAnswerCardFragmentBuilder builder) {
      }

      @Override
      public void inject(StudentAnswerCardFragment fragment) {
        injectStudentAnswerCardFragment(fragment);
      }

      /**
       * Does not call dbHelper, so StudentAnswerCardFragment does not depend on that Provider.
       */
      private StudentAnswerCardFragment injectStudentAnswerCardFragment(StudentAnswerCardFragment fragment) {
        BaseFragment_MembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelper.get());
        StudentAnswerCardFragment_MembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutors.get());
        StudentAnswerCardFragment_MembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelper.get());
        return fragment;
      }
    }

    /**
     * Builder for StudentAnswerCardFragment, with the same null and unset checks as the others.
     */
    private final class StudentAnswerCardFragmentBuilder extends StudentAnswerCardFragmentModule.StudentAnswerCardFragmentSubcomponent.Builder {
      private StudentAnswerCardFragment fragment;

      @Override
      public StudentAnswerCardFragmentModule.StudentAnswerCardFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(StudentAnswerCardFragment.class.getCanonicalName() + " must be set");
        }
        return new StudentAnswerCardFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(StudentAnswerCardFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for PaperHomeWorkFragment from the textbook homework package. It sets
     * AppExecutors before ApiHelper.
     */
    private final class PaperHomeWorkFragmentSubcomponentImpl implements PaperHomeWorkFragmentModule.PaperHomeWorkFragmentSubcomponent {
      private PaperHomeWorkFragmentSubcomponentImpl(PaperHomeWorkFragmentBuilder builder) {
      }

      @Override
      public void inject(PaperHomeWorkFragment fragment) {
        injectPaperHomeWorkFragment(fragment);
      }

      /**
       * A partial failure leaves the fragment with only the fields written before the failing
       * get().
       */
      private PaperHomeWorkFragment injectPaperHomeWorkFragment(PaperHomeWorkFragment fragment) {
        BaseFragment_MembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelper.get());
        PaperHomeWorkFragment_MembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutors.get());
        PaperHomeWorkFragment_MembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelper.get());
        return fragment;
      }
    }

    /**
     * Builder for PaperHomeWorkFragment.
     */
    private final class PaperHomeWorkFragmentBuilder extends PaperHomeWorkFragmentModule.PaperHomeWorkFragmentSubcomponent.Builder {
      private PaperHomeWorkFragment fragment;

      @Override
      public PaperHomeWorkFragmentModule.PaperHomeWorkFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(PaperHomeWorkFragment.class.getCanonicalName() + " must be set");
        }
        return new PaperHomeWorkFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(PaperHomeWorkFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Implements ListenTestModule.Subcomponent2 and injects ListenTestFragment with AppExecutors
     * and ApiHelper after the base members.
     */
    private final class ListenTestFragmentSubcomponentImpl implements ListenTestModule.Subcomponent2 {
      private ListenTestFragmentSubcomponentImpl(ListenTestFragmentBuilder builder) {
      }

      @Override
      public void inject(ListenTestFragment fragment) {
        injectListenTestFragment(fragment);
      }

      /**
       * Like the other helpers, this mutates the fragment and hands back the same reference.
       */
      private ListenTestFragment injectListenTestFragment(ListenTestFragment fragment) {
        BaseFragment_MembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelper.get());
        ListenTestFragment_MembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutors.get());
        ListenTestFragment_MembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelper.get());
        return fragment;
      }
    }

    /**
     * Builder whose build is declared to return ListenTestModule.Subcomponent2, matching the
     * listenTestFragmentBuilderProvider field type.
     */
    private final class ListenTestFragmentBuilder extends ListenTestModule.Subcomponent2.Builder {
      private ListenTestFragment fragment;

      @Override
      public ListenTestModule.Subcomponent2 build() {
        if (fragment == null) {
          throw new IllegalStateException(ListenTestFragment.class.getCanonicalName() + " must be set");
        }
        return new ListenTestFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ListenTestFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for MonsterMenuVideoPreviewFragment from the game package. It sets
     * AppExecutors, then ApiHelper.
     */
    private final class MonsterMenuVideoPreviewFragmentSubcomponentImpl implements MonsterMenuVideoPreviewFragmentModule.MonsterMenuVideoPreviewFragmentSubcomponent {
      private MonsterMenuVideoPreviewFragmentSubcomponentImpl(MonsterMenuVideoPreviewFragmentBuilder builder) {
      }

      @Override
      public void inject(MonsterMenuVideoPreviewFragment fragment) {
        injectMonsterMenuVideoPreviewFragment(fragment);
      }

      /**
       * Needs apiHelper and appExecutors in addition to the two base Providers, but not dbHelper.
       */
      private MonsterMenuVideoPreviewFragment injectMonsterMenuVideoPreviewFragment(MonsterMenuVideoPreviewFragment fragment) {
        BaseFragment_MembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelper.get());
        MonsterMenuVideoPreviewFragment_MembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutors.get());
        MonsterMenuVideoPreviewFragment_MembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelper.get());
        return fragment;
      }
    }

    /**
     * Builder matching the monsterMenuVideoPreviewFragmentBuilderProvider field type.
     */
    private final class MonsterMenuVideoPreviewFragmentBuilder extends MonsterMenuVideoPreviewFragmentModule.MonsterMenuVideoPreviewFragmentSubcomponent.Builder {
      private MonsterMenuVideoPreviewFragment fragment;

      @Override
      public MonsterMenuVideoPreviewFragmentModule.MonsterMenuVideoPreviewFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(MonsterMenuVideoPreviewFragment.class.getCanonicalName() + " must be set");
        }
        return new MonsterMenuVideoPreviewFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(MonsterMenuVideoPreviewFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for MonsterMenuFragment, the only one here that injects a DbHelper.
     */
    private final class MonsterMenuFragmentSubcomponentImpl implements MonsterMenuFragmentModule.MonsterMenuFragmentSubcomponent {
      private MonsterMenuFragmentSubcomponentImpl(MonsterMenuFragmentBuilder builder) {
      }

      @Override
      public void inject(MonsterMenuFragment fragment) {
        injectMonsterMenuFragment(fragment);
      }

      /**
       * Writes five fields: the two base ones, then DbHelper, AppExecutors and ApiHelper. dbHelper
       * must therefore be assigned in the outer component before this runs, or injection stops
       * after PreferencesHelper.
       */
      private MonsterMenuFragment injectMonsterMenuFragment(MonsterMenuFragment fragment) {
        BaseFragment_MembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelper.get());
        MonsterMenuFragment_MembersInjector.injectDbHelper(fragment, AppComponentImpl.this.dbHelper.get());
        MonsterMenuFragment_MembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutors.get());
        MonsterMenuFragment_MembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelper.get());
        return fragment;
      }
    }

    /**
     * Builder for MonsterMenuFragment. A seeded fragment satisfies build, and the subcomponent it
     * creates keeps no reference to it.
     */
    private final class MonsterMenuFragmentBuilder extends MonsterMenuFragmentModule.MonsterMenuFragmentSubcomponent.Builder {
      private MonsterMenuFragment fragment;

      @Override
      public MonsterMenuFragmentModule.MonsterMenuFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(MonsterMenuFragment.class.getCanonicalName() + " must be set");
        }
        return new MonsterMenuFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(MonsterMenuFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for YoungGameFragment. Like AutoCorrect, it sets only the BaseFragment members.
     */
    private final class YoungGameFragmentSubcomponentImpl implements YoungGameFragmentModule.YoungGameFragmentSubcomponent {
      private YoungGameFragmentSubcomponentImpl(YoungGameFragmentBuilder builder) {
      }

      @Override
      public void inject(YoungGameFragment fragment) {
        injectYoungGameFragment(fragment);
      }

      /**
       * Only viewModelFactory and preferencesHelper are read, so this injection does not depend on
       * apiHelper, dbHelper or appExecutors.
       */
      private YoungGameFragment injectYoungGameFragment(YoungGameFragment fragment) {
        BaseFragment_MembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelper.get());
        return fragment;
      }
    }

    /**
     * Builder for YoungGameFragment.
     */
    private final class YoungGameFragmentBuilder extends YoungGameFragmentModule.YoungGameFragmentSubcomponent.Builder {
      private YoungGameFragment fragment;

      @Override
      public YoungGameFragmentModule.YoungGameFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(YoungGameFragment.class.getCanonicalName() + " must be set");
        }
        return new YoungGameFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(YoungGameFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for NewYoungFragment. It writes ApiHelper before AppExecutors, the same order
     * as PicDraw.
     */
    private final class NewYoungFragmentSubcomponentImpl implements NewYoungFragmentModule.NewYoungFragmentSubcomponent {
      private NewYoungFragmentSubcomponentImpl(NewYoungFragmentBuilder builder) {
      }

      @Override
      public void inject(NewYoungFragment fragment) {
        injectNewYoungFragment(fragment);
      }

      /**
       * Four Provider reads; a null outer field stops the sequence at that point.
       */
      private NewYoungFragment injectNewYoungFragment(NewYoungFragment fragment) {
        BaseFragment_MembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelper.get());
        NewYoungFragment_MembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelper.get());
        NewYoungFragment_MembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutors.get());
        return fragment;
      }
    }

    /**
     * Builder for NewYoungFragment.
     */
    private final class NewYoungFragmentBuilder extends NewYoungFragmentModule.NewYoungFragmentSubcomponent.Builder {
      private NewYoungFragment fragment;

      @Override
      public NewYoungFragmentModule.NewYoungFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(NewYoungFragment.class.getCanonicalName() + " must be set");
        }
        return new NewYoungFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(NewYoungFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Implements HistoryPaperWorkModule.Subcomponent2 and injects HistoryPaperWorkFragment with
     * AppExecutors, then ApiHelper.
     */
    private final class HistoryPaperWorkFragmentSubcomponentImpl implements HistoryPaperWorkModule.Subcomponent2 {
      private HistoryPaperWorkFragmentSubcomponentImpl(HistoryPaperWorkFragmentBuilder builder) {
      }

      @Override
      public void inject(HistoryPaperWorkFragment fragment) {
        injectHistoryPaperWorkFragment(fragment);
      }

      /**
       * Reads the same four outer Providers as the other teacher-side fragments except
       * AutoCorrect.
       */
      private HistoryPaperWorkFragment injectHistoryPaperWorkFragment(HistoryPaperWorkFragment fragment) {
        BaseFragment_MembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelper.get());
        HistoryPaperWorkFragment_MembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutors.get());
        HistoryPaperWorkFragment_MembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelper.get());
        return fragment;
      }
    }

    /**
     * Builder whose build is declared to return HistoryPaperWorkModule.Subcomponent2.
     */
    private final class HistoryPaperWorkFragmentBuilder extends HistoryPaperWorkModule.Subcomponent2.Builder {
      private HistoryPaperWorkFragment fragment;

      @Override
      public HistoryPaperWorkModule.Subcomponent2 build() {
        if (fragment == null) {
          throw new IllegalStateException(HistoryPaperWorkFragment.class.getCanonicalName() + " must be set");
        }
        return new HistoryPaperWorkFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(HistoryPaperWorkFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for CustomHomeWorkDistributionFragment. It writes ApiHelper, then AppExecutors,
     * after the base members.
     */
    private final class CustomHomeWorkDistributionFragmentSubcomponentImpl implements CustomHomeWorkDistributionFragmentModule.CustomHomeWorkDistributionFragmentSubcomponent {
      private CustomHomeWorkDistributionFragmentSubcomponentImpl(CustomHomeWorkDistributionFragmentBuilder builder) {
      }

      @Override
      public void inject(CustomHomeWorkDistributionFragment fragment) {
        injectCustomHomeWorkDistributionFragment(fragment);
      }

      /**
       * Changes the passed fragment in place; a failure partway leaves the later fields unset.
       */
      private CustomHomeWorkDistributionFragment injectCustomHomeWorkDistributionFragment(CustomHomeWorkDistributionFragment fragment) {
        BaseFragment_MembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelper.get());
        CustomHomeWorkDistributionFragment_MembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelper.get());
        CustomHomeWorkDistributionFragment_MembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutors.get());
        return fragment;
      }
    }

    /**
     * Builder for CustomHomeWorkDistributionFragment. It follows the seed-then-build rule, and the
     * seed must not be null.
     */
    private final class CustomHomeWorkDistributionFragmentBuilder extends CustomHomeWorkDistributionFragmentModule.CustomHomeWorkDistributionFragmentSubcomponent.Builder {
      private CustomHomeWorkDistributionFragment fragment;

      @Override
      public CustomHomeWorkDistributionFragmentModule.CustomHomeWorkDistributionFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(CustomHomeWorkDistributionFragment.class.getCanonicalName() + " must be set");
        }
        return new CustomHomeWorkDistributionFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(CustomHomeWorkDistributionFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for PicPreViewFragmentModule, constructed from a PicPreViewFragmentBuilder.
     */
    private final class PicPreViewFragmentSubcomponentImpl implements PicPreViewFragmentModule.PicPreViewFragmentSubcomponent {
      /**
       * As with the other subcomponents, the constructor reads nothing from the builder and keeps
       * no fragment reference.
       */
      private PicPreViewFragmentSubcomponentImpl(PicPreViewFragmentBuilder builder) {
      }
    }
  }
}
