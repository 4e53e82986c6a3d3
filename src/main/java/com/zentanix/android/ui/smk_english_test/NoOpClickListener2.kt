/*
 * Shared click listener object that accepts clicks and performs no action.
 */
package com.zentanix.android.ui.smk_english_test

import android.view.View

object NoOpClickListener2 : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
