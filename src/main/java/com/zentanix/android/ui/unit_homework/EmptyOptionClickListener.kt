/*
 * Singleton click listener whose handler ignores every click.
 */
package com.zentanix.android.ui.unit_homework

import android.view.View

object EmptyOptionClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
