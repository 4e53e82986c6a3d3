/*
 * Lets the user either shoot a photo or pick one from the gallery and crop it, then returns the
 * saved image's file URI to the caller and finishes. The shutter button calls the CameraKit view's
 * captureImage, whose callback hands the JPEG bytes to onPictureTaken; that method re-encodes them
 * into the app's files directory. The album button sends an ACTION_GET_CONTENT request, and
 * onActivityResult loads the picked image into the crop view and shows the cropper layout. The
 * crop button writes the cropped bitmap under mediaDirectory and registers it in the MediaStore.
 * Camera preview and accelerometer listening start in onResume and stop in onPause.
 */
package com.zentanix.android.ui.entrance

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.view.View.OnClickListener
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.edmodo.cropper.CropImageView
import com.zentanix.android.R
import com.zentanix.android.camear.CameraPreview
import com.zentanix.android.camear.FocusView
import com.zentanix.android.image.BitmapRotator
import com.wonderkiln.camerakit.CameraKitEventCallback
import com.wonderkiln.camerakit.CameraKitImage
import com.wonderkiln.camerakit.CameraView

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class TakePhoteActivity : AppCompatActivity(), SensorEventListener, CameraPreview.PictureCallback {
    /**
     * Assigned in onCreate before any lifecycle method or click listener reads it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var cameraKitView: CameraView
    private var cropImageView: CropImageView? = null
    private var takePhotoLayout: RelativeLayout? = null
    private var cropperLayout: LinearLayout? = null
    private var closeButton: ImageView? = null
    private var shutterButton: ImageView? = null
    private var albumButton: Button? = null
    private var startCropperButton: ImageView? = null
    private var cropConfirmButton: ImageView? = null
    /**
     * Per-instance guard so the hint animations in onResume run once, not on every resume; it
     * resets when the activity is recreated.
     */
    private var hintShown = false
    /**
     * Previous accelerometer reading, used by onSensorChanged to compute per-axis change between
     * events.
     */
    private var lastX: Float = 0.toFloat()
    private var lastY: Float = 0.toFloat()
    private var lastZ: Float = 0.toFloat()
    /**
     * False until the first sensor event seeds lastX/lastY/lastZ, so that first event yields zero
     * deltas rather than deltas measured from 0.
     */
    private var sensorInitialized: Boolean = false
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null


    private val toolbarClickListener = object : OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.btn_shutter -> {
                    // The capture is asynchronous: the result only arrives through this callback,
                    // which forwards the raw JPEG bytes to onPictureTaken.
                    cameraKitView.captureImage(object : CameraKitEventCallback<CameraKitImage> {
                        override fun callback(photo: CameraKitImage) {
                            this@TakePhoteActivity.onPictureTaken(photo.jpeg)
                        }
                    })
                }

                R.id.btn_album -> {

                    val intent = Intent()
                    intent.type = "image/*"
                    intent.action = Intent.ACTION_GET_CONTENT
                    // Request code 1 is not checked in onActivityResult, which treats any
                    // RESULT_OK result as this album pick.
                    startActivityForResult(intent, 1)
                }

                R.id.btn_close -> finish()
            }
        }
    }

    private val cropClickListener = object : OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.btn_camera -> {
                    showCamera()
                }
            }

            // A separate when, so one click is matched against both ids; each id sets off only its
            // own branch.
            when (view.id) {

                R.id.btn_startcropper -> {
                    var bitmap = cropImageView?.croppedImage
                    // Undoes the +90 degree rotation applied when the picked image was loaded in
                    // onActivityResult, so the saved image has the picked image's orientation.
                    bitmap = BitmapRotator.rotateBitmap(bitmap, -90)
                    val name = "${System.currentTimeMillis()}.jpg"
                    // Matches the File(directory, fileName) that saveBitmapToMediaStore writes,
                    // because mediaDirectory already ends with a slash.
                    val path = File(mediaDirectory, name).absolutePath
                    val stream = ByteArrayOutputStream()
                    // Encoded at quality 100; saveBitmapToMediaStore re-encodes from the bitmap
                    // itself when it is non-null, so these bytes go unused in this call.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    val bytes = stream.toByteArray()
                    // The same name string is passed as both title and file name.
                    saveBitmapToMediaStore(contentResolver, name, System.currentTimeMillis(), mediaDirectory, name, bitmap, bytes)
                    // Recycled only after both encodes, because the bitmap's pixels cannot be used
                    // once it is recycled.
                    bitmap.recycle()
                    val intent = Intent()
                    intent.data = Uri.fromFile(File(path))
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }


    companion object {
        private var showHints = true
        private var logTag = "TakePhoteActivity"
        /**
         * Base collection URI that saveBitmapToMediaStore inserts new image rows into.
         */
        private val externalImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        /**
         * Evaluated once when the companion is first initialized; the trailing slash lets plain
         * string concatenation form a file path, e.g. mediaDirectory + "1234.jpg".
         */
        private val mediaDirectory: String = Environment.getExternalStorageDirectory().toString() + "/AndroidMedia/"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_take_phote)
        // Hides the status bar, on top of the title bar already removed by requestWindowFeature,
        // which has to be called before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        closeButton = findViewById<ImageView>(R.id.btn_close)
        closeButton?.setOnClickListener(toolbarClickListener)
        shutterButton = findViewById<ImageView>(R.id.btn_shutter)
        shutterButton?.setOnClickListener(toolbarClickListener)
        albumButton = findViewById<Button>(R.id.btn_album)
        albumButton?.setOnClickListener(toolbarClickListener)

        startCropperButton = findViewById<ImageView>(R.id.btn_startcropper)
        startCropperButton?.setOnClickListener(cropClickListener)
        // Despite the field name, this button's id is handled by cropClickListener as the way back
        // to the camera layout.
        cropConfirmButton = findViewById<ImageView>(R.id.btn_camera)
        cropConfirmButton?.setOnClickListener(cropClickListener)

        takePhotoLayout = findViewById<RelativeLayout>(R.id.take_photo_layout)
        cameraKitView = findViewById<CameraView>(R.id.camera)
        cameraKitView!!.setCropOutput(false)
        cameraKitView!!.setFlash(0)
        cameraKitView!!.setPermissions(2)
        cameraKitView!!.setFocus(1)
        cameraKitView!!.setPinchToZoom(false)
        cameraKitView!!.setJpegQuality(80)
        cameraKitView!!.setFacing(0)

        val focusView = findViewById<FocusView>(R.id.view_focus)

        cropperLayout = findViewById<LinearLayout>(R.id.cropper_layout)
        cropImageView = findViewById<CropImageView>(R.id.cropImageView)
        cropImageView?.setGuidelines(2)
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Can be null on devices without an accelerometer; it is passed as is to registerListener
        // in onResume.
        accelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    }

    override fun onResume() {
        super.onResume()
        cameraKitView!!.start()
        var animatorSet: AnimatorSet
        var rotateAnimator: ObjectAnimator
        var slideAnimator: ObjectAnimator
        // Both branches rotate the crop hint 90 degrees and slide it 50 pixels left; only the
        // first also rotates the hint text, shutter and album button.
        if (showHints) {
            if (!hintShown) {
                val mPreViewLayout = findViewById<TextView>(R.id.hint)
                val animator = ObjectAnimator.ofFloat(mPreViewLayout, "rotation", 0f, 90f)
                // Each 0 to 90 degree rotation waits 800 ms and then runs linearly for 500 ms, so
                // all three views turn together.
                animator.setStartDelay(800)
                animator.setDuration(500)
                animator.setInterpolator(LinearInterpolator())
                animator.start()


                val shutterObject = findViewById<ImageView>(R.id.btn_shutter)
                val shutterAnimator = ObjectAnimator.ofFloat(shutterObject, "rotation", 0f, 90f)
                shutterAnimator.setStartDelay(800)
                shutterAnimator.setDuration(500)
                shutterAnimator.setInterpolator(LinearInterpolator())
                shutterAnimator.start()


                val cropNoticeObject = findViewById<View>(R.id.crop_hint)
                animatorSet = AnimatorSet()
                rotateAnimator = ObjectAnimator.ofFloat(cropNoticeObject, "rotation", 0f, 90f)
                slideAnimator = ObjectAnimator.ofFloat(cropNoticeObject, "translationX", 0f, -50.0f)
                // The rotation runs first and the slide only begins after it ends; setDuration on
                // the set gives both child animators 10 ms, so the crop hint jumps into place
                // almost at once.
                animatorSet.play(rotateAnimator).before(slideAnimator)
                animatorSet.setDuration(10)
                animatorSet.start()

                val albumAnimator = ObjectAnimator.ofFloat(albumButton, "rotation", 0f, 90f)
                albumAnimator.setStartDelay(800)
                albumAnimator.setDuration(500)
                albumAnimator.setInterpolator(LinearInterpolator())
                albumAnimator.start()


                hintShown = true
            }
        } else if (!hintShown) {
            val cropNoticeObject = findViewById<View>(R.id.crop_hint)
            animatorSet = AnimatorSet()
            rotateAnimator = ObjectAnimator.ofFloat(cropNoticeObject, "rotation", 0f, 90f)
            slideAnimator = ObjectAnimator.ofFloat(cropNoticeObject, "translationX", 0f, -50f)
            animatorSet.play(rotateAnimator).before(slideAnimator)
            animatorSet.setDuration(10)
            animatorSet.start()
            hintShown = true
        }
        // Paired with unregisterListener in onPause, so sensor events arrive only while the
        // activity is in the foreground.
        sensorManager!!.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)
    }

    override fun onPause() {
        // The preview is stopped before super.onPause(), releasing the camera while the activity
        // is still in its resumed state.
        cameraKitView!!.stop()
        super.onPause()
        sensorManager!!.unregisterListener(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Only logs and defers to the superclass; no layout or camera state is rebuilt here.
        Log.e(logTag, "onConfigurationChanged")
        super.onConfigurationChanged(newConfig)
    }

    override fun onPictureTaken(picture: ByteArray) {
        Log.i("TAG", "==onCameraStopped==")
        val takenPhotoData = picture
        // decodeByteArray returns null for bytes it cannot decode; the safe call below then writes
        // nothing, leaving an empty file whose URI is still returned.
        var takenPicture = BitmapFactory.decodeByteArray(takenPhotoData, 0, takenPhotoData.size)
        // Stored in app-private internal storage, unlike the cropped image, which goes to external
        // storage and the MediaStore.
        val path = File(filesDir, "${System.currentTimeMillis()}.jpg").absolutePath
        System.currentTimeMillis()
        FileOutputStream(path).use { out ->
            takenPicture?.compress(Bitmap.CompressFormat.JPEG, 100, out)
        }
        val intent = Intent()
        intent.data = Uri.fromFile(File(path))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * showCropper runs only when a picked image was loaded, so a cancelled or failed pick keeps
     * the camera view shown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode == RESULT_OK) {
            // A RESULT_OK result must carry an Intent with a URI; these assertions sit outside the
            // try, so a missing one throws out of this method.
            val originalUri = data!!.getData()!!//获得图片的uri
            Log.e("uri", originalUri.toString())
            var bm: Bitmap? = null
            val contentResolver = this.getContentResolver()
            try {

                // The stream is closed by use once decoding finishes; if openInputStream returns
                // null, bm stays null.
                bm = contentResolver.openInputStream(originalUri)?.use { BitmapFactory.decodeStream(it) }
                val bitmap = BitmapRotator.rotateBitmap(bm, 90)
                cropImageView?.setImageBitmap(bitmap)
                showCropper()
            } catch (e: Exception) {
                Log.e("Exception", e.message, e)

            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Writes the image file under directory and then inserts a MediaStore row that points at it,
     * returning the new row's URI, or null when creating or writing the file throws an
     * IOException.
     */
    private fun saveBitmapToMediaStore(resolver: ContentResolver, title: String, dateTaken: Long,
                                       directory: String, fileName: String, bitmap: Bitmap?, jpegData: ByteArray): Uri? {
        val file = directory + fileName
        var out: OutputStream? = null
        try {
            val dir = File(directory)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val f = File(directory, fileName)
            // createNewFile returns false when the file already exists; out then stays null,
            // nothing is written, and the MediaStore row is still inserted for the existing path.
            if (f.createNewFile()) {
                out = FileOutputStream(f)
            }
        } catch (e: FileNotFoundException) {
            Log.e(logTag, e.message)
            return null
        } catch (e: IOException) {
            Log.e(logTag, e.message)
            return null
        }

        if (out != null) {
            try {
                // A non-null bitmap takes priority and is re-encoded at quality 100; jpegData is
                // written as is only when no bitmap is given.
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                } else {
                    out.write(jpegData)
                }
            } catch (e: FileNotFoundException) {
                Log.e(logTag, e.message)
                return null
            } catch (e: IOException) {
                Log.e(logTag, e.message)
                return null
            } finally {
                try {
                    // Close errors are swallowed so that a failed close neither hides a write
                    // failure nor blocks the insert below.
                    out.close()
                } catch (t: Throwable) {
                }

            }
        }
        // The capacity 7 is only an initial size hint; five columns are put.
        val values = ContentValues(7)
        values.put(MediaStore.Images.Media.TITLE, title)
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // DATA holds the absolute file path, e.g. mediaDirectory + "1234.jpg" when fileName is
        // "1234.jpg".
        values.put(MediaStore.Images.Media.DATA, file)
        return resolver.insert(externalImageUri, values)
    }

    private fun showCamera() {
        takePhotoLayout?.setVisibility(View.VISIBLE)
        cropperLayout?.setVisibility(View.GONE)
    }

    private fun showCropper() {
        takePhotoLayout?.setVisibility(View.GONE)
        cropperLayout?.setVisibility(View.VISIBLE)
        // Starts the camera preview even though its layout is hidden while cropping.
        cameraKitView!!.start()
    }


    override fun onSensorChanged(event: SensorEvent) {
        // Android reports accelerometer readings as x, y and z acceleration in m/s² at indices 0,
        // 1 and 2.
        val value_x = event.values[0]
        val value_y = event.values[1]
        val value_z = event.values[2]
        if (!sensorInitialized) {

            lastX = value_x
            lastY = value_y
            lastZ = value_z
            sensorInitialized = true
        }
        val deltaX = Math.abs(lastX - value_x)
        val deltaY = Math.abs(lastY - value_y)
        val deltaZ = Math.abs(lastZ - value_z)


        if (deltaX > 0.8 || deltaY > 0.8) {
        }
        // Saved after the delta checks, so each event's deltas are measured against the event just
        // before it.
        lastX = value_x
        lastY = value_y
        lastZ = value_z
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

}
