package com.zentanix.android.game

import com.zentanix.android.game.ScreenRecord.RecordNotifier

/**
 * Only logs start and stop to standard output; prepare, pause and resume do nothing.
 */
class LogRecordListener : RecordNotifier.ScreenRecordCallback{
       override fun onRecordingStarted(string :String?){
           System.out.println("录制中" + string)
       }
       override fun onRecordingStopped(string : String?) {
           System.out.println("停止录制" + string)
       }

    override fun onPrepared() {

    }

    override fun onPaused() {

    }

    override fun onResumed() {

    }
}
