/*
 * Serializable game entry with identifying strings and a Word list, where only alphabet is a var.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

class GameInfoItem : Serializable {

    val clipId: String = ""

    val gameType: String = ""

    val unitName: String = ""

    var alphabet: String = ""

    val words: MutableList<Word> =  mutableListOf()
}
