/*
 * A Glide target that puts a loaded drawable in as the back image of the fragment's course play
 * layout.
 */
package com.sysato.mmculibrary

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class ClassDetailFragmentSimpleTarget(private val fragment: ClassDetailFragment) : SimpleTarget<Drawable>(){
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        fragment.binding.coursePlayLayout.setBackImage(resource)
    }

    /**
     * Left empty, so the current background stays when the load is cleared.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
