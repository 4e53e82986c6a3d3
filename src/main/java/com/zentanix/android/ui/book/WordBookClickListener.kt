/*
 * Adds one word to the user's word book on click. It builds a single Glossary with the entry's
 * word id and a fixed source name, runs AddWordToWordBookTask through the fragment's
 * UserGlossaryModel, and observes the result as LiveData tied to the fragment's lifecycle. Success
 * and error both show the returned message when there is one, and loading shows nothing.
 */
package com.zentanix.android.ui.book

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.view.View
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.UserGlossaryModel

class WordBookClickListener(
    private val wordEntry: UnitWordEntry,
    private val parentFragment: BookUnitTextFragment
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // 添加到单词本
        val viewModel = parentFragment.getViewModel(UserGlossaryModel::class.java)

        // With no view model the click does nothing; otherwise each click starts a new request
        // with its own observer.
        viewModel?.run {
            AddWordToWordBookTask(this, arrayListOf<Glossary>().apply {
                add(Glossary().apply {
                    this.wordId = this@WordBookClickListener.wordEntry.wordId
                    sourceName = "单元课文"
                })
            }, appExecutors).asLiveData().observe(parentFragment as LifecycleOwner, Observer {
                it?.run {
                    when (status) {
                        Status.SUCCESS -> {
                            message?.let { text ->
                                parentFragment.showMessage(
                                    text
                                )
                            }
                        }
                        Status.ERROR -> {
                            message?.let { text ->
                                parentFragment.showMessage(
                                    text
                                )
                            }
                        }

                        Status.LOADING->{}
                    }
                }
            })
        }



    }
}
