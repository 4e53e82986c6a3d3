/*
 * Carries a nullable list of UserX entries and an untyped, nullable userids_notfound value.
 */
package com.sysato.mmculibrary.model

data class UserInfoListResponse(
    var userids_notfound: Any? = Any(),
    var users: List<UserX>? = listOf()
)
