/*
 * Opens the sentence pattern screen for a tapped item of a textbook unit, after logging a view
 * event with the item's material id. The unit goes in as a BookUnit built from the directory
 * fields, with zeros, an empty string and true in the other slots.
 */
package com.zentanix.android.ui.textbook

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.BookUnit
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.ui.book.BookUnitSentencePatternFragment
import com.zentanix.android.vo.viewmodel.UserEventModel

internal class SentencePatternClickListener(private val sentencePatternAdapter: TextbookUnitFragment.BookUnitSentencePatternTypeAdapter, private val directory: TextbookDirectory, private val fragment: TextbookUnitFragment, private val unitInfo: TextbookDirectory) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        val item = sentencePatternAdapter.getItem(position)
        item?.let {
            fragment.trackEvent(UserEventModel.EventType.TextBookViewSentencePattern, hashMapOf("id" to item.MaterialId))
        }

        // The last viewed unit is saved only when the fragment has an activity, unlike the
        // listeners that save it first.
        fragment.activity?.run {
            fragment.preferencesHelper.lastViewUnit = directory.unitCode
            // The adapter item is fetched a second time and passed to the new fragment.
            supportFragmentManager.beginTransaction().add(R.id.main_content, BookUnitSentencePatternFragment.newInstance(BookUnit(directory.unitId, directory.unitName,directory.unitTitle,0,0,
                directory.unitCode,"",0,true),sentencePatternAdapter.getItem(position)!!))
                .addToBackStack(null).commit()
        }
    }
}
