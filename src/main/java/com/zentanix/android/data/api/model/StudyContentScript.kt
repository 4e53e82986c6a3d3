/*
 * Mutable plain class whose two Int fields both start at zero.
 */
package com.zentanix.android.data.api.model

class StudyContentScript {

    var scriptid: Int = 0
    var score: Int = 0
}
