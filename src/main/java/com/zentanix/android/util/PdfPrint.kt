/*
 * Exports a WebView's content to a timestamped PDF in the public Documents directory by driving
 * the WebView's PrintDocumentAdapter directly, without a print dialog. print creates the output
 * file and an open descriptor, starts the adapter and requests layout, with dexmaker proxies
 * standing in for the layout and write callbacks and dispatching on the called method's name. When
 * layout finishes, writePdf has the adapter write all pages into the same descriptor. The fields
 * set in print are read later by writePdf and finishExport, so print must run first, and
 * finishExport closes the descriptor and calls onFinish once the work ends.
 */
package com.zentanix.android.util

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.util.Log
import android.webkit.WebView
import com.android.dx.stock.ProxyBuilder
import com.zentanix.android.R
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.homework.HomeWorkDocResultFragment
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.text.SimpleDateFormat
import java.util.Date

class PdfPrint(val webFragment: WebFragment) {

    /**
     * Directory where dexmaker stores the generated proxy classes, set in print and reused by
     * writePdf for the write callback.
     */
    private var dexCacheFile: File? = null

    private var adapter: PrintDocumentAdapter? = null

    private var pageRanges: Array<PageRange>? = null

    /**
     * Stays open from print until finishExport, because the adapter writes into it asynchronously
     * after layout.
     */
    private var fileDescriptor: ParcelFileDescriptor? = null
    /**
     * Assigned in print and later handed, as an absolute path, to the result fragment on a
     * successful write.
     */
    private lateinit var file: File

    companion object {

        // Builds a dexmaker proxy that forwards the callback's calls to the handler.
        @SuppressLint("NewApi")
        fun createLayoutResultCallback(invocationHandler: InvocationHandler,
                                       dexCacheDir: File): PrintDocumentAdapter.LayoutResultCallback {
            return ProxyBuilder.forClass(PrintDocumentAdapter.LayoutResultCallback::class.java)
                    .dexCache(dexCacheDir)
                    .handler(invocationHandler)
                    .build()
        }

        /**
         * Same proxy scheme as the layout callback, but for the write stage; the handler sees
         * every callback method the adapter invokes.
         */
        @SuppressLint("NewApi")
        fun createWriteResultCallback(invocationHandler: InvocationHandler,
                                      dexCacheDir: File): PrintDocumentAdapter.WriteResultCallback {
            return ProxyBuilder.forClass(PrintDocumentAdapter.WriteResultCallback::class.java)
                    .dexCache(dexCacheDir)
                    .handler(invocationHandler)
                    .build()
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun print(webView: WebView, fileName: String?) {
        // Below KitKat the call returns at once, so no file or adapter is created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return
        }

        dexCacheFile = webView.context.getDir("dex", 0)
        if (!dexCacheFile!!.exists()) dexCacheFile?.mkdir()
        try {

            val documentsDirectory = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOCUMENTS)
            // A second-level timestamp keeps exports distinct, so "report" becomes
            // report_yyyy_MM_dd_HH_mm_ss.pdf; a null fileName yields a literal "null" prefix
            // through the string template.
            val d = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(Date())

            file = File(documentsDirectory, "${fileName}_$d.pdf")

            // Deleting and recreating leaves an empty file for the descriptor to open.
            if (file.exists()) {
                file.delete()
            }

            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }

            file.createNewFile()

            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE)

            val attributes = PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                    .setResolution(PrintAttributes.Resolution("id", Context.PRINT_SERVICE, 300, 300))
                    .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                    .build()
            pageRanges = arrayOf(PageRange.ALL_PAGES)



            adapter = webView.createPrintDocumentAdapter("test")

            // The adapter lifecycle needs onStart before onLayout and onFinish at the end, which
            // finishExport supplies.
            adapter!!.onStart()

            // The same attributes serve as old and new, so layout always proceeds; the handler
            // returns null because the callbacks return nothing, and calls to other methods are
            // ignored.
            adapter!!.onLayout(attributes, attributes, CancellationSignal(),
                    createLayoutResultCallback(InvocationHandler { _, method, _ ->
                        if (method.name == "onLayoutFinished") {
                            writePdf()
                        } else if (method.name == "onLayoutFailed" || method.name == "onLayoutCancelled") {
                            finishExport()
                        }
                        null
                    }, dexCacheFile!!.absoluteFile),
                    Bundle())
        } catch (e: IOException) {
            // File errors are logged, the file is closed and removed and the user sees a message.
            e.printStackTrace()
            finishExport()
            file.delete()
            webFragment.showMessage("导出失败")
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun finishExport() {
        try {
            fileDescriptor?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        fileDescriptor = null
        adapter?.onFinish()
    }

    private fun writePdf() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return
        }
        // Any callback other than onWriteFinished, including cancellation, is reported as a
        // failure, and both branches end in finishExport.
        val resultCallBack = createWriteResultCallback(InvocationHandler { _, method, _ ->
            if (method.name == "onWriteFinished") {
                Log.e("onLayoutSuccess", "onLayoutSuccess")
                webFragment.showMessage("导出成功")

                // The result screen is pushed onto the back stack under "pdf"; if the fragment has
                // no activity, the chain silently does nothing.
                webFragment.activity?.supportFragmentManager?.beginTransaction()
                        ?.add(R.id.main_content, HomeWorkDocResultFragment.newInstance(file.absolutePath))
                        ?.addToBackStack("pdf")
                        ?.commit()

            } else {
                Log.e("onLayoutFailure", "onLayoutFailure")
                webFragment.showMessage("导出失败")
            }
            finishExport()
            null
        }, dexCacheFile!!.absoluteFile)
        try {
            // An IllegalStateException thrown here cleans up without showing the user a message.
            adapter!!.onWrite(pageRanges, fileDescriptor, CancellationSignal(), resultCallBack)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            finishExport()
        }
    }
}
