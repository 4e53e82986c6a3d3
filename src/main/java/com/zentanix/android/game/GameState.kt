package com.zentanix.android.game

/**
 * The face game's state, shared by the game view, its sprites and its screen: the intro, the
 * start layout, the countdown stage, play, pause, game over, and the screen recording. A round
 * lasts roundFrames seconds (its countdown is shown with two digits).
 */
object GameState {
    @JvmField var introActive = false
    @JvmField var layoutShown = false
    @JvmField var stageActive = false
    @JvmField var playing = false
    @JvmField var paused = false
    @JvmField var gameOver = false
    @JvmField var roundFrames = 60
    @JvmField var isReady = false
    @JvmField var isRecording = false
    @JvmField var isResumed = false
}
