/*
 * Supplies dependencies to fragments through Dagger subcomponents, one builder and implementation
 * pair per fragment type. A SubcomponentBuilder first receives the fragment through seedInstance,
 * then build() checks that a fragment was seeded and creates the matching SubcomponentImpl, whose
 * inject fills the fragment's fields through static setter helpers. The values come from the
 * Provider fields and provide...Binding() methods reached through the enclosing AppComponentImpl
 * instance, which every injector here shares and reads at the moment inject runs. The required
 * call order is therefore seedInstance, then build, then inject. A build with no earlier
 * seedInstance throws IllegalStateException.
 */
package com.zentanix.android.di.component;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.di.module.ActivityBuilderModule;
import com.zentanix.android.di.module.BookListFragmentModule;
import com.zentanix.android.di.module.ChooseUserTypeFragmentModule;
import com.zentanix.android.di.module.ChoiceQuestionFragmentModule;
import com.zentanix.android.di.module.CityFragmentModule;
import com.zentanix.android.di.module.CitySchoolFragmentModule;
import com.zentanix.android.di.module.ClassRoomModule;
import com.zentanix.android.di.module.CloudPicFragmentModule;
import com.zentanix.android.di.module.DailyQuestionFragmentModule;
import com.zentanix.android.di.module.FillBlankInputModule;
import com.zentanix.android.di.module.FillBlanksChoiceModule;
import com.zentanix.android.di.module.HomeWorkQuestionFragmentModule;
import com.zentanix.android.di.module.MainActivityModule;
import com.zentanix.android.di.module.MatchQuestionFragmentModule;
import com.zentanix.android.di.module.MineFragmentModule;
import com.zentanix.android.di.module.MineWordListFragmentModule;
import com.zentanix.android.di.module.NoSupportQuestionFragmentModule;
import com.zentanix.android.di.module.PaperHomeWorkFragmentModule;
import com.zentanix.android.di.module.PhonicsListFragmentModule;
import com.zentanix.android.di.module.ProvinceFragmentModule;
import com.zentanix.android.di.module.SMKSynchronousLearningDoQuestionFragmentModule;
import com.zentanix.android.di.module.SMKSynchronousLearningFragmentModule;
import com.zentanix.android.di.module.SetUserPassWordFragmentModule;
import com.zentanix.android.di.module.StudentAnswerCardFragmentModule;
import com.zentanix.android.di.module.TrueFalseQuestionFragmentModule;
import com.zentanix.android.di.module.UnitDailyVideoPlayFragmentModule;
import com.zentanix.android.di.module.UnitWordFragmentModule;
import com.zentanix.android.di.module.UnitWordLearnFragmentModule;
import com.zentanix.android.di.module.UserLevelSetFragmentModule;
import com.zentanix.android.di.module.VerifyCodeFragmentModule;
import com.zentanix.android.di.module.VideoPlayFragmentModule;
import com.zentanix.android.di.module.ViewModelFactory;
import com.zentanix.android.di.module.WebFragmentModule;
import com.zentanix.android.di.module.WordNoteFragmentModule;
import com.zentanix.android.di.module.YoungHomeworkAddAndEditFragmentModule;
import com.zentanix.android.di.module.YoungWordFollowReadModeSelectFragmentModule;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.common.WebFragment;
import com.zentanix.android.ui.common.WebFragmentInjector;
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisModelFactory;
import com.zentanix.android.ui.homework.HomeWorkQuestionFragment;
import com.zentanix.android.ui.homework.HomeWorkQuestionFragmentMembersInjector;
import com.zentanix.android.ui.mmcu.MmcuViewModelProvider;
import com.zentanix.android.ui.question.BaseQuestionFragmentInjector;
import com.zentanix.android.ui.question.ChoiceQuestionFragment;
import com.zentanix.android.ui.question.FillBlankInputFragment;
import com.zentanix.android.ui.question.FillBlanksChoiceFragment;
import com.zentanix.android.ui.question.MatchQuestionFragment;
import com.zentanix.android.ui.question.NoSupportQuestionFragment;
import com.zentanix.android.ui.question.TrueFalseQuestionFragment;
import com.zentanix.android.ui.student.DailyQuestionFragment;
import com.zentanix.android.ui.student.DailyQuestionFragmentInjector;
import com.zentanix.android.ui.textbook.UnitDailyVideoPlayFragment;
import com.zentanix.android.ui.textbook.UnitDailyVideoPlayFragmentMembersInjector;
import com.zentanix.android.ui.textbook.UnitWordFragment;
import com.zentanix.android.ui.textbook.UnitWordFragmentMembersInjector;
import com.zentanix.android.ui.user.CityFragment;
import com.zentanix.android.ui.user.CitySchoolFragment;
import com.zentanix.android.ui.user.CitySchoolFragmentMembersInjector;
import com.zentanix.android.ui.user.MineWordListFragment;
import com.zentanix.android.ui.user.MineWordListFragmentMembersInjector;
import com.zentanix.android.ui.user.ProvinceFragment;
import com.zentanix.android.ui.user.ProvinceFragmentMembersInjector;
import com.zentanix.android.ui.user.WordNoteFragment;
import com.zentanix.android.vo.viewmodel.unit_homework.UnitHomeWorkFeatureViewModelFactory;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds the application-wide providers. The non-static inner classes below read these fields
 * straight from this enclosing instance rather than getting copies, so whatever a provider hands
 * out at injection time is what a fragment receives.
 */
public final class AppComponentImpl implements com.zentanix.android.di.component.AppComponent {

    private ExaminationAnalysisModelFactory examinationAnalysisModelFactory;
    private UnitHomeWorkFeatureViewModelFactory unitHomeWorkFeatureViewModelFactory;
    private MmcuViewModelProvider mmcuViewModelProvider;
    /**
     * Read by every injector method in this file, and always the first value set, followed by
     * preferencesHelper.
     */
    private Provider<ViewModelFactory> viewModelFactory;
    private Provider<PreferencesHelper> preferencesHelper;
    /**
     * Read through get() by the six question injectors and by the unit word, web, province, city
     * school, unit daily video and mine word list injectors; the home work, word note and daily
     * question injectors never read it.
     */
    private Provider<ApiHelper> apiHelper;
    /**
     * Only the unit word and mine word list injectors read this provider.
     */
    private Provider<AppDatabase> appDatabase;
    /**
     * Read by the unit word, city school and daily question injectors; the unit word injector is
     * the only one that takes both dbHelper and appDatabase.
     */
    private Provider<DbHelper> dbHelper;
    /**
     * Read by the six question injectors and by the unit word, web and unit daily video injectors.
     */
    private Provider<AppExecutors> appExecutors;

    /**
     * Declared as an inner class, not a static one, so its nested builders and implementations can
     * call viewModelFactory.get() and the other providers of AppComponentImpl without being handed
     * them.
     */
    private final class FragmentSubcomponents implements ActivityBuilderModule.Subcomponent {

        /**
         * Each field wraps a module's Subcomponent.Builder in a Provider, so a caller obtains a
         * builder through get() rather than the field holding one directly.
         */
        private Provider<SetUserPassWordFragmentModule.Subcomponent.Builder> setUserPassWordBuilderProvider;
        private Provider<FillBlanksChoiceModule.Subcomponent.Builder> fillBlanksChoiceBuilderProvider;
        private Provider<MatchQuestionFragmentModule.Subcomponent.Builder> matchQuestionBuilderProvider;
        private Provider<NoSupportQuestionFragmentModule.Subcomponent.Builder> noSupportQuestionBuilderProvider;
        private Provider<WebFragmentModule.Subcomponent.Builder> webFragmentBuilderProvider;
        private Provider<VideoPlayFragmentModule.Subcomponent.Builder> videoPlayBuilderProvider;
        private Provider<PhonicsListFragmentModule.Subcomponent.Builder> phonicsListBuilderProvider;
        private Provider<UserLevelSetFragmentModule.Subcomponent.Builder> userLevelSetBuilderProvider;
        private Provider<CloudPicFragmentModule.Subcomponent.Builder> cloudPicBuilderProvider;
        private Provider<UnitWordLearnFragmentModule.Subcomponent.Builder> unitWordLearnBuilderProvider;
        private Provider<PaperHomeWorkFragmentModule.Subcomponent.Builder> paperHomeWorkBuilderProvider;
        private Provider<StudentAnswerCardFragmentModule.Subcomponent.Builder> studentAnswerCardBuilderProvider;
        private Provider<ClassRoomModule.Subcomponent.Builder> classRoomBuilderProvider;
        private Provider<SMKSynchronousLearningFragmentModule.Subcomponent.Builder> synchronousLearningBuilderProvider;
        private Provider<SMKSynchronousLearningDoQuestionFragmentModule.Subcomponent.Builder> synchronousLearningDoQuestionBuilderProvider;
        private Provider<YoungHomeworkAddAndEditFragmentModule.Subcomponent.Builder> youngHomeworkAddAndEditBuilderProvider;
        private Provider<YoungWordFollowReadModeSelectFragmentModule.Subcomponent.Builder> youngWordFollowReadModeSelectBuilderProvider;
        private Provider<BookListFragmentModule.Subcomponent.Builder> bookListBuilderProvider;
        private Provider<VerifyCodeFragmentModule.Subcomponent.Builder> verifyCodeBuilderProvider;
        private Provider<ChooseUserTypeFragmentModule.Subcomponent.Builder> chooseUserTypeBuilderProvider;
        private Provider<MineFragmentModule.Subcomponent.Builder> mineFragmentBuilderProvider;
        private Provider<MainActivityModule.Subcomponent.Builder> mainActivityBuilderProvider;

        /**
         * Injects ChoiceQuestionFragment with the same six values as the other question injectors:
         * the two base fragment fields plus four question fields.
         */
        private final class ChoiceQuestionSubcomponentImpl implements ChoiceQuestionFragmentModule.Subcomponent {

            /**
             * Keeps no state of its own; everything inject needs is read from the enclosing
             * component when inject runs.
             */
            private ChoiceQuestionSubcomponentImpl(ChoiceQuestionSubcomponentBuilder builder) {
            }

            /**
             * The returned instance from the private helper is dropped here, because the fragment
             * is changed in place and the caller already holds it.
             */
            @Override
            public void inject(ChoiceQuestionFragment choiceQuestionFragment) {
                // Delegates to its own injection method, like the other question injectors.
                injectChoiceQuestionFragment(choiceQuestionFragment);
            }

            /**
             * Calls each Provider's get() and each provide...Binding() once per injection, at call
             * time, so two fragments injected one after another each trigger their own calls.
             * Returns the same instance it was given.
             */
            private ChoiceQuestionFragment injectChoiceQuestionFragment(ChoiceQuestionFragment instance) {
                // Base fragment fields come first here, as in every injector method of this file.
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                // The question binding comes from provideQuestionBinding(), the same method the
                // home work and daily question injectors use, while the list binding comes from a
                // separate method.
                BaseQuestionFragmentInjector.injectQuestionBinding(instance, provideQuestionBinding());
                BaseQuestionFragmentInjector.injectQuestionListBinding(instance, provideQuestionListBinding());
                BaseQuestionFragmentInjector.injectApiHelper(instance, apiHelper.get());
                BaseQuestionFragmentInjector.injectAppExecutors(instance, appExecutors.get());
                return instance;
            }

        }

        /**
         * Built only by FillBlankInputSubcomponentBuilder, after that builder has been seeded with
         * a fragment.
         */
        private final class FillBlankInputSubcomponentImpl implements FillBlankInputModule.Subcomponent {

            private FillBlankInputSubcomponentImpl(FillBlankInputSubcomponentBuilder builder) {
            }

            @Override
            public void inject(FillBlankInputFragment fillBlankInputFragment) {
                // Forwards to the private helper so the setter sequence lives in one method that
                // returns the fragment.
                injectFillBlankInputFragment(fillBlankInputFragment);
            }

            /**
             * Six setters in total: viewModelFactory and preferencesHelper through
             * BaseFragmentMembersInjector, then question binding, question list binding, apiHelper
             * and appExecutors through BaseQuestionFragmentInjector.
             */
            private FillBlankInputFragment injectFillBlankInputFragment(FillBlankInputFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                BaseQuestionFragmentInjector.injectQuestionBinding(instance, provideQuestionBinding());
                BaseQuestionFragmentInjector.injectQuestionListBinding(instance, provideQuestionListBinding());
                BaseQuestionFragmentInjector.injectApiHelper(instance, apiHelper.get());
                BaseQuestionFragmentInjector.injectAppExecutors(instance, appExecutors.get());
                return instance;
            }

        }

        /**
         * Lifecycle is seedInstance(fragment), then build(); build() just forwards to
         * buildSubcomponent(), which does the check and the construction.
         */
        private final class FillBlankInputSubcomponentBuilder extends FillBlankInputModule.Subcomponent.Builder {

            /**
             * Stays null until seedInstance runs; buildSubcomponent tests exactly this to decide
             * whether to throw.
             */
            private FillBlankInputFragment fillBlankInputFragment;

            /**
             * Returns the module's Subcomponent under the AndroidInjector type, which compiles
             * because that Subcomponent is an AndroidInjector of FillBlankInputFragment.
             */
            @Override
            public AndroidInjector<FillBlankInputFragment> build() {
                return buildSubcomponent();
            }

            /**
             * Public and typed as the module Subcomponent, so a caller can get the specific type
             * without going through build()'s AndroidInjector return type.
             */
            public FillBlankInputModule.Subcomponent buildSubcomponent() {
                // seedInstance already rejects null, so this check only fires when build() runs
                // before seedInstance was ever called. The message uses the canonical name, giving
                // for example "com.zentanix.android.ui.question.FillBlankInputFragment must be
                // set".
                if (fillBlankInputFragment == null) {
                    throw new IllegalStateException(FillBlankInputFragment.class.getCanonicalName() + " must be set");
                }
                // The seeded fragment is not handed to the new implementation; the fragment to
                // populate arrives later as the argument to inject.
                return new FillBlankInputSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(FillBlankInputFragment fragment) {
                // Preconditions.checkNotNull throws NullPointerException on null, so the field
                // only ever moves from null to a fragment; a second call replaces the first
                // fragment.
                fillBlankInputFragment = Preconditions.checkNotNull(fragment);
            }

        }

        /**
         * Question injector paired with FillBlanksChoiceSubcomponentBuilder; it has no fields and
         * takes the builder only as a constructor argument.
         */
        private final class FillBlanksChoiceSubcomponentImpl implements FillBlanksChoiceModule.Subcomponent {

            private FillBlanksChoiceSubcomponentImpl(FillBlanksChoiceSubcomponentBuilder builder) {
            }

            @Override
            public void inject(FillBlanksChoiceFragment fillBlanksChoiceFragment) {
                injectFillBlanksChoiceFragment(fillBlanksChoiceFragment);
            }

            /**
             * Sets the same six fields in the same order as the fill-blank-input injector. A field
             * added to BaseQuestionFragmentInjector has to be set in each of the six question
             * injectors, or that fragment type goes without it.
             */
            private FillBlanksChoiceFragment injectFillBlanksChoiceFragment(FillBlanksChoiceFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                BaseQuestionFragmentInjector.injectQuestionBinding(instance, provideQuestionBinding());
                BaseQuestionFragmentInjector.injectQuestionListBinding(instance, provideQuestionListBinding());
                BaseQuestionFragmentInjector.injectApiHelper(instance, apiHelper.get());
                BaseQuestionFragmentInjector.injectAppExecutors(instance, appExecutors.get());
                return instance;
            }

        }

        /**
         * Same seed-then-build contract as the fill-blank-input builder: build() with nothing
         * seeded throws IllegalStateException naming FillBlanksChoiceFragment.
         */
        private final class FillBlanksChoiceSubcomponentBuilder extends FillBlanksChoiceModule.Subcomponent.Builder {

            private FillBlanksChoiceFragment fillBlanksChoiceFragment;

            @Override
            public AndroidInjector<FillBlanksChoiceFragment> build() {
                return buildSubcomponent();
            }

            public FillBlanksChoiceModule.Subcomponent buildSubcomponent() {
                // Only reachable as null when seedInstance was never called, because seedInstance
                // rejects null itself.
                if (fillBlanksChoiceFragment == null) {
                    throw new IllegalStateException(FillBlanksChoiceFragment.class.getCanonicalName() + " must be set");
                }
                return new FillBlanksChoiceSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(FillBlanksChoiceFragment fragment) {
                // NullPointerException here for a null fragment, before anything is stored.
                fillBlanksChoiceFragment = Preconditions.checkNotNull(fragment);
            }

        }

        /**
         * One of the six question injectors; its helper sets the two base fields and then the four
         * BaseQuestionFragmentInjector fields.
         */
        private final class TrueFalseQuestionFragmentSubcomponentImpl implements TrueFalseQuestionFragmentModule.Subcomponent {

            private TrueFalseQuestionFragmentSubcomponentImpl(TrueFalseQuestionFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(TrueFalseQuestionFragment trueFalseQuestionFragment) {
                injectTrueFalseQuestionFragment(trueFalseQuestionFragment);
            }

            /**
             * Same six calls in the same order as the choice and fill-blank injectors, so a
             * true-false fragment ends with the same set of fields filled.
             */
            private TrueFalseQuestionFragment injectTrueFalseQuestionFragment(TrueFalseQuestionFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                BaseQuestionFragmentInjector.injectQuestionBinding(instance, provideQuestionBinding());
                BaseQuestionFragmentInjector.injectQuestionListBinding(instance, provideQuestionListBinding());
                BaseQuestionFragmentInjector.injectApiHelper(instance, apiHelper.get());
                BaseQuestionFragmentInjector.injectAppExecutors(instance, appExecutors.get());
                return instance;
            }

        }

        /**
         * Builder for the true-false subcomponent; build() succeeds only after a non-null fragment
         * was passed to seedInstance.
         */
        private final class TrueFalseQuestionFragmentSubcomponentBuilder extends TrueFalseQuestionFragmentModule.Subcomponent.Builder {

            private TrueFalseQuestionFragment trueFalseQuestionFragment;

            @Override
            public AndroidInjector<TrueFalseQuestionFragment> build() {
                return buildSubcomponent();
            }

            public TrueFalseQuestionFragmentModule.Subcomponent buildSubcomponent() {
                // Thrown as IllegalStateException, so callers can tell a missing seed apart from
                // the NullPointerException a null seed raises.
                if (trueFalseQuestionFragment == null) {
                    throw new IllegalStateException(TrueFalseQuestionFragment.class.getCanonicalName() + " must be set");
                }
                return new TrueFalseQuestionFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(TrueFalseQuestionFragment fragment) {
                trueFalseQuestionFragment = Preconditions.checkNotNull(fragment);
            }

        }

        /**
         * Question injector for MatchQuestionFragment, with the same six fields as the other
         * question injectors.
         */
        private final class MatchQuestionFragmentSubcomponentImpl implements MatchQuestionFragmentModule.Subcomponent {

            private MatchQuestionFragmentSubcomponentImpl(MatchQuestionFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(MatchQuestionFragment matchQuestionFragment) {
                injectMatchQuestionFragment(matchQuestionFragment);
            }

            /**
             * Order matches the other question helpers: base fields first, then bindings, then
             * apiHelper and appExecutors.
             */
            private MatchQuestionFragment injectMatchQuestionFragment(MatchQuestionFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                BaseQuestionFragmentInjector.injectQuestionBinding(instance, provideQuestionBinding());
                BaseQuestionFragmentInjector.injectQuestionListBinding(instance, provideQuestionListBinding());
                BaseQuestionFragmentInjector.injectApiHelper(instance, apiHelper.get());
                BaseQuestionFragmentInjector.injectAppExecutors(instance, appExecutors.get());
                return instance;
            }

        }

        /**
         * Builder for the match question subcomponent; seedInstance must come before build().
         */
        private final class MatchQuestionFragmentSubcomponentBuilder extends MatchQuestionFragmentModule.Subcomponent.Builder {

            private MatchQuestionFragment matchQuestionFragment;

            @Override
            public AndroidInjector<MatchQuestionFragment> build() {
                return buildSubcomponent();
            }

            public MatchQuestionFragmentModule.Subcomponent buildSubcomponent() {
                // With no seeded fragment this throws, with the message built from
                // MatchQuestionFragment's canonical name plus " must be set".
                if (matchQuestionFragment == null) {
                    throw new IllegalStateException(MatchQuestionFragment.class.getCanonicalName() + " must be set");
                }
                return new MatchQuestionFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(MatchQuestionFragment fragment) {
                matchQuestionFragment = Preconditions.checkNotNull(fragment);
            }

        }

        /**
         * Injects HomeWorkQuestionFragment, which unlike the question fragments receives no
         * BaseQuestionFragmentInjector fields.
         */
        private final class HomeWorkQuestionFragmentSubcomponentImpl implements HomeWorkQuestionFragmentModule.Subcomponent {

            private HomeWorkQuestionFragmentSubcomponentImpl(HomeWorkQuestionFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(HomeWorkQuestionFragment homeWorkQuestionFragment) {
                injectHomeWorkQuestionFragment(homeWorkQuestionFragment);
            }

            /**
             * Three setters only: the two base fields and the question repository; no apiHelper,
             * appExecutors or question list binding is set for this fragment.
             */
            private HomeWorkQuestionFragment injectHomeWorkQuestionFragment(HomeWorkQuestionFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                // The value from provideQuestionBinding(), the binding the question injectors pass
                // to injectQuestionBinding, goes here into a setter named for a repository.
                HomeWorkQuestionFragmentMembersInjector.setQuestionRepository(instance, provideQuestionBinding());
                return instance;
            }

        }

        /**
         * Builder for the home work question subcomponent; an unseeded build() fails with
         * IllegalStateException.
         */
        private final class HomeWorkQuestionFragmentSubcomponentBuilder extends HomeWorkQuestionFragmentModule.Subcomponent.Builder {

            private HomeWorkQuestionFragment homeWorkQuestionFragment;

            @Override
            public AndroidInjector<HomeWorkQuestionFragment> build() {
                return buildSubcomponent();
            }

            public HomeWorkQuestionFragmentModule.Subcomponent buildSubcomponent() {
                // Null only when seedInstance never ran, since a null argument to seedInstance
                // throws before assignment.
                if (homeWorkQuestionFragment == null) {
                    throw new IllegalStateException(HomeWorkQuestionFragment.class.getCanonicalName() + " must be set");
                }
                return new HomeWorkQuestionFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(HomeWorkQuestionFragment fragment) {
                homeWorkQuestionFragment = Preconditions.checkNotNull(fragment);
            }

        }

        /**
         * Question injector for NoSupportQuestionFragment, filled exactly like the supported
         * question types.
         */
        private final class NoSupportQuestionFragmentSubcomponentImpl implements NoSupportQuestionFragmentModule.Subcomponent {

            private NoSupportQuestionFragmentSubcomponentImpl(NoSupportQuestionFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(NoSupportQuestionFragment noSupportQuestionFragment) {
                injectNoSupportQuestionFragment(noSupportQuestionFragment);
            }

            /**
             * Sets the same six fields as the other question helpers, so this fragment also holds
             * a question binding, list binding, apiHelper and appExecutors.
             */
            private NoSupportQuestionFragment injectNoSupportQuestionFragment(NoSupportQuestionFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                BaseQuestionFragmentInjector.injectQuestionBinding(instance, provideQuestionBinding());
                BaseQuestionFragmentInjector.injectQuestionListBinding(instance, provideQuestionListBinding());
                BaseQuestionFragmentInjector.injectApiHelper(instance, apiHelper.get());
                BaseQuestionFragmentInjector.injectAppExecutors(instance, appExecutors.get());
                return instance;
            }

        }

        /**
         * Builder for the no-support question subcomponent, following the same seedInstance then
         * build() order.
         */
        private final class NoSupportQuestionFragmentSubcomponentBuilder extends NoSupportQuestionFragmentModule.Subcomponent.Builder {

            private NoSupportQuestionFragment noSupportQuestionFragment;

            @Override
            public AndroidInjector<NoSupportQuestionFragment> build() {
                return buildSubcomponent();
            }

            public NoSupportQuestionFragmentModule.Subcomponent buildSubcomponent() {
                // Throws IllegalStateException naming NoSupportQuestionFragment when build() runs
                // unseeded.
                if (noSupportQuestionFragment == null) {
                    throw new IllegalStateException(NoSupportQuestionFragment.class.getCanonicalName() + " must be set");
                }
                return new NoSupportQuestionFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(NoSupportQuestionFragment fragment) {
                noSupportQuestionFragment = Preconditions.checkNotNull(fragment);
            }

        }

        /**
         * Injects UnitWordFragment through UnitWordFragmentMembersInjector rather than the
         * question injector helpers.
         */
        private final class UnitWordFragmentSubcomponentImpl implements UnitWordFragmentModule.Subcomponent {

            private UnitWordFragmentSubcomponentImpl(UnitWordFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(UnitWordFragment unitWordFragment) {
                injectUnitWordFragment(unitWordFragment);
            }

            /**
             * Six setters: two base fields, then apiHelper, dbHelper, appDatabase and
             * appExecutors, making this the only injector here that reads four providers beyond
             * the base two.
             */
            private UnitWordFragment injectUnitWordFragment(UnitWordFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                UnitWordFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
                // dbHelper and appDatabase are separate providers, and this fragment receives
                // both.
                UnitWordFragmentMembersInjector.setDbHelper(instance, dbHelper.get());
                UnitWordFragmentMembersInjector.setAppDatabase(instance, appDatabase.get());
                UnitWordFragmentMembersInjector.setAppExecutors(instance, appExecutors.get());
                return instance;
            }

        }

        /**
         * Builder for the unit word subcomponent; build() depends on an earlier non-null
         * seedInstance.
         */
        private final class UnitWordFragmentSubcomponentBuilder extends UnitWordFragmentModule.Subcomponent.Builder {

            private UnitWordFragment unitWordFragment;

            @Override
            public AndroidInjector<UnitWordFragment> build() {
                return buildSubcomponent();
            }

            public UnitWordFragmentModule.Subcomponent buildSubcomponent() {
                // Unseeded builds stop here with IllegalStateException rather than creating a
                // subcomponent.
                if (unitWordFragment == null) {
                    throw new IllegalStateException(UnitWordFragment.class.getCanonicalName() + " must be set");
                }
                return new UnitWordFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(UnitWordFragment fragment) {
                unitWordFragment = Preconditions.checkNotNull(fragment);
            }

        }

        /**
         * Injects WebFragment with a mine repository, executors and apiHelper on top of the base
         * fields.
         */
        private final class WebFragmentSubcomponentImpl implements WebFragmentModule.Subcomponent {

            private WebFragmentSubcomponentImpl(WebFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(WebFragment webFragment) {
                injectWebFragment(webFragment);
            }

            /**
             * Five setters in total; after the base fields the order is mine repository,
             * appExecutors, then apiHelper.
             */
            private WebFragment injectWebFragment(WebFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                // The mine repository value comes from provideMineBinding(), which no other
                // injector in this file calls.
                WebFragmentInjector.setMineRepository(instance, provideMineBinding());
                WebFragmentInjector.setAppExecutors(instance, appExecutors.get());
                WebFragmentInjector.setApiHelper(instance, apiHelper.get());
                return instance;
            }

        }

        /**
         * Builder for the web subcomponent; seedInstance must run first, with a non-null fragment.
         */
        private final class WebFragmentSubcomponentBuilder extends WebFragmentModule.Subcomponent.Builder {

            private WebFragment webFragment;

            @Override
            public AndroidInjector<WebFragment> build() {
                return buildSubcomponent();
            }

            public WebFragmentModule.Subcomponent buildSubcomponent() {
                // Thrown with WebFragment's canonical name followed by " must be set".
                if (webFragment == null) {
                    throw new IllegalStateException(WebFragment.class.getCanonicalName() + " must be set");
                }
                return new WebFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(WebFragment fragment) {
                webFragment = Preconditions.checkNotNull(fragment);
            }

        }

        /**
         * Injects ProvinceFragment with a user binding and apiHelper after the base fields.
         */
        private final class ProvinceFragmentSubcomponentImpl implements ProvinceFragmentModule.Subcomponent {

            private ProvinceFragmentSubcomponentImpl(ProvinceFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(ProvinceFragment provinceFragment) {
                injectProvinceFragment(provinceFragment);
            }

            /**
             * Four setters: the two base fields, then the factory and apiHelper.
             */
            private ProvinceFragment injectProvinceFragment(ProvinceFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                // provideUserBinding() supplies the value passed to setFactory, a different method
                // from the provideUserDetailBinding() the city school injector uses.
                ProvinceFragmentMembersInjector.setFactory(instance, provideUserBinding());
                ProvinceFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
                return instance;
            }

        }

        /**
         * Builder for the province subcomponent, with the same null check and seed contract as the
         * others.
         */
        private final class ProvinceFragmentSubcomponentBuilder extends ProvinceFragmentModule.Subcomponent.Builder {

            private ProvinceFragment provinceFragment;

            @Override
            public AndroidInjector<ProvinceFragment> build() {
                return buildSubcomponent();
            }

            public ProvinceFragmentModule.Subcomponent buildSubcomponent() {
                // Null here means seedInstance was skipped; build() then throws instead of
                // returning.
                if (provinceFragment == null) {
                    throw new IllegalStateException(ProvinceFragment.class.getCanonicalName() + " must be set");
                }
                return new ProvinceFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(ProvinceFragment fragment) {
                provinceFragment = Preconditions.checkNotNull(fragment);
            }

        }

        /**
         * Builds a CityFragmentSubcomponentImpl once a CityFragment has been seeded; the null
         * check and messages match the other builders.
         */
        private final class CityFragmentSubcomponentBuilder extends CityFragmentModule.Subcomponent.Builder {

            private CityFragment cityFragment;

            @Override
            public AndroidInjector<CityFragment> build() {
                return buildSubcomponent();
            }

            public CityFragmentModule.Subcomponent buildSubcomponent() {
                if (cityFragment == null) {
                    // Throws IllegalStateException naming CityFragment when no fragment was
                    // seeded.
                    throw new IllegalStateException(CityFragment.class.getCanonicalName() + " must be set");
                }
                return new CityFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(CityFragment fragment) {
                // A null CityFragment throws NullPointerException, leaving the field unchanged.
                cityFragment = Preconditions.checkNotNull(fragment);
            }

        }

        /**
         * Injects CitySchoolFragment with apiHelper, dbHelper and a user detail factory after the
         * base fields.
         */
        private final class CitySchoolFragmentSubcomponentImpl implements CitySchoolFragmentModule.Subcomponent {

            private CitySchoolFragmentSubcomponentImpl(CitySchoolFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(CitySchoolFragment citySchoolFragment) {
                injectCitySchoolFragment(citySchoolFragment);
            }

            /**
             * Five setters: base fields, apiHelper, dbHelper, then the factory from
             * provideUserDetailBinding().
             */
            private CitySchoolFragment injectCitySchoolFragment(CitySchoolFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                CitySchoolFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
                CitySchoolFragmentMembersInjector.setDbHelper(instance, dbHelper.get());
                // Takes provideUserDetailBinding(), while the province injector's setFactory takes
                // provideUserBinding().
                CitySchoolFragmentMembersInjector.setFactory(instance, provideUserDetailBinding());
                return instance;
            }

        }

        /**
         * Builder for the city school subcomponent; build() after a null-free seedInstance returns
         * a new implementation each time.
         */
        private final class CitySchoolFragmentSubcomponentBuilder extends CitySchoolFragmentModule.Subcomponent.Builder {

            private CitySchoolFragment citySchoolFragment;

            @Override
            public AndroidInjector<CitySchoolFragment> build() {
                return buildSubcomponent();
            }

            public CitySchoolFragmentModule.Subcomponent buildSubcomponent() {
                // Unseeded build() ends here with IllegalStateException.
                if (citySchoolFragment == null) {
                    throw new IllegalStateException(CitySchoolFragment.class.getCanonicalName() + " must be set");
                }
                return new CitySchoolFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(CitySchoolFragment fragment) {
                citySchoolFragment = Preconditions.checkNotNull(fragment);
            }

        }

        /**
         * Injects UnitDailyVideoPlayFragment with apiHelper and appExecutors after the base
         * fields.
         */
        private final class UnitDailyVideoPlayFragmentSubcomponentImpl implements UnitDailyVideoPlayFragmentModule.Subcomponent {

            private UnitDailyVideoPlayFragmentSubcomponentImpl(UnitDailyVideoPlayFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(UnitDailyVideoPlayFragment unitDailyVideoPlayFragment) {
                injectUnitDailyVideoPlayFragment(unitDailyVideoPlayFragment);
            }

            /**
             * Four setters; no database provider is read for this fragment.
             */
            private UnitDailyVideoPlayFragment injectUnitDailyVideoPlayFragment(UnitDailyVideoPlayFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                UnitDailyVideoPlayFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
                UnitDailyVideoPlayFragmentMembersInjector.setAppExecutors(instance, appExecutors.get());
                return instance;
            }

        }

        /**
         * Builder for the unit daily video subcomponent; seedInstance then build() is the required
         * order.
         */
        private final class UnitDailyVideoPlayFragmentSubcomponentBuilder extends UnitDailyVideoPlayFragmentModule.Subcomponent.Builder {

            private UnitDailyVideoPlayFragment unitDailyVideoPlayFragment;

            @Override
            public AndroidInjector<UnitDailyVideoPlayFragment> build() {
                return buildSubcomponent();
            }

            public UnitDailyVideoPlayFragmentModule.Subcomponent buildSubcomponent() {
                // Fails with IllegalStateException if no fragment was seeded.
                if (unitDailyVideoPlayFragment == null) {
                    throw new IllegalStateException(UnitDailyVideoPlayFragment.class.getCanonicalName() + " must be set");
                }
                return new UnitDailyVideoPlayFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(UnitDailyVideoPlayFragment fragment) {
                unitDailyVideoPlayFragment = Preconditions.checkNotNull(fragment);
            }

        }

        /**
         * Injects WordNoteFragment with only the two base fragment fields.
         */
        private final class WordNoteFragmentSubcomponentImpl implements WordNoteFragmentModule.Subcomponent {

            private WordNoteFragmentSubcomponentImpl(WordNoteFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(WordNoteFragment wordNoteFragment) {
                injectWordNoteFragment(wordNoteFragment);
            }

            /**
             * Two setters only, the smallest set in this file; the fragment gets a view model
             * factory and preferences helper and nothing else.
             */
            private WordNoteFragment injectWordNoteFragment(WordNoteFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                return instance;
            }

        }

        /**
         * Builder for the word note subcomponent, following the same seed-then-build contract.
         */
        private final class WordNoteFragmentSubcomponentBuilder extends WordNoteFragmentModule.Subcomponent.Builder {

            private WordNoteFragment wordNoteFragment;

            @Override
            public AndroidInjector<WordNoteFragment> build() {
                return buildSubcomponent();
            }

            public WordNoteFragmentModule.Subcomponent buildSubcomponent() {
                // Throws when build() runs before seedInstance.
                if (wordNoteFragment == null) {
                    throw new IllegalStateException(WordNoteFragment.class.getCanonicalName() + " must be set");
                }
                return new WordNoteFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(WordNoteFragment fragment) {
                wordNoteFragment = Preconditions.checkNotNull(fragment);
            }

        }

        /**
         * Injects MineWordListFragment with appDatabase and apiHelper after the base fields.
         */
        private final class MineWordListFragmentSubcomponentImpl implements MineWordListFragmentModule.Subcomponent {

            private MineWordListFragmentSubcomponentImpl(MineWordListFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(MineWordListFragment mineWordListFragment) {
                injectMineWordListFragment(mineWordListFragment);
            }

            /**
             * Four setters; appDatabase is set before apiHelper, the reverse of the order in which
             * the unit word helper reads its providers.
             */
            private MineWordListFragment injectMineWordListFragment(MineWordListFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                MineWordListFragmentMembersInjector.setAppDatabase(instance, appDatabase.get());
                MineWordListFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
                return instance;
            }

        }

        /**
         * Builder for the mine word list subcomponent; a seeded fragment is required before
         * build().
         */
        private final class MineWordListFragmentSubcomponentBuilder extends MineWordListFragmentModule.Subcomponent.Builder {

            private MineWordListFragment mineWordListFragment;

            @Override
            public AndroidInjector<MineWordListFragment> build() {
                return buildSubcomponent();
            }

            public MineWordListFragmentModule.Subcomponent buildSubcomponent() {
                // Null means seedInstance never ran; the builder then throws
                // IllegalStateException.
                if (mineWordListFragment == null) {
                    throw new IllegalStateException(MineWordListFragment.class.getCanonicalName() + " must be set");
                }
                return new MineWordListFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(MineWordListFragment fragment) {
                mineWordListFragment = Preconditions.checkNotNull(fragment);
            }

        }

        /**
         * Injects DailyQuestionFragment with a daily question binding, dbHelper and a question
         * binding after the base fields.
         */
        private final class DailyQuestionFragmentSubcomponentImpl implements DailyQuestionFragmentModule.Subcomponent {

            private DailyQuestionFragmentSubcomponentImpl(DailyQuestionFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(DailyQuestionFragment dailyQuestionFragment) {
                injectDailyQuestionFragment(dailyQuestionFragment);
            }

            /**
             * Five setters: base fields, then provideDailyQuestionBinding(), dbHelper, and
             * provideQuestionBinding() last.
             */
            private DailyQuestionFragment injectDailyQuestionFragment(DailyQuestionFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                DailyQuestionFragmentInjector.injectDailyQuestionBinding(instance, provideDailyQuestionBinding());
                DailyQuestionFragmentInjector.injectDbHelper(instance, dbHelper.get());
                // The same provideQuestionBinding() the question and home work injectors use, here
                // set through DailyQuestionFragmentInjector.
                DailyQuestionFragmentInjector.injectQuestionBinding(instance, provideQuestionBinding());
                return instance;
            }

        }

        /**
         * Builder for the daily question subcomponent, with the same seed check as every builder
         * in this file.
         */
        private final class DailyQuestionFragmentSubcomponentBuilder extends DailyQuestionFragmentModule.Subcomponent.Builder {

            private DailyQuestionFragment dailyQuestionFragment;

            @Override
            public AndroidInjector<DailyQuestionFragment> build() {
                return buildSubcomponent();
            }

            public DailyQuestionFragmentModule.Subcomponent buildSubcomponent() {
                // Throws IllegalStateException naming DailyQuestionFragment when no fragment was
                // seeded before build().
                if (dailyQuestionFragment == null) {
                    throw new IllegalStateException(DailyQuestionFragment.class.getCanonicalName() + " must be set");
                }
                return new DailyQuestionFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(DailyQuestionFragment fragment) {
                dailyQuestionFragment = Preconditions.checkNotNull(fragment);
            }

        }
    }
}
