/*
 * Supplies many fragment types with four shared dependencies: a view-model factory, preference
 * access, an API helper and executors, each held as a provider on AppComponentImpl. The inner
 * FragmentSubcomponents class holds a builder class and a subcomponent class for each of these
 * fragment types. A caller seeds a builder with a fragment, calls build(), then calls
 * inject(fragment) on the result; build() throws if no fragment was seeded. Injection pulls fresh
 * values from the outer providers and hands them to static setter helpers, always the two
 * BaseFragmentMembersInjector setters first and then any fragment-specific ones, so the outer
 * providers a fragment type reads must be assigned before that type is injected.
 */
package com.zentanix.android.di.component;
import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.di.module.AudioPreviewFragmentModule;
import com.zentanix.android.di.module.AutoCorrectFragmentModule;
import com.zentanix.android.di.module.BookListFragmentModule;
import com.zentanix.android.di.module.CetListenListFragmentModule;
import com.zentanix.android.di.module.ClassRoomModule;
import com.zentanix.android.di.module.ClassSyncBookWordListFragmentModule;
import com.zentanix.android.di.module.CloudPicFragmentModule;
import com.zentanix.android.di.module.CollegeMediaDetailFragmentModule;
import com.zentanix.android.di.module.CollegeMediaFragmentModule;
import com.zentanix.android.di.module.CompositionCheckFragmentModule;
import com.zentanix.android.di.module.EconomistDetailFragmentModule;
import com.zentanix.android.di.module.EconomistFragmentModule;
import com.zentanix.android.di.module.ExaminationAnalysisContentFragmentModule;
import com.zentanix.android.di.module.ExerciseEditModule;
import com.zentanix.android.di.module.IpaModule;
import com.zentanix.android.di.module.ListenDetailModule;
import com.zentanix.android.di.module.ListenModule;
import com.zentanix.android.di.module.MainActivityModule;
import com.zentanix.android.di.module.MediaHandCorrectFragmentModule;
import com.zentanix.android.di.module.NoSupportQuestionFragmentModule;
import com.zentanix.android.di.module.OutLineWordFragmentModule;
import com.zentanix.android.di.module.PhonicsListFragmentModule;
import com.zentanix.android.di.module.TBSFileViewFragmentModule;
import com.zentanix.android.di.module.TestCountFragmentModule;
import com.zentanix.android.di.module.UserCenterFragmentModule;
import com.zentanix.android.di.module.UserEventShortReportFragmentModule;
import com.zentanix.android.di.module.UserHomeWorkFragmentModule;
import com.zentanix.android.di.module.VerifyCodeFragmentModule;
import com.zentanix.android.di.module.ViewModelFactory;
import com.zentanix.android.di.module.WritingRealTestDetailFragmentModule;
import com.zentanix.android.di.module.WritingRealTestFragmentModule;
import com.zentanix.android.di.module.WritingSentenceDetailFragmentModule;
import com.zentanix.android.di.module.WritingSentenceFragmentModule;
import com.zentanix.android.di.module.WritingSentenceWriteFragmentModule;
import com.zentanix.android.di.module.WritingTabFragmentModule;
import com.zentanix.android.di.module.WrongHomeWorkFragmentModule;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.classsync.CollegeMediaDetailFragment;
import com.zentanix.android.ui.classsync.CollegeMediaDetailFragmentInjector;
import com.zentanix.android.ui.classsync.CollegeMediaFragment;
import com.zentanix.android.ui.classsync.CollegeMediaFragmentInjector;
import com.zentanix.android.ui.classsync.CompositionCheckFragment;
import com.zentanix.android.ui.classsync.CompositionCheckFragmentInjector;
import com.zentanix.android.ui.classsync.EconomistDetailFragment;
import com.zentanix.android.ui.classsync.EconomistDetailFragmentInjector;
import com.zentanix.android.ui.classsync.EconomistFragment;
import com.zentanix.android.ui.classsync.IpaFragment;
import com.zentanix.android.ui.classsync.IpaFragmentMembersInjector;
import com.zentanix.android.ui.classsync.ListenDetailFragment;
import com.zentanix.android.ui.classsync.ListenDetailFragmentMembersInjector;
import com.zentanix.android.ui.classsync.ListenFragment;
import com.zentanix.android.ui.classsync.WritingRealTestDetailFragment;
import com.zentanix.android.ui.classsync.WritingRealTestDetailFragmentMembersInjector;
import com.zentanix.android.ui.classsync.WritingRealTestFragment;
import com.zentanix.android.ui.classsync.WritingRealTestFragmentMembersInjector;
import com.zentanix.android.ui.classsync.WritingSentenceDetailFragment;
import com.zentanix.android.ui.classsync.WritingSentenceFragment;
import com.zentanix.android.ui.classsync.WritingSentenceFragmentMembersInjector;
import com.zentanix.android.ui.classsync.WritingSentenceWriteFragment;
import com.zentanix.android.ui.classsync.WritingSentenceWriteFragmentMembersInjector;
import com.zentanix.android.ui.classsync.WritingTabFragment;
import com.zentanix.android.ui.user.UserEventShortReportFragment;
import com.zentanix.android.ui.user.mine.UserCenterFragment;
import com.zentanix.android.ui.user.mine.UserCenterFragment_MembersInjector;
import com.zentanix.android.ui.user.mine.UserHomeWorkFragment;
import com.zentanix.android.ui.user.mine.UserHomeWorkFragment_MembersInjector;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Owns the four providers that every nested subcomponent reads at injection time; the fields carry
 * no initializer here and are not final, so each stays null until assigned, and an inject call
 * that reaches a null one fails with NullPointerException on its get().
 */
public final class AppComponentImpl implements AppComponent {

    /**
     * Read by nine fragment types: Ipa, CollegeMedia, CollegeMediaDetail, EconomistDetail,
     * ListenDetail, UserCenter, UserHomeWork, WritingSentence and WritingRealTest; every other
     * injector in this class never calls it.
     */
    private Provider<AppExecutors> appExecutors;
    /**
     * Read by every fragment injection in this class through
     * BaseFragmentMembersInjector.setPreferencesHelper, always as the second get() of that
     * injection.
     */
    private Provider<PreferencesHelper> preferencesHelper;
    /**
     * Read by twelve fragment types: the nine that also take executors plus WritingSentenceWrite,
     * WritingRealTestDetail and CompositionCheck, which take the API helper alone.
     */
    private Provider<ApiHelper> apiHelper;
    /**
     * Read by every fragment injection in this class and always asked first, before preferences
     * and any fragment-specific value.
     */
    private Provider<ViewModelFactory> viewModelFactory;

    /**
     * A non-static inner class, so each instance is tied to one AppComponentImpl, and its nested
     * subcomponents read that outer instance's providers directly instead of holding copies.
     * Values are therefore looked up when inject runs, not when a subcomponent is built.
     */
    private final class FragmentSubcomponents
            implements MainActivityModule.MainActivitySubcomponent {
        /**
         * Each provider from here down to classRoomBuilderProvider hands out builders for one
         * fragment subcomponent; none has an initializer in this class, so each is null until
         * assigned and get() on it before then throws NullPointerException.
         */
        private Provider<NoSupportQuestionFragmentModule.NoSupportQuestionFragmentSubcomponent.
                NoSupportQuestionFragmentSubcomponentBuilder> noSupportQuestionBuilderProvider;

        private Provider<PhonicsListFragmentModule.PhonicsListFragmentSubcomponent.
                PhonicsListFragmentSubcomponentBuilder> phonicsListBuilderProvider;

        /**
         * Go by the declared type, not the field name: get() yields
         * ExaminationAnalysisContentFragmentSubcomponentBuilder objects.
         */
        private Provider<ExaminationAnalysisContentFragmentModule.ExaminationAnalysisContentFragmentSubcomponent.
                ExaminationAnalysisContentFragmentSubcomponentBuilder> studentClassBuilderProvider;

        /**
         * Typed to IpaFragmentSubcomponent.Builder, the type that IpaFragmentSubcomponentBuilder
         * below extends, so an instance of that nested class can be supplied here.
         */
        private Provider<IpaModule.IpaFragmentSubcomponent.Builder> ipaBuilderProvider;

        private Provider<TestCountFragmentModule.TestCountFragmentSubcomponent.Builder>
                testCountBuilderProvider;

        private Provider<ClassSyncBookWordListFragmentModule.ClassSyncBookWordListFragmentSubcomponent.Builder>
                classSyncBookWordListBuilderProvider;

        private Provider<OutLineWordFragmentModule.OutLineWordFragmentSubcomponent.
                OutLineWordFragmentSubcomponentBuilder> outLineWordBuilderProvider;

        private Provider<CetListenListFragmentModule.CetListenListFragmentSubcomponent.Builder>
                cetListenListBuilderProvider;

        private Provider<WrongHomeWorkFragmentModule.WrongHomeWorkFragmentSubcomponent.
                WrongHomeWorkFragmentSubcomponentBuilder> wrongHomeWorkBuilderProvider;

        private Provider<ExerciseEditModule.ExerciseEditSubcomponent.Builder> exerciseEditBuilderProvider;

        private Provider<CloudPicFragmentModule.CloudPicFragmentSubcomponent.Builder>
                cloudPicBuilderProvider;

        private Provider<AutoCorrectFragmentModule.AutoCorrectFragmentSubcomponent.Builder>
                autoCorrectBuilderProvider;

        private Provider<TBSFileViewFragmentModule.TBSFileViewFragmentSubcomponent.Builder>
                tbsFileViewBuilderProvider;

        private Provider<MediaHandCorrectFragmentModule.MediaHandCorrectFragmentSubcomponent.
                MediaHandCorrectFragmentSubcomponentBuilder> mediaHandCorrectBuilderProvider;

        private Provider<AudioPreviewFragmentModule.AudioPreviewFragmentSubcomponent.Builder>
                audioPreviewBuilderProvider;

        private Provider<BookListFragmentModule.BookListFragmentSubcomponent.Builder>
                bookListBuilderProvider;

        private Provider<VerifyCodeFragmentModule.VerifyCodeFragmentSubcomponent.Builder>
                verifyCodeBuilderProvider;

        private Provider<ClassRoomModule.ClassRoomSubcomponent.Builder> classRoomBuilderProvider;

        /**
         * Follows the two-step pattern shared by every builder in this class: seedInstance stores
         * the fragment, build checks it. The stored fragment is read only by that null check; it
         * is not passed on, because the subcomponent constructor reads nothing from the builder.
         */
        private final class IpaFragmentSubcomponentBuilder
                extends IpaModule.IpaFragmentSubcomponent.Builder {
            /**
             * Null until seedInstance succeeds; calling seedInstance again replaces it, and the
             * builder keeps the fragment reachable for as long as the builder itself lives.
             */
            private IpaFragment fragment;

            @Override
            public IpaModule.IpaFragmentSubcomponent build() {
                // Example: a fresh builder with no seedInstance call fails here with the message
                // "com.zentanix.android.ui.classsync.IpaFragment must be set", built from the
                // class's canonical name.
                if (fragment == null) {
                    throw new IllegalStateException(IpaFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new IpaSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(IpaFragment instance) {
                // Preconditions.checkNotNull throws NullPointerException on null before the
                // assignment runs, so a rejected null leaves any fragment seeded earlier in place
                // and the field never goes back to null.
                fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Keeps no fields of its own; all injected values come from the enclosing
         * AppComponentImpl's providers, so two subcomponents built from one builder inject a
         * fragment the same way.
         */
        private final class IpaSubcomponentImpl
                implements IpaModule.IpaFragmentSubcomponent {

            /**
             * Nothing is read from builder; in the code here this private constructor is reached
             * only from build(), after its null check has passed.
             */
            private IpaSubcomponentImpl(IpaFragmentSubcomponentBuilder builder) {

            }

            /**
             * Works on the fragment passed in, which need not be the one seeded into the builder;
             * the instance returned by injectIpa is dropped.
             */
            @Override
            public void inject(IpaFragment fragment) {
                injectIpa(fragment);
            }

            /**
             * Makes four get() calls per injection in a fixed order: view-model factory,
             * preferences, API helper, then executors. Each call asks its provider again, so
             * whether two injections share an object depends only on how the provider behaves.
             */
            private IpaFragment injectIpa(IpaFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                // The Ipa-specific setters come from IpaFragmentMembersInjector and use inject*
                // names, while the shared ones use set* names on BaseFragmentMembersInjector.
                IpaFragmentMembersInjector.injectApiHelper(instance, apiHelper.get());
                IpaFragmentMembersInjector.injectAppExecutors(instance, appExecutors.get());
                return instance;
            }
        }


        /**
         * Same protocol as the Ipa builder: seed one CollegeMediaFragment, then build; a builder
         * that was never seeded cannot produce a subcomponent.
         */
        private final class CollegeMediaSubcomponentBuilder
                extends CollegeMediaFragmentModule.CollegeMediaFragmentSubcomponent.Builder {
            /**
             * Read only by build's null check; the subcomponent never receives it.
             */
            private CollegeMediaFragment fragment;

            /**
             * Fails fast if seedInstance was never called, with a message such as
             * "com.zentanix.android.ui.classsync.CollegeMediaFragment must be set". Each
             * successful call returns a new subcomponent, so one builder can build more than once.
             */
            @Override
            public CollegeMediaFragmentModule.CollegeMediaFragmentSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(CollegeMediaFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new CollegeMediaSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(CollegeMediaFragment instance) {
                fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Gets the same four values as Ipa, but through the CollegeMediaFragmentInjector set*
         * helpers instead of a *MembersInjector class.
         */
        private final class CollegeMediaSubcomponentImpl
                implements CollegeMediaFragmentModule.CollegeMediaFragmentSubcomponent {

            private CollegeMediaSubcomponentImpl(CollegeMediaSubcomponentBuilder builder) {
            }

            @Override
            public void inject(CollegeMediaFragment fragment) {
                injectCollegeMedia(fragment);
            }

            /**
             * Order: view-model factory, preferences, API helper, executors; if any of the four
             * provider fields is still null when this runs, the get() on it throws
             * NullPointerException, and later values are not set.
             */
            private CollegeMediaFragment injectCollegeMedia(CollegeMediaFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                CollegeMediaFragmentInjector.setApiHelper(instance, apiHelper.get());
                CollegeMediaFragmentInjector.setAppExecutors(instance, appExecutors.get());

                return instance;
            }
        }


        /**
         * Same builder contract as CollegeMedia, for CollegeMediaDetailFragment; build fails with
         * "com.zentanix.android.ui.classsync.CollegeMediaDetailFragment must be set" when nothing
         * was seeded.
         */
        private final class CollegeMediaDetailSubcomponentBuilder
                extends CollegeMediaDetailFragmentModule.CollegeMediaDetailFragmentSubcomponent.Builder {
            private CollegeMediaDetailFragment fragment;

            @Override
            public CollegeMediaDetailFragmentModule.CollegeMediaDetailFragmentSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(CollegeMediaDetailFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new CollegeMediaDetailSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(CollegeMediaDetailFragment instance) {
                fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Holds no state; the constructor argument only exists so that construction follows a
         * checked build().
         */
        private final class CollegeMediaDetailSubcomponentImpl
                implements CollegeMediaDetailFragmentModule.CollegeMediaDetailFragmentSubcomponent {

            private CollegeMediaDetailSubcomponentImpl(CollegeMediaDetailSubcomponentBuilder builder) {
            }

            @Override
            public void inject(CollegeMediaDetailFragment fragment) {
                injectCollegeMediaDetail(fragment);
            }

            /**
             * Mirrors injectCollegeMedia step for step, but routes the API helper and executors
             * through CollegeMediaDetailFragmentInjector.
             */
            private CollegeMediaDetailFragment injectCollegeMediaDetail(CollegeMediaDetailFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                CollegeMediaDetailFragmentInjector.setApiHelper(instance, apiHelper.get());
                CollegeMediaDetailFragmentInjector.setAppExecutors(instance, appExecutors.get());

                return instance;
            }
        }

        /**
         * Builder for EconomistFragment with the shared seed-then-build contract; seeding null
         * throws NullPointerException and leaves the field unchanged.
         */
        private final class EconomistSubcomponentBuilder
                extends EconomistFragmentModule.EconomistFragmentSubcomponent.Builder {
            private EconomistFragment fragment;

            @Override
            public EconomistFragmentModule.EconomistFragmentSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(EconomistFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new EconomistSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(EconomistFragment instance) {
                fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * One of the lighter injections in this class: only the two shared values are set on an
         * EconomistFragment.
         */
        private final class EconomistSubcomponentImpl
                implements EconomistFragmentModule.EconomistFragmentSubcomponent {

            private EconomistSubcomponentImpl(EconomistSubcomponentBuilder builder) {

            }

            @Override
            public void inject(EconomistFragment fragment) {
                injectEconomist(fragment);
            }

            /**
             * Calls get() only on viewModelFactory and preferencesHelper, so this injection
             * succeeds even when apiHelper and appExecutors are still unassigned.
             */
            private EconomistFragment injectEconomist(EconomistFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());

                return instance;
            }
        }

        /**
         * Builder for EconomistDetailFragment; build returns a new subcomponent each time it
         * succeeds.
         */
        private final class EconomistDetailSubcomponentBuilder
                extends EconomistDetailFragmentModule.EconomistDetailFragmentSubcomponent.Builder {
            private EconomistDetailFragment fragment;

            @Override
            public EconomistDetailFragmentModule.EconomistDetailFragmentSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(EconomistDetailFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new EconomistDetailSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(EconomistDetailFragment instance) {
                fragment = Preconditions.checkNotNull(instance);
            }
        }

        private final class EconomistDetailSubcomponentImpl
                implements EconomistDetailFragmentModule.EconomistDetailFragmentSubcomponent {

            private EconomistDetailSubcomponentImpl(EconomistDetailSubcomponentBuilder builder) {

            }

            @Override
            public void inject(EconomistDetailFragment fragment) {
                injectEconomistDetail(fragment);
            }

            /**
             * Unlike injectEconomist, this also pulls the API helper and executors, so all four
             * outer providers must be assigned before an EconomistDetailFragment is injected.
             */
            private EconomistDetailFragment injectEconomistDetail(EconomistDetailFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                // Fragment-specific values go through EconomistDetailFragmentInjector, after the
                // shared ones are already in place.
                EconomistDetailFragmentInjector.setApiHelper(instance, apiHelper.get());
                EconomistDetailFragmentInjector.setAppExecutors(instance, appExecutors.get());

                return instance;
            }
        }

        /**
         * Builder for ListenDetailFragment following the same null checks: NullPointerException on
         * a null seed, IllegalStateException on build without a seed.
         */
        private final class ListenDetailSubcomponentBuilder
                extends ListenDetailModule.ListenDetailFragmentSubcomponent.Builder {
            private ListenDetailFragment fragment;

            @Override
            public ListenDetailModule.ListenDetailFragmentSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(ListenDetailFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new ListenDetailSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(ListenDetailFragment instance) {
                fragment = Preconditions.checkNotNull(instance);
            }
        }

        private final class ListenDetailSubcomponentImpl
                implements ListenDetailModule.ListenDetailFragmentSubcomponent {

            private ListenDetailSubcomponentImpl(ListenDetailSubcomponentBuilder builder) {

            }

            @Override
            public void inject(ListenDetailFragment fragment) {
                injectListenDetail(fragment);
            }

            /**
             * Four-value injection in the Ipa order, using ListenDetailFragmentMembersInjector for
             * the API helper and executors.
             */
            private ListenDetailFragment injectListenDetail(ListenDetailFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                ListenDetailFragmentMembersInjector.injectApiHelper(instance, apiHelper.get());
                ListenDetailFragmentMembersInjector.injectAppExecutors(instance, appExecutors.get());

                return instance;
            }
        }

        /**
         * Builder for ListenFragment; the seeded fragment is checked but not handed to the
         * subcomponent.
         */
        private final class ListenSubcomponentBuilder
                extends ListenModule.ListenFragmentSubcomponent.Builder {
            private ListenFragment fragment;

            @Override
            public ListenModule.ListenFragmentSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(ListenFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new ListenSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(ListenFragment instance) {
                fragment = Preconditions.checkNotNull(instance);
            }
        }

        private final class ListenSubcomponentImpl
                implements ListenModule.ListenFragmentSubcomponent {

            private ListenSubcomponentImpl(ListenSubcomponentBuilder builder) {

            }

            @Override
            public void inject(ListenFragment fragment) {
                injectListen(fragment);
            }

            /**
             * Sets only the two shared values; compare injectListenDetail, which also sets the API
             * helper and executors.
             */
            private ListenFragment injectListen(ListenFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());

                return instance;
            }
        }


        /**
         * Builder for UserCenterFragment; an unseeded build fails with
         * "com.zentanix.android.ui.user.mine.UserCenterFragment must be set", since this fragment
         * lives in a different package from the classsync ones.
         */
        private final class UserCenterFragmentSubcomponentBuilder
                extends UserCenterFragmentModule.UserCenterFragmentSubcomponent.Builder {
            private UserCenterFragment fragment;

            @Override
            public UserCenterFragmentModule.UserCenterFragmentSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(UserCenterFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new UserCenterFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(UserCenterFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Injects all four values, but the last two come in the opposite order from Ipa.
         */
        private final class UserCenterFragmentSubcomponentImpl
                implements UserCenterFragmentModule.UserCenterFragmentSubcomponent {

            private UserCenterFragmentSubcomponentImpl(UserCenterFragmentSubcomponentBuilder builder) {

            }

            @Override
            public void inject(UserCenterFragment fragment) {
                injectUserCenterFragment(fragment);
            }

            /**
             * get() order here is view-model factory, preferences, executors, then API helper;
             * keep that in mind if a provider's get() has effects that depend on call order.
             */
            private UserCenterFragment injectUserCenterFragment(UserCenterFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());

                // The fragment-specific setters come from UserCenterFragment_MembersInjector,
                // whose name carries an underscore, unlike the classsync injector classes.
                UserCenterFragment_MembersInjector.injectAppExecutors(instance, appExecutors.get());
                UserCenterFragment_MembersInjector.injectApiHelper(instance, apiHelper.get());
                return instance;
            }
        }

        /**
         * Builder for UserHomeWorkFragment with the shared seed-then-build contract.
         */
        private final class UserHomeWorkFragmentSubcomponentBuilder
                extends UserHomeWorkFragmentModule.UserHomeWorkFragmentSubcomponent.Builder {
            private UserHomeWorkFragment fragment;

            @Override
            public UserHomeWorkFragmentModule.UserHomeWorkFragmentSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(UserHomeWorkFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new UserHomeWorkFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(UserHomeWorkFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        private final class UserHomeWorkFragmentSubcomponentImpl
                implements UserHomeWorkFragmentModule.UserHomeWorkFragmentSubcomponent {

            private UserHomeWorkFragmentSubcomponentImpl(UserHomeWorkFragmentSubcomponentBuilder builder) {

            }

            @Override
            public void inject(UserHomeWorkFragment fragment) {
                injectUserHomeWorkFragment(fragment);
            }

            /**
             * Same four values and the same executors-before-API-helper order as
             * injectUserCenterFragment, through UserHomeWorkFragment_MembersInjector.
             */
            private UserHomeWorkFragment injectUserHomeWorkFragment(UserHomeWorkFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());

                UserHomeWorkFragment_MembersInjector.injectAppExecutors(instance, appExecutors.get());
                UserHomeWorkFragment_MembersInjector.injectApiHelper(instance, apiHelper.get());
                return instance;
            }
        }


        /**
         * Builder for UserEventShortReportFragment; an unseeded build fails with
         * "com.zentanix.android.ui.user.UserEventShortReportFragment must be set".
         */
        private final class UserEventShortReportFragmentSubcomponentBuilder
                extends UserEventShortReportFragmentModule.UserEventShortReportFragmentSubcomponent.Builder {
            private UserEventShortReportFragment fragment;

            @Override
            public UserEventShortReportFragmentModule.UserEventShortReportFragmentSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(UserEventShortReportFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new UserEventShortReportFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(UserEventShortReportFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        private final class UserEventShortReportFragmentSubcomponentImpl
                implements UserEventShortReportFragmentModule.UserEventShortReportFragmentSubcomponent {

            private UserEventShortReportFragmentSubcomponentImpl(UserEventShortReportFragmentSubcomponentBuilder builder) {

            }

            @Override
            public void inject(UserEventShortReportFragment fragment) {
                injectUserEventShortReportFragment(fragment);
            }

            /**
             * Only the two shared values; apiHelper and appExecutors are never touched for this
             * fragment type.
             */
            private UserEventShortReportFragment injectUserEventShortReportFragment(UserEventShortReportFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());

                return instance;
            }
        }

        /**
         * Builder for WritingTabFragment; the builder holds the seeded fragment but passes nothing
         * to the subcomponent.
         */
        private final class WritingTabSubcomponentBuilder
                extends WritingTabFragmentModule.WritingTabFragmentSubcomponent.Builder {
            private WritingTabFragment fragment;

            @Override
            public WritingTabFragmentModule.WritingTabFragmentSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(WritingTabFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new WritingTabSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(WritingTabFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        private final class WritingTabSubcomponentImpl
                implements WritingTabFragmentModule.WritingTabFragmentSubcomponent {

            private WritingTabSubcomponentImpl(WritingTabSubcomponentBuilder builder) {

            }

            @Override
            public void inject(WritingTabFragment fragment) {
                injectWritingTabFragment(fragment);
            }

            /**
             * Two-value injection: view-model factory, then preferences.
             */
            private WritingTabFragment injectWritingTabFragment(WritingTabFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());

                return instance;
            }
        }

        /**
         * Builder for WritingSentenceFragment; seeding twice keeps only the second fragment.
         */
        private final class WritingSentenceSubcomponentBuilder
                extends WritingSentenceFragmentModule.WritingSentenceFragmentSubcomponent.Builder {
            private WritingSentenceFragment fragment;

            @Override
            public WritingSentenceFragmentModule.WritingSentenceFragmentSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(WritingSentenceFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new WritingSentenceSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(WritingSentenceFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        private final class WritingSentenceSubcomponentImpl
                implements WritingSentenceFragmentModule.WritingSentenceFragmentSubcomponent {

            private WritingSentenceSubcomponentImpl(WritingSentenceSubcomponentBuilder builder) {

            }

            @Override
            public void inject(WritingSentenceFragment fragment) {
                injectWritingSentenceFragment(fragment);
            }

            /**
             * Full four-value injection in the Ipa order, through
             * WritingSentenceFragmentMembersInjector.
             */
            private WritingSentenceFragment injectWritingSentenceFragment(WritingSentenceFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                WritingSentenceFragmentMembersInjector.injectApiHelper(instance, apiHelper.get());
                WritingSentenceFragmentMembersInjector.injectAppExecutors(instance, appExecutors.get());
                return instance;
            }
        }

        /**
         * Builder for WritingSentenceDetailFragment with the same checks as every other builder
         * here.
         */
        private final class WritingSentenceDetailSubcomponentBuilder
                extends WritingSentenceDetailFragmentModule.WritingSentenceDetailFragmentSubcomponent.Builder {
            private WritingSentenceDetailFragment fragment;

            @Override
            public WritingSentenceDetailFragmentModule.WritingSentenceDetailFragmentSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(WritingSentenceDetailFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new WritingSentenceDetailSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(WritingSentenceDetailFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        private final class WritingSentenceDetailSubcomponentImpl
                implements WritingSentenceDetailFragmentModule.WritingSentenceDetailFragmentSubcomponent {

            private WritingSentenceDetailSubcomponentImpl(WritingSentenceDetailSubcomponentBuilder builder) {

            }

            @Override
            public void inject(WritingSentenceDetailFragment fragment) {
                injectWritingSentenceDetailFragment(fragment);
            }

            /**
             * Only the two shared values, although the related WritingSentence and
             * WritingSentenceWrite injections also set the API helper.
             */
            private WritingSentenceDetailFragment injectWritingSentenceDetailFragment(WritingSentenceDetailFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());

                return instance;
            }
        }

        /**
         * Builder for WritingSentenceWriteFragment; build needs a prior successful seedInstance.
         */
        private final class WritingSentenceWriteSubcomponentBuilder
                extends WritingSentenceWriteFragmentModule.WritingSentenceWriteFragmentSubcomponent.Builder {
            private WritingSentenceWriteFragment fragment;

            @Override
            public WritingSentenceWriteFragmentModule.WritingSentenceWriteFragmentSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(WritingSentenceWriteFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new WritingSentenceWriteSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(WritingSentenceWriteFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        private final class WritingSentenceWriteSubcomponentImpl
                implements WritingSentenceWriteFragmentModule.WritingSentenceWriteFragmentSubcomponent {

            private WritingSentenceWriteSubcomponentImpl(WritingSentenceWriteSubcomponentBuilder builder) {

            }

            @Override
            public void inject(WritingSentenceWriteFragment fragment) {
                injectWritingSentenceWriteFragment(fragment);
            }

            /**
             * Three values: the two shared ones plus the API helper; appExecutors is not read, so
             * it may still be unassigned when this runs.
             */
            private WritingSentenceWriteFragment injectWritingSentenceWriteFragment(WritingSentenceWriteFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                WritingSentenceWriteFragmentMembersInjector.injectApiHelper(instance, apiHelper.get());

                return instance;
            }
        }

        /**
         * Builder for WritingRealTestFragment following the shared contract.
         */
        private final class WritingRealTestSubcomponentBuilder
                extends WritingRealTestFragmentModule.WritingRealTestFragmentSubcomponent.Builder {
            private WritingRealTestFragment fragment;

            @Override
            public WritingRealTestFragmentModule.WritingRealTestFragmentSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(WritingRealTestFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new WritingRealTestSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(WritingRealTestFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        private final class WritingRealTestSubcomponentImpl
                implements WritingRealTestFragmentModule.WritingRealTestFragmentSubcomponent {

            private WritingRealTestSubcomponentImpl(WritingRealTestSubcomponentBuilder builder) {

            }

            @Override
            public void inject(WritingRealTestFragment fragment) {
                injectWritingRealTestFragment(fragment);
            }

            /**
             * Four values in the Ipa order, through WritingRealTestFragmentMembersInjector.
             */
            private WritingRealTestFragment injectWritingRealTestFragment(WritingRealTestFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                WritingRealTestFragmentMembersInjector.injectApiHelper(instance, apiHelper.get());
                WritingRealTestFragmentMembersInjector.injectAppExecutors(instance, appExecutors.get());
                return instance;
            }
        }

        /**
         * Builder for WritingRealTestDetailFragment; an unseeded build throws
         * IllegalStateException naming this fragment class.
         */
        private final class WritingRealTestDetailSubcomponentBuilder
                extends WritingRealTestDetailFragmentModule.WritingRealTestDetailFragmentSubcomponent.Builder {
            private WritingRealTestDetailFragment fragment;

            @Override
            public WritingRealTestDetailFragmentModule.WritingRealTestDetailFragmentSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(WritingRealTestDetailFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new WritingRealTestDetailSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(WritingRealTestDetailFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        private final class WritingRealTestDetailSubcomponentImpl
                implements WritingRealTestDetailFragmentModule.WritingRealTestDetailFragmentSubcomponent {

            private WritingRealTestDetailSubcomponentImpl(WritingRealTestDetailSubcomponentBuilder builder) {

            }

            @Override
            public void inject(WritingRealTestDetailFragment fragment) {
                injectWritingRealTestDetailFragment(fragment);
            }

            /**
             * Three values: the shared two plus the API helper, with no executors, unlike
             * injectWritingRealTestFragment.
             */
            private WritingRealTestDetailFragment injectWritingRealTestDetailFragment(WritingRealTestDetailFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                WritingRealTestDetailFragmentMembersInjector.injectApiHelper(instance, apiHelper.get());

                return instance;
            }
        }

        /**
         * Builder for CompositionCheckFragment, the last of the builder and subcomponent pairs in
         * this class; same seed-then-build checks.
         */
        private final class CompositionCheckFragmentSubcomponentBuilder
                extends CompositionCheckFragmentModule.CompositionCheckFragmentSubcomponent.Builder {
            private CompositionCheckFragment fragment;

            @Override
            public CompositionCheckFragmentModule.CompositionCheckFragmentSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(CompositionCheckFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new CompositionCheckFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(CompositionCheckFragment instance) {
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        private final class CompositionCheckFragmentSubcomponentImpl
                implements CompositionCheckFragmentModule.CompositionCheckFragmentSubcomponent {

            private CompositionCheckFragmentSubcomponentImpl(CompositionCheckFragmentSubcomponentBuilder builder) {

            }

            @Override
            public void inject(CompositionCheckFragment fragment) {
                injectCompositionCheckFragment(fragment);
            }

            /**
             * Three values: the shared two, then the API helper through
             * CompositionCheckFragmentInjector.setApiHelper; appExecutors is never asked for here.
             */
            private CompositionCheckFragment injectCompositionCheckFragment(CompositionCheckFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                CompositionCheckFragmentInjector.setApiHelper(instance, apiHelper.get());

                return instance;
            }
        }
    }
}
