/*
 * Plays one option's sound. It stops the animation on whichever icon the adapter last marked as
 * playing, records this row's icon as the current one, then starts playback there.
 */
package com.zentanix.android.ui.practice

import android.view.View
import android.widget.ImageView

import com.zentanix.android.data.api.model.UnitWordEntry

class AudioOptionPlayListener(private val imageView: ImageView, private val adapter: UserFromTestFragment.AudioOptionAdapter, private val entry: UnitWordEntry) : View.OnClickListener {
    override fun onClick(view: View) {
        if (adapter.getAudioView() != null) {
            UserFromTestFragment.stopAnimation(adapter.getFragment(), adapter.getAudioView())
        }
        adapter.setAudioView(imageView)
        UserFromTestFragment.playAudio(adapter.getFragment(), imageView, entry.sound)
    }

}
