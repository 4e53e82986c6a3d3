/*
 * Hides the toolbar_base toolbar in the views of BookListFragment and TextbookDirectoryFragment as
 * soon as each view is created, once these callbacks are registered with a fragment manager.
 */
package com.zentanix.android.ui.classsync

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.Toolbar
import android.view.View
import com.zentanix.android.R
import com.zentanix.android.ui.book.BookListFragment
import com.zentanix.android.ui.textbook.TextbookDirectoryFragment

class ToolbarVisibilityCallbacks : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentViewCreated(
            fm: FragmentManager,
            f: Fragment,
            v: View,
            savedInstanceState: Bundle?
    ) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState)
        if(f is BookListFragment || f is TextbookDirectoryFragment) {
            // The safe call leaves layouts without that toolbar untouched.
            v.findViewById<Toolbar>(R.id.toolbar_base)?.visibility = View.GONE
        }
    }
}
