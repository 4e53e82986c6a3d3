/*
 * Generates a subcomponent injector for MainActivity whose graph also includes the FragmentModule
 * bindings.
 */
package com.zentanix.android.di.module

import com.zentanix.android.ui.common.MainActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityModule {

    @ContributesAndroidInjector(modules = [FragmentModule::class])
    internal abstract fun bindMainActivityInjector(): MainActivity

}
