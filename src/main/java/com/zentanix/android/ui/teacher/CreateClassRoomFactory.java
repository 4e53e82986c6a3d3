/*
 * Builds a CreateClassContract.CreateClassPresenterImpl from a context, an API helper and
 * executors. Each of these is taken from its provider when get or createViewModel runs, not when
 * the factory is built. Every call constructs a new presenter, and the factory keeps no instance
 * of its own.
 */
package com.zentanix.android.ui.teacher;

import android.content.Context;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.common.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateClassRoomFactory implements Factory {
   private final Provider<Context> context;

   private final Provider<ApiHelper> apiHelper;

   private final Provider<AppExecutors> appExecutors;

   public CreateClassRoomFactory(Provider<Context> context, Provider<ApiHelper> apiHelper,
       Provider<AppExecutors> appExecutors) {
     this.context = context;
     this.apiHelper = apiHelper;
     this.appExecutors = appExecutors;
   }

   @Override
   public Object get() {
     // Returns the concrete presenter as Object to satisfy the raw Factory interface.
     return createViewModel();
   }

   /**
    * Declared with the concrete implementation type so direct callers avoid a cast.
    */
   public CreateClassContract.CreateClassPresenterImpl createViewModel() {
     return new CreateClassContract.CreateClassPresenterImpl(context.get(), apiHelper.get(), appExecutors.get());
   }

   public static CreateClassRoomFactory create(Provider<Context> context,
       Provider<ApiHelper> apiHelper, Provider<AppExecutors> appExecutors) {
     return new CreateClassRoomFactory(context, apiHelper, appExecutors);
   }
}
