/*
 * Binds each meeting member to a list row. The owning ClassDetailFragment supplies the logged-in
 * user id, the meeting content and the view model's cached user info. From the member's userId and
 * deviceType the row gets its alignment, display name, chairman badge, device icon, status icon,
 * identity label and coloured status dot.
 */
package com.zentanix.android.ui.mmcu

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.sysato.mmculibrary.model.MeetJson
import com.sysato.mmculibrary.model.Member
import com.zentanix.android.R
import org.jetbrains.anko.backgroundColor

class MemberAdapter(val fragment: ClassDetailFragment) :
    BaseQuickAdapter<Member, BaseViewHolder>(R.layout.item_member_layout) {
    override fun convert(helper: BaseViewHolder, item: Member) = bindMember(helper, item)

    private fun bindMember(helper: BaseViewHolder, item: Member) {
        // Own rows are aligned to the end and all others to the start; the match is a string
        // comparison against item.userId.toString().
        val isForSelf = fragment.userId == item.userId.toString()
        if (isForSelf) {
            helper.getView<LinearLayout>(R.id.memberItemLayout).gravity = Gravity.END
        } else {
            helper.getView<LinearLayout>(R.id.memberItemLayout).gravity = Gravity.START
        }
        // The name falls back to the numeric id when no cached UserX matches; fullname is
        // preferred over realname, and if both are null the id stays.
        var fullname = item.userId.toString()
        fragment.viewModel?.userInfos?.value?.firstOrNull { it.userid == item.userId }?.let {
            (it.fullname ?: it.realname)?.let { name -> fullname = name }
        }

        // The chairman is identified by both user id and device type, so the same user joined from
        // another device gets no badge.
        if (item.userId == fragment.meetContent?.chairmanid && item.deviceType == fragment.meetContent?.chairmandevtp)
            helper.setImageResource(R.id.userTypeImage, R.drawable.home_one2m_user_type_red)
        else
            helper.setImageDrawable(R.id.userTypeImage, null)

        // Only Android, iOS and web get their own icons; every other code, including Windows,
        // Linux, Mac and unknown values, shows the PC icon.
        when (item.deviceType) {
            DeviceType.DEV_TP_ANDROID.code -> {
                helper.setImageResource(R.id.userDeviceImage, R.drawable.home_one2m_user_device_android)
            }
            DeviceType.DEV_TP_IOS.code -> {
                helper.setImageResource(R.id.userDeviceImage, R.drawable.home_one2m_user_device_apple)
            }
            DeviceType.DEV_TP_WEB.code -> {
                helper.setImageResource(R.id.userDeviceImage, R.drawable.home_one2m_user_device_web)
            }
            else -> {
                helper.setImageResource(R.id.userDeviceImage, R.drawable.home_one2m_user_device_pc)
            }
        }

        // The status icon is shown only when applyusers holds an entry equal to this member's
        // device type and id; a null meetContent or applyusers hides it.
        if (fragment.meetContent?.applyusers?.contains(MeetJson.MeetApplyDetail(item.deviceType, item.userId)) == true) {
            helper.setVisible(R.id.userStatusImage, true)
        } else {
            helper.setVisible(R.id.userStatusImage, false)
        }

        var isChairMan = false
        var isSpeaker = false
        fragment.meetContent?.let { chatContent ->
            isChairMan = chatContent.chairmanid == item.userId && item.deviceType == chatContent.chairmandevtp
            isSpeaker = chatContent.speakers?.any { it.userid == item.userId && it.devtp == item.deviceType } == true
        }

        var isStaff = false
        // A usertypeid of 50 or more counts as staff; with no cached info the member is treated as
        // non-staff.
        fragment.viewModel?.userInfos?.value?.firstOrNull { it.userid == item.userId }?.usertypeid?.let {
            isStaff = (it >= 50)
        }

        val identityTextBuilder = StringBuilder()
        //不考虑老师既是主持人又是发言人的情况
        if (isStaff) {
            identityTextBuilder.append(
                when {
                    isChairMan -> "主持人"
                    isSpeaker -> "发言人"
                    else -> "助教"
                }
            )
            identityTextBuilder.append("|")
            identityTextBuilder.append("教师")
        } else {
            identityTextBuilder.append(if (isChairMan) "主持人" else "")
            identityTextBuilder.append(
                when {
                    isChairMan -> "|"
                    isSpeaker -> "发言人|"
                    else -> ""
                }
            )
            identityTextBuilder.append("学生")
        }

        helper.setText(R.id.memberName, fullname)
        helper.setText(R.id.identityText, identityTextBuilder.toString())

        val roundImageView = helper.getView<RoundedImageView>(R.id.userStatusOval)
        roundImageView.visibility = View.VISIBLE
        // The dot colour follows the priority chairman, then speaker, then self; other rows get
        // INVISIBLE, so the row keeps its layout space.
        when {
            isChairMan -> roundImageView.backgroundColor = Color.parseColor("#d42f65")
            isSpeaker -> roundImageView.backgroundColor = Color.parseColor("#409bf7")
            isForSelf -> roundImageView.backgroundColor = Color.parseColor("#2ECC71")
            else -> roundImageView.visibility = View.INVISIBLE
        }

        // Taps on the row are reported through the adapter's item-child click listener.
        helper.addOnClickListener(R.id.memberItemLayout)
    }
}
