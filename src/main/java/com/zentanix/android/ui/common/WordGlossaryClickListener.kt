/*
 * On a tap, builds a single glossary entry from the unit word and the current clip title, then
 * submits it through AddWordToGlossaryRequest. The fragment's message display shows the server's
 * reply on success or error. The request's live data is observed with the fragment as lifecycle
 * owner, so updates stop reaching this observer once that lifecycle is destroyed.
 */
package com.zentanix.android.ui.common

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.view.View

import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.UserGlossaryModel

internal class WordGlossaryClickListener(private val entry: UnitWordEntry,private val observer: WordObserver) : View.OnClickListener {

    override fun onClick(view: View?) {
        val vm = observer.fragment.getViewModel(UserGlossaryModel::class.java)
        // When the fragment cannot supply the view model, the tap does nothing.
        if(vm!=null) {
            val wordId = entry.wordId
            // The source label is a fixed prefix followed directly by the clip title.
            val source = "启蒙-" + observer.fragment.clip.clip_title
            val lifecycleOwner = observer.fragment as LifecycleOwner
            val wordItem = Glossary()
            wordItem.wordId = wordId
            wordItem.sourceName = source
            val wordSub = ArrayList<Glossary>()
            wordSub.add(wordItem)
            // Each tap creates a new request and live data with its own observer, so repeated taps
            // send repeated requests.
            val addWordRequest = AddWordToGlossaryRequest(vm,wordSub, vm.appExecutors).asLiveData()
            addWordRequest.observe(lifecycleOwner, Observer { response ->
                if (response != null) {
                    // Null responses, statuses other than SUCCESS and ERROR, and replies without a
                    // message all show nothing.
                    when (response.status) {
                        Status.SUCCESS -> {
                            if (response.message != null)
                                observer.fragment.showMessage(response.message)
                        }
                        Status.ERROR -> {
                            if (response.message != null)
                                observer.fragment.showMessage(response.message)
                        }
                        else -> {
                        }
                    }
                }
            })
        }
    }
}
