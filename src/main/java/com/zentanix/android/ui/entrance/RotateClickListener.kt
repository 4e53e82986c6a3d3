/*
 * Each tap rotates the crop view's image another 90 degrees, looking the view up from the fragment
 * root.
 */
package com.zentanix.android.ui.entrance

import android.view.View
import com.edmodo.cropper.CropImageView
import com.zentanix.android.R

internal class RotateClickListener(private val view: View) : View.OnClickListener {

    override fun onClick(v: View) {
        val cropImageView = view.findViewById<CropImageView>(R.id.CropImageView)
        cropImageView.rotateImage(90)
    }
}
