package com.zentanix.android.game

/** A word of the face game: the word, and the name of its picture among the game's resources. */
class GameWordItem(val word: String, val image: String)
