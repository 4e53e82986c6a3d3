package com.zentanix.android.ui.textbook

import android.view.View
import android.widget.ImageView
import com.app.hubert.guide.a.d
import com.app.hubert.guide.core.b
import com.zentanix.android.R

/**
 * Same as PatternGuideOneCallback, but shows the second pattern illustration.
 */
object PatternGuideTwoCallback : d {
    override fun a(view: View, controller: b?) {
        // The layout passed in must contain iv_demo; otherwise setImageResource throws on a null
        // view.
        val imageView = view.findViewById<ImageView>(R.id.iv_demo)
        imageView.setImageResource(R.drawable.guide_pattern_2)
    }
}
