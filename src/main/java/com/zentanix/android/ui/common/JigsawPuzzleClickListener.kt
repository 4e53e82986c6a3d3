/*
 * Starts the jigsaw puzzle for a randomly picked unit. It writes the address to the fragment's
 * shared url field and shows it in a web view fragment layered over the menu.
 */
package com.zentanix.android.ui.common

import android.view.View
import com.zentanix.android.R
import com.zentanix.android.data.api.model.GameInfoItem

internal class JigsawPuzzleClickListener(private val jigsawPuzzle: ArrayList<GameInfoItem>, private val fragment: YoungGameFragment): View.OnClickListener{
    override fun onClick(view: View?) {
        // Truncating the scaled random value gives an index from 0 to size minus 1.
        val num = (Math.random() * jigsawPuzzle.size).toInt()
        fragment.url = "https://play.wordfun.example/JigsawPuzzle/?unitName=${jigsawPuzzle[num].unitName}"
        fragment.fragmentManager?.beginTransaction()
            ?.add(R.id.main_content, YoungGameWebViewFragment.newInstance(fragment.url, ""))
            ?.addToBackStack("YoungWordGameWebViewFragment")
            ?.commit()
    }
}
