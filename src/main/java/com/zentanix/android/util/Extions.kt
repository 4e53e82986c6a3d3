/*
 * Loads images into ImageView with Glide, caching on disk and showing a placeholder while loading
 * and an error image on failure. In both loaders, a failed load attaches a click listener to the
 * view. Tapping it restarts the same load and then removes the click listener, so each failure
 * allows one tap to retry. Both request listeners return false so Glide still shows the error or
 * loaded drawable itself.
 */
package com.zentanix.android.util

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zentanix.android.R

/**
 * The screens also call it as loadImage(view, url), and with a url that may be missing.
 */
@JvmName("loadImageInto")
fun loadImage(view: ImageView, url: String?) = view.loadImage(url)

/**
 * Uses the app's own loading and failure drawables; a null url goes to Glide unchanged.
 */
fun ImageView.loadImage(url:String?) {
    Glide.with(context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.pic_loading)
            .error(R.drawable.pic_load_failed)
            .listener(object: RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    // Replaces any click listener the view already had.
                    setOnClickListener(object : View.OnClickListener{
                        override fun onClick(view: View) {
                            loadImage(url)
                            // Clears the retry handler so later taps on the view do nothing.
                            setOnClickListener(null)
                        }
                    })
                    // Returning false lets Glide go on to show the error drawable.
                    return false
                }

                override fun onResourceReady(drawable: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {

                    // Returning false leaves Glide to put the drawable into the view as usual.
                    return false
                }
            })
            .into(this)
}

/**
 * Same retry-on-tap flow as loadImage, with the caller supplying the placeholder and error
 * drawable ids.
 */
fun ImageView.loadImageWithClickRetry(url:String,placeholder: Int,error: Int) {
    Glide.with(context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(placeholder)
            .error(error)
            .listener(object: RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    setOnClickListener(object : View.OnClickListener{
                        override fun onClick(view: View) {
                            // Calls itself with the same arguments.
                            loadImageWithClickRetry(url, placeholder, error)
                            setOnClickListener(null)
                        }
                    })
                    return false
                }

                override fun onResourceReady(drawable: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {

                    return false
                }
            })
            .into(this)
}
