/*
 * Supplies each fragment with its dependencies through Dagger subcomponents nested inside the
 * application component. For each fragment type, a Builder takes the fragment through seedInstance
 * and refuses to build until one was given, then returns a subcomponent whose inject method writes
 * values into the fragment. The inject helpers first set the view model factory and preferences
 * helper through BaseFragmentMembersInjector. Some then set the API helper, the app executors or
 * question bindings through a fragment-specific injector. Every value comes from the outer
 * component's Provider fields, read at injection time, so those fields must be assigned before any
 * inject call.
 */
package com.zentanix.android.di.component;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.di.module.AddClassMessageFragmentModule;
import com.zentanix.android.di.module.AddClassStudentByQrCodeFragmentModule;
import com.zentanix.android.di.module.AddClassStudentBySearchFragmentModule;
import com.zentanix.android.di.module.AddClassStudentFragmentModule;
import com.zentanix.android.di.module.AddCustomHMWKSectionFragmentModule;
import com.zentanix.android.di.module.AnswerCardPreviewFragmentModule;
import com.zentanix.android.di.module.AutoCorrectFragmentModule;
import com.zentanix.android.di.module.BookListFragmentModule;
import com.zentanix.android.di.module.CloudPicFragmentModule;
import com.zentanix.android.di.module.ClassRoomModule;
import com.zentanix.android.di.module.ClassSyncFragmentModule;
import com.zentanix.android.di.module.CreateCustomHMWKFragmentModule;
import com.zentanix.android.di.module.CreateUnitHomeWorkFragmentModule;
import com.zentanix.android.di.module.DuanWenFragmentModule;
import com.zentanix.android.di.module.FillBlanksChoiceModule;
import com.zentanix.android.di.module.MainActivityModule;
import com.zentanix.android.di.module.NewRandomInputFragmentModule;
import com.zentanix.android.di.module.NoSupportQuestionFragmentModule;
import com.zentanix.android.di.module.PicPreViewFragmentModule;
import com.zentanix.android.di.module.QRCodeScannerFragmentModule;
import com.zentanix.android.di.module.RequestMessageFragmentModule;
import com.zentanix.android.di.module.SetUserPassWordFragmentModule;
import com.zentanix.android.di.module.TeacherClassRoomFragmentModule;
import com.zentanix.android.di.module.TeacherMessageFragmentModule;
import com.zentanix.android.di.module.TeacherReviewFragmentModule;
import com.zentanix.android.di.module.UnitWordLearnFragmentModule;
import com.zentanix.android.di.module.VerifyCodeFragmentModule;
import com.zentanix.android.di.module.ViewModelFactory;
import com.zentanix.android.di.module.YoungClassAddPersonFragmentModule;
import com.zentanix.android.di.module.YoungGameWebViewFragmentModule;
import com.zentanix.android.di.module.YoungGameWordListFragmentModule;
import com.zentanix.android.di.module.YoungHomeworkAndClassManagementFragmentModule;
import com.zentanix.android.di.module.YoungWordFollowReadWordCategoryListFragmentModule;
import com.zentanix.android.di.module.YoungWordThumbnailFragmentModule;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.common.QRCodeScannerFragment;
import com.zentanix.android.ui.common.YoungGameWebViewFragment;
import com.zentanix.android.ui.common.YoungGameWordListFragment;
import com.zentanix.android.ui.common.YoungWordThumbnailFragment;
import com.zentanix.android.ui.common.YoungWordThumbnailFragmentMembersInjector;
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisModelFactory;
import com.zentanix.android.ui.practice.NewRandomInputFragment;
import com.zentanix.android.ui.question.BaseQuestionFragmentInjector;
import com.zentanix.android.ui.question.DuanWenFragment;
import com.zentanix.android.ui.student.AddClassMessageFragment;
import com.zentanix.android.ui.student.AddClassMessageFragmentInjector;
import com.zentanix.android.ui.teacher.AddClassStudentByQrCodeFragment;
import com.zentanix.android.ui.teacher.AddClassStudentBySearchFragment;
import com.zentanix.android.ui.teacher.AddClassStudentBySearchFragmentMembersInjector;
import com.zentanix.android.ui.teacher.AddClassStudentFragment;
import com.zentanix.android.ui.teacher.AddClassStudentFragmentMembersInjector;
import com.zentanix.android.ui.teacher.AddCustomHMWKSectionFragment;
import com.zentanix.android.ui.teacher.AnswerCardPreviewFragment;
import com.zentanix.android.ui.teacher.AnswerCardPreviewFragmentMembersInjector;
import com.zentanix.android.ui.teacher.AnswerCardPreviewPicPreViewFragmentMembersInjector;
import com.zentanix.android.ui.teacher.CreateCustomHMWKFragment;
import com.zentanix.android.ui.teacher.CreateCustomHMWKFragmentMembersInjector;
import com.zentanix.android.ui.teacher.RequestMessageFragment;
import com.zentanix.android.ui.teacher.RequestMessageFragmentInjector;
import com.zentanix.android.ui.teacher.TeacherClassRoomFragment;
import com.zentanix.android.ui.teacher.TeacherClassRoomFragmentInjector;
import com.zentanix.android.ui.teacher.TeacherMessageFragment;
import com.zentanix.android.vo.viewmodel.unit_homework.UnitHomeWorkFeatureViewModelFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/*
 * Dependency injection wiring: the nested subcomponents hand each fragment its view model
 * factory, preferences and, where needed, API and executor helpers.
 */
public final class AppComponentImpl implements AppComponent {

    private ExaminationAnalysisModelFactory examinationAnalysisViewModel;

    private UnitHomeWorkFeatureViewModelFactory unitHomeworkViewModel;

    /**
     * Shared by every inject helper in this class. Each injection calls get() once and passes the
     * result to BaseFragmentMembersInjector.setViewModelFactory, so this field must be assigned
     * before the first inject call; otherwise that call throws NullPointerException before any
     * member is set.
     */
    private Provider<ViewModelFactory> viewModelFactory;

    /**
     * Read by every inject helper right after the view model factory. It is the second base
     * member, so a null here leaves a fragment with its view model factory set but nothing else.
     */
    private Provider<PreferencesHelper> preferencesHelper;

    /**
     * Among the inject helpers written in this class, only those that also set app executors read
     * this provider. Fragments injected with just the two base members can be injected while it is
     * still unassigned.
     */
    private Provider<ApiHelper> apiHelper;

    /**
     * In this class it is always set together with the API helper. The order of the two setter
     * calls differs by fragment: the answer card, custom homework, classroom and add-student
     * injectors set executors first, the others set the API helper first.
     */
    private Provider<AppExecutors> appExecutors;

    /**
     * Subcomponent for the main activity. It is a non-static inner class, so it and its nested
     * builders and Impls read the outer component's Provider fields directly. That is how every
     * inject helper gets its values without constructor arguments or fields of its own.
     */
    private final class FragmentSubcomponents implements MainActivityModule.MainActivitySubcomponent {
        /**
         * Each of these fields holds a Provider of a subcomponent Builder for one screen type. The
         * Dagger Android flow is: get() a Builder, call seedInstance with the fragment, call
         * build(), then call inject on the result.
         */
        private Provider<SetUserPassWordFragmentModule.SetUserPassWordFragmentSubcomponent.Builder> setUserPassWordFragmentBuilderProvider;

        private Provider<FillBlanksChoiceModule.FillBlanksChoiceSubcomponent.Builder> fillBlanksChoiceBuilderProvider;

        private Provider<NoSupportQuestionFragmentModule.NoSupportQuestionFragmentSubcomponent.Builder> noSupportQuestionFragmentBuilderProvider;

        private Provider<ClassSyncFragmentModule.ClassSyncFragmentSubcomponent.Builder> classSyncFragmentBuilderProvider;

        private Provider<CreateUnitHomeWorkFragmentModule.CreateUnitHomeWorkFragmentSubcomponent.Builder> createUnitHomeWorkFragmentBuilderProvider;

        private Provider<UnitWordLearnFragmentModule.UnitWordLearnFragmentSubcomponent.Builder> unitWordLearnFragmentBuilderProvider;

        private Provider<CloudPicFragmentModule.CloudPicFragmentSubcomponent.Builder> cloudPicFragmentBuilderProvider;

        private Provider<AutoCorrectFragmentModule.AutoCorrectFragmentSubcomponent.Builder> autoCorrectFragmentBuilderProvider;

        private Provider<TeacherReviewFragmentModule.TeacherReviewFragmentSubcomponent.Builder> teacherReviewFragmentBuilderProvider;

        private Provider<YoungHomeworkAndClassManagementFragmentModule.YoungHomeworkAndClassManagementFragmentSubcomponent.Builder> youngHomeworkAndClassManagementFragmentBuilderProvider;

        private Provider<YoungClassAddPersonFragmentModule.YoungClassAddPersonFragmentSubcomponent.Builder> youngClassAddPersonFragmentBuilderProvider;

        private Provider<YoungWordFollowReadWordCategoryListFragmentModule.YoungWordFollowReadWordCategoryListFragmentSubcomponent.Builder> youngWordFollowReadWordCategoryListFragmentBuilderProvider;

        private Provider<BookListFragmentModule.BookListFragmentSubcomponent.Builder> bookListFragmentBuilderProvider;

        private Provider<VerifyCodeFragmentModule.VerifyCodeFragmentSubcomponent.Builder> verifyCodeFragmentBuilderProvider;

        private Provider<ClassRoomModule.ClassRoomSubcomponent.Builder> classRoomBuilderProvider;

        /**
         * Builder for the picture preview subcomponent. Its fragment type is nested inside
         * AnswerCardPreviewFragment, so every reference to it, including the error message, goes
         * through the outer class name.
         */
        private final class PicPreviewFragmentSubcomponentBuilder extends PicPreViewFragmentModule.PicPreViewFragmentSubcomponent.Builder {
            /**
             * Stays null until seedInstance succeeds. build() relies on that null to detect a
             * builder that was never seeded.
             */
            private AnswerCardPreviewFragment.PicPreViewFragment seedFragment;

            @Override
            public PicPreViewFragmentModule.PicPreViewFragmentSubcomponent build() {
                // Enforces the call order seedInstance before build. Example: build() on a fresh
                // builder throws IllegalStateException with the message
                // "com.zentanix.android.ui.teacher.AnswerCardPreviewFragment.PicPreViewFragment
                // must be set". getCanonicalName joins the nested name with a dot rather than the
                // dollar sign of the binary name.
                if (seedFragment == null) {
                    throw new IllegalStateException(AnswerCardPreviewFragment.PicPreViewFragment.class.getCanonicalName() + " must be set");
                }
                // Each call creates a new Impl. The seed stays in the builder, so calling build()
                // again on the same builder succeeds and returns another, separate Impl.
                return new PicPreviewFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(AnswerCardPreviewFragment.PicPreViewFragment instance) {
                // checkNotNull throws NullPointerException on null and returns the argument
                // otherwise. A null seed therefore fails here and leaves the field unchanged,
                // instead of surfacing later as the "must be set" error from build().
                this.seedFragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Holds no fields. One Impl can inject any number of PicPreViewFragment objects, and each
         * call writes fresh provider values into the fragment passed in.
         */
        private final class PicPreviewFragmentSubcomponentImpl implements PicPreViewFragmentModule.PicPreViewFragmentSubcomponent {
            /**
             * Nothing is read from the builder. The fragment given to seedInstance is not carried
             * into the Impl, and inject works only on its own argument.
             */
            private PicPreviewFragmentSubcomponentImpl(PicPreviewFragmentSubcomponentBuilder builder) {

            }

            @Override
            public void inject(AnswerCardPreviewFragment.PicPreViewFragment fragment) {
                // The helper returns the same instance it was given, and inject discards that
                // return value.
                injectPicPreViewFragment(fragment);
            }

            /**
             * Sets four members in a fixed order: the two base members through
             * BaseFragmentMembersInjector, then executors and the API helper through the picture
             * preview's own injector. Each get() runs at this call, not when the component was
             * built, so a provider assigned later but before injection is still used.
             */
            private AnswerCardPreviewFragment.PicPreViewFragment injectPicPreViewFragment(AnswerCardPreviewFragment.PicPreViewFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                // Uses a separate members injector from the one used by the enclosing
                // AnswerCardPreviewFragment, since the nested fragment is a distinct class and
                // gets its own injector type.
                AnswerCardPreviewPicPreViewFragmentMembersInjector.setAppExecutors(instance, appExecutors.get());
                AnswerCardPreviewPicPreViewFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
                return instance;
            }
        }

        /**
         * Same seed-then-build contract as the picture preview builder, for the top-level answer
         * card preview fragment.
         */
        private final class AnswerCardPreviewFragmentSubcomponentBuilder extends AnswerCardPreviewFragmentModule.AnswerCardPreviewFragmentSubcomponent.Builder {
            private AnswerCardPreviewFragment seedFragment;

            @Override
            public AnswerCardPreviewFragmentModule.AnswerCardPreviewFragmentSubcomponent build() {
                if (seedFragment == null) {
                    // For an unseeded builder the message reads
                    // "com.zentanix.android.ui.teacher.AnswerCardPreviewFragment must be set",
                    // built from the imported class's canonical name.
                    throw new IllegalStateException(AnswerCardPreviewFragment.class.getCanonicalName() + " must be set");
                }
                return new AnswerCardPreviewFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(AnswerCardPreviewFragment instance) {
                // Only null is rejected. Seeding twice overwrites the earlier fragment, so the
                // last non-null seed wins, although the Impl never reads it.
                this.seedFragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless, like the picture preview Impl. Injecting the same fragment twice sets its
         * members again from new get() calls.
         */
        private final class AnswerCardPreviewFragmentSubcomponentImpl implements AnswerCardPreviewFragmentModule.AnswerCardPreviewFragmentSubcomponent {
            private AnswerCardPreviewFragmentSubcomponentImpl(AnswerCardPreviewFragmentSubcomponentBuilder builder) {

            }

            @Override
            public void inject(AnswerCardPreviewFragment fragment) {
                injectAnswerCardPreviewFragment(fragment);
            }

            /**
             * Four setters, base members first, then executors before the API helper. If a
             * provider's get() throws partway through, the fragment keeps only the members set
             * before the failing call.
             */
            private AnswerCardPreviewFragment injectAnswerCardPreviewFragment(AnswerCardPreviewFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                AnswerCardPreviewFragmentMembersInjector.setAppExecutors(instance, appExecutors.get());
                AnswerCardPreviewFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
                return instance;
            }
        }

        /**
         * Builder for the custom homework section subcomponent. Its class name spells out Homework
         * while the module and fragment use the HMWK form; the types still match through the
         * module's nested Builder.
         */
        private final class AddCustomHomeworkSectionFragmentSubcomponentBuilder extends AddCustomHMWKSectionFragmentModule.AddCustomHMWKSectionFragmentSubcomponent.Builder {
            private AddCustomHMWKSectionFragment seedFragment;

            @Override
            public AddCustomHMWKSectionFragmentModule.AddCustomHMWKSectionFragmentSubcomponent build() {
                if (seedFragment == null) {
                    // An unseeded build() reports
                    // "com.zentanix.android.ui.teacher.AddCustomHMWKSectionFragment must be set".
                    throw new IllegalStateException(AddCustomHMWKSectionFragment.class.getCanonicalName() + " must be set");
                }
                return new AddCustomHomeworkSectionFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(AddCustomHMWKSectionFragment instance) {
                this.seedFragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * The constructor ignores the builder, so this subcomponent carries no per-fragment state
         * between inject calls.
         */
        private final class AddCustomHomeworkSectionFragmentSubcomponentImpl implements AddCustomHMWKSectionFragmentModule.AddCustomHMWKSectionFragmentSubcomponent {
            private AddCustomHomeworkSectionFragmentSubcomponentImpl(AddCustomHomeworkSectionFragmentSubcomponentBuilder builder) {

            }

            @Override
            public void inject(AddCustomHMWKSectionFragment fragment) {
                injectAddCustomHMWKSectionFragment(fragment);
            }

            /**
             * Sets only the two base members. This fragment gets neither API helper nor executors,
             * so only viewModelFactory and preferencesHelper must be non-null when it is injected.
             */
            private AddCustomHMWKSectionFragment injectAddCustomHMWKSectionFragment(AddCustomHMWKSectionFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                return instance;
            }
        }

        /**
         * Seed-then-build builder for the custom homework creation fragment. A null seed fails in
         * seedInstance; a missing seed fails in build().
         */
        private final class CreateCustomHomeworkFragmentSubcomponentBuilder extends CreateCustomHMWKFragmentModule.CreateCustomHMWKFragmentSubcomponent.Builder {
            private CreateCustomHMWKFragment seedFragment;

            @Override
            public CreateCustomHMWKFragmentModule.CreateCustomHMWKFragmentSubcomponent build() {
                if (seedFragment == null) {
                    throw new IllegalStateException(CreateCustomHMWKFragment.class.getCanonicalName() + " must be set");
                }
                return new CreateCustomHomeworkFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(CreateCustomHMWKFragment instance) {
                this.seedFragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless Impl; the builder argument is accepted and ignored.
         */
        private final class CreateCustomHomeworkFragmentSubcomponentImpl implements CreateCustomHMWKFragmentModule.CreateCustomHMWKFragmentSubcomponent {
            private CreateCustomHomeworkFragmentSubcomponentImpl(CreateCustomHomeworkFragmentSubcomponentBuilder builder) {

            }

            @Override
            public void inject(CreateCustomHMWKFragment fragment) {
                injectCreateCustomHMWKFragment(fragment);
            }

            /**
             * Same four dependencies and order as the answer card preview helper: base members,
             * then executors, then the API helper, here through
             * CreateCustomHMWKFragmentMembersInjector.
             */
            private CreateCustomHMWKFragment injectCreateCustomHMWKFragment(CreateCustomHMWKFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                CreateCustomHMWKFragmentMembersInjector.setAppExecutors(instance, appExecutors.get());
                CreateCustomHMWKFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
                return instance;
            }
        }

        /**
         * Builder for the teacher classroom fragment subcomponent, following the same null and
         * must-be-set checks as the other builders.
         */
        private final class TeacherClassRoomFragmentSubcomponentBuilder extends TeacherClassRoomFragmentModule.TeacherClassRoomFragmentSubcomponent.Builder {
            private TeacherClassRoomFragment seedFragment;

            @Override
            public TeacherClassRoomFragmentModule.TeacherClassRoomFragmentSubcomponent build() {
                if (seedFragment == null) {
                    throw new IllegalStateException(TeacherClassRoomFragment.class.getCanonicalName() + " must be set");
                }
                return new TeacherClassRoomFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(TeacherClassRoomFragment instance) {
                this.seedFragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless Impl; each inject call reads all four providers again.
         */
        private final class TeacherClassRoomFragmentSubcomponentImpl implements TeacherClassRoomFragmentModule.TeacherClassRoomFragmentSubcomponent {
            private TeacherClassRoomFragmentSubcomponentImpl(TeacherClassRoomFragmentSubcomponentBuilder builder) {

            }

            @Override
            public void inject(TeacherClassRoomFragment fragment) {
                injectTeacherClassRoomFragment(fragment);
            }

            /**
             * The fragment-specific members go through TeacherClassRoomFragmentInjector. Executors
             * come before the API helper, so a failing apiHelper.get() leaves the fragment with
             * executors set but no API helper.
             */
            private TeacherClassRoomFragment injectTeacherClassRoomFragment(TeacherClassRoomFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                TeacherClassRoomFragmentInjector.setAppExecutors(instance, appExecutors.get());
                TeacherClassRoomFragmentInjector.setApiHelper(instance, apiHelper.get());
                return instance;
            }
        }

        /**
         * Builder for the teacher message fragment. The seed is checked for null in seedInstance
         * and for presence in build().
         */
        private final class TeacherMessageFragmentSubcomponentBuilder extends TeacherMessageFragmentModule.TeacherMessageFragmentSubcomponent.Builder {
            private TeacherMessageFragment seedFragment;

            @Override
            public TeacherMessageFragmentModule.TeacherMessageFragmentSubcomponent build() {
                if (seedFragment == null) {
                    throw new IllegalStateException(TeacherMessageFragment.class.getCanonicalName() + " must be set");
                }
                return new TeacherMessageFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(TeacherMessageFragment instance) {
                this.seedFragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless Impl that only ever sets the base members.
         */
        private final class TeacherMessageFragmentSubcomponentImpl implements TeacherMessageFragmentModule.TeacherMessageFragmentSubcomponent {
            private TeacherMessageFragmentSubcomponentImpl(TeacherMessageFragmentSubcomponentBuilder builder) {

            }

            @Override
            public void inject(TeacherMessageFragment fragment) {
                injectTeacherMessageFragment(fragment);
            }

            /**
             * Only the view model factory and preferences helper are set, so this fragment can be
             * injected before apiHelper and appExecutors are assigned.
             */
            private TeacherMessageFragment injectTeacherMessageFragment(TeacherMessageFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                return instance;
            }
        }

        /**
         * Builder for the QR code scanner fragment from the common UI package. An unseeded build()
         * reports "com.zentanix.android.ui.common.QRCodeScannerFragment must be set".
         */
        private final class QRCodeScannerFragmentSubcomponentBuilder extends QRCodeScannerFragmentModule.QRCodeScannerFragmentSubcomponent.Builder {
            private QRCodeScannerFragment seedFragment;

            @Override
            public QRCodeScannerFragmentModule.QRCodeScannerFragmentSubcomponent build() {
                if (seedFragment == null) {
                    throw new IllegalStateException(QRCodeScannerFragment.class.getCanonicalName() + " must be set");
                }
                return new QRCodeScannerFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(QRCodeScannerFragment instance) {
                this.seedFragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless Impl; the builder argument carries nothing into it.
         */
        private final class QRCodeScannerFragmentSubcomponentImpl implements QRCodeScannerFragmentModule.QRCodeScannerFragmentSubcomponent {
            private QRCodeScannerFragmentSubcomponentImpl(QRCodeScannerFragmentSubcomponentBuilder builder) {

            }

            @Override
            public void inject(QRCodeScannerFragment fragment) {
                injectQRCodeScannerFragment(fragment);
            }

            /**
             * Base members only, the same shape as the teacher message helper.
             */
            private QRCodeScannerFragment injectQRCodeScannerFragment(QRCodeScannerFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                return instance;
            }
        }

        /**
         * Builder for the request message fragment, with the usual seed checks.
         */
        private final class RequestMessageFragmentSubcomponentBuilder extends RequestMessageFragmentModule.RequestMessageFragmentSubcomponent.Builder {
            private RequestMessageFragment seedFragment;

            @Override
            public RequestMessageFragmentModule.RequestMessageFragmentSubcomponent build() {
                if (seedFragment == null) {
                    throw new IllegalStateException(RequestMessageFragment.class.getCanonicalName() + " must be set");
                }
                return new RequestMessageFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(RequestMessageFragment instance) {
                this.seedFragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless Impl; the seeded fragment stays in the builder and is not used here.
         */
        private final class RequestMessageFragmentSubcomponentImpl implements RequestMessageFragmentModule.RequestMessageFragmentSubcomponent {
            private RequestMessageFragmentSubcomponentImpl(RequestMessageFragmentSubcomponentBuilder builder) {

            }

            @Override
            public void inject(RequestMessageFragment fragment) {
                injectRequestMessageFragment(fragment);
            }

            /**
             * Sets the API helper before the executors, the reverse of the answer card preview
             * helper. A failing apiHelper.get() here leaves executors unset, while a failing
             * appExecutors.get() leaves the API helper already set.
             */
            private RequestMessageFragment injectRequestMessageFragment(RequestMessageFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                RequestMessageFragmentInjector.setApiHelper(instance, apiHelper.get());
                RequestMessageFragmentInjector.setAppExecutors(instance, appExecutors.get());
                return instance;
            }
        }

        /**
         * Builder for the word thumbnail fragment subcomponent from the common UI package.
         */
        private final class YoungWordThumbnailFragmentSubcomponentBuilder extends YoungWordThumbnailFragmentModule.YoungWordThumbnailFragmentSubcomponent.Builder {
            private YoungWordThumbnailFragment seedFragment;

            @Override
            public YoungWordThumbnailFragmentModule.YoungWordThumbnailFragmentSubcomponent build() {
                if (seedFragment == null) {
                    throw new IllegalStateException(YoungWordThumbnailFragment.class.getCanonicalName() + " must be set");
                }
                return new YoungWordThumbnailFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(YoungWordThumbnailFragment instance) {
                this.seedFragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless Impl delegating to the helper below.
         */
        private final class YoungWordThumbnailFragmentSubcomponentImpl implements YoungWordThumbnailFragmentModule.YoungWordThumbnailFragmentSubcomponent {
            private YoungWordThumbnailFragmentSubcomponentImpl(YoungWordThumbnailFragmentSubcomponentBuilder builder) {

            }

            @Override
            public void inject(YoungWordThumbnailFragment fragment) {
                injectYoungWordThumbnailFragment(fragment);
            }

            /**
             * Same four members in the same order as the request message helper, API helper then
             * executors, through YoungWordThumbnailFragmentMembersInjector.
             */
            private YoungWordThumbnailFragment injectYoungWordThumbnailFragment(YoungWordThumbnailFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                YoungWordThumbnailFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
                YoungWordThumbnailFragmentMembersInjector.setAppExecutors(instance, appExecutors.get());
                return instance;
            }
        }

        /**
         * Builder for the game web view fragment; seedInstance must receive a non-null fragment
         * before build().
         */
        private final class YoungGameWebViewFragmentSubcomponentBuilder extends YoungGameWebViewFragmentModule.YoungGameWebViewFragmentSubcomponent.Builder {
            private YoungGameWebViewFragment seedFragment;

            @Override
            public YoungGameWebViewFragmentModule.YoungGameWebViewFragmentSubcomponent build() {
                if (seedFragment == null) {
                    throw new IllegalStateException(YoungGameWebViewFragment.class.getCanonicalName() + " must be set");
                }
                return new YoungGameWebViewFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(YoungGameWebViewFragment instance) {
                this.seedFragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless Impl with the base-members-only helper.
         */
        private final class YoungGameWebViewFragmentSubcomponentImpl implements YoungGameWebViewFragmentModule.YoungGameWebViewFragmentSubcomponent {
            private YoungGameWebViewFragmentSubcomponentImpl(YoungGameWebViewFragmentSubcomponentBuilder builder) {

            }

            @Override
            public void inject(YoungGameWebViewFragment fragment) {
                injectYoungGameWebViewFragment(fragment);
            }

            /**
             * Only the two base members; no API helper or executors are written into this
             * fragment.
             */
            private YoungGameWebViewFragment injectYoungGameWebViewFragment(YoungGameWebViewFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                return instance;
            }
        }

        /**
         * Builder for the game word list fragment, checked the same way as the other builders.
         */
        private final class YoungGameWordListFragmentSubcomponentBuilder extends YoungGameWordListFragmentModule.YoungGameWordListFragmentSubcomponent.Builder {
            private YoungGameWordListFragment seedFragment;

            @Override
            public YoungGameWordListFragmentModule.YoungGameWordListFragmentSubcomponent build() {
                if (seedFragment == null) {
                    throw new IllegalStateException(YoungGameWordListFragment.class.getCanonicalName() + " must be set");
                }
                return new YoungGameWordListFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(YoungGameWordListFragment instance) {
                this.seedFragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless Impl; each inject call reads the two base providers again.
         */
        private final class YoungGameWordListFragmentSubcomponentImpl implements YoungGameWordListFragmentModule.YoungGameWordListFragmentSubcomponent {
            private YoungGameWordListFragmentSubcomponentImpl(YoungGameWordListFragmentSubcomponentBuilder builder) {

            }

            @Override
            public void inject(YoungGameWordListFragment fragment) {
                injectYoungGameWordListFragment(fragment);
            }

            /**
             * Base members only, identical in shape to the game web view helper.
             */
            private YoungGameWordListFragment injectYoungGameWordListFragment(YoungGameWordListFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                return instance;
            }
        }

        /**
         * Builder for the student-side add-class message fragment. An unseeded build() reports
         * "com.zentanix.android.ui.student.AddClassMessageFragment must be set".
         */
        private final class AddClassMessageFragmentSubcomponentBuilder extends AddClassMessageFragmentModule.AddClassMessageFragmentSubcomponent.Builder {
            private AddClassMessageFragment seedFragment;

            @Override
            public AddClassMessageFragmentModule.AddClassMessageFragmentSubcomponent build() {
                if (seedFragment == null) {
                    throw new IllegalStateException(AddClassMessageFragment.class.getCanonicalName() + " must be set");
                }
                return new AddClassMessageFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(AddClassMessageFragment instance) {
                this.seedFragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless Impl; the constructor reads nothing from the builder.
         */
        private final class AddClassMessageFragmentSubcomponentImpl implements AddClassMessageFragmentModule.AddClassMessageFragmentSubcomponent {
            private AddClassMessageFragmentSubcomponentImpl(AddClassMessageFragmentSubcomponentBuilder builder) {

            }

            @Override
            public void inject(AddClassMessageFragment fragment) {
                injectAddClassMessageFragment(fragment);
            }

            /**
             * The fragment-specific injector here names its methods inject rather than set, but
             * each call still takes the fragment and the value from get(). The API helper goes in
             * before the executors.
             */
            private AddClassMessageFragment injectAddClassMessageFragment(AddClassMessageFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                AddClassMessageFragmentInjector.injectApiHelper(instance, apiHelper.get());
                AddClassMessageFragmentInjector.injectAppExecutors(instance, appExecutors.get());
                return instance;
            }
        }

        /**
         * Builder for the add-student-by-search fragment with the same seed contract.
         */
        private final class AddClassStudentBySearchFragmentSubcomponentBuilder extends AddClassStudentBySearchFragmentModule.AddClassStudentBySearchFragmentSubcomponent.Builder {
            private AddClassStudentBySearchFragment seedFragment;

            @Override
            public AddClassStudentBySearchFragmentModule.AddClassStudentBySearchFragmentSubcomponent build() {
                if (seedFragment == null) {
                    throw new IllegalStateException(AddClassStudentBySearchFragment.class.getCanonicalName() + " must be set");
                }
                return new AddClassStudentBySearchFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(AddClassStudentBySearchFragment instance) {
                this.seedFragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless Impl for the search-based add-student flow.
         */
        private final class AddClassStudentBySearchFragmentSubcomponentImpl implements AddClassStudentBySearchFragmentModule.AddClassStudentBySearchFragmentSubcomponent {
            private AddClassStudentBySearchFragmentSubcomponentImpl(AddClassStudentBySearchFragmentSubcomponentBuilder builder) {

            }

            @Override
            public void inject(AddClassStudentBySearchFragment fragment) {
                injectAddClassStudentBySearchFragment(fragment);
            }

            /**
             * Four members: base first, then the API helper before executors through
             * AddClassStudentBySearchFragmentMembersInjector.
             */
            private AddClassStudentBySearchFragment injectAddClassStudentBySearchFragment(AddClassStudentBySearchFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                AddClassStudentBySearchFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
                AddClassStudentBySearchFragmentMembersInjector.setAppExecutors(instance, appExecutors.get());
                return instance;
            }
        }

        /**
         * Builder for the add-student-by-QR-code fragment, checked like the others.
         */
        private final class AddClassStudentByQrCodeFragmentSubcomponentBuilder extends AddClassStudentByQrCodeFragmentModule.AddClassStudentByQrCodeFragmentSubcomponent.Builder {
            private AddClassStudentByQrCodeFragment seedFragment;

            @Override
            public AddClassStudentByQrCodeFragmentModule.AddClassStudentByQrCodeFragmentSubcomponent build() {
                if (seedFragment == null) {
                    throw new IllegalStateException(AddClassStudentByQrCodeFragment.class.getCanonicalName() + " must be set");
                }
                return new AddClassStudentByQrCodeFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(AddClassStudentByQrCodeFragment instance) {
                this.seedFragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless Impl with a base-only helper.
         */
        private final class AddClassStudentByQrCodeFragmentSubcomponentImpl implements AddClassStudentByQrCodeFragmentModule.AddClassStudentByQrCodeFragmentSubcomponent {
            private AddClassStudentByQrCodeFragmentSubcomponentImpl(AddClassStudentByQrCodeFragmentSubcomponentBuilder builder) {

            }

            @Override
            public void inject(AddClassStudentByQrCodeFragment fragment) {
                injectAddClassStudentByQrCodeFragment(fragment);
            }

            /**
             * Only the base members. This differs from the search-based and plain add-student
             * fragments, which also receive the API helper and executors.
             */
            private AddClassStudentByQrCodeFragment injectAddClassStudentByQrCodeFragment(AddClassStudentByQrCodeFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                return instance;
            }
        }

        /**
         * Builder for the plain add-student fragment; a null seed throws in seedInstance.
         */
        private final class AddClassStudentFragmentSubcomponentBuilder extends AddClassStudentFragmentModule.AddClassStudentFragmentSubcomponent.Builder {
            private AddClassStudentFragment seedFragment;

            @Override
            public AddClassStudentFragmentModule.AddClassStudentFragmentSubcomponent build() {
                if (seedFragment == null) {
                    throw new IllegalStateException(AddClassStudentFragment.class.getCanonicalName() + " must be set");
                }
                return new AddClassStudentFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(AddClassStudentFragment instance) {
                this.seedFragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless Impl; one instance can serve several fragments.
         */
        private final class AddClassStudentFragmentSubcomponentImpl implements AddClassStudentFragmentModule.AddClassStudentFragmentSubcomponent {
            private AddClassStudentFragmentSubcomponentImpl(AddClassStudentFragmentSubcomponentBuilder builder) {

            }

            @Override
            public void inject(AddClassStudentFragment fragment) {
                injectAddClassStudentFragment(fragment);
            }

            /**
             * Executors are set before the API helper, matching the answer card and custom
             * homework helpers rather than the search-based add-student helper.
             */
            private AddClassStudentFragment injectAddClassStudentFragment(AddClassStudentFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                AddClassStudentFragmentMembersInjector.setAppExecutors(instance, appExecutors.get());
                AddClassStudentFragmentMembersInjector.setApiHelper(instance, apiHelper.get());
                return instance;
            }
        }

        /**
         * Builder for the DuanWen question fragment from the question package. An unseeded build()
         * reports "com.zentanix.android.ui.question.DuanWenFragment must be set".
         */
        private final class DuanWenFragmentSubcomponentBuilder extends DuanWenFragmentModule.DuanWenFragmentSubcomponent.Builder {
            private DuanWenFragment seedFragment;

            @Override
            public DuanWenFragmentModule.DuanWenFragmentSubcomponent build() {
                if (seedFragment == null) {
                    throw new IllegalStateException(DuanWenFragment.class.getCanonicalName() + " must be set");
                }
                return new DuanWenFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(DuanWenFragment instance) {
                this.seedFragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless Impl whose helper sets more members than any other helper written in this
         * class.
         */
        private final class DuanWenFragmentSubcomponentImpl implements DuanWenFragmentModule.DuanWenFragmentSubcomponent {
            private DuanWenFragmentSubcomponentImpl(DuanWenFragmentSubcomponentBuilder builder) {

            }

            @Override
            public void inject(DuanWenFragment fragment) {
                injectDuanWenFragment(fragment);
            }

            /**
             * Sets six members: the two base members, then the question binding, the question list
             * binding, the API helper and the executors through BaseQuestionFragmentInjector. Any
             * get() or provide call that throws stops the sequence at that point.
             */
            private DuanWenFragment injectDuanWenFragment(DuanWenFragment instance) {
                BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
                BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
                // provideQuestionBinding and provideQuestionListBinding are called on every
                // injection, before the API helper and executors. Each fragment gets whatever
                // those methods return at that moment.
                BaseQuestionFragmentInjector.injectQuestionBinding(instance, provideQuestionBinding());
                BaseQuestionFragmentInjector.injectQuestionListBinding(instance, provideQuestionListBinding());
                BaseQuestionFragmentInjector.injectApiHelper(instance, apiHelper.get());
                BaseQuestionFragmentInjector.injectAppExecutors(instance, appExecutors.get());
                return instance;
            }
        }

        /**
         * Impl for the random input practice fragment. Its constructor ignores the builder, the
         * same as every other Impl here.
         */
        private final class NewRandomInputFragmentSubcomponentImpl implements NewRandomInputFragmentModule.NewRandomInputFragmentSubcomponent {
            private NewRandomInputFragmentSubcomponentImpl(NewRandomInputFragmentSubcomponentBuilder builder) {

            }

            @Override
            public void inject(NewRandomInputFragment fragment) {
                // The helper's return value is discarded, as in the other inject methods.
                injectNewRandomInputFragment(fragment);
            }
        }
    }
}
