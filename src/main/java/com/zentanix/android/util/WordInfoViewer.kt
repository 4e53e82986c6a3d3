/*
 * Fragment extension that looks up a word and reports the outcome on screen. It builds a new
 * WordInfoResource per call and observes its LiveData with the fragment as lifecycle owner.
 * LOADING shows the loading text. SUCCESS with data hides progress and passes the entry to
 * succeed. SUCCESS with null data, and ERROR, both hide progress and show the not-found message.
 * Null resources are ignored.
 */
package com.zentanix.android.util

import android.arch.lifecycle.Observer
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.vo.Status

fun BaseFragment.viewWordInfo(word: String, apiHelper: ApiHelper, appExecutors: AppExecutors, succeed: (UnitWordEntry) -> Unit){
    Logger.e(word)
    val livedata = WordInfoResource(apiHelper, word, appExecutors, appExecutors).asLiveData()
    livedata.observe(this,
        Observer { resource ->
            if (resource != null) {
                when (resource.status) {
                    Status.SUCCESS -> {
                        hideProgress()
                        if (resource.data != null) {
                            succeed(resource.data)
                        }else{
                            showPosition(R.string.error_word_not_found)
                        }
                    }
                    Status.ERROR -> {
                        hideProgress()
                        showPosition(R.string.error_word_not_found)
                    }
                    Status.LOADING -> showState(R.string.loading)
                }
            }
        })
}
