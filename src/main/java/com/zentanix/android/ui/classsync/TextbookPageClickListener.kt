/*
 * Opens the textbook screen that matches a class-sync page when it is clicked. A page that has a
 * unit opens that unit's page. A page without a unit opens the book's directory instead.
 */
package com.zentanix.android.ui.classsync

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ClassSyncPage
import com.zentanix.android.ui.textbook.TextbookDirectoryFragment
import com.zentanix.android.ui.textbook.TextbookUnitFragment

class TextbookPageClickListener(
    private val page: ClassSyncPage,
    private val observer: PageObserver
) : View.OnClickListener {

    override fun onClick(v: View?) {
        page.unit?.let {
            // The earlier entry named "TextbookUnitFragment" is popped inclusively before the add,
            // so a new unit page replaces the previous one instead of stacking on top of it.
            observer.fragment.activity?.let { fragmentActivity ->
                fragmentActivity.supportFragmentManager.popBackStack("TextbookUnitFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                fragmentActivity.supportFragmentManager.beginTransaction()
                        .add(R.id.main_content, TextbookUnitFragment.newInstance(it))
                        .addToBackStack("TextbookUnitFragment")
                        .commit()
            }
        }?: run {
            this.observer.fragment.activity?.supportFragmentManager?.beginTransaction()?.add(
                    R.id.main_content,
                    TextbookDirectoryFragment().apply {
                    val data = Bundle()
                    // The directory receives a new page that keeps the level and book but has a
                    // null unit, stored under the key "book".
                    data.putSerializable("book",ClassSyncPage(page.userLevel,page.book,null))
                    arguments = data
                }
            )?.addToBackStack("TextbookDirectoryFragment")?.commit()
        }
    }
}
