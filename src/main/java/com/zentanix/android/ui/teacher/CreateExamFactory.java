/*
 * Creates an ExamContract.CreateExamViewModelImpl from a context, an API helper and executors.
 * Each is pulled from its provider when get or createViewModel is called. A new view model is
 * built on every call, and none is cached here.
 */
package com.zentanix.android.ui.teacher;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateExamFactory implements Factory {
   private final Provider<Context> context;

   private final Provider<ApiHelper> apiHelper;

   private final Provider<AppExecutors> appExecutors;

   public CreateExamFactory(Provider<Context> context, Provider<ApiHelper> apiHelper,
       Provider<AppExecutors> appExecutors) {
     this.context = context;
     this.apiHelper = apiHelper;
     this.appExecutors = appExecutors;
   }

   @Override
   public Object get() {
     // Hands back the concrete view model as Object, as the raw Factory interface requires.
     return createViewModel();
   }

   /**
    * Keeps the concrete return type so direct callers need no cast.
    */
   public ExamContract.CreateExamViewModelImpl createViewModel() {
     return new ExamContract.CreateExamViewModelImpl(context.get(), apiHelper.get(), appExecutors.get());
   }

   public static CreateExamFactory create(Provider<Context> context,
       Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors) {
     return new CreateExamFactory(context, apiHelper, appExecutors);
   }
}
