/*
 * Stateless helpers that map URLs to files in app-private storage, stream downloads and text to
 * disk, read files and assets back, resolve content URIs to paths, and classify names by
 * extension. Every path helper names its file with encodeFileName, so the same url always maps to
 * the same file under filesDir or a fixed subfolder. writeBodyToFile copies an OkHttp body and
 * reports progress as it goes. getContentLength can size a download beforehand with a blocking
 * HEAD request, so it has to run off the main thread.
 */
package com.zentanix.android.util

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import android.util.Base64

import com.zentanix.android.R

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.util.Locale

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

object FileUtil {

    /**
     * Only builds a path: the File constructor creates nothing on disk, so callers of this and the
     * subfolder variants must create the folder before writing.
     */
    fun getAppFile(context: Context,url:String):File{
        return File(context.filesDir.absolutePath,encodeFileName(url))
    }

    fun getVideoFile(context: Context,url:String):File{
        return File(context.filesDir.absolutePath+"/video",encodeFileName(url))
    }

    fun getAudioFile(context: Context,url:String):File{
        return File(context.filesDir.absolutePath+"/audio",encodeFileName(url))
    }

    fun getWordVideoFile(context: Context,url:String):File{
        return File(context.filesDir.absolutePath+"/word/video",encodeFileName(url))
    }

    fun getGameResourceFile(context: Context,url:String):File{
        return File(context.filesDir.absolutePath+"/game/resources",encodeFileName(url))
    }

    // Base64 of the whole url, followed by the text after its last dot
    private fun encodeFileName(url:String):String{
        // The dot must sit after index 0. For "x/clip.mp4" the name is the Base64 text plus
        // ".mp4", but for "x/clip.mp4?t=1" the suffix becomes "mp4?t=1", because query text is
        // kept here, unlike in getUrlExtension.
        if (url.lastIndexOf('.')>0){
            val n = Base64.encodeToString(url.toByteArray(),Base64.DEFAULT) + "."
            return n + url.substring(url.lastIndexOf('.')+1, url.length)
        }
        return ""
    }

    /**
     * Copies the body into dstFile in 4 KB chunks, calling objects after each chunk with the
     * running byte total and the body's content length. Returns false on any IOException.
     */
    fun writeBodyToFile(dstFile: File, body: ResponseBody, objects: ((read:Long,content:Long)->Unit)): Boolean {
        try {
            var source: InputStream? = null
            var sink: OutputStream? = null
            try {
                val fileReader = ByteArray(4096)
                // OkHttp reports -1 when the length is unknown, and the progress callback then
                // receives -1 as its second argument.
                val contentLen = body.contentLength()
                var readCount:Long = 0
                source = body.byteStream()
                // Opening the file this way truncates any earlier copy, so a failed download
                // leaves a partial file behind.
                sink = dstFile.outputStream()
                while (true) {
                    val read = source!!.read(fileReader)
                    if (read==-1){
                        break
                    }
                    sink.write(fileReader, 0, read)
                    readCount+=read
                    // If every read filled the buffer, a 10000-byte body would give the calls
                    // (4096,10000), (8192,10000) and (10000,10000).
                    objects.invoke(readCount,contentLen)
                }
                sink.flush()
            } catch (e: IOException) {
                e.printStackTrace()
                return false
            } finally {
                source?.close()
                sink?.close()
            }
            return true
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Writes body as UTF-8 to an app-private file, replacing its contents. Errors are only
     * printed, so the caller cannot tell whether the save worked.
     */
    fun saveTextFile(body:String,fileName:String, context:Context): Unit {
        try {
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                inputStream = ByteArrayInputStream(body.toByteArray())
                outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE)
                val buf = ByteArray(4096)
                while (true) {
                    val read = inputStream.read(buf)
                    if (read == -1) {
                        break
                    }
                    outputStream.write(buf, 0, read)
                }
                outputStream.flush()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Reads a whole app-private file as UTF-8. A missing or unreadable file returns "", just as an
     * empty file does.
     */
    fun readFileAsString(context:Context, fileName:String):String{
        try {
            val fin = context.openFileInput(fileName)
            if (fin != null) {
                val buffer = fin.readBytes()
                val text = String(buffer)
                fin.close()
                return text
            }
        }

        catch (ex: FileNotFoundException) {
            Logger.DebugLog.e("login activity", "File not found: " + ex)
        }

        catch (ex: IOException) {
            Logger.DebugLog.e( "login activity", "Can not read file: " + ex)
        }
        return ""
    }

    @Throws(IOException::class)
    fun copyStreamToFile(inputStream: InputStream, destFileName: String) {
        var outputStream: OutputStream? = null
        var read = 0
        try {
            outputStream = FileOutputStream(destFileName)
            val bytes = ByteArray(1024)
            // read starts at 0 so the loop runs at least once; the check inside the loop keeps the
            // final -1 from being written.
            while (read != -1) {
                read = inputStream.read(bytes)
                if (read != -1) outputStream.write(bytes,0, read)
            }
            outputStream.flush()
        }catch (e:Exception){
            e.printStackTrace()
        } finally {
            inputStream.close()
            outputStream?.close()
        }
    }

    /**
     * Makes a blocking HEAD request with a new client on each call. It returns 0 on a network
     * error or when the header is absent.
     */
    fun getContentLength(url:String):Long{
        val client = OkHttpClient()
        var response: Response? = null
        val request = Request.Builder()
            .url(url)
            .head()
            .build()
        try {
            response = client.newCall(request).execute()
            val len = response?.header("Content-Length", "0") ?: "0"
            val contentLength = len.toLong()
            response?.close()
            return contentLength
        } catch (e: IOException) {
            response?.close()
            e.printStackTrace()
            return 0
        }


    }

    /**
     * Returns the "_data" column of the first row for uri. Without a cursor, a row or that column,
     * it falls back to uri.path, and then to "".
     */
    fun getPathFromUri( context: Context, uri: Uri): String {
        val cursor = context.contentResolver
            .query(uri, null, null, null, null)
        val hasRow = cursor?.moveToFirst() == true
        // getColumnIndex gives -1 when the provider has no such column, and that leads to the
        // fallback.
        val index = if (hasRow) cursor!!.getColumnIndex("_data") else -1
        val document_id = if (index >= 0) cursor!!.getString(index) else null
        cursor?.close()
        if (document_id != null){
            return document_id;
        }
        return uri.path ?: "";
    }


    /**
     * Sizes the buffer from available() and reads once. Returns null only when opening or reading
     * the asset throws.
     */
    fun readAssetAsString(context: Context,fileName:String):String?{
        try {
        val inputStream = context.assets.open(fileName)
        val buffer = ByteArray(inputStream.available())
        inputStream.read(buffer)
        inputStream.close()
        return String(buffer, Charset.defaultCharset())
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * Matches the suffix ignoring case, so "Notes.PDF" gets the pdf icon. A null, empty or
     * unmatched name keeps R.drawable.other.
     */
    fun getFileIconRes(fileName: String?):Int{
        var iconRes = R.drawable.other
        if (!TextUtils.isEmpty(fileName)) {
            if (fileName!!.endsWith(".jpg", true) || fileName.endsWith(".jpeg", true) || fileName.endsWith(
                    ".png",
                    true
                )) {
                iconRes = R.drawable.image
            } else if (fileName.endsWith(".pdf", true)) {
                iconRes = R.drawable.pdf
            } else if (fileName.endsWith(".ppt", true) || fileName.endsWith(".pptx", true)) {
                iconRes = R.drawable.ppt
            } else if (fileName.endsWith(".txt", true)) {
                iconRes = R.drawable.txt
            } else if (fileName.endsWith(".doc", true) || fileName.endsWith(".docx", true)) {
                iconRes = R.drawable.doc
            } else if (fileName.endsWith(".mp3", true)) {
                iconRes = R.drawable.audio_image
            }
        }
        return iconRes;
    }

    /**
     * Trace for "h/a/File.MP4?x=1": the query is cut, giving "h/a/File.MP4"; the text after the
     * last dot is "MP4"; the result is "mp4". A suffix like "mp4%3F" is cut at '%' to "mp4".
     */
    fun getUrlExtension(url:String):String?{
        var urlFiltered = url
        if (url.indexOf("?")>-1){
            urlFiltered = url.substring(0,url.indexOf("?"))
        }
        if (urlFiltered.lastIndexOf(".")==-1){
            return null
        }
        var extension = urlFiltered.substring(urlFiltered.lastIndexOf(".")+1)
        if (extension.indexOf("%")>-1){
            extension = extension.substring(0,extension.indexOf("%"))
        }
        if (extension.indexOf("/")>-1){
            extension = extension.substring(0,extension.indexOf("/"))
        }
        return extension.toLowerCase(Locale.getDefault())
    }

    enum class FileType {
        unknown,Audio,Pic,Pdf,PPT,TXT,DOC
    }

    /**
     * Uses the same suffix rules as getFileIconRes; null, empty or unmatched names give unknown.
     */
    fun getFileType(fileName: String?):FileType{
        if (TextUtils.isEmpty(fileName))return FileType.unknown
        return when {
            fileName!!.endsWith(".mp3", true) -> { FileType.Audio;
            }
            fileName.endsWith(".jpg", true) || fileName.endsWith(".jpeg", true) || fileName.endsWith(
                ".png",
                true
            ) -> { FileType.Pic;
            }
            fileName.endsWith(".pdf", true) -> { FileType.Pdf;
            }
            fileName.endsWith(".ppt", true) || fileName.endsWith(".pptx", true) -> { FileType.PPT;
            }
            fileName.endsWith(".txt", true) -> { FileType.TXT;
            }
            fileName.endsWith(".doc", true) || fileName.endsWith(".docx", true) -> { FileType.DOC;
            }
            else -> { FileType.unknown;
            }

        }
    }

    /**
     * Gives "" when FileUtils.getFileFromUri yields null.
     */
    fun getFilePath(context: Context,uri: Uri):String{
        return FileUtils.getFileFromUri(uri, context)?.absolutePath ?: ""
    }

    /**
     * Queries only "_data", with an optional filter, and returns the first row's value, or null
     * when there are no rows or no cursor. The finally block closes the cursor even on the early
     * return.
     */
    fun getDataColumn(
        context: Context,
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(column)
        try {
            cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
            cursor?.let {
                if (cursor.moveToFirst()) {
                    // Throws IllegalArgumentException when the provider result lacks the column.
                    val index = cursor.getColumnIndexOrThrow(column)
                    return cursor.getString(index)
                }
            }
        } finally {
            cursor?.close()
        }
        return null
    }


    /**
     * Compares exactly, so a uri with a null authority gives false; the two checks below work the
     * same way.
     */
    fun isExternalStorageDocument( uri: Uri ) : Boolean{
        return "com.android.externalstorage.documents" == uri.authority
    }


    fun isDownloadsDocument( uri: Uri ) : Boolean{
        return "com.android.providers.downloads.documents" == uri.authority
    }


    fun isMediaDocument( uri: Uri ) : Boolean{
        return "com.android.providers.media.documents" == uri.authority
    }

}
