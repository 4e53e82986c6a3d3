/*
 * On click, opens a ShowImagesDialog with the entry's word image file name as its single image,
 * sized to the adapter's display metrics; a null file name becomes an empty string.
 */
package com.zentanix.android.ui.mmcu

import android.view.View
import android.widget.ImageView
import com.zentanix.android.data.api.model.ExplainEntry
import com.zentanix.android.widget.ShowImagesDialog

private class WordImageClickListener(
    private val imageView: ImageView,
    private val adapter: ClassDetailFragment.ExplainAdapter,
    private val entry: ExplainEntry
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ShowImagesDialog(
            imageView.context!!,
            listOf(entry.wordfilename.orEmpty()),
            adapter.metrics.widthPixels,
            adapter.metrics.heightPixels
        ).show()
    }

}
