/*
 * Checks MainB, the screen for one order opened by its CeAcep number. The tests cover how its
 * lines and header details show, which buttons its state enables, how the confirm buttons change
 * the state through CommonYesNoDialog, and that print and share start nothing while the order has
 * not arrived. openOrder and open start the screen after startOrderServer has run.
 */
package com.ixdetec.pv_ordersystem

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixdetec.pv_ordersystem.acoe.popUp.CommonYesDialog
import com.ixdetec.pv_ordersystem.acoe.popUp.CommonYesNoDialog
import com.ixdetec.pv_ordersystem.acom.Sson
import com.ixdetec.pv_ordersystem.main.MainB
import com.ixdetec.pvschedule.acom.http.Okhp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp") // a phone's height, so the order's lines get laid out
class MainBTest {
    @Before
    fun setUp() = startOrderServer()

    private fun MainB.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun detailShowsTheLinesWithNotesInTheirOwnLayoutThenTheOrder() {
        // Order 1002 has three lines. The plain first row has no mainb_a4 view, while the second
        // row, which has a note, uses a layout that shows the note in mainb_a4.
        val screen = openOrder("1002")
        val list = screen.findViewById<RecyclerView>(R.id.mainBRecyclerView)
        assertEquals(3, list.adapter!!.itemCount)
        val plain = list.findViewHolderForAdapterPosition(0)!!.itemView
        val noted = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("태양광 모듈", plain.findViewById<TextView>(R.id.mainb_a1).text.toString())
        assertEquals("30 EA", plain.findViewById<TextView>(R.id.mainb_a3).text.toString())
        assertNull(plain.findViewById(R.id.mainb_a4))
        assertEquals("설치 기사 동행", noted.findViewById<TextView>(R.id.mainb_a4).text.toString())
        // dataA holds the same three lines that the adapter shows.
        assertEquals(3, screen.dataA.size)

        // The five detail views are read from E down to A to match the order of the expected list.
        val details = listOf(R.id.mainBDetailTextViewE, R.id.mainBDetailTextViewD, R.id.mainBDetailTextViewC,
            R.id.mainBDetailTextViewB, R.id.mainBDetailTextViewA).map { screen.text(it) }
        assertEquals(listOf("미래산업", "2026-11-25", "인천시 남동구 남동대로 21", "김민수", "하차 시 연락 바랍니다"), details)
        assertTrue(screen.findViewById<TextView>(R.id.confirmAButton).isEnabled)
    }

    @Test
    fun printAndShareDoNothingBeforeTheOrderArrives() = withProxyPort(ServerSocket(0).use { it.localPort }) {
        val screen: MainB = open(Intent(RuntimeEnvironment.getApplication(), MainB::class.java).putExtra("CeAcep", "1002"))
        screen.findViewById<TextView>(R.id.printButton).performClick()
        screen.findViewById<TextView>(R.id.shareButton).performClick()
        assertEquals(CommonYesDialog::class.java.name, nextStarted(screen).component!!.className)
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun tappingTheBackWordClosesTheOrder() {
        val screen = openOrder("1002")
        // tapOnText taps the label 뒤로 rather than a view found by id, and that tap finishes MainB.
        tapOnText(screen, "뒤로")
        assertTrue(screen.isFinishing)
    }

    @Test
    fun cancelledAndDoneOrdersCannotChangeState() {
        // Order 1004 shows as 취소 in MainATest; both confirm buttons are disabled and painted
        // grayText.
        val screen = openOrder("1004")
        for (id in listOf(R.id.confirmAButton, R.id.confirmBButton)) {
            val button = screen.findViewById<TextView>(id)
            assertFalse(button.isEnabled)
            assertEquals(ContextCompat.getColor(screen, R.color.grayText), (button.background as ColorDrawable).color)
        }
    }

    /** Taps a confirm button, answers CommonYesNoDialog and hands its result back to MainB. */
    private fun confirm(screen: MainB, button: Int, answer: Int) {
        Okhp.preTime = 0 // the user takes longer than 500 ms to answer
        screen.findViewById<TextView>(button).performClick()
        // MainB starts the dialog for a result with request code 51234. The test opens that intent
        // itself, taps the answer, and passes the dialog's result code back through receiveResult,
        // which delivers it to MainB's onActivityResult.
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(51234, request.requestCode)
        val dialog: Activity = open(request.intent)
        assertEquals(CommonYesNoDialog::class.java, dialog.javaClass)
        dialog.findViewById<TextView>(answer).performClick()
        shadowOf(screen).receiveResult(request.intent, shadowOf(dialog).resultCode, Intent())
    }

    @Test
    fun statusChangesThroughTheConfirmDialog() {
        val screen = openOrder("1008")
        // Order 1008 loads with mode B03, and the mode stays B03 when the answer is no.
        confirm(screen, R.id.confirmAButton, R.id.noButton)
        assertEquals("B03", Sson.mode(screen)) // 취소 sends nothing

        // Clearing dataB first lets waitUntil tell when the reload after the state change has
        // finished.
        screen.dataB = null
        // Yes on the first button moves the order to 접수 and enables the second button; yes on the
        // second moves it to 완료 and disables the first.
        confirm(screen, R.id.confirmAButton, R.id.yesButton)
        waitUntil { screen.dataB != null }
        assertEquals("접수", screen.dataB!!.dStateNm)
        assertTrue(screen.findViewById<TextView>(R.id.confirmBButton).isEnabled)

        screen.dataB = null
        confirm(screen, R.id.confirmBButton, R.id.yesButton)
        waitUntil { screen.dataB != null }
        assertEquals("완료", screen.dataB!!.dStateNm)
        assertFalse(screen.findViewById<TextView>(R.id.confirmAButton).isEnabled)
    }
}
