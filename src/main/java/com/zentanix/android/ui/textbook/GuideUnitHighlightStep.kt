/*
 * Fills the picture of a guide page with the choose-a-unit illustration after the guide library
 * inflates the page layout. One lazily created instance serves every page that registers it.
 */
package com.zentanix.android.ui.textbook

import android.view.View
import android.widget.ImageView

import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.zentanix.android.R

import org.jetbrains.anko.imageResource

internal class GuideUnitHighlightStep : OnLayoutInflatedListener {

    companion object {
        val instance: GuideUnitHighlightStep by lazy {
            GuideUnitHighlightStep()
        }
    }

    override fun onLayoutInflated(view: View, controller: Controller?) {
        val imageView= view.findViewById<ImageView>(R.id.highlight_image)
        // Works only with layouts that hold an ImageView with id highlight_image, such as
        // guide_simple_image.
        imageView.imageResource = R.drawable.guide_choose_textbook_unit
    }

}
