package com.zentanix.android.ui.mmcu

import com.sysato.mmculibrary.model.Member

/**
 * Picks out the members of one user (on whatever devices), e.g. to drop them from the member list
 * when they leave.
 */
class UserIdMatcher(private val userId: Int) : (Member) -> Boolean {
    override fun invoke(member: Member): Boolean = member.userId == userId
}
