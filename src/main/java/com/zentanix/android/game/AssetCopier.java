/*
 * Copies an asset path from the APK into the file system recursively: a path whose listing has
 * entries is made a directory and each child is copied beneath it, while any other path is
 * streamed to dest as a file in 1 KB chunks.
 */
package com.zentanix.android.game;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetCopier {

    public static void copyAssets(Context applicationContext, String source, String dest) {

        try {
            String[] assets = applicationContext.getAssets().list(source);

            // A non-empty listing marks a folder; mkdir creates only the last level, so dest's
            // parent must already exist, and a failure to create it is only logged.
            if (assets.length > 0) {
                //it's a folder
                if (!(new File(dest)).mkdir()) {
                    Log.d("mkdir", "can't make folder");
                }

                for (String asset : assets) {
                    copyAssets(applicationContext, source + "/" + asset, dest + "/" + asset);
                }
            } else {
                //it's a file
                String fileName = dest;
                File fileOut = new File(fileName);
                try (InputStream is = applicationContext.getAssets().open(source);
                     FileOutputStream fos = new FileOutputStream(fileOut)) {

                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                }
            }
        } catch (Exception e) {
            // Each recursive call catches its own errors, so one failed child is printed and
            // skipped while its siblings are still copied.
            e.printStackTrace();
        }
    }

}
