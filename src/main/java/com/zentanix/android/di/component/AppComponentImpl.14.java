/*
 * Injects dependencies into the app's fragments through one small subcomponent per fragment type,
 * nested under the main activity's subcomponent. For each fragment type a builder receives the
 * fragment through seedInstance and refuses to build until one has been seeded. The builder then
 * returns a subcomponent whose inject method sets the fragment's fields. Every inject path first
 * sets the view-model factory and preferences helper through the shared base-fragment injector,
 * then, for most types, the fragment's own collaborators such as the API helper, executors,
 * database or DB helper. All values come from the six Provider fields of the outer component, read
 * with get() at the moment a fragment is injected.
 */
package com.zentanix.android.di.component;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.db.DbHelper;
import com.zentanix.android.data.db.common.AppDatabase;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.di.module.AddSchoolFragmentModule;
import com.zentanix.android.di.module.BookListFragmentModule;
import com.zentanix.android.di.module.ChooseUserTypeFragmentModule;
import com.zentanix.android.di.module.ClassRoomModule;
import com.zentanix.android.di.module.ClassSyncBookWordListFragmentModule;
import com.zentanix.android.di.module.CetListenListDetailFragmentModule;
import com.zentanix.android.di.module.CetListenListFragmentModule;
import com.zentanix.android.di.module.CloudPicFragmentModule;
import com.zentanix.android.di.module.ExerciseEditModule;
import com.zentanix.android.di.module.ExercisePublishModule;
import com.zentanix.android.di.module.MainActivityModule;
import com.zentanix.android.di.module.MineFragmentModule;
import com.zentanix.android.di.module.NoSupportQuestionFragmentModule;
import com.zentanix.android.di.module.OutLineWordFragmentModule;
import com.zentanix.android.di.module.RandomInputFragmentModule;
import com.zentanix.android.di.module.SchoolSearchFragmentModule;
import com.zentanix.android.di.module.StudentLoginFragmentModule;
import com.zentanix.android.di.module.TestCountFragmentModule;
import com.zentanix.android.di.module.TestPaperModelFragmentModule;
import com.zentanix.android.di.module.TestPaperModelPreviewFragmentModule;
import com.zentanix.android.di.module.TypeTextInfoFragmentModule;
import com.zentanix.android.di.module.TypeVideoInfoFragmentModule;
import com.zentanix.android.di.module.TypeWordInfoFragmentModule;
import com.zentanix.android.di.module.UnitHomeWorkFragmentModule;
import com.zentanix.android.di.module.ViewModelFactory;
import com.zentanix.android.di.module.VerifyCodeFragmentModule;
import com.zentanix.android.di.module.WordSearchFragmentModule;
import com.zentanix.android.di.module.WrongHomeWorkFragmentModule;
import com.zentanix.android.di.module.YoungHomeworkAssignmentClassFragmentModule;
import com.zentanix.android.ui.classsync.CetListenListDetailFragment;
import com.zentanix.android.ui.classsync.CetListenListFragment;
import com.zentanix.android.ui.classsync.ClassSyncFragment;
import com.zentanix.android.ui.classsync.CetListenListFragmentInjector;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.examination_analysis.OutLineWordFragment;
import com.zentanix.android.ui.examination_analysis.OutLineWordFragmentMembersInjector;
import com.zentanix.android.ui.student.WrongHomeWorkFragment;
import com.zentanix.android.ui.student.WrongHomeWorkFragmentInjector;
import com.zentanix.android.ui.teacher.features.ExerciseEditFragment;
import com.zentanix.android.ui.teacher.features.ExerciseEditFragmentMembersInjector;
import com.zentanix.android.ui.teacher.features.ExercisePublishFragment;
import com.zentanix.android.ui.teacher.features.ExercisePublishFragmentMembersInjector;
import com.zentanix.android.ui.teacher.features.TestPaperModelFragment;
import com.zentanix.android.ui.teacher.features.TestPaperModelFragmentMembersInjector;
import com.zentanix.android.ui.teacher.features.TestPaperModelPreviewFragment;
import com.zentanix.android.ui.teacher.features.TestPaperModelPreviewFragmentMembersInjector;
import com.zentanix.android.ui.textbook.TestCountFragment;
import com.zentanix.android.ui.textbook.TestCountFragmentMembersInjector;
import com.zentanix.android.ui.textbook.homework.TypeTextInfoFragment;
import com.zentanix.android.ui.textbook.homework.TypeTextInfoFragmentMembersInjector;
import com.zentanix.android.ui.textbook.homework.TypeVideoInfoFragment;
import com.zentanix.android.ui.textbook.homework.TypeWordInfoFragment;
import com.zentanix.android.ui.textbook.homework.TypeWordInfoFragmentMembersInjector;
import com.zentanix.android.ui.textbook.homework.UnitHomeWorkFragment;
import com.zentanix.android.ui.textbook.homework.UnitHomeWorkFragmentMembersInjector;
import com.zentanix.android.ui.user.AddSchoolFragment;
import com.zentanix.android.ui.user.AddSchoolFragmentMembersInjector;
import com.zentanix.android.ui.user.SchoolSearchFragment;
import com.zentanix.android.ui.user.SchoolSearchFragmentMembersInjector;
import com.zentanix.android.ui.user.login.StudentLoginFragment;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root component holding the app-wide providers. The nested classes are inner (non-static)
 * classes, so every subcomponent reaches these Provider fields directly instead of receiving them
 * through its builder or constructor.
 */
public final class AppComponentImpl implements AppComponent {
    /**
     * Supplies the ViewModelFactory that every inject path in this file sets through
     * BaseFragmentMembersInjector. get() is called once per injected fragment.
     */
    private Provider<ViewModelFactory> viewModelFactory;
    /**
     * Supplies the PreferencesHelper that every inject path sets on the base fragment, immediately
     * after the view-model factory.
     */
    private Provider<PreferencesHelper> preferencesHelper;
    /**
     * Read by every inject path except the three that set only base-class fields
     * (CetListenListDetail, StudentLogin and BookWordList). Whether two fragments share one
     * ApiHelper depends entirely on what this provider returns from get().
     */
    private Provider<ApiHelper> apiHelper;
    /**
     * Read only when an OutLineWordFragment is injected; no other path in this file asks for the
     * database.
     */
    private Provider<AppDatabase> appDatabase;
    /**
     * Read only by the SchoolSearchFragment inject path, which sets it between the API helper and
     * the executors.
     */
    private Provider<DbHelper> dbHelper;
    /**
     * Read by the same thirteen inject paths that read apiHelper. Each of those paths calls get()
     * on both providers once per fragment.
     */
    private Provider<AppExecutors> appExecutors;

    /**
     * Activity-level subcomponent that contains the per-fragment builders and subcomponents. As an
     * inner class of AppComponentImpl, it and everything nested in it can call the outer
     * providers' get() without any wiring of its own.
     */
    private final class FragmentSubcomponentsImpl implements MainActivityModule.MainActivitySubcomponent {
        /**
         * Each Provider field in this block yields a Builder for one fragment type's subcomponent.
         * A caller obtains a builder, seeds it with the fragment and then builds, in that order.
         */
        private Provider<TypeWordInfoFragmentModule.TypeWordInfoFragmentSubcomponent.Builder> typeWordInfoSubcomponentBuilder;

        private Provider<ClassRoomModule.ClassRoomSubcomponent.Builder> classRoomBuilderProvider;

        private Provider<WordSearchFragmentModule.WordSearchFragmentSubcomponent.Builder> wordSearchBuilderProvider;

        private Provider<UnitHomeWorkFragmentModule.UnitHomeWorkFragmentSubcomponent.Builder> unitHomeWorkSubcomponentBuilder;
        private Provider<VerifyCodeFragmentModule.VerifyCodeFragmentSubcomponent.Builder> verifyCodeBuilderProvider;
        private Provider<BookListFragmentModule.BookListFragmentSubcomponent.Builder> bookListBuilderProvider;
        private Provider<MineFragmentModule.MineFragmentSubcomponent.Builder> mineBuilderProvider;
        private Provider<CloudPicFragmentModule.CloudPicFragmentSubcomponent.Builder> cloudPicBuilderProvider;
        private Provider<ChooseUserTypeFragmentModule.ChooseUserTypeFragmentSubcomponent.Builder> chooseUserTypeBuilderProvider;
        private Provider<YoungHomeworkAssignmentClassFragmentModule.YoungHomeworkAssignmentClassFragmentSubcomponent.Builder> youngHomeworkAssignmentClassBuilderProvider;
        private Provider<RandomInputFragmentModule.RandomInputFragmentSubcomponent.Builder> randomInputBuilderProvider;

        private Provider<NoSupportQuestionFragmentModule.NoSupportQuestionFragmentSubcomponent.Builder> noSupportQuestionBuilderProvider;

        /**
         * Builder for the TypeVideoInfoFragment subcomponent. It stores the seeded fragment and
         * checks for it at build time, the same seed-then-build shape repeated by every builder
         * below.
         */
        private final class TypeVideoInfoFragmentSubcomponentBuilder
                extends TypeVideoInfoFragmentModule.TypeVideoInfoFragmentSubcomponent.Builder {
            /**
             * Stays null until seedInstance runs, so buildSubcomponent reads null as "never
             * seeded".
             */
            private TypeVideoInfoFragment fragment;

            /**
             * Satisfies the AndroidInjector builder contract by delegating to buildSubcomponent,
             * so both entry points go through the same seeded check.
             */
            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            public TypeVideoInfoFragmentModule.TypeVideoInfoFragmentSubcomponent buildSubcomponent() {
                // Example: calling build() with no prior seedInstance throws IllegalStateException
                // with the message
                // "com.zentanix.android.ui.textbook.homework.TypeVideoInfoFragment must be set",
                // built from the canonical class name plus " must be set".
                if (fragment == null) {
                    throw new IllegalStateException(TypeVideoInfoFragment.class.getCanonicalName() + " must be set");
                }
                // The seeded fragment is not passed on beyond the builder reference. The resulting
                // subcomponent injects whichever fragment is later given to its inject method.
                return new

                        TypeVideoInfoFragmentSubcomponentImpl(this);
            }

            /**
             * checkNotNull throws NullPointerException for a null argument at seed time, so the
             * IllegalStateException in buildSubcomponent is reached only when seeding is skipped.
             * A second call replaces the earlier fragment.
             */
            @Override
            public void seedInstance(TypeVideoInfoFragment fragment) {
                this.fragment = Preconditions.checkNotNull(fragment);
            }
        }


        /**
         * Builder for UnitHomeWorkFragment. It must be seeded before build() or buildSubcomponent,
         * otherwise it throws IllegalStateException naming the fragment class.
         */
        private final class UnitHomeWorkFragmentSubcomponentBuilder
                extends UnitHomeWorkFragmentModule.UnitHomeWorkFragmentSubcomponent.Builder {
            private UnitHomeWorkFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            public UnitHomeWorkFragmentModule.UnitHomeWorkFragmentSubcomponent buildSubcomponent() {
                // Null here means seedInstance never ran, because seeding itself rejects null.
                if (fragment == null) {
                    throw new IllegalStateException(UnitHomeWorkFragment.class.getCanonicalName() + " must be set");
                }
                return new

                        UnitHomeWorkFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(UnitHomeWorkFragment fragment) {
                this.fragment = Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * Builder for TypeTextInfoFragment, following the same seed-then-build rule as the other
         * builders.
         */
        private final class TypeTextInfoFragmentSubcomponentBuilder
                extends TypeTextInfoFragmentModule.TypeTextInfoFragmentSubcomponent.Builder {
            private TypeTextInfoFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            public TypeTextInfoFragmentModule.TypeTextInfoFragmentSubcomponent buildSubcomponent() {
                // Example: an unseeded builder fails with
                // "com.zentanix.android.ui.textbook.homework.TypeTextInfoFragment must be set".
                if (fragment == null) {
                    throw new IllegalStateException(TypeTextInfoFragment.class.getCanonicalName() + " must be set");
                }
                return new

                        TypeTextInfoFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(TypeTextInfoFragment fragment) {
                this.fragment = Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * Builder for TypeWordInfoFragment. The subcomponent it returns sets executors and the API
         * helper on top of the base-class fields.
         */
        private final class TypeWordInfoFragmentSubcomponentBuilder
                extends TypeWordInfoFragmentModule.TypeWordInfoFragmentSubcomponent.Builder {
            private TypeWordInfoFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            public TypeWordInfoFragmentModule.TypeWordInfoFragmentSubcomponent buildSubcomponent() {
                if (fragment == null) {
                    throw new IllegalStateException(TypeWordInfoFragment.class.getCanonicalName() + " must be set");
                }
                return new

                        TypeWordInfoFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(TypeWordInfoFragment fragment) {
                this.fragment = Preconditions.checkNotNull(fragment);
            }
        }


        /**
         * Builder for ExerciseEditFragment. buildSubcomponent returns the concrete subcomponent
         * type, while build() returns it as an AndroidInjector.
         */
        private final class ExerciseEditFragmentSubcomponentBuilder
                extends ExerciseEditModule.ExerciseEditFragmentSubcomponent.Builder {
            private ExerciseEditFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            public ExerciseEditModule.ExerciseEditFragmentSubcomponent
            buildSubcomponent() {
                // Guards against building without a seeded fragment; the message uses the
                // canonical name of ExerciseEditFragment.
                if (fragment == null) {
                    throw new IllegalStateException(ExerciseEditFragment.class.getCanonicalName() + " must be set");
                }
                return new ExerciseEditFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(ExerciseEditFragment fragment) {
                this.fragment = Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * Builder for WrongHomeWorkFragment, seeded with the fragment before it builds the
         * subcomponent below.
         */
        private final class WrongHomeWorkFragmentSubcomponentBuilder
                extends WrongHomeWorkFragmentModule.WrongHomeWorkFragmentSubcomponent.Builder {
            private WrongHomeWorkFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            public WrongHomeWorkFragmentModule.WrongHomeWorkFragmentSubcomponent buildSubcomponent() {
                if (fragment == null) {
                    throw new IllegalStateException(WrongHomeWorkFragment.class.getCanonicalName() + " must be set");
                }
                return new

                        WrongHomeWorkFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(WrongHomeWorkFragment fragment) {
                this.fragment = Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * Builder for StudentLoginFragment. Its subcomponent sets only the two base-class fields.
         */
        private final class StudentLoginFragmentSubcomponentBuilder
                extends StudentLoginFragmentModule.StudentLoginFragmentSubcomponent.Builder {
            private StudentLoginFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            public StudentLoginFragmentModule.StudentLoginFragmentSubcomponent buildSubcomponent() {
                if (fragment == null) {
                    throw new IllegalStateException(StudentLoginFragment.class.getCanonicalName() + " must be set");
                }
                return new

                        StudentLoginFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(StudentLoginFragment fragment) {
                this.fragment = Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * Builder for CetListenListDetailFragment. Like StudentLogin, the subcomponent it produces
         * injects only the base-class fields.
         */
        private final class CetListenListDetailFragmentSubcomponentBuilder
                extends CetListenListDetailFragmentModule.CetListenListDetailFragmentSubcomponent.Builder {
            private CetListenListDetailFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            public CetListenListDetailFragmentModule.CetListenListDetailFragmentSubcomponent buildSubcomponent() {
                if (fragment == null) {
                    throw new IllegalStateException(CetListenListDetailFragment.class.getCanonicalName() + " must be set");
                }
                return new

                        CetListenListDetailFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(CetListenListDetailFragment fragment) {
                this.fragment = Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * Builder for CetListenListFragment, kept separate from the detail builder above because
         * each fragment type has its own subcomponent interface.
         */
        private final class CetListenListFragmentSubcomponentBuilder
                extends CetListenListFragmentModule.CetListenListFragmentSubcomponent.Builder {
            private CetListenListFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            public CetListenListFragmentModule.CetListenListFragmentSubcomponent buildSubcomponent() {
                if (fragment == null) {
                    throw new IllegalStateException(CetListenListFragment.class.getCanonicalName() + " must be set");
                }
                return new

                        CetListenListFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(CetListenListFragment fragment) {
                this.fragment = Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * Builder for OutLineWordFragment, whose subcomponent is the only one that also sets the
         * app database.
         */
        private final class OutLineWordFragmentSubcomponentBuilder
                extends OutLineWordFragmentModule.OutLineWordFragmentSubcomponent.Builder {
            private OutLineWordFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            public OutLineWordFragmentModule.OutLineWordFragmentSubcomponent buildSubcomponent() {
                if (fragment == null) {
                    throw new IllegalStateException(OutLineWordFragment.class.getCanonicalName() + " must be set");
                }
                return new

                        OutLineWordFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(OutLineWordFragment fragment) {
                this.fragment = Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * Builder for BookWordListFragment, a type nested inside ClassSyncFragment and bound
         * through ClassSyncBookWordListFragmentModule.
         */
        private final class BookWordListFragmentSubcomponentBuilder
                extends ClassSyncBookWordListFragmentModule.ClassSyncBookWordListFragmentSubcomponent.Builder {
            /**
             * Typed as the nested class, so only a ClassSyncFragment.BookWordListFragment can be
             * seeded here.
             */
            private ClassSyncFragment.BookWordListFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            public ClassSyncBookWordListFragmentModule.ClassSyncBookWordListFragmentSubcomponent buildSubcomponent() {
                if (fragment == null) {
                    // Example: for a nested class the canonical name is dot-separated, giving
                    // "com.zentanix.android.ui.classsync.ClassSyncFragment.BookWordListFragment
                    // must be set".
                    throw new IllegalStateException(ClassSyncFragment.BookWordListFragment.class.getCanonicalName() + " must be set");
                }
                return new

                        BookWordListFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(ClassSyncFragment.BookWordListFragment fragment) {
                this.fragment = Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * Builder for TestCountFragment, following the same seed-then-build rule.
         */
        private final class TestCountFragmentSubcomponentBuilder
                extends TestCountFragmentModule.TestCountFragmentSubcomponent.Builder {
            private TestCountFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            public TestCountFragmentModule.TestCountFragmentSubcomponent buildSubcomponent() {
                if (fragment == null) {
                    throw new IllegalStateException(TestCountFragment.class.getCanonicalName() + " must be set");
                }
                return new

                        TestCountFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(TestCountFragment fragment) {
                this.fragment = Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * Builder for TestPaperModelPreviewFragment, kept separate from the TestPaperModelFragment
         * builder below with its own module and subcomponent.
         */
        private final class TestPaperModelPreviewFragmentSubcomponentBuilder
                extends TestPaperModelPreviewFragmentModule.TestPaperModelPreviewFragmentSubcomponent.Builder {
            private TestPaperModelPreviewFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            public TestPaperModelPreviewFragmentModule.TestPaperModelPreviewFragmentSubcomponent buildSubcomponent() {
                if (fragment == null) {
                    throw new IllegalStateException(TestPaperModelPreviewFragment.class.getCanonicalName() + " must be set");
                }
                return new

                        TestPaperModelPreviewFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(TestPaperModelPreviewFragment fragment) {
                this.fragment = Preconditions.checkNotNull(fragment);
            }
        }


        /**
         * Builder for TestPaperModelFragment. Seeding with null throws immediately, and building
         * unseeded throws IllegalStateException.
         */
        private final class TestPaperModelFragmentSubcomponentBuilder
                extends TestPaperModelFragmentModule.TestPaperModelFragmentSubcomponent.Builder {
            private TestPaperModelFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            public TestPaperModelFragmentModule.TestPaperModelFragmentSubcomponent buildSubcomponent() {
                if (fragment == null) {
                    throw new IllegalStateException(TestPaperModelFragment.class.getCanonicalName() + " must be set");
                }
                return new

                        TestPaperModelFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(TestPaperModelFragment fragment) {
                this.fragment = Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * Builder for SchoolSearchFragment, whose subcomponent is the only one that also sets the
         * DbHelper.
         */
        private final class SchoolSearchFragmentSubcomponentBuilder
                extends SchoolSearchFragmentModule.SchoolSearchFragmentSubcomponent.Builder {
            private SchoolSearchFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            public SchoolSearchFragmentModule.SchoolSearchFragmentSubcomponent buildSubcomponent() {
                if (fragment == null) {
                    throw new IllegalStateException(SchoolSearchFragment.class.getCanonicalName() + " must be set");
                }
                return new

                        SchoolSearchFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(SchoolSearchFragment fragment) {
                this.fragment = Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * Builder for AddSchoolFragment. Its subcomponent sets the API helper and executors after
         * the base fields.
         */
        private final class AddSchoolFragmentSubcomponentBuilder
                extends AddSchoolFragmentModule.AddSchoolFragmentSubcomponent.Builder {
            private AddSchoolFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            public AddSchoolFragmentModule.AddSchoolFragmentSubcomponent buildSubcomponent() {
                if (fragment == null) {
                    throw new IllegalStateException(AddSchoolFragment.class.getCanonicalName() + " must be set");
                }
                return new

                        AddSchoolFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(AddSchoolFragment fragment) {
                this.fragment = Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * Builder for ExercisePublishFragment, with the same seed-then-build rule.
         */
        private final class ExercisePublishSubcomponentBuilder
                extends ExercisePublishModule.ExercisePublishFragmentSubcomponent.Builder {
            /**
             * The single seeded slot; seedInstance overwrites it, and buildSubcomponent rejects it
             * while it is still null.
             */
            private ExercisePublishFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            public ExercisePublishModule.ExercisePublishFragmentSubcomponent buildSubcomponent() {
                if (fragment == null) {
                    throw new IllegalStateException(ExercisePublishFragment.class.getCanonicalName() + " must be set");
                }
                return new ExercisePublishFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(ExercisePublishFragment fragment) {
                this.fragment = Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * Subcomponent for ExercisePublishFragment. It keeps no state of its own and pulls every
         * value from the outer providers at inject time.
         */
        private final class ExercisePublishFragmentSubcomponentImpl
                implements ExercisePublishModule.ExercisePublishFragmentSubcomponent {
            /**
             * The builder is accepted, but nothing is read from it, so the fragment seeded there
             * plays no part in injection.
             */
            private ExercisePublishFragmentSubcomponentImpl(

                    ExercisePublishSubcomponentBuilder builder) {
            }

            /**
             * The instance returned by the helper is dropped, because the fragment is changed in
             * place.
             */
            @Override
            public void inject(ExercisePublishFragment fragment) {
                injectExercisePublishFragment(fragment);
            }

            private ExercisePublishFragment injectExercisePublishFragment(
                    ExercisePublishFragment instance) {
                // Base-class fields go first, as in every inject path here. The view-model factory
                // and preferences helper come from the same two outer providers for all fragment
                // types.
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance,
                        preferencesHelper.get());
                // Then the fragment's own fields, the API helper followed by executors. Each get()
                // runs on every injection.
                ExercisePublishFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
                ExercisePublishFragmentMembersInjector.setAppExecutors(
                        instance,
                        appExecutors.get());
                return instance;
            }
        }

        /**
         * Subcomponent for UnitHomeWorkFragment. It sets the same two base fields and then the
         * fragment's executors and API helper.
         */
        private final class UnitHomeWorkFragmentSubcomponentImpl
                implements UnitHomeWorkFragmentModule.UnitHomeWorkFragmentSubcomponent {
            /**
             * Constructor argument is unread; the subcomponent carries no per-instance data.
             */
            private UnitHomeWorkFragmentSubcomponentImpl(

                    UnitHomeWorkFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(UnitHomeWorkFragment fragment) {
                injectUnitHomeWorkFragment(fragment);
            }

            private UnitHomeWorkFragment injectUnitHomeWorkFragment(UnitHomeWorkFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance,
                        preferencesHelper.get());
                // Executors are requested before the API helper on this path, the reverse of the
                // publish path. The two setters receive values from different providers.
                UnitHomeWorkFragmentMembersInjector.setAppExecutors(
                        instance,
                        appExecutors.get());
                UnitHomeWorkFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
                return instance;
            }
        }

        /**
         * Subcomponent for ExerciseEditFragment. Its fields match the publish fragment's: base
         * fields, then API helper and executors in that order.
         */
        private final class ExerciseEditFragmentSubcomponentImpl
                implements ExerciseEditModule.ExerciseEditFragmentSubcomponent {
            private ExerciseEditFragmentSubcomponentImpl(

                    ExerciseEditFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(ExerciseEditFragment fragment) {
                injectExerciseEditFragment(fragment);
            }

            private ExerciseEditFragment injectExerciseEditFragment(
                    ExerciseEditFragment instance) {
                // Base injection comes first, so by the time the fragment-specific setters run,
                // the base fields are already set on the instance.
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance,
                        preferencesHelper.get());
                ExerciseEditFragmentMembersInjector.setApiHelper(
                        instance,
                        apiHelper.get());
                ExerciseEditFragmentMembersInjector.setAppExecutors(instance, appExecutors.get());
                return instance;
            }
        }

        /**
         * Subcomponent for OutLineWordFragment. It is the only one that reads appDatabase, which
         * it sets alongside the API helper and executors.
         */
        private final class OutLineWordFragmentSubcomponentImpl
                implements OutLineWordFragmentModule.OutLineWordFragmentSubcomponent {
            private OutLineWordFragmentSubcomponentImpl(

                    OutLineWordFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(OutLineWordFragment fragment) {
                injectOutLineWordFragment(fragment);
            }

            private OutLineWordFragment injectOutLineWordFragment(OutLineWordFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance,
                        preferencesHelper.get());
                // The database is set before the API helper and executors. A failure in
                // appDatabase.get() would stop injection before those two are set.
                OutLineWordFragmentMembersInjector.setAppDatabase(instance, appDatabase.get());
                OutLineWordFragmentMembersInjector.setApiHelper(
                        instance,
                        apiHelper.get());
                OutLineWordFragmentMembersInjector.setAppExecutors(instance, appExecutors.get());
                return instance;
            }
        }

        /**
         * Subcomponent for CetListenListFragment. Its own fields go through
         * CetListenListFragmentInjector rather than a class named with the MembersInjector suffix.
         */
        private final class CetListenListFragmentSubcomponentImpl
                implements CetListenListFragmentModule.CetListenListFragmentSubcomponent {
            private CetListenListFragmentSubcomponentImpl(

                    CetListenListFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(CetListenListFragment fragment) {
                injectCetListenListFragment(fragment);
            }

            private CetListenListFragment injectCetListenListFragment(
                    CetListenListFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance,
                        preferencesHelper.get());
                // Executors first, then the API helper, each fetched from the outer providers for
                // this one fragment.
                CetListenListFragmentInjector.setAppExecutors(
                        instance,
                        appExecutors.get());
                CetListenListFragmentInjector.setApiHelper(instance, apiHelper.get());
                return instance;
            }
        }

        /**
         * Subcomponent for CetListenListDetailFragment. It sets only the base-class view-model
         * factory and preferences helper, so none of the other four providers is touched for this
         * type.
         */
        private final class CetListenListDetailFragmentSubcomponentImpl
                implements CetListenListDetailFragmentModule.CetListenListDetailFragmentSubcomponent {
            private CetListenListDetailFragmentSubcomponentImpl(

                    CetListenListDetailFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(CetListenListDetailFragment fragment) {
                injectCetListenListDetailFragment(fragment);
            }

            private CetListenListDetailFragment injectCetListenListDetailFragment(
                    CetListenListDetailFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance,
                        preferencesHelper.get());
                return instance;
            }
        }

        /**
         * Subcomponent for StudentLoginFragment. Like the detail fragment above, only the two
         * base-class fields are set.
         */
        private final class StudentLoginFragmentSubcomponentImpl
                implements StudentLoginFragmentModule.StudentLoginFragmentSubcomponent {
            private StudentLoginFragmentSubcomponentImpl(

                    StudentLoginFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(StudentLoginFragment fragment) {
                injectStudentLoginFragment(fragment);
            }

            private StudentLoginFragment injectStudentLoginFragment(StudentLoginFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance,
                        preferencesHelper.get());
                return instance;
            }
        }

        /**
         * Subcomponent for WrongHomeWorkFragment. Its injector exposes inject-prefixed methods,
         * injectAppExecutors and injectApiHelper, instead of set-prefixed ones.
         */
        private final class WrongHomeWorkFragmentSubcomponentImpl
                implements WrongHomeWorkFragmentModule.WrongHomeWorkFragmentSubcomponent {
            private WrongHomeWorkFragmentSubcomponentImpl(

                    WrongHomeWorkFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(WrongHomeWorkFragment fragment) {
                injectWrongHomeWorkFragment(fragment);
            }

            private WrongHomeWorkFragment injectWrongHomeWorkFragment(
                    WrongHomeWorkFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance,
                        preferencesHelper.get());
                // Executors are set before the API helper, after the base-class fields.
                WrongHomeWorkFragmentInjector.injectAppExecutors(
                        instance,
                        appExecutors.get());
                WrongHomeWorkFragmentInjector.injectApiHelper(instance, apiHelper.get());
                return instance;
            }
        }

        /**
         * Subcomponent for TypeTextInfoFragment. It sets the base fields, then executors, then the
         * API helper.
         */
        private final class TypeTextInfoFragmentSubcomponentImpl
                implements TypeTextInfoFragmentModule.TypeTextInfoFragmentSubcomponent {
            private TypeTextInfoFragmentSubcomponentImpl(

                    TypeTextInfoFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(TypeTextInfoFragment fragment) {
                injectTypeTextInfoFragment(fragment);
            }

            private TypeTextInfoFragment injectTypeTextInfoFragment(
                    TypeTextInfoFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance,
                        preferencesHelper.get());
                TypeTextInfoFragmentMembersInjector.setAppExecutors(
                        instance,
                        appExecutors.get());
                TypeTextInfoFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
                return instance;
            }
        }

        /**
         * Subcomponent for TypeWordInfoFragment, with the same field set and order as the
         * TypeTextInfo path above.
         */
        private final class TypeWordInfoFragmentSubcomponentImpl
                implements TypeWordInfoFragmentModule.TypeWordInfoFragmentSubcomponent {
            private TypeWordInfoFragmentSubcomponentImpl(

                    TypeWordInfoFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(TypeWordInfoFragment fragment) {
                injectTypeWordInfoFragment(fragment);
            }

            private TypeWordInfoFragment injectTypeWordInfoFragment(
                    TypeWordInfoFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance,
                        preferencesHelper.get());
                TypeWordInfoFragmentMembersInjector.setAppExecutors(
                        instance,
                        appExecutors.get());
                TypeWordInfoFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
                return instance;
            }
        }

        /**
         * Subcomponent for the nested ClassSyncFragment.BookWordListFragment. Only the base-class
         * fields are injected.
         */
        private final class BookWordListFragmentSubcomponentImpl
                implements ClassSyncBookWordListFragmentModule.ClassSyncBookWordListFragmentSubcomponent {
            /**
             * Builder argument is unread here as well.
             */
            private BookWordListFragmentSubcomponentImpl(BookWordListFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(ClassSyncFragment.BookWordListFragment fragment) {
                injectBookWordListFragment(fragment);
            }

            private ClassSyncFragment.BookWordListFragment injectBookWordListFragment(
                    ClassSyncFragment.BookWordListFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                return instance;
            }
        }

        /**
         * Subcomponent for TestCountFragment. It sets base fields, then executors and the API
         * helper.
         */
        private final class TestCountFragmentSubcomponentImpl
                implements TestCountFragmentModule.TestCountFragmentSubcomponent {
            private TestCountFragmentSubcomponentImpl(TestCountFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(TestCountFragment fragment) {
                injectTestCountFragment(fragment);
            }

            private TestCountFragment injectTestCountFragment(TestCountFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                TestCountFragmentMembersInjector.setAppExecutors(instance, appExecutors.get());
                TestCountFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
                return instance;
            }
        }

        /**
         * Subcomponent for TestPaperModelPreviewFragment. Its injector class is separate from
         * TestPaperModelFragment's even though both set the same two extra fields.
         */
        private final class TestPaperModelPreviewFragmentSubcomponentImpl
                implements TestPaperModelPreviewFragmentModule.TestPaperModelPreviewFragmentSubcomponent {
            private TestPaperModelPreviewFragmentSubcomponentImpl(
                    TestPaperModelPreviewFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(TestPaperModelPreviewFragment fragment) {
                injectTestPaperModelPreviewFragment(fragment);
            }

            private TestPaperModelPreviewFragment injectTestPaperModelPreviewFragment(
                    TestPaperModelPreviewFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                TestPaperModelPreviewFragmentMembersInjector.setAppExecutors(instance, appExecutors.get());
                TestPaperModelPreviewFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
                return instance;
            }
        }

        /**
         * Subcomponent for TestPaperModelFragment. It sets base fields, then executors, then the
         * API helper.
         */
        private final class TestPaperModelFragmentSubcomponentImpl
                implements TestPaperModelFragmentModule.TestPaperModelFragmentSubcomponent {
            private TestPaperModelFragmentSubcomponentImpl(TestPaperModelFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(TestPaperModelFragment fragment) {
                injectTestPaperModelFragment(fragment);
            }

            private TestPaperModelFragment injectTestPaperModelFragment(TestPaperModelFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                TestPaperModelFragmentMembersInjector.setAppExecutors(instance, appExecutors.get());
                TestPaperModelFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
                return instance;
            }
        }

        /**
         * Subcomponent for SchoolSearchFragment. It is the only path that reads dbHelper, setting
         * the API helper, DbHelper and executors in that order after the base fields.
         */
        private final class SchoolSearchFragmentSubcomponentImpl
                implements SchoolSearchFragmentModule.SchoolSearchFragmentSubcomponent {
            private SchoolSearchFragmentSubcomponentImpl(SchoolSearchFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(SchoolSearchFragment fragment) {
                injectSchoolSearchFragment(fragment);
            }

            private SchoolSearchFragment injectSchoolSearchFragment(SchoolSearchFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                SchoolSearchFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
                // dbHelper.get() is called only here, once per SchoolSearchFragment injection.
                SchoolSearchFragmentMembersInjector.setDbHelper(instance, dbHelper.get());
                SchoolSearchFragmentMembersInjector.setAppExecutors(instance, appExecutors.get());
                return instance;
            }
        }

        /**
         * Subcomponent for AddSchoolFragment. It sets the API helper and executors after the base
         * fields and, unlike SchoolSearch, no DbHelper.
         */
        private final class AddSchoolFragmentSubcomponentImpl
                implements AddSchoolFragmentModule.AddSchoolFragmentSubcomponent {
            private AddSchoolFragmentSubcomponentImpl(AddSchoolFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(AddSchoolFragment fragment) {
                injectAddSchoolFragment(fragment);
            }

            /**
             * Returns the same instance it received, already holding all four injected values.
             */
            private AddSchoolFragment injectAddSchoolFragment(AddSchoolFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                AddSchoolFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
                AddSchoolFragmentMembersInjector.setAppExecutors(instance, appExecutors.get());
                return instance;
            }
        }
    }
}
