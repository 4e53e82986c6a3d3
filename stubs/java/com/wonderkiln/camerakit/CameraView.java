// Stand-in for CameraKit's CameraView: previews and takes photos with the platform camera (android.hardware.Camera); without a usable camera it shows nothing and takes no photo.
package com.wonderkiln.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraView extends FrameLayout {

    private static final String TAG = "CameraView";
    private static final int FACING_FRONT = 1;
    private static final int FLASH_ON = 1;
    private static final int FLASH_AUTO = 2;
    private static final int FLASH_TORCH = 3;
    private static final int FOCUS_CONTINUOUS = 1;

    private final SurfaceView surfaceView;
    private final ScaleGestureDetector scaleDetector;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private boolean started;
    private int facing;
    private int flash;
    private int focus;
    private int jpegQuality = 100;
    private boolean cropOutput;
    private boolean pinchToZoom = true;
    private int permissions;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (camera != null) {
                    camera.stopPreview();
                }
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setFacing(int facing) {
        this.facing = facing;
        if (started) {
            stop();
            start();
        }
    }

    public void setFlash(int flash) {
        this.flash = flash;
        applyParameters();
    }

    public void setFocus(int focus) {
        this.focus = focus;
        applyParameters();
    }

    public void setJpegQuality(int jpegQuality) {
        this.jpegQuality = jpegQuality;
        applyParameters();
    }

    /** With crop output on, a photo is cut to the view's aspect ratio. */
    public void setCropOutput(boolean cropOutput) {
        this.cropOutput = cropOutput;
    }

    public void setPinchToZoom(boolean pinchToZoom) {
        this.pinchToZoom = pinchToZoom;
    }

    /** Which permissions the view needs (picture mode: the camera alone); the host asks for them. */
    public void setPermissions(int permissions) {
        // The value is only stored; nothing in this stub reads it, so no permission is ever
        // checked or requested here, unlike CameraKit's view, whose start works out and asks for
        // the permissions this setting names.
        this.permissions = permissions;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        try {
            camera = Camera.open(cameraId());
        } catch (RuntimeException e) {
            Log.e(TAG, "no camera", e);
            camera = null;
            return;
        }
        applyParameters();
        startPreview();
    }

    public void stop() {
        started = false;
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void captureImage(final CameraKitEventCallback<CameraKitImage> callback) {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, (data, taken) -> {
            taken.startPreview();
            callback.callback(new CameraKitImage(cropOutput ? cropToView(data) : data));
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pinchToZoom && camera != null) {
            scaleDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    private int cameraId() {
        int wanted = facing == FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == wanted) {
                return id;
            }
        }
        return 0;
    }

    private void startPreview() {
        if (camera == null || surfaceHolder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "preview failed", e);
        }
    }

    private void applyParameters() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setJpegQuality(jpegQuality);
            String flashMode = flash == FLASH_ON ? Camera.Parameters.FLASH_MODE_ON
                    : flash == FLASH_AUTO ? Camera.Parameters.FLASH_MODE_AUTO
                    : flash == FLASH_TORCH ? Camera.Parameters.FLASH_MODE_TORCH
                    : Camera.Parameters.FLASH_MODE_OFF;
            if (supports(parameters.getSupportedFlashModes(), flashMode)) {
                parameters.setFlashMode(flashMode);
            }
            String focusMode = focus == FOCUS_CONTINUOUS ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                    : Camera.Parameters.FOCUS_MODE_AUTO;
            if (supports(parameters.getSupportedFocusModes(), focusMode)) {
                parameters.setFocusMode(focusMode);
            }
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.e(TAG, "camera parameters refused", e);
        }
    }

    private static boolean supports(List<String> modes, String mode) {
        return modes != null && modes.contains(mode);
    }

    private void zoomBy(float factor) {
        Camera.Parameters parameters = camera.getParameters();
        if (!parameters.isZoomSupported()) {
            return;
        }
        int step = factor > 1f ? 1 : factor < 1f ? -1 : 0;
        parameters.setZoom(Math.max(0, Math.min(parameters.getMaxZoom(), parameters.getZoom() + step)));
        camera.setParameters(parameters);
    }

    private byte[] cropToView(byte[] jpeg) {
        Bitmap photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (photo == null || getWidth() == 0 || getHeight() == 0) {
            return jpeg;
        }
        float viewRatio = (float) getWidth() / getHeight();
        int width = photo.getWidth();
        int height = photo.getHeight();
        if ((float) width / height > viewRatio) {
            width = Math.round(height * viewRatio);
        } else {
            height = Math.round(width / viewRatio);
        }
        Bitmap cropped = Bitmap.createBitmap(photo, (photo.getWidth() - width) / 2, (photo.getHeight() - height) / 2,
                width, height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        cropped.compress(Bitmap.CompressFormat.JPEG, jpegQuality, out);
        return out.toByteArray();
    }
}
