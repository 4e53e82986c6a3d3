/*
 * Recording callback that only prints the video path on start and the stop info on stop; prepare,
 * pause and resume are ignored.
 */
package com.zentanix.android.game

import com.zentanix.android.game.ScreenRecord.RecordNotifier

class LogRecordListener : RecordNotifier.ScreenRecordCallback{
       override fun onRecordingStarted(videoPath :String?){
           System.out.println("录制中" + videoPath)
       }
       override fun onRecordingStopped(stopInfo : String?) {
           System.out.println("停止录制" + stopInfo)
       }

    override fun onPrepared() {

    }

    override fun onPaused() {

    }

    override fun onResumed() {

    }
}
