/*
 * Adds the word shown in the word sheet to the user's glossary and reports the outcome on the
 * fragment. A click wraps the word in a one-entry list, runs a WordGlossarySyncTask and observes
 * its LiveData under the fragment's lifecycle.
 */
package com.zentanix.android.ui.classsync

import android.arch.lifecycle.Observer
import android.view.View
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.UserGlossaryModel

class AddWordClickListener(private val entry: UnitWordEntry, private val wordCallback:WordCallback) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Without a view model the click does nothing.
        val userGlossaryViewModel =  wordCallback.fragment.getViewModel(UserGlossaryModel::class.java)
        userGlossaryViewModel?.apply{
            val wordId = entry.wordId
            val glossaries = arrayListOf(Glossary().apply {
                this.wordId = wordId
                this.sourceName = "题源阅读"
            })
            val wordGlossarySyncTask = WordGlossarySyncTask(this, glossaries, userGlossaryViewModel.appExecutors)
            // Each click starts a fresh task and a fresh observer.
            wordGlossarySyncTask.asLiveData().observe(wordCallback.fragment,Observer<Resource<String>> {
                it?.let { resource: Resource<String> ->
                    when (resource.status) {
                        // Success and error both show the message; other statuses, or a null
                        // message, show nothing.
                        Status.SUCCESS -> resource.message?.let { message -> wordCallback.fragment.showMessage(message) }
                        Status.ERROR -> resource.message?.let { message -> wordCallback.fragment.showMessage(message) }
                        else -> {}
                    }

                }
            })
        }
    }
}
