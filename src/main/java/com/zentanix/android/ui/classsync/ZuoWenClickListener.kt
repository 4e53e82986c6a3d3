/*
 * Opens CompositionCheckFragment over the host activity's main_content and adds it to the back
 * stack, so Back returns here.
 */
package com.zentanix.android.ui.classsync

import android.view.View

import com.zentanix.android.R

class ZuoWenClickListener(private val observer: PageObserver) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The safe calls make a tap do nothing when the fragment has no activity.
        observer.fragment.activity
            ?.supportFragmentManager
            ?.beginTransaction()
            ?.add(R.id.main_content, CompositionCheckFragment())
            ?.addToBackStack(null)
            ?.commit()
    }
}
