package com.zentanix.android.ui.smk_english_test

import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Handler
import android.view.View
import android.widget.ImageView
import com.zentanix.android.data.api.model.UnitWordEntry

class SMKVobListenV2Fragment {

// ==================== Helper Classes ====================

class ImageViewCallback internal constructor(private val imageView: ImageView?) : Drawable.Callback {
    /**
     * Uses the looper of the thread that builds this callback. Frame posts run there.
     */
    val handler = Handler()
    override fun invalidateDrawable(who: Drawable?) {
        imageView?.invalidate()
    }

    /**
     * `when` needs backticks because it is a Kotlin keyword.
     */
    override fun scheduleDrawable(who: Drawable?, what: Runnable?, `when`: Long) {
        if (who != null && what != null) {
            // If the drawable or runnable is null, nothing is posted. The time is
            // uptimeMillis-based.
            handler.postAtTime(what, `when`)
        }
    }

    override fun unscheduleDrawable(who: Drawable?, what: Runnable?) {
        if (who != null && what != null) {
            // Removes all pending posts of this runnable.
            handler.removeCallbacks(what)
        }
    }
}

/**
 * Each of these returns the entry's wordId, or the string as given.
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
 * Does nothing when clicked, and the listeners below likewise.
 */
private object EmptyClickListener1 : View.OnClickListener {
override fun onClick(view: View?) {
}
}
private object EmptyClickListener2 : View.OnClickListener {
override fun onClick(view: View?) {
}
}
private object EmptyClickListener3 : View.OnClickListener {
override fun onClick(view: View?) {
}
}
private object EmptyClickListener4 : View.OnClickListener {
override fun onClick(view: View?) {
}
}
private object EmptyCompletionListener : MediaPlayer.OnCompletionListener {
override fun onCompletion(player: MediaPlayer?) {
}
}
private object EmptyClickListener5 : View.OnClickListener {
override fun onClick(view: View?) {
}
}
}
