/*
 * Generates a subcomponent injector for IntroActivity that reuses FragmentModule, so its fragments
 * can be injected too.
 */
package com.zentanix.android.di.module

import com.zentanix.android.ui.common.IntroActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class IntroActivityModule {

    @ContributesAndroidInjector(modules = [FragmentModule::class])
    internal abstract fun bindIntroActivityInjector(): IntroActivity



}
