/*
 * Opens the unit word list at the tapped word, after logging a view event with that word's id. The
 * fragment gets the whole word list, the directory and the tapped position rather than the single
 * entry.
 */
package com.zentanix.android.ui.textbook

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.vo.viewmodel.UserEventModel
import kotlin.jvm.internal.Ref

internal class WordItemClickListener(private val bookUnitWordAdapter: TextbookUnitFragment.BookUnitWordAdapter, private val wordList: ArrayList<UnitWordEntry>, private val directory: TextbookDirectory, private val fragment: TextbookUnitFragment, private val unitInfo: TextbookDirectory) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        val item = bookUnitWordAdapter.getItem(position)
        item?.let {
            fragment.trackEvent(UserEventModel.EventType.TextBookViewWord, hashMapOf("id" to item.wordId))
        }

        fragment.activity?.run {
            // The last viewed unit is saved only when the fragment has an activity. The position
            // is passed on even if the adapter had no item there and no event was logged.
            fragment.preferencesHelper.lastViewUnit = directory.unitCode
            supportFragmentManager.beginTransaction()
                .add(R.id.main_content, BookUnitWordListFragment.newInstance(wordList, directory, position))
                .addToBackStack(null)
                .commit()

        }
    }

}
