/*
 * Handles drags of the word card onto the fragment's drop targets. A drop records its target in
 * fragment.scoreView and starts that target's action: marking the word known or not sure in the
 * background, or adding it to the user's word book and observing the result. When the drag ends, a
 * null scoreView means nothing was dropped, so the card is shown again and the type layout is
 * hidden. Otherwise, only the target that got the drop animates the card into itself.
 */
package com.zentanix.android.ui.textbook

import android.content.ClipDescription
import android.support.v7.widget.CardView
import android.view.DragEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout

import com.zentanix.android.R
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.vo.viewmodel.UserGlossaryModel

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.doAsync

/**
 * Keeps no drag state of its own. The fragment's scoreView carries the drop target from
 * ACTION_DROP to ACTION_DRAG_ENDED.
 */
class DragListener(private val fragment: UnitWordFragment) : View.OnDragListener {

    /**
     * Gives the actions and the observer that receive this listener access to the fragment.
     */
    val unitFragment get() = fragment

    override fun onDrag(view: View, event: DragEvent): Boolean {
        when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                // Determines if this View can accept the dragged data
                return if (event.clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    // Clearing scoreView at the start marks that nothing has been dropped yet.
                    // ACTION_DRAG_ENDED depends on this to tell a cancelled drag from a drop.
                    fragment.scoreView = null
                    true
                } else {
                    // Returning false means this view gets no further events for this drag,
                    // including the drop.
                    false
                }
            }
            DragEvent.ACTION_DRAG_ENTERED -> {
                // Highlights the target while the drag is over it. EXITED and ENDED restore the
                // plain background.
                view.backgroundResource = R.drawable.round_rect_corners_blue
                return true
            }
            DragEvent.ACTION_DRAG_LOCATION -> return true
            DragEvent.ACTION_DRAG_EXITED -> {
                view.backgroundResource = R.drawable.round_rect_corners
                return true
            }
            DragEvent.ACTION_DROP -> {
                // Set before any action runs, so that ACTION_DRAG_ENDED knows which view accepted
                // the drop. A view with an unknown id is still recorded but starts no action.
                fragment.scoreView = view

                when (view.id) {
                    R.id.knowWorkLayout -> {
                        fragment.doAsync(task = MarkWordKnownAction(this))
                    }
                    R.id.notSureWordLayout -> {
                        fragment.doAsync(task = MarkWordNoSureAction(this))
                    }
                    R.id.storeWordLayout -> {
                        val model = fragment.getViewModel(UserGlossaryModel::class.java)
                        if (model != null) {
                            val id = fragment.wordEntry!!.wordId

                            // The word book task takes a list. Here the list holds one Glossary
                            // for the current word, with a fixed source name.
                            val glossaries = ArrayList<Glossary>()
                            val glossary = Glossary()
                            glossary.wordId = id
                            glossary.sourceName = "单词卡"
                            glossaries.add(glossary)

                            val executors = model.appExecutors
                            // The fragment is the lifecycle owner, so the observer stops getting
                            // results once the fragment is destroyed.
                            AddWordToUserWordBookTask(model, glossaries, executors).asLiveData()
                                    .observe(fragment, WordStatusObserver<String>(this))
                        }
                    }
                    else -> {
                    }
                }

                fragment.doAsync(task = EmptyAnkoCallback)
                return true
            }
            // ENDED is sent to every view that returned true at ACTION_DRAG_STARTED, so this
            // branch runs once for each accepting target.
            DragEvent.ACTION_DRAG_ENDED -> {
                view.backgroundResource = R.drawable.round_rect_corners

                if (fragment.scoreView == null) {
                    // Nothing was dropped: show the word card again and hide the type layout
                    val cardLayout = fragment.requireView().findViewById<CardView>(R.id.layout_unit_word)

                    if (cardLayout.visibility != View.VISIBLE) {
                        fragment.requireView().findViewById<CardView>(R.id.layout_unit_word).visibility = View.VISIBLE
                    }
                    val typeLayout = fragment.requireView().findViewById<LinearLayout>(R.id.typeLayout)
                    if (typeLayout.visibility != View.GONE) {
                        fragment.requireView().findViewById<LinearLayout>(R.id.typeLayout).visibility = View.GONE
                    }
                } else {
                    // Only the view that received the drop animates the card
                    if (fragment.scoreView != view)
                        return true

                    val cardLayout = fragment.requireView().findViewById<CardView>(R.id.layout_unit_word)
                    if (cardLayout.visibility != View.VISIBLE) {
                        // The animation runs only when the card is hidden. A card that is already
                        // visible is left as it is.
                        fragment.requireView().reset()
                    }
                    return true
                }
            }
            else -> {
            }
        }
        return false
    }

    private
    /**
     * Makes the card visible and then plays a one-second set that spins it once about its centre,
     * shrinks it to nothing and moves it onto the centre of scoreView. For example, a scoreView
     * centre at (100, 900) and a card centre at (300, 400) move the card by (-200, 500).
     */
    fun View.reset() {
        this.findViewById<CardView>(R.id.layout_unit_word).apply {
            this@reset.findViewById<CardView>(R.id.layout_unit_word).visibility = View.VISIBLE

            val rotateAnimation = RotateAnimation(0f, 360f,
                    (right - left).toFloat() / 2, (bottom - top).toFloat() / 2)

            val scaleAnimation = ScaleAnimation(1f, 0f, 1f, 0f,
                    (right - left).toFloat() / 2, (bottom - top).toFloat() / 2)

            val setAnimation = AnimationSet(false)

            // Window coordinates put both centres in one frame, so their difference is the
            // distance the card travels.
            val beginLoc = IntArray(2)
            val endLoc = IntArray(2)
            fragment.scoreView!!.getLocationInWindow(beginLoc)
            val startX = beginLoc[0] + fragment.scoreView!!.measuredWidth / 2f
            val startY = beginLoc[1] + fragment.scoreView!!.measuredHeight / 2f

            fragment.requireView()!!.findViewById<CardView>(R.id.layout_unit_word).getLocationInWindow(endLoc)
            val endX = endLoc[0] + this@reset.findViewById<CardView>(R.id.layout_unit_word).measuredWidth / 2f
            val endY = endLoc[1] + this@reset.findViewById<CardView>(R.id.layout_unit_word).measuredHeight / 2f

            val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, startX - endX, Animation.RELATIVE_TO_SELF
                    , 0f, Animation.ABSOLUTE, startY - endY)

            setAnimation.apply {

                // Because fillAfter is false, the card returns to full size at its own place when
                // the set ends. The listener hides typeLayout while the animation runs and shows
                // it afterwards.
                duration = 1000
                repeatMode = Animation.RESTART
                fillAfter = false
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {

                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        fragment.requireView().findViewById<LinearLayout>(R.id.typeLayout).visibility = View.VISIBLE
                    }

                    override fun onAnimationStart(animation: Animation?) {
                        fragment.requireView().findViewById<LinearLayout>(R.id.typeLayout).visibility = View.GONE
                    }

                })
                addAnimation(rotateAnimation)
                addAnimation(scaleAnimation)
                addAnimation(translateAnimation)
            }

            this@reset.findViewById<CardView>(R.id.layout_unit_word).startAnimation(setAnimation)
        }
    }
}
