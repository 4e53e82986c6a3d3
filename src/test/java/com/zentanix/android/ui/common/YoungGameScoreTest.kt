package com.zentanix.android.ui.common

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The game hall: the H5 game hands its score out of 3 to the page's bridge, which keeps it as a whole percent. */
@RunWith(RobolectricTestRunner::class)
class YoungGameScoreTest {

    @Test
    fun gameScoreOutOfThreeIsKeptAsAWholePercent() {
        val game = YoungGameWebViewFragment()
        val bridge = YoungGameWebViewFragment.JsBridge(game)
        bridge.gameOver("2")
        assertEquals("66", game.score)
        bridge.gameOver("3")
        assertEquals("100", game.score)
    }
}
