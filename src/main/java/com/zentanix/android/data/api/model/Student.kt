/*
 * Serializable data class; fullname, mobile and realname accept null, while email, status and
 * user_id are non-null.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class Student(
    val email: String,
    val fullname: String?,
    val mobile: String?,
    val realname: String?,
    val status: Int,
    val user_id: Int
) : Serializable
