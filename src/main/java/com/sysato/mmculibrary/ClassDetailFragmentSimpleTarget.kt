package com.sysato.mmculibrary

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.a.e
import com.bumptech.glide.request.b.f

class ClassDetailFragmentSimpleTarget(private val fragment: ClassDetailFragment) : e<Drawable>(){
    override fun onResourceReady(resource: Drawable, transition: f<in Drawable>?) {
        // Called when the page image loaded for this fragment arrives.
        fragment.binding.coursePlayLayout.setBackImage(resource)
    }

    /**
     * Nothing is reset here, so the last background stays on the layout.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
