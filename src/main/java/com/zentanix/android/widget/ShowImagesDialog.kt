/*
 * A ViewPager with one page per url builds each page's ImageView only when the pager asks for it.
 * destroyItem removes that view again. The page view itself is the object the pager keeps for a
 * position.
 */
package com.zentanix.android.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zentanix.android.util.loadImage

/**
 * Shows pictures full screen, one page each, on a dark background; a tap closes it.
 */
class ShowImagesDialog(
        context: Context,
        private val urls: List<String>,
        private val width: Int,
        private val height: Int
) : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    init {
        val pager = ViewPager(context)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = urls.size

            // The key returned by instantiateItem is the view, so identity is enough.
            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(container.context)
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                image.loadImage(urls[position])
                // Each page closes the whole dialog.
                image.setOnClickListener { dismiss() }
                container.addView(image, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        // The pager gets the constructor's width and height, not necessarily the full window.
        setContentView(pager, ViewGroup.LayoutParams(width, height))
        window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
    }
}
