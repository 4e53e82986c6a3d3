/*
 * The click listener that DistrictFragment sets on its header's choose-school button.
 */
package com.zentanix.android.ui.user

import android.view.View

internal object DistrictHeaderClickListener : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
