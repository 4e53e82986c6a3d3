/*
 * Private click listener tied to one Option; its handler reads that option's optionfile property.
 */
package com.zentanix.android.ui.unit_homework

import android.view.View

import com.zentanix.android.data.api.model.Option

private class OptionFileClickListener(private val option: Option) : View.OnClickListener {
    override fun onClick(v: View?) {
        option.optionfile
    }
}
