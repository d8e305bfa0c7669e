/*
 * Screen that loads Okhp.B01 data on creation, on every search button tap and on each restart. It
 * also tints part of the footer text and sets up two date pickers. All requests share one
 * callback. Failures go to Func.callbackFail and responses go to Okhp.onModeResponse, which
 * receives this activity and the callback itself.
 */
package com.ixdetec.pv_ordersystem.main

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.ixdetec.pv_ordersystem.R
import com.ixdetec.pv_ordersystem.acom.Func
import com.ixdetec.pvschedule.acom.http.Okhp

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class MainA: AppCompatActivity() {
    private val classTag = "MainA"

    var CeSche: String = ""

    lateinit var toast: Toast
    /**
     * One object serves every request made by recyclerViewInit, so responses from repeated
     * searches all arrive here.
     */
    private val callback = object : Callback {

        override fun onFailure(call: Call, e: IOException) {
            Func.callbackFail(this@MainA, classTag, e)
        }

        override fun onResponse(call: Call, response: Response) {
            Okhp.onModeResponse(this@MainA, null, response, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_a)
        init()
    }


    //-------------------------------------------------------------------------------------------------------------------------
    // 초 기 화
    //-------------------------------------------------------------------------------------------------------------------------
    private fun init(){
        setFootColor(this, findViewById(R.id.footerTextView))
        datePickerInit()
        recyclerViewInit()
    }

    private fun datePickerInit(){

        Func.DatePickerCustom(
            this,
            findViewById(R.id.datePickerFirst),
            findViewById(R.id.datePickerSecond)
        )
        .init("")

    }
    /**
     * 하단 푸터 색변경
     */
    private fun setFootColor(ctx: Context, textView: TextView) {
        // The footer text must already be a Spannable, or this cast throws ClassCastException.
        val sp = textView.text as Spannable
        // The span covers indices 13 to 19, which is 7 characters, because the end is exclusive.
        // Text shorter than 20 characters makes setSpan throw IndexOutOfBoundsException.
        sp.setSpan(ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.footerRed)), 13, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = sp
    }

    private fun recyclerViewInit(){
        // This request starts when the screen is first shown, before any search tap.
        Okhp.networkData(this, null, callback, Okhp.B01)

        val btn = findViewById<TextView>(R.id.searchButton)

        // A new listener replaces the old one each time, so calling this again on restart does not
        // stack duplicate click handlers.
        btn.setOnClickListener {
            Okhp.networkData(this, null, callback, Okhp.B01)
        }
    }


    override fun onRestart() {
        super.onRestart()
        // Coming back to the screen triggers a fresh B01 request.
        recyclerViewInit()
    }
}
