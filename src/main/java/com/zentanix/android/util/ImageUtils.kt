/*
 * Image helpers for resolving a content Uri to a path, shrinking large photos into a cache file,
 * and converting bitmaps to and from drawables, Base64 and scroll-view snapshots. In
 * getCompressedImageUri, large files pass through decodeSampledBitmap, which calls compressBitmap,
 * and the result is written by saveBitmap into the cache directory. Later calls reuse that cached
 * file. Small files, or any case where no cache file results, fall back to a Uri of the source.
 */
package com.zentanix.android.util

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.widget.NestedScrollView
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object ImageUtils {

    /**
     * Returns the DATA column of the first row, or an empty string when the query yields null, has
     * no rows or lacks that column.
     */
    fun getRealPathFromUri(context: Context, uri: Uri): String {
        val cursor: Cursor? = context.contentResolver.query(uri, null, null, null, null)
        val hasRow = cursor?.moveToFirst() == true
        val idx = if (hasRow) cursor?.getColumnIndex(MediaStore.Images.ImageColumns.DATA) ?: -1 else -1
        val path = if (idx >= 0) cursor?.getString(idx) ?: "" else ""
        cursor?.close()
        return path
    }

    fun getCompressedImageUri(context: Context, srcImgPath: String): Uri? {
        var compressedImgUri: Uri? = null
        try {
            val fileToCompress = File(srcImgPath)
            if (fileToCompress.exists()) {
                // Integer KB, so a 5,000,000-byte file (4882 KB) is used as is, while 5,200,000
                // bytes (5078 KB) is compressed.
                if (fileToCompress.length() / 1024 > 5000) {
                    val cacheDir = CacheDirUtil.getCacheDir(context)?.absolutePath
                    if (cacheDir != null) {
                        // The hashCode prefix keeps /a/x.jpg and /b/x.jpg apart, even though both
                        // end in x.jpg.
                        val cacheFileName = srcImgPath.hashCode().toString() + "_" + srcImgPath.substring(srcImgPath.lastIndexOf("/") + 1)
                        val cacheFile = File("$cacheDir${File.separator}$cacheFileName")
                        if (!cacheFile.exists() || cacheFile.length() == 0L) {

                            // Compress the image and save it to cache..
                            val compressedImgBitmap = decodeSampledBitmap(srcImgPath)

                            saveBitmap(cacheDir,cacheFileName, compressedImgBitmap)
                        }
                        // Rechecked after saving, because saveBitmap writes nothing when storage
                        // is unmounted or the bitmap is null.
                        if (cacheFile.length() > 0L) {
                            compressedImgUri = Uri.fromFile(cacheFile)
                        }
                    }
                } else {
                    // Ignore compression.
                    // Use this image as is..
                    compressedImgUri = Uri.fromFile(fileToCompress)
                }
            }
            // this means some error has happen at some point in the above code
            // just return the URI pointing to original image.
            if (compressedImgUri == null) {
                compressedImgUri = Uri.fromFile(File(srcImgPath))
            }
        } catch (ex: Exception) {
            // The exception is logged and the method returns whatever Uri was set before the
            // throw, which may be null.
            Logger.e("getCompressImageUri:"+ex)
        }

        return compressedImgUri
    }

    fun decodeSampledBitmap(srcPath: String): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // 只读取图片尺寸
        BitmapFactory.decodeFile(srcPath, options)
        options.inJustDecodeBounds = false

        var inSampleSize = 1

        val width: Int = options.outWidth
        val height: Int = options.outHeight

        // The sample size is the truncated ratio against 480 for landscape images or 800 for
        // portrait ones. For example, 4000x3000 gives 4000/480 = 8.33, so 8. Square images, and
        // files whose bounds fail to decode (-1 by -1), keep size 1.
        if (width > height && width > 480f) {
            //如果图片宽大于高并且宽大于设定的宽
            inSampleSize = (options.outWidth / 480f).toInt()
        } else if (width < height && height > 800f) {
            //如果高大于宽
            inSampleSize = (options.outHeight / 800f).toInt()
        }
        //设置采样率
        if (inSampleSize<=0){
            inSampleSize=1
        }

        options.inSampleSize = inSampleSize
        var bitmap = BitmapFactory.decodeFile(srcPath, options)
        bitmap?.let { bitmap = compressBitmap(it) }
        return bitmap
    }

    /**
     * bitmap质量压缩
     */
    private fun compressBitmap(bitmap: Bitmap):Bitmap {
        val byteArray = ByteArrayOutputStream()
        var options = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, byteArray)
        //循环判断如果压缩后图片是否大于100kb,大于继续压缩
        while (byteArray.toByteArray().size / 1024 > 100) {
            byteArray.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, byteArray)
            options -= 10 //每次都减少10
            if (options == 10) {
                break
            }
        }

        //压缩后的数据重新解码为Bitmap
        val byteArrayInputStream = ByteArrayInputStream(byteArray.toByteArray())
        // Returns a new bitmap decoded from the JPEG bytes, so it carries the quality loss and has
        // no alpha.
        return BitmapFactory.decodeStream(byteArrayInputStream, null, null)!!
    }

    fun saveBitmap(path: String, name: String, bitmap: Bitmap?) {
        var fos: FileOutputStream? = null
        // Does nothing unless external storage is mounted, whatever path is passed.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val file = File(path)
            if (!file.exists()) {
                file.mkdirs()
            }

            val newFile = File(path, name)
            try {
                fos = FileOutputStream(newFile)
                // Flushes only when compress succeeds. The stream is closed in finally either way,
                // and errors are logged, not thrown.
                if (bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fos) == true) {
                    fos.flush()
                }
            } catch (e1: FileNotFoundException) {
                Logger.e("saveImage", e1)
            } catch (e2: IOException) {
                Logger.e("saveImage", e2)
            } finally {
                try {
                    fos?.close()
                } catch (e3: IOException) {
                    Logger.e("saveImage", e3)
                }

            }

        }
    }

    /**
     * Encodes the full bitmap at JPEG quality 100. Base64.DEFAULT inserts line breaks into the
     * text.
     */
    fun bitmapToBase64(context: Context,uri: Uri): String? {
        // Convert bitmap to base64 encoded string
        val bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
        if (bitmap != null) {
            val byteArrayOutputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
        }
        return null
    }

    fun drawableToBitmap(drawable: Drawable): Bitmap {
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight

        drawable.setBounds(0, 0, width, height)

        // Non-opaque drawables get ARGB_8888 so transparency survives, while opaque ones use the
        // smaller RGB_565. A drawable without intrinsic size reports -1, and createBitmap then
        // throws.
        val config = if (drawable.opacity != PixelFormat.OPAQUE)
            Bitmap.Config.ARGB_8888
        else
            Bitmap.Config.RGB_565

        val bitmap = Bitmap.createBitmap(width, height, config)
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * 代码截图
     */
    fun scrollViewToBitmap(scrollView: NestedScrollView): Bitmap {
        // The bitmap height is the sum of the children's heights, so it covers the whole scrolled
        // content. Each child is permanently painted white, because RGB_565 has no alpha and a
        // fresh bitmap starts black.
        var h = 0
        for (i in 0 until scrollView.childCount) {
            h += scrollView.getChildAt(i).height
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"))
        }
        val bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        scrollView.draw(canvas)
        return bitmap
    }

}
