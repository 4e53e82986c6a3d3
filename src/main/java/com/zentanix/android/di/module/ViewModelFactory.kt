/*
 * Creates ViewModels for ViewModelProvider from the Dagger-built map of Provider objects. It looks
 * first for an exact Class key, then for the first key that is a subtype of the requested class.
 */
package com.zentanix.android.di.module

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class ViewModelFactory @Inject constructor(viewModelsMap: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) :ViewModelProvider.Factory {
    private val providers=viewModelsMap

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator =  providers[modelClass]
        if (creator==null){
            // 没有完全匹配时，取第一个可赋值给modelClass的绑定
            for (entry in providers) {
                val key = entry.key
                // Asking for ViewModel itself, for example, returns whichever entry the loop meets
                // first, since every key is assignable to it.
                if (modelClass.isAssignableFrom(key)) {
                    creator = entry.value
                    break
                }
            }
            if (creator==null){
                throw IllegalArgumentException("unknown model class $modelClass")
            }
        }
        try {
            val vm = creator.get()
            return vm as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
