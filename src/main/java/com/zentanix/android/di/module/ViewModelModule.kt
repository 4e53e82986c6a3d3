/*
 * Registers ViewModel classes in a Dagger map, each keyed by its own class through @ViewModelKey,
 * and binds ViewModelFactory as the ViewModelProvider.Factory that injection sites receive.
 */
package com.zentanix.android.di.module

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.zentanix.android.vo.TextbookDirectoryViewModel
import com.zentanix.android.vo.UserAccountsViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {

    @ViewModelKey(UserAccountsViewModel::class)
    @Binds
    @IntoMap
    abstract fun bindUserAccountsViewModel(userAccountsViewModel: UserAccountsViewModel): ViewModel

    @ViewModelKey(TextbookDirectoryViewModel::class)
    @Binds
    @IntoMap
    abstract fun bindTextbookDirectoryViewModel(viewModel: TextbookDirectoryViewModel):ViewModel


    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory
}
