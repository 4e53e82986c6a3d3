/*
 * Handles a tap on a text option in one pass. It disables the option checkboxes, scores the choice
 * against the adapter's answer and marks the tapped item's frame right or wrong. After 500 ms, a
 * posted block re-enables the checkboxes, resets the frame and routes the outcome. A right answer
 * records a view event when the fragment has no listener, reports the word as started and
 * selected, and advances. A wrong answer reports it as finished. It then either removes the word
 * through the listener and advances, or, with no listener, opens a word list screen for the
 * current word.
 */
package com.zentanix.android.ui.practice

import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.vo.viewmodel.UserEventModel

class OptionItemChildClickListener(val adapter: UserFromTestFragment.OptionAdapter, val fragment: UserFromTestFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adp: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {

        // Only the optionCheck views are disabled, not the whole optionLayout as in the audio
        // listener, and they stay off until the delayed block runs.
        for (po in 0 until adapter.data.size) {
            val cview = adapter.getViewByPosition(fragment.view?.findViewById<RecyclerView>(R.id.optionRecyclerView), po, R.id.optionCheck)
            cview?.isEnabled = false
        }

        //判断对错
        val choice = adapter.getItem(position)
        val rightChoice = adapter.answer
        val matched = choice == rightChoice
        // Scores only a word's first answer. For example, if the word was already put in the wrong
        // list, a later right tap still leaves it out of the right list.
        if (!UserFromTestFragment.getWrongList(fragment)!!.contains(fragment.currentWord)) {
            if (!UserFromTestFragment.getRightList(fragment)!!.contains(fragment.currentWord)) {
                if (matched) {
                    UserFromTestFragment.getRightList(fragment)?.add(fragment.currentWord)
                } else {
                    UserFromTestFragment.getWrongList(fragment)?.add(fragment.currentWord)
                }
            }

        }

        val childView = view.findViewById<FrameLayout>(R.id.optionItemLayout)
        childView.foreground = ContextCompat.getDrawable(fragment.context!!, if (matched) R.drawable.answer_right else R.drawable.wrong)

        // The block captures matched, view and position, so the outcome is decided at tap time
        // even though it is acted on 500 ms later.
        view.findViewById<FrameLayout>(R.id.optionItemLayout).postDelayed({
            for (po in 0 until adapter.data.size) {
                val cview = adapter.getViewByPosition(fragment.view?.findViewById<RecyclerView>(R.id.optionRecyclerView), po, R.id.optionCheck)
                cview?.isEnabled = true
            }

            val choose = view.findViewById<FrameLayout>(R.id.optionItemLayout)
            // If the fragment has no context by then, the block stops here. The rows are already
            // re-enabled, but the frame keeps its marker and no reporting or navigation takes
            // place.
            choose.foreground = ContextCompat.getDrawable(fragment.context ?: return@postDelayed, R.drawable.choice_question_forground)
            if (matched) {
                // A view event is recorded only without a listener; with one, onWordSelected below
                // receives the word.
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
                    val activity = fragment.activity
                    if (activity != null) {
                        UserFromTestFragment.stopAnimation(fragment, fragment.view?.findViewById<ImageView>(R.id.wordAudio))
                        UserFromTestFragment.releasePlayers(fragment)
                        // The inclusive pop by the same name that is added back keeps a single
                        // word list entry on the back stack across repeated wrong answers.
                        activity.supportFragmentManager.popBackStack("BookUnitWordListFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        activity.supportFragmentManager.beginTransaction().add(R.id.main_content,
                                BookUnitWordListFragment.newInstance(arrayListOf(fragment.currentWord),
                                        null, position))
                                .addToBackStack("BookUnitWordListFragment").commit()
                    }
                }
            }

        }, 500)
    }

}
