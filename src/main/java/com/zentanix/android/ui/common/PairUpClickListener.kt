/*
 * Launches the pair-up game with one unit chosen at random from the items passed in. A web view
 * fragment for its address is pushed onto the back stack.
 */
package com.zentanix.android.ui.common

import android.view.View
import com.zentanix.android.R
import com.zentanix.android.data.api.model.GameInfoItem

internal class PairUpClickListener(private val pairUp: ArrayList<GameInfoItem>, private val fragment: YoungGameFragment): View.OnClickListener {
    override fun onClick(view: View?) {
        val num = (Math.random() * pairUp.size).toInt()
        fragment.url = "https://play.wordfun.example/PairUp/?unitName=${pairUp[num].unitName}"
        // Reads fragment.url just assigned, so the web view gets the same address the fragment now
        // holds.
        fragment.fragmentManager?.beginTransaction()
            ?.add(R.id.main_content, YoungGameWebViewFragment.newInstance(fragment.url, ""))
            ?.addToBackStack("YoungWordGameWebViewFragment")
            ?.commit()
    }
}
