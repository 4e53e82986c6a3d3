/*
 * Handles taps inside rows of the word-record list. A row tap opens BookUnitWordListFragment on
 * the records' word entries. The btnDelete button sends the tapped record's word through
 * AddWordToBookTask as a new Glossary and shows any message that comes back.
 */
package com.zentanix.android.ui.user

import android.arch.lifecycle.Observer
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentanix.android.R
import com.zentanix.android.data.api.model.GetWordMode
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.UserGlossaryModel
import java.util.ArrayList

internal class WordRecordItemClickListener(private val recordAdapter: WordNoteFragment.WordRecordAdapter, private val observer: WordNoteRecordObserver) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        when (view.id) {
            R.id.itemLayout -> {
                // The record's word list is opened at the tapped record's place among the records with a word entry.
                val list = recordAdapter.data.filter { it.wordEntry != null }.map { it.wordEntry!! }.toList()
                // Counts the entries with a word that come before the tapped row. With data [A, no
                // entry, B] and i=2, the count is 1, which points at B in the list [A, B].
                val position = recordAdapter.data.take(i).count { it.wordEntry != null }
                // If the fragment has no activity, the safe calls stop the chain and nothing
                // opens.
                val transaction = observer.fragment.activity?.supportFragmentManager?.beginTransaction()
                transaction?.add(R.id.main_content, BookUnitWordListFragment.newInstance(ArrayList(list), null, position))
                        ?.addToBackStack(null)?.commit()
            }
            R.id.btnDelete -> {
                val data = recordAdapter.getItem(i)
                data?.let {
                    // If no UserGlossaryModel is returned, nothing is sent.
                    val model = observer.fragment.getViewModel(UserGlossaryModel::class.java)
                    model?.let {
                        val addWordToBookTask = AddWordToBookTask(
                                model,
                                arrayListOf(Glossary().also { gloassary ->
                                    gloassary.wordId = data.wordId
                                    // Only LONG_PRESS gets the first label; every other mode gets
                                    // the second.
                                    gloassary.sourceName = if (data.mode == GetWordMode.LONG_PRESS) {
                                        "长按取词"
                                    } else {
                                        "词典查询"
                                    }
                                }), it.appExecutors)
                        // The fragment acts as the lifecycle owner. SUCCESS and ERROR both show a
                        // non-null message, and other statuses, such as LOADING, do nothing.
                        addWordToBookTask.asLiveData().observe(observer.fragment, Observer {
                            when (it?.status) {
                                Status.SUCCESS -> {
                                    it.message?.let {
                                        observer.fragment.showMessage(it)
                                    }
                                }
                                Status.ERROR -> {
                                    it.message?.let {
                                        observer.fragment.showMessage(it)
                                    }
                                }
                                else -> {
                                }
                            }
                        })
                    }

                }
            }
        }
    }
}
