/*
 * Supplies the guide-page callback that puts the guide_zhiceshi drawable into the image view once
 * the guide layout is inflated.
 */
package com.zentanix.android.ui.practice

import android.view.View
import android.widget.ImageView

import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.zentanix.android.R

import org.jetbrains.anko.imageResource

object GuideImageBinder : OnLayoutInflatedListener {
    override fun onLayoutInflated(view: View?, controller: Controller?) {
            // Requires guide_simple_image to contain imageView.
            val imageView = view!!.findViewById<ImageView>(R.id.imageView)

            // Every guide page given this listener shows this same drawable, whatever view it
            // highlights.
            imageView.imageResource = R.drawable.guide_zhiceshi
    }

}
