package com.zentanix.android.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.Camera
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import java.io.ByteArrayOutputStream

/**
 * The camera preview of the word translator: it shows the back camera in portrait and, while a
 * text callback is set, hands each preview frame with the part under the OCR frame view to a
 * [TextRecognitionThread], which reports the recognized text to that callback.
 */
class OcrCameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        SurfaceView(context, attrs, defStyleAttr), SurfaceHolder.Callback, Camera.PreviewCallback {

    private var camera: Camera? = null

    private var recognitionThread: TextRecognitionThread? = null

    private var ocrRectView: View? = null

    private var textCallback: TextRecognitionThread.TextCallback? = null

    init {
        holder.addCallback(this)
    }

    /**
     * The view that frames the text to read; only the picture under it is recognized.
     */
    fun setOcrRectView(view: View) {
        ocrRectView = view
    }

    /**
     * Frames are recognized only while a callback is set; null stops recognition.
     */
    fun setTextCallback(callback: TextRecognitionThread.TextCallback?) {
        textCallback = callback
        recognitionThread?.setTextCallback(callback)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            val opened = Camera.open()
            opened.setDisplayOrientation(90)
            opened.setPreviewDisplay(holder)
            opened.setPreviewCallback(this)
            opened.startPreview()
            camera = opened
        } catch (e: Exception) {
            e.printStackTrace()
            camera?.release()
            camera = null
            return
        }
        recognitionThread = TextRecognitionThread(context).also {
            it.setTextCallback(textCallback)
            it.start()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        recognitionThread?.stopProcessing()
        recognitionThread = null
        camera?.let {
            it.setPreviewCallback(null)
            it.stopPreview()
            it.release()
        }
        camera = null
    }

    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        val thread = recognitionThread ?: return
        if (textCallback == null) return
        val size = camera.parameters.previewSize
        val out = ByteArrayOutputStream()
        YuvImage(data, ImageFormat.NV21, size.width, size.height, null).compressToJpeg(Rect(0, 0, size.width, size.height), 90, out)
        val bytes = out.toByteArray()
        val frame: Bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return
        thread.setFrame(frame, cropRect(size.height, size.width))
    }

    /**
     * The OCR frame view's place on this view, scaled to the portrait (turned) frame of the given
     * size; empty when there is no frame view, so the whole picture is read.
     */
    private fun cropRect(frameWidth: Int, frameHeight: Int): Rect {
        val rectView = ocrRectView ?: return Rect()
        if (width == 0 || height == 0) return Rect()
        val scaleX = frameWidth.toFloat() / width
        val scaleY = frameHeight.toFloat() / height
        return Rect((rectView.left * scaleX).toInt(), (rectView.top * scaleY).toInt(),
                (rectView.right * scaleX).toInt(), (rectView.bottom * scaleY).toInt())
    }
}
