package com.sysato.mmculibrary.model

/**
 * One device of a user in the classroom: the same user on two devices is two members. The user
 * type comes from the user info once it is fetched (0 until then).
 */
data class Member(
    val deviceType: Int,
    val userId: Int,
    var userTypeId: Int
)
