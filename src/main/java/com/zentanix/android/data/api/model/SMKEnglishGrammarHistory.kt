/*
 * One record of a user's grammar-item study, with its level, grade and create and update times.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

class SMKEnglishGrammarHistory : Serializable {

    var id: Int = 0
    var level: Int = 0
    var gItemId: String = ""
    var createTime: String = ""
    var updateTime: String = ""
    var userId: String = ""
    var grade: Int = 0
    var gItemName: String = ""
}
