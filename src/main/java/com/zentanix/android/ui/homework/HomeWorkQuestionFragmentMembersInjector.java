/*
 * Injects a HomeWorkQuestionFragment with a view model factory, preferences and an
 * AnswerSubmitter.AnswerSubmitContract. The providers are kept until injectMembers runs
 * injectFields, which fetches one value from each provider per call. The factory and preferences
 * go through BaseFragmentMembersInjector, and the answer contract goes through this class's
 * setter.
 */
package com.zentanix.android.ui.homework;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.question.AnswerSubmitter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeWorkQuestionFragmentMembersInjector implements MembersInjector<HomeWorkQuestionFragment> {
    private final Provider<PreferencesHelper> preferencesHelper;

    private final Provider<ViewModelProvider.Factory> viewModelFactory ;

    /**
     * Despite the field name, this provider supplies an AnswerSubmitContract, which is the type
     * the fragment's presenter field receives.
     */
    private final Provider<AnswerSubmitter.AnswerSubmitContract> questionRepository ;

    public HomeWorkQuestionFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory, Provider<PreferencesHelper> preferencesHelper
            , Provider<AnswerSubmitter.AnswerSubmitContract> questionRepository) {
        this.viewModelFactory = viewModelFactory;
        this.preferencesHelper = preferencesHelper;
        this.questionRepository = questionRepository;
    }

    public static MembersInjector<HomeWorkQuestionFragment> create(Provider<ViewModelProvider.Factory> viewModelFactory, Provider<PreferencesHelper> preferencesHelper
            , Provider<AnswerSubmitter.AnswerSubmitContract> questionRepository) {
        return new HomeWorkQuestionFragmentMembersInjector(viewModelFactory, preferencesHelper, questionRepository);
    }

    @Override
    public void injectMembers(HomeWorkQuestionFragment instance) {
        injectFields(instance);
    }

    /**
     * The base values are set first, then the answer contract; a provider returning null leaves
     * its field null.
     */
    public void injectFields(HomeWorkQuestionFragment instance) {
        BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
        BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
        setQuestionRepository(instance, questionRepository.get());
    }

    /**
     * Stores the contract in the fragment's presenter field without a null check, and can be
     * called on its own to replace only that field.
     */
    public static void setQuestionRepository(HomeWorkQuestionFragment instance, AnswerSubmitter.AnswerSubmitContract questionRepository) {
        instance.presenter = questionRepository;
    }
}
