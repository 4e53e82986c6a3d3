/*
 * Injects dependencies into the main activity and fourteen fragment types, using six shared
 * providers held on the outer class. Each fragment type has a builder and a subcomponent. The
 * builder receives the fragment through seedInstance, and its build refuses to run until that has
 * happened. The resulting subcomponent's inject fills the fragment's members by calling get() on
 * the outer providers and passing each value to a static MembersInjector helper. The required
 * order per fragment is seedInstance, then build, then inject. Every fragment injection sets the
 * BaseFragment view-model factory and preferences first, then any type-specific members, while
 * injectMainActivity sets the activity's nine members.
 */
package com.zentanix.android.di.component;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.di.module.BookGrammarFragmentModule_ContributeBookGrammarFragmentInjector;
import com.zentanix.android.di.module.BookGrammarVideoPlayerFragmentModule_ContributeBookGrammarVideoPlayerFragmentInjector;
import com.zentanix.android.di.module.ClassDataFragmentModule_ContributeClassDataFragmentInjector;
import com.zentanix.android.di.module.MainActivityFragmentModule1;
import com.zentanix.android.di.module.MainActivityFragmentModule10;
import com.zentanix.android.di.module.MainActivityFragmentModule11;
import com.zentanix.android.di.module.MainActivityFragmentModule2;
import com.zentanix.android.di.module.MainActivityFragmentModule3;
import com.zentanix.android.di.module.MainActivityFragmentModule4;
import com.zentanix.android.di.module.MainActivityFragmentModule5;
import com.zentanix.android.di.module.MainActivityFragmentModule6;
import com.zentanix.android.di.module.MainActivityFragmentModule7;
import com.zentanix.android.di.module.MainActivityFragmentModule8;
import com.zentanix.android.di.module.MainActivityFragmentModule9;
import com.zentanix.android.di.module.MainActivityModule_ContributeMainActivityInjector;
import com.zentanix.android.di.module.SentenceReadingFragmentModule_ContributeSentenceReadingFragmentInjector;
import com.zentanix.android.di.module.ViewModelFactory;
import com.zentanix.android.di.module.YoungAboutUsFragmentModule_ContributeYoungAboutUsFragmentInjector;
import com.zentanix.android.di.module.YoungAccountInformationFragmentModule_ContributeYoungAccountInformationFragmentInjector;
import com.zentanix.android.di.module.YoungCourseCenterFragmentModule_ContributeYoungCourseCenterFragmentInjector;
import com.zentanix.android.di.module.YoungPersonalCenterFragmentModule_ContributeYoungPersonalCenterFragmentInjector;
import com.zentanix.android.di.module.YoungResetPasswordOrMobileFragmentModule_ContributeYoungResetPasswordOrMobileFragmentInjector;
import com.zentanix.android.di.module.YoungVideoClipFilterFragmentModule_ContributeYoungVideoClipFilterFragmentInjector;
import com.zentanix.android.di.module.YoungWordFollowReadFragmentModule_ContributeYoungWordFollowReadFragmentInjector;
import com.zentanix.android.di.module.YoungWordFollowReadModeSelectFragmentModule_ContributeYoungWordFollowReadModeSelectFragmentInjector;
import com.zentanix.android.di.module.YoungWordFollowReadOverFragmentModule_ContributeYoungWordFollowReadOverFragmentInjector;
import com.zentanix.android.di.module.YoungWordFollowReadWordCategoryListFragmentModule_ContributeYoungWordFollowReadWordCategoryListFragmentInjector;
import com.zentanix.android.ui.classsync.BookGrammarFragment;
import com.zentanix.android.ui.classsync.BookGrammarFragment_MembersInjector;
import com.zentanix.android.ui.classsync.BookGrammarVideoPlayerFragment;
import com.zentanix.android.ui.classsync.BookGrammarVideoPlayerFragment_MembersInjector;
import com.zentanix.android.ui.common.BaseActivity_MembersInjector;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;
import com.zentanix.android.ui.common.BaseWordFollowReadFragment_MembersInjector;
import com.zentanix.android.ui.common.MainActivity;
import com.zentanix.android.ui.common.MainActivity_MembersInjector;
import com.zentanix.android.ui.common.YoungWordFollowReadFragment;
import com.zentanix.android.ui.common.YoungWordFollowReadModeSelectFragment;
import com.zentanix.android.ui.common.YoungWordFollowReadModeSelectFragment_MembersInjector;
import com.zentanix.android.ui.common.YoungWordFollowReadOverFragment;
import com.zentanix.android.ui.common.YoungWordFollowReadOverFragment_MembersInjector;
import com.zentanix.android.ui.common.YoungWordFollowReadWordCategoryListFragment;
import com.zentanix.android.ui.common.YoungWordFollowReadWordCategoryListFragment_MembersInjector;
import com.zentanix.android.ui.mmcu.ClassDataFragment;
import com.zentanix.android.ui.young.personal_center.YoungAboutUsFragment;
import com.zentanix.android.ui.young.personal_center.YoungAboutUsFragment_MembersInjector;
import com.zentanix.android.ui.young.personal_center.YoungAccountInformationFragment;
import com.zentanix.android.ui.young.personal_center.YoungAccountInformationFragment_MembersInjector;
import com.zentanix.android.ui.young.personal_center.YoungCourseCenterFragment;
import com.zentanix.android.ui.young.personal_center.YoungCourseCenterFragment_MembersInjector;
import com.zentanix.android.ui.young.personal_center.YoungPersonalCenterFragment;
import com.zentanix.android.ui.young.personal_center.YoungPersonalCenterFragment_MembersInjector;
import com.zentanix.android.ui.young.personal_center.YoungResetPasswordOrMobileFragment;
import com.zentanix.android.ui.young.personal_center.YoungResetPasswordOrMobileFragment_MembersInjector;
import com.zentanix.android.ui.young.player.YoungVideoClipFilterFragment;
import com.zentanix.android.ui.young.sentence_reading.SentenceReadingFragment;
import com.zentanix.android.ui.young.sentence_reading.SentenceReadingFragmentInjector;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

// Dependency graph of the app: shared providers and, inside the main activity's subcomponent,
// the injector builders of its fragments.
public final class AppComponentImpl implements AppComponent {
  /**
   * Read by every injection in this class: the main activity and all fourteen fragment types
   * receive it as their preferences member.
   */
  private Provider<PreferencesHelper> preferencesHelper;
  
  /**
   * Only injectMainActivity reads this client; none of the fragment subcomponents here receives
   * it.
   */
  private Provider<OkHttpClient> okHttpClient;
  
  /**
   * Passed to every fragment through BaseFragment_MembersInjector and to the main activity through
   * its own injector. get() is called once per injection, so whether two fragments share one
   * factory depends on how this provider is bound.
   */
  private Provider<ViewModelFactory> viewModelFactory;
  
  /**
   * Read for the main activity and ten fragment types. ClassDataFragment,
   * YoungVideoClipFilterFragment and the two book-grammar fragments never receive it.
   */
  private Provider<DbHelper> dbHelper;
  
  /**
   * Read for the main activity and twelve fragment types; only ClassDataFragment and
   * YoungVideoClipFilterFragment go without it.
   */
  private Provider<ApiHelper> apiHelper;
  
  /**
   * Handed out in exactly the same places as apiHelper and always just after it, so the same
   * twelve fragment types and the main activity receive it.
   */
  private Provider<AppExecutors> appExecutors;

  /**
   * A non-static inner class, so every builder and subcomponent nested in it can read the outer
   * class's six provider fields without any wiring of its own. It serves as the main activity's
   * subcomponent and holds one builder and subcomponent pair per fragment type.
   */
  private final class FragmentSubcomponents implements MainActivityModule_ContributeMainActivityInjector.MainActivitySubcomponent {
    /**
     * Each of the eleven numbered fields holds a Provider of one numbered module's fragment
     * subcomponent builder, so a caller can obtain a builder with get() when it needs one instead
     * of holding a single shared builder.
     */
    private Provider<MainActivityFragmentModule1.FragmentSubcomponent.Builder> mainActivityFragmentModule1BuilderProvider;

    private Provider<MainActivityFragmentModule2.FragmentSubcomponent.Builder> mainActivityFragmentModule2BuilderProvider;

    private Provider<MainActivityFragmentModule3.FragmentSubcomponent.Builder> mainActivityFragmentModule3BuilderProvider;

    private Provider<MainActivityFragmentModule4.FragmentSubcomponent.Builder> mainActivityFragmentModule4BuilderProvider;

    private Provider<MainActivityFragmentModule5.FragmentSubcomponent.Builder> mainActivityFragmentModule5BuilderProvider;

    private Provider<MainActivityFragmentModule6.FragmentSubcomponent.Builder> mainActivityFragmentModule6BuilderProvider;

    private Provider<MainActivityFragmentModule7.FragmentSubcomponent.Builder> mainActivityFragmentModule7BuilderProvider;

    private Provider<MainActivityFragmentModule8.FragmentSubcomponent.Builder> mainActivityFragmentModule8BuilderProvider;

    private Provider<MainActivityFragmentModule9.FragmentSubcomponent.Builder> mainActivityFragmentModule9BuilderProvider;

    private Provider<MainActivityFragmentModule10.FragmentSubcomponent.Builder> mainActivityFragmentModule10BuilderProvider;

    private Provider<MainActivityFragmentModule11.FragmentSubcomponent.Builder> mainActivityFragmentModule11BuilderProvider;

    /**
     * Delegates to injectMainActivity and drops its return value, because the activity passed in
     * is filled in place.
     */
    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity(arg0);
    }
    
    /**
     * Single-use collector for one ClassDataFragment. seedInstance must be called with a non-null
     * fragment before build; otherwise build throws.
     */
    private final class ClassDataFragmentSubcomponentBuilder extends ClassDataFragmentModule_ContributeClassDataFragmentInjector.ClassDataFragmentSubcomponent.Builder {
      private ClassDataFragment classDataFragment;

      @Override
      public ClassDataFragmentModule_ContributeClassDataFragmentInjector.ClassDataFragmentSubcomponent build() {
        // The field can only still be null if seedInstance never ran, because seedInstance rejects
        // null. The message is the canonical class name plus " must be set", here
        // "com.zentanix.android.ui.mmcu.ClassDataFragment must be set".
        if (classDataFragment == null) {
          throw new IllegalStateException(ClassDataFragment.class.getCanonicalName() + " must be set");
        }
        // The builder is passed to the subcomponent, which keeps nothing from it, so the seeded
        // fragment only serves to satisfy the check above.
        return new ClassDataFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ClassDataFragment fragment) {
        // Preconditions.checkNotNull throws NullPointerException on null, so a null fragment fails
        // at seeding time rather than later in build, and the field keeps any earlier value.
        this.classDataFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Holds no state of its own; every dependency is fetched from the enclosing classes' providers
     * at the moment inject runs.
     */
    private final class ClassDataFragmentSubcomponentImpl implements ClassDataFragmentModule_ContributeClassDataFragmentInjector.ClassDataFragmentSubcomponent {
      /**
       * Reads nothing from the builder, which is why the subcomponent needs no fields.
       */
      private ClassDataFragmentSubcomponentImpl(ClassDataFragmentSubcomponentBuilder builder) {

      }


      @Override
      public void inject(ClassDataFragment fragment) {
        // The fragment passed here is the one populated, whether or not it is the instance that
        // was seeded into the builder.
        injectClassDataFragment(fragment);
      }

      /**
       * Sets only the two BaseFragment members; this fragment receives no API, executor or
       * database dependency. Returns the same instance it was given.
       */
      private ClassDataFragment injectClassDataFragment(ClassDataFragment instance) {
        // As in every fragment injector in this class, the base-class members are set first, and
        // each get() runs anew for this call rather than reusing a value from an earlier
        // injection.
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelper.get());        
        return instance;
      }
    }

    // Its seed method is declared in this block.
    private final class YoungWordFollowReadFragmentSubcomponentBuilder extends YoungWordFollowReadFragmentModule_ContributeYoungWordFollowReadFragmentInjector.YoungWordFollowReadFragmentSubcomponent.Builder {
      /**
       * The null check in build depends on seedInstance having set this field.
       */
      private YoungWordFollowReadFragment youngWordFollowReadFragment;

      /**
       * Runs the same not-seeded check as the other builders before creating the subcomponent.
       */
      @Override
      public YoungWordFollowReadFragmentModule_ContributeYoungWordFollowReadFragmentInjector.YoungWordFollowReadFragmentSubcomponent build() {
        if (youngWordFollowReadFragment == null) {
          throw new IllegalStateException(YoungWordFollowReadFragment.class.getCanonicalName() + " must be set");
        }
        // Each call returns a new subcomponent object; since the object holds no state, two calls
        // give identical injection behaviour.
        return new YoungWordFollowReadFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(YoungWordFollowReadFragment fragment) {
        // When checkNotNull throws, the assignment never happens, so a builder that was seeded
        // earlier keeps its previous fragment.
        this.youngWordFollowReadFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for YoungWordFollowReadFragment; like the others, it keeps no reference to its
     * builder or the seeded fragment.
     */
    private final class YoungWordFollowReadFragmentSubcomponentImpl implements YoungWordFollowReadFragmentModule_ContributeYoungWordFollowReadFragmentInjector.YoungWordFollowReadFragmentSubcomponent {
      private YoungWordFollowReadFragmentSubcomponentImpl(YoungWordFollowReadFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(YoungWordFollowReadFragment fragment) {
        injectYoungWordFollowReadFragment(fragment);
      }

      /**
       * Sets five members in this order: view-model factory, preferences, API, executors,
       * database.
       */
      private YoungWordFollowReadFragment injectYoungWordFollowReadFragment(YoungWordFollowReadFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelper.get());
        // The over, mode-select and category-list fragments set their API, executor and database
        // members through their own classes' set methods. This fragment's three go through
        // BaseWordFollowReadFragment_MembersInjector instead.
        BaseWordFollowReadFragment_MembersInjector.injectApiHelper(instance, apiHelper.get());
        BaseWordFollowReadFragment_MembersInjector.injectAppExecutors(instance, appExecutors.get());
        BaseWordFollowReadFragment_MembersInjector.injectDbHelper(instance, dbHelper.get());

        // Returned only after all five members are assigned. If any get() above throws, the
        // members set before it remain in place.
        return instance;
      }
    }

    /**
     * Builder for YoungWordFollowReadOverFragment, with the same seed-then-build contract: a null
     * seed throws NullPointerException, and a missing seed makes build throw
     * IllegalStateException.
     */
    private final class YoungWordFollowReadOverFragmentSubcomponentBuilder extends YoungWordFollowReadOverFragmentModule_ContributeYoungWordFollowReadOverFragmentInjector.YoungWordFollowReadOverFragmentSubcomponent.Builder {
      private YoungWordFollowReadOverFragment youngWordFollowReadOverFragment;

      @Override
      public YoungWordFollowReadOverFragmentModule_ContributeYoungWordFollowReadOverFragmentInjector.YoungWordFollowReadOverFragmentSubcomponent build() {
        if (youngWordFollowReadOverFragment == null) {
          throw new IllegalStateException(YoungWordFollowReadOverFragment.class.getCanonicalName() + " must be set");
        }
        // A fresh stateless subcomponent is created per build call.
        return new YoungWordFollowReadOverFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(YoungWordFollowReadOverFragment fragment) {
        this.youngWordFollowReadOverFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Its constructor ignores the builder; inject works only on the fragment passed to it.
     */
    private final class YoungWordFollowReadOverFragmentSubcomponentImpl implements YoungWordFollowReadOverFragmentModule_ContributeYoungWordFollowReadOverFragmentInjector.YoungWordFollowReadOverFragmentSubcomponent {
      private YoungWordFollowReadOverFragmentSubcomponentImpl(YoungWordFollowReadOverFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(YoungWordFollowReadOverFragment fragment) {
        injectYoungWordFollowReadOverFragment(fragment);
      }

      /**
       * Receives the same five dependencies as YoungWordFollowReadFragment. The last three are set
       * through set-prefixed helpers on this class's own injector rather than through the
       * word-follow-read base injector.
       */
      private YoungWordFollowReadOverFragment injectYoungWordFollowReadOverFragment(YoungWordFollowReadOverFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelper.get());
        // The API, executor and database values are each fetched at this point. A provider that
        // throws here leaves the fragment with only its BaseFragment members set.
        YoungWordFollowReadOverFragment_MembersInjector.setApiHelper(instance, apiHelper.get());
        YoungWordFollowReadOverFragment_MembersInjector.setAppExecutors(instance, appExecutors.get());
        YoungWordFollowReadOverFragment_MembersInjector.setDbHelper(instance, dbHelper.get());

        return instance;
      }
    }


    /**
     * Builder for YoungWordFollowReadModeSelectFragment; build fails with IllegalStateException
     * until seedInstance has stored a non-null fragment.
     */
    private final class YoungWordFollowReadModeSelectFragmentSubcomponentBuilder extends YoungWordFollowReadModeSelectFragmentModule_ContributeYoungWordFollowReadModeSelectFragmentInjector.YoungWordFollowReadModeSelectFragmentSubcomponent.Builder {
      private YoungWordFollowReadModeSelectFragment youngWordFollowReadModeSelectFragment;

      @Override
      public YoungWordFollowReadModeSelectFragmentModule_ContributeYoungWordFollowReadModeSelectFragmentInjector.YoungWordFollowReadModeSelectFragmentSubcomponent build() {
        if (youngWordFollowReadModeSelectFragment == null) {
          throw new IllegalStateException(YoungWordFollowReadModeSelectFragment.class.getCanonicalName() + " must be set");
        }
        return new YoungWordFollowReadModeSelectFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(YoungWordFollowReadModeSelectFragment fragment) {
        this.youngWordFollowReadModeSelectFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for the mode-select fragment; no state, so repeated inject calls on different
     * fragments are independent.
     */
    private final class YoungWordFollowReadModeSelectFragmentSubcomponentImpl implements YoungWordFollowReadModeSelectFragmentModule_ContributeYoungWordFollowReadModeSelectFragmentInjector.YoungWordFollowReadModeSelectFragmentSubcomponent {
      private YoungWordFollowReadModeSelectFragmentSubcomponentImpl(YoungWordFollowReadModeSelectFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(YoungWordFollowReadModeSelectFragment fragment) {
        injectYoungWordFollowReadModeSelectFragment(fragment);
      }

      /**
       * Mirrors the over fragment: the two base members first, then API, executors and database
       * through set methods on YoungWordFollowReadModeSelectFragment_MembersInjector.
       */
      private YoungWordFollowReadModeSelectFragment injectYoungWordFollowReadModeSelectFragment(YoungWordFollowReadModeSelectFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelper.get());
        YoungWordFollowReadModeSelectFragment_MembersInjector.setApiHelper(instance, apiHelper.get());
        YoungWordFollowReadModeSelectFragment_MembersInjector.setAppExecutors(instance, appExecutors.get());
        YoungWordFollowReadModeSelectFragment_MembersInjector.setDbHelper(instance, dbHelper.get());

        return instance;
      }
    }

    /**
     * The supertype is written with its full package path, while build's return type uses the
     * imported simple name; both name the same module type.
     */
    private final class YoungWordFollowReadWordCategoryListFragmentSubcomponentBuilder extends com.zentanix.android.di.module.YoungWordFollowReadWordCategoryListFragmentModule_ContributeYoungWordFollowReadWordCategoryListFragmentInjector.YoungWordFollowReadWordCategoryListFragmentSubcomponent.Builder {
      private YoungWordFollowReadWordCategoryListFragment youngWordFollowReadWordCategoryListFragment;

      @Override
      public YoungWordFollowReadWordCategoryListFragmentModule_ContributeYoungWordFollowReadWordCategoryListFragmentInjector.YoungWordFollowReadWordCategoryListFragmentSubcomponent build() {
        if (youngWordFollowReadWordCategoryListFragment == null) {
          throw new IllegalStateException(YoungWordFollowReadWordCategoryListFragment.class.getCanonicalName() + " must be set");
        }
        // Reached only after the seeded field is confirmed non-null.
        return new YoungWordFollowReadWordCategoryListFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(YoungWordFollowReadWordCategoryListFragment fragment) {
        this.youngWordFollowReadWordCategoryListFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for the category-list fragment; it reads the outer providers directly and
     * stores nothing from its builder.
     */
    private final class YoungWordFollowReadWordCategoryListFragmentSubcomponentImpl implements YoungWordFollowReadWordCategoryListFragmentModule_ContributeYoungWordFollowReadWordCategoryListFragmentInjector.YoungWordFollowReadWordCategoryListFragmentSubcomponent {
      private YoungWordFollowReadWordCategoryListFragmentSubcomponentImpl(YoungWordFollowReadWordCategoryListFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(YoungWordFollowReadWordCategoryListFragment fragment) {
        injectYoungWordFollowReadWordCategoryListFragment(fragment);
      }

      /**
       * Same five members and order as the other word-follow-read fragments, set through
       * YoungWordFollowReadWordCategoryListFragment_MembersInjector.
       */
      private YoungWordFollowReadWordCategoryListFragment injectYoungWordFollowReadWordCategoryListFragment(YoungWordFollowReadWordCategoryListFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelper.get());
        YoungWordFollowReadWordCategoryListFragment_MembersInjector.setApiHelper(instance, apiHelper.get());
        YoungWordFollowReadWordCategoryListFragment_MembersInjector.setAppExecutors(instance, appExecutors.get());
        YoungWordFollowReadWordCategoryListFragment_MembersInjector.setDbHelper(instance, dbHelper.get());

        return instance;
      }
    }


    /**
     * Builder for YoungPersonalCenterFragment; the same seed-before-build rule applies.
     */
    private final class YoungPersonalCenterFragmentSubcomponentBuilder extends YoungPersonalCenterFragmentModule_ContributeYoungPersonalCenterFragmentInjector.YoungPersonalCenterFragmentSubcomponent.Builder {
      private YoungPersonalCenterFragment youngPersonalCenterFragment;

      @Override
      public YoungPersonalCenterFragmentModule_ContributeYoungPersonalCenterFragmentInjector.YoungPersonalCenterFragmentSubcomponent build() {
        if (youngPersonalCenterFragment == null) {
          throw new IllegalStateException(YoungPersonalCenterFragment.class.getCanonicalName() + " must be set");
        }
        return new YoungPersonalCenterFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(YoungPersonalCenterFragment fragment) {
        this.youngPersonalCenterFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for the personal-center fragment.
     */
    private final class YoungPersonalCenterFragmentSubcomponentImpl implements YoungPersonalCenterFragmentModule_ContributeYoungPersonalCenterFragmentInjector.YoungPersonalCenterFragmentSubcomponent {
      private YoungPersonalCenterFragmentSubcomponentImpl(YoungPersonalCenterFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(YoungPersonalCenterFragment fragment) {
        injectYoungPersonalCenterFragment(fragment);
      }

      /**
       * Uses inject-prefixed helpers for the API, executor and database members instead of the
       * set-prefixed ones used by the word-follow-read fragments. The members and their order are
       * the same.
       */
      private YoungPersonalCenterFragment injectYoungPersonalCenterFragment(YoungPersonalCenterFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelper.get());
        YoungPersonalCenterFragment_MembersInjector.injectApiHelper(instance, apiHelper.get());
        YoungPersonalCenterFragment_MembersInjector.injectAppExecutors(instance, appExecutors.get());
        YoungPersonalCenterFragment_MembersInjector.injectDbHelper(instance, dbHelper.get());
        return instance;
      }
    }

    /**
     * Builder for YoungCourseCenterFragment; a second seedInstance call replaces the stored
     * fragment, and build checks only that some fragment is present.
     */
    private final class YoungCourseCenterFragmentSubcomponentBuilder extends YoungCourseCenterFragmentModule_ContributeYoungCourseCenterFragmentInjector.YoungCourseCenterFragmentSubcomponent.Builder {
      private YoungCourseCenterFragment youngCourseCenterFragment;

      @Override
      public YoungCourseCenterFragmentModule_ContributeYoungCourseCenterFragmentInjector.YoungCourseCenterFragmentSubcomponent build() {
        if (youngCourseCenterFragment == null) {
          throw new IllegalStateException(YoungCourseCenterFragment.class.getCanonicalName() + " must be set");
        }
        return new YoungCourseCenterFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(YoungCourseCenterFragment fragment) {
        this.youngCourseCenterFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for the course-center fragment; it holds no fields.
     */
    private final class YoungCourseCenterFragmentSubcomponentImpl implements YoungCourseCenterFragmentModule_ContributeYoungCourseCenterFragmentInjector.YoungCourseCenterFragmentSubcomponent {
      private YoungCourseCenterFragmentSubcomponentImpl(YoungCourseCenterFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(YoungCourseCenterFragment fragment) {
        injectYoungCourseCenterFragment(fragment);
      }

      /**
       * Five members: the two BaseFragment ones, then API, executors and database through
       * YoungCourseCenterFragment_MembersInjector.
       */
      private YoungCourseCenterFragment injectYoungCourseCenterFragment(YoungCourseCenterFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelper.get());
        YoungCourseCenterFragment_MembersInjector.injectApiHelper(instance, apiHelper.get());
        YoungCourseCenterFragment_MembersInjector.injectAppExecutors(instance, appExecutors.get());
        YoungCourseCenterFragment_MembersInjector.injectDbHelper(instance, dbHelper.get());

        return instance;
      }
    }

    /**
     * Builder for YoungResetPasswordOrMobileFragment, following the same null checks as every
     * other builder here.
     */
    private final class YoungResetPasswordOrMobileFragmentSubcomponentBuilder extends YoungResetPasswordOrMobileFragmentModule_ContributeYoungResetPasswordOrMobileFragmentInjector.YoungResetPasswordOrMobileFragmentSubcomponent.Builder {
      private YoungResetPasswordOrMobileFragment youngResetPasswordOrMobileFragment;

      @Override
      public YoungResetPasswordOrMobileFragmentModule_ContributeYoungResetPasswordOrMobileFragmentInjector.YoungResetPasswordOrMobileFragmentSubcomponent build() {
        if (youngResetPasswordOrMobileFragment == null) {
          throw new IllegalStateException(YoungResetPasswordOrMobileFragment.class.getCanonicalName() + " must be set");
        }
        return new YoungResetPasswordOrMobileFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(YoungResetPasswordOrMobileFragment fragment) {
        this.youngResetPasswordOrMobileFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for the reset fragment; the builder argument is not kept.
     */
    private final class YoungResetPasswordOrMobileFragmentSubcomponentImpl implements YoungResetPasswordOrMobileFragmentModule_ContributeYoungResetPasswordOrMobileFragmentInjector.YoungResetPasswordOrMobileFragmentSubcomponent {
      private YoungResetPasswordOrMobileFragmentSubcomponentImpl(YoungResetPasswordOrMobileFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(YoungResetPasswordOrMobileFragment fragment) {
        injectYoungResetPasswordOrMobileFragment(fragment);
      }

      /**
       * Same five dependencies and order as the course-center fragment, each fetched from its
       * provider when this method runs.
       */
      private YoungResetPasswordOrMobileFragment injectYoungResetPasswordOrMobileFragment(YoungResetPasswordOrMobileFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelper.get());
        YoungResetPasswordOrMobileFragment_MembersInjector.injectApiHelper(instance, apiHelper.get());
        YoungResetPasswordOrMobileFragment_MembersInjector.injectAppExecutors(instance, appExecutors.get());
        YoungResetPasswordOrMobileFragment_MembersInjector.injectDbHelper(instance, dbHelper.get());

        return instance;
      }
    }

    /**
     * Extends a nested type named YoungAccountInformationFragmentSubcomponentBuilder rather than
     * one named Builder. It keeps the same seedInstance and build contract as the other builders.
     */
    private final class YoungAccountInformationFragmentSubcomponentBuilder extends YoungAccountInformationFragmentModule_ContributeYoungAccountInformationFragmentInjector.YoungAccountInformationFragmentSubcomponent.YoungAccountInformationFragmentSubcomponentBuilder {
      private YoungAccountInformationFragment youngAccountInformationFragment;

      @Override
      public YoungAccountInformationFragmentModule_ContributeYoungAccountInformationFragmentInjector.YoungAccountInformationFragmentSubcomponent build() {
        if (youngAccountInformationFragment == null) {
          throw new IllegalStateException(YoungAccountInformationFragment.class.getCanonicalName() + " must be set");
        }
        return new YoungAccountInformationFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(YoungAccountInformationFragment fragment) {
        this.youngAccountInformationFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for the account-information fragment; it is the only fragment subcomponent here
     * that also sets a binding member.
     */
    private final class YoungAccountInformationFragmentSubcomponentImpl implements YoungAccountInformationFragmentModule_ContributeYoungAccountInformationFragmentInjector.YoungAccountInformationFragmentSubcomponent {
      private YoungAccountInformationFragmentSubcomponentImpl(YoungAccountInformationFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(YoungAccountInformationFragment fragment) {
        injectYoungAccountInformationFragment(fragment);
      }

      /**
       * Sets six members, the most of any fragment in this class: the usual five plus a
       * mine-detail binding.
       */
      private YoungAccountInformationFragment injectYoungAccountInformationFragment(YoungAccountInformationFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelper.get());
        YoungAccountInformationFragment_MembersInjector.injectApiHelper(instance, apiHelper.get());
        YoungAccountInformationFragment_MembersInjector.injectAppExecutors(instance, appExecutors.get());
        YoungAccountInformationFragment_MembersInjector.injectDbHelper(instance, dbHelper.get());
        // provideMineDetailBinding() is called directly on each injection rather than through a
        // Provider field, and it runs last, after the database member is set.
        YoungAccountInformationFragment_MembersInjector.setMineDetailBinding(instance, provideMineDetailBinding());

        return instance;
      }
    }

    /**
     * Builder for YoungAboutUsFragment; like the account-information builder, it extends a type
     * named after the subcomponent builder rather than a nested Builder.
     */
    private final class YoungAboutUsFragmentSubcomponentBuilder extends YoungAboutUsFragmentModule_ContributeYoungAboutUsFragmentInjector.YoungAboutUsFragmentSubcomponent.YoungAboutUsFragmentSubcomponentBuilder {
      private YoungAboutUsFragment youngAboutUsFragment;

      @Override
      public YoungAboutUsFragmentModule_ContributeYoungAboutUsFragmentInjector.YoungAboutUsFragmentSubcomponent build() {
        if (youngAboutUsFragment == null) {
          throw new IllegalStateException(YoungAboutUsFragment.class.getCanonicalName() + " must be set");
        }
        return new YoungAboutUsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(YoungAboutUsFragment fragment) {
        this.youngAboutUsFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for the about-us fragment; stateless.
     */
    private final class YoungAboutUsFragmentSubcomponentImpl implements YoungAboutUsFragmentModule_ContributeYoungAboutUsFragmentInjector.YoungAboutUsFragmentSubcomponent {
      private YoungAboutUsFragmentSubcomponentImpl(YoungAboutUsFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(YoungAboutUsFragment fragment) {
        injectYoungAboutUsFragment(fragment);
      }

      /**
       * Same five members as the personal-center fragment, set through inject-prefixed helpers on
       * YoungAboutUsFragment_MembersInjector.
       */
      private YoungAboutUsFragment injectYoungAboutUsFragment(YoungAboutUsFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelper.get());
        YoungAboutUsFragment_MembersInjector.injectApiHelper(instance, apiHelper.get());
        YoungAboutUsFragment_MembersInjector.injectAppExecutors(instance, appExecutors.get());
        YoungAboutUsFragment_MembersInjector.injectDbHelper(instance, dbHelper.get());

        return instance;
      }
    }

    /**
     * Builder for SentenceReadingFragment; seedInstance must be called with a non-null fragment
     * before build.
     */
    private final class SentenceReadingFragmentSubcomponentBuilder extends SentenceReadingFragmentModule_ContributeSentenceReadingFragmentInjector.SentenceReadingFragmentSubcomponent.SentenceReadingFragmentSubcomponentBuilder {
      private SentenceReadingFragment sentenceReadingFragment;

      @Override
      public SentenceReadingFragmentModule_ContributeSentenceReadingFragmentInjector.SentenceReadingFragmentSubcomponent build() {
        if (sentenceReadingFragment == null) {
          throw new IllegalStateException(SentenceReadingFragment.class.getCanonicalName() + " must be set");
        }
        return new SentenceReadingFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SentenceReadingFragment fragment) {
        this.sentenceReadingFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for the sentence-reading fragment; it keeps nothing from its builder.
     */
    private final class SentenceReadingFragmentSubcomponentImpl implements SentenceReadingFragmentModule_ContributeSentenceReadingFragmentInjector.SentenceReadingFragmentSubcomponent {
      private SentenceReadingFragmentSubcomponentImpl(SentenceReadingFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(SentenceReadingFragment fragment) {
        injectSentenceReadingFragment(fragment);
      }

      /**
       * Base members first, then the three data members.
       */
      private SentenceReadingFragment injectSentenceReadingFragment(SentenceReadingFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelper.get());
        // Helpers come from SentenceReadingFragmentInjector, not a class with the _MembersInjector
        // suffix. They still set API, executors and database in the same order as the
        // word-follow-read fragments.
        SentenceReadingFragmentInjector.setApiHelper(instance, apiHelper.get());
        SentenceReadingFragmentInjector.setAppExecutors(instance, appExecutors.get());
        SentenceReadingFragmentInjector.setDbHelper(instance, dbHelper.get());

        return instance;
      }
    }

    /**
     * Builder for YoungVideoClipFilterFragment, with the same checks as the other builders.
     */
    private final class YoungVideoClipFilterFragmentSubcomponentBuilder extends YoungVideoClipFilterFragmentModule_ContributeYoungVideoClipFilterFragmentInjector.YoungVideoClipFilterFragmentSubcomponent.Builder {
      private YoungVideoClipFilterFragment youngVideoClipFilterFragment;

      @Override
      public YoungVideoClipFilterFragmentModule_ContributeYoungVideoClipFilterFragmentInjector.YoungVideoClipFilterFragmentSubcomponent build() {
        if (youngVideoClipFilterFragment == null) {
          throw new IllegalStateException(YoungVideoClipFilterFragment.class.getCanonicalName() + " must be set");
        }
        return new YoungVideoClipFilterFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(YoungVideoClipFilterFragment fragment) {
        this.youngVideoClipFilterFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for the video-clip filter fragment.
     */
    private final class YoungVideoClipFilterFragmentSubcomponentImpl implements YoungVideoClipFilterFragmentModule_ContributeYoungVideoClipFilterFragmentInjector.YoungVideoClipFilterFragmentSubcomponent {
      private YoungVideoClipFilterFragmentSubcomponentImpl(YoungVideoClipFilterFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(YoungVideoClipFilterFragment fragment) {
        injectYoungVideoClipFilterFragment(fragment);
      }

      /**
       * Like ClassDataFragment, this fragment receives only the two BaseFragment members and no
       * API, executor or database dependency.
       */
      private YoungVideoClipFilterFragment injectYoungVideoClipFilterFragment(YoungVideoClipFilterFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelper.get());


        return instance;
      }
    }

    /**
     * Builder for BookGrammarVideoPlayerFragment; build throws IllegalStateException until a
     * fragment is seeded.
     */
    private final class BookGrammarVideoPlayerFragmentSubcomponentBuilder extends BookGrammarVideoPlayerFragmentModule_ContributeBookGrammarVideoPlayerFragmentInjector.BookGrammarVideoPlayerFragmentSubcomponent.Builder {
      private BookGrammarVideoPlayerFragment bookGrammarVideoPlayerFragment;

      @Override
      public BookGrammarVideoPlayerFragmentModule_ContributeBookGrammarVideoPlayerFragmentInjector.BookGrammarVideoPlayerFragmentSubcomponent build() {
        if (bookGrammarVideoPlayerFragment == null) {
          throw new IllegalStateException(BookGrammarVideoPlayerFragment.class.getCanonicalName() + " must be set");
        }
        return new BookGrammarVideoPlayerFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(BookGrammarVideoPlayerFragment fragment) {
        this.bookGrammarVideoPlayerFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for the book-grammar video player; stateless.
     */
    private final class BookGrammarVideoPlayerFragmentSubcomponentImpl implements BookGrammarVideoPlayerFragmentModule_ContributeBookGrammarVideoPlayerFragmentInjector.BookGrammarVideoPlayerFragmentSubcomponent {
      private BookGrammarVideoPlayerFragmentSubcomponentImpl(BookGrammarVideoPlayerFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(BookGrammarVideoPlayerFragment fragment) {
        injectBookGrammarVideoPlayerFragment(fragment);
      }

      /**
       * Sets four members: the two base ones plus API and executors. No database member is set for
       * this fragment.
       */
      private BookGrammarVideoPlayerFragment injectBookGrammarVideoPlayerFragment(BookGrammarVideoPlayerFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelper.get());
        // Set-prefixed helpers on BookGrammarVideoPlayerFragment_MembersInjector, each receiving a
        // value fetched from its provider for this call.
        BookGrammarVideoPlayerFragment_MembersInjector.setApiHelper(instance, apiHelper.get());
        BookGrammarVideoPlayerFragment_MembersInjector.setAppExecutors(instance, appExecutors.get());

        return instance;
      }
    }

    /**
     * Builder for BookGrammarFragment; same seed-then-build contract.
     */
    private final class BookGrammarFragmentSubcomponentBuilder extends BookGrammarFragmentModule_ContributeBookGrammarFragmentInjector.BookGrammarFragmentSubcomponent.Builder {
      private BookGrammarFragment bookGrammarFragment;

      @Override
      public BookGrammarFragmentModule_ContributeBookGrammarFragmentInjector.BookGrammarFragmentSubcomponent build() {
        if (bookGrammarFragment == null) {
          throw new IllegalStateException(BookGrammarFragment.class.getCanonicalName() + " must be set");
        }
        return new BookGrammarFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(BookGrammarFragment fragment) {
        this.bookGrammarFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for the book-grammar fragment.
     */
    private final class BookGrammarFragmentSubcomponentImpl implements BookGrammarFragmentModule_ContributeBookGrammarFragmentInjector.BookGrammarFragmentSubcomponent {
      private BookGrammarFragmentSubcomponentImpl(BookGrammarFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(BookGrammarFragment fragment) {
        injectBookGrammarFragment(fragment);
      }

      /**
       * Same four members as the video-player fragment: base members, then API and executors, with
       * no database member.
       */
      private BookGrammarFragment injectBookGrammarFragment(BookGrammarFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelper.get());
        BookGrammarFragment_MembersInjector.setApiHelper(instance, apiHelper.get());
        BookGrammarFragment_MembersInjector.setAppExecutors(instance, appExecutors.get());

        return instance;
      }
    }

    /**
     * Sets the activity's nine members. fragmentInjector(), provideMineBinding() and
     * provideLoginBinding() are invoked directly on every call, while the other six values come
     * from the outer providers' get().
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      // The fragment injector is assigned through BaseActivity_MembersInjector before any
      // MainActivity-specific member.
      BaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
      MainActivity_MembersInjector.injectMineManager(instance, provideMineBinding());
      MainActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelper.get());
      MainActivity_MembersInjector.injectDbHelper(instance, dbHelper.get());
      // The only read of the okHttpClient provider in this class.
      MainActivity_MembersInjector.injectOkHttpClient(instance, okHttpClient.get());
      MainActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
      MainActivity_MembersInjector.injectLoginManager(instance, provideLoginBinding());
      MainActivity_MembersInjector.injectApiHelper(instance, apiHelper.get());
      MainActivity_MembersInjector.injectAppExecutors(instance, appExecutors.get());
      // Returns the same instance after all nine members are assigned. The inject override above
      // ignores this return value.
      return instance;
    }
  }
}
