package com.zentanix.android.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Thread that process the pipeline of different {@link TextRecognitionHelper} calls required
 * to recognize words in camera stream. It will notify when words boxes are identified
 * and after the full recognition process finishes
 */
public class TextRecognitionThread extends Thread {

    /**
     * Handler() binds to the looper of the thread that constructs this object, so callbacks run
     * there rather than on this worker thread. Constructing on a thread without a looper throws.
     */
    private final Handler handler;

    private volatile boolean running;

    private TextRecognitionHelper helper;
    private BoxesCallback boxesCallback;
    private TextCallback textCallback;

    /**
     * setFrame sets this flag and run clears it with compareAndSet, so each signalled frame is
     * taken once. Several frames set while one is being processed leave only the last one for the
     * next pass.
     */
    private final AtomicBoolean frameReady;

    private Bitmap bitmap;
    private Rect cropRect;


    /**
     * Class constructor
     * @param context The context of the application
     */
    public TextRecognitionThread(Context context) {
        super();
        helper = new TextRecognitionHelper(context);
        frameReady = new AtomicBoolean();

        handler = new Handler();
    }

    /**
     * Allows to set an image into the thread to be processed later on by the Tess library
     * when {@link TextRecognitionHelper#setImage(Bitmap)} is called
     * @param bitmap The image in form of bitmap
     * @param frame The frame in which the words should be detected
     */
    public void setFrame(Bitmap bitmap, Rect frame){
        this.bitmap = bitmap;
        this.cropRect = frame;
        frameReady.set(true);
    }

    /**
     * running is set before the thread starts so the loop in run does not exit on its first check.
     */
    @Override public synchronized void start() {
        running = true;
        super.start();
    }

    /**
     * Stops the thread from processing any more image
     */
    public void stopProcessing(){
        // Clearing the callbacks stops delivery of results still being computed. The loop exits
        // after the current frame and then clears and ends the helper.
        running = false;
        boxesCallback = null;
        textCallback = null;

    }

    /**
     * Sets a callback to be notified when words boxes are detected
     * @param callback The callback
     */
    public void setBoxesCallback(BoxesCallback callback) {
        this.boxesCallback = callback;
    }

    /**
     * Sets a callback to be notified when words recognition is finished
     * @param textCallback The callback
     */
    public void setTextCallback(TextCallback textCallback) {
        this.textCallback = textCallback;
    }


    @Override
    public void run() {
        // Language data is copied and loaded on this worker thread before any frame is read.
        helper.init("eng");

        // The loop polls frameReady continuously until stopProcessing sets running to false.
        while(running){
        if( frameReady.compareAndSet(true,false)){
            Matrix matrix = new Matrix();
            // A 90 degree rotation swaps the dimensions, so a 640x480 frame becomes 480x640.
            matrix.postRotate(90);
            Bitmap processed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            try {
                // An empty crop rect keeps the whole rotated image. A rect outside the bounds, or
                // a failing crop, also leaves the image uncropped.
                if(cropRect.width() > 0 && cropRect.height() > 0) {
                    // Bounds of the rotated frame
                    Rect target = new Rect(0, 0, processed.getWidth(), processed.getHeight());
                    if (target.contains(cropRect)) {
                        processed = Bitmap.createBitmap(processed, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
            helper.setImage(processed);
            notifyBoxes();
            notifyText();
            // The image is recycled only after both notifications have read their results from the
            // helper.
            processed.recycle();
        }
        }

        helper.clear();
        helper.end();
    }

    private void notifyBoxes(){
        if (boxesCallback != null){
            // Boxes and text are fetched on this worker thread; only the delivery runs on the
            // handler's thread.
            final List<Rect> boxes = helper.getBoxes();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    BoxesCallback callback = boxesCallback;
                    if (callback != null) {
                        callback.onBoxes(boxes);
                    }
                }
            });

        }

    }

    private void notifyText(){
        if (textCallback != null){
            final String text = helper.getText();
            handler.post(() -> deliverText(text));
        }

    }

    private void deliverText(String text) {
        // The field is read again on the handler's thread, so stopProcessing called after posting
        // still suppresses delivery.
        TextCallback callback = textCallback;
        if (callback != null) {
            callback.onText(text);
        }
    }

    /**
     * Interface to be implemented by {@link TextRecognitionThread#setTextCallback(TextCallback)}
     */
    public interface TextCallback{
        void onText(String text);
    }

    /**
     * Interface to be implemented by {@link TextRecognitionThread#setBoxesCallback(BoxesCallback)}
     */
    public interface BoxesCallback{
        void onBoxes(List<Rect> boxes);
    }


}
