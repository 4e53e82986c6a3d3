/*
 * Holds a single base URL, which ends in a slash so that relative paths can be appended to it.
 */
package com.sysato.mmculibrary

object Constant {
    const val API_URL = "http://api.service.example/"
}
