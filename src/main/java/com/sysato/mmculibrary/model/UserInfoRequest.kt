/*
 * Pairs a token with an array of user ids; both start empty.
 */
package com.sysato.mmculibrary.model

class UserInfoRequest {
    var token: String = ""
    var userids: Array<Int> = arrayOf()
}
