/*
 * Supplies the app's fragments with shared services through Dagger-style subcomponents. The outer
 * component keeps one provider per service: view-model factory, preferences, API helper, database,
 * database helper and executors. Nested inside it, an activity subcomponent holds a builder for
 * each fragment type and, for all but one of them, an implementation that performs the injection.
 * For each fragment, seedInstance stores a non-null instance, build checks that a fragment was
 * stored and returns an implementation, and inject sets the fields on the fragment it is given.
 * Every inject sets the view-model factory and preferences helper first, then any fields specific
 * to that fragment, and each value is fetched from an outer provider at the moment of injection.
 */
package com.zentanix.android.di.component;

import android.arch.lifecycle.ViewModelProvider.Factory;
import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.di.module.DailyQuestionResultFragmentModule;
import com.zentanix.android.di.module.EntranceExerciseFragmentModule;
import com.zentanix.android.di.module.EntranceQuestionsResultFragmentModule;
import com.zentanix.android.di.module.EntranceWordListByProvinceFragmentModule;
import com.zentanix.android.di.module.EntranceWordTabFragmentModule;
import com.zentanix.android.di.module.ExamQuestionFragmentModule;
import com.zentanix.android.di.module.ExamQuestionViewFragmentModule;
import com.zentanix.android.di.module.FragmentInjectorModule1;
import com.zentanix.android.di.module.FragmentInjectorModule2;
import com.zentanix.android.di.module.FragmentInjectorModule3;
import com.zentanix.android.di.module.FragmentInjectorModule4;
import com.zentanix.android.di.module.FragmentInjectorModule5;
import com.zentanix.android.di.module.FragmentInjectorModule6;
import com.zentanix.android.di.module.FragmentInjectorModule7;
import com.zentanix.android.di.module.FragmentInjectorModule8;
import com.zentanix.android.di.module.FragmentInjectorModule9;
import com.zentanix.android.di.module.FragmentInjectorModule10;
import com.zentanix.android.di.module.FragmentInjectorModule11;
import com.zentanix.android.di.module.FragmentInjectorModule12;
import com.zentanix.android.di.module.FragmentInjectorModule13;
import com.zentanix.android.di.module.FragmentInjectorModule14;
import com.zentanix.android.di.module.FragmentInjectorModule15;
import com.zentanix.android.di.module.FragmentInjectorModule16;
import com.zentanix.android.di.module.FragmentInjectorModule17;
import com.zentanix.android.di.module.FragmentInjectorModule18;
import com.zentanix.android.di.module.FragmentInjectorModule19;
import com.zentanix.android.di.module.FragmentInjectorModule20;
import com.zentanix.android.di.module.FragmentInjectorModule21;
import com.zentanix.android.di.module.FragmentInjectorModule22;
import com.zentanix.android.di.module.FragmentInjectorModule23;
import com.zentanix.android.di.module.FragmentInjectorModule24;
import com.zentanix.android.di.module.FragmentInjectorModule25;
import com.zentanix.android.di.module.FragmentInjectorModule26;
import com.zentanix.android.di.module.FragmentInjectorModule27;
import com.zentanix.android.di.module.FragmentInjectorModule28;
import com.zentanix.android.di.module.FragmentInjectorModule29;
import com.zentanix.android.di.module.FragmentInjectorModule30;
import com.zentanix.android.di.module.HomeWorkResultModule;
import com.zentanix.android.di.module.HostActivityModule;
import com.zentanix.android.di.module.IntelligentTestPaperModule;
import com.zentanix.android.di.module.PinXieFragmentModule;
import com.zentanix.android.di.module.QuanPinFragmentModule;
import com.zentanix.android.di.module.ReSetUserPassWordFragmentModule;
import com.zentanix.android.di.module.SelectExamQuestionFragmentModule;
import com.zentanix.android.di.module.SettingFragmentModule;
import com.zentanix.android.di.module.UserFromTestFragmentModule;
import com.zentanix.android.di.module.UserTestFragmentModule;
import com.zentanix.android.di.module.ViewModelFactory;
import com.zentanix.android.di.module.WordSearchFragmentModule;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.entrance.EntranceExerciseFragment;
import com.zentanix.android.ui.entrance.EntranceExerciseFragmentInjector;
import com.zentanix.android.ui.entrance.EntranceQuestionsResultFragment;
import com.zentanix.android.ui.entrance.EntranceWordListByProvinceFragment;
import com.zentanix.android.ui.entrance.EntranceWordListByProvinceFragmentMembersInjector;
import com.zentanix.android.ui.entrance.EntranceWordTabFragment;
import com.zentanix.android.ui.entrance.WordSearchFragment;
import com.zentanix.android.ui.entrance.WordSearchFragmentInjector;
import com.zentanix.android.ui.homework.HomeWorkResultFragment;
import com.zentanix.android.ui.practice.PinXieFragment;
import com.zentanix.android.ui.practice.QuanPinFragment;
import com.zentanix.android.ui.practice.UserFromTestFragment;
import com.zentanix.android.ui.practice.UserFromTestFragmentMembersInjector;
import com.zentanix.android.ui.practice.UserTestFragment;
import com.zentanix.android.ui.student.DailyQuestionResultFragment;
import com.zentanix.android.ui.teacher.ExamQuestionFragment;
import com.zentanix.android.ui.teacher.ExamQuestionViewFragment;
import com.zentanix.android.ui.teacher.IntelligentTestPaperFragment;
import com.zentanix.android.ui.teacher.SelectExamQuestionFragment;
import com.zentanix.android.ui.user.SettingFragment;
import com.zentanix.android.ui.user.SettingFragmentMembersInjector;
import com.zentanix.android.ui.user.login.ReSetUserPassWordFragment;
import com.zentanix.android.ui.user.login.ReSetUserPassWordFragmentMembersInjector;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every nested class is an inner class, so it reaches these providers through
 * AppComponentImpl.this; a provider field that is still null when an inject method runs makes that
 * call fail with a NullPointerException on get().
 */
public final class AppComponentImpl implements AppComponent {
    /**
     * Every inject method below calls get() on this provider and casts the result to the lifecycle
     * ViewModelProvider.Factory type that the base-fragment setter accepts.
     */
    private Provider<ViewModelFactory> viewModelFactory;
    /**
     * Every inject method reads this provider right after the view-model factory, to fill the
     * preferences field shared by all injected fragments.
     */
    private Provider<PreferencesHelper> preferencesHelper;
    /**
     * Read by the user-from-test, settings, province word list, entrance exercise, word search and
     * password reset injectors; the other injectors leave the API helper unset.
     */
    private Provider<ApiHelper> apiHelper;
    /**
     * Only the province word list injector reads this provider, so a change to how the database is
     * supplied affects that fragment alone among those shown.
     */
    private Provider<AppDatabase> appDatabase;
    /**
     * Only the password reset injector reads this provider; it is the one fragment here that
     * receives the database helper.
     */
    private Provider<DbHelper> dbHelper;
    /**
     * Read by the user-from-test, settings, province word list and word search injectors; each
     * call to get() happens during injection, not when this component is created.
     */
    private Provider<AppExecutors> appExecutors;

    /*
     * Activity subcomponent holding the injector builders of its fragments
     * and the injectors those builders create.
     */
    private final class HostActivitySubcomponentImpl implements HostActivityModule.HostActivitySubcomponent {
        private Provider<FragmentInjectorModule1.FragmentSubcomponent.Builder> fragmentBuilderProvider1;
        private Provider<FragmentInjectorModule2.FragmentSubcomponent.Builder> fragmentBuilderProvider2;
        private Provider<FragmentInjectorModule3.FragmentSubcomponent.Builder> fragmentBuilderProvider3;
        private Provider<FragmentInjectorModule4.FragmentSubcomponent.Builder> fragmentBuilderProvider4;
        private Provider<FragmentInjectorModule5.FragmentSubcomponent.Builder> fragmentBuilderProvider5;
        private Provider<FragmentInjectorModule6.FragmentSubcomponent.Builder> fragmentBuilderProvider6;
        private Provider<FragmentInjectorModule7.FragmentSubcomponent.Builder> fragmentBuilderProvider7;
        private Provider<FragmentInjectorModule8.FragmentSubcomponent.Builder> fragmentBuilderProvider8;
        private Provider<FragmentInjectorModule9.FragmentSubcomponent.Builder> fragmentBuilderProvider9;
        private Provider<FragmentInjectorModule10.FragmentSubcomponent.Builder> fragmentBuilderProvider10;
        private Provider<FragmentInjectorModule11.FragmentSubcomponent.Builder> fragmentBuilderProvider11;
        private Provider<FragmentInjectorModule12.FragmentSubcomponent.Builder> fragmentBuilderProvider12;
        private Provider<FragmentInjectorModule13.FragmentSubcomponent.Builder> fragmentBuilderProvider13;
        private Provider<FragmentInjectorModule14.FragmentSubcomponent.Builder> fragmentBuilderProvider14;
        private Provider<FragmentInjectorModule15.FragmentSubcomponent.Builder> fragmentBuilderProvider15;
        private Provider<FragmentInjectorModule16.FragmentSubcomponent.Builder> fragmentBuilderProvider16;
        private Provider<FragmentInjectorModule17.FragmentSubcomponent.Builder> fragmentBuilderProvider17;
        private Provider<FragmentInjectorModule18.FragmentSubcomponent.Builder> fragmentBuilderProvider18;
        private Provider<FragmentInjectorModule19.FragmentSubcomponent.Builder> fragmentBuilderProvider19;
        private Provider<FragmentInjectorModule20.FragmentSubcomponent.Builder> fragmentBuilderProvider20;
        private Provider<FragmentInjectorModule21.FragmentSubcomponent.Builder> fragmentBuilderProvider21;
        private Provider<FragmentInjectorModule22.FragmentSubcomponent.Builder> fragmentBuilderProvider22;
        private Provider<FragmentInjectorModule23.FragmentSubcomponent.Builder> fragmentBuilderProvider23;
        private Provider<FragmentInjectorModule24.FragmentSubcomponent.Builder> fragmentBuilderProvider24;
        private Provider<FragmentInjectorModule25.FragmentSubcomponent.Builder> fragmentBuilderProvider25;
        private Provider<FragmentInjectorModule26.FragmentSubcomponent.Builder> fragmentBuilderProvider26;
        private Provider<FragmentInjectorModule27.FragmentSubcomponent.Builder> fragmentBuilderProvider27;
        private Provider<FragmentInjectorModule28.FragmentSubcomponent.Builder> fragmentBuilderProvider28;
        private Provider<FragmentInjectorModule29.FragmentSubcomponent.Builder> fragmentBuilderProvider29;
        private Provider<FragmentInjectorModule30.FragmentSubcomponent.Builder> fragmentBuilderProvider30;

        /**
         * Holds the seeded intelligent test paper fragment; the null check runs at seeding time,
         * so a null fragment fails there with a NullPointerException instead of surfacing later.
         */
        private final class IntelligentTestPaperSubcomponentBuilder extends IntelligentTestPaperModule.IntelligentTestPaperFragmentSubcomponent.IntelligentTestPaperFragmentSubcomponentBuilder {
            private IntelligentTestPaperFragment intelligentTestPaperFragment;

            @Override
            public void seedInstance(IntelligentTestPaperFragment intelligentTestPaperFragment) {
                // A second call replaces the stored fragment; if the argument is null,
                // checkNotNull throws before the assignment, so the earlier value stays in place.
                this.intelligentTestPaperFragment = Preconditions.checkNotNull(intelligentTestPaperFragment);
            }
        }

        /**
         * Sets only the two base fields, and keeps no state of its own, so one instance can inject
         * any number of home-work result fragments, reading the providers again on each call.
         */
        private final class HomeWorkResultSubcomponentImpl implements HomeWorkResultModule.HomeWorkResultFragmentSubcomponent {
            /**
             * Only build() in the matching builder calls this constructor, so an instance exists
             * only after that builder's null check has passed.
             */
            private HomeWorkResultSubcomponentImpl(HomeWorkResultSubcomponentBuilder homeWorkResultSubcomponentBuilder) {
            }

            @Override
            public void inject(HomeWorkResultFragment homeWorkResultFragment) {
                // The helper returns the fragment it was given, and that return value is discarded
                // here because inject is declared void.
                injectHomeWorkResultFragment(homeWorkResultFragment);
            }

            /**
             * Both fields go through the shared base-fragment setters, so this fragment ends up
             * with the same pair of services as every other fragment in this file; the view-model
             * factory is set before the preferences helper.
             */
            private HomeWorkResultFragment injectHomeWorkResultFragment(HomeWorkResultFragment homeWorkResultFragment) {
                BaseFragmentMembersInjector.setViewModelFactory(homeWorkResultFragment, (Factory) AppComponentImpl.this.viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(homeWorkResultFragment, (PreferencesHelper) AppComponentImpl.this.preferencesHelper.get());
                return homeWorkResultFragment;
            }
        }

        /**
         * Two-step builder: seedInstance stores the fragment, then build confirms it was stored
         * and returns a new implementation. Each call to build yields a separate implementation,
         * and none of them is cached.
         */
        private final class HomeWorkResultSubcomponentBuilder extends HomeWorkResultModule.HomeWorkResultFragmentSubcomponent.HomeWorkResultFragmentSubcomponentBuilder {
            private HomeWorkResultFragment homeWorkResultFragment;

            @Override
            public HomeWorkResultModule.HomeWorkResultFragmentSubcomponent build() {
                // Calling build before seedInstance fails here. The message is built from the
                // canonical name, for example
                // "com.zentanix.android.ui.homework.HomeWorkResultFragment must be set".
                if (homeWorkResultFragment == null) {
                    throw new IllegalStateException(HomeWorkResultFragment.class.getCanonicalName() + " must be set");
                }
                return new HomeWorkResultSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(HomeWorkResultFragment homeWorkResultFragment) {
                // checkNotNull throws a NullPointerException on a null argument, which keeps the
                // field null, so a following build call still fails with the IllegalStateException
                // above.
                this.homeWorkResultFragment = Preconditions.checkNotNull(homeWorkResultFragment);
            }
        }

        /**
         * Like the home-work result injector, this one sets only the base fields; no
         * entrance-specific service is given to this fragment.
         */
        private final class EntranceQuestionsResultSubcomponentImpl implements EntranceQuestionsResultFragmentModule.EntranceQuestionsResultFragmentSubcomponent {
            private EntranceQuestionsResultSubcomponentImpl(EntranceQuestionsResultSubcomponentBuilder entranceQuestionsResultSubcomponentBuilder) {
            }

            @Override
            public void inject(EntranceQuestionsResultFragment entranceQuestionsResultFragment) {
                // Control passes straight to the private helper, which does all of the field
                // setting.
                injectEntranceQuestionsResultFragment(entranceQuestionsResultFragment);
            }

            /**
             * Each get() runs at injection time, so a fragment injected later receives whatever
             * the providers return at that moment, not a value captured when this subcomponent was
             * built.
             */
            private EntranceQuestionsResultFragment injectEntranceQuestionsResultFragment(EntranceQuestionsResultFragment entranceQuestionsResultFragment) {
                BaseFragmentMembersInjector.setViewModelFactory(entranceQuestionsResultFragment, (Factory) AppComponentImpl.this.viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(entranceQuestionsResultFragment, (PreferencesHelper) AppComponentImpl.this.preferencesHelper.get());
                return entranceQuestionsResultFragment;
            }
        }

        /**
         * Must be seeded before build; the seeded fragment serves only as that precondition,
         * because injection acts on whichever fragment is later passed to inject.
         */
        private final class EntranceQuestionsResultSubcomponentBuilder extends EntranceQuestionsResultFragmentModule.EntranceQuestionsResultFragmentSubcomponent.EntranceQuestionsResultFragmentSubcomponentBuilder {
            private EntranceQuestionsResultFragment entranceQuestionsResultFragment;

            @Override
            public EntranceQuestionsResultFragmentModule.EntranceQuestionsResultFragmentSubcomponent build() {
                // Guards against build being called before seedInstance; the message would read
                // "com.zentanix.android.ui.entrance.EntranceQuestionsResultFragment must be set".
                if (entranceQuestionsResultFragment == null) {
                    throw new IllegalStateException(EntranceQuestionsResultFragment.class.getCanonicalName() + " must be set");
                }
                return new EntranceQuestionsResultSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(EntranceQuestionsResultFragment entranceQuestionsResultFragment) {
                // Null is rejected at once by checkNotNull, with a NullPointerException, instead
                // of being stored.
                this.entranceQuestionsResultFragment = Preconditions.checkNotNull(entranceQuestionsResultFragment);
            }
        }

        /**
         * Base-only injector for the daily question result fragment; it keeps no fields and reads
         * everything from the outer providers.
         */
        private final class DailyQuestionResultSubcomponentImpl implements DailyQuestionResultFragmentModule.DailyQuestionResultFragmentSubcomponent {
            private DailyQuestionResultSubcomponentImpl(DailyQuestionResultSubcomponentBuilder dailyQuestionResultSubcomponentBuilder) {
            }

            @Override
            public void inject(DailyQuestionResultFragment dailyQuestionResultFragment) {
                // Delegates to the private helper; the fragment it returns is not used here.
                injectDailyQuestionResultFragment(dailyQuestionResultFragment);
            }

            /**
             * The two setters run one after the other with no recovery, so if the view-model
             * factory provider throws, the preferences field is never set on this fragment.
             */
            private DailyQuestionResultFragment injectDailyQuestionResultFragment(DailyQuestionResultFragment dailyQuestionResultFragment) {
                BaseFragmentMembersInjector.setViewModelFactory(dailyQuestionResultFragment, (Factory) AppComponentImpl.this.viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(dailyQuestionResultFragment, (PreferencesHelper) AppComponentImpl.this.preferencesHelper.get());
                return dailyQuestionResultFragment;
            }
        }

        /**
         * Holds at most one daily question result fragment at a time; seeding again overwrites it.
         */
        private final class DailyQuestionResultSubcomponentBuilder extends DailyQuestionResultFragmentModule.DailyQuestionResultFragmentSubcomponent.DailyQuestionResultFragmentSubcomponentBuilder {
            private DailyQuestionResultFragment dailyQuestionResultFragment;

            @Override
            public DailyQuestionResultFragmentModule.DailyQuestionResultFragmentSubcomponent build() {
                // Reached when build is called on a builder that was never seeded; it throws
                // IllegalStateException rather than returning an implementation.
                if (dailyQuestionResultFragment == null) {
                    throw new IllegalStateException(DailyQuestionResultFragment.class.getCanonicalName() + " must be set");
                }
                return new DailyQuestionResultSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(DailyQuestionResultFragment dailyQuestionResultFragment) {
                // Checked for null before storing, so the field is either still null (never
                // seeded) or holds a non-null fragment.
                this.dailyQuestionResultFragment = Preconditions.checkNotNull(dailyQuestionResultFragment);
            }
        }

        /**
         * Base-only injector for the QuanPin fragment; the builder it receives in its constructor
         * is not kept.
         */
        private final class QuanPinSubcomponentImpl implements QuanPinFragmentModule.QuanPinFragmentSubcomponent {
            private QuanPinSubcomponentImpl(QuanPinSubcomponentBuilder quanPinSubcomponentBuilder) {
            }

            @Override
            public void inject(QuanPinFragment quanPinFragment) {
                // inject is the public entry point; the helper below does the actual setting of
                // fields.
                injectQuanPinFragment(quanPinFragment);
            }

            /**
             * Gives the QuanPin fragment only the view-model factory and preferences helper, in
             * that order, each fetched from the outer component.
             */
            private QuanPinFragment injectQuanPinFragment(QuanPinFragment quanPinFragment) {
                BaseFragmentMembersInjector.setViewModelFactory(quanPinFragment, (Factory) AppComponentImpl.this.viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(quanPinFragment, (PreferencesHelper) AppComponentImpl.this.preferencesHelper.get());
                return quanPinFragment;
            }
        }

        /**
         * Builder for the QuanPin subcomponent; the order of calls is seedInstance, then build,
         * then inject on the result.
         */
        private final class QuanPinSubcomponentBuilder extends QuanPinFragmentModule.QuanPinFragmentSubcomponent.QuanPinFragmentSubcomponentBuilder {
            private QuanPinFragment quanPinFragment;

            @Override
            public QuanPinFragmentModule.QuanPinFragmentSubcomponent build() {
                // Throws with a message such as "com.zentanix.android.ui.practice.QuanPinFragment
                // must be set" when the builder is unseeded.
                if (quanPinFragment == null) {
                    throw new IllegalStateException(QuanPinFragment.class.getCanonicalName() + " must be set");
                }
                return new QuanPinSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(QuanPinFragment quanPinFragment) {
                // Stores the fragment only after checkNotNull has passed it, so a
                // NullPointerException here leaves any earlier value untouched.
                this.quanPinFragment = Preconditions.checkNotNull(quanPinFragment);
            }
        }

        /**
         * Base-only injector for the PinXie fragment, following the same steps as the QuanPin
         * injector above.
         */
        private final class PinXieSubcomponentImpl implements PinXieFragmentModule.PinXieFragmentSubcomponent {
            private PinXieSubcomponentImpl(PinXieSubcomponentBuilder pinXieSubcomponentBuilder) {
            }

            @Override
            public void inject(PinXieFragment pinXieFragment) {
                injectPinXieFragment(pinXieFragment);
            }

            /**
             * Sets the two base fields; any fragment-specific service would have to be added after
             * these lines, as the other injectors do.
             */
            private PinXieFragment injectPinXieFragment(PinXieFragment pinXieFragment) {
                BaseFragmentMembersInjector.setViewModelFactory(pinXieFragment, (Factory) AppComponentImpl.this.viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(pinXieFragment, (PreferencesHelper) AppComponentImpl.this.preferencesHelper.get());
                return pinXieFragment;
            }
        }

        /**
         * Builder for the PinXie subcomponent; build fails until seedInstance has stored a
         * non-null fragment.
         */
        private final class PinXieSubcomponentBuilder extends PinXieFragmentModule.PinXieFragmentSubcomponent.PinXieFragmentSubcomponentBuilder {
            private PinXieFragment pinXieFragment;

            @Override
            public PinXieFragmentModule.PinXieFragmentSubcomponent build() {
                // With no seeded fragment, build throws IllegalStateException naming
                // com.zentanix.android.ui.practice.PinXieFragment.
                if (pinXieFragment == null) {
                    throw new IllegalStateException(PinXieFragment.class.getCanonicalName() + " must be set");
                }
                return new PinXieSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(PinXieFragment pinXieFragment) {
                // A null argument ends in a NullPointerException from checkNotNull; a non-null one
                // replaces any fragment stored before.
                this.pinXieFragment = Preconditions.checkNotNull(pinXieFragment);
            }
        }

        /**
         * Injector for the user-from-test fragment, one of the injectors that adds services beyond
         * the base pair.
         */
        private final class UserFromTestSubcomponentImpl implements UserFromTestFragmentModule.UserFromTestFragmentSubcomponent {
            private UserFromTestSubcomponentImpl(UserFromTestSubcomponentBuilder userFromTestSubcomponentBuilder) {
            }

            @Override
            public void inject(UserFromTestFragment userFromTestFragment) {
                // The helper's returned fragment is dropped; inject exists only for its side
                // effects on the argument.
                injectUserFromTestFragment(userFromTestFragment);
            }

            /**
             * Sets four fields in order: the base view-model factory and preferences helper, then
             * the executors and the API helper through this fragment's own members injector, whose
             * setters are named inject rather than set.
             */
            private UserFromTestFragment injectUserFromTestFragment(UserFromTestFragment userFromTestFragment) {
                BaseFragmentMembersInjector.setViewModelFactory(userFromTestFragment, (Factory) AppComponentImpl.this.viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(userFromTestFragment, (PreferencesHelper) AppComponentImpl.this.preferencesHelper.get());
                // The executors are set before the API helper; each comes from its own outer
                // provider, fetched during this call.
                UserFromTestFragmentMembersInjector.injectAppExecutors(userFromTestFragment, (AppExecutors) AppComponentImpl.this.appExecutors.get());
                UserFromTestFragmentMembersInjector.injectApiHelper(userFromTestFragment, (ApiHelper) AppComponentImpl.this.apiHelper.get());
                return userFromTestFragment;
            }
        }

        /**
         * Builder for the user-from-test subcomponent; one builder instance can produce several
         * implementations once it has been seeded.
         */
        private final class UserFromTestSubcomponentBuilder extends UserFromTestFragmentModule.UserFromTestFragmentSubcomponent.UserFromTestFragmentSubcomponentBuilder {
            private UserFromTestFragment userFromTestFragment;

            @Override
            public UserFromTestFragmentModule.UserFromTestFragmentSubcomponent build() {
                // Fails with IllegalStateException naming
                // com.zentanix.android.ui.practice.UserFromTestFragment when seedInstance has not
                // been called.
                if (userFromTestFragment == null) {
                    throw new IllegalStateException(UserFromTestFragment.class.getCanonicalName() + " must be set");
                }
                return new UserFromTestSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(UserFromTestFragment userFromTestFragment) {
                // Null is rejected with a NullPointerException before the field is assigned.
                this.userFromTestFragment = Preconditions.checkNotNull(userFromTestFragment);
            }
        }

        /**
         * Base-only injector for the user test fragment; unlike the user-from-test injector, it
         * sets no executors or API helper.
         */
        private final class UserTestSubcomponentImpl implements UserTestFragmentModule.UserTestFragmentSubcomponent {
            private UserTestSubcomponentImpl(UserTestSubcomponentBuilder userTestSubcomponentBuilder) {
            }

            @Override
            public void inject(UserTestFragment userTestFragment) {
                injectUserTestFragment(userTestFragment);
            }

            /**
             * Only the view-model factory and preferences helper are set on this fragment.
             */
            private UserTestFragment injectUserTestFragment(UserTestFragment userTestFragment) {
                BaseFragmentMembersInjector.setViewModelFactory(userTestFragment, (Factory) AppComponentImpl.this.viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(userTestFragment, (PreferencesHelper) AppComponentImpl.this.preferencesHelper.get());
                return userTestFragment;
            }
        }

        /**
         * Builder for the user test subcomponent, with the same seed-then-build rule as the
         * others.
         */
        private final class UserTestSubcomponentBuilder extends UserTestFragmentModule.UserTestFragmentSubcomponent.UserTestFragmentSubcomponentBuilder {
            private UserTestFragment userTestFragment;

            @Override
            public UserTestFragmentModule.UserTestFragmentSubcomponent build() {
                // An unseeded builder throws IllegalStateException here, for example
                // "com.zentanix.android.ui.practice.UserTestFragment must be set".
                if (userTestFragment == null) {
                    throw new IllegalStateException(UserTestFragment.class.getCanonicalName() + " must be set");
                }
                return new UserTestSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(UserTestFragment userTestFragment) {
                // checkNotNull turns a null argument into a NullPointerException, so the field
                // never holds null once seeding has succeeded.
                this.userTestFragment = Preconditions.checkNotNull(userTestFragment);
            }
        }

        /**
         * Injector for the settings fragment, which receives the two base fields plus the
         * executors and the API helper.
         */
        private final class SettingSubcomponentImpl implements SettingFragmentModule.SettingFragmentSubcomponent {
            private SettingSubcomponentImpl(SettingSubcomponentBuilder settingSubcomponentBuilder) {
            }

            @Override
            public void inject(SettingFragment settingFragment) {
                injectSettingFragment(settingFragment);
            }

            /**
             * Sets the same four services as the user-from-test injector, in the same order (base
             * pair, executors, API helper), but through the settings fragment's own setters.
             */
            private SettingFragment injectSettingFragment(SettingFragment settingFragment) {
                BaseFragmentMembersInjector.setViewModelFactory(settingFragment, (Factory) AppComponentImpl.this.viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(settingFragment, (PreferencesHelper) AppComponentImpl.this.preferencesHelper.get());
                // These setters belong to the settings fragment's members injector; the executors
                // value is fetched from the outer provider on each injection.
                SettingFragmentMembersInjector.setAppExecutors(settingFragment, (AppExecutors) AppComponentImpl.this.appExecutors.get());
                SettingFragmentMembersInjector.setApiHelper(settingFragment, (ApiHelper) AppComponentImpl.this.apiHelper.get());
                return settingFragment;
            }
        }

        /**
         * Builder for the settings subcomponent; build creates a new implementation on every call.
         */
        private final class SettingSubcomponentBuilder extends SettingFragmentModule.SettingFragmentSubcomponent.SettingFragmentSubcomponentBuilder {
            private SettingFragment settingFragment;

            @Override
            public SettingFragmentModule.SettingFragmentSubcomponent build() {
                // If seedInstance was never called, the message names
                // com.zentanix.android.ui.user.SettingFragment.
                if (settingFragment == null) {
                    throw new IllegalStateException(SettingFragment.class.getCanonicalName() + " must be set");
                }
                return new SettingSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(SettingFragment settingFragment) {
                // Seeding again replaces the stored settings fragment; a null argument throws
                // NullPointerException and changes nothing.
                this.settingFragment = Preconditions.checkNotNull(settingFragment);
            }
        }

        /**
         * Injector for the province word list fragment, which receives more services than any
         * other fragment in this file.
         */
        private final class EntranceWordListByProvinceSubcomponentImpl implements EntranceWordListByProvinceFragmentModule.EntranceWordListByProvinceFragmentSubcomponent {
            private EntranceWordListByProvinceSubcomponentImpl(EntranceWordListByProvinceSubcomponentBuilder entranceWordListByProvinceSubcomponentBuilder) {
            }

            @Override
            public void inject(EntranceWordListByProvinceFragment entranceWordListByProvinceFragment) {
                injectEntranceWordListByProvinceFragment(entranceWordListByProvinceFragment);
            }

            /**
             * Sets five fields: the base pair, then executors, database and API helper through the
             * fragment's members injector. It is the only injector here that reads the database
             * provider.
             */
            private EntranceWordListByProvinceFragment injectEntranceWordListByProvinceFragment(EntranceWordListByProvinceFragment entranceWordListByProvinceFragment) {
                BaseFragmentMembersInjector.setViewModelFactory(entranceWordListByProvinceFragment, (Factory) AppComponentImpl.this.viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(entranceWordListByProvinceFragment, (PreferencesHelper) AppComponentImpl.this.preferencesHelper.get());
                // The three fragment-specific services are set in the order executors, database,
                // API helper, each fetched from its outer provider during this call.
                EntranceWordListByProvinceFragmentMembersInjector.setAppExecutors(entranceWordListByProvinceFragment, (AppExecutors) AppComponentImpl.this.appExecutors.get());
                EntranceWordListByProvinceFragmentMembersInjector.setAppDatabase(entranceWordListByProvinceFragment, (AppDatabase) AppComponentImpl.this.appDatabase.get());
                EntranceWordListByProvinceFragmentMembersInjector.setApiHelper(entranceWordListByProvinceFragment, (ApiHelper) AppComponentImpl.this.apiHelper.get());
                return entranceWordListByProvinceFragment;
            }
        }

        /**
         * Builder for the province word list subcomponent; it must be seeded before build.
         */
        private final class EntranceWordListByProvinceSubcomponentBuilder extends EntranceWordListByProvinceFragmentModule.EntranceWordListByProvinceFragmentSubcomponent.EntranceWordListByProvinceFragmentSubcomponentBuilder {
            private EntranceWordListByProvinceFragment entranceWordListByProvinceFragment;

            @Override
            public EntranceWordListByProvinceFragmentModule.EntranceWordListByProvinceFragmentSubcomponent build() {
                // An unseeded builder throws IllegalStateException naming
                // com.zentanix.android.ui.entrance.EntranceWordListByProvinceFragment.
                if (entranceWordListByProvinceFragment == null) {
                    throw new IllegalStateException(EntranceWordListByProvinceFragment.class.getCanonicalName() + " must be set");
                }
                return new EntranceWordListByProvinceSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(EntranceWordListByProvinceFragment entranceWordListByProvinceFragment) {
                // The null check runs before assignment, so a failed call leaves the stored
                // fragment as it was.
                this.entranceWordListByProvinceFragment = Preconditions.checkNotNull(entranceWordListByProvinceFragment);
            }
        }

        /**
         * Base-only injector for the entrance word tab fragment; it receives none of the services
         * the province word list fragment gets.
         */
        private final class EntranceWordTabSubcomponentImpl implements EntranceWordTabFragmentModule.EntranceWordTabFragmentSubcomponent {
            private EntranceWordTabSubcomponentImpl(EntranceWordTabSubcomponentBuilder entranceWordTabSubcomponentBuilder) {
            }

            @Override
            public void inject(EntranceWordTabFragment entranceWordTabFragment) {
                injectEntranceWordTabFragment(entranceWordTabFragment);
            }

            /**
             * Only the view-model factory and preferences helper are set, in the same order as
             * everywhere else in this file.
             */
            private EntranceWordTabFragment injectEntranceWordTabFragment(EntranceWordTabFragment entranceWordTabFragment) {
                BaseFragmentMembersInjector.setViewModelFactory(entranceWordTabFragment, (Factory) AppComponentImpl.this.viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(entranceWordTabFragment, (PreferencesHelper) AppComponentImpl.this.preferencesHelper.get());
                return entranceWordTabFragment;
            }
        }

        /**
         * Builder for the entrance word tab subcomponent, following the shared seed-then-build
         * rule.
         */
        private final class EntranceWordTabSubcomponentBuilder extends EntranceWordTabFragmentModule.EntranceWordTabFragmentSubcomponent.EntranceWordTabFragmentSubcomponentBuilder {
            private EntranceWordTabFragment entranceWordTabFragment;

            @Override
            public EntranceWordTabFragmentModule.EntranceWordTabFragmentSubcomponent build() {
                // Fails fast when build is called before seedInstance, with
                // "com.zentanix.android.ui.entrance.EntranceWordTabFragment must be set".
                if (entranceWordTabFragment == null) {
                    throw new IllegalStateException(EntranceWordTabFragment.class.getCanonicalName() + " must be set");
                }
                return new EntranceWordTabSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(EntranceWordTabFragment entranceWordTabFragment) {
                // Rejects null with a NullPointerException from checkNotNull.
                this.entranceWordTabFragment = Preconditions.checkNotNull(entranceWordTabFragment);
            }
        }

        /**
         * Injector for the entrance exercise fragment, which adds the API helper to the base pair.
         */
        private final class EntranceExerciseSubcomponentImpl implements EntranceExerciseFragmentModule.EntranceExerciseFragmentSubcomponent {
            private EntranceExerciseSubcomponentImpl(EntranceExerciseSubcomponentBuilder entranceExerciseSubcomponentBuilder) {
            }

            @Override
            public void inject(EntranceExerciseFragment entranceExerciseFragment) {
                injectEntranceExerciseFragment(entranceExerciseFragment);
            }

            /**
             * Sets three fields: the base pair first, then the API helper through this fragment's
             * own injector class.
             */
            private EntranceExerciseFragment injectEntranceExerciseFragment(EntranceExerciseFragment entranceExerciseFragment) {
                BaseFragmentMembersInjector.setViewModelFactory(entranceExerciseFragment, (Factory) AppComponentImpl.this.viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(entranceExerciseFragment, (PreferencesHelper) AppComponentImpl.this.preferencesHelper.get());
                // This fragment receives no executors or database, only the API helper on top of
                // the base fields.
                EntranceExerciseFragmentInjector.setApiHelper(entranceExerciseFragment, (ApiHelper) AppComponentImpl.this.apiHelper.get());
                return entranceExerciseFragment;
            }
        }

        /**
         * Builder for the entrance exercise subcomponent; every build call returns a fresh
         * implementation.
         */
        private final class EntranceExerciseSubcomponentBuilder extends EntranceExerciseFragmentModule.EntranceExerciseFragmentSubcomponent.EntranceExerciseFragmentSubcomponentBuilder {
            private EntranceExerciseFragment entranceExerciseFragment;

            @Override
            public EntranceExerciseFragmentModule.EntranceExerciseFragmentSubcomponent build() {
                // Throws IllegalStateException naming
                // com.zentanix.android.ui.entrance.EntranceExerciseFragment when the builder is
                // unseeded.
                if (entranceExerciseFragment == null) {
                    throw new IllegalStateException(EntranceExerciseFragment.class.getCanonicalName() + " must be set");
                }
                return new EntranceExerciseSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(EntranceExerciseFragment entranceExerciseFragment) {
                // A null argument stops at checkNotNull, and the field keeps its previous value.
                this.entranceExerciseFragment = Preconditions.checkNotNull(entranceExerciseFragment);
            }
        }

        /**
         * Injector for the word search fragment, which receives the API helper and the executors
         * as well as the base pair.
         */
        private final class WordSearchSubcomponentImpl implements WordSearchFragmentModule.WordSearchFragmentSubcomponent {
            private WordSearchSubcomponentImpl(WordSearchSubcomponentBuilder wordSearchSubcomponentBuilder) {
            }

            @Override
            public void inject(WordSearchFragment wordSearchFragment) {
                injectWordSearchFragment(wordSearchFragment);
            }

            /**
             * Sets the base pair, then the API helper before the executors, the reverse of the
             * order the user-from-test and settings injectors use.
             */
            private WordSearchFragment injectWordSearchFragment(WordSearchFragment wordSearchFragment) {
                BaseFragmentMembersInjector.setViewModelFactory(wordSearchFragment, (Factory) AppComponentImpl.this.viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(wordSearchFragment, (PreferencesHelper) AppComponentImpl.this.preferencesHelper.get());
                // Both setters belong to this fragment's own injector class and take values
                // fetched from the outer providers during this call.
                WordSearchFragmentInjector.setApiHelper(wordSearchFragment, (ApiHelper) AppComponentImpl.this.apiHelper.get());
                WordSearchFragmentInjector.setAppExecutors(wordSearchFragment, (AppExecutors) AppComponentImpl.this.appExecutors.get());
                return wordSearchFragment;
            }
        }

        /**
         * Builder for the word search subcomponent; build returns an implementation only once the
         * builder has been seeded.
         */
        private final class WordSearchSubcomponentBuilder extends WordSearchFragmentModule.WordSearchFragmentSubcomponent.WordSearchFragmentSubcomponentBuilder {
            private WordSearchFragment wordSearchFragment;

            @Override
            public WordSearchFragmentModule.WordSearchFragmentSubcomponent build() {
                // Unseeded, this throws IllegalStateException with
                // "com.zentanix.android.ui.entrance.WordSearchFragment must be set".
                if (wordSearchFragment == null) {
                    throw new IllegalStateException(WordSearchFragment.class.getCanonicalName() + " must be set");
                }
                return new WordSearchSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(WordSearchFragment wordSearchFragment) {
                // A repeated call overwrites the fragment, and a null argument throws
                // NullPointerException before any assignment.
                this.wordSearchFragment = Preconditions.checkNotNull(wordSearchFragment);
            }
        }

        /**
         * Injector for the password reset fragment, the only one here that receives the database
         * helper.
         */
        private final class ReSetUserPassWordSubcomponentImpl implements ReSetUserPassWordFragmentModule.ReSetUserPassWordFragmentSubcomponent {
            private ReSetUserPassWordSubcomponentImpl(ReSetUserPassWordSubcomponentBuilder reSetUserPassWordSubcomponentBuilder) {
            }

            @Override
            public void inject(ReSetUserPassWordFragment reSetUserPassWordFragment) {
                injectReSetUserPassWordFragment(reSetUserPassWordFragment);
            }

            /**
             * Sets four fields: the base pair, then the API helper and the database helper through
             * this fragment's members injector.
             */
            private ReSetUserPassWordFragment injectReSetUserPassWordFragment(ReSetUserPassWordFragment reSetUserPassWordFragment) {
                BaseFragmentMembersInjector.setViewModelFactory(reSetUserPassWordFragment, (Factory) AppComponentImpl.this.viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(reSetUserPassWordFragment, (PreferencesHelper) AppComponentImpl.this.preferencesHelper.get());
                // The API helper is set before the database helper; both values are fetched when
                // this method runs.
                ReSetUserPassWordFragmentMembersInjector.injectApiHelper(reSetUserPassWordFragment, (ApiHelper) AppComponentImpl.this.apiHelper.get());
                ReSetUserPassWordFragmentMembersInjector.injectDbHelper(reSetUserPassWordFragment, (DbHelper) AppComponentImpl.this.dbHelper.get());
                return reSetUserPassWordFragment;
            }
        }

        /**
         * Builder for the password reset subcomponent; seed it before calling build.
         */
        private final class ReSetUserPassWordSubcomponentBuilder extends ReSetUserPassWordFragmentModule.ReSetUserPassWordFragmentSubcomponent.ReSetUserPassWordFragmentSubcomponentBuilder {
            private ReSetUserPassWordFragment reSetUserPassWordFragment;

            @Override
            public ReSetUserPassWordFragmentModule.ReSetUserPassWordFragmentSubcomponent build() {
                // The failure message names
                // com.zentanix.android.ui.user.login.ReSetUserPassWordFragment, the canonical name
                // of the fragment class.
                if (reSetUserPassWordFragment == null) {
                    throw new IllegalStateException(ReSetUserPassWordFragment.class.getCanonicalName() + " must be set");
                }
                return new ReSetUserPassWordSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(ReSetUserPassWordFragment reSetUserPassWordFragment) {
                // Seeding with null throws NullPointerException and leaves the builder unseeded if
                // it was not seeded before.
                this.reSetUserPassWordFragment = Preconditions.checkNotNull(reSetUserPassWordFragment);
            }
        }

        /**
         * Base-only injector for the exam question view fragment.
         */
        private final class ExamQuestionViewSubcomponentImpl implements ExamQuestionViewFragmentModule.ExamQuestionViewFragmentSubcomponent {
            private ExamQuestionViewSubcomponentImpl(ExamQuestionViewSubcomponentBuilder examQuestionViewSubcomponentBuilder) {
            }

            @Override
            public void inject(ExamQuestionViewFragment examQuestionViewFragment) {
                injectExamQuestionViewFragment(examQuestionViewFragment);
            }

            /**
             * Sets just the view-model factory and preferences helper; nothing specific to viewing
             * exam questions is injected.
             */
            private ExamQuestionViewFragment injectExamQuestionViewFragment(ExamQuestionViewFragment examQuestionViewFragment) {
                BaseFragmentMembersInjector.setViewModelFactory(examQuestionViewFragment, (Factory) AppComponentImpl.this.viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(examQuestionViewFragment, (PreferencesHelper) AppComponentImpl.this.preferencesHelper.get());
                return examQuestionViewFragment;
            }
        }

        /**
         * Builder for the exam question view subcomponent, with the shared rule that build must
         * follow seedInstance.
         */
        private final class ExamQuestionViewSubcomponentBuilder extends ExamQuestionViewFragmentModule.ExamQuestionViewFragmentSubcomponent.ExamQuestionViewFragmentSubcomponentBuilder {
            private ExamQuestionViewFragment examQuestionViewFragment;

            @Override
            public ExamQuestionViewFragmentModule.ExamQuestionViewFragmentSubcomponent build() {
                // Throws IllegalStateException naming
                // com.zentanix.android.ui.teacher.ExamQuestionViewFragment when the builder is
                // unseeded.
                if (examQuestionViewFragment == null) {
                    throw new IllegalStateException(ExamQuestionViewFragment.class.getCanonicalName() + " must be set");
                }
                return new ExamQuestionViewSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(ExamQuestionViewFragment examQuestionViewFragment) {
                // Null is rejected by checkNotNull before the field changes.
                this.examQuestionViewFragment = Preconditions.checkNotNull(examQuestionViewFragment);
            }
        }

        /**
         * Base-only injector for the exam question fragment, matching the exam question view
         * injector.
         */
        private final class ExamQuestionSubcomponentImpl implements ExamQuestionFragmentModule.ExamQuestionFragmentSubcomponent {
            private ExamQuestionSubcomponentImpl(ExamQuestionSubcomponentBuilder examQuestionSubcomponentBuilder) {
            }

            @Override
            public void inject(ExamQuestionFragment examQuestionFragment) {
                injectExamQuestionFragment(examQuestionFragment);
            }

            /**
             * Sets the two base fields, reading both providers on each call.
             */
            private ExamQuestionFragment injectExamQuestionFragment(ExamQuestionFragment examQuestionFragment) {
                BaseFragmentMembersInjector.setViewModelFactory(examQuestionFragment, (Factory) AppComponentImpl.this.viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(examQuestionFragment, (PreferencesHelper) AppComponentImpl.this.preferencesHelper.get());
                return examQuestionFragment;
            }
        }

        /**
         * Builder for the exam question subcomponent; it holds one fragment reference at a time.
         */
        private final class ExamQuestionSubcomponentBuilder extends ExamQuestionFragmentModule.ExamQuestionFragmentSubcomponent.ExamQuestionFragmentSubcomponentBuilder {
            private ExamQuestionFragment examQuestionFragment;

            @Override
            public ExamQuestionFragmentModule.ExamQuestionFragmentSubcomponent build() {
                // Called before seedInstance, build throws with
                // "com.zentanix.android.ui.teacher.ExamQuestionFragment must be set".
                if (examQuestionFragment == null) {
                    throw new IllegalStateException(ExamQuestionFragment.class.getCanonicalName() + " must be set");
                }
                return new ExamQuestionSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(ExamQuestionFragment examQuestionFragment) {
                // A null fragment causes a NullPointerException, and the stored field is not
                // changed.
                this.examQuestionFragment = Preconditions.checkNotNull(examQuestionFragment);
            }
        }

        /**
         * Base-only injector for the select exam question fragment, the last of the fragment
         * injectors in this subcomponent.
         */
        private final class SelectExamQuestionSubcomponentImpl implements SelectExamQuestionFragmentModule.SelectExamQuestionFragmentSubcomponent {
            private SelectExamQuestionSubcomponentImpl(SelectExamQuestionSubcomponentBuilder selectExamQuestionSubcomponentBuilder) {
            }

            @Override
            public void inject(SelectExamQuestionFragment selectExamQuestionFragment) {
                injectSelectExamQuestionFragment(selectExamQuestionFragment);
            }

            /**
             * Gives the fragment only the view-model factory and preferences helper, in the same
             * order as every other injector in this file.
             */
            private SelectExamQuestionFragment injectSelectExamQuestionFragment(SelectExamQuestionFragment selectExamQuestionFragment) {
                BaseFragmentMembersInjector.setViewModelFactory(selectExamQuestionFragment, (Factory) AppComponentImpl.this.viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(selectExamQuestionFragment, (PreferencesHelper) AppComponentImpl.this.preferencesHelper.get());
                return selectExamQuestionFragment;
            }
        }

        /**
         * Builder for the select exam question subcomponent; a seeded builder can build any number
         * of implementations.
         */
        private final class SelectExamQuestionSubcomponentBuilder extends SelectExamQuestionFragmentModule.SelectExamQuestionFragmentSubcomponent.SelectExamQuestionFragmentSubcomponentBuilder {
            private SelectExamQuestionFragment selectExamQuestionFragment;

            @Override
            public SelectExamQuestionFragmentModule.SelectExamQuestionFragmentSubcomponent build() {
                // An unseeded builder throws IllegalStateException naming
                // com.zentanix.android.ui.teacher.SelectExamQuestionFragment.
                if (selectExamQuestionFragment == null) {
                    throw new IllegalStateException(SelectExamQuestionFragment.class.getCanonicalName() + " must be set");
                }
                return new SelectExamQuestionSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(SelectExamQuestionFragment selectExamQuestionFragment) {
                // checkNotNull throws on null, so only a non-null fragment is ever stored here.
                this.selectExamQuestionFragment = Preconditions.checkNotNull(selectExamQuestionFragment);
            }
        }
    }
}
