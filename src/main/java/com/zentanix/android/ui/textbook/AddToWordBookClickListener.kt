/*
 * Adds one word to the user's word book when the view is clicked: it wraps the entry's word id in
 * a single-item Glossary list, runs AddWordToUserWordBookTask on the view model's executors and
 * shows any returned message on the hosting fragment.
 */
package com.zentanix.android.ui.textbook

import android.arch.lifecycle.Observer
import android.view.View

import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.UserGlossaryModel

class AddToWordBookClickListener(private val wordEntry: UnitWordEntry, private val callback: WordResponseCallback) : View.OnClickListener {

    override fun onClick(v: View) {
        val model = callback.fragment.getViewModel(UserGlossaryModel::class.java)
        // Nothing happens when the fragment yields no UserGlossaryModel.
        model?.let {
            AddWordToUserWordBookTask(
                model,
                ArrayList<Glossary>().apply {
                    val glossary = Glossary()
                    glossary.wordId = wordEntry.wordId
                    // Every glossary added from here carries this fixed source name.
                    glossary.sourceName = "单词卡"
                    add(glossary)
                },
                model.appExecutors
            ).asLiveData().observe(
                callback.fragment, Observer {
                    // The fragment is the lifecycle owner, so updates stop when it is destroyed;
                    // success and error both show only a non-null message, and other statuses are
                    // ignored.
                    when (it?.status) {
                        Status.SUCCESS -> it.message?.let(callback.fragment::showMessage)
                        Status.ERROR -> it.message?.let(callback.fragment::showMessage)
                        else -> {
                        }
                    }
                }
            )
        }
    }
}
