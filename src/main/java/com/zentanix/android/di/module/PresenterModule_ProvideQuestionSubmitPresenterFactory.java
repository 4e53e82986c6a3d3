/*
 * Binds QuestionSubmitPresenter by passing an implementation from implProvider into
 * PresenterModule.provideQuestionSubmitPresenter and returning what it gives back. get() forwards
 * to createPresenter(), which resolves the implementation only when called. The static create()
 * wires a module and a provider into a new instance. The static providePresenter does the
 * conversion for a caller holding an implementation.
 */
package com.zentanix.android.di.module;

import com.zentanix.android.ui.question.QuestionSubmitContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideQuestionSubmitPresenterFactory implements Factory<QuestionSubmitContract.QuestionSubmitPresenter> {
    private final PresenterModule module;

    /**
     * Stays unread until createPresenter(), so building this factory does not construct the
     * implementation.
     */
    private final Provider<QuestionSubmitContract.QuestionSubmitPresenterImpl> implProvider;

    public PresenterModule_ProvideQuestionSubmitPresenterFactory(
            PresenterModule module, Provider<QuestionSubmitContract.QuestionSubmitPresenterImpl> implProvider) {
        this.module = module;


        this.implProvider = implProvider;
    }


    public QuestionSubmitContract.QuestionSubmitPresenter createPresenter() {
        // If provideQuestionSubmitPresenter yields null, checkNotNull throws NullPointerException
        // with the message below instead of returning it.
        return Preconditions.checkNotNull(
                module.provideQuestionSubmitPresenter(implProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public QuestionSubmitContract.QuestionSubmitPresenter get() {
        return createPresenter();
    }

    public static PresenterModule_ProvideQuestionSubmitPresenterFactory create(
            PresenterModule module, Provider<QuestionSubmitContract.QuestionSubmitPresenterImpl> implProvider) {
        return new PresenterModule_ProvideQuestionSubmitPresenterFactory(module, implProvider);
    }

    public static QuestionSubmitContract.QuestionSubmitPresenter providePresenter(PresenterModule module, QuestionSubmitContract.QuestionSubmitPresenterImpl question_submit_presenterImpl) {
        return Preconditions.checkNotNull(
                module.provideQuestionSubmitPresenter(question_submit_presenterImpl),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
