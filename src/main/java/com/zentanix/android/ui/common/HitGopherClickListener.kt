/*
 * Opens the gopher game for a random unit from the given items, saving its address in the
 * fragment's url before showing it in a web view.
 */
package com.zentanix.android.ui.common

import android.view.View
import com.zentanix.android.R
import com.zentanix.android.data.api.model.GameInfoItem

internal class HitGopherClickListener(private val hitGopher: ArrayList<GameInfoItem>, private val fragment: YoungGameFragment): View.OnClickListener {
    override fun onClick(view: View?) {
        val num = (Math.random() * hitGopher.size).toInt()
        fragment.url = "https://play.wordfun.example/HitGopher/?unitName=${hitGopher[num].unitName}"
        // add keeps the menu fragment beneath, and the back stack entry lets Back pop the web view
        // again.
        fragment.fragmentManager?.beginTransaction()
            ?.add(R.id.main_content, YoungGameWebViewFragment.newInstance(fragment.url, ""))
            ?.addToBackStack("YoungWordGameWebViewFragment")
            ?.commit()
    }
}
