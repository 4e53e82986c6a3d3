/*
 * Handles a tap on a unit row. It records a tracking event, clears the book-list, directory and
 * unit entries from the back stack, and publishes the chosen unit to the shared
 * ClassSynchronizationModel. It then adds a TextbookUnitFragment for that unit.
 */
package com.zentanix.android.ui.textbook

import android.support.v4.app.FragmentManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ClassSyncPage
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.ui.classsync.ClassSynchronizationModel
import com.zentanix.android.vo.viewmodel.UserEventModel

internal class UnitItemClickListener(private val page: ClassSyncPage, private val fragment: TextbookDirectoryFragment): BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {

        val bookUnit = adapter.getItem(position) as TextbookDirectory

        // Logs the selection with the unit's id.
        fragment.trackEvent(UserEventModel.EventType.TextBookSelectUnit, hashMapOf("id" to bookUnit.unitId))

        fragment.activity?.apply {

            // Each pop is inclusive and queued in order, and the queued pops run before the
            // transaction committed below.
            supportFragmentManager.popBackStack("BookListFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            supportFragmentManager.popBackStack("TextbookDirectoryFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            supportFragmentManager.popBackStack("TextbookUnitFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            // Stores a 1-based position, so the first row (position 0) becomes 1.
            bookUnit.currentIndex = position + 1

            fragment.getViewModel(ClassSynchronizationModel::class.java)?.updatePage(page.userLevel, page.book, bookUnit)

            supportFragmentManager.beginTransaction()
                    .add(R.id.main_content, TextbookUnitFragment.newInstance(bookUnit))
                    .addToBackStack("TextbookUnitFragment")
                    .commit()

        }

    }

}
