/*
 * Singleton click listener whose onClick does nothing, so clicks are ignored.
 */
package com.zentanix.android.ui.smk_english_test

import android.view.View

object EmptyClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
