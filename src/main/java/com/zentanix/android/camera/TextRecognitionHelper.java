package com.zentanix.android.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.util.Log;

import com.googlecode.leptonica.android.Pixa;
import com.googlecode.tesseract.android.TessBaseAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to execute the different calls required to recognize words in an image
 * It will keep a reference of the Tess library and provide methods to easily make the different
 * calls that are required for this purpose as well as utility methods
 */
public class TextRecognitionHelper {

    private static final String TAG = "TextRecognitionHelper";
    /**
     * Data is kept on external storage under ScanApp, which needs write permission to external
     * storage.
     */
    private static final String DATA_PATH = Environment.getExternalStorageDirectory().
            getAbsolutePath() + "/ScanApp/";
    private static final String TESSDATA_DIR_NAME = "tessdata";

    //Prevents memory leaks
    private final Context appContext;
    private final TessBaseAPI tessApi;

    /**
     * Class constructor
     * @param context The context of the application
     */
    public TextRecognitionHelper(Context context) {
        this.appContext = context.getApplicationContext();
        this.tessApi = new TessBaseAPI();
    }

    /**
     * Setup the Tess library by copying language trained data and  initialising it
     * with a specified language
     * @param language The language
     */
    public void init(String language) {
        //Copy language training data file to sdcard
        try {
            // A failure here is only logged; copyAssets still runs, and its writes then fail into
            // its own catch.
            ensureDirectory(DATA_PATH + TESSDATA_DIR_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each asset is copied only if its target file is missing, so existing files are never
        // overwritten.
        copyAssets(TESSDATA_DIR_NAME);

        //Initialise Tess with the specified language
        tessApi.init(DATA_PATH, language);
    }

    /**
     * Ensures a existence of a directory, if not it creates it
     * @param dirName The directory name
     */
    private void ensureDirectory(String dirName) {
        File dir = new File(dirName);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Log.e(TAG,
                        "ERROR: Creation of directory " + dirName
                                + " failed, check does Android Manifest have permission to write to external storage.");
            }
        } else {
            Log.i(TAG, "Created directory " + dirName);
        }
    }

    /**
     * Copies the Tess language trained data information from the assets folder
     * and stores them in the external storage
     * @param path The assets path to read from
     */
    private void copyAssets(String path) {
        try {
            // An IOException on any file stops the copy of all remaining files.
            String fileList[] = appContext.getAssets().list(path);

            for (String fileName : fileList) {
                String pathToDataFile = DATA_PATH + path + "/" + fileName;
                // A file already present from an earlier copy is kept.
                if (!(new File(pathToDataFile)).exists()) {
                    InputStream in = appContext.getAssets().open(path + "/" + fileName);
                    OutputStream out = null;
                    boolean copied = false;
                    try {
                        out = new FileOutputStream(pathToDataFile);
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }
                        out.close();
                        copied = true;
                    } finally {
                        try {
                            in.close();
                        } finally {
                            if (!copied) {
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                                new File(pathToDataFile).delete();
                            }
                        }
                    }
                    Log.d(TAG, "Copied " + fileName + "to tessdata");
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Unable to copy files to tessdata " + e.getMessage());
        }

    }

    /**
     * Sets an image to be processed by the Tess library
     * @param bitmap The image in form of bitmap
     */
    public void setImage(Bitmap bitmap) {
        tessApi.setPageSegMode(6);
        tessApi.setImage(bitmap);
    }

    /**
     * Retrieves a list of words boxes from a previously processed image by Tess library
     * @return The list of words boxes or an empty list if none was found
     */
    public List<Rect> getBoxes() {
        // A new list is built on each call, so callers can keep or modify it without affecting the
        // helper.
        List<Rect> result = new ArrayList<>();

        Pixa words = tessApi.getWords();
        result.addAll(new ArrayList<>(words.getBoxRects()));
        words.recycle();

        return result;
    }

    /**
     * Retrieves all words that were processed by the Tess library
     * @return The words as a string
     */
    public String getText() {
        return tessApi.getUTF8Text();
    }

    /**
     * Clears the Tess lbrary previously set image or images
     */
    public void clear() {
        // Called once, when the recognition loop in TextRecognitionThread ends.
        tessApi.clear();
    }

    /**
     * Ends the Tess library and frees its native memory; the helper can't be used after this
     */
    public void end() {
        tessApi.end();
    }

}
