/*
 * Provides StudentClassPresenter by sending an implementation from implProvider through
 * PresenterModule.provideStudentClassPresenter. A request via get() runs createPresenter(), which
 * fetches the implementation at that moment and checks the module's result for null. The static
 * create() builds an instance from a module and a provider. The static providePresenter applies
 * the module method to an implementation the caller passes in.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.ui.student.StudentClassContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideStudentClassPresenterFactory implements Factory<StudentClassContract.StudentClassPresenter> {
    private final PresenterModule module;

    private final Provider<StudentClassContract.StudentClassPresenterImpl> implProvider;

    public PresenterModule_ProvideStudentClassPresenterFactory(
            PresenterModule module, Provider<StudentClassContract.StudentClassPresenterImpl> implProvider) {
        this.module = module;
        // Only references are stored, and neither argument is null-checked, so a missing
        // dependency shows up on the first get().
        this.implProvider = implProvider;
    }

    public StudentClassContract.StudentClassPresenter createPresenter() {
        // Each call asks implProvider again. A null from the module method raises
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideStudentClassPresenter(implProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public StudentClassContract.StudentClassPresenter get() {
        return createPresenter();
    }

    public static PresenterModule_ProvideStudentClassPresenterFactory create(
            PresenterModule module, Provider<StudentClassContract.StudentClassPresenterImpl> implProvider) {
        return new PresenterModule_ProvideStudentClassPresenterFactory(module, implProvider);
    }

    public static StudentClassContract.StudentClassPresenter providePresenter(PresenterModule module, StudentClassContract.StudentClassPresenterImpl
            studentClassPresenterImpl) {
        return Preconditions.checkNotNull(
                module.provideStudentClassPresenter(studentClassPresenterImpl),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
