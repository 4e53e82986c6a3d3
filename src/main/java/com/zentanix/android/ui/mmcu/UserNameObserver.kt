/*
 * Refreshes the member and chat lists and the name labels on FrameLayout children of the video
 * frame whenever the user list changes. Remote "uid:" views take their name from the user matched
 * by the tag number, and the local "rtc" view takes the current user's name. fullname is used,
 * with realname as the fallback when fullname is null.
 */
package com.zentanix.android.ui.mmcu

import android.arch.lifecycle.Observer
import android.widget.FrameLayout
import android.widget.TextView
import com.sysato.mmculibrary.model.UserX
import com.zentanix.android.R
import org.jetbrains.anko.forEachChild

class UserNameObserver(private val viewModel: MmcuViewModel, private val fragment: ClassDetailFragment) :
    Observer<ArrayList<UserX>> {
    override fun onChanged(o: ArrayList<UserX>?) {
        refreshUserNames(o)
    }

    /**
     * 刷新用户姓名
     */
    private fun refreshUserNames(t: ArrayList<UserX>?) {

        // The adapters are refreshed on every change, even when the list is null and no labels
        // change.
        fragment.memberAdapter?.notifyDataSetChanged()
        fragment.chatAdapter?.notifyDataSetChanged()
        fragment.binding.classFrameLayout.forEachChild {
            if (it is FrameLayout) {
                if (it.tag != null && it.tag.toString().startsWith("uid:")) {
                    // Integer division drops the trailing device digit: "uid:12345" becomes 12345,
                    // and 12345 / 10 = 1234 matches the user whose userid is 1234.
                    val uid = it.tag.toString().replace("uid:", "").toInt()
                    t?.firstOrNull { user -> user.userid.toString() == (uid / 10).toString() }
                        ?.let { userX ->
                            it.findViewById<TextView>(R.id.tv_user_name)
                                ?.setText((userX.fullname) ?: userX.realname)
                        }
                }
                if (it.tag != null && it.tag.toString() == "rtc") {
                    t?.firstOrNull { user -> user.userid.toString() == viewModel.userId }
                        ?.let { userX ->
                            it.findViewById<TextView>(R.id.tv_user_name)
                                ?.setText((userX.fullname) ?: userX.realname)
                        }
                }
            }
        }
    }
}
