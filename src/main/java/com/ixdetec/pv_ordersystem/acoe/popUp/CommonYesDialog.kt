/*
 * A one-button modal activity: onCreate loads the layout, wires the Yes button, then fills the
 * title and an optional button label from the launching intent's extras. Back presses are
 * swallowed, so the Yes button is the dialog's only way to close itself, and it returns RESULT_OK
 * with an empty intent.
 */
package com.ixdetec.pv_ordersystem.acoe.popUp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.Window
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.ixdetec.pv_ordersystem.R
import com.ixdetec.pv_ordersystem.acom.Func

class CommonYesDialog : AppCompatActivity() {
    private val classTag: String = "CommonYesDialog"

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.acom_yes_dialog)
        Func.log(classTag, "onCreate()")

        init()
    }

    //初始化設定
    private fun init() {
        //設定按鍵事件
        yesClickListener()

        //設定彈跳視窗
        popUpInit()
    }

    //設定彈跳視窗
    private fun popUpInit()
    {
        //主標題設定
        val titleTextView: TextView = findViewById(R.id.popUpTitle)
        // A missing titleText extra yields null, which leaves the title blank.
        titleTextView.text = intent.getStringExtra("titleText")

        //如果有設定按鍵文字，則設定字串
        if(intent.getStringExtra("yesButtonText") != "" && intent.getStringExtra("yesButtonText") != null)
        {
            // Only a non-empty label replaces the layout's own button text.
            val yesButtonTextView: TextView = findViewById(R.id.yesButton)
            yesButtonTextView.text = intent.getStringExtra("yesButtonText")
        }
    }

    //Yes按鍵事件
    private fun yesClickListener()
    {
        findViewById<TextView>(R.id.yesButton).setOnClickListener {
            //Yes鍵被點下的事件（直接關閉視窗）
            yesListener()
        }
    }

    //Yes鍵點下事件
    private fun yesListener()
    {
        // The caller gets RESULT_OK with no data; the transition override placed after finish
        // makes the fade animations apply to this close.
        setResult(Activity.RESULT_OK, Intent())
        finish()
        overridePendingTransition(R.anim.activity_fadein_anim, R.anim.activity_fadeout_anim)
    }

    //觸碰事件監聽（點擊視窗外部時不處理）
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action: Int = event.action
        return if (action == MotionEvent.ACTION_OUTSIDE) {
            false
        } else true
    }

    //攔截返回鍵事件
    override fun onBackPressed() {}
}
