/*
 * Fills the fields of Android fragments with shared services, using one builder class and one
 * implementation class per fragment type, all nested in the activity-level subcomponent. A caller
 * takes a builder, hands it a fragment through seedInstance, and then calls build(). build()
 * throws IllegalStateException if no fragment was seeded; otherwise it returns an implementation
 * whose inject method sets the fragment's fields. Each inject call reads the outer component's
 * Provider fields through get() at that moment, so those providers must already hold values before
 * any fragment is injected. Every inject first sets the two base-fragment members (view-model
 * factory and preferences helper), then whatever members the fragment type declares itself.
 */
package com.zentanix.android.di.component;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.di.module.ActivityBuilderProvider_BindMainActivity;
import com.zentanix.android.di.module.FragmentBuilderProvider_BindAudioPreviewFragmentInjector;
import com.zentanix.android.di.module.FragmentBuilderProvider_BindFifthFragment;
import com.zentanix.android.di.module.FragmentBuilderProvider_BindFirstFragment;
import com.zentanix.android.di.module.FragmentBuilderProvider_BindFourthFragment;
import com.zentanix.android.di.module.FragmentBuilderProvider_BindSMKEnglishTestFragment;
import com.zentanix.android.di.module.FragmentBuilderProvider_BindSMKSynchronousLearningBannerFragment;
import com.zentanix.android.di.module.FragmentBuilderProvider_BindSMKSynchronousLearningDoQuestionFragment;
import com.zentanix.android.di.module.FragmentBuilderProvider_BindSMKSynchronousLearningFragment;
import com.zentanix.android.di.module.FragmentBuilderProvider_BindSMKSynchronousLearningQuestionResultFragment;
import com.zentanix.android.di.module.FragmentBuilderProvider_BindSecondFragment;
import com.zentanix.android.di.module.FragmentBuilderProvider_BindSeventhFragment;
import com.zentanix.android.di.module.FragmentBuilderProvider_BindSixthFragment;
import com.zentanix.android.di.module.FragmentBuilderProvider_BindSmartEnglishTestTargetSettingFragment;
import com.zentanix.android.di.module.FragmentBuilderProvider_BindSmartLearningFragment;
import com.zentanix.android.di.module.FragmentBuilderProvider_BindSmartSchemeGenerationFragment;
import com.zentanix.android.di.module.FragmentBuilderProvider_BindSmartVocabularyLearningFragment;
import com.zentanix.android.di.module.FragmentBuilderProvider_BindTBSFileViewFragmentInjector;
import com.zentanix.android.di.module.FragmentBuilderProvider_BindThirdFragment;
import com.zentanix.android.di.module.FragmentBuilderProvider_ContributeMediaHandCorrectFragment;
import com.zentanix.android.di.module.FragmentBuilderProvider_ContributePicDrawFragment;
import com.zentanix.android.di.module.FragmentBuilderProvider_ContributeSmartChooseCourseFragment;
import com.zentanix.android.di.module.FragmentBuilderProvider_ContributeSmartChooseCourseVocabularyFragment;
import com.zentanix.android.di.module.ViewModelFactory;
import com.zentanix.android.ui.common.AudioPreviewFragment;
import com.zentanix.android.ui.common.AudioPreviewFragment_MembersInjector;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;
import com.zentanix.android.ui.common.TBSFileViewFragment;
import com.zentanix.android.ui.common.TBSFileViewFragment_MembersInjector;
import com.zentanix.android.ui.smk_english_test.SMKEnglishTestFragment;
import com.zentanix.android.ui.smk_english_test.SMKEnglishTestFragment_MembersInjector;
import com.zentanix.android.ui.smk_english_test.SMKSynchronousLearningBannerFragment;
import com.zentanix.android.ui.smk_english_test.SMKSynchronousLearningBannerFragment_MembersInjector;
import com.zentanix.android.ui.smk_english_test.SMKSynchronousLearningDoQuestionFragment;
import com.zentanix.android.ui.smk_english_test.SMKSynchronousLearningDoQuestionFragment_MembersInjector;
import com.zentanix.android.ui.smk_english_test.SMKSynchronousLearningFragment;
import com.zentanix.android.ui.smk_english_test.SMKSynchronousLearningFragment_MembersInjector;
import com.zentanix.android.ui.smk_english_test.SMKSynchronousLearningQuestionResultFragment;
import com.zentanix.android.ui.smk_english_test.SMKSynchronousLearningQuestionResultFragment_MembersInjector;
import com.zentanix.android.ui.smk_english_test.SmartChooseCourseFragment;
import com.zentanix.android.ui.smk_english_test.SmartChooseCourseFragment_MembersInjector;
import com.zentanix.android.ui.smk_english_test.SmartChooseCourseVocabularyFragment;
import com.zentanix.android.ui.smk_english_test.SmartChooseCourseVocabularyFragment_MembersInjector;
import com.zentanix.android.ui.smk_english_test.SmartEnglishTestTargetSettingFragment;
import com.zentanix.android.ui.smk_english_test.SmartEnglishTestTargetSettingFragment_MembersInjector;
import com.zentanix.android.ui.smk_english_test.SmartLearningFragment;
import com.zentanix.android.ui.smk_english_test.SmartLearningFragment_MembersInjector;
import com.zentanix.android.ui.smk_english_test.SmartSchemeGenerationFragment;
import com.zentanix.android.ui.smk_english_test.SmartSchemeGenerationFragment_MembersInjector;
import com.zentanix.android.ui.smk_english_test.SmartVocabularyLearningFragment;
import com.zentanix.android.ui.smk_english_test.SmartVocabularyLearningFragment_MembersInjector;
import com.zentanix.android.ui.teacher.PaperWorkCorrectFragment;
import com.zentanix.android.ui.teacher.PicDrawFragment;
import com.zentanix.android.ui.teacher.PicDrawFragment_MembersInjector;

import dagger.internal.Preconditions;

import javax.inject.Provider;

// Dagger application component: holds the shared dependencies and the fragment subcomponent
// builders and implementations that inject them into fragments.
public final class AppComponentImpl implements AppComponent {
  /**
   * Supplies the preferences helper that every implementation below passes to the base-fragment
   * injector. get() runs once for each inject call, not once for the whole component, so whether
   * fragments share one helper depends on this provider.
   */
  private Provider<PreferencesHelper> preferencesHelper;

  /**
   * Supplies the API helper. Every implementation below reads it except the one for
   * MediaHandCorrectFragment, which receives only the two base members.
   */
  private Provider<ApiHelper> apiHelper;

  /**
   * Supplies the database. Only the SmartVocabularyLearning, SmartChooseCourse, SmartLearning,
   * SmartChooseCourseVocabulary, SMKSynchronousLearning and SmartSchemeGeneration implementations
   * read it; the other fragment types get no database from this class.
   */
  private Provider<AppDatabase> appDatabase;

  /**
   * Supplies the executors. It is read by exactly the same implementations that read the API
   * helper, so every fragment type except MediaHandCorrectFragment receives both.
   */
  private Provider<AppExecutors> appExecutors;

  /**
   * Supplies the view-model factory. In every implementation below it is the first value taken,
   * ahead of the preferences helper, when a fragment is filled.
   */
  private Provider<ViewModelFactory> viewModelFactory;

  /**
   * Groups the fragment builders and implementations under the main-activity subcomponent. This is
   * an inner class, not a static one, so every class nested in it can read the outer component's
   * Provider fields directly. That access is how an implementation with an empty constructor still
   * reaches all of its dependencies.
   */
  private final class FragmentSubcomponents
      implements ActivityBuilderProvider_BindMainActivity.MainActivitySubcomponent {

    /**
     * Provider of builders for the banner fragment's subcomponent, typed on the abstract Builder.
     * Code that uses it therefore depends only on the seed-then-build contract and not on the
     * concrete builder class below.
     */
    private Provider<FragmentBuilderProvider_BindSMKSynchronousLearningBannerFragment.SMKSynchronousLearningBannerFragmentSubcomponent.Builder> smkSynchronousLearningBannerFragmentBuilderProvider;

    private Provider<FragmentBuilderProvider_BindFourthFragment.FourthFragmentSubcomponent.Builder> fourthFragmentBuilderProvider;

    private Provider<FragmentBuilderProvider_BindSixthFragment.SixthFragmentSubcomponent.Builder> sixthFragmentBuilderProvider;

    private Provider<FragmentBuilderProvider_BindSeventhFragment.SeventhFragmentSubcomponent.Builder> seventhFragmentBuilderProvider;

    private Provider<FragmentBuilderProvider_BindSecondFragment.SecondFragmentSubcomponent.Builder> secondFragmentBuilderProvider;

    private Provider<FragmentBuilderProvider_BindThirdFragment.ThirdFragmentSubcomponent.Builder> thirdFragmentBuilderProvider;

    /**
     * Like the other builder providers in this group, this one holds builders for one fragment
     * type. A builder taken from it still needs seedInstance before build() will return a
     * subcomponent.
     */
    private Provider<FragmentBuilderProvider_BindFirstFragment.FirstFragmentSubcomponent.Builder> firstFragmentBuilderProvider;

    private Provider<FragmentBuilderProvider_BindFifthFragment.FifthFragmentSubcomponent.Builder> fifthFragmentBuilderProvider;

    /**
     * Holds the banner fragment between seedInstance and build(). The stored fragment serves only
     * as proof that seeding happened.
     */
    private final class SMKSynchronousLearningBannerFragmentSubcomponentBuilder
        extends FragmentBuilderProvider_BindSMKSynchronousLearningBannerFragment
            .SMKSynchronousLearningBannerFragmentSubcomponent.Builder {
      /**
       * Stays null until seedInstance succeeds. build() looks only at whether it is null; the
       * implementation it creates never reads it.
       */
      private SMKSynchronousLearningBannerFragment seedFragment;

      @Override
      public FragmentBuilderProvider_BindSMKSynchronousLearningBannerFragment
          .SMKSynchronousLearningBannerFragmentSubcomponent build() {
        // build() refuses to run until seedInstance has been called. The message uses the
        // canonical class name, e.g.
        // "com.zentanix.android.ui.smk_english_test.SMKSynchronousLearningBannerFragment must be
        // set". Each successful call returns a new, independent implementation object, so calling
        // build() twice gives two subcomponents.
        if (seedFragment == null) {
          throw new IllegalStateException(
              SMKSynchronousLearningBannerFragment.class.getCanonicalName() + " must be set");
        }
        // The implementation receives this builder, but its constructor body reads nothing from
        // it.
        return new SMKSynchronousLearningBannerFragmentSubcomponentImpl(this);
      }

      /**
       * The fragment passed in here is not the one that later gets its fields set; that happens to
       * whatever fragment is passed to the implementation's inject method.
       */
      @Override
      public void seedInstance(SMKSynchronousLearningBannerFragment instance) {
        // Preconditions.checkNotNull throws NullPointerException on null, so a null fragment fails
        // here rather than later in build(). Calling this twice keeps only the second fragment.
        this.seedFragment = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Uses the same seed-then-build contract for SMKSynchronousLearningFragment. Its
     * implementation is one of the six that also pass the database to the fragment.
     */
    private final class SMKSynchronousLearningFragmentSubcomponentBuilder
        extends FragmentBuilderProvider_BindSMKSynchronousLearningFragment
            .SMKSynchronousLearningFragmentSubcomponent.Builder {
      private SMKSynchronousLearningFragment seedFragment;

      @Override
      public FragmentBuilderProvider_BindSMKSynchronousLearningFragment
          .SMKSynchronousLearningFragmentSubcomponent build() {
        // Example: calling build() on a fresh builder of this type throws IllegalStateException
        // with the message
        // "com.zentanix.android.ui.smk_english_test.SMKSynchronousLearningFragment must be set".
        if (seedFragment == null) {
          throw new IllegalStateException(
              SMKSynchronousLearningFragment.class.getCanonicalName() + " must be set");
        }
        return new SMKSynchronousLearningFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SMKSynchronousLearningFragment instance) {
        // If a null fragment is passed, the NullPointerException is thrown before the field
        // changes, so an earlier valid seed survives the failed call.
        this.seedFragment = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Builder for the question-answering fragment. Like the banner and result builders, it leads
     * to an implementation that sets the API helper and executors but no database.
     */
    private final class SMKSynchronousLearningDoQuestionFragmentSubcomponentBuilder
        extends FragmentBuilderProvider_BindSMKSynchronousLearningDoQuestionFragment
            .SMKSynchronousLearningDoQuestionFragmentSubcomponent.Builder {
      private SMKSynchronousLearningDoQuestionFragment seedFragment;

      @Override
      public FragmentBuilderProvider_BindSMKSynchronousLearningDoQuestionFragment
          .SMKSynchronousLearningDoQuestionFragmentSubcomponent build() {
        // A builder that was never seeded, or whose seed call failed on null, always ends here
        // with IllegalStateException.
        if (seedFragment == null) {
          throw new IllegalStateException(
              SMKSynchronousLearningDoQuestionFragment.class.getCanonicalName() + " must be set");
        }
        return new SMKSynchronousLearningDoQuestionFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SMKSynchronousLearningDoQuestionFragment instance) {
        this.seedFragment = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Builder for the question-result fragment, following the same pattern: store the seed, check
     * it in build(), hand this builder to a new implementation.
     */
    private final class SMKSynchronousLearningQuestionResultFragmentSubcomponentBuilder
        extends FragmentBuilderProvider_BindSMKSynchronousLearningQuestionResultFragment
            .SMKSynchronousLearningQuestionResultFragmentSubcomponent.Builder {
      private SMKSynchronousLearningQuestionResultFragment seedFragment;

      @Override
      public FragmentBuilderProvider_BindSMKSynchronousLearningQuestionResultFragment
          .SMKSynchronousLearningQuestionResultFragmentSubcomponent build() {
        // The message is put together when build() runs, from the class's canonical name plus the
        // fixed suffix " must be set".
        if (seedFragment == null) {
          throw new IllegalStateException(
              SMKSynchronousLearningQuestionResultFragment.class.getCanonicalName()
                  + " must be set");
        }
        return new SMKSynchronousLearningQuestionResultFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SMKSynchronousLearningQuestionResultFragment instance) {
        this.seedFragment = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Builder for SmartSchemeGenerationFragment. Its implementation sets five members, the
     * database among them.
     */
    private final class SmartSchemeGenerationFragmentSubcomponentBuilder
        extends FragmentBuilderProvider_BindSmartSchemeGenerationFragment
            .SmartSchemeGenerationFragmentSubcomponent.Builder {
      private SmartSchemeGenerationFragment seedFragment;

      @Override
      public FragmentBuilderProvider_BindSmartSchemeGenerationFragment
          .SmartSchemeGenerationFragmentSubcomponent build() {
        // The check covers only whether a fragment was seeded. It does not check that the
        // providers the implementation will later read hold values.
        if (seedFragment == null) {
          throw new IllegalStateException(
              SmartSchemeGenerationFragment.class.getCanonicalName() + " must be set");
        }
        return new SmartSchemeGenerationFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SmartSchemeGenerationFragment instance) {
        this.seedFragment = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Builder for PicDrawFragment. Unlike its siblings, its seed field is named seedInstance
     * instead of seedFragment.
     */
    private final class PicDrawFragmentSubcomponentBuilder
        extends FragmentBuilderProvider_ContributePicDrawFragment.PicDrawFragmentSubcomponent
            .Builder {
      /**
       * This field shares its name with the seedInstance method. Java keeps fields and methods in
       * separate namespaces, so this.seedInstance in the method below refers to this field.
       */
      private PicDrawFragment seedInstance;

      @Override
      public FragmentBuilderProvider_ContributePicDrawFragment.PicDrawFragmentSubcomponent build() {
        // The null test reads the field, not the method, because a method name without parentheses
        // and arguments is not a call.
        if (seedInstance == null) {
          throw new IllegalStateException(
              PicDrawFragment.class.getCanonicalName() + " must be set");
        }
        return new PicDrawFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(PicDrawFragment instance) {
        // Stores the checked fragment in the field of the same name. A null argument throws
        // NullPointerException and leaves the field as it was.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Builder for SmartVocabularyLearningFragment, whose implementation receives the database
     * along with the API helper and executors.
     */
    private final class SmartVocabularyLearningFragmentSubcomponentBuilder
        extends FragmentBuilderProvider_BindSmartVocabularyLearningFragment
            .SmartVocabularyLearningFragmentSubcomponent.Builder {
      private SmartVocabularyLearningFragment seedFragment;

      @Override
      public FragmentBuilderProvider_BindSmartVocabularyLearningFragment
          .SmartVocabularyLearningFragmentSubcomponent build() {
        if (seedFragment == null) {
          throw new IllegalStateException(
              SmartVocabularyLearningFragment.class.getCanonicalName() + " must be set");
        }
        return new SmartVocabularyLearningFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SmartVocabularyLearningFragment instance) {
        this.seedFragment = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Builder for the fragment type nested inside PaperWorkCorrectFragment, referred to through
     * its enclosing class. PaperWorkCorrectFragment itself is only imported here to reach this
     * nested type.
     */
    private final class MediaHandCorrectFragmentSubcomponentBuilder
        extends FragmentBuilderProvider_ContributeMediaHandCorrectFragment
            .MediaHandCorrectFragmentSubcomponent.Builder {
      /**
       * Typed on the nested class, so seedInstance accepts only a MediaHandCorrectFragment, not
       * its enclosing PaperWorkCorrectFragment.
       */
      private PaperWorkCorrectFragment.MediaHandCorrectFragment seedFragment;

      @Override
      public FragmentBuilderProvider_ContributeMediaHandCorrectFragment
          .MediaHandCorrectFragmentSubcomponent build() {
        // The canonical name of this nested class joins the outer and inner names with a dot. This
        // gives
        // "com.zentanix.android.ui.teacher.PaperWorkCorrectFragment.MediaHandCorrectFragment
        // must be set", where getName() would have used "$" between them.
        if (seedFragment == null) {
          throw new IllegalStateException(
              PaperWorkCorrectFragment.MediaHandCorrectFragment.class.getCanonicalName()
                  + " must be set");
        }
        return new MediaHandCorrectFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(PaperWorkCorrectFragment.MediaHandCorrectFragment instance) {
        // Enforces the same non-null rule as every other seedInstance in this class: a
        // NullPointerException at once, before build() is reached.
        this.seedFragment = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Builder for AudioPreviewFragment. Its implementation sets the same four members as the
     * PicDraw and TBSFileView implementations.
     */
    private final class AudioPreviewFragmentSubcomponentBuilder
        extends FragmentBuilderProvider_BindAudioPreviewFragmentInjector
            .AudioPreviewFragmentSubcomponent.Builder {
      private AudioPreviewFragment seedFragment;

      @Override
      public FragmentBuilderProvider_BindAudioPreviewFragmentInjector
          .AudioPreviewFragmentSubcomponent build() {
        // Without a seeded fragment, no AudioPreviewFragmentSubcomponentImpl can be created
        // through this builder, because its constructor is private to this class.
        if (seedFragment == null) {
          throw new IllegalStateException(
              AudioPreviewFragment.class.getCanonicalName() + " must be set");
        }
        return new AudioPreviewFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(AudioPreviewFragment instance) {
        this.seedFragment = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Builder for TBSFileViewFragment, following the same seed check and construction as the
     * builders above.
     */
    private final class TBSFileViewFragmentSubcomponentBuilder
        extends FragmentBuilderProvider_BindTBSFileViewFragmentInjector
            .TBSFileViewFragmentSubcomponent.Builder {
      private TBSFileViewFragment seedFragment;

      @Override
      public FragmentBuilderProvider_BindTBSFileViewFragmentInjector
          .TBSFileViewFragmentSubcomponent build() {
        if (seedFragment == null) {
          throw new IllegalStateException(
              TBSFileViewFragment.class.getCanonicalName() + " must be set");
        }
        return new TBSFileViewFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(TBSFileViewFragment instance) {
        this.seedFragment = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Builder for SMKEnglishTestFragment. Its implementation sets the API helper and executors but
     * not the database.
     */
    private final class SMKEnglishTestFragmentSubcomponentBuilder
        extends FragmentBuilderProvider_BindSMKEnglishTestFragment.SMKEnglishTestFragmentSubcomponent
            .Builder {
      private SMKEnglishTestFragment seedFragment;

      @Override
      public FragmentBuilderProvider_BindSMKEnglishTestFragment
          .SMKEnglishTestFragmentSubcomponent build() {
        if (seedFragment == null) {
          throw new IllegalStateException(
              SMKEnglishTestFragment.class.getCanonicalName() + " must be set");
        }
        return new SMKEnglishTestFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SMKEnglishTestFragment instance) {
        this.seedFragment = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Builder for SmartEnglishTestTargetSettingFragment. A seeded builder can be built more than
     * once, and each build creates a new implementation.
     */
    private final class SmartEnglishTestTargetSettingFragmentSubcomponentBuilder
        extends FragmentBuilderProvider_BindSmartEnglishTestTargetSettingFragment
            .SmartEnglishTestTargetSettingFragmentSubcomponent.Builder {
      private SmartEnglishTestTargetSettingFragment seedFragment;

      @Override
      public FragmentBuilderProvider_BindSmartEnglishTestTargetSettingFragment
          .SmartEnglishTestTargetSettingFragmentSubcomponent build() {
        if (seedFragment == null) {
          throw new IllegalStateException(
              SmartEnglishTestTargetSettingFragment.class.getCanonicalName() + " must be set");
        }
        return new SmartEnglishTestTargetSettingFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SmartEnglishTestTargetSettingFragment instance) {
        this.seedFragment = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Builder for SmartChooseCourseFragment, whose implementation is one of those that pass the
     * database.
     */
    private final class SmartChooseCourseFragmentSubcomponentBuilder
        extends FragmentBuilderProvider_ContributeSmartChooseCourseFragment
            .SmartChooseCourseFragmentSubcomponent.Builder {
      private SmartChooseCourseFragment seedFragment;

      @Override
      public FragmentBuilderProvider_ContributeSmartChooseCourseFragment
          .SmartChooseCourseFragmentSubcomponent build() {
        if (seedFragment == null) {
          throw new IllegalStateException(
              SmartChooseCourseFragment.class.getCanonicalName() + " must be set");
        }
        return new SmartChooseCourseFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SmartChooseCourseFragment instance) {
        this.seedFragment = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Builder for SmartLearningFragment. It has the same contract as the others, and its
     * implementation sets the database last.
     */
    private final class SmartLearningFragmentSubcomponentBuilder
        extends FragmentBuilderProvider_BindSmartLearningFragment.SmartLearningFragmentSubcomponent
            .Builder {
      private SmartLearningFragment seedFragment;

      @Override
      public FragmentBuilderProvider_BindSmartLearningFragment
          .SmartLearningFragmentSubcomponent build() {
        if (seedFragment == null) {
          throw new IllegalStateException(
              SmartLearningFragment.class.getCanonicalName() + " must be set");
        }
        return new SmartLearningFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SmartLearningFragment instance) {
        this.seedFragment = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Builder for SmartChooseCourseVocabularyFragment, the last of the builder classes, each of
     * which is paired with exactly one implementation class below.
     */
    private final class SmartChooseCourseVocabularyFragmentSubcomponentBuilder
        extends FragmentBuilderProvider_ContributeSmartChooseCourseVocabularyFragment
            .SmartChooseCourseVocabularyFragmentSubcomponent.Builder {
      private SmartChooseCourseVocabularyFragment seedFragment;

      @Override
      public FragmentBuilderProvider_ContributeSmartChooseCourseVocabularyFragment
          .SmartChooseCourseVocabularyFragmentSubcomponent build() {
        if (seedFragment == null) {
          throw new IllegalStateException(
              SmartChooseCourseVocabularyFragment.class.getCanonicalName() + " must be set");
        }
        return new SmartChooseCourseVocabularyFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SmartChooseCourseVocabularyFragment instance) {
        this.seedFragment = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Sets PicDrawFragment's members on whatever fragment is passed to inject. That fragment need
     * not be the one seeded into the builder, because nothing here compares the two.
     */
    private final class PicDrawFragmentSubcomponentImpl
        implements FragmentBuilderProvider_ContributePicDrawFragment.PicDrawFragmentSubcomponent {
      /**
       * The constructor is empty and keeps no per-instance state, so a single implementation can
       * fill any number of fragments, and each call is independent of the others.
       */
      private PicDrawFragmentSubcomponentImpl(PicDrawFragmentSubcomponentBuilder builder) {}

      /**
       * Order: base view-model factory and preferences helper first, then executors and API
       * helper. Each get() runs now, so a provider that is still null at this point raises
       * NullPointerException partway through, leaving the earlier fields already set.
       */
      private PicDrawFragment injectPicDrawFragment(PicDrawFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        BaseFragment_MembersInjector.setPreferencesHelper(
            instance, preferencesHelper.get());
        PicDrawFragment_MembersInjector.injectAppExecutors(instance, appExecutors.get());
        PicDrawFragment_MembersInjector.injectApiHelper(instance, apiHelper.get());
        // inject discards this return value, so the fragment is changed in place and the caller
        // keeps its own reference.
        return instance;
      }

      @Override
      public void inject(PicDrawFragment fragment) {
        injectPicDrawFragment(fragment);
      }
    }

    /**
     * Fills SmartVocabularyLearningFragment with five values: the two base members, then the API
     * helper, executors and database, in that order.
     */
    private final class SmartVocabularyLearningFragmentSubcomponentImpl
        implements FragmentBuilderProvider_BindSmartVocabularyLearningFragment
            .SmartVocabularyLearningFragmentSubcomponent {
      private SmartVocabularyLearningFragmentSubcomponentImpl(
          SmartVocabularyLearningFragmentSubcomponentBuilder builder) {}

      /**
       * The database is fetched last, so if that provider fails, the fragment already holds the
       * base members, API helper and executors.
       */
      private SmartVocabularyLearningFragment injectSmartVocabularyLearningFragment(
          SmartVocabularyLearningFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        BaseFragment_MembersInjector.setPreferencesHelper(
            instance, preferencesHelper.get());
        SmartVocabularyLearningFragment_MembersInjector.injectApiHelper(
            instance, apiHelper.get());
        SmartVocabularyLearningFragment_MembersInjector.injectAppExecutors(
            instance, appExecutors.get());
        SmartVocabularyLearningFragment_MembersInjector.injectAppDatabase(
            instance, appDatabase.get());
        return instance;
      }

      @Override
      public void inject(SmartVocabularyLearningFragment fragment) {
        injectSmartVocabularyLearningFragment(fragment);
      }
    }

    /**
     * Sets only the two base-fragment members. No MediaHandCorrectFragment-specific injector is
     * called, so this fragment type gets no API helper, executors or database from this class.
     */
    private final class MediaHandCorrectFragmentSubcomponentImpl
        implements FragmentBuilderProvider_ContributeMediaHandCorrectFragment
            .MediaHandCorrectFragmentSubcomponent {
      private MediaHandCorrectFragmentSubcomponentImpl(
          MediaHandCorrectFragmentSubcomponentBuilder builder) {}

      /**
       * Example: one inject call here makes exactly two get() calls, one on the view-model factory
       * provider and one on the preferences provider.
       */
      private PaperWorkCorrectFragment.MediaHandCorrectFragment injectMediaHandCorrectFragment(
          PaperWorkCorrectFragment.MediaHandCorrectFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        BaseFragment_MembersInjector.setPreferencesHelper(
            instance, preferencesHelper.get());
        return instance;
      }

      @Override
      public void inject(PaperWorkCorrectFragment.MediaHandCorrectFragment fragment) {
        injectMediaHandCorrectFragment(fragment);
      }
    }

    /**
     * Fills AudioPreviewFragment with the base members, then executors before the API helper, the
     * same order as the PicDraw implementation.
     */
    private final class AudioPreviewFragmentSubcomponentImpl
        implements FragmentBuilderProvider_BindAudioPreviewFragmentInjector
            .AudioPreviewFragmentSubcomponent {
      private AudioPreviewFragmentSubcomponentImpl(
          AudioPreviewFragmentSubcomponentBuilder builder) {}

      private AudioPreviewFragment injectAudioPreviewFragment(
          AudioPreviewFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        BaseFragment_MembersInjector.setPreferencesHelper(
            instance, preferencesHelper.get());
        AudioPreviewFragment_MembersInjector.injectAppExecutors(
            instance, appExecutors.get());
        AudioPreviewFragment_MembersInjector.injectApiHelper(instance, apiHelper.get());
        return instance;
      }

      @Override
      public void inject(AudioPreviewFragment fragment) {
        injectAudioPreviewFragment(fragment);
      }
    }

    /**
     * TBSFileViewFragment gets the same four values as AudioPreviewFragment, in the same order:
     * view-model factory, preferences helper, executors, API helper.
     */
    private final class TBSFileViewFragmentSubcomponentImpl
        implements FragmentBuilderProvider_BindTBSFileViewFragmentInjector.TBSFileViewFragmentSubcomponent {
      private TBSFileViewFragmentSubcomponentImpl(TBSFileViewFragmentSubcomponentBuilder builder) {}

      private TBSFileViewFragment injectTBSFileViewFragment(TBSFileViewFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseFragment_MembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        TBSFileViewFragment_MembersInjector.injectAppExecutors(instance, appExecutors.get());
        TBSFileViewFragment_MembersInjector.injectApiHelper(instance, apiHelper.get());
        return instance;
      }

      @Override
      public void inject(TBSFileViewFragment fragment) {
        injectTBSFileViewFragment(fragment);
      }
    }

    /**
     * SMKEnglishTestFragment receives the API helper before the executors, the reverse of the
     * PicDraw, AudioPreview and TBSFileView implementations.
     */
    private final class SMKEnglishTestFragmentSubcomponentImpl
        implements FragmentBuilderProvider_BindSMKEnglishTestFragment
            .SMKEnglishTestFragmentSubcomponent {
      private SMKEnglishTestFragmentSubcomponentImpl(
          SMKEnglishTestFragmentSubcomponentBuilder builder) {}

      /**
       * Four get() calls per inject: two for the base members, then one each on the API-helper and
       * executor providers.
       */
      private SMKEnglishTestFragment injectSMKEnglishTestFragment(
          SMKEnglishTestFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        BaseFragment_MembersInjector.setPreferencesHelper(
            instance, preferencesHelper.get());
        SMKEnglishTestFragment_MembersInjector.injectApiHelper(instance, apiHelper.get());
        SMKEnglishTestFragment_MembersInjector.injectAppExecutors(
            instance, appExecutors.get());
        return instance;
      }

      @Override
      public void inject(SMKEnglishTestFragment fragment) {
        injectSMKEnglishTestFragment(fragment);
      }
    }

    /**
     * Fills SmartEnglishTestTargetSettingFragment with the base members, the API helper and the
     * executors. Like SMKEnglishTestFragment, it gets no database.
     */
    private final class SmartEnglishTestTargetSettingFragmentSubcomponentImpl
        implements FragmentBuilderProvider_BindSmartEnglishTestTargetSettingFragment
            .SmartEnglishTestTargetSettingFragmentSubcomponent {
      private SmartEnglishTestTargetSettingFragmentSubcomponentImpl(
          SmartEnglishTestTargetSettingFragmentSubcomponentBuilder builder) {}

      private SmartEnglishTestTargetSettingFragment injectSmartEnglishTestTargetSettingFragment(
          SmartEnglishTestTargetSettingFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        BaseFragment_MembersInjector.setPreferencesHelper(
            instance, preferencesHelper.get());
        SmartEnglishTestTargetSettingFragment_MembersInjector.injectApiHelper(
            instance, apiHelper.get());
        SmartEnglishTestTargetSettingFragment_MembersInjector.injectAppExecutors(
            instance, appExecutors.get());
        return instance;
      }

      @Override
      public void inject(SmartEnglishTestTargetSettingFragment fragment) {
        injectSmartEnglishTestTargetSettingFragment(fragment);
      }
    }

    /**
     * SmartChooseCourseFragment receives the database between the API helper and the executors,
     * unlike SmartVocabularyLearningFragment, where the database comes last.
     */
    private final class SmartChooseCourseFragmentSubcomponentImpl
        implements FragmentBuilderProvider_ContributeSmartChooseCourseFragment
            .SmartChooseCourseFragmentSubcomponent {
      private SmartChooseCourseFragmentSubcomponentImpl(
          SmartChooseCourseFragmentSubcomponentBuilder builder) {}

      /**
       * Five get() calls per inject. A failure at the database step leaves the executors field of
       * the fragment untouched by this call.
       */
      private SmartChooseCourseFragment injectSmartChooseCourseFragment(
          SmartChooseCourseFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        BaseFragment_MembersInjector.setPreferencesHelper(
            instance, preferencesHelper.get());
        SmartChooseCourseFragment_MembersInjector.injectApiHelper(
            instance, apiHelper.get());
        SmartChooseCourseFragment_MembersInjector.injectAppDatabase(
            instance, appDatabase.get());
        SmartChooseCourseFragment_MembersInjector.injectAppExecutors(
            instance, appExecutors.get());
        return instance;
      }

      @Override
      public void inject(SmartChooseCourseFragment fragment) {
        injectSmartChooseCourseFragment(fragment);
      }
    }

    /**
     * SmartLearningFragment gets the same five values as SmartVocabularyLearningFragment, in the
     * same order, with the database set last.
     */
    private final class SmartLearningFragmentSubcomponentImpl
        implements FragmentBuilderProvider_BindSmartLearningFragment
            .SmartLearningFragmentSubcomponent {
      private SmartLearningFragmentSubcomponentImpl(
          SmartLearningFragmentSubcomponentBuilder builder) {}

      private SmartLearningFragment injectSmartLearningFragment(
          SmartLearningFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        BaseFragment_MembersInjector.setPreferencesHelper(
            instance, preferencesHelper.get());
        SmartLearningFragment_MembersInjector.injectApiHelper(instance, apiHelper.get());
        SmartLearningFragment_MembersInjector.injectAppExecutors(
            instance, appExecutors.get());
        SmartLearningFragment_MembersInjector.injectAppDatabase(
            instance, appDatabase.get());
        return instance;
      }

      @Override
      public void inject(SmartLearningFragment fragment) {
        injectSmartLearningFragment(fragment);
      }
    }

    /**
     * Fills SmartChooseCourseVocabularyFragment in the same order as SmartChooseCourseFragment:
     * base members, API helper, database, executors.
     */
    private final class SmartChooseCourseVocabularyFragmentSubcomponentImpl
        implements FragmentBuilderProvider_ContributeSmartChooseCourseVocabularyFragment
            .SmartChooseCourseVocabularyFragmentSubcomponent {
      private SmartChooseCourseVocabularyFragmentSubcomponentImpl(
          SmartChooseCourseVocabularyFragmentSubcomponentBuilder builder) {}

      private SmartChooseCourseVocabularyFragment injectSmartChooseCourseVocabularyFragment(
          SmartChooseCourseVocabularyFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        BaseFragment_MembersInjector.setPreferencesHelper(
            instance, preferencesHelper.get());
        SmartChooseCourseVocabularyFragment_MembersInjector.injectApiHelper(
            instance, apiHelper.get());
        SmartChooseCourseVocabularyFragment_MembersInjector.injectAppDatabase(
            instance, appDatabase.get());
        SmartChooseCourseVocabularyFragment_MembersInjector.injectAppExecutors(
            instance, appExecutors.get());
        return instance;
      }

      @Override
      public void inject(SmartChooseCourseVocabularyFragment fragment) {
        injectSmartChooseCourseVocabularyFragment(fragment);
      }
    }

    /**
     * The banner fragment gets four values. It shares the API-helper-then-executors order with the
     * question and result implementations that follow.
     */
    private final class SMKSynchronousLearningBannerFragmentSubcomponentImpl
        implements FragmentBuilderProvider_BindSMKSynchronousLearningBannerFragment
            .SMKSynchronousLearningBannerFragmentSubcomponent {
      private SMKSynchronousLearningBannerFragmentSubcomponentImpl(
          SMKSynchronousLearningBannerFragmentSubcomponentBuilder builder) {}

      private SMKSynchronousLearningBannerFragment injectSMKSynchronousLearningBannerFragment(
          SMKSynchronousLearningBannerFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        BaseFragment_MembersInjector.setPreferencesHelper(
            instance, preferencesHelper.get());
        SMKSynchronousLearningBannerFragment_MembersInjector.injectApiHelper(
            instance, apiHelper.get());
        SMKSynchronousLearningBannerFragment_MembersInjector.injectAppExecutors(
            instance, appExecutors.get());
        return instance;
      }

      @Override
      public void inject(SMKSynchronousLearningBannerFragment fragment) {
        injectSMKSynchronousLearningBannerFragment(fragment);
      }
    }

    /**
     * SMKSynchronousLearningFragment is the only one of its group of four fragments that also
     * receives the database, set between the API helper and the executors.
     */
    private final class SMKSynchronousLearningFragmentSubcomponentImpl
        implements FragmentBuilderProvider_BindSMKSynchronousLearningFragment
            .SMKSynchronousLearningFragmentSubcomponent {
      private SMKSynchronousLearningFragmentSubcomponentImpl(
          SMKSynchronousLearningFragmentSubcomponentBuilder builder) {}

      /**
       * Example: a single inject call here makes five get() calls, in the order view-model
       * factory, preferences, API helper, database, executors.
       */
      private SMKSynchronousLearningFragment injectSMKSynchronousLearningFragment(
          SMKSynchronousLearningFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        BaseFragment_MembersInjector.setPreferencesHelper(
            instance, preferencesHelper.get());
        SMKSynchronousLearningFragment_MembersInjector.injectApiHelper(
            instance, apiHelper.get());
        SMKSynchronousLearningFragment_MembersInjector.injectAppDatabase(
            instance, appDatabase.get());
        SMKSynchronousLearningFragment_MembersInjector.injectAppExecutors(
            instance, appExecutors.get());
        return instance;
      }

      @Override
      public void inject(SMKSynchronousLearningFragment fragment) {
        injectSMKSynchronousLearningFragment(fragment);
      }
    }

    /**
     * The question-answering fragment receives the base members, then the API helper and the
     * executors, and no database.
     */
    private final class SMKSynchronousLearningDoQuestionFragmentSubcomponentImpl
        implements FragmentBuilderProvider_BindSMKSynchronousLearningDoQuestionFragment
            .SMKSynchronousLearningDoQuestionFragmentSubcomponent {
      private SMKSynchronousLearningDoQuestionFragmentSubcomponentImpl(
          SMKSynchronousLearningDoQuestionFragmentSubcomponentBuilder builder) {}

      private SMKSynchronousLearningDoQuestionFragment injectSMKSynchronousLearningDoQuestionFragment(
          SMKSynchronousLearningDoQuestionFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        BaseFragment_MembersInjector.setPreferencesHelper(
            instance, preferencesHelper.get());
        SMKSynchronousLearningDoQuestionFragment_MembersInjector.injectApiHelper(
            instance, apiHelper.get());
        SMKSynchronousLearningDoQuestionFragment_MembersInjector.injectAppExecutors(
            instance, appExecutors.get());
        return instance;
      }

      @Override
      public void inject(SMKSynchronousLearningDoQuestionFragment fragment) {
        injectSMKSynchronousLearningDoQuestionFragment(fragment);
      }
    }

    /**
     * The question-result fragment is filled exactly like the question-answering one: four values,
     * the API helper before the executors.
     */
    private final class SMKSynchronousLearningQuestionResultFragmentSubcomponentImpl
        implements FragmentBuilderProvider_BindSMKSynchronousLearningQuestionResultFragment
            .SMKSynchronousLearningQuestionResultFragmentSubcomponent {
      private SMKSynchronousLearningQuestionResultFragmentSubcomponentImpl(
          SMKSynchronousLearningQuestionResultFragmentSubcomponentBuilder builder) {}

      private SMKSynchronousLearningQuestionResultFragment injectSMKSynchronousLearningQuestionResultFragment(
          SMKSynchronousLearningQuestionResultFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        BaseFragment_MembersInjector.setPreferencesHelper(
            instance, preferencesHelper.get());
        SMKSynchronousLearningQuestionResultFragment_MembersInjector.injectApiHelper(
            instance, apiHelper.get());
        SMKSynchronousLearningQuestionResultFragment_MembersInjector.injectAppExecutors(
            instance, appExecutors.get());
        return instance;
      }

      @Override
      public void inject(SMKSynchronousLearningQuestionResultFragment fragment) {
        injectSMKSynchronousLearningQuestionResultFragment(fragment);
      }
    }

    /**
     * SmartSchemeGenerationFragment gets the base members followed by the API helper, the database
     * and then the executors, the same order as SmartChooseCourseFragment.
     */
    private final class SmartSchemeGenerationFragmentSubcomponentImpl
        implements FragmentBuilderProvider_BindSmartSchemeGenerationFragment
            .SmartSchemeGenerationFragmentSubcomponent {
      private SmartSchemeGenerationFragmentSubcomponentImpl(
          SmartSchemeGenerationFragmentSubcomponentBuilder builder) {}

      private SmartSchemeGenerationFragment injectSmartSchemeGenerationFragment(
          SmartSchemeGenerationFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        BaseFragment_MembersInjector.setPreferencesHelper(
            instance, preferencesHelper.get());
        SmartSchemeGenerationFragment_MembersInjector.injectApiHelper(
            instance, apiHelper.get());
        SmartSchemeGenerationFragment_MembersInjector.injectAppDatabase(
            instance, appDatabase.get());
        SmartSchemeGenerationFragment_MembersInjector.injectAppExecutors(
            instance, appExecutors.get());
        return instance;
      }

      /**
       * Injection happens only when this method is called. Building the subcomponent alone sets
       * none of the fragment's fields.
       */
      @Override
      public void inject(SmartSchemeGenerationFragment fragment) {
        injectSmartSchemeGenerationFragment(fragment);
      }
    }
  }
}
