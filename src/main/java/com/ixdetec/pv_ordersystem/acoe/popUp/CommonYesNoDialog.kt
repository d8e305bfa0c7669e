/*
 * Asks a yes/no question in a modal activity whose title and optional Yes label come from intent
 * extras. Yes and No both finish the activity with a fade, returning RESULT_OK or RESULT_CANCELED
 * with an empty intent. The caller can tell the choice apart only by that result code. Back
 * presses are ignored, so one of the two buttons has to be pressed to close it.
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

class CommonYesNoDialog : AppCompatActivity() {
    private val classTag: String = "CommonYesNoDialog"

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        // Has to precede setContentView, because window features cannot be requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        //設定彈跳視窗
        setContentView(R.layout.acom_confirm_dialog)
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
    private fun pageInit()
    {
        //主標題設定
        val titleTextView: TextView = findViewById(R.id.popUpTitle)
        titleTextView.text = intent.getStringExtra("titleText")

        //如果有設定按鍵文字，則設定字串
        if(intent.getStringExtra("yesButtonText") != "" && intent.getStringExtra("yesButtonText") != null)
        {
            val yesButtonTextView: TextView = findViewById(R.id.yesButton)
            // Only the Yes label can be changed; the No button always shows the layout's text.
            yesButtonTextView.text = intent.getStringExtra("yesButtonText")
        }
    }

    //Yes/No按鍵事件
    private fun buttonClickListener()
    {
        findViewById<TextView>(R.id.yesButton).setOnClickListener {
            //Yes鍵被點下的事件
            buttonListener(1)
        }

        findViewById<TextView>(R.id.noButton).setOnClickListener {
            //No鍵被點下的事件
            buttonListener(2)
        }
    }

    //按鍵點下事件
    private fun buttonListener(flag: Int)
    {
        //按鍵flag
        when(flag){
            //Yes事件
            1 -> {
                // Flag 1 from the Yes button lands here, and flag 2 from No maps to
                // RESULT_CANCELED below. Any other value falls through with no effect and the
                // dialog stays open.
                setResult(Activity.RESULT_OK, Intent())
                finish()
                // Called after finish so the fade animations apply to this closing transition.
                overridePendingTransition(R.anim.activity_fadein_anim, R.anim.activity_fadeout_anim)
            }
            //No事件
            2 -> {
                setResult(RESULT_CANCELED, Intent())
                finish()
                overridePendingTransition(R.anim.activity_fadein_anim, R.anim.activity_fadeout_anim)
            }
        }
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
