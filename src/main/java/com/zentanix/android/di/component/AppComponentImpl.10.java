/*
 * Injects shared application services into the fragments hosted by the main activity, using field
 * injection. AppComponentImpl keeps six providers for app-wide services.
 * MainActivitySubcomponentImpl nests a builder and a subcomponent class for each fragment type. A
 * caller seeds a builder with the fragment, calls build() to get the subcomponent, then calls
 * inject, which fills the fragment's fields by calling get() on the outer providers through
 * AppComponentImpl.this. Every nested subcomponent therefore reads the same six provider fields of
 * its enclosing component, and build() throws IllegalStateException if seedInstance was never
 * called.
 */
package com.zentanix.android.di.component;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.di.module.AccountFragmentModule;
import com.zentanix.android.di.module.AccountSettingFragmentModule;
import com.zentanix.android.di.module.AddressListFragmentModule;
import com.zentanix.android.di.module.ClassroomContainerFragmentModule;
import com.zentanix.android.di.module.LiuXueShortViewFragmentModule;
import com.zentanix.android.di.module.MainActivityModule;
import com.zentanix.android.di.module.MePageFragmentModule;
import com.zentanix.android.di.module.MemberCenterFragmentModule;
import com.zentanix.android.di.module.SMKLearnReportFragmentModule;
import com.zentanix.android.di.module.SMKLexicalAndSyntaxTestFragmentModule;
import com.zentanix.android.di.module.SMKOneClickLearnFragmentModule;
import com.zentanix.android.di.module.SMKShowLevelThreeGrammarListFragmentModule;
import com.zentanix.android.di.module.SMKVobListenFragmentModule;
import com.zentanix.android.di.module.SMKVobListenWriteFragmentModule;
import com.zentanix.android.di.module.SMKVobWordListFragmentModule;
import com.zentanix.android.di.module.SMKWordVideoPlayFragmentModule;
import com.zentanix.android.di.module.SMKWordsExplainConfigFragmentModule;
import com.zentanix.android.di.module.SmartAnalysisFragmentModule;
import com.zentanix.android.di.module.SmartChooseCourseGrammarFragmentModule;
import com.zentanix.android.di.module.SmartChooseCourseGrammarV2FragmentModule;
import com.zentanix.android.di.module.SmartLearningV2FragmentModule;
import com.zentanix.android.di.module.SmartVocabularyLearningFragmentModule;
import com.zentanix.android.di.module.SmartVocabularyLearningV2FragmentModule;
import com.zentanix.android.di.module.SmkWorkbookMinePageFragmentModule;
import com.zentanix.android.di.module.ViewModelFactory;
import com.zentanix.android.ui.classsync.LiuXueShortViewFragment;
import com.zentanix.android.ui.classsync.LiuXueShortViewFragmentMembersInjector;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.smk_english_test.SMKLexicalAndSyntaxTestFragment;
import com.zentanix.android.ui.smk_english_test.SMKLexicalAndSyntaxTestFragmentMembersInjector;
import com.zentanix.android.ui.smk_english_test.SMKOneClickLearnFragment;
import com.zentanix.android.ui.smk_english_test.SMKOneClickLearnFragmentMembersInjector;
import com.zentanix.android.ui.smk_english_test.SMKShowLevelThreeGrammarListFragment;
import com.zentanix.android.ui.smk_english_test.SMKShowLevelThreeGrammarListFragmentMembersInjector;
import com.zentanix.android.ui.smk_english_test.SMKVobListenFragment;
import com.zentanix.android.ui.smk_english_test.VobListenFragmentMembersInjector;
import com.zentanix.android.ui.smk_english_test.SMKVobListenWriteFragment;
import com.zentanix.android.ui.smk_english_test.VobListenWriteFragmentMembersInjector;
import com.zentanix.android.ui.smk_english_test.SMKVobWordListFragment;
import com.zentanix.android.ui.smk_english_test.VobWordListFragmentMembersInjector;
import com.zentanix.android.ui.smk_english_test.SMKWordVideoPlayFragment;
import com.zentanix.android.ui.smk_english_test.SMKWordVideoPlayFragmentMembersInjector;
import com.zentanix.android.ui.smk_english_test.SMKWordsExplainConfigFragment;
import com.zentanix.android.ui.smk_english_test.SMKWordsExplainConfigFragmentMembersInjector;
import com.zentanix.android.ui.smk_english_test.SmartAnalysisFragment;
import com.zentanix.android.ui.smk_english_test.SmartAnalysisFragmentMembersInjector;
import com.zentanix.android.ui.smk_english_test.SmartChooseCourseGrammarFragment;
import com.zentanix.android.ui.smk_english_test.SmartChooseCourseGrammarFragmentMembersInjector;
import com.zentanix.android.ui.smk_english_test.SmartChooseCourseGrammarV2Fragment;
import com.zentanix.android.ui.smk_english_test.SmartChooseCourseGrammarV2FragmentMembersInjector;
import com.zentanix.android.ui.smk_english_test.SmartLearningV2Fragment;
import com.zentanix.android.ui.smk_english_test.SmartLearningV2FragmentMembersInjector;
import com.zentanix.android.ui.smk_english_test.SmartVocabularyLearningFragment;
import com.zentanix.android.ui.smk_english_test.SmartVocabularyLearningV2Fragment;
import com.zentanix.android.ui.smk_english_test.SmartVocabularyLearningV2FragmentMembersInjector;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Owns the providers that every nested subcomponent reads at inject time. These fields must hold
 * non-null providers before any inject method runs, because each injection dereferences them
 * directly and would otherwise throw NullPointerException.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Supplies the ViewModelFactory that each injection method below passes to
   * BaseFragmentMembersInjector as its very first step.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;
  /**
   * Supplies the PreferencesHelper, which each injection method passes to
   * BaseFragmentMembersInjector right after the view-model factory, so both base fields are set
   * before any subclass field.
   */
  private Provider<PreferencesHelper> preferencesHelperProvider;
  /**
   * Supplies ApiHelper; each injection method written out in this class hands one to its
   * fragment-specific injector.
   */
  private Provider<ApiHelper> apiHelperProvider;
  /**
   * Supplies AppDatabase. The word video, words explain config, lexical-and-syntax test, listen
   * and LiuXueShortView fragments never read it; only the other fragments do.
   */
  private Provider<AppDatabase> appDatabaseProvider;
  /**
   * Read at one place only, when injecting SmartVocabularyLearningV2Fragment, the one fragment
   * here that receives a DbHelper as well as an AppDatabase.
   */
  private Provider<DbHelper> dbHelperProvider;
  /**
   * Supplies AppExecutors; each injection method written out below passes one to its fragment.
   */
  private Provider<AppExecutors> appExecutorsProvider;

  /**
   * Subcomponent for the main activity. Being a non-static inner class, it and every class nested
   * in it can reach the outer providers through AppComponentImpl.this without copying them.
   */
  private final class MainActivitySubcomponentImpl implements MainActivityModule.MainActivitySubcomponent {
    /**
     * This field and the seven after it each hold a provider of the Builder type declared in a
     * fragment's own module, so a fresh or shared builder can be requested for that fragment's
     * subcomponent.
     */
    private Provider<ClassroomContainerFragmentModule.ClassroomContainerFragmentSubcomponent.Builder>
        classroomContainerFragmentSubcomponentBuilderProvider;
    private Provider<MePageFragmentModule.MePageFragmentSubcomponent.Builder>
        mePageFragmentSubcomponentBuilderProvider;
    private Provider<AccountFragmentModule.AccountFragmentSubcomponent.Builder>
        accountFragmentSubcomponentBuilderProvider;
    private Provider<AddressListFragmentModule.AddressListFragmentSubcomponent.Builder>
        addressListFragmentSubcomponentBuilderProvider;
    private Provider<SmkWorkbookMinePageFragmentModule.SmkWorkbookMinePageFragmentSubcomponent.Builder>
        smkWorkbookMinePageFragmentSubcomponentBuilderProvider;
    private Provider<SMKLearnReportFragmentModule.SMKLearnReportFragmentSubcomponent.Builder>
        smkLearnReportFragmentSubcomponentBuilderProvider;
    private Provider<MemberCenterFragmentModule.MemberCenterFragmentSubcomponent.Builder>
        memberCenterFragmentSubcomponentBuilderProvider;
    private Provider<AccountSettingFragmentModule.AccountSettingFragmentSubcomponent.Builder>
        accountSettingFragmentSubcomponentBuilderProvider;

    /**
     * Subcomponent for SmartChooseCourseGrammarV2Fragment. It has no fields of its own, so every
     * value it injects comes from AppComponentImpl's providers at the moment inject is called.
     */
    private final class SmartChooseCourseGrammarV2FragmentSubcomponentImpl
        implements SmartChooseCourseGrammarV2FragmentModule.SmartChooseCourseGrammarV2FragmentSubcomponent {
      /**
       * Created only by the matching builder's build(), which has already checked that a fragment
       * was seeded.
       */
      private SmartChooseCourseGrammarV2FragmentSubcomponentImpl(SmartChooseCourseGrammarV2FragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(SmartChooseCourseGrammarV2Fragment fragment) {
        injectSmartChooseCourseGrammarV2Fragment(fragment);
      }

      /**
       * Sets the two BaseFragment fields first, then ApiHelper, AppDatabase and AppExecutors, and
       * returns the same object it received. Base-class fields come first, matching the
       * javax.inject rule that superclass members are injected before subclass members.
       */
      private SmartChooseCourseGrammarV2Fragment injectSmartChooseCourseGrammarV2Fragment(
          SmartChooseCourseGrammarV2Fragment fragment) {
        // Each get() runs now, not when the subcomponent is built. A scoped provider returns its
        // shared object, while an unscoped one may hand this fragment a new instance on every
        // injection.
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        SmartChooseCourseGrammarV2FragmentMembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelperProvider.get());
        SmartChooseCourseGrammarV2FragmentMembersInjector.injectAppDatabase(fragment, AppComponentImpl.this.appDatabaseProvider.get());
        SmartChooseCourseGrammarV2FragmentMembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutorsProvider.get());
        return fragment;
      }
    }

    /**
     * Collects the fragment to inject before a subcomponent exists. Each build() call creates a
     * new SmartChooseCourseGrammarV2FragmentSubcomponentImpl.
     */
    private final class SmartChooseCourseGrammarV2FragmentSubcomponentBuilder
        extends SmartChooseCourseGrammarV2FragmentModule.SmartChooseCourseGrammarV2FragmentSubcomponent.Builder {
      /**
       * Stays null until seedInstance is called, and build() refuses to proceed while it is null.
       */
      private SmartChooseCourseGrammarV2Fragment seedInstance;

      @Override
      public SmartChooseCourseGrammarV2FragmentModule.SmartChooseCourseGrammarV2FragmentSubcomponent build() {
        // For example, calling build() without seeding throws IllegalStateException. The message
        // is the fragment's canonical class name followed by " must be set".
        if (seedInstance == null) {
          throw new IllegalStateException(SmartChooseCourseGrammarV2Fragment.class.getCanonicalName()
              + " must be set");
        }
        return new SmartChooseCourseGrammarV2FragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SmartChooseCourseGrammarV2Fragment fragment) {
        // checkNotNull throws NullPointerException for a null argument, so the field never goes
        // from null to null silently. A second call replaces the first fragment.
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for SmartVocabularyLearningV2Fragment, which has the widest set of dependencies
     * here: the two base fields plus four of its own.
     */
    private final class SmartVocabularyLearningV2FragmentSubcomponentImpl
        implements SmartVocabularyLearningV2FragmentModule.SmartVocabularyLearningV2FragmentSubcomponent {
      private SmartVocabularyLearningV2FragmentSubcomponentImpl(SmartVocabularyLearningV2FragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(SmartVocabularyLearningV2Fragment fragment) {
        injectSmartVocabularyLearningV2Fragment(fragment);
      }

      /**
       * After the base fields it injects ApiHelper, DbHelper, AppExecutors and AppDatabase, in
       * that order. Each is obtained with its own get() call just before it is set.
       */
      private SmartVocabularyLearningV2Fragment injectSmartVocabularyLearningV2Fragment(
          SmartVocabularyLearningV2Fragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        SmartVocabularyLearningV2FragmentMembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelperProvider.get());
        // The only use of dbHelperProvider in this class. Changing that provider's binding affects
        // only this fragment.
        SmartVocabularyLearningV2FragmentMembersInjector.injectDbHelper(fragment, AppComponentImpl.this.dbHelperProvider.get());
        SmartVocabularyLearningV2FragmentMembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutorsProvider.get());
        SmartVocabularyLearningV2FragmentMembersInjector.injectAppDatabase(fragment, AppComponentImpl.this.appDatabaseProvider.get());
        return fragment;
      }
    }

    /**
     * Builder that holds the vocabulary V2 fragment until build() is called.
     */
    private final class SmartVocabularyLearningV2FragmentSubcomponentBuilder
        extends SmartVocabularyLearningV2FragmentModule.SmartVocabularyLearningV2FragmentSubcomponent.Builder {
      private SmartVocabularyLearningV2Fragment seedInstance;

      @Override
      public SmartVocabularyLearningV2FragmentModule.SmartVocabularyLearningV2FragmentSubcomponent build() {
        // Guard: building without a seeded fragment fails here with the fragment's class name in
        // the message, before any subcomponent is created.
        if (seedInstance == null) {
          throw new IllegalStateException(SmartVocabularyLearningV2Fragment.class.getCanonicalName()
              + " must be set");
        }
        return new SmartVocabularyLearningV2FragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SmartVocabularyLearningV2Fragment fragment) {
        // Rejects null with NullPointerException; only the last fragment passed is kept.
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for SmartChooseCourseGrammarFragment. It injects the same three services as the
     * V2 grammar fragment but through its own injector class, so the two fragments' fields are set
     * independently.
     */
    private final class SmartChooseCourseGrammarFragmentSubcomponentImpl
        implements SmartChooseCourseGrammarFragmentModule.SmartChooseCourseGrammarFragmentSubcomponent {
      private SmartChooseCourseGrammarFragmentSubcomponentImpl(SmartChooseCourseGrammarFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(SmartChooseCourseGrammarFragment fragment) {
        injectSmartChooseCourseGrammarFragment(fragment);
      }

      /**
       * Base fields first, then ApiHelper, AppDatabase and AppExecutors; returns the fragment it
       * was given.
       */
      private SmartChooseCourseGrammarFragment injectSmartChooseCourseGrammarFragment(
          SmartChooseCourseGrammarFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        SmartChooseCourseGrammarFragmentMembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelperProvider.get());
        SmartChooseCourseGrammarFragmentMembersInjector.injectAppDatabase(fragment, AppComponentImpl.this.appDatabaseProvider.get());
        SmartChooseCourseGrammarFragmentMembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutorsProvider.get());
        return fragment;
      }
    }

    /**
     * Builder for the grammar fragment's subcomponent; seedInstance must be called before build().
     */
    private final class SmartChooseCourseGrammarFragmentSubcomponentBuilder
        extends SmartChooseCourseGrammarFragmentModule.SmartChooseCourseGrammarFragmentSubcomponent.Builder {
      private SmartChooseCourseGrammarFragment seedInstance;

      @Override
      public SmartChooseCourseGrammarFragmentModule.SmartChooseCourseGrammarFragmentSubcomponent build() {
        // Throws IllegalStateException naming SmartChooseCourseGrammarFragment when no fragment
        // was seeded.
        if (seedInstance == null) {
          throw new IllegalStateException(SmartChooseCourseGrammarFragment.class.getCanonicalName()
              + " must be set");
        }
        return new SmartChooseCourseGrammarFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SmartChooseCourseGrammarFragment fragment) {
        // Null is refused by checkNotNull, so a seeded builder always holds a real fragment.
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for SMKWordVideoPlayFragment. It injects no AppDatabase and no DbHelper.
     */
    private final class SMKWordVideoPlayFragmentSubcomponentImpl
        implements SMKWordVideoPlayFragmentModule.SMKWordVideoPlayFragmentSubcomponent {
      private SMKWordVideoPlayFragmentSubcomponentImpl(SMKWordVideoPlayFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(SMKWordVideoPlayFragment fragment) {
        injectSMKWordVideoPlayFragment(fragment);
      }

      /**
       * After the base fields it sets only ApiHelper and AppExecutors.
       */
      private SMKWordVideoPlayFragment injectSMKWordVideoPlayFragment(SMKWordVideoPlayFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        SMKWordVideoPlayFragmentMembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelperProvider.get());
        SMKWordVideoPlayFragmentMembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutorsProvider.get());
        return fragment;
      }
    }

    /**
     * Builder for the word video play subcomponent.
     */
    private final class SMKWordVideoPlayFragmentSubcomponentBuilder
        extends SMKWordVideoPlayFragmentModule.SMKWordVideoPlayFragmentSubcomponent.Builder {
      private SMKWordVideoPlayFragment seedInstance;

      @Override
      public SMKWordVideoPlayFragmentModule.SMKWordVideoPlayFragmentSubcomponent build() {
        // Missing seed: the exception message is the canonical name of SMKWordVideoPlayFragment
        // plus " must be set".
        if (seedInstance == null) {
          throw new IllegalStateException(SMKWordVideoPlayFragment.class.getCanonicalName() + " must be set");
        }
        return new SMKWordVideoPlayFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SMKWordVideoPlayFragment fragment) {
        // Stores the fragment after a non-null check; a null argument throws NullPointerException.
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for SMKWordsExplainConfigFragment, which receives only the base fields plus
     * AppExecutors and ApiHelper.
     */
    private final class SMKWordsExplainConfigFragmentSubcomponentImpl
        implements SMKWordsExplainConfigFragmentModule.SMKWordsExplainConfigFragmentSubcomponent {
      private SMKWordsExplainConfigFragmentSubcomponentImpl(SMKWordsExplainConfigFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(SMKWordsExplainConfigFragment fragment) {
        injectSMKWordsExplainConfigFragment(fragment);
      }

      /**
       * Injects AppExecutors before ApiHelper, the reverse of most of the other methods. Each
       * value comes from its own get() call, so the swap only changes the order in which the
       * providers are asked.
       */
      private SMKWordsExplainConfigFragment injectSMKWordsExplainConfigFragment(SMKWordsExplainConfigFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        SMKWordsExplainConfigFragmentMembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutorsProvider.get());
        SMKWordsExplainConfigFragmentMembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelperProvider.get());
        return fragment;
      }
    }

    /**
     * Builder for the words explain config subcomponent.
     */
    private final class SMKWordsExplainConfigFragmentSubcomponentBuilder
        extends SMKWordsExplainConfigFragmentModule.SMKWordsExplainConfigFragmentSubcomponent.Builder {
      private SMKWordsExplainConfigFragment seedInstance;

      @Override
      public SMKWordsExplainConfigFragmentModule.SMKWordsExplainConfigFragmentSubcomponent build() {
        // Refuses to build unseeded, so inject is never reached through an unseeded builder.
        if (seedInstance == null) {
          throw new IllegalStateException(SMKWordsExplainConfigFragment.class.getCanonicalName()
              + " must be set");
        }
        return new SMKWordsExplainConfigFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SMKWordsExplainConfigFragment fragment) {
        // Non-null check before storing; repeated calls overwrite.
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for SmartLearningV2Fragment.
     */
    private final class SmartLearningV2FragmentSubcomponentImpl
        implements SmartLearningV2FragmentModule.SmartLearningV2FragmentSubcomponent {
      private SmartLearningV2FragmentSubcomponentImpl(SmartLearningV2FragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(SmartLearningV2Fragment fragment) {
        injectSmartLearningV2Fragment(fragment);
      }

      /**
       * Base fields, then ApiHelper, AppExecutors and AppDatabase. Note that AppDatabase comes
       * last here, unlike in the grammar fragments.
       */
      private SmartLearningV2Fragment injectSmartLearningV2Fragment(SmartLearningV2Fragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        SmartLearningV2FragmentMembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelperProvider.get());
        SmartLearningV2FragmentMembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutorsProvider.get());
        SmartLearningV2FragmentMembersInjector.injectAppDatabase(fragment, AppComponentImpl.this.appDatabaseProvider.get());
        return fragment;
      }
    }

    /**
     * Builder for the learning V2 subcomponent.
     */
    private final class SmartLearningV2FragmentSubcomponentBuilder
        extends SmartLearningV2FragmentModule.SmartLearningV2FragmentSubcomponent.Builder {
      private SmartLearningV2Fragment seedInstance;

      @Override
      public SmartLearningV2FragmentModule.SmartLearningV2FragmentSubcomponent build() {
        // Throws IllegalStateException naming SmartLearningV2Fragment if seedInstance was skipped.
        if (seedInstance == null) {
          throw new IllegalStateException(SmartLearningV2Fragment.class.getCanonicalName() + " must be set");
        }
        return new SmartLearningV2FragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SmartLearningV2Fragment fragment) {
        // A null fragment fails at this point rather than later in inject.
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for SMKOneClickLearnFragment. It takes the same three extra services, in the
     * same order, as SmartLearningV2Fragment.
     */
    private final class SMKOneClickLearnFragmentSubcomponentImpl
        implements SMKOneClickLearnFragmentModule.SMKOneClickLearnFragmentSubcomponent {
      private SMKOneClickLearnFragmentSubcomponentImpl(SMKOneClickLearnFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(SMKOneClickLearnFragment fragment) {
        injectSMKOneClickLearnFragment(fragment);
      }

      /**
       * Base fields, then ApiHelper, AppExecutors and AppDatabase; returns its argument.
       */
      private SMKOneClickLearnFragment injectSMKOneClickLearnFragment(SMKOneClickLearnFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        SMKOneClickLearnFragmentMembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelperProvider.get());
        SMKOneClickLearnFragmentMembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutorsProvider.get());
        SMKOneClickLearnFragmentMembersInjector.injectAppDatabase(fragment, AppComponentImpl.this.appDatabaseProvider.get());
        return fragment;
      }
    }

    /**
     * Builder for the one-click learn subcomponent.
     */
    private final class SMKOneClickLearnFragmentSubcomponentBuilder
        extends SMKOneClickLearnFragmentModule.SMKOneClickLearnFragmentSubcomponent.Builder {
      private SMKOneClickLearnFragment seedInstance;

      @Override
      public SMKOneClickLearnFragmentModule.SMKOneClickLearnFragmentSubcomponent build() {
        // Guard against building without a seeded fragment.
        if (seedInstance == null) {
          throw new IllegalStateException(SMKOneClickLearnFragment.class.getCanonicalName() + " must be set");
        }
        return new SMKOneClickLearnFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SMKOneClickLearnFragment fragment) {
        // Stores a non-null fragment; a null argument throws NullPointerException.
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for SMKShowLevelThreeGrammarListFragment.
     */
    private final class SMKShowLevelThreeGrammarListFragmentSubcomponentImpl
        implements SMKShowLevelThreeGrammarListFragmentModule.SMKShowLevelThreeGrammarListFragmentSubcomponent {
      private SMKShowLevelThreeGrammarListFragmentSubcomponentImpl(
          SMKShowLevelThreeGrammarListFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(SMKShowLevelThreeGrammarListFragment fragment) {
        injectSMKShowLevelThreeGrammarListFragment(fragment);
      }

      /**
       * Base fields, then ApiHelper, AppExecutors and AppDatabase, each fetched just before it is
       * set.
       */
      private SMKShowLevelThreeGrammarListFragment injectSMKShowLevelThreeGrammarListFragment(
          SMKShowLevelThreeGrammarListFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        SMKShowLevelThreeGrammarListFragmentMembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelperProvider.get());
        SMKShowLevelThreeGrammarListFragmentMembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutorsProvider.get());
        SMKShowLevelThreeGrammarListFragmentMembersInjector.injectAppDatabase(fragment, AppComponentImpl.this.appDatabaseProvider.get());
        return fragment;
      }
    }

    /**
     * Builder for the level-three grammar list subcomponent.
     */
    private final class SMKShowLevelThreeGrammarListFragmentSubcomponentBuilder
        extends SMKShowLevelThreeGrammarListFragmentModule.SMKShowLevelThreeGrammarListFragmentSubcomponent.Builder {
      private SMKShowLevelThreeGrammarListFragment seedInstance;

      @Override
      public SMKShowLevelThreeGrammarListFragmentModule.SMKShowLevelThreeGrammarListFragmentSubcomponent build() {
        // The exception message names SMKShowLevelThreeGrammarListFragment, which identifies which
        // builder was left unseeded.
        if (seedInstance == null) {
          throw new IllegalStateException(SMKShowLevelThreeGrammarListFragment.class.getCanonicalName()
              + " must be set");
        }
        return new SMKShowLevelThreeGrammarListFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SMKShowLevelThreeGrammarListFragment fragment) {
        // Rejects null; the last non-null fragment passed is the one kept.
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for SmartAnalysisFragment.
     */
    private final class SmartAnalysisFragmentSubcomponentImpl
        implements SmartAnalysisFragmentModule.SmartAnalysisFragmentSubcomponent {
      private SmartAnalysisFragmentSubcomponentImpl(SmartAnalysisFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(SmartAnalysisFragment fragment) {
        injectSmartAnalysisFragment(fragment);
      }

      /**
       * Base fields, then ApiHelper, AppExecutors and AppDatabase.
       */
      private SmartAnalysisFragment injectSmartAnalysisFragment(SmartAnalysisFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        SmartAnalysisFragmentMembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelperProvider.get());
        SmartAnalysisFragmentMembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutorsProvider.get());
        SmartAnalysisFragmentMembersInjector.injectAppDatabase(fragment, AppComponentImpl.this.appDatabaseProvider.get());
        return fragment;
      }
    }

    /**
     * Builder for the analysis subcomponent.
     */
    private final class SmartAnalysisFragmentSubcomponentBuilder
        extends SmartAnalysisFragmentModule.SmartAnalysisFragmentSubcomponent.Builder {
      private SmartAnalysisFragment seedInstance;

      @Override
      public SmartAnalysisFragmentModule.SmartAnalysisFragmentSubcomponent build() {
        // Throws IllegalStateException when build() is called before seedInstance.
        if (seedInstance == null) {
          throw new IllegalStateException(SmartAnalysisFragment.class.getCanonicalName() + " must be set");
        }
        return new SmartAnalysisFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SmartAnalysisFragment fragment) {
        // Null check before storing the fragment.
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for SMKLexicalAndSyntaxTestFragment. Besides the base fields it receives only
     * ApiHelper and AppExecutors, with no database.
     */
    private final class SMKLexicalAndSyntaxTestFragmentSubcomponentImpl
        implements SMKLexicalAndSyntaxTestFragmentModule.SMKLexicalAndSyntaxTestFragmentSubcomponent {
      private SMKLexicalAndSyntaxTestFragmentSubcomponentImpl(SMKLexicalAndSyntaxTestFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(SMKLexicalAndSyntaxTestFragment fragment) {
        injectSMKLexicalAndSyntaxTestFragment(fragment);
      }

      /**
       * Base fields, then ApiHelper and AppExecutors; returns the same fragment.
       */
      private SMKLexicalAndSyntaxTestFragment injectSMKLexicalAndSyntaxTestFragment(
          SMKLexicalAndSyntaxTestFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        SMKLexicalAndSyntaxTestFragmentMembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelperProvider.get());
        SMKLexicalAndSyntaxTestFragmentMembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutorsProvider.get());
        return fragment;
      }
    }

    /**
     * Builder for the lexical-and-syntax test subcomponent.
     */
    private final class SMKLexicalAndSyntaxTestFragmentSubcomponentBuilder
        extends SMKLexicalAndSyntaxTestFragmentModule.SMKLexicalAndSyntaxTestFragmentSubcomponent.Builder {
      private SMKLexicalAndSyntaxTestFragment seedInstance;

      @Override
      public SMKLexicalAndSyntaxTestFragmentModule.SMKLexicalAndSyntaxTestFragmentSubcomponent build() {
        // Unseeded build fails with the fragment's canonical name in the message.
        if (seedInstance == null) {
          throw new IllegalStateException(SMKLexicalAndSyntaxTestFragment.class.getCanonicalName()
              + " must be set");
        }
        return new SMKLexicalAndSyntaxTestFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SMKLexicalAndSyntaxTestFragment fragment) {
        // Stores the fragment after checkNotNull; a null argument throws NullPointerException.
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for SMKVobListenWriteFragment. Its own fields are set through
     * VobListenWriteFragmentMembersInjector, whose name differs from the fragment's class name.
     */
    private final class SMKVobListenWriteFragmentSubcomponentImpl
        implements SMKVobListenWriteFragmentModule.SMKVobListenWriteFragmentSubcomponent {
      private SMKVobListenWriteFragmentSubcomponentImpl(SMKVobListenWriteFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(SMKVobListenWriteFragment fragment) {
        injectSMKVobListenWriteFragment(fragment);
      }

      /**
       * Base fields, then ApiHelper, AppDatabase and AppExecutors.
       */
      private SMKVobListenWriteFragment injectSMKVobListenWriteFragment(SMKVobListenWriteFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        VobListenWriteFragmentMembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelperProvider.get());
        VobListenWriteFragmentMembersInjector.injectAppDatabase(fragment, AppComponentImpl.this.appDatabaseProvider.get());
        VobListenWriteFragmentMembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutorsProvider.get());
        return fragment;
      }
    }

    /**
     * Builder for the listen-write subcomponent.
     */
    private final class SMKVobListenWriteFragmentSubcomponentBuilder
        extends SMKVobListenWriteFragmentModule.SMKVobListenWriteFragmentSubcomponent.Builder {
      private SMKVobListenWriteFragment seedInstance;

      @Override
      public SMKVobListenWriteFragmentModule.SMKVobListenWriteFragmentSubcomponent build() {
        // Throws IllegalStateException naming SMKVobListenWriteFragment when nothing was seeded.
        if (seedInstance == null) {
          throw new IllegalStateException(SMKVobListenWriteFragment.class.getCanonicalName() + " must be set");
        }
        return new SMKVobListenWriteFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SMKVobListenWriteFragment fragment) {
        // Null is refused; repeated calls overwrite the held fragment.
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for SMKVobListenFragment. It uses VobListenFragmentMembersInjector and receives
     * no database.
     */
    private final class SMKVobListenFragmentSubcomponentImpl
        implements SMKVobListenFragmentModule.SMKVobListenFragmentSubcomponent {
      private SMKVobListenFragmentSubcomponentImpl(SMKVobListenFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(SMKVobListenFragment fragment) {
        injectSMKVobListenFragment(fragment);
      }

      /**
       * Base fields, then AppExecutors before ApiHelper, which is the reverse of the listen-write
       * fragment's order.
       */
      private SMKVobListenFragment injectSMKVobListenFragment(SMKVobListenFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        VobListenFragmentMembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutorsProvider.get());
        VobListenFragmentMembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelperProvider.get());
        return fragment;
      }
    }

    /**
     * Builder for the listen subcomponent.
     */
    private final class SMKVobListenFragmentSubcomponentBuilder
        extends SMKVobListenFragmentModule.SMKVobListenFragmentSubcomponent.Builder {
      private SMKVobListenFragment seedInstance;

      @Override
      public SMKVobListenFragmentModule.SMKVobListenFragmentSubcomponent build() {
        // Guard so that inject never runs through a builder that was never seeded.
        if (seedInstance == null) {
          throw new IllegalStateException(SMKVobListenFragment.class.getCanonicalName() + " must be set");
        }
        return new SMKVobListenFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SMKVobListenFragment fragment) {
        // Non-null check before storing.
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for SMKVobWordListFragment, injected through
     * VobWordListFragmentMembersInjector.
     */
    private final class SMKVobWordListFragmentSubcomponentImpl
        implements SMKVobWordListFragmentModule.SMKVobWordListFragmentSubcomponent {
      private SMKVobWordListFragmentSubcomponentImpl(SMKVobWordListFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(SMKVobWordListFragment fragment) {
        injectSMKVobWordListFragment(fragment);
      }

      /**
       * Base fields, then ApiHelper, AppDatabase and AppExecutors, the same order as the
       * listen-write fragment.
       */
      private SMKVobWordListFragment injectSMKVobWordListFragment(SMKVobWordListFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        VobWordListFragmentMembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelperProvider.get());
        VobWordListFragmentMembersInjector.injectAppDatabase(fragment, AppComponentImpl.this.appDatabaseProvider.get());
        VobWordListFragmentMembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutorsProvider.get());
        return fragment;
      }
    }

    /**
     * Builder for the word list subcomponent.
     */
    private final class SMKVobWordListFragmentSubcomponentBuilder
        extends SMKVobWordListFragmentModule.SMKVobWordListFragmentSubcomponent.Builder {
      private SMKVobWordListFragment seedInstance;

      @Override
      public SMKVobWordListFragmentModule.SMKVobWordListFragmentSubcomponent build() {
        // The exception message is SMKVobWordListFragment's canonical name plus " must be set".
        if (seedInstance == null) {
          throw new IllegalStateException(SMKVobWordListFragment.class.getCanonicalName() + " must be set");
        }
        return new SMKVobWordListFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SMKVobWordListFragment fragment) {
        // A null argument throws NullPointerException instead of being stored.
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for LiuXueShortViewFragment, the only fragment here from the classsync package.
     * It receives no database.
     */
    private final class LiuXueShortViewFragmentSubcomponentImpl
        implements LiuXueShortViewFragmentModule.LiuXueShortViewFragmentSubcomponent {
      private LiuXueShortViewFragmentSubcomponentImpl(LiuXueShortViewFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(LiuXueShortViewFragment fragment) {
        injectLiuXueShortViewFragment(fragment);
      }

      /**
       * Base fields, then ApiHelper and AppExecutors; returns the fragment unchanged in identity.
       */
      private LiuXueShortViewFragment injectLiuXueShortViewFragment(LiuXueShortViewFragment fragment) {
        BaseFragmentMembersInjector.injectViewModelFactory(fragment, AppComponentImpl.this.viewModelFactoryProvider.get());
        BaseFragmentMembersInjector.injectPreferencesHelper(fragment, AppComponentImpl.this.preferencesHelperProvider.get());
        LiuXueShortViewFragmentMembersInjector.injectApiHelper(fragment, AppComponentImpl.this.apiHelperProvider.get());
        LiuXueShortViewFragmentMembersInjector.injectAppExecutors(fragment, AppComponentImpl.this.appExecutorsProvider.get());
        return fragment;
      }
    }

    /**
     * Builder for the LiuXueShortView subcomponent.
     */
    private final class LiuXueShortViewFragmentSubcomponentBuilder
        extends LiuXueShortViewFragmentModule.LiuXueShortViewFragmentSubcomponent.Builder {
      private LiuXueShortViewFragment seedInstance;

      @Override
      public LiuXueShortViewFragmentModule.LiuXueShortViewFragmentSubcomponent build() {
        // Throws IllegalStateException if build() runs before seedInstance.
        if (seedInstance == null) {
          throw new IllegalStateException(LiuXueShortViewFragment.class.getCanonicalName() + " must be set");
        }
        return new LiuXueShortViewFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(LiuXueShortViewFragment fragment) {
        // Stores only a non-null fragment.
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for SmartVocabularyLearningFragment. Like its siblings, it is created only
     * through the builder below after a fragment was seeded.
     */
    private final class SmartVocabularyLearningFragmentSubcomponentImpl
        implements SmartVocabularyLearningFragmentModule.SmartVocabularyLearningFragmentSubcomponent {
      private SmartVocabularyLearningFragmentSubcomponentImpl(SmartVocabularyLearningFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(SmartVocabularyLearningFragment fragment) {
        // Hands the fragment to injectSmartVocabularyLearningFragment, which decides which fields
        // are set.
        injectSmartVocabularyLearningFragment(fragment);
      }
    }

    /**
     * Builder for the first vocabulary learning subcomponent; seedInstance must be called before
     * build().
     */
    private final class SmartVocabularyLearningFragmentSubcomponentBuilder
        extends SmartVocabularyLearningFragmentModule.SmartVocabularyLearningFragmentSubcomponent.Builder {
      private SmartVocabularyLearningFragment seedInstance;

      @Override
      public SmartVocabularyLearningFragmentModule.SmartVocabularyLearningFragmentSubcomponent build() {
        // Throws IllegalStateException naming SmartVocabularyLearningFragment when nothing was
        // seeded.
        if (seedInstance == null) {
          throw new IllegalStateException(SmartVocabularyLearningFragment.class.getCanonicalName()
              + " must be set");
        }
        return new SmartVocabularyLearningFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SmartVocabularyLearningFragment fragment) {
        // checkNotNull rejects null, so build() can rely on a non-null seed once this call has
        // succeeded.
        seedInstance = Preconditions.checkNotNull(fragment);
      }
    }
  }
}
