/*
 * Turns a list of MainB_V1 rows and one MainB_V2 header into a landscape PDF, saves it in the
 * app's external files directory, and then either prints or shares it. savePdf splits the rows
 * into page-sized lists and builds one renderer per page. PdfDocument then renders them
 * asynchronously, and its completion callback passes the file to clickListenerInit.
 * clickListenerInit routes the file to doPrint, which uses MyPrintDocumentAdapter to copy the PDF
 * bytes to the printer, or to sharePDF. pageCount is written in savePdf and read in
 * clickListenerInit, so printing depends on savePdf having run first. A recreated instance does
 * not restore its state and sends the user back to IntoA instead.
 */
package com.ixdetec.pv_ordersystem.main.frag

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintManager
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixdetec.pv_ordersystem.R
import com.ixdetec.pv_ordersystem.acoe.IntoA
import com.ixdetec.pv_ordersystem.acom.Func
import com.ixdetec.pv_ordersystem.acom.Glba
import com.ixdetec.pv_ordersystem.main.adpt.MainB_F1_Adpt
import com.ixdetec.pv_ordersystem.main.gson.MainB_V1
import com.ixdetec.pv_ordersystem.main.gson.MainB_V2
import com.hendrix.pdfmyxml.PdfDocument
import com.hendrix.pdfmyxml.viewRenderer.AbstractViewRenderer
import com.pdfview.PDFView

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

// The defaults give the no-argument constructor that Android needs to start or recreate it.
class MainB_F1(dataA: ArrayList<MainB_V1> = arrayListOf(), dataB: MainB_V2 = MainB_V2("", "", "", "", "", "", "", "")) : AppCompatActivity() {

    /**
     * Tag passed to Func.log for this class's log lines.
     */
    val classTag = MainB_F1::class.java.simpleName
    /**
     * Written by savePdf from the dateNm intent extra plus a fixed suffix, and handed to
     * PdfDocument as the output name.
     */
    var fileName = ""
    val dataA: ArrayList<MainB_V1>
    val dataB: MainB_V2

    /**
     * Holds the number of pages after the first, as computed in savePdf. clickListenerInit adds
     * one to get the total page count declared to the print framework.
     */
    var pageCount = 0

    var costA = 0L
    var costB = 0L
    var costC = 0L
    var costD = 0L

    /**
     * Copies the constructor arguments into the read-only properties. The list is not copied, and
     * savePdf may use it directly as the first page.
     */
    init {
        this.dataA = dataA
        this.dataB = dataB
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_b_f1_activity)
        Func.log(classTag, "onCreate()")

        // This runs before init(), so a recreated instance still resizes the PDF view while the
        // redirect to IntoA is starting.
        backgroundFinishCheck(this, savedInstanceState)
        init()
    }

    private fun init() {
        pdfViewResizing()
    }

    /**
     * A non-null savedInstanceState means the system is recreating this activity. Instead of
     * restoring, it starts IntoA as the root of a fresh task and finishes itself. CLEAR_TASK only
     * takes effect together with NEW_TASK.
     */
    private fun backgroundFinishCheck(activity: Activity?, savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            val intent = Intent(activity, IntoA::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity?.startActivity(intent)
            activity?.finish()
        }
    }

    /**
     * Sets the PDFView width from Func.displaySize with Func.width, then calls requestLayout so
     * the new width is applied in the next layout pass.
     */
    private fun pdfViewResizing() {
        findViewById<PDFView>(R.id.baneAF1PdfView).layoutParams.width = Func.displaySize(this, Func.width)
        findViewById<PDFView>(R.id.baneAF1PdfView).requestLayout()
    }

    /**
     * Splits dataA into pages, builds a renderer per page and starts asynchronous PDF creation.
     * The method returns before the file exists. type is only carried through to the completion
     * callback to choose between print and share.
     */
    fun savePdf(type: Int) {
        val ctx = this
        val pdfDocument = PdfDocument(ctx)
        val pdfViewPageList = ArrayList<ArrayList<MainB_V1>>()
        val allView = ArrayList<AbstractViewRenderer>()
        // The first page holds 22 rows, every following page 26
        val totalPageCount = if (dataA.size <= 22) 0
        else (dataA.size - 23) / 26 + 1
        // With 49 rows, (49 - 23) / 26 + 1 = 2, which gives three pages of 22, 26 and 1 rows. With
        // 22 rows or fewer the result is 0 and only the first page is built.
        pageCount = totalPageCount
        // The range is inclusive, so the loop runs totalPageCount + 1 times, once per page.
        for (i in 0..totalPageCount) {
            if (i == 0) {
                var subList = ArrayList<MainB_V1>()
                // With fewer than 22 rows the first page is dataA itself rather than a copy.
                // Exactly 22 rows go through the copy loop and fill the page.
                if (dataA.size < 22) {
                    subList = dataA
                } else {
                    for (k in 0 until 22) {
                        subList.add(dataA[k])
                    }
                }
                pdfViewPageList.add(subList)
            } else {
                val subList = ArrayList<MainB_V1>()
                // Page i starts at row 26 * (i - 1) + 22 and takes up to 26 rows, stopping early
                // at dataA.size. For example, page 2 covers rows 48 until 74, or until the end of
                // the list.
                if (dataA.size < 26 * i + 22) {
                    for (k in 26 * (i - 1) + 22 until dataA.size) {
                        subList.add(dataA[k])
                    }
                } else {
                    for (k in 26 * (i - 1) + 22 until 26 * i + 22) {
                        subList.add(dataA[k])
                    }
                }
                pdfViewPageList.add(subList)
            }
        }
        // Page 0 uses the main_b_pdf_page_1 layout and every later page uses main_b_pdf_page_2.
        // Both fill the same six header fields from dataB and differ only in the RecyclerView id.
        pdfViewPageList.forEachIndexed { index, _ ->
            if (index == 0) {
                allView.add(object : AbstractViewRenderer(ctx, R.layout.main_b_pdf_page_1) {
                    // Fills the inflated page with the header text and a vertical list whose
                    // adapter receives only this page's rows, looked up by index in
                    // pdfViewPageList.
                    override fun initView(view: View) {
                        view.findViewById<TextView>(R.id.mainBPDFPage1bComNmBuyTextView).text = dataB.comNmAmb
                        view.findViewById<TextView>(R.id.mainBPDFPage1bComNmSaleTextView).text = dataB.comNmSale
                        view.findViewById<TextView>(R.id.mainBPDFPage1bAddrATextView).text = dataB.addrsSale
                        view.findViewById<TextView>(R.id.mainBPDFPage1bDateATextView).text = dataB.dateA
                        view.findViewById<TextView>(R.id.mainBPDFPage1bDateRTextView).text = dataB.dateR
                        view.findViewById<TextView>(R.id.mainBPDFPage1bNoteATextView).text = dataB.noteM

                        val recyclerView = view.findViewById<RecyclerView>(R.id.mainBPDFPage1RecyclerView)
                        recyclerView.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
                        recyclerView.adapter = MainB_F1_Adpt(pdfViewPageList[index])
                    }
                })
            } else {
                allView.add(object : AbstractViewRenderer(ctx, R.layout.main_b_pdf_page_2) {
                    override fun initView(view: View) {
                        view.findViewById<TextView>(R.id.mainBPDFPage1bComNmBuyTextView).text = dataB.comNmAmb
                        view.findViewById<TextView>(R.id.mainBPDFPage1bComNmSaleTextView).text = dataB.comNmSale
                        view.findViewById<TextView>(R.id.mainBPDFPage1bAddrATextView).text = dataB.addrsSale
                        view.findViewById<TextView>(R.id.mainBPDFPage1bDateATextView).text = dataB.dateA
                        view.findViewById<TextView>(R.id.mainBPDFPage1bDateRTextView).text = dataB.dateR
                        view.findViewById<TextView>(R.id.mainBPDFPage1bNoteATextView).text = dataB.noteM

                        val recyclerView = view.findViewById<RecyclerView>(R.id.prchBPDFPage2RecyclerView)
                        recyclerView.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
                        recyclerView.adapter = MainB_F1_Adpt(pdfViewPageList[index])
                    }
                })
            }
        }
        // Pages are added in list order, so the first renderer becomes the first page of the PDF.
        for (renderer in allView) {
            pdfDocument.addPage(renderer)
        }

        // The dateNm extra of the intent that launched this activity names the output file.
        fileName = intent.getStringExtra("dateNm") + " 거래대조카드"
        // Each page is rendered at 2115 by 1500 pixels and laid out as landscape A4.
        pdfDocument.setRenderWidth(2115)
        pdfDocument.setRenderHeight(1500)
        pdfDocument.setOrientation(PdfDocument.A4_MODE.LANDSCAPE)
        pdfDocument.setProgressTitle(R.string.pdfTitle)
        pdfDocument.setProgressMessage(R.string.pdfMsg)
        pdfDocument.setFileName(fileName)
        // The file is saved to the app-specific external files directory, the same directory that
        // clickListenerInit and sharePDF look in.
        pdfDocument.setSaveDirectory(getExternalFilesDir(null))
        pdfDocument.setInflateOnMainThread(false)
        // The listener is set before createPdf so that completion reaches clickListenerInit with
        // the generated file. On error nothing is printed or shared, and only the stack trace is
        // logged.
        pdfDocument.setListener(object: PdfDocument.Callback {
            override fun onComplete(file: File?) {
                Func.log("PDF_MY_XML", "Complete")
                clickListenerInit(type, file!!)
            }

            override fun onError(e: Exception?) {
                Func.log("PDF_MY_XML", "Error")
                e?.printStackTrace()
            }
        })
        pdfDocument.createPdf(ctx)
    }

    /**
     * Glba.Print sends the PDF to the system print dialog with pageCount + 1 pages, and Glba.Share
     * opens a share chooser. Any other type value does nothing.
     */
    fun clickListenerInit(type: Int, file: File) {
        when(type) {
            Glba.Print -> {
                // Rebuilds the path from the external files directory and the file's name, so
                // printing reads from the directory savePdf saved into. The print document name
                // gets a .pdf suffix.
                val tempFile = File(getExternalFilesDir(null), file.name)
                doPrint(this, tempFile.name + ".pdf", pageCount + 1, tempFile)
            }

            Glba.Share -> {
                // Only the name is passed here, and sharePDF resolves it against the same
                // directory.
                sharePDF(this, file.name)
            }
        }
    }

    /**
     * Print adapter for an already-built PDF. onLayout declares the fixed page count, and onWrite
     * copies the file's bytes unchanged to the destination the framework supplies.
     */
    class MyPrintDocumentAdapter(val activity: Activity, val pdfFileName: String, val pageCount: Int, val file: File) : PrintDocumentAdapter() {

        var mHorizontalDpi: Int = 0
        var mVerticalDpi: Int = 0

        override fun onLayout(oldAttributes: PrintAttributes?, newAttributes: PrintAttributes, cancellationSignal: CancellationSignal?, callback: LayoutResultCallback, extras: Bundle?) {
            mHorizontalDpi = newAttributes.resolution!!.horizontalDpi
            mVerticalDpi = newAttributes.resolution!!.verticalDpi
            if (cancellationSignal != null && cancellationSignal.isCanceled) {
                //cancellationSignal 인자를 통해 작업이 취소될 수 있으므로
                callback.onLayoutCancelled()//작업이 취소되었음을 알리기 위해 호출되어야한다.
                return
            }

            // The info names the document after pdfFileName and declares pageCount pages. Passing
            // true tells the framework the layout changed, so it requests a new write.
            val info = PrintDocumentInfo.Builder(pdfFileName)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(pageCount)
                .build()
            callback.onLayoutFinished(info, true)
        }

        /**
         * pageRanges is not consulted. The whole file is written, and ALL_PAGES is reported back.
         */
        override fun onWrite(pageRanges: Array<PageRange>, destination: ParcelFileDescriptor, cancellationSignal: CancellationSignal?, callback: WriteResultCallback) {
            var input: InputStream? = null
            var output: OutputStream? = null
            try {
                input = FileInputStream(file)
                output = FileOutputStream(destination.fileDescriptor)
                // The buffer is sized to the whole file, with file.length() cast to Int, so the
                // copy is one read call followed by one write call.
                val buf = ByteArray(file.length().toInt())
                val bis = BufferedInputStream(input)
                bis.read(buf, 0, buf.size)
                output.write(buf, 0, buf.size)
                output.flush()
                bis.close()
                output.close()
                input.close()
            } catch (e: IOException) {
                // Reports the failure to the framework. The return skips onWriteFinished, while
                // the finally block still runs.
                callback.onWriteFailed(e.toString())
                return
            } finally {
                // Closing again here covers the exception path, where the close calls inside the
                // try block were not reached.
                input?.close()
                output?.close()
            }
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))

        }
    }

    fun doPrint(activity: Activity, pdfFileName: String, pageCount: Int, file: File) {
        // Get a PrintManager instance
        (activity.getSystemService(Context.PRINT_SERVICE) as PrintManager).also { printManager ->
            // Set job name, which will be displayed in the print queue
            val jobName = "${activity.getString(R.string.app_name)} Document"
            // Start a print job, passing in a PrintDocumentAdapter implementation
            // to handle the generation of a print document
            printManager.print(jobName, MyPrintDocumentAdapter(activity, pdfFileName, pageCount, file), PrintAttributes.Builder().build())
        }
    }

    /**
     * Builds a URI for the saved PDF and opens a chooser for ACTION_SEND, with that URI as the
     * stream extra.
     */
    private fun sharePDF(ctx: Context, fileName: String) {
        try {
            var uri: Uri
            val tempFile = File(ctx.getExternalFilesDir(null), fileName)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(ctx, ctx.applicationContext.packageName + ".fileprovider", tempFile)
            } else {
                uri = Uri.fromFile(tempFile)
            }

            val share = Intent(Intent.ACTION_SEND)
            // Each activity that answers ACTION_SEND is granted read and write permission on the
            // URI, because the target the user will pick in the chooser is not known in advance.
            val resInfoList = ctx.packageManager.queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY)
            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                ctx.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            // The broad application type lets apps that accept any application content appear, and
            // the file name doubles as the subject.
            share.type = "application/*"
            share.putExtra(Intent.EXTRA_SUBJECT, fileName)
            share.putExtra(Intent.EXTRA_STREAM, uri)
            ctx.startActivity(Intent.createChooser(share, "파일 공유하기"))
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }
}
