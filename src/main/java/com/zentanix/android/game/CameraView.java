/*
 * Shows the front camera preview on a transparent surface, feeds each preview frame to the face
 * tracker, and tells the game view where to draw a mouth rectangle. setupCamera opens the camera,
 * picks preview and picture sizes, sets orientation, initialises tracking at the chosen size and
 * installs the frame callback. It runs once in the constructor and again on every surface change.
 * Frame tracking and camera release run on a background HandlerThread, and the rectangle is handed
 * to the game view on the UI thread.
 */
package com.zentanix.android.game;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zeusee.main.hyperlandmark.jni.FaceTracking;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    private Context context;

    /**
     * Shared by every instance and kept across calls, so setupCamera only ever moves to a smaller
     * 16:9 size. Tracking and scaling pass previewHeight as the frame width and previewWidth as
     * its height.
     */
    public static int previewWidth;
    public static int previewHeight;
    public static final int FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;

    private Camera camera;

    private HandlerThread handlerThread = null;
    private Handler handler = null;

    private EatFoodGameView gameView;

    protected Camera.CameraInfo cameraInfo = null;

    public CameraView(Context context, EatFoodGameView gameView) {
        super(context);
        this.context = context;
        this.gameView = gameView;
        getHolder().addCallback(this);

        setupCamera();

        getHolder().setFormat(PixelFormat.TRANSPARENT);

        // Frame tracking and camera release run on this thread so they stay off the UI thread;
        // surfaceCreated replaces it once surfaceDestroyed has quit it.
        handlerThread = new HandlerThread("DrawFacePointsThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

    }

    /**
     * Follows the chain of ContextWrapper base contexts until it reaches an Activity, and returns
     * null if the chain holds none.
     */
    private static Activity unwrapActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return unwrapActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // surfaceDestroyed quits and joins the thread, so a surface created again later needs a
        // fresh thread and handler before anything is posted.
        if (!handlerThread.isAlive()) {
            handlerThread = new HandlerThread("DrawFacePointsThread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        if (camera == null) return;
        try {
            camera.setPreviewDisplay(getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Reopens and reconfigures the camera on the handler thread for every size or format
        // change, then attaches the preview to this holder.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setupCamera();
                if (camera == null) return;
                try {
                    camera.setPreviewDisplay(getHolder());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                camera.startPreview();
            }
        });
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Release is queued behind any frame still being processed; quitSafely lets messages
        // already queued run before the looper stops, and join blocks until that happens, so the
        // camera is released before this method returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (camera != null) {
                    camera.setPreviewCallback(null);
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            }
        });
        handlerThread.quitSafely();
        try {
            handlerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases any open camera first, then opens the first front camera that succeeds; if none
     * opens it returns with camera null, which the surface callbacks check for.
     */
    void setupCamera() {
        // 1. 选择摄像头 释放原有摄像头
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        int selectedCameraIndex = CameraView.FACING_FRONT;
        int cameraCount = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        // Tries each front camera in index order and stops at the first that opens; an open
        // failure leaves camera null and moves on to the next index.
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == selectedCameraIndex) {
                try {
                    this.camera = Camera.open(camIdx);
                    this.cameraInfo = cameraInfo;
                    break;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    this.camera = null;
                }
            }
        }
        if (this.camera == null) return;

        // 2. 初始化摄像头属性
        try {
            Camera.Parameters cameraParams = this.camera.getParameters();

            // 2.1 关闭闪光灯
            List<String> flashModes = cameraParams.getSupportedFlashModes();
            if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                // 关闭
                cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }

            // 2.2 选定预览图像大小
            List<Camera.Size> previewSizes = camera.getParameters().getSupportedPictureSizes();
            // Keeps the smallest supported 16:9 preview size: the first match seeds the fields,
            // and a later size replaces them only if both sides are smaller, e.g. 1920x1080
            // followed by 1280x720 ends at 1280x720.
            for( Camera.Size size:cameraParams.getSupportedPreviewSizes() ){
                 //fit 16:9
                if( (float)size.width / size.height  == (float)16/9){
                   if(previewWidth == 0 && previewHeight == 0){
                       previewWidth = size.width;
                       previewHeight = size.height;
                   }
                    if(previewWidth > size.width && previewHeight> size.height){
                        previewWidth = size.width;
                        previewHeight = size.height;
                    }
                }
                System.out.println("width:"+size.width+" height:"+size.height+" rate:"+(float)size.width/size.height);
            }
            // With no 16:9 size the fields stay 0, and 0f/0 is NaN, which never equals 16/9, so
            // 640x480 is used.
            if( (float)previewWidth / previewHeight != (float)16/9){
                previewWidth =640;
                previewHeight =480;
            }
            cameraParams.setPreviewSize(previewWidth, previewHeight);

            // Picks the first supported picture size, in list order, whose width is at least 1280;
            // if none qualifies, the camera's own picture size is left as it is.
            Camera.Size desiredSize = null;
            for (int i = 0; i < previewSizes.size(); ++i) {
                Camera.Size size = previewSizes.get(i);

                // 选定第一个宽度不小于1280的size
                if (desiredSize == null) {
                    if (size.width >= 1280) {
                        desiredSize = size;
                    }
                }
            }
            if (desiredSize != null) {
                cameraParams.setPictureSize(desiredSize.width, desiredSize.height);
            }

            //3.方向
            if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                cameraParams.set("orientation", "portrait");
                cameraParams.set("rotation", 90);
                // In portrait the display is rotated by 360 minus the sensor orientation, e.g. a
                // sensor mounted at 270 gives 90.
                int result = 360 - this.cameraInfo.orientation;
                camera.setDisplayOrientation(result);
            } else {
                cameraParams.set("orientation", "landscape");
                camera.setDisplayOrientation(0);

            }
            // Parameters are applied before tracking is initialised with the same preview size,
            // height first, that processFrame later passes to Update.
            camera.setParameters(cameraParams);

            // 4. 初始化追踪
            FaceTracking.getInstance().FaceTrackingInit("/sdcard/ZeuseesFaceTracking/models", previewHeight, previewWidth);

            // 5. 填充预览数据
            this.camera.setPreviewCallback(new Camera.PreviewCallback() {

                // Set while a frame is queued or being tracked; the finally block clears it, so an
                // exception during tracking does not block later frames.
                private final AtomicBoolean busy = new AtomicBoolean(false);

                @Override
                public void onPreviewFrame(final byte[] frameData, Camera camera) {

                    // Posting keeps the preview callback short. A frame that arrives while the
                    // previous one is still being tracked is dropped.
                    if (busy.compareAndSet(false, true)) {
                        handler.post(() -> {
                            try {
                                processFrame(frameData);
                            } finally {
                                busy.set(false);
                            }
                        });
                    }
                }

                // Runs on the handler thread: updates the tracker with the frame, converts each
                // face's 106 landmark points to normalized coordinates, and builds a screen
                // rectangle from point 37.
                private void processFrame(byte[] frameData) {

                    // 6. 检测人脸，并填充人脸数据
                    FaceTracking.getInstance().Update(frameData, previewHeight, previewWidth);
                    Rect faceRect = null;
                    final List<com.zeusee.main.hyperlandmark.jni.Face> boxes = FaceTracking.getInstance().getTrackingInfo();
                    for (int faceIndex = 0; faceIndex < boxes.size(); faceIndex++) {
                        com.zeusee.main.hyperlandmark.jni.Face box = boxes.get(faceIndex);
                        // 106 x,y pairs give 212 values, each in [-1, 1], with x growing rightward
                        // and y growing upward.
                        float[] landMarks = new float[212];
                        for (int i = 0; i < 106; i++) {
                            int x = box.landmarks[i * 2];
                            int y = box.landmarks[i * 2 + 1];
                            landMarks[i * 2] = toNormalizedX(x, previewHeight);
                            landMarks[i * 2 + 1] = toNormalizedY(y, previewWidth);

                            // Point 37 is scaled from frame to screen pixels and becomes the
                            // bottom-left corner of a 200x200 rectangle; e.g. x 240 with screen
                            // width 1080 and previewHeight 720 gives left 360 and right 560.
                            if(i == 37){
                                faceRect =new Rect(
                                        (int)((float)x*((float)ScreenInfo.screenWidth/previewHeight)),
                                        (int)((float)y*((float)ScreenInfo.screenHeight/previewWidth))-200,
                                        (int)((float)x*((float)ScreenInfo.screenWidth/previewHeight))+200,
                                        (int)((float)y*((float)ScreenInfo.screenHeight/previewWidth))+0
                                );
                            }
                        }
                        Rect finalFaceRect = faceRect;
                        // One UI post per face, each replacing the game view's rectangle, so with
                        // several faces the last post decides what is kept.
                        unwrapActivity(context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Indices 207, 73 and 65 are the normalized y values of points
                                // 103, 36 and 32; the rectangle is set only when the gap from
                                // point 36 to point 103 is smaller than the gap from point 103 to
                                // point 32, and otherwise the game view gets null.
                                if((landMarks[207 ] - landMarks[73]) < (landMarks[65]-landMarks[207])){
                                    //画嘴
                                    gameView.setRect(finalFaceRect);
                                }else{
                                    //不画嘴
                                    gameView.setRect(null);
                                }

                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 将像素坐标归一化到 [-1, 1]
    private float toNormalizedX(int coord, int resParam) {
        // Maps 0..res onto -1..1 around the centre, e.g. coord 120 with res 480 gives (120 - 240)
        // / 240 = -0.5.
        float p = (float) resParam / 2;
        return (float) (coord - p) / p;
    }

    /**
     * The same mapping with the sign flipped, so a larger pixel y gives a smaller value: coord 120
     * with res 480 gives 0.5.
     */
    private float toNormalizedY(int coord, int resParam) {
        float p = (float) resParam / 2;
        return (float) (p - coord) / p;
    }

}
