/*
 * Constructs a HomeWorkContract.CreateHomeWorkViewModelImpl from a context, an API helper and
 * executors. Each is read from its provider whenever get or createViewModel runs. Each call
 * returns a fresh instance, and the factory holds only the providers.
 */
package com.zentanix.android.ui.teacher;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateHomeWorkFactory implements Factory {
   private final Provider<Context> context;

   private final Provider<ApiHelper> apiHelper;

   private final Provider<AppExecutors> appExecutors;

   public CreateHomeWorkFactory(Provider<Context> context, Provider<ApiHelper> apiHelper,
       Provider<AppExecutors> appExecutors) {
     this.context = context;
     this.apiHelper = apiHelper;
     this.appExecutors = appExecutors;
   }

   @Override
   public Object get() {
     // Returns the concrete view model as Object for the raw Factory interface.
     return createViewModel();
   }

   /**
    * Exposes the concrete implementation type to direct callers, so they skip the cast that get
    * would require.
    */
   public HomeWorkContract.CreateHomeWorkViewModelImpl createViewModel() {
     return new HomeWorkContract.CreateHomeWorkViewModelImpl(context.get(), apiHelper.get(), appExecutors.get());
   }

   public static CreateHomeWorkFactory create(Provider<Context> context,
       Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors) {
     return new CreateHomeWorkFactory(context, apiHelper, appExecutors);
   }
}
