/*
 * Finishes a video-option answer after the 500 ms highlight posted by
 * VideoOptionItemClickListener. It re-enables the option checkboxes, clears the highlight, then
 * routes the outcome. A right answer records a view event when the fragment has no listener,
 * reports the word as started and selected, and advances. A wrong answer reports it as finished.
 * It then either removes the word through the listener and advances, or, with no listener,
 * unchecks the row and opens a word list screen for the current word.
 */
package com.zentanix.android.ui.practice

import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView

import com.zentanix.android.R
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.vo.viewmodel.UserEventModel

/**
 * The fields are captured at tap time. The listener supplies the adapter and fragment, and
 * position is passed to the word list screen.
 */
class VideoOptionDelayedRunnable(private val layout: FrameLayout, private val listener: VideoOptionItemClickListener, private val correct: Boolean, private val itemView: View, private val position: Int) : Runnable {
    override fun run() {
        val fragment = listener.fragment
        // Turns back on the optionCheck views the click listener disabled; views not found give
        // null and are skipped.
        for (po in 0 until listener.adapter.data.size) {
            val cview = listener.adapter.getViewByPosition(fragment.view?.findViewById<RecyclerView>(R.id.optionRecyclerView), po, R.id.optionCheck)
            cview?.isEnabled = true
        }

        // Stop here if the fragment is no longer attached.
        val context = fragment.context ?: return
        // Reached only while the fragment still has a context; it replaces the right or wrong
        // marker with the neutral foreground.
        layout.foreground = ContextCompat.getDrawable(context, R.drawable.choice_question_forground)

        if (correct) {
            // Recorded only when no listener is attached, and before the tracker call, unlike the
            // audio runnable, which records it after.
            if (fragment.listener == null) {
                fragment.getViewModel(UserEventModel::class.java)?.recordEvent(UserEventModel.EventType.TextBookViewWord, hashMapOf("id" to fragment.currentWord.wordId))
            }
            fragment.tracker?.onTestStarted(fragment.currentWord, UserFromTestFragment.getTestType(fragment))
            fragment.listener?.onWordSelected(fragment.currentWord)
            UserFromTestFragment.advanceQuestion(fragment)
        } else {
            fragment.tracker?.onTestFinished(fragment.currentWord, UserFromTestFragment.getTestType(fragment))

            if (fragment.listener != null) {
                fragment.listener?.onWordRemoved(fragment.currentWord)
                UserFromTestFragment.advanceQuestion(fragment)
            } else {
                // Clears the tapped row's checkbox before the word list screen covers this one.
                itemView.findViewById<View>(R.id.optionCheck).apply { (this as CheckBox).isChecked = false }
                val activity = fragment.activity
                if (activity != null) {
                    UserFromTestFragment.stopAnimation(fragment, fragment.view?.findViewById<ImageView>(R.id.wordAudio))
                    UserFromTestFragment.releasePlayers(fragment)
                    // The inclusive pop of the same name that is added back below keeps one word
                    // list entry on the back stack.
                    activity.supportFragmentManager.popBackStack("BookUnitWordListFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    activity.supportFragmentManager.beginTransaction().add(R.id.main_content, BookUnitWordListFragment.newInstance(arrayListOf(fragment.currentWord), null, position))
                            .addToBackStack("BookUnitWordListFragment").commit()
                }
            }
        }
    }

}
