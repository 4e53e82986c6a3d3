/*
 * Sends the chat text box contents through the fragment's presenter for its room and user, then
 * empties the box.
 */
package com.sysato.mmculibrary

import android.support.v7.widget.AppCompatEditText
import android.view.View

internal class ChatSendClickListener(
    private val opener: ChatOpenClickListener,
    private val dialogView: View
) : View.OnClickListener {

    override fun onClick(v: View) {
        val text = dialogView.findViewById<AppCompatEditText>(R.id.editText).text.toString()
        opener.fragment.presenter.sendMessage(
            text,
            opener.fragment.roomId,
            opener.fragment.userId.toInt()
        )
        // Cleared only after sendMessage returns, so a throwing call leaves the text in place.
        dialogView.findViewById<AppCompatEditText>(R.id.editText).setText("")
    }
}
