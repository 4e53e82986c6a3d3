/*
 * Handles a tap on a class-sync page's learn button by adding a fragment into R.id.main_content of
 * the page observer's activity and pushing it onto the back stack. A page with a unit opens a
 * TextbookUnitFragment for that unit. A page without one opens a TextbookDirectoryFragment given a
 * copy of the page.
 */
package com.zentanix.android.ui.classsync

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ClassSyncPage
import com.zentanix.android.ui.textbook.TextbookDirectoryFragment
import com.zentanix.android.ui.textbook.TextbookUnitFragment

class LearnButtonClickListener(
    private val page: ClassSyncPage,
    private val observer: PageObserver
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Opens the unit when the page has one, and falls back to the book directory otherwise.
        page.unit?.let {
            observer.fragment.activity?.let { fragmentActivity ->
                fragmentActivity.supportFragmentManager.popBackStack("TextbookUnitFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                fragmentActivity.supportFragmentManager.beginTransaction()
                        .add(R.id.main_content, TextbookUnitFragment.newInstance(it))
                        .addToBackStack("TextbookUnitFragment")
                        .commit()
            }
        }?: run {
            // Each call is null-safe, so a fragment with no activity does nothing.
            this.observer.fragment.activity?.supportFragmentManager?.beginTransaction()?.add(
                    R.id.main_content,
                    TextbookDirectoryFragment().apply {
                    val data = Bundle()
                    // Passes the level and book on with no unit, stored under the key "book".
                    data.putSerializable("book",ClassSyncPage(page.userLevel,page.book,null))
                    arguments = data
                }
            )?.addToBackStack("TextbookDirectoryFragment")?.commit()
        }
    }
}
