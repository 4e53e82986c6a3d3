/*
 * On click, adds BookListFragment.newInstance(true) over main_content in the observer fragment's
 * activity, back-stacked as "BookListFragment"; does nothing without an activity.
 */
package com.zentanix.android.ui.classsync

import android.view.View
import com.zentanix.android.R
import com.zentanix.android.ui.book.BookListFragment

class BookListClickListener(private val observer: PageObserver) : View.OnClickListener {

    override fun onClick(v: View?) {
        observer.fragment.activity?.supportFragmentManager?.beginTransaction()?.add(
        R.id.main_content,
        BookListFragment.newInstance(true)
        )?.addToBackStack("BookListFragment")?.commit()
    }
}
