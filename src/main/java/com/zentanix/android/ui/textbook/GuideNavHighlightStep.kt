/*
 * Fills the picture of a guide page with the navigation-bar illustration once the guide library
 * inflates the page layout. All pages that register it share one lazily created, stateless
 * instance.
 */
package com.zentanix.android.ui.textbook

import android.view.View
import android.widget.ImageView

import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.zentanix.android.R

import org.jetbrains.anko.imageResource

internal class GuideNavHighlightStep : OnLayoutInflatedListener {

    companion object {
        /**
         * The lazy delegate builds the listener on first access and returns that same object
         * afterwards.
         */
        val instance: GuideNavHighlightStep by lazy {
            GuideNavHighlightStep()
        }
    }

    override fun onLayoutInflated(view: View, controller: Controller?) {
        val imageView= view.findViewById<ImageView>(R.id.highlight_image)
        imageView.imageResource = R.drawable.guide_nav
    }

}
