// Stand-in for the phone's cameras under Robolectric (robolectric.properties gives it to the start and to every test).
package com.zentanix.android;

import android.hardware.Camera;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * A phone's cameras: the back one (0) and the one facing the user (1), taking 16:9 pictures up to 1280x720 (the
 * device Robolectric makes has none).
 */
@Implements(Camera.class)
public class PhoneCameras extends ShadowCamera {

    @Implementation
    protected static int getNumberOfCameras() {
        return 2;
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
        info.facing = cameraId == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = cameraId == 1 ? 270 : 90;
    }

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        parameters.set("picture-size-values", "640x360,1280x720");
        return parameters;
    }
}
