/*
 * Animation callback that, once the animation ends, hides the fragment's typeLayout if it is not
 * already gone.
 */
package com.zentanix.android.ui.textbook

import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import com.zentanix.android.R

class HideTypeLayoutListener(private val listener: DragListener) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {
        // requireView throws if the fragment has no view at that point, such as after it is
        // destroyed.
        if (listener.unitFragment.requireView().findViewById<LinearLayout>(R.id.typeLayout).visibility != View.GONE) {
            listener.unitFragment.requireView().findViewById<LinearLayout>(R.id.typeLayout).visibility = View.GONE
        }
    }

    override fun onAnimationStart(animation: Animation?) {

    }


}
