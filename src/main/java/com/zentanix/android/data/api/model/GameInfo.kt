/*
 * A plain ArrayList of GameInfoItem entries under its own class name.
 */
package com.zentanix.android.data.api.model

class GameInfo : ArrayList<GameInfoItem>()
