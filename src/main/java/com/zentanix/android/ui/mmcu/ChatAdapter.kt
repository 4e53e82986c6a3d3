/*
 * Binds chat messages into rows of item_chat_layout, reading the current user and the loaded user
 * list from the owning ClassDetailFragment. Each row is aligned by sender, labelled with a name
 * and a trimmed time, and filled with the message text.
 */
package com.zentanix.android.ui.mmcu

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sysato.mmculibrary.model.MeetJson
import com.zentanix.android.R

class ChatAdapter(val fragment: ClassDetailFragment) : BaseQuickAdapter<Any, BaseViewHolder>(
    R.layout.item_chat_layout) {
  override fun convert(helper: BaseViewHolder, item: Any?) {
    bindChatItem(helper, item as MeetJson.ChatData)
  }

  protected fun bindChatItem(helper: BaseViewHolder, item: MeetJson.ChatData) {
    // userId is compared as a string, so chatid is converted first; matching rows sit at the end,
    // all others at the start.
    if (fragment.userId == item.chatid.toString()) {
      (helper.getView<View>(R.id.messageItemLayout) as LinearLayout).gravity = Gravity.END
    } else {
      (helper.getView<View>(R.id.messageItemLayout) as LinearLayout).gravity = Gravity.START
    }

    // The label falls back to the chat id, or "0" when it is null. It is replaced by fullname,
    // else realname, when a matching user is loaded.
    var user = (item.chatid ?: 0).toString()

    fragment.viewModel?.userInfos?.value?.find { it.userid == item.chatid }?.run {
      (fullname ?: realname)?.let { user = it }
    }
    helper.setText(R.id.messageFromTxt,user)

    var date = item.chattime?.substring(10)

    helper.setText(R.id.messageTimeText,date)

    helper.setText(R.id.chatContentText,item.chatdata)

  }
}
