/*
 * Handles the chat badge click by zeroing the fragment's unread count and badge, then showing a
 * bottom-sheet chat dialog. The dialog is built once and kept on the fragment, so later clicks
 * show it again with the same adapter and send listener.
 */
package com.sysato.mmculibrary

import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View

import kotlinx.android.synthetic.main.layout_chat_view.view.*

internal class ChatOpenClickListener(
    internal val fragment: ClassDetailFragment,
    private val actionProvider: BadgeActionProvider
) : BadgeActionProvider.OnClickListener {

    override fun onClick(id: Int) {
        fragment.unreadCount = 0
        actionProvider.setBadge(fragment.unreadCount)
        // Only the first click builds the dialog; the null check stops a second adapter and
        // listener from being made.
        if (fragment.bottomSheetDialog == null) {
            fragment.bottomSheetDialog = BottomSheetDialog(fragment.context!!)
            val dialogView =
                LayoutInflater.from(fragment.context).inflate(R.layout.layout_chat_view, null)
            fragment.bottomSheetDialog!!.setContentView(dialogView)
            val mDialogBehavior = BottomSheetBehavior.from(dialogView.parent as View)
            mDialogBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            dialogView.chatRecyclerView.layoutManager =
                LinearLayoutManager(fragment.context)
            val chatAdapter = ClassDetailFragment.ChatAdapter(fragment)
            dialogView.chatRecyclerView.adapter = chatAdapter
            chatAdapter.setNewData(fragment.chatList)
            // Jumps to the newest message; an empty list would give position -1, so the scroll is
            // skipped.
            if (fragment.chatList.size > 0) {
                dialogView.chatRecyclerView.scrollToPosition(fragment.chatList.size - 1)
            }
            dialogView.sendButton.setOnClickListener(ChatSendClickListener(this, dialogView))
        }
        fragment.bottomSheetDialog?.show()
    }
}
