// Stand-in for pdfmyxml, which no registry here serves: the members MainB and MainB_F1 call.
// Each page's layout is drawn into a bitmap and placed as a JPEG image on one A4 page, scaled to
// fit; the PDF itself is written by the served pdfjet library, as Android's own PdfDocument has
// no native part under Robolectric.
package com.hendrix.pdfmyxml

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import com.hendrix.pdfmyxml.viewRenderer.AbstractViewRenderer
import com.pdfjet.A4
import com.pdfjet.Image
import com.pdfjet.ImageType
import com.pdfjet.PDF
import com.pdfjet.Page
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.math.min

class PdfDocument(context: Context) {

    enum class A4_MODE { PORTRAIT, LANDSCAPE }

    interface Callback {
        fun onComplete(file: File?)
        fun onError(e: Exception?)
    }

    private val pages = arrayListOf<AbstractViewRenderer>()
    private var renderWidth = 0
    private var renderHeight = 0
    private var orientation = A4_MODE.PORTRAIT
    private var progressTitle = 0
    private var progressMessage = 0
    private var fileName = ""
    private var saveDirectory: File? = null
    private var inflateOnMainThread = true
    private var listener: Callback? = null

    fun addPage(page: AbstractViewRenderer) { pages.add(page) }
    fun setRenderWidth(width: Int) { renderWidth = width }
    fun setRenderHeight(height: Int) { renderHeight = height }
    fun setOrientation(mode: A4_MODE) { orientation = mode }
    fun setProgressTitle(resId: Int) { progressTitle = resId }
    fun setProgressMessage(resId: Int) { progressMessage = resId }
    fun setFileName(name: String) { fileName = name }
    fun setSaveDirectory(directory: File?) { saveDirectory = directory }
    fun setInflateOnMainThread(onMainThread: Boolean) { inflateOnMainThread = onMainThread }
    fun setListener(callback: Callback) { listener = callback }

    /** Writes the pages in the order they were added, then calls the listener on the main thread. */
    fun createPdf(context: Context) {
        val progress = ProgressDialog.show(context, context.getString(progressTitle), context.getString(progressMessage), true)
        val mainThread = Handler(Looper.getMainLooper())
        val work = Runnable {
            val result: Any = try { write() } catch (e: Exception) { e }
            mainThread.post {
                progress.dismiss()
                if (result is File) listener?.onComplete(result) else listener?.onError(result as Exception)
            }
        }
        if (inflateOnMainThread) mainThread.post(work) else Thread(work).start()
    }

    private fun write(): File {
        val file = File(saveDirectory, fileName)
        FileOutputStream(file).use { out ->
            val pdf = PDF(BufferedOutputStream(out))
            for (renderer in pages) {
                val bitmap = Bitmap.createBitmap(renderWidth, renderHeight, Bitmap.Config.ARGB_8888)
                renderer.render(renderWidth, renderHeight).draw(Canvas(bitmap))
                val jpeg = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg)
                val page = Page(pdf, if (orientation == A4_MODE.PORTRAIT) A4.PORTRAIT else A4.LANDSCAPE)
                val image = Image(pdf, ByteArrayInputStream(jpeg.toByteArray()), ImageType.JPG)
                image.scaleBy(min(page.width / image.width, page.height / image.height))
                image.drawOn(page)
            }
            pdf.close()
        }
        return file
    }
}
