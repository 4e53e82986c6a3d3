/*
 * Once the guide library has inflated its layout, sets the layout's image view to the PDF guide
 * drawable; WebFragment passes this object to its print guide page.
 */
package com.zentanix.android.ui.common

import android.view.View
import android.widget.ImageView

import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.zentanix.android.R

import org.jetbrains.anko.find
import org.jetbrains.anko.imageResource

object GuideViewInitializer : OnLayoutInflatedListener {

    override fun onLayoutInflated(guideView: View, controller: Controller) {

        guideView.find<ImageView>(R.id.imageView).imageResource = R.drawable.guide_pdf


    }
}
