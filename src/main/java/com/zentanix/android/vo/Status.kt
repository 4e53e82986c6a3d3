/*
 * Marks a Resource as loaded, failed or still loading.
 */
package com.zentanix.android.vo

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
