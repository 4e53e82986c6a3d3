/*
 * Plays and stops a frame animation held in an ImageView's drawable. Redraw and frame-timing
 * requests go through a private Drawable.Callback. startAnimation builds the callback, pins it on
 * the view's tag, attaches it to the drawable, and only then starts the animation. stopAnimation
 * stops the animation, rewinds it and drops the tag. Frames are posted on a Handler bound to the
 * Looper of the thread that ran startAnimation.
 */
package com.zentanix.android.util

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.widget.ImageView
import com.zentanix.android.R

class ImageAnimator {
    companion object {
        fun startAnimation(view: ImageView?) {
            Logger.e("播放图片动画")
            val callback = AnimationCallback(view)
            // The drawable holds its callback only weakly; the view's tag keeps it as long as the view.
            view?.setTag(R.id.imageAnimatorCallback, callback)
            view?.drawable?.setCallback(callback)
            val mAnimation = view?.getDrawable() as? AnimationDrawable
            mAnimation?.start()

        }

        fun stopAnimation(view: ImageView?) {
            Logger.e("停止图片动画")
            val mAnimation = view?.getDrawable() as? AnimationDrawable
            mAnimation?.stop()
            // Selecting frame 0 after stop leaves the view on the first frame instead of wherever
            // playback halted.
            mAnimation?.selectDrawable(0)
            view?.setTag(R.id.imageAnimatorCallback, null)

        }

        /**
         * 动画播放结束回调接口, 以及重绘
         */
        private  class AnimationCallback(/* 动画所在View*/
            private val view: ImageView?) : Drawable.Callback {

            /* 用于支持帧动画*/
            val handler = Handler()

            override fun invalidateDrawable(who: Drawable) { //用于刷新动画
                view?.invalidate()
            }

            override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) { //用于支持帧动画
                // The drawable supplies `when` as an uptime, which is what postAtTime expects.
                if (who!=null&&what!=null) handler.postAtTime(what, `when`)
            }

            override fun unscheduleDrawable(who: Drawable, what: Runnable) {  //帧动画播放结束后处理
                if (who!=null&&what!=null)   handler.removeCallbacks(what)
            }
        }
    }

}
