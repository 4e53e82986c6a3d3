/*
 * Handles gallery images: it gets a file path from a media Uri, decodes and shrinks a file, saves
 * a bitmap as JPEG and Base64-encodes an image from a Uri. decodeSampledBitmap first reads only
 * the image size and picks a sample size from it. It then decodes the image and passes the bitmap
 * to compressBitmap. compressBitmap lowers the JPEG quality step by step until the data is at most
 * about 100 KB or the quality floor is reached.
 */
package com.zentanix.android.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object GalleryUtils {

    /**
     * 根据媒体库图片的URI，获取图片路径
     */
    fun getPathFromUri(context: Context, uri: Uri): String {

        val cursor = context.contentResolver.query(uri, null, null, null, null)
        // Throws if the query returns null; use closes the cursor afterwards.
        return cursor!!.use {
            cursor.moveToFirst()
            val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            cursor.getString(idx)
        }
    }

    fun decodeSampledBitmap(srcPath: String) : Bitmap? {
        val newOpts = BitmapFactory.Options()
        val scale = 1

        //获取bitmap原始尺寸
        newOpts.inJustDecodeBounds = true
        // With inJustDecodeBounds set, no bitmap is built, but outWidth and outHeight are filled
        // in.
        BitmapFactory.decodeFile(srcPath, newOpts)
        newOpts.inJustDecodeBounds = false
        val w = newOpts.outWidth
        val h = newOpts.outHeight

        //计算缩放比
        val hh = 800f
        val ww = 480f
        var be = 1
        // Example: 1920x1080 gives 1920/480 = 4; 1080x1920 gives 1920/800 = 2.4, which truncates
        // to 2; square or small images keep 1.
        if (w > h && w > ww) {
            be = (newOpts.outWidth / ww).toInt()
        } else if (w < h && h > hh) {
            be = (newOpts.outHeight / hh).toInt()
        }
        newOpts.inSampleSize = if (be > 0) be else scale
        val bitmap = BitmapFactory.decodeFile(srcPath, newOpts)
        //压缩好比例大小后再进行质量压缩
        return if(bitmap != null) compressBitmap(bitmap) else null
    }

    private fun compressBitmap(image: Bitmap): Bitmap {
        val baos = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        var options = 100

        // Integer division counts up to 103,423 bytes as 100 KB, so the loop stops below 101 KB.
        while (baos.toByteArray().size / 1024 > 100) {
            //循环具体大小
            baos.reset()//重置baos以便充值
            image.compress(Bitmap.CompressFormat.JPEG, options, baos)
            options -= 10

            // After compressing at quality 20, options becomes 10 and the loop ends, so the result
            // can still be over 100 KB.
            if (options == 10) {
                break
            }
        }
        val isbm = ByteArrayInputStream(baos.toByteArray())
        // Decodes the recompressed JPEG into a new Bitmap; throws if decoding returns null.
        return BitmapFactory.decodeStream(isbm, null, null)!!

    }

    fun saveBitmap(path: String, name: String, bitmap: Bitmap?) {
        val state = Environment.getExternalStorageState()
        // When external storage is not mounted, nothing is written and nothing is reported.
        if (Environment.MEDIA_MOUNTED == state) {
            val dir = File(path)
            if (!dir.exists()) {
                dir.mkdirs()
            }

            val file = File(path, name)

            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(file)
                // With a null bitmap, nothing is compressed, but FileOutputStream has already
                // created or emptied the file.
                val isSuccess = bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                if (isSuccess == true) {
                    fos!!.flush()
                }
            } catch (e: FileNotFoundException) {
                // Errors are only logged, so the caller cannot tell whether the save worked.
                Logger.e("saveImage", e)
            } catch (e: IOException) {
                Logger.e("saveImage", e)
            } finally {
                try{
                    if (fos != null) {
                        fos!!.close()
                    }
                }catch (e: IOException){
                    Logger.e("saveImage", e)
                }

            }
        }

    }

    fun encodeImageToBase64(context: Context, uri: Uri): String? {

        // Loads the full-size image from the Uri.
        var bmp = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)

        return if (bmp != null) {
            val baos = ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            // The DEFAULT flag breaks the Base64 output into lines.
            Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)

        } else null

    }


}
