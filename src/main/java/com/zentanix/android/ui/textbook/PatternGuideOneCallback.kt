/*
 * Once the guide library has inflated the first guide page, sets that page's demo image to the
 * first pattern illustration.
 */
package com.zentanix.android.ui.textbook

import android.view.View
import android.widget.ImageView
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.zentanix.android.R

object PatternGuideOneCallback : OnLayoutInflatedListener {
    override fun onLayoutInflated(view: View, controller: Controller?) {
        // The inflated layout must contain iv_demo, or the next call fails on null.
        val imageView = view.findViewById<ImageView>(R.id.iv_demo)
        imageView.setImageResource(R.drawable.guide_pattern_1)
    }

}
