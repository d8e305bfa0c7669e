/*
 * Shows a notice in a modal activity whose only content is the detailText extra. Its single button
 * returns RESULT_OK and closes with a fade. Back presses are ignored, so the button is its only
 * way to close itself.
 */
package com.ixdetec.pv_ordersystem.acoe.popUp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.ixdetec.pv_ordersystem.R
import com.ixdetec.pv_ordersystem.acom.Func

class LognA_P1 : AppCompatActivity() {
    private val classTag: String = "LognA_P1"

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        // Must precede setContentView, since window features cannot be requested once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.acom_notify_activity)
        Func.log(classTag, "onCreate()")

        init()
    }

    //初始化設定
    private fun init() {
        //設定按鍵事件
        buttonClickListener()

        //設定彈跳視窗
        pageInit()
    }

    //設定彈跳視窗
    private fun pageInit() {
        //彈跳視窗字串
        val detailTextView: TextView = findViewById(R.id.popUpDetailTextView)
        // No title or button label is read from the intent, so both keep their layout text; a
        // missing detailText leaves the message blank.
        detailTextView.text = intent.getStringExtra("detailText")
    }

    //Yes按鍵事件
    private fun buttonClickListener()
    {
        findViewById<Button>(R.id.yesButton).setOnClickListener {
            //點下的事件（直接關閉視窗）
            clickListener()
        }
    }

    //Yes鍵點下事件
    private fun clickListener() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
        overridePendingTransition(R.anim.activity_fadein_anim, R.anim.activity_fadeout_anim)
    }

    //觸碰事件監聽（點擊視窗外部時不處理）
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Outside touches are reported as unhandled and all others as consumed; neither path
        // closes the activity.
        val action: Int = event.action
        return if (action == MotionEvent.ACTION_OUTSIDE) {
            false
        } else true
    }

    //攔截返回鍵事件
    override fun onBackPressed() {}
}
