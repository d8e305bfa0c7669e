/*
 * Checks the shared helpers in Func and Glba against a Robolectric Activity: the number and text
 * converters, the date checks that start a CommonYesDialog on bad input, the DatePickerCustom
 * fields and their dialog, and the loading layout toggle. Dates are built from the current day
 * through day, so the asserts hold on any run date. Each dialog check reads the next started
 * activity from the host's shadow.
 */
package com.ixdetec.pv_ordersystem

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ixdetec.pv_ordersystem.acoe.popUp.CommonYesDialog
import com.ixdetec.pv_ordersystem.acom.Func
import com.ixdetec.pv_ordersystem.acom.Glba
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class FuncTest {
    /**
     * One set-up Activity is the Context passed to the helpers that take one, and the place where
     * their dialogs get started.
     */
    private val host: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Today shifted by offset days, in the dotted form the date fields use: day(-1) is yesterday,
     * and day(0).replace('.', '-') is the dashed form getToday returns.
     */
    private fun day(offset: Int) = SimpleDateFormat("yyyy.MM.dd").format(Calendar.getInstance().apply { add(Calendar.DATE, offset) }.time)
    private fun field(text: String = "") = TextView(host).apply { this.text = text }

    /**
     * nextStartedActivity removes the intent it returns, so each call sees only what was started
     * since the previous call; with false it asserts that nothing was started.
     */
    private fun assertDialog(shown: Boolean) {
        val next = shadowOf(host).nextStartedActivity
        if (shown) assertEquals(CommonYesDialog::class.java.name, next.component!!.className) else assertNull(next)
    }

    @Test
    fun convertersFormatNumbersAndUnicode() {
        assertEquals("1,234,567", Func.numberCommaConverter(host, 1234567))
        assertEquals("9,876,543,210", Func.numberCommaConverter(host, 9876543210L))
        // The Float overload keeps two decimals. The String overload adds commas to a numeric
        // string and returns a non-numeric one such as 12개 unchanged.
        assertEquals("3.14", Func.numberCommaConverter(3.14159f))
        assertEquals("1,234.5", Func.numberCommaConverter("1234.5"))
        assertEquals("12개", Func.numberCommaConverter("12개"))
        assertEquals("한글 ok", Func.unicodeConvert("\\uD55C\\uAE00 ok"))
        assertEquals(day(0).replace('.', '-'), Func.getToday())
    }

    @Test
    fun searchDatesMustBeInOrderAndRequestDatesNotBeforeToday() {
        assertFalse(Func.datePickerCheckInSearch(host, field("2026.12.02"), field("2026.12.01"), true))
        assertDialog(true)
        // Equal start and end dates pass, so only a start after the end is refused.
        assertTrue(Func.datePickerCheckInSearch(host, field("2026.12.01"), field("2026.12.01"), true))
        assertDialog(false)

        // The one-string overload refuses a date before today and accepts today itself.
        assertFalse(Func.datePickerCheckInSearch(host, day(-1)))
        assertDialog(true)
        assertTrue(Func.datePickerCheckInSearch(host, day(0)))
        assertDialog(false)
    }

    @Test
    fun datePickerFillsFieldsAndOpensADialogOnTheFieldsDate() {
        val first = field()
        val second = field()
        // With two fields, init fills the second with today and the first with a date on the same
        // day of the month; substring(8) compares only the day digits.
        Func.DatePickerCustom(host, first, second).init("")
        assertEquals(day(0), second.text.toString())
        assertEquals(day(0).substring(8), first.text.substring(8))

        // A click on a field opens a DatePickerDialog set to the date that field holds.
        second.performClick()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        val today = Calendar.getInstance()
        assertEquals(today.get(Calendar.MONTH), dialog.datePicker.month)
        assertEquals(today.get(Calendar.DAY_OF_MONTH), dialog.datePicker.dayOfMonth)

        val request = field()
        Func.DatePickerCustom(host, request).init("")
        assertEquals(day(0), request.text.toString())
        // Moves the dialog to a date offset days from today and confirms it with the positive
        // button, as a user tapping OK would.
        fun pick(offset: Int) {
            request.performClick()
            val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
            val date = Calendar.getInstance().apply { add(Calendar.DATE, offset) }
            picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
            picker.onClick(picker, DialogInterface.BUTTON_POSITIVE)
        }
        // A date before today is refused: the field keeps today and a CommonYesDialog is started.
        pick(-1)
        assertEquals(day(0), request.text.toString())
        assertDialog(true)
        pick(3)
        assertEquals(day(3), request.text.toString())
    }

    @Test
    fun searchStartsOnTheSameDayOfThePreviousMonthWithinItsLength() {
        // Sets the private fields mYear, mMonth and mDay by reflection before init, so the start
        // date is worked out from that day instead of the real today.
        fun start(year: Int, month: Int, day: Int): String {
            val first = field()
            val picker = Func.DatePickerCustom(host, first, field())
            mapOf("mYear" to year, "mMonth" to month, "mDay" to day).forEach { (name, value) ->
                Func.DatePickerCustom::class.java.getDeclaredField(name).apply { isAccessible = true }.setInt(picker, value)
            }
            picker.init("")
            return first.text.toString()
        }
        // The expected values read mMonth as 1-based. March 31 steps back to February, whose 28
        // days in 2026 clamp the day to 28; January 2027 steps back across the year to December
        // 15.
        assertEquals("2026.02.28", start(2026, 3, 31))
        assertEquals("2026.12.15", start(2027, 1, 15))
    }

    @Test
    fun loadingShowsAndHidesTheRegisteredLayout() {
        // Glba holds this layout statically, and loadingStart and loadingEnd act on whatever
        // layout was registered there.
        val layout = FrameLayout(host).apply { visibility = View.GONE }
        Glba.loadingBarLayout = layout
        Glba.loadingStart()
        assertEquals(View.VISIBLE, layout.visibility)
        assertTrue(Glba.loadingState)
        Glba.loadingEnd()
        assertEquals(View.GONE, layout.visibility)
        assertFalse(Glba.loadingState)
    }
}
