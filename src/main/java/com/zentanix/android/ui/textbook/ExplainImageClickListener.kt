/*
 * On click, shows the explanation entry's image file in a ShowImagesDialog sized to the adapter's
 * display metrics.
 */
package com.zentanix.android.ui.textbook

import android.view.View
import android.widget.ImageView

import com.zentanix.android.data.api.model.ExplainEntry
import com.zentanix.android.widget.ShowImagesDialog

internal class ExplainImageClickListener(private val imageView: ImageView, private val explainAdapter: UnitWordFragment.ExplainAdapter, private val entry: ExplainEntry) : View.OnClickListener {

    override fun onClick(v: View) {
        ShowImagesDialog(
            imageView.context!!, listOfNotNull(entry.wordfilename),
            explainAdapter.metrics.widthPixels,
            explainAdapter.metrics.heightPixels
        ).show()
    }
}
