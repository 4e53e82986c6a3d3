/*
 * Applies a fetched user-info response on the main thread by replacing the fragment's user list
 * with its non-null users, then redraws the chat list if the dialog exists.
 */
package com.sysato.mmculibrary

import android.support.v7.widget.RecyclerView

import com.sysato.mmculibrary.model.UserInfoListResponse

class ChatRefreshRunnable(
    private val body: ApiResponse.RootApiResponse<UserInfoListResponse>,
    private val fetch: ServerChatFetchRunnable
) : Runnable {

    override fun run() {
        val data = body.data
        // Cleared first, so null data or users leave the list empty.
        fetch.fragment.userInfoList.clear()
        data?.users?.forEach {
            if (it != null) {
                fetch.fragment.userInfoList.add(it)
            }
        }
        val chatRecyclerView = fetch.fragment.bottomSheetDialog?.findViewById<RecyclerView>(R.id.chatRecyclerView)
        (chatRecyclerView?.adapter as? ClassDetailFragment.ChatAdapter)?.notifyDataSetChanged()
    }
}
