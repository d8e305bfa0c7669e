/*
 * Checks MainA's order list: it loads when the screen opens and again on search, shows each
 * order's columns, and opens MainB for a tapped row. A reply that is not the expected JSON brings
 * up the error dialog instead. Sson's user number is set to kim's before each test, so the list
 * holds only that user's orders.
 */
package com.ixdetec.pv_ordersystem

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdetec.pv_ordersystem.acoe.popUp.CommonYesDialog
import com.ixdetec.pv_ordersystem.acom.Sson
import com.ixdetec.pv_ordersystem.main.MainA
import com.ixdetec.pv_ordersystem.main.MainB
import com.ixdetec.pvschedule.acom.http.Okhp
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MainATest {
    @Before
    fun setUp() {
        startOrderServer()
        Sson.CeUser(RuntimeEnvironment.getApplication(), 2) // kim, as A02 keeps it
    }

    private fun MainA.list() = findViewById<RecyclerView>(R.id.mainARecyclerView)

    @Test
    fun listLoadsOnOpenAndOnSearchAndOpensMainBOnATap() {
        val screen = Robolectric.buildActivity(MainA::class.java).setup().get()
        val first = screen.findViewById<EditText>(R.id.datePickerFirst)
        val second = screen.findViewById<EditText>(R.id.datePickerSecond)
        val format = SimpleDateFormat("yyyy.MM.dd")
        // On open, the end date is today and the start date is an earlier date with the same day
        // of the month.
        assertEquals(format.format(Date()), second.text.toString())
        assertEquals(second.text.substring(8), first.text.substring(8))
        assertTrue(format.parse(first.text.toString())!!.before(format.parse(second.text.toString())))
        // The list loads asynchronously, so the test waits for the first adapter before it changes
        // the dates.
        waitUntil { screen.list().adapter != null }

        first.setText("2026.12.01")
        second.setText("2026.12.31")
        // Each load sets a new adapter, so an identity check against the adapter from opening
        // tells when the search result has arrived.
        val onOpen = screen.list().adapter
        Okhp.preTime = 0 // the user takes longer than 500 ms to search
        screen.findViewById<TextView>(R.id.searchButton).performClick()
        waitUntil { screen.list().adapter !== onOpen }
        // kim's orders of December: 1004, 1006 and 1008; 1002 lies in November, 1005 is lee's.
        assertEquals(3, screen.list().adapter!!.itemCount)
        val row = screen.list().findViewHolderForAdapterPosition(0)!!.itemView
        val texts = listOf(R.id.a1, R.id.a3, R.id.a4, R.id.a5, R.id.a6).map { row.findViewById<TextView>(it).text.toString() }
        // Views a1, a3, a4, a5 and a6 hold the first row's texts in this order; a2 is not checked.
        assertEquals(listOf("2026-12-01", "한성설비", "2026-12-04", "김민수", "취소"), texts)

        row.performClick()
        // The tapped row's order number goes to MainB in the CeAcep extra.
        val detail = nextStarted(screen)
        assertEquals(MainB::class.java.name, detail.component!!.className)
        assertEquals("1004", detail.getStringExtra("CeAcep"))
    }

    @Test
    fun bodyThatIsNotTheExpectedJsonShowsTheErrorDialog() {
        // Port 0 lets the system pick a free port, which is read back through server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            exchange.sendResponseHeaders(200, 0)
            exchange.responseBody.use { it.write("<html>오류</html>".toByteArray()) }
        }
        server.start()
        try {
            withProxyPort(server.address.port) {
                val screen = Robolectric.buildActivity(MainA::class.java).setup().get()
                val dialog = nextStarted(screen)
                assertEquals(CommonYesDialog::class.java.name, dialog.component!!.className)
                assertEquals(screen.getString(R.string.errorMsg), dialog.getStringExtra("titleText"))
            }
        } finally {
            // stop(0) shuts the server down at once, even when an assert inside failed.
            server.stop(0)
        }
    }
}
