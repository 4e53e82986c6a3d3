/*
 * Click handler on a word card that adds the card's word to the user's word book.
 */
package com.zentanix.android.ui.textbook

import android.arch.lifecycle.Observer
import android.view.View
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.UserGlossaryModel

internal class WordCardAddClickListener(private val entry: UnitWordEntry, private val unitFragment: UnitWordFragment):View.OnClickListener{

    override fun onClick(v: View?) {
        // If the fragment returns no UserGlossaryModel, the click does nothing.
        unitFragment.getViewModel(UserGlossaryModel::class.java)?.let { model ->
            val wordId = entry.wordId
            val list = ArrayList<Glossary>()
            val glossary = Glossary()
            glossary.wordId = wordId
            // This fixed source name is stored on the glossary entry sent with the request.
            glossary.sourceName = "单词卡"
            list.add(glossary)
            // Every click starts a new task and a new observer, tied to the fragment's lifecycle
            // so no updates arrive after it is destroyed.
            AddWordToUserWordBookTask(model, list, model.appExecutors).asLiveData().observe(unitFragment, Observer {it ->
                it?.let { it ->
                    when (it.status) {
                        // Success and error both show the server message when one is present;
                        // other statuses and missing messages are ignored.
                        Status.SUCCESS -> it.message?.let { unitFragment.showMessage(it) }
                        Status.ERROR -> it.message?.let { unitFragment.showMessage(it) }
                        else -> return@let
                    }
                }

            })
        }
    }
}
