/*
 * Turns the content of a WebView into an A4 PDF with a watermark and saves it to the public
 * Documents directory, on KitKat and later. exportWebView creates a temporary file and lays the
 * page out through the WebView's print adapter. Once layout finishes, writeDocument asks the same
 * adapter to write into that file. ExportCallback then, on a background thread, lays a watermark
 * PDF from createWatermarkPdf over it, renders each resulting page to a bitmap and redraws it into
 * a fresh PDF at the target path. The fields carry one export's file, descriptor, ranges and
 * adapter between these steps, so the steps must run in that order and each new export overwrites
 * them.
 */
package android.print

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.print.pdf.PrintedPdfDocument
import android.webkit.WebView
import com.zentanix.android.R
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.homework.HomeWorkDocResultFragment
import com.tom_roush.pdfbox.multipdf.Overlay
import com.tom_roush.pdfbox.pdmodel.PDDocument
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date


/**
 * The fragment supplies the context, resources, progress display, messages and fragment manager
 * used throughout the export.
 */
class PdfExporter(val webFragment: WebFragment) {

    /**
     * Temporary PDF the print adapter writes into. It is assigned in exportWebView and read and
     * deleted by ExportCallback, so it must be set before any callback runs.
     */
    private lateinit var outputFile: File
    /**
     * Read-write handle on outputFile passed to onWrite; closed in both onWriteFinished and
     * onWriteFailed once the adapter is done with it.
     */
    private var descriptor: ParcelFileDescriptor? = null
    private var dexDir: File? = null
    /**
     * Holds only ALL_PAGES, so onWrite emits the whole laid-out document.
     */
    private var pageRanges: Array<PageRange>? = null
    /**
     * Stored for writeDocument, which dereferences it with !!, so writeDocument only works after
     * exportWebView has set it.
     */
    private var adapter: PrintDocumentAdapter? = null

    /**
     * Does nothing below KitKat. Otherwise it runs the adapter's onStart and then onLayout, and
     * writing starts only from the layout callback, so onWrite never runs before layout has
     * finished.
     */
    fun exportWebView(webView: WebView, fileName: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //显示进度对话框
            webFragment.showState(R.string.create_pdf)
            dexDir = webView.context.getDir("dex", 0)
            if (!dexDir!!.exists()) {
                dexDir?.mkdir()
            }

            try {
                // The millisecond suffix keeps the names of successive exports apart, giving a
                // name like notes_<millis>.pdf for fileName notes.
                outputFile = File(webFragment.context?.filesDir?.absolutePath, "$fileName${'_'}${System.currentTimeMillis()}.pdf")
                if (outputFile.exists()) {
                    outputFile.delete()
                }
                if (!outputFile.parentFile.exists()) {
                    outputFile.parentFile.mkdirs()
                }
                outputFile.createNewFile()

                // Read-write mode is needed because the adapter writes the PDF through this
                // descriptor.
                descriptor = ParcelFileDescriptor.open(outputFile, ParcelFileDescriptor.MODE_READ_WRITE)
                val builder = PrintAttributes.Builder()
                // Horizontal and vertical resolution both equal the screen density, so layout
                // happens at screen dpi.
                builder.setResolution(
                    PrintAttributes.Resolution(
                        "id", "print",
                        webFragment.resources.displayMetrics.densityDpi,
                        webFragment.resources.displayMetrics.densityDpi
                    )
                )
                builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                builder.setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                // No margins, so the content fills the whole A4 sheet.
                builder.setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                pageRanges = arrayOf(PageRange.ALL_PAGES)

                webView.setBackgroundColor(Color.WHITE)
                adapter = webView.createPrintDocumentAdapter("test")
                adapter!!.onStart()
                // Old and new attributes are equal builds, and the empty Bundle carries no extra
                // options.
                adapter!!.onLayout(builder.build(), builder.build(), CancellationSignal(),
                    object : PrintDocumentAdapter.LayoutResultCallback() {
                        override fun onLayoutFinished(info: PrintDocumentInfo?, changed: Boolean) {
                            super.onLayoutFinished(info, changed)
                            writeDocument(webView.context, fileName)
                        }
                    }, Bundle()
                )
            } catch (e: IOException) {
                // Only IOException from creating or opening the output file is caught here.
                e.printStackTrace()
            }
        }
    }

    //将pdf文件写入descriptor中
    private fun writeDocument(c: Context, fileName: String) {
        // Called from onLayoutFinished; context and fileName are handed to the callback so the
        // later steps can name and place the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val exportCallback = ExportCallback(c, fileName)
            try {
                // The outcome arrives through ExportCallback: onWriteFinished on success,
                // onWriteFailed otherwise.
                adapter!!.onWrite(pageRanges, descriptor, CancellationSignal(), exportCallback)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    //保存到文档目录
    inner class ExportCallback(private val context: Context, private val fileName: String) : PrintDocumentAdapter.WriteResultCallback() {

        override fun onWriteFinished(ranges: Array<PageRange>?) {
            super.onWriteFinished(ranges)
            // Closing the descriptor first means outputFile is complete on disk before PDFBox
            // reads it.
            descriptor?.close()

            //暂存目录
            val cacheDir = context.filesDir.absolutePath
            //文档目录
            val downLoadDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            //时间戳
            val timeStamp = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(Date())
            //叠加水印后的pdf文件
            val srcFile = File(cacheDir, "$fileName".plus("_").plus("${System.currentTimeMillis()}").plus(".pdf"))


            // Loading, overlaying and rendering run off the main thread, and messages and
            // navigation are posted back with uiThread.
            doAsync {
                //打印：pdf
                val builder = PrintAttributes.Builder()
                builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                builder.setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                builder.setResolution(
                    PrintAttributes.Resolution(
                        "id", "print",
                        context.resources.displayMetrics.densityDpi,
                        context.resources.displayMetrics.densityDpi
                    )
                )
                builder.setMinMargins(PrintAttributes.Margins.NO_MARGINS)

                val printAttributes = builder.build()
                // Receives the rasterized pages and becomes targetFile's content.
                val pdfDocument = PrintedPdfDocument(context, printAttributes)
                var mPdfRenderer: PdfRenderer? = null
                var currentPage: PdfRenderer.Page? = null
                var fos: FileOutputStream? = null
                try {
                    try {
                        //要导出到文档目录的文件
                        val targetFile = File(downLoadDirectory, "$fileName".plus("_").plus(timeStamp).plus(".pdf"))
                        //原始文件
                        val document = PDDocument.load(outputFile)
                        // The page count sizes the watermark PDF so it has one page per page of
                        // the original.
                        val pageCount = document.getNumberOfPages()
                        document.close()

                        //水印
                        val waterFile = createWatermarkPdf(context, pageCount) ?: throw IOException("watermark")

                        if (waterFile != null) {
                            //覆盖水印的pdf文件
                            val overLays = HashMap<Int, String>()
                            overLays[0] = waterFile.absolutePath
                            val overlay = Overlay()
                            // Foreground puts the watermark on top of the page content rather than
                            // beneath it.
                            overlay.setOverlayPosition(Overlay.Position.FOREGROUND)
                            val inputDoc = PDDocument.load(outputFile)
                            val waterDoc = PDDocument.load(waterFile)
                            try {
                                overlay.setInputPDF(inputDoc)
                                overlay.setAllPagesOverlayPDF(waterDoc)
                                overlay.overlay(overLays).save(srcFile.absolutePath)
                            } finally {
                                // All three PDFBox objects are closed here even if saving throws.
                                overlay.close()
                                waterDoc.close()
                                inputDoc.close()
                            }
                            waterFile.delete()

                            // PdfRenderer reads the saved watermarked file through its own
                            // read-only descriptor, since the PDFBox documents are closed by now.
                            val mPfd = ParcelFileDescriptor.open(srcFile, ParcelFileDescriptor.MODE_READ_ONLY)
                            mPdfRenderer = PdfRenderer(mPfd)

                            // The stamp has only seconds resolution, so two exports of the same
                            // name within one second map to the same target, which is then
                            // replaced.
                            if (targetFile.exists()) {
                                targetFile.delete()
                            }
                            targetFile.createNewFile()
                            fos = FileOutputStream(targetFile)

                            for (i in 0 until mPdfRenderer.pageCount) {
                                currentPage = mPdfRenderer.openPage(i)
                                // PDF page sizes are in points, 72 per inch, so this converts to
                                // pixels at screen dpi. For example, a 595-point-wide page at 440
                                // dpi gives 595*440/72 = 3636 pixels. Multiplying before dividing
                                // keeps integer precision.
                                val width = currentPage.width * context.resources.displayMetrics.densityDpi / 72 //屏幕密度
                                val height = currentPage.height * context.resources.displayMetrics.densityDpi / 72
                                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                                currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT)
                                val page = pdfDocument.startPage(i)
                                val pageHeight = pdfDocument.pageHeight.toFloat()   //pdf页面的高度
                                val pageWidth = pdfDocument.pageWidth.toFloat()     //pdf页面的宽度
                                val matrix = Matrix()
                                // Scaling each axis on its own stretches the bitmap to exactly the
                                // page size, undoing the dpi enlargement.
                                matrix.setScale(pageWidth / bitmap.width, pageHeight / bitmap.height)
                                page.canvas.drawBitmap(bitmap, matrix, Paint())
                                pdfDocument.finishPage(page)
                                // PdfRenderer allows only one open page at a time, so each page is
                                // closed before the next openPage. Setting it to null keeps the
                                // finally block from closing it again.
                                currentPage.close()
                                currentPage = null
                            }
                            pdfDocument.writeTo(fos)
                            mPdfRenderer.close()
                            mPdfRenderer = null
                        }

                        // On success the result fragment is added over main_content with the
                        // target path, and the back stack entry lets back navigation return to the
                        // web page.
                        uiThread {
                            webFragment.showMessage("导出成功")

                            webFragment.activity?.supportFragmentManager?.beginTransaction()?.add(
                                R.id.main_content,
                                HomeWorkDocResultFragment.newInstance(targetFile.absolutePath)
                            )
                                ?.addToBackStack("pdf")
                                ?.commitAllowingStateLoss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any exception ends here, including the one thrown for a missing
                        // watermark.
                        uiThread { webFragment.showMessage("导出失败") }
                    }
                } finally {
                    //关闭资源
                    try {
                        // Runs after both success and failure: it closes resources, deletes the
                        // temporary PDFs and hides progress. One try covers all of these, so an
                        // exception in any step skips the steps after it and is then ignored.
                        currentPage?.close()
                        mPdfRenderer?.close()
                        fos?.close()
                        pdfDocument.close()
                        srcFile.delete()
                        outputFile.delete()
                        webFragment.hideProgress()
                    } catch (e: Exception) { }
                }
            }
        }

        /**
         * No background work has started on this path, so only the descriptor and the progress
         * state are dealt with, and outputFile stays on disk.
         */
        override fun onWriteFailed(error: CharSequence?) {
            super.onWriteFailed(error)
            descriptor?.close()
            webFragment.hideProgress()
            webFragment.showMessage("导出失败")
        }

    }

    private fun createWatermarkPdf(context: Context?, pageCount: Int): File? {
        // Returns null when there is no context or any step throws. The caller then reports the
        // export as failed.
        if (context == null) return null
        var fos: FileOutputStream? = null
        var pdfDocument: PrintedPdfDocument? = null
        try {
            val builder = PrintAttributes.Builder()
            val cacheDir = context.filesDir.absolutePath
            // The name is fixed, so an earlier watermark file is replaced; ExportCallback deletes
            // it after overlaying.
            val waterPdf = File(cacheDir, "water.pdf")
            if (waterPdf.exists()) {
                waterPdf.delete()
            }
            waterPdf.createNewFile()
            fos = FileOutputStream(waterPdf)

            builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            builder.setColorMode(PrintAttributes.COLOR_MODE_COLOR)
            builder.setMinMargins(PrintAttributes.Margins.NO_MARGINS)
            val printAttributes = builder.build()
            pdfDocument = PrintedPdfDocument(context, printAttributes)

            // One watermark page per source page; a pageCount of 0 writes a document with no
            // pages.
            for (i in 0 until pageCount) {
                val page = pdfDocument.startPage(0)

                // The drawable is decoded for each page and stretched to the full page on both
                // axes, whatever its aspect ratio.
                val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.pdf_back)
                //pdf页面的宽和高
                val pageHeight = pdfDocument.pageHeight.toFloat()
                val pageWidth = pdfDocument.pageWidth.toFloat()
                val matrix = Matrix()
                matrix.setScale(pageWidth / bitmap.width, pageHeight / bitmap.height)
                page.canvas.drawBitmap(bitmap, matrix, Paint())
                pdfDocument.finishPage(page)
            }
            pdfDocument.writeTo(fos)
            pdfDocument.close()
            return waterPdf
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            // The stream is closed on every path. The second close of pdfDocument covers paths
            // that threw before the explicit close, and its exceptions are ignored.
            fos?.close()
            try {
                pdfDocument?.close()
            } catch (e: Exception) { }
        }
    }
}
