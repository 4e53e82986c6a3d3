/*
 * Opens the write-word game for one random string from the given list, putting that string both in
 * the address query and in the web view fragment's second argument.
 */
package com.zentanix.android.ui.common

import android.view.View
import com.zentanix.android.R

internal class WriteWordClickListener(private val writeWordWords: ArrayList<String>, private val fragment: YoungGameFragment): View.OnClickListener {
    override fun onClick(view: View?) {
        // With the 52 letters built by YoungGameFragment, index 27 picks "B".
        val num = (Math.random() * writeWordWords.size).toInt()
        val word = writeWordWords[num]
        fragment.url = "https://play.wordfun.example/WriteWord/?word=$word"
        fragment.fragmentManager?.beginTransaction()
            ?.add(R.id.main_content, YoungGameWebViewFragment.newInstance(fragment.url, word))
            ?.addToBackStack("YoungWordGameWebViewFragment")
            ?.commit()
    }
}
