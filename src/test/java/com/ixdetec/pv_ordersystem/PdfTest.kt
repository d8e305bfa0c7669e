/*
 * Checks the PDFs that MainB and MainB_F1 save, print and share. ShadowPrintSpooler replaces
 * PrintManager.print: it runs the document adapter's layout and write steps at once and keeps the
 * layout info and the written file in static fields. setUp clears those fields and FileProvider's
 * cache, so no test sees another test's results. The tests compare the saved file byte for byte
 * with what was printed or shared, and count its pages.
 */
package com.ixdetec.pv_ordersystem

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintJob
import android.print.PrintManager
import android.widget.TextView
import androidx.core.content.FileProvider
import com.ixdetec.pv_ordersystem.acoe.IntoA
import com.ixdetec.pv_ordersystem.acom.Glba
import com.ixdetec.pv_ordersystem.main.MainB
import com.ixdetec.pv_ordersystem.main.frag.MainB_F1
import com.ixdetec.pv_ordersystem.main.gson.MainB_V1
import com.ixdetec.pv_ordersystem.main.gson.MainB_V2
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File

/** Stands in for the device's print spooler: lays the job out, then has it written into a file. */
@Implements(PrintManager::class)
class ShadowPrintSpooler {
    companion object {
        /**
         * Kept static so the test can read them after print returns; both stay set across tests
         * unless cleared.
         */
        var info: PrintDocumentInfo? = null
        var written: File? = null
    }

    @Implementation
    fun print(printJobName: String, documentAdapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? {
        // A4 at 300 dpi with no margins, passed to onLayout with no previous attributes.
        val layout = PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            .setResolution(PrintAttributes.Resolution("spooler", "spooler", 300, 300))
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build()
        documentAdapter.onLayout(null, layout, CancellationSignal(), object : PrintDocumentAdapter.LayoutResultCallback() {
            // The adapter reports its page count and document name here.
            override fun onLayoutFinished(info: PrintDocumentInfo, changed: Boolean) { ShadowPrintSpooler.info = info }
        }, Bundle())
        // Output goes to a new temp file, opened read-write as the descriptor that onWrite writes
        // into.
        val output = File.createTempFile("print", ".pdf")
        val destination = ParcelFileDescriptor.open(output, ParcelFileDescriptor.MODE_READ_WRITE)
        documentAdapter.onWrite(arrayOf(PageRange.ALL_PAGES), destination, CancellationSignal(),
            object : PrintDocumentAdapter.WriteResultCallback() {
                // written is set only when the adapter reports that writing finished, and printed
                // waits on exactly that.
                override fun onWriteFinished(pages: Array<PageRange>) { written = output }
            })
        destination.close()
        return null
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPrintSpooler::class])
class PdfTest {
    @Before
    fun setUp() {
        startOrderServer()
        ShadowPrintSpooler.info = null
        ShadowPrintSpooler.written = null
        // FileProvider keeps the roots it found in a static cache, but each test has new folders.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /**
     * Counts page objects in the raw PDF, read as ISO-8859-1 so each byte becomes one character.
     * \b keeps /Pages from matching, since the s after Page leaves no word boundary.
     */
    private fun pages(pdf: File) = Regex("/Type\\s*/Page\\b").findAll(String(pdf.readBytes(), Charsets.ISO_8859_1)).count()

    private fun printed(): File {
        // Waits up to 30 seconds for the spooler to report a finished write.
        waitUntil(30_000) { ShadowPrintSpooler.written != null }
        return ShadowPrintSpooler.written!!
    }

    /** The file behind the share chooser's EXTRA_STREAM, read through the FileProvider. */
    private fun shared(screen: android.app.Activity): ByteArray {
        val chooser = nextStarted(screen)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("파일 공유하기", chooser.getStringExtra(Intent.EXTRA_TITLE))
        // The chooser wraps the send intent in EXTRA_INTENT, and that intent's EXTRA_STREAM Uri
        // must belong to the app's FileProvider authority.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.ixdetec.pv_ordersystem.fileprovider", uri.authority)
        return screen.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
    }

    @Test
    fun printFromMainBGivesOnePagePerTwentyThenTwentyFourLines() {
        // The first page takes 20 lines and each later page 24, so 45 lines split into 20, 24 and
        // 1: three pages.
        val screen = openOrder("1005") // 45 lines
        screen.findViewById<TextView>(R.id.printButton).performClick()
        val output = printed()
        // The saved file is named after the order's fields plus 발주서 and lies in the app's external
        // files folder without an extension, while the print job's name adds .pdf.
        val pdf = File(screen.getExternalFilesDir(null), "태양에너지_2026-12-05_발주서")
        assertEquals(3, pages(pdf))
        assertEquals(3, ShadowPrintSpooler.info!!.pageCount)
        assertEquals("태양에너지_2026-12-05_발주서.pdf", ShadowPrintSpooler.info!!.name)
        // The spooler's output must equal the saved file byte for byte.
        assertArrayEquals(pdf.readBytes(), output.readBytes())

        // Reset so that printed waits for the second job instead of returning the first file.
        ShadowPrintSpooler.written = null
        val exact = openOrder("1006") // 20 lines fill the first page exactly
        exact.findViewById<TextView>(R.id.printButton).performClick()
        printed()
        assertEquals(1, ShadowPrintSpooler.info!!.pageCount)
        assertEquals(1, pages(File(exact.getExternalFilesDir(null), "푸른전력_2026-12-10_발주서")))
    }

    @Test
    fun shareFromMainBSendsTheSavedPdf() {
        val screen: MainB = openOrder("1002")
        screen.findViewById<TextView>(R.id.shareButton).performClick()
        val pdf = File(screen.getExternalFilesDir(null), "미래산업_2026-11-20_발주서")
        val sent = shared(screen)
        assertArrayEquals(pdf.readBytes(), sent)
    }

    @Test
    fun mainBF1PrintsAndSharesTheCardItSaved() {
        // MainB_F1 is built directly with 22 lines and an order, and started with a dateNm extra
        // that names the saved file.
        val rows = ArrayList((1..22).map { MainB_V1("품목 $it", "100", "$it", "EA", "", "P$it") })
        val order = MainB_V2("PV상사", "미래산업", "2026-11-20", "2026-11-25", "인천시", "김민수", "", "대기")
        val intent = Intent(RuntimeEnvironment.getApplication(), MainB_F1::class.java).putExtra("dateNm", "2026-11")
        val card = ActivityController.of(MainB_F1(rows, order), intent).setup().get()
        val pdf = File(card.getExternalFilesDir(null), "2026-11 거래대조카드")

        // Print and Share each save the same card file first; the spooler output and the shared
        // bytes are then compared with it.
        card.savePdf(Glba.Print)
        assertArrayEquals(printed().readBytes(), pdf.readBytes())
        assertEquals(1, ShadowPrintSpooler.info!!.pageCount) // 22 lines fill the first page exactly
        assertEquals(1, pages(pdf))

        card.savePdf(Glba.Share)
        val sent = shared(card)
        assertArrayEquals(pdf.readBytes(), sent)
    }

    @Test
    fun mainBF1StartedByAnIntentOpensAndRestartsTheAppWhenRecreated() {
        // Built from a plain intent and then recreated, MainB_F1 starts IntoA.
        val controller = Robolectric.buildActivity(MainB_F1::class.java).setup()
        controller.recreate()
        assertEquals(IntoA::class.java.name, nextStarted(controller.get()).component!!.className)
    }
}
