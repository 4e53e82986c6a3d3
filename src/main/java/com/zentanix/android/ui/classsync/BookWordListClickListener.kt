package com.zentanix.android.ui.classsync

import android.support.v4.app.FragmentManager
import android.view.View
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ClassSyncPage

class BookWordListClickListener(
    private val page: ClassSyncPage,
    private val observer: PageObserver
) : View.OnClickListener {

    override fun onClick(v: View?) {
        observer.fragment.activity?.let { 
            // Shares the "TextbookUnitFragment" back-stack name, so this list and an open unit
            // page replace each other. The pop is inclusive.
            it.supportFragmentManager.popBackStack("TextbookUnitFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            it.supportFragmentManager.beginTransaction()
                    .add(
                        R.id.main_content,ClassSyncFragment.BookWordListFragment.newInstance(page.book!!)
                    )
                    .addToBackStack("TextbookUnitFragment")
                    .commit()
        }
    }
}
