/*
 * Exit-button listener: a click makes the fragment's host activity go back, or does nothing when
 * the fragment is detached.
 */
package com.zentanix.android.ui.common

import android.view.View

internal class ExitClickListener(private val view: View, private val fragment: YoungWordUnitFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val activity = fragment.activity
        activity?.onBackPressed()
    }
}
