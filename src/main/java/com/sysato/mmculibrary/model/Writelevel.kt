/*
 * Nine string properties named by the digits 1 to 9 in backticks.
 */
package com.sysato.mmculibrary.model

data class Writelevel(
    val `1`: String,
    val `2`: String,
    val `3`: String,
    val `4`: String,
    val `5`: String,
    val `6`: String,
    val `7`: String,
    val `8`: String,
    val `9`: String
)
