package com.zentanix.android.ui.mmcu

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.sysato.mmculibrary.CoursePlayLayout
import com.sysato.mmculibrary.model.MeetJson
import com.sysato.mmculibrary.model.Pages
import com.zentanix.android.R

/**
 * Glide target that sets the loaded drawable as the course layout's back image.
 */
class BackImageTarget(
    private val pages: Pages?,
    private val fragment: ClassDataFragment,
    private val document: MeetJson.Document
) : CustomTarget<Drawable>() {
    /**
     * Replaces the back image with the placeholder when the load is cleared, so the layout
     * no longer holds a drawable whose bitmap may be recycled.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        (fragment.view?.findViewById<android.view.View>(R.id.coursePlayLayout) as CoursePlayLayout?)?.backImage = placeholder
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        showBackImage(resource, transition)
    }

    fun showBackImage(resource: Drawable, transition: Transition<in Drawable>?) {
        (fragment.view?.findViewById<android.view.View>(R.id.coursePlayLayout) as CoursePlayLayout?)?.backImage = resource
    }
}
