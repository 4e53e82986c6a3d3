/*
 * Supplies the app's shared services to the main activity's fragments through Dagger-style
 * components. A builder requires an Application, fills in default AppModule and DataModule
 * instances when none were set, and then constructs the component. Each fragment has a builder
 * that is seeded with one fragment instance and rejects a missing one in build(); the resulting
 * subcomponent's inject() hands the fragment to injectFragment(). Every injectFragment() first
 * sets the view-model factory and preferences helper through BaseFragmentMembersInjector, then
 * adds fragment-specific members from the component's Provider fields or its binding methods.
 * Providers are read with get() at injection time, so a fragment receives whatever each provider
 * yields at that moment.
 */
package com.zentanix.android.di.component;

import android.app.Application;
import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.di.module.AppModule;
import com.zentanix.android.di.module.DataModule;
import com.zentanix.android.di.module.ViewModelFactory;
import com.zentanix.android.ui.book.BookListFragment;
import com.zentanix.android.ui.book.BookUnitSentencePatternFragment;
import com.zentanix.android.ui.book.BookUnitSentencePatternTypeFragment;
import com.zentanix.android.ui.book.BookUnitTextFragment;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.common.MainActivity;
import com.zentanix.android.ui.common.MainFragment;
import com.zentanix.android.ui.common.SplashFragment;
import com.zentanix.android.ui.common.SplashPageFragment;
import com.zentanix.android.ui.common.YoungFragment;
import com.zentanix.android.ui.common.YoungFragmentInjector;
import com.zentanix.android.ui.practice.UnitPracticeFragment;
import com.zentanix.android.ui.teacher.TeacherMenuFragment;
import com.zentanix.android.ui.textbook.BookUnitWordListFragment;
import com.zentanix.android.ui.user.login.ChooseUserTypeFragment;
import com.zentanix.android.ui.user.login.LoginFragment;
import com.zentanix.android.ui.user.login.LogonFragment;
import com.zentanix.android.ui.user.login.VerifyCodeFragment;
import dagger.internal.Preconditions;

import javax.inject.Provider;

// Dagger component: builds the application graph and injects the main activity's fragments,
// resolving their members (viewModelFactory, preferencesHelper, apiHelper, dbHelper, ...)
// from the component's providers.
public final class AppComponentImpl implements AppComponent {
  /**
   * Every injectFragment() below calls get() on this provider, reaching it through
   * AppComponentImpl.this. One field therefore serves all fragment subcomponents, and each
   * injection asks it again rather than caching a value.
   */
  private Provider<ViewModelFactory> viewModelFactory;

  /**
   * Like viewModelFactory, every fragment's injectFragment() reads this provider, so a change to
   * its type or binding affects all screens injected here.
   */
  private Provider<PreferencesHelper> preferencesHelper;

  /**
   * Read only by the fragments that talk to the network layer here: Young, ChooseUserType,
   * VerifyCode, Logon, BookUnitText and BookUnitWordList. LoginFragment does not receive it.
   */
  private Provider<ApiHelper> apiHelper;

  /**
   * BookUnitWordListFragment is the only fragment that reads this provider. The other database
   * users receive DbHelper instead.
   */
  private Provider<AppDatabase> appDatabase;

  /**
   * Injected into MainFragment, BookListFragment, ChooseUserTypeFragment, VerifyCodeFragment,
   * LogonFragment and UnitPracticeFragment.
   */
  private Provider<DbHelper> dbHelper;

  /**
   * Injected only into YoungFragment, MainFragment and BookUnitTextFragment.
   */
  private Provider<AppExecutors> appExecutors;

  /**
   * Collects the component's inputs before build(). Only the Application is mandatory; build()
   * creates each module when the field is still null.
   */
  private static final class AppComponentBuilderImpl implements AppComponent.Builder {
    /**
     * Stays null until build() runs, and build() replaces a null value with a new AppModule().
     */
    private AppModule appModule;

    /**
     * Defaulted the same way as appModule, to a new DataModule() in build().
     */
    private DataModule dataModule;

    /**
     * Required input: build() throws while this is still null.
     */
    private Application application;

    @Override
    public AppComponent.Builder application(Application application) {
      // Delegates so that the null check and the fluent return live only in setApplication; the
      // concrete builder is returned through the AppComponent.Builder interface.
      return setApplication(application);
    }

    @Override
    public AppComponent build() {
      // The modules are defaulted before the Application check, so a build() that fails still
      // leaves both modules set on the builder.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      // The Application has no default. If application(...) was never called, build() fails with
      // an IllegalStateException whose message starts with android.app.Application.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      // The whole builder is handed to the component constructor, which reads the modules and the
      // Application from it.
      return new AppComponentImpl(this);
    }

    public AppComponentBuilderImpl setApplication(Application application) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a null Application
      // fails at this call rather than later in build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }

  /**
   * A non-static inner class, so it is tied to one AppComponentImpl instance. The caller must call
   * seedInstance() with the activity before build().
   */
  private final class MainActivitySubcomponentBuilder
      extends com.zentanix.android.di.module.MainActivityModule.MainActivitySubcomponent.Builder {
    private MainActivity mainActivity;

    @Override
    public com.zentanix.android.di.module.MainActivityModule.MainActivitySubcomponent build() {
      // Throws IllegalStateException if seedInstance() was never called. A null argument already
      // fails earlier in seedInstance().
      if (mainActivity == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      // The seeded activity is checked here, but the FragmentSubcomponents constructor takes the
      // builder and keeps none of its state.
      return new FragmentSubcomponents(this);
    }

    @Override
    public void seedInstance(MainActivity activity) {
      // Rejects null immediately with NullPointerException, so a stored activity is never null.
      this.mainActivity = Preconditions.checkNotNull(activity);
    }
  }

  // Subcomponent of the main activity; holds the injector builders of its fragments.
  private final class FragmentSubcomponents
      implements com.zentanix.android.di.module.MainActivityModule.MainActivitySubcomponent {
    /**
     * A Provider field for each fragment module's subcomponent Builder type. A Builder obtained
     * from one is seeded with a fragment and then built.
     */
    private Provider<com.zentanix.android.di.module.PersonalInfoFragmentModule.PersonalInfoFragmentSubcomponent.Builder>
        personalInfoFragmentBuilderProvider;

    private Provider<com.zentanix.android.di.module.SwitchRoleFragmentModule.SwitchRoleFragmentSubcomponent.Builder>
        switchRoleFragmentBuilderProvider;

    private Provider<com.zentanix.android.di.module.WordDetailFragmentModule.WordDetailFragmentSubcomponent.Builder>
        wordDetailFragmentBuilderProvider;

    private Provider<com.zentanix.android.di.module.AccountFragmentModule.AccountFragmentSubcomponent.Builder>
        accountFragmentBuilderProvider;

    private Provider<com.zentanix.android.di.module.StudentMenuFragmentModule.StudentMenuFragmentSubcomponent.Builder>
        studentMenuFragmentBuilderProvider;

    private Provider<com.zentanix.android.di.module.AudioFragmentModule.AudioFragmentSubcomponent.Builder>
        audioFragmentBuilderProvider;

    private Provider<com.zentanix.android.di.module.AboutFragmentModule.AboutFragmentSubcomponent.Builder>
        aboutFragmentBuilderProvider;

    private Provider<com.zentanix.android.di.module.SettingFragmentModule.SettingFragmentSubcomponent.Builder>
        settingFragmentBuilderProvider;

    private Provider<com.zentanix.android.di.module.ShareFragmentModule.ShareFragmentSubcomponent.Builder>
        shareFragmentBuilderProvider;

    private Provider<com.zentanix.android.di.module.BookListFragmentModule.BookListFragmentSubcomponent.Builder>
        bookListFragmentBuilderProvider;

    private Provider<com.zentanix.android.di.module.VerifyCodeFragmentModule.VerifyCodeFragmentSubcomponent.Builder>
        verifyCodeFragmentBuilderProvider;

    private Provider<com.zentanix.android.di.module.ChooseUserTypeFragmentModule.ChooseUserTypeFragmentSubcomponent.Builder>
        chooseUserTypeFragmentBuilderProvider;

    private Provider<com.zentanix.android.di.module.MessageFragmentModule.MessageFragmentSubcomponent.Builder>
        messageFragmentBuilderProvider;

    private Provider<com.zentanix.android.di.module.MeFragmentModule.MeFragmentSubcomponent.Builder>
        meFragmentBuilderProvider;

    /**
     * Keeps no per-activity state. Every nested subcomponent reads its dependencies from the
     * enclosing AppComponentImpl.
     */
    private FragmentSubcomponents(MainActivitySubcomponentBuilder builder) {}

    /**
     * Holds one YoungFragment until build(). The same seed-then-build contract is repeated for
     * every fragment type below.
     */
    private final class YoungFragmentSubcomponentBuilder
        extends com.zentanix.android.di.module.YoungFragmentModule.YoungFragmentSubcomponent.Builder {
      private YoungFragment fragment;

      @Override
      public com.zentanix.android.di.module.YoungFragmentModule.YoungFragmentSubcomponent build() {
        // Building without a seeded fragment is an error; the exception message carries the
        // fragment's canonical class name.
        if (fragment == null) {
          throw new IllegalStateException(YoungFragment.class.getCanonicalName() + " must be set");
        }
        // The seeded fragment is validated but not passed on; the subcomponent constructor ignores
        // the builder.
        return new YoungFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(YoungFragment fragment) {
        // A null fragment fails here with NullPointerException, so the check in build() only
        // catches a seedInstance() that was never called.
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Stateless subcomponent: each inject() call resolves fresh values from the outer component's
     * providers.
     */
    private final class YoungFragmentSubcomponentImpl
        implements com.zentanix.android.di.module.YoungFragmentModule.YoungFragmentSubcomponent {
      private YoungFragmentSubcomponentImpl(YoungFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(YoungFragment arg0) {
        // The fragment is changed in place, so the returned instance is not needed here.
        injectFragment(arg0);
      }

      private YoungFragment injectFragment(YoungFragment instance) {
        // The shared base members come first and are set the same way for every fragment type in
        // this class.
        BaseFragmentMembersInjector.setViewModelFactory(
            instance, AppComponentImpl.this.viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(
            instance, AppComponentImpl.this.preferencesHelper.get());
        // YoungFragment's own members go through YoungFragmentInjector. It gets ApiHelper and
        // AppExecutors but no DbHelper.
        YoungFragmentInjector.setApiHelper(instance, AppComponentImpl.this.apiHelper.get());
        YoungFragmentInjector.setAppExecutors(instance, AppComponentImpl.this.appExecutors.get());
        return instance;
      }
    }

    /**
     * Seed-then-build builder for MainFragment; a missing or null fragment fails in the same way
     * as for YoungFragment.
     */
    private final class MainFragmentSubcomponentBuilder
        extends com.zentanix.android.di.module.MainModule.MainFragmentSubcomponent.Builder {
      private MainFragment fragment;

      @Override
      public com.zentanix.android.di.module.MainModule.MainFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(MainFragment.class.getCanonicalName() + " must be set");
        }
        return new MainFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(MainFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Same stateless pattern. The constructor argument is only needed to create the subcomponent.
     */
    private final class MainFragmentSubcomponentImpl
        implements com.zentanix.android.di.module.MainModule.MainFragmentSubcomponent {
      private MainFragmentSubcomponentImpl(MainFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(MainFragment arg0) {
        injectFragment(arg0);
      }

      /**
       * MainFragment receives executors and DbHelper but no ApiHelper, so any remote access it
       * needs has to come from elsewhere.
       */
      private MainFragment injectFragment(MainFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(
            instance, AppComponentImpl.this.viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(
            instance, AppComponentImpl.this.preferencesHelper.get());
        com.zentanix.android.ui.common.MainFragmentMembersInjector.setAppExecutors(
            instance, AppComponentImpl.this.appExecutors.get());
        com.zentanix.android.ui.common.MainFragmentMembersInjector.setDbHelper(
            instance, AppComponentImpl.this.dbHelper.get());
        return instance;
      }
    }

    /**
     * Builder for BookListFragment: it rejects null in seedInstance() and a missing fragment in
     * build().
     */
    private final class BookListFragmentSubcomponentBuilder
        extends com.zentanix.android.di.module.BookListFragmentModule.BookListFragmentSubcomponent.Builder {
      private BookListFragment fragment;

      @Override
      public com.zentanix.android.di.module.BookListFragmentModule.BookListFragmentSubcomponent
          build() {
        if (fragment == null) {
          throw new IllegalStateException(BookListFragment.class.getCanonicalName() + " must be set");
        }
        return new BookListFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(BookListFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent that injects BookListFragment from the outer component.
     */
    private final class BookListFragmentSubcomponentImpl
        implements com.zentanix.android.di.module.BookListFragmentModule.BookListFragmentSubcomponent {
      private BookListFragmentSubcomponentImpl(BookListFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(BookListFragment arg0) {
        injectFragment(arg0);
      }

      private BookListFragment injectFragment(BookListFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(
            instance, AppComponentImpl.this.viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(
            instance, AppComponentImpl.this.preferencesHelper.get());
        // The binding comes from a method on the outer component rather than a Provider field, so
        // provideBookListBinding() is called again on every injection.
        com.zentanix.android.ui.book.BookListFragmentMembersInjector.setBinding(
            instance, AppComponentImpl.this.provideBookListBinding());
        // BookListFragment also gets DbHelper, but neither ApiHelper nor AppExecutors.
        com.zentanix.android.ui.book.BookListFragmentMembersInjector.setDbHelper(
            instance, AppComponentImpl.this.dbHelper.get());
        return instance;
      }
    }

    /**
     * Builder for ChooseUserTypeFragment, with the same seed-before-build contract.
     */
    private final class ChooseUserTypeFragmentSubcomponentBuilder
        extends com.zentanix.android.di.module.ChooseUserTypeFragmentModule.ChooseUserTypeFragmentSubcomponent.Builder {
      private ChooseUserTypeFragment fragment;

      @Override
      public com.zentanix.android.di.module.ChooseUserTypeFragmentModule.ChooseUserTypeFragmentSubcomponent
          build() {
        if (fragment == null) {
          throw new IllegalStateException(
              ChooseUserTypeFragment.class.getCanonicalName() + " must be set");
        }
        return new ChooseUserTypeFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ChooseUserTypeFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for ChooseUserTypeFragment; it keeps nothing from its builder.
     */
    private final class ChooseUserTypeFragmentSubcomponentImpl
        implements com.zentanix.android.di.module.ChooseUserTypeFragmentModule.ChooseUserTypeFragmentSubcomponent {
      private ChooseUserTypeFragmentSubcomponentImpl(ChooseUserTypeFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(ChooseUserTypeFragment arg0) {
        injectFragment(arg0);
      }

      private ChooseUserTypeFragment injectFragment(ChooseUserTypeFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(
            instance, AppComponentImpl.this.viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(
            instance, AppComponentImpl.this.preferencesHelper.get());
        // This fragment's MembersInjector uses inject* method names instead of set*. A renamed
        // setter on the fragment side must match the name used here.
        com.zentanix.android.ui.user.login.ChooseUserTypeFragmentMembersInjector.injectApiHelper(
            instance, AppComponentImpl.this.apiHelper.get());
        // ChooseUserTypeFragment takes both the network helper and DbHelper.
        com.zentanix.android.ui.user.login.ChooseUserTypeFragmentMembersInjector.injectDbHelper(
            instance, AppComponentImpl.this.dbHelper.get());
        return instance;
      }
    }

    /**
     * Builder for VerifyCodeFragment; a null seed fails at once and a missing seed fails in
     * build().
     */
    private final class VerifyCodeFragmentSubcomponentBuilder
        extends com.zentanix.android.di.module.VerifyCodeFragmentModule.VerifyCodeFragmentSubcomponent.Builder {
      private VerifyCodeFragment fragment;

      @Override
      public com.zentanix.android.di.module.VerifyCodeFragmentModule.VerifyCodeFragmentSubcomponent
          build() {
        if (fragment == null) {
          throw new IllegalStateException(
              VerifyCodeFragment.class.getCanonicalName() + " must be set");
        }
        return new VerifyCodeFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(VerifyCodeFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for VerifyCodeFragment.
     */
    private final class VerifyCodeFragmentSubcomponentImpl
        implements com.zentanix.android.di.module.VerifyCodeFragmentModule.VerifyCodeFragmentSubcomponent {
      private VerifyCodeFragmentSubcomponentImpl(VerifyCodeFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(VerifyCodeFragment arg0) {
        injectFragment(arg0);
      }

      private VerifyCodeFragment injectFragment(VerifyCodeFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(
            instance, AppComponentImpl.this.viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(
            instance, AppComponentImpl.this.preferencesHelper.get());
        // Same pair of members as ChooseUserTypeFragment (ApiHelper, then DbHelper), set through
        // this fragment's own injector class.
        com.zentanix.android.ui.user.login.VerifyCodeFragmentMembersInjector.injectApiHelper(
            instance, AppComponentImpl.this.apiHelper.get());
        com.zentanix.android.ui.user.login.VerifyCodeFragmentMembersInjector.injectDbHelper(
            instance, AppComponentImpl.this.dbHelper.get());
        return instance;
      }
    }

    /**
     * Builder for LoginFragment, with the usual null and missing-seed checks.
     */
    private final class LoginFragmentSubcomponentBuilder
        extends com.zentanix.android.di.module.LoginModule.LoginFragmentSubcomponent.Builder {
      private LoginFragment fragment;

      @Override
      public com.zentanix.android.di.module.LoginModule.LoginFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(LoginFragment.class.getCanonicalName() + " must be set");
        }
        return new LoginFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(LoginFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for LoginFragment.
     */
    private final class LoginFragmentSubcomponentImpl
        implements com.zentanix.android.di.module.LoginModule.LoginFragmentSubcomponent {
      private LoginFragmentSubcomponentImpl(LoginFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(LoginFragment arg0) {
        injectFragment(arg0);
      }

      private LoginFragment injectFragment(LoginFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(
            instance, AppComponentImpl.this.viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(
            instance, AppComponentImpl.this.preferencesHelper.get());
        // LoginFragment's only extra member is the presenter slot, filled from
        // provideLoginBinding(). It gets no ApiHelper or DbHelper here.
        com.zentanix.android.ui.user.login.LoginFragmentMembersInjector.injectPresenter(
            instance, AppComponentImpl.this.provideLoginBinding());
        return instance;
      }
    }

    /**
     * Builder for LogonFragment. Its module is LogonModule, separate from LoginModule.
     */
    private final class LogonFragmentSubcomponentBuilder
        extends com.zentanix.android.di.module.LogonModule.LogonFragmentSubcomponent.Builder {
      private LogonFragment fragment;

      @Override
      public com.zentanix.android.di.module.LogonModule.LogonFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(LogonFragment.class.getCanonicalName() + " must be set");
        }
        return new LogonFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(LogonFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for LogonFragment.
     */
    private final class LogonFragmentSubcomponentImpl
        implements com.zentanix.android.di.module.LogonModule.LogonFragmentSubcomponent {
      private LogonFragmentSubcomponentImpl(LogonFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(LogonFragment arg0) {
        injectFragment(arg0);
      }

      private LogonFragment injectFragment(LogonFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(
            instance, AppComponentImpl.this.viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(
            instance, AppComponentImpl.this.preferencesHelper.get());
        // LogonFragment gets the network helper and DbHelper before its presenter.
        com.zentanix.android.ui.user.login.LogonFragmentMembersInjector.injectApiHelper(
            instance, AppComponentImpl.this.apiHelper.get());
        com.zentanix.android.ui.user.login.LogonFragmentMembersInjector.injectDbHelper(
            instance, AppComponentImpl.this.dbHelper.get());
        // Shares provideLoginBinding() with LoginFragment, so changing that method's return type
        // affects both screens' presenter slots.
        com.zentanix.android.ui.user.login.LogonFragmentMembersInjector.injectPresenter(
            instance, AppComponentImpl.this.provideLoginBinding());
        return instance;
      }
    }

    /**
     * Builder for BookUnitTextFragment with the same validation.
     */
    private final class BookUnitTextFragmentSubcomponentBuilder
        extends com.zentanix.android.di.module.BookUnitTextFragmentModule.BookUnitTextFragmentSubcomponent.Builder {
      private BookUnitTextFragment fragment;

      @Override
      public com.zentanix.android.di.module.BookUnitTextFragmentModule.BookUnitTextFragmentSubcomponent
          build() {
        if (fragment == null) {
          throw new IllegalStateException(BookUnitTextFragment.class.getCanonicalName() + " must be set");
        }
        return new BookUnitTextFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(BookUnitTextFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for BookUnitTextFragment.
     */
    private final class BookUnitTextFragmentSubcomponentImpl
        implements com.zentanix.android.di.module.BookUnitTextFragmentModule.BookUnitTextFragmentSubcomponent {
      private BookUnitTextFragmentSubcomponentImpl(BookUnitTextFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(BookUnitTextFragment arg0) {
        injectFragment(arg0);
      }

      private BookUnitTextFragment injectFragment(BookUnitTextFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(
            instance, AppComponentImpl.this.viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(
            instance, AppComponentImpl.this.preferencesHelper.get());
        // BookUnitTextFragment gets ApiHelper and AppExecutors, the same extra pair YoungFragment
        // receives, but no DbHelper.
        com.zentanix.android.ui.book.BookUnitTextFragmentMembersInjector.setApiHelper(
            instance, AppComponentImpl.this.apiHelper.get());
        com.zentanix.android.ui.book.BookUnitTextFragmentMembersInjector.setAppExecutors(
            instance, AppComponentImpl.this.appExecutors.get());
        return instance;
      }
    }

    /**
     * Builder for BookUnitSentencePatternFragment; its build() fails with an IllegalStateException
     * if no fragment was seeded.
     */
    private final class BookUnitSentencePatternFragmentSubcomponentBuilder
        extends com.zentanix.android.di.module.BookUnitSentencePatternFragmentModule.BookUnitSentencePatternFragmentSubcomponent.Builder {
      private BookUnitSentencePatternFragment fragment;

      @Override
      public com.zentanix.android.di.module.BookUnitSentencePatternFragmentModule.BookUnitSentencePatternFragmentSubcomponent
          build() {
        if (fragment == null) {
          throw new IllegalStateException(
              BookUnitSentencePatternFragment.class.getCanonicalName() + " must be set");
        }
        return new BookUnitSentencePatternFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(BookUnitSentencePatternFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for BookUnitSentencePatternFragment.
     */
    private final class BookUnitSentencePatternFragmentSubcomponentImpl
        implements com.zentanix.android.di.module.BookUnitSentencePatternFragmentModule.BookUnitSentencePatternFragmentSubcomponent {
      private BookUnitSentencePatternFragmentSubcomponentImpl(
          BookUnitSentencePatternFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(BookUnitSentencePatternFragment arg0) {
        injectFragment(arg0);
      }

      private BookUnitSentencePatternFragment injectFragment(BookUnitSentencePatternFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(
            instance, AppComponentImpl.this.viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(
            instance, AppComponentImpl.this.preferencesHelper.get());
        // The binding slot here is filled from provideBookReaderBinding(), not from a method named
        // after this fragment. Retyping either side means checking that the other still matches.
        com.zentanix.android.ui.book.BookUnitSentencePatternFragmentMembersInjector.setBinding(
            instance, AppComponentImpl.this.provideBookReaderBinding());
        return instance;
      }
    }

    /**
     * Builder for BookUnitSentencePatternTypeFragment with the standard checks.
     */
    private final class BookUnitSentencePatternTypeFragmentSubcomponentBuilder
        extends com.zentanix.android.di.module.BookUnitSentencePatternTypeFragmentModule.BookUnitSentencePatternTypeFragmentSubcomponent.Builder {
      private BookUnitSentencePatternTypeFragment fragment;

      @Override
      public com.zentanix.android.di.module.BookUnitSentencePatternTypeFragmentModule.BookUnitSentencePatternTypeFragmentSubcomponent
          build() {
        if (fragment == null) {
          throw new IllegalStateException(
              BookUnitSentencePatternTypeFragment.class.getCanonicalName() + " must be set");
        }
        return new BookUnitSentencePatternTypeFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(BookUnitSentencePatternTypeFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for BookUnitSentencePatternTypeFragment.
     */
    private final class BookUnitSentencePatternTypeFragmentSubcomponentImpl
        implements com.zentanix.android.di.module.BookUnitSentencePatternTypeFragmentModule.BookUnitSentencePatternTypeFragmentSubcomponent {
      private BookUnitSentencePatternTypeFragmentSubcomponentImpl(
          BookUnitSentencePatternTypeFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(BookUnitSentencePatternTypeFragment arg0) {
        injectFragment(arg0);
      }

      private BookUnitSentencePatternTypeFragment injectFragment(
          BookUnitSentencePatternTypeFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(
            instance, AppComponentImpl.this.viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(
            instance, AppComponentImpl.this.preferencesHelper.get());
        // The binding comes from provideBookNoteBinding(). As with the sentence-pattern fragment,
        // the method name does not follow the fragment name, so any change to it must be checked
        // against this call.
        com.zentanix.android.ui.book.BookUnitSentencePatternTypeFragmentMembersInjector.setBinding(
            instance, AppComponentImpl.this.provideBookNoteBinding());
        return instance;
      }
    }

    /**
     * Builder for UnitPracticeFragment; a null seed fails with NullPointerException and a missing
     * seed with IllegalStateException.
     */
    private final class UnitPracticeFragmentSubcomponentBuilder
        extends com.zentanix.android.di.module.UnitPracticeFragmentModule.UnitPracticeFragmentSubcomponent.Builder {
      private UnitPracticeFragment fragment;

      @Override
      public com.zentanix.android.di.module.UnitPracticeFragmentModule.UnitPracticeFragmentSubcomponent
          build() {
        if (fragment == null) {
          throw new IllegalStateException(UnitPracticeFragment.class.getCanonicalName() + " must be set");
        }
        return new UnitPracticeFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(UnitPracticeFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for UnitPracticeFragment.
     */
    private final class UnitPracticeFragmentSubcomponentImpl
        implements com.zentanix.android.di.module.UnitPracticeFragmentModule.UnitPracticeFragmentSubcomponent {
      private UnitPracticeFragmentSubcomponentImpl(UnitPracticeFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(UnitPracticeFragment arg0) {
        injectFragment(arg0);
      }

      /**
       * The slot named injectPresenter is filled from provideBookDetailBinding(). The names
       * on the two sides differ, so renaming or retyping either one means checking that the other
       * still lines up.
       */
      private UnitPracticeFragment injectFragment(UnitPracticeFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(
            instance, AppComponentImpl.this.viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(
            instance, AppComponentImpl.this.preferencesHelper.get());
        com.zentanix.android.ui.practice.UnitPracticeMembersInjector.injectPresenter(
            instance, AppComponentImpl.this.provideBookDetailBinding());
        // DbHelper is set after the presenter. Both are plain setter calls, so their order does
        // not affect the values passed.
        com.zentanix.android.ui.practice.UnitPracticeMembersInjector.injectDbHelper(
            instance, AppComponentImpl.this.dbHelper.get());
        return instance;
      }
    }

    /**
     * Builder for BookUnitWordListFragment with the usual contract.
     */
    private final class BookUnitWordListFragmentSubcomponentBuilder
        extends com.zentanix.android.di.module.BookUnitWordListFragmentModule.BookUnitWordListFragmentSubcomponent.Builder {
      private BookUnitWordListFragment fragment;

      @Override
      public com.zentanix.android.di.module.BookUnitWordListFragmentModule.BookUnitWordListFragmentSubcomponent
          build() {
        if (fragment == null) {
          throw new IllegalStateException(
              BookUnitWordListFragment.class.getCanonicalName() + " must be set");
        }
        return new BookUnitWordListFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(BookUnitWordListFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for BookUnitWordListFragment.
     */
    private final class BookUnitWordListFragmentSubcomponentImpl
        implements com.zentanix.android.di.module.BookUnitWordListFragmentModule.BookUnitWordListFragmentSubcomponent {
      private BookUnitWordListFragmentSubcomponentImpl(BookUnitWordListFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(BookUnitWordListFragment arg0) {
        injectFragment(arg0);
      }

      private BookUnitWordListFragment injectFragment(BookUnitWordListFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(
            instance, AppComponentImpl.this.viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(
            instance, AppComponentImpl.this.preferencesHelper.get());
        // This is the only fragment injected with AppDatabase itself instead of DbHelper. It also
        // receives ApiHelper.
        com.zentanix.android.ui.textbook.BookUnitWordListFragmentMembersInjector.setAppDatabase(
            instance, AppComponentImpl.this.appDatabase.get());
        com.zentanix.android.ui.textbook.BookUnitWordListFragmentMembersInjector.setApiHelper(
            instance, AppComponentImpl.this.apiHelper.get());
        return instance;
      }
    }

    /**
     * Builder for TeacherMenuFragment.
     */
    private final class TeacherMenuFragmentSubcomponentBuilder
        extends com.zentanix.android.di.module.TeacherMenuFragmentModule.TeacherMenuFragmentSubcomponent.Builder {
      private TeacherMenuFragment fragment;

      @Override
      public com.zentanix.android.di.module.TeacherMenuFragmentModule.TeacherMenuFragmentSubcomponent
          build() {
        if (fragment == null) {
          throw new IllegalStateException(TeacherMenuFragment.class.getCanonicalName() + " must be set");
        }
        return new TeacherMenuFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(TeacherMenuFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for TeacherMenuFragment.
     */
    private final class TeacherMenuFragmentSubcomponentImpl
        implements com.zentanix.android.di.module.TeacherMenuFragmentModule.TeacherMenuFragmentSubcomponent {
      private TeacherMenuFragmentSubcomponentImpl(TeacherMenuFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(TeacherMenuFragment arg0) {
        injectFragment(arg0);
      }

      /**
       * TeacherMenuFragment receives only the two base members, so anything else it needs is not
       * provided by this component.
       */
      private TeacherMenuFragment injectFragment(TeacherMenuFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(
            instance, AppComponentImpl.this.viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(
            instance, AppComponentImpl.this.preferencesHelper.get());
        return instance;
      }
    }

    /**
     * Builder for SplashFragment.
     */
    private final class SplashFragmentSubcomponentBuilder
        extends com.zentanix.android.di.module.SplashFragmentModule.SplashFragmentSubcomponent.Builder {
      private SplashFragment fragment;

      @Override
      public com.zentanix.android.di.module.SplashFragmentModule.SplashFragmentSubcomponent
          build() {
        if (fragment == null) {
          throw new IllegalStateException(SplashFragment.class.getCanonicalName() + " must be set");
        }
        return new SplashFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SplashFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for SplashFragment.
     */
    private final class SplashFragmentSubcomponentImpl
        implements com.zentanix.android.di.module.SplashFragmentModule.SplashFragmentSubcomponent {
      private SplashFragmentSubcomponentImpl(SplashFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(SplashFragment arg0) {
        injectFragment(arg0);
      }

      /**
       * Only the base members are injected, as for TeacherMenuFragment.
       */
      private SplashFragment injectFragment(SplashFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(
            instance, AppComponentImpl.this.viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(
            instance, AppComponentImpl.this.preferencesHelper.get());
        return instance;
      }
    }

    /**
     * The seeded type is the nested SplashFragment.IntroFragment, and its module is
     * SplashIntroFragmentModule, so the error message in build() shows the nested class's
     * canonical name.
     */
    private final class IntroFragmentSubcomponentBuilder
        extends com.zentanix.android.di.module.SplashIntroFragmentModule.IntroFragmentSubcomponent.Builder {
      private SplashFragment.IntroFragment fragment;

      @Override
      public com.zentanix.android.di.module.SplashIntroFragmentModule.IntroFragmentSubcomponent
          build() {
        if (fragment == null) {
          throw new IllegalStateException(
              SplashFragment.IntroFragment.class.getCanonicalName() + " must be set");
        }
        return new IntroFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SplashFragment.IntroFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for the nested intro fragment.
     */
    private final class IntroFragmentSubcomponentImpl
        implements com.zentanix.android.di.module.SplashIntroFragmentModule.IntroFragmentSubcomponent {
      private IntroFragmentSubcomponentImpl(IntroFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(SplashFragment.IntroFragment arg0) {
        injectFragment(arg0);
      }

      /**
       * The nested fragment gets only the base members through BaseFragmentMembersInjector, the
       * same as its enclosing SplashFragment.
       */
      private SplashFragment.IntroFragment injectFragment(SplashFragment.IntroFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(
            instance, AppComponentImpl.this.viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(
            instance, AppComponentImpl.this.preferencesHelper.get());
        return instance;
      }
    }

    /**
     * Builder for SplashPageFragment with the same seed-then-build checks.
     */
    private final class SplashPageFragmentSubcomponentBuilder
        extends com.zentanix.android.di.module.SplashPageFragmentModule.SplashPageFragmentSubcomponent.Builder {
      private SplashPageFragment fragment;

      @Override
      public com.zentanix.android.di.module.SplashPageFragmentModule.SplashPageFragmentSubcomponent
          build() {
        if (fragment == null) {
          throw new IllegalStateException(SplashPageFragment.class.getCanonicalName() + " must be set");
        }
        return new SplashPageFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SplashPageFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for SplashPageFragment, stateless like the others.
     */
    private final class SplashPageFragmentSubcomponentImpl
        implements com.zentanix.android.di.module.SplashPageFragmentModule.SplashPageFragmentSubcomponent {
      private SplashPageFragmentSubcomponentImpl(SplashPageFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(SplashPageFragment arg0) {
        injectFragment(arg0);
      }

      /**
       * Only the view-model factory and preferences helper are set, as for the other splash
       * fragments.
       */
      private SplashPageFragment injectFragment(SplashPageFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(
            instance, AppComponentImpl.this.viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(
            instance, AppComponentImpl.this.preferencesHelper.get());
        return instance;
      }
    }
  }
}
