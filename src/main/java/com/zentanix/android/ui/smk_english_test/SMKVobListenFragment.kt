package com.zentanix.android.ui.smk_english_test

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.zentanix.android.data.api.model.UnitWordEntry

class SMKVobListenFragment {

    /**
     * Drives an animated drawable: redraw requests invalidate the ImageView, and frame callbacks
     * run on this callback's Handler.
     */
    class ImageViewCallback internal constructor(private val imageView: ImageView?) : Drawable.Callback {
        /**
         * With no looper given, it binds to the looper of the thread that builds this callback, so
         * frames run on that thread.
         */
        val handler = android.os.Handler()
        override fun invalidateDrawable(drawable: Drawable?) {
            imageView?.invalidate()
        }

        override fun scheduleDrawable(drawable: Drawable?, runnable: Runnable?, time: Long) {
            // If the drawable or runnable is null, the request is ignored.
            if (drawable != null && runnable != null) {
                // Drawables pass an uptimeMillis-based time, which postAtTime expects.
                handler.postAtTime(runnable, time)
            }
        }

        override fun unscheduleDrawable(drawable: Drawable?, runnable: Runnable?) {
            if (drawable != null && runnable != null) {
                // Drops every pending post of this runnable, not only one scheduled frame.
                handler.removeCallbacks(runnable)
            }
        }
    }

    /**
     * These formatters map an entry to its wordId. ScriptIdFormatter returns its string unchanged.
     */
    private object UnitWordIdFormatter : (UnitWordEntry) -> String {
        override fun invoke(entry: UnitWordEntry) = entry.wordId
    }

    private object ScriptIdFormatter : (String) -> String {
        override fun invoke(value: String) = value
    }

    private object ScriptWordIdFormatter : (UnitWordEntry) -> String {
        override fun invoke(entry: UnitWordEntry) = entry.wordId
    }

    private object WordEntryIdFormatter : (UnitWordEntry) -> String {
        override fun invoke(entry: UnitWordEntry) = entry.wordId
    }

    /**
     * Listeners that do nothing when called.
     */
    private object EmptyClickListener1 : View.OnClickListener { override fun onClick(view: View?) {
    } }
    private object EmptyClickListener2 : View.OnClickListener { override fun onClick(view: View?) {
    } }
    private object EmptyClickListener3 : View.OnClickListener { override fun onClick(view: View?) {
    } }
    private object EmptyClickListener4 : View.OnClickListener { override fun onClick(view: View?) {
    } }
    /**
     * Playback completion is ignored.
     */
    private object EmptyCompletionListener : android.media.MediaPlayer.OnCompletionListener { override fun onCompletion(player: android.media.MediaPlayer?) {
    } }
    private object EmptyClickListener5 : View.OnClickListener { override fun onClick(view: View?) {
    } }
    private object EmptyClickListener6 : View.OnClickListener { override fun onClick(view: View?) {
    } }
    private object EmptyClickListener7 : View.OnClickListener { override fun onClick(view: View?) {
    } }
    private object EmptyClickListener8 : View.OnClickListener { override fun onClick(view: View?) {
    } }
    private object EmptyClickListener9 : View.OnClickListener { override fun onClick(view: View?) {
    } }
}
