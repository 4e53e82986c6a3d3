// Stand-in for BGAQRCode's QRCodeView: the live camera scan is not rebuilt (it shows no preview and spots no code); decoding a picture file hands on to the served ZXing core.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        /**
         * This stub never calls it; the real view reports from the camera preview whether the
         * scene has turned dark.
         */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private Delegate delegate;
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private boolean cameraStarted;
    private boolean spotting;
    private boolean scanRectShown;
    private boolean flashlightOn;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setType(BarcodeType barcodeType, Map<DecodeHintType, Object> hintMap) {
        hints.clear();
        if (hintMap != null) {
            hints.putAll(hintMap);
        }
        if (barcodeType == BarcodeType.ONLY_QR_CODE) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        }
    }

    public void startCamera() {
        // Only records the call; the real view opens the camera and starts its preview here, and
        // calls onScanQRCodeOpenCameraError if that fails, a callback this stub never makes.
        cameraStarted = true;
    }

    public void showScanRect() {
        scanRectShown = true;
    }

    public void startSpot() {
        spotting = cameraStarted;
    }

    public void startSpotAndShowRect() {
        showScanRect();
        startSpot();
    }

    public void stopCamera() {
        closeFlashlight();
        spotting = false;
        cameraStarted = false;
    }

    public void openFlashlight() {
        // Only a flag; the real view switches the camera's torch on.
        flashlightOn = cameraStarted;
    }

    public void closeFlashlight() {
        flashlightOn = false;
    }

    public void onDestroy() {
        closeFlashlight();
        spotting = false;
        scanRectShown = false;
        cameraStarted = false;
        delegate = null;
    }

    /** Decodes the picture at picturePath off the main thread and reports the text, or null, to the delegate. */
    public void decodeQRCode(final String picturePath) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return decode(picturePath);
            }

            @Override
            protected void onPostExecute(String result) {
                if (delegate != null) {
                    delegate.onScanQRCodeSuccess(result);
                }
            }
        }.execute();
    }

    private String decode(String picturePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> decodeHints = new EnumMap<>(hints);
        decodeHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(binaryBitmap, decodeHints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
