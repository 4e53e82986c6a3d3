/*
 * Opens the fishing game for a randomly chosen unit. The address is stored on the owning fragment,
 * and then a web view fragment for it is added above that fragment.
 */
package com.zentanix.android.ui.common

import android.view.View
import com.zentanix.android.R
import com.zentanix.android.data.api.model.GameInfoItem

internal class FishingClickListener(private val fishing: ArrayList<GameInfoItem>, private val fragment: YoungGameFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Math.random() is always below 1, so 3 items and a draw of 0.9 truncate to index 2.
        val num = (Math.random() * fishing.size).toInt()
        fragment.url = "https://play.wordfun.example/Fishing/?unitName=${fishing[num].unitName}"
        fragment.fragmentManager?.beginTransaction()
            ?.add(R.id.main_content, YoungGameWebViewFragment.newInstance(fragment.url, ""))
            ?.addToBackStack("YoungWordGameWebViewFragment")
            ?.commit()
    }

}
