/*
 * Sets the guide picture for the question-selection step into the inflated guide layout's
 * imageView. The fragment passes this object in when it shows question pages.
 */
package com.zentanix.android.ui.teacher

import android.view.View
import android.widget.ImageView
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.zentanix.android.R
import org.jetbrains.anko.imageResource

object UnitGuideStep : OnLayoutInflatedListener {


    override fun onLayoutInflated(view: View, controller: Controller) {
        val guideImg = view.findViewById<ImageView>(R.id.imageView)
        guideImg.imageResource = R.drawable.guide_shengchengxiti
    }
}
