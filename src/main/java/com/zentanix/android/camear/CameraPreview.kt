package com.zentanix.android.camear

/**
 * The camera screen's capture contract: whoever takes the photo hands its JPEG bytes to a
 * [PictureCallback].
 */
class CameraPreview {

    interface PictureCallback {
        fun onPictureTaken(picture: ByteArray)
    }
}
