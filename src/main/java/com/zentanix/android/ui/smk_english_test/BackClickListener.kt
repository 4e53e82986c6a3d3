/*
 * Clicking the bound view pops the back stack of the binder's fragment.
 */
package com.zentanix.android.ui.smk_english_test

import android.view.View

internal class BackClickListener(private val binder: BackNavigationBinder) : View.OnClickListener {
    override fun onClick(v: View?) {
        binder.fragment.fragmentManager?.popBackStack()
    }
}
