/*
 * Puts LognA_Adpt inside a real RecyclerView to check the colors of the selected row and when its
 * click listener fires.
 */
package com.ixdetec.pv_ordersystem

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdetec.pv_ordersystem.acoe.adpt.LognA_Adpt
import com.ixdetec.pv_ordersystem.acoe.gson.LognA_V1
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LognAAdptTest {
    @Test
    fun tapOnAnotherRowSelectsItAndCallsTheListenerOnce() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host) }
        val adapter = LognA_Adpt(arrayListOf(LognA_V1(1, "가"), LognA_V1(2, "나"), LognA_V1(3, "다")))
        val taps = mutableListOf<Int>()
        adapter.setOnItemClickListener(object : LognA_Adpt.OnClickListener {
            override fun onClick(position: Int) { taps.add(position) }
        })
        list.adapter = adapter
        host.setContentView(list)
        // Rows bind only after the RecyclerView lays out, so this waits for the pending layout and
        // the holder; each row's itemView is a Button.
        fun row(position: Int): Button {
            waitUntil { !list.isLayoutRequested && list.findViewHolderForAdapterPosition(position) != null }
            return list.findViewHolderForAdapterPosition(position)!!.itemView as Button
        }
        // The selected row has a dark gray background with white text, and every other row a white
        // background with black text. The background must be a ColorDrawable for the cast to hold.
        fun assertSelected(position: Int) = (0..2).forEach {
            val selected = it == position
            assertEquals(ContextCompat.getColor(host, if (selected) R.color.dark_gray else R.color.white), (row(it).background as ColorDrawable).color)
            assertEquals(ContextCompat.getColor(host, if (selected) R.color.white else R.color.black), row(it).currentTextColor)
        }

        assertEquals("가나다상사", row(0).text.toString())
        // Row 0 starts selected, so tapping it calls no listener, while tapping row 2 reports
        // position 2 once and moves the highlight there.
        assertSelected(0)
        row(0).performClick()
        assertEquals(emptyList<Int>(), taps)
        row(2).performClick()
        assertEquals(listOf(2), taps)
        assertSelected(2)
    }
}
