/*
 * Splash screen that picks one stored splash entry at random and starts a countdown of its
 * show_duration seconds. Glide loads the entry's image path, if it has one, into contentImage, and
 * ImageLoadListener reacts to the result. The empty-info case, the skip button, the timer's finish
 * and an image tap each end in a showSnackbar call on the activity.
 */
package com.zentanix.android.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.zentanix.android.R
import com.zentanix.android.data.api.model.SplashInfo
import com.zentanix.android.util.DateUtils
import kotlinx.android.synthetic.main.activity_splash.*

class SplashPageFragment : BaseFragment() {
    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        bundle: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_splash, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // without splash info the activity goes on at once
        val splashInfo = preferencesHelper.splashInfo
        if (splashInfo.isNullOrEmpty()) {
            val mainActivity = activity as? MainActivity

            mainActivity?.showSnackbar("")
            return
        }
        // shuffled().first() picks a random entry; the list cannot be empty here.
        val info: SplashInfo = splashInfo.shuffled().first()
        // show_duration is in seconds: 5 gives 5000 ms with a tick each second.
        val timer = SkipCountDownTimer(info, 1000L * info.show_duration, 1000L, this)
        skipButton.setOnClickListener(SkipClickListener(timer, this))

        if (!info.image_path.isNullOrEmpty()) {
            val requestListener = ImageLoadListener(info, timer, this)
            // The signature keys the cache on today's date string, so the image is fetched again
            // once per day while repeats on the same day come from disk.
            Glide.with(context!!)
                .load(info.image_path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(ObjectKey(DateUtils.getTodayString()))
                .placeholder(R.drawable.start_up)
                .error(R.drawable.start_up)
                .addListener(requestListener)
                .into(contentImage)
        }

        // The timer starts whether or not an image load was begun.
        timer.start()
    }
}
