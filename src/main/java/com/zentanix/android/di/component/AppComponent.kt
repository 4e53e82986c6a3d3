/*
 * Declares the singleton-scoped root Dagger component that merges the injection, activity,
 * presenter, data and view-model modules into one graph. The generated builder takes the
 * Application and builds the component, and inject fills the application's injected members.
 */
package com.zentanix.android.di.component

import android.app.Application
import com.zentanix.android.ZentaNixApp
import com.zentanix.android.di.module.ActivityModule
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.di.module.DataModule
import com.zentanix.android.di.module.IntroActivityModule
import com.zentanix.android.di.module.PresenterModule
import com.zentanix.android.di.module.ViewModelBindingModule
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import javax.inject.Singleton

@Singleton
@Component(modules = [AndroidInjectionModule::class,IntroActivityModule::class, AppModule::class, ActivityModule::class, PresenterModule::class, DataModule::class, ViewModelBindingModule::class])
interface AppComponent {

    fun inject(mMyApplication: ZentaNixApp)
    @Component.Builder
    interface Builder {
        // Binds the given Application straight into the graph, so modules can ask for it without a
        // provider method.
        @BindsInstance
        fun setApplication(application: Application): Builder
        fun build(): AppComponent
    }
}
