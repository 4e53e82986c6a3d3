/*
 * Data binding adapters that map custom layout attributes onto views: visibility toggling between
 * VISIBLE and GONE, Glide image loading with optional placeholder, error image and animation, and
 * tinting of a TextView's compound drawables. Because these are instance methods, the data binding
 * library reaches them through a DataBindingComponent rather than statically.
 */
package com.zentanix.android.data.binding

import android.databinding.BindingAdapter
import android.support.v4.graphics.drawable.DrawableCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.zentanix.android.util.DateUtils

class FragmentBindingAdapters {

    @BindingAdapter(value = ["app:goneUnless"])
    fun goneUnless(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @BindingAdapter(value = ["glide_do_animate", "glide_imageUrl", "glide_placeholder", "glide_error"], requireAll = false)
    fun loadImage(view: ImageView?, doAnimate: Boolean, imageUrl: String?, placeholder: Int, error: Int) {
        view?.apply {
            // A null or empty URL skips Glide and sets the error resource directly, without the
            // positive-id check the Glide path applies.
            if (TextUtils.isEmpty(imageUrl)) {
                setImageResource(error)
            } else {
                Glide.with(context)
                        .load(imageUrl ?: "")
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .signature(ObjectKey(DateUtils.getTodayString()))
                        .run { if (!doAnimate) dontAnimate() else this }
                        .run { if (placeholder > 0) { placeholder(placeholder) }; this }
                        .run { if (error > 0) { error(error) }; this }
                        .into(this)
            }
        }
    }

    @BindingAdapter(value = ["app:tintTextDrawable"])
    fun tintTextDrawable(view: TextView, color: Int) {
        // compoundDrawables always has four slots, with null for unset sides, and those are
        // skipped.
        for (drawable in view.compoundDrawables) {
            drawable?.also {
                DrawableCompat.setTint(it, color)
            }
        }
    }

}
