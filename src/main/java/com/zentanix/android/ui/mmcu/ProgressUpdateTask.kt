/*
 * A Runnable that shows the fragment player's current position in durationView and on the time
 * bar, then reposts itself every 38 ms while the fragment's media dialog shows.
 */
package com.zentanix.android.ui.mmcu

import android.widget.TextView
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.util.Util
import com.sysato.mmculibrary.model.MeetJson
import com.sysato.mmculibrary.model.Pages
import java.util.Formatter
import java.util.Locale

class ProgressUpdateTask(
    private val durationView: TextView?,
    private val seekbar: DefaultTimeBar?,
    private val fragment: ClassDataFragment,
    private val content: MeetJson.Content,
    private val pages: Pages,
    private val document: MeetJson.Document
) :Runnable{
    override fun run() {
        val pos = fragment.player?.currentPosition ?:0L

        val builder = StringBuilder()
        val formatter = Formatter(builder, Locale.getDefault())
        durationView?.text = Util.getStringForTime(builder,formatter,pos)
        seekbar?.setPosition(fragment.player?.currentPosition ?:0)
        // Once the dialog is closed or null the loop stops, and a new post is needed to restart
        // it; with no durationView it never reposts.
        if (fragment.mediaDialog?.isShowing == true){
            durationView?.postDelayed(this,38)
        }

    }
}
