/*
 * Records the screen to an MP4 file by mirroring the display through a MediaProjection into a
 * VirtualDisplay whose surface feeds a MediaRecorder. Clients bind, take the service from
 * ScreenRecordBinder, call initProjection with the projection grant result, then startRecording
 * and later stopRecording. A main-looper handler ticks once a second to count elapsed time, report
 * it through RecordNotifier, and stop recording on low storage or at 15 seconds. On stop, clips of
 * two seconds or less are discarded and longer ones are passed to VideoStorage with their size and
 * duration.
 */
package com.zentanix.android.game.ScreenRecord;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.zentanix.android.game.ScreenInfo;

import java.io.File;
import java.io.IOException;

public class ScreenRecordService extends Service implements Handler.Callback {
    /**
     * What-code of the one-second timer message; stopRecording removes any pending one.
     */
    private static final int MSG_TICK = 110;

    private Handler handler;
    private MediaRecorder mediaRecorder;
    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private Intent resultData;
    private int resultCode;

    private String outputPath;

    /**
     * Read once when the service object is built; used for the bitrate and for saveVideo, while
     * the encoder size is set separately.
     */
    private int videoWidth = ScreenRecordConfig.getVideoWidth();

    private int videoHeight = ScreenRecordConfig.getVideoHeight();

    private int screenDensity = ScreenRecordConfig.getScreenDensity();

    private boolean recording;
    /**
     * Counts timer ticks of the current recording and is reset to 0 at the end of every stop.
     */
    private int elapsedSeconds = 0;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is ignored; recording is driven only through the bound service's methods.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ScreenRecordBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        recording = false;
        mediaRecorder = new MediaRecorder();
        // Passing this as the callback routes timer messages to handleMessage on the main thread.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public boolean isReady() {
        return mediaProjection != null && resultData != null;
    }

    /**
     * Leaves mediaRecorder null; prepareRecorder creates a new one on the next start.
     */
    public void releaseResources() {
        stopProjection();
        if(mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        resultData = null;
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }

    public void initProjection(int resultCode, Intent resultData) {
        this.resultCode = resultCode;
        this.resultData = resultData;
        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if(projectionManager!=null) {
            // The projection stays null if the system service is unavailable.
            mediaProjection = projectionManager.getMediaProjection(this.resultCode, this.resultData);
        }
    }

    public boolean startRecording() {
        if(recording) {
            return false;
        }

        // stopRecording clears the projection, so a later start requests a new one from the stored
        // result; this needs projectionManager, so initProjection must have run first.
        if(mediaProjection == null) {
            mediaProjection = projectionManager.getMediaProjection(resultCode, resultData);
        }
        prepareRecorder();
        // prepareRecorder nulls the recorder when prepare fails, which this check catches.
        if(mediaRecorder == null) {
            return false;
        }
        // The virtual display is created after prepare because the recorder's input surface is
        // only available once it is prepared.
        setupVirtualDisplay();
        mediaRecorder.start();
        RecordNotifier.notifyRecordStarted();
        handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
        recording = true;
        return true;
    }

    public boolean stopRecording(String stopInfo) {
        if(!recording) {
            return false;
        }
        // Cleared first so a second call during teardown returns false.
        recording = false;
        try{
            mediaRecorder.stop();
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            virtualDisplay.release();
            mediaProjection.stop();
        }
        catch(Exception e) {
            // The fallback releases without reset and still stops the projection through
            // stopProjection.
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            virtualDisplay.release();
            stopProjection();
        }
        mediaProjection = null;
        handler.removeMessages(MSG_TICK);
        RecordNotifier.notifyRecordStopped(stopInfo);
        // For example, a stop after 2 ticks discards the file, while a stop after 3 ticks saves
        // it.
        if(elapsedSeconds <= 2) {
            VideoStorage.discardVideo(outputPath);
        }
        else {
            VideoStorage.saveVideo(this, outputPath, videoWidth, videoHeight, elapsedSeconds);
        }

        elapsedSeconds = 0;
        return true;
    }

    /**
     * Android N,支持暂停录屏功能
     */
    public void pauseRecording() {
        // MediaRecorder pause and resume exist only from API 24, so on older versions these calls
        // do nothing.
        if(mediaRecorder != null && Build.VERSION.SDK_INT>= Build.VERSION_CODES.N) {
            mediaRecorder.pause();
        }
    }

    /**
     * Android N,支持从暂停中恢复录屏
     */
    public void resumeRecording() {
        if(mediaRecorder != null && Build.VERSION.SDK_INT>= Build.VERSION_CODES.N) {
            mediaRecorder.resume();
        }
    }


    private void setupVirtualDisplay() {
        // Mirrors the screen contents into the recorder's surface at the configured density.
        virtualDisplay = mediaProjection.createVirtualDisplay("MainScreen",
                ScreenInfo.displayMetrics.heightPixels, ScreenInfo.displayMetrics.widthPixels, screenDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mediaRecorder.getSurface(),
                null, null);
    }

    private void prepareRecorder() {
        // Each recording gets a new file named by the current time in milliseconds.
        outputPath =  getSaveDirectory() + File.separator + System.currentTimeMillis()+".mp4";
        if(mediaRecorder == null){
            mediaRecorder = new MediaRecorder();
        }

        // MediaRecorder needs sources set before the output format, and the format before the
        // output file and encoders.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(outputPath);


        mediaRecorder.setVideoSize(1080, 1920);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // Bitrate equals the pixel count, so a 720 by 1280 setting would give 921600 bits per
        // second.
        mediaRecorder.setVideoEncodingBitRate(videoWidth * videoHeight);
        mediaRecorder.setVideoFrameRate(20);


        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    public void stopProjection() {
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    public String getOutputPath() {
        return outputPath;
    }

    public class ScreenRecordBinder extends Binder {
        public ScreenRecordService getService() {
            return ScreenRecordService.this;
        }
    }

    /**
     * 获取存放录屏的目录
     */
    public String getSaveDirectory() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
        } else {
            return null;
        }
    }

    @Override
    public boolean handleMessage(Message inputMessage) {
        if(inputMessage.what == MSG_TICK) {
            // 检测储存空间，小于4M则停止录制
            if(VideoStorage.getAvailableBytes()/(1024*1024) < 4) {
                stopRecording("空间不足，停止录屏");
                elapsedSeconds = 0;
            }
            else {
                elapsedSeconds++;
                // For example, 75 seconds becomes minutes 1 and seconds 15, shown as "01:15";
                // minutes always get a leading "0".
                int seconds = elapsedSeconds;
                int minutes = 0;
                if(seconds >= 60) {
                    minutes = seconds / 60;
                    seconds = seconds % 60;
                }
                RecordNotifier.notifyRecordTime("0" + minutes + ":" + (seconds<10 ? ("0" + seconds) : (seconds + "")));
                // The next tick is scheduled only below 15, so the fifteenth tick ends the
                // recording and no more ticks follow.
                if(elapsedSeconds < 15) {
                    handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                }
                else if(elapsedSeconds == 15) {
                    stopRecording("时间已到最大");
                    elapsedSeconds = 0;
                }
            }
        }
        return true;
    }
}
