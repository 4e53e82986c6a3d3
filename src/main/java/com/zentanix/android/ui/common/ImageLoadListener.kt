/*
 * Glide listener for the splash image. On success it shows the skip button, starts animated
 * drawables and, when the entry has an image_url, makes the image tappable. A tap cancels the
 * countdown and passes that URL to the activity's showSnackbar.
 */
package com.zentanix.android.ui.common

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zentanix.android.data.api.model.SplashInfo
import kotlinx.android.synthetic.main.activity_splash.*

class ImageLoadListener(
    private val info: SplashInfo,
    private val timer: SkipCountDownTimer,
    private val fragment: SplashPageFragment
) :
    RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
    ): Boolean {

        // Returning true tells Glide the failure is handled, so the target does not apply its
        // error drawable; the countdown keeps running.
        return true
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {

        fragment.skipButton?.visibility =
            View.VISIBLE
        if (resource is Animatable) {
            (resource as Animatable).start()
        }

        if (!info.image_url.isNullOrEmpty()) {
            fragment.contentImage?.setOnClickListener {
                timer.cancel()
                val mainActivity = fragment.activity as? MainActivity
                mainActivity?.showSnackbar(info.image_url)
            }
        }
        // Returning false lets Glide still set the drawable on the target.
        return false
    }

}
