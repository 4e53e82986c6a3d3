package com.zentanix.android.util

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zentanix.android.R

fun ImageView.loadImage(url:String) {
    Glide.with(context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .d(R.drawable.pic_loading)
            .j(R.drawable.pic_load_failed)
            .listener(object: RequestListener<String, GlideDrawable> {
                override fun onException(e: Exception?, s: String?, target: Target<GlideDrawable>?, b: Boolean): Boolean {
                    setOnClickListener(object : View.OnClickListener{
                        override fun onClick(view: View) {
                            loadImage(url)
                            setOnClickListener(null)
                        }
                    })
                    return true
                }

                override fun onResourceReady(drawable: GlideDrawable?, s: String?, target: Target<GlideDrawable>?, b: Boolean, b1: Boolean): Boolean {

                    return false
                }
            })
            .into(this)
}

fun ImageView.loadImage(url:String,placeholder: Int,error: Int) {
    Glide.with(context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .d(placeholder)
            .j(error)
            .listener(object: RequestListener<String, GlideDrawable> {
                override fun onException(e: Exception?, s: String?, target: Target<GlideDrawable>?, b: Boolean): Boolean {
                    setOnClickListener(object : View.OnClickListener{
                        override fun onClick(view: View) {
                            loadImage(url)
                            setOnClickListener(null)
                        }
                    })
                    return true
                }

                override fun onResourceReady(drawable: GlideDrawable?, s: String?, target: Target<GlideDrawable>?, b: Boolean, b1: Boolean): Boolean {

                    return false
                }
            })
            .into(this)
}
