/*
 * Shows one order's details, loads its data over the network and turns it into a PDF that can be
 * printed or shared. At start the B02 request goes out through the shared callback, and the status
 * buttons open a yes/no popup whose OK result sends the B04 request through the same callback. The
 * print and share buttons both run savePdf, which splits the rows in dataA into pages, fills each
 * page layout with header fields from dataB and writes the PDF into the app's external files
 * directory. When the file is ready, clickListenerInit either passes it to the system print
 * service through MyPrintDocumentAdapter or opens a share chooser. pageCount is written by savePdf
 * and read later by clickListenerInit, so the print step depends on the most recent savePdf run.
 */
package com.ixdetec.pv_ordersystem.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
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
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixdetec.pv_ordersystem.R
import com.ixdetec.pv_ordersystem.acoe.popUp.CommonYesNoDialog
import com.ixdetec.pv_ordersystem.acom.Func
import com.ixdetec.pv_ordersystem.acom.Glba
import com.ixdetec.pv_ordersystem.main.adpt.MainB_F1_Adpt
import com.ixdetec.pv_ordersystem.main.gson.MainB_V1
import com.ixdetec.pv_ordersystem.main.gson.MainB_V2
import com.ixdetec.pvschedule.acom.http.Okhp
import com.hendrix.pdfmyxml.PdfDocument
import com.hendrix.pdfmyxml.viewRenderer.AbstractViewRenderer

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * savePdf reads dataA and dataB, so both must hold the fetched order data before print or share
 * can produce a document with content.
 */
class MainB : AppCompatActivity() {

    // Declare
    private val classTag = "MainB"
    /**
     * The accept button sets this to 20 and the complete button sets it to 30, each before its
     * popup opens, so the value is already in place when the B04 request is sent.
     */
    var mDState = 0
    /**
     * Row list that savePdf splits into pages. Its size alone decides pageCount and where each
     * page starts and ends.
     */
    var dataA =  arrayListOf<MainB_V1>()
    /**
     * Read from the launching intent's "CeAcep" extra in buttonInit. It becomes null if the intent
     * has no such extra.
     */
    var CeAcep: String? = ""
    /**
     * This stays null until the B03 response sets it, and until then print and share do nothing.
     */
    var dataB: MainB_V2? = null
    /**
     * Index of the last PDF page, written by savePdf. clickListenerInit passes pageCount+1 to the
     * print adapter as the total page count.
     */
    var pageCount = 0
    /**
     * Built in savePdf from the sale company name, the delivery date and a fixed suffix, then
     * handed to PdfDocument as the output file name.
     */
    var fileName = ""
    // End Declare

    // onCreate 함수
    override fun onCreate(savedInstanceState: Bundle?) {
        // Super 함수
        super.onCreate(savedInstanceState)
        // View 지정
        setContentView(R.layout.activity_main_b)
        // 페이지 초기화
        init()
    } // End onCreate 함수

    // 페이지 초기화 함수
    private fun init() {
        // RecyclerView 설정
        recyclerViewInit()
        // 푸터 텍스트 색 지정
        setFootColor(this, findViewById(R.id.footerTextView))
        // 버튼 클릭 리스너
        buttonInit()
        // 사용안함
        drawInit()
    } // End 페이지 초기화 함수

    // 버튼 클릭 리스너 함수
    private fun buttonInit() {
        // 전달 받은 데이터
        CeAcep = intent.getStringExtra("CeAcep")

        // 뒤로 버튼
        val backButton: ImageView = findViewById(R.id.mainBBackButton)
        // Closes this screen and returns to the previous activity.
        backButton.setOnClickListener {
            finish()
        }
        // 출력 버튼
        val printButton: TextView = findViewById(R.id.printButton)
        // Print and share both build the same PDF. Only the type constant passed in decides what
        // happens once the file exists.
        printButton.setOnClickListener {
            Func.log(classTag, "print")
            // PDF 저장
            savePdf(Glba.Print)
        }
        // 공유 버튼
        val shareButton: TextView = findViewById(R.id.shareButton)
        // Same PDF build as print, but the Share constant sends the finished file to a chooser
        // instead of the print service.
        shareButton.setOnClickListener {
            Func.log(classTag, "share")
            // PDF 저장
            savePdf(Glba.Share)
        }

        // 상태확인(접수) 버튼
        val checkAButton: TextView = findViewById(R.id.confirmAButton)
        // Sets the "accepted" status code, then asks for confirmation. The request is sent only if
        // the popup returns RESULT_OK.
        checkAButton.setOnClickListener {
            // 소통창 진행상태
            mDState = 20
            // 팝업창 설정
            val popupIntent = Intent(this, CommonYesNoDialog::class.java)
            // The popup reads its title and its confirm-button label from these extras.
            popupIntent.putExtra("titleText", "상태를 변경하시려면 확인을 눌러주세요.")
            popupIntent.putExtra("yesButtonText", "확인")
            // 팝업창 실행
            Func.startPopupActivityForResult(this, popupIntent, Glba.request_B04)
        }
        // 상태확인(완료) 버튼
        val checkBButton: TextView = findViewById(R.id.confirmBButton)
        // Same flow as the accept button, but with status code 30 for completion.
        checkBButton.setOnClickListener {
            // 소통창 진행상태
            mDState = 30
            // 팝업창 설정
            val popupIntent = Intent(this, CommonYesNoDialog::class.java)
            popupIntent.putExtra("titleText", "상태를 변경하시려면 확인을 눌러주세요.")
            popupIntent.putExtra("yesButtonText", "확인")
            // 팝업창 실행
            Func.startPopupActivityForResult(this, popupIntent, Glba.request_B04)
        }
    } // End 버튼 클릭 리스너 함수

    // 푸터 텍스트 색 지정 함수
    private fun setFootColor(ctx: Context, view: TextView) {
        // Text 변수
        val text = view.text as Spannable
        // 색 변경
        text.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    ctx,
                    R.color.footerRed
                )
            ), 13, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Text 변경
        view.text = text
    } // End 푸터 텍스트 색 지정 함수

    // RecyclerView 설장 함수
    private fun recyclerViewInit() {
        // 데이터 요청
        Okhp.networkData(this, null, callback, Okhp.B02)
    } // End RecyclerView 설장 함수

    // Activity 이동 함수
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK result triggers work, so a cancelled popup leaves the status unchanged
        // and sends no request.
        super.onActivityResult(requestCode, resultCode, data)
        // 결과 확인
        if (resultCode == Activity.RESULT_OK) {
            // request_B04 is the only request code handled here. Both status buttons use it, so
            // mDState alone tells which status was chosen.
            when (requestCode) {
                // 상태 변경
                Glba.request_B04 -> {
                    // 데이터 요청
                    Okhp.networkData(this, null, callback, Okhp.B04)
                } // End 상태 변경 51234
            } // End 결과
        }
    } // End Activity 이동 함수

    // PDF 저장 함수
    private fun savePdf(type: Int) {
        // 데이터 수신 전에는 실행 안함
        if (dataB == null) return
        // 현재 Activity
        val thisActivity = this

        // PDF 문서 생성
        var builder = PdfDocument(thisActivity)


        // 리스트
        var groupListB = arrayListOf<ArrayList<MainB_V1>>()
        // Page 저장 변수
        var pages = arrayListOf<AbstractViewRenderer>()


        // 페이지 구성 (첫 페이지 20개, 이후 페이지 24개씩)
        pageCount = if (dataA.size <= 20) 0
        else (dataA.size-21)/24+1
        // Rows are split as 20 on the first page and 24 on each later page, and pageCount is the
        // last page index, not the total. For example, 50 rows give (50-21)/24+1 = 2, so pages
        // 0..2 hold rows 0-19, 20-43 and 44-49, and 44 rows give 1, with no empty last page.
        for (i in 0..pageCount) {
            // 첫째 페이지
            if (i == 0) {
                // 변수
                var group: ArrayList<MainB_V1> = arrayListOf()
                // 최대
                if (dataA.size < 20) group = dataA
                else {
                    // With exactly 20 or more rows, the first page takes rows 0-19. With fewer
                    // than 20, group is assigned dataA itself rather than a copy, and an empty
                    // dataA gives a single page with no rows.
                    for (j in 0..19) {
                        group.add(dataA[j])
                    }
                }
                // 구성
                groupListB.add(group)
            }
            // 기타 페이지
            else {
                // 변수
                var group: ArrayList<MainB_V1> = arrayListOf()
                // 최대
                if (dataA.size < 20+(i*24)) {
                    // Last, partial page, running from its start index to the end of dataA. With
                    // 50 rows, page 2 starts at 20+24 = 44 and takes rows 44-49.
                    for (j in 20+((i-1)*24)..dataA.size-1) {
                        group.add(dataA[j])
                    }
                }
                else {
                    // Full later page of 24 rows. Page 1 takes rows 20-43 because 20+0*24 = 20 and
                    // 19+1*24 = 43.
                    for (j in 20+((i-1)*24)..19+(i*24)) {
                        group.add(dataA[j])
                    }
                }
                // 구성
                groupListB.add(group)
            }
        }

        // 페이지 렌더러 구성
        for (i in groupListB.indices) {
            // 첫째 페이지
            if (i == 0) {
                // The first page uses the page-1 layout. initView runs when the renderer inflates
                // that layout, fills the header from dataB and gives this page's slice of rows to
                // the list adapter.
                pages.add(object : AbstractViewRenderer(thisActivity, R.layout.main_b_pdf_page_1) {
                    override fun initView(view: View) {

                        // 발주처(구매사(사업장))
                        val comNmBuyTextView: TextView = view.findViewById(R.id.mainBPDFPage1bComNmBuyTextView)
                        // The header fields are set again on every page render. Because they read
                        // dataB at render time, they show whatever dataB holds when rendering
                        // happens.
                        comNmBuyTextView.text = dataB!!.comNmAmb
                        // 발주처(납품처)
                        val comNmSaleTextView: TextView = view.findViewById(R.id.mainBPDFPage1bComNmSaleTextView)
                        comNmSaleTextView.text = dataB!!.comNmSale
                        // 발주처(납품처주소)
                        val addrSaleTextView: TextView = view.findViewById(R.id.mainBPDFPage1bAddrATextView)
                        addrSaleTextView.text = dataB!!.addrsSale
                        // 발주일자
                        val dateATextView: TextView = view.findViewById(R.id.mainBPDFPage1bDateATextView)
                        dateATextView.text = dataB!!.dateA
                        // 납품일자
                        val dateRTextView: TextView = view.findViewById(R.id.mainBPDFPage1bDateRTextView)
                        dateRTextView.text = dataB!!.dateR
                        // 비고
                        val noteATextView: TextView = view.findViewById(R.id.mainBPDFPage1bNoteATextView)
                        noteATextView.text = dataB!!.noteM
                        // 작성자
                        val userNmTextView: TextView = view.findViewById(R.id.mainBPDFPage1bUserNmTextView)
                        userNmTextView.text = dataB!!.userNm


                        // RecyclerView
                        val recyclerView = view.findViewById<RecyclerView>(R.id.mainBPDFPage1RecyclerView)

                        // LayoutManager
                        val layoutManager = LinearLayoutManager(thisActivity, LinearLayoutManager.VERTICAL, false)
                        // The vertical LinearLayoutManager stacks the rows top to bottom in the
                        // same order as dataA.
                        recyclerView.layoutManager = layoutManager

                        // 데이터
                        val pageData = groupListB[i]

                        // Adapter
                        recyclerView.adapter = MainB_F1_Adpt(pageData)
                    }
                })
            }
            // 기타 페이지
            else {
                // Later pages use the page-2 layout. It reuses the page-1 header view ids but has
                // its own list id, prchBPDFPage2RecyclerView.
                pages.add(object : AbstractViewRenderer(thisActivity, R.layout.main_b_pdf_page_2) {
                    override fun initView(view: View) {

                        // 발주처(구매사(사업장))
                        val comNmBuyTextView: TextView = view.findViewById(R.id.mainBPDFPage1bComNmBuyTextView)
                        comNmBuyTextView.text = dataB!!.comNmAmb
                        // 발주처(납품처)
                        val comNmSaleTextView: TextView = view.findViewById(R.id.mainBPDFPage1bComNmSaleTextView)
                        comNmSaleTextView.text = dataB!!.comNmSale
                        // 발주처(납품처주소)
                        val addrSaleTextView: TextView = view.findViewById(R.id.mainBPDFPage1bAddrATextView)
                        addrSaleTextView.text = dataB!!.addrsSale
                        // 발주일자
                        val dateATextView: TextView = view.findViewById(R.id.mainBPDFPage1bDateATextView)
                        dateATextView.text = dataB!!.dateA
                        // 납품일자
                        val dateRTextView: TextView = view.findViewById(R.id.mainBPDFPage1bDateRTextView)
                        dateRTextView.text = dataB!!.dateR
                        // 비고
                        val noteATextView: TextView = view.findViewById(R.id.mainBPDFPage1bNoteATextView)
                        noteATextView.text = dataB!!.noteM
                        // 작성자
                        val userNmTextView: TextView = view.findViewById(R.id.mainBPDFPage1bUserNmTextView)
                        userNmTextView.text = dataB!!.userNm


                        // RecyclerView
                        val recyclerView = view.findViewById<RecyclerView>(R.id.prchBPDFPage2RecyclerView)

                        // LayoutManager
                        val layoutManager = LinearLayoutManager(thisActivity, LinearLayoutManager.VERTICAL, false)
                        recyclerView.layoutManager = layoutManager

                        // 데이터
                        val pageData = groupListB[i]

                        // Adapter
                        recyclerView.adapter = MainB_F1_Adpt(pageData)
                    }
                })
            }
        }

        // Pages are added in index order, so the PDF page order follows the row order of dataA.
        for (sec in pages) builder.addPage(sec)

        // fileName 지정
        fileName = dataB!!.comNmSale+"_"+dataB!!.dateR+"_"+"발주서"

        // 실행
        builder.setRenderWidth(2115)
        // Width, height and orientation are all set before createPdf, which uses them when
        // rendering every page.
        builder.setRenderHeight(1500)
        builder.setOrientation(PdfDocument.A4_MODE.PORTRAIT)
        // These string resources supply the title and message of the progress display shown while
        // the PDF is built.
        builder.setProgressTitle(R.string.pdfTitle)
        builder.setProgressMessage(R.string.pdfMsg)
        builder.setFileName(fileName)
        // The PDF goes into the app-specific external files directory. clickListenerInit and
        // sharePDF look up the file there again by its name.
        builder.setSaveDirectory(thisActivity.getExternalFilesDir(null))
        // With false, page layouts are not inflated on the main thread.
        builder.setInflateOnMainThread(false)
        builder.setListener(object : PdfDocument.Callback {
            // The type captured from savePdf travels into this callback, so print or share starts
            // only after the file has been written.
            override fun onComplete(file: File?) {
                Func.log("PDF_MY_XML", "Complete")
                clickListenerInit(type, file!!)
            }

            // A failed build is only logged, and neither print nor share follows.
            override fun onError(e: Exception?) {
                Func.log("PDF_MY_XML", "Error")
                e?.printStackTrace()
            }
        })
        // Starts rendering the pages. The result arrives through the listener set above.
        builder.createPdf(thisActivity)
    } // End PDF 저장 함수

    // PDF 생성 후 출력 또는 공유 처리
    fun clickListenerInit(type: Int, file: File) {
        // Glba.Print and Glba.Share are the only types acted on, and any other value does nothing.
        when (type) {
            // 출력
            Glba.Print -> {
                // Rebuilds the File in the save directory from the finished file's name. ".pdf" is
                // appended only to the name shown for the print job.
                val toSaveFile = File(
                    getExternalFilesDir(null),
                    file.name
                )
                // 출력
                doPrint(this, toSaveFile.name+".pdf", pageCount+1, toSaveFile)
            } // End 출력
            // 공유
            Glba.Share -> {
                // 파일 공유하기
                sharePDF(this, file.name)
            } // End 공유
        }
    }

    // PDF 출력 설정 함수
    fun doPrint(
        activity: Activity,
        pdfFileName: String,
        pageCount: Int,
        file: File
    ) {
        // The print service drives the adapter below through layout and write callbacks.
        val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager

        // The adapter keeps the page count and the file so it can report the count in onLayout and
        // copy the bytes in onWrite.
        val printAdapter = MyPrintDocumentAdapter(activity, pdfFileName, pageCount, file)

        // The job name is the app name plus " Document", and the print attributes start from
        // builder defaults.
        printManager.print(activity.getString(R.string.app_name) + " Document", printAdapter, PrintAttributes.Builder().build())
    } // End PDF 출력 설정 함수

    // PDF 출력 모드 함수
    class MyPrintDocumentAdapter : PrintDocumentAdapter {
        /**
         * Fields are set once in the constructor and then read by the print callbacks.
         */
        val activity: Activity
        val pdfFileName: String
        val pageCount: Int
        val file: File

        /**
         * These two dpi fields are overwritten from the new attributes on every onLayout call.
         */
        var mHorizontalDpi = 0
        var mVerticalDpi = 0

        /**
         * Takes everything the print callbacks need, since the adapter reads nothing from the
         * activity's own fields.
         */
        constructor(activity: Activity, pdfFileName: String, pageCount: Int, file: File) : super() {
            this.activity = activity
            this.pdfFileName = pdfFileName
            this.pageCount = pageCount
            this.file = file
        }

        /**
         * Reports a document-type layout with the page count given at construction. Passing true
         * tells the print service that the layout has changed.
         */
        override fun onLayout(
            oldAttributes: PrintAttributes?,
            newAttributes: PrintAttributes,
            cancellationSignal: CancellationSignal?,
            callback: LayoutResultCallback,
            extras: Bundle?) {

            // These lines assume the attributes always carry a resolution. A null resolution
            // throws before the cancellation check runs.
            mHorizontalDpi = newAttributes.resolution!!.horizontalDpi
            mVerticalDpi = newAttributes.resolution!!.verticalDpi

            // When the job was cancelled, this reports cancellation instead of finishing the
            // layout.
            if (cancellationSignal != null && cancellationSignal.isCanceled) {
                callback.onLayoutCancelled()

                return
            }

            // The document name in the info is pdfFileName, the name that ends in ".pdf".
            val info = PrintDocumentInfo.Builder(pdfFileName)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(pageCount)
                .build()

            callback.onLayoutFinished(info, true)

        }

        /**
         * The whole PDF is copied to the destination no matter which pageRanges were asked for,
         * which is why ALL_PAGES is reported at the end.
         */
        override fun onWrite(
            pageRanges: Array<out PageRange>,
            destination: ParcelFileDescriptor,
            cancellationSignal: CancellationSignal?,
            callback: WriteResultCallback) {

            var input: InputStream? = null
            var output: OutputStream? = null

            try {

                input = FileInputStream(file)
                output = FileOutputStream(destination.fileDescriptor)

                // The buffer is sized from the file length, filled with one read call and written
                // out with one write call.
                val buf = ByteArray(file.length().toInt())
                val bis = BufferedInputStream(input)
                bis.read(buf, 0, buf.size)
                output.write(buf, 0, buf.size)
                output.flush()
                bis.close()

                output.close()
                input.close()


            } catch (e: IOException) {
                // A failed copy is reported as text and the method returns. The finally block
                // still runs before that return.
                callback.onWriteFailed(e.toString())
                return
            } finally {
                // After a successful copy both are already closed, and closing again does nothing.
                input?.close()
                output?.close()
            }

            // Reached only when no IOException was thrown.
            callback.onWriteFinished(arrayOf<PageRange>(PageRange.ALL_PAGES))
        }


    } // End PDF 출력 모드 함수

    // PDF 공유 함수
    private fun sharePDF(ctx: Context, fileName: String) {
        // Only IllegalArgumentException is caught and printed, so the chooser opens only when a
        // URI could be built.
        try {
            var uri: Uri
            val pdfFile = File(
                ctx.getExternalFilesDir(null),
                fileName
            )
            // From Android N on, the file is shared through a FileProvider content URI. Older
            // versions use a file URI directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                // The authority is the package name plus ".fileprovider". getUriForFile throws
                // IllegalArgumentException when the file is outside the provider's configured
                // paths, which lands in the catch below.
                uri = FileProvider.getUriForFile(ctx, ctx.applicationContext.packageName + ".fileprovider", pdfFile)
            } else {
                uri = Uri.fromFile(pdfFile)
            }
            val sharingIntent = Intent(Intent.ACTION_SEND)
            // Each activity that can take ACTION_SEND is found and granted read and write access
            // to the URI. The query runs before the type is set, so it matches on the action
            // alone.
            var resInfoList: List<ResolveInfo> = ctx.packageManager.queryIntentActivities(sharingIntent, PackageManager.MATCH_DEFAULT_ONLY)
            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                ctx.grantUriPermission(
                    packageName,
                    uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
            // The generic application type and the file name as subject travel with the stream URI
            // to the chosen app.
            sharingIntent.setType("application/*")
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, fileName)
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri)
            // The chooser lets the user pick the target app every time, under the given title.
            ctx.startActivity(Intent.createChooser(sharingIntent, "파일 공유하기"))
        }  catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    } // End PDF 공유 함수

    // 콜백 함수
    private val callback = object : Callback {
        // Network failures for both B02 and B04 are handed to Func.callbackFail with this activity
        // and its tag.
        override fun onFailure(call: Call, e: IOException) { Func.callbackFail(this@MainB, classTag, e)
        } // End 콜백 함수 onFailure

        // Every response, whichever request it answers, goes through Okhp.onModeResponse together
        // with this activity and this callback.
        override fun onResponse(call: Call, response: Response) {
            // 모드에 따라 다르게 출력
            Okhp.onModeResponse(this@MainB,null, response, this)
        } // End 콜백 함수 onResponse

    } // End 콜백 함수




    // Bitmap 함수
    private fun getBitmap(): Bitmap {
        // A 130 by 100 bitmap filled white, with a shape painted in the border color.
        val drawBitmap = Bitmap.createBitmap(130, 100, Bitmap.Config.ARGB_8888)
        // 해당 비트맵에 그림을 그릴 Canvas 객체
        val drawCanvas = Canvas(drawBitmap)
        drawCanvas.drawColor(ContextCompat.getColor(this, R.color.white))
        val drawPaint = Paint()
        drawPaint.color = ContextCompat.getColor(this, R.color.bordColor)
        drawPaint.strokeWidth  = 3f
        drawPaint.style = Paint.Style.FILL
        drawPaint.isFilterBitmap = true
        drawPaint.isAntiAlias = true

        val myPath = Path()
        // The points come out to (0,0), (0,100), (110,100) and (130,0), so the fill runs from the
        // left edge to a slanted right edge. The second point repeats the first.
        myPath.moveTo(100f-100f, 0f)
        myPath.lineTo(100f-100f, 0f)
        myPath.lineTo(100f-100f, 70f+30f)
        myPath.lineTo(100f+10f, 70f+30f)
        myPath.lineTo(100f+30f, 0f)
        myPath.close()
        // FILL style paints the closed path's interior, so the stroke width does not shape the
        // result.
        drawCanvas.drawPath(myPath, drawPaint)
        return drawBitmap
    } // End Bitmap 함수

    // 사용안함
    private fun drawInit() {
    } // End 사용안함

}
