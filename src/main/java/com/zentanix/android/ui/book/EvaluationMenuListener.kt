/*
 * Opens the follow-along evaluation screen for a clip from a toolbar menu. It pauses playback,
 * deselects the play button, then swaps FollowTheEvaluationFragment into main_content on the back
 * stack.
 */
package com.zentanix.android.ui.book

import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.ui.textbook.FollowTheEvaluationFragment
import java.io.Serializable

internal class EvaluationMenuListener(
    private val clipEntry: Serializable,
    private val fragment: BookUnitTextFragment
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // The item is not inspected, so any menu item opens the screen; the fragment needs a view
        // at this point.
        val fab = fragment.view!!.findViewById<FloatingActionButton>(R.id.exo_play)
        fab.isSelected = false
        // Playback is paused and the play button deselected so audio does not keep running under
        // the new screen.
        fragment.pausePlayback()
        fragment.activity?.supportFragmentManager?.beginTransaction()
            ?.replace(
                R.id.main_content, FollowTheEvaluationFragment.newInstance(
                    "${(clipEntry as ClipFileEntry).clipTitleEnglish} ${clipEntry.clipTitle}",
                    clipEntry.clipid.toString(),
                    clipEntry.textjson ?: ""
                ).apply {
                    // The new fragment gets the book fragment's clipListener; its title is the
                    // English clip title, a space, then clipTitle, and clipEntry must be a
                    // ClipFileEntry or the cast throws.
                    listener = fragment.clipListener
                }
            )
            ?.addToBackStack(null)
            ?.commit()
        // Returning true marks the menu click as handled.
        return true
    }
}
