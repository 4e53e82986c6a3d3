/*
 * Launches word training for a randomly chosen unit. The resulting address is kept in the
 * fragment's url and loaded in a new web view fragment.
 */
package com.zentanix.android.ui.common

import android.view.View
import com.zentanix.android.R
import com.zentanix.android.data.api.model.GameInfoItem

internal class WordTrainingClickListener(private val wordTraining: ArrayList<GameInfoItem>, private val fragment: YoungGameFragment): View.OnClickListener {
    override fun onClick(view: View?) {
        val num = (Math.random() * wordTraining.size).toInt()
        fragment.url = "https://play.wordfun.example/WordTraining/?unitName=${wordTraining[num].unitName}"
        // No word is passed here; only the write-word listener fills the second argument.
        fragment.fragmentManager?.beginTransaction()
            ?.add(R.id.main_content, YoungGameWebViewFragment.newInstance(fragment.url, ""))
            ?.addToBackStack("YoungWordGameWebViewFragment")
            ?.commit()
    }
}
