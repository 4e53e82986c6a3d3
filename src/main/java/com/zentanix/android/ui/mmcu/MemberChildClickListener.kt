/*
 * Handles child clicks in the member list. It first checks whether the current user may manage
 * members, then works out the clicked member's host, speaking and chat-ban status from the
 * fragment's meeting content and view model. Finally it opens an action sheet whose callbacks call
 * the fragment's presenter.
 */
package com.zentanix.android.ui.mmcu

import android.support.v7.app.AlertDialog
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sysato.mmculibrary.model.Member
import com.zentanix.android.R
import com.zentanix.android.util.ClassMemberActionSheet

internal class MemberChildClickListener(
    private val memberAdapter: MemberAdapter,
    private val fragment: ClassDetailFragment
) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder>?, view: View?, position: Int) {
        // position indexes memberAdapter.data directly, so it must lie within that list.
        val member: Member = memberAdapter.data[position]

        // The current user is found by comparing userid as a string with fragment.userId; with no
        // match, usertypeid counts as 0 below.
        val currentUser = fragment.viewModel?.userInfos?.value?.find {
            fragment.userId == it.userid.toString()
        }
        // Only the chairman or members with a user type of at least 50 may manage other members
        if (fragment.meetContent?.chairmanid.toString() != fragment.userId
            && (currentUser?.usertypeid ?: 0) < 50
        ) {
            return
        }
        // A member is matched by user id and device type together, so the same user on another
        // device counts as someone else.
        val isHost = fragment.meetContent?.chairmanid == member.userId && fragment.meetContent?.chairmandevtp == member.deviceType
        val isSpeaking = fragment.meetContent?.speakers?.any { it.userid == member.userId && it.devtp == member.deviceType }
                ?: false
        // The sheet receives the inverse, true while chat is still allowed.
        val chatBanned =
            fragment.viewModel?.chatBannedUsers?.any { it.userid == member.userId && it.devtp == member.deviceType }
                ?: false
        // The five lambdas, in order, switch host, grant the floor, revoke it, and send speaker
        // enable and disable with the member's user type.
        ClassMemberActionSheet.show(
            fragment.context!!,
            isHost,
            isSpeaking,
            !chatBanned,
            {
                // Only the dialog's positive button sends the device setting; cancel does nothing.
                AlertDialog.Builder(fragment.context!!)
                    .setTitle(R.string.info)
                    .setMessage("是否切换主持人？")
                    .setPositiveButton(
                        R.string.ok
                    ) { _, _ ->
                        fragment.presenter.sendDeviceSetting(member.userId, member.deviceType)
                    }
                    .setNegativeButton(
                        R.string.cancel, null
                    )
                    .show()
            },
            {
                // Granting the floor also withdraws that member's application to speak.
                fragment.presenter.enableSpeaker(member.userId, member.deviceType)
                fragment.presenter.stopApplySpeaker(member.userId.toLong(), member.deviceType)
            },
            {
                fragment.presenter.disableSpeaker(member.userId, member.deviceType)
            },
            {
                fragment.presenter.sendSpeakerEnable(member.userId.toLong(), member.userTypeId)
            },
            {
                fragment.presenter.sendSpeakerDisable(member.userId.toLong(), member.userTypeId)
            })
    }

}
