package com.zentanix.android.game

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.zentanix.android.game.ScreenRecord.RecordNotifier
import com.zentanix.android.game.ScreenRecord.ScreenRecordService

class ScreenRecordServiceConnection : ServiceConnection{
    //本类需要从ScreenRecordService中获取一个mService实例
    override fun onServiceDisconnected(componentName : ComponentName?){
    }
    override fun onServiceConnected(componentName : ComponentName?, service : IBinder?){
        // Assumes the binder is a ScreenRecordService.ScreenRecordBinder; a null or other binder makes
        // this cast throw.
        RecordNotifier.attach(((service as ScreenRecordService.ScreenRecordBinder).getService()))
    }
}
