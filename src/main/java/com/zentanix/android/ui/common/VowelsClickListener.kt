/*
 * Shared listener for the vowels-mode oval; its click runs no code.
 */
package com.zentanix.android.ui.common

import android.view.View

internal object VowelsClickListener : View.OnClickListener {
    override fun onClick(v: View) {

    }

}
