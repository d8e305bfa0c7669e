/*
 * Shows a modal notice with optional text passed in through the "titleText" intent extra. It can
 * only be closed with its yes button, which returns RESULT_OK and fades out. Back presses are
 * ignored.
 */
package com.ixdetec.pv_ordersystem.acom.popUp

import android.annotation.SuppressLint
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

class NtwkA_P1: AppCompatActivity()  {

    private val classTag = "ntwkA_P1"

    @SuppressLint("AppCompatMethod", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContentView; requesting a window feature after content is added
        // throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE) // 타이틀 제거

        setContentView(R.layout.acom_ntwk_activity)
        Func.log(classTag, "onCreate()")
        init()
    }

    /**
     * 초기    설정
     */
    private fun init(){
        buttonClickListener()
        pageInit()
    }

    private fun pageInit(){

        // 안내페이지에 띄울 문구설정
        if(intent.getStringExtra("titleText") != "" && intent.getStringExtra("titleText") != null) {
            val detailTextView: TextView = findViewById(R.id.popUpDetailTextView)
            detailTextView.text = intent.getStringExtra("titleText")
        }
    }


    /**
     * 클릭 리스너
     */
    private fun buttonClickListener(){

        val buttonYes: Button = findViewById(R.id.yesButton)

        buttonYes.setOnClickListener{
            clickListener()
        }

    }

    private fun clickListener(){

        // The caller always receives RESULT_OK with an empty Intent, since this is the only way
        // out.
        setResult(Activity.RESULT_OK, Intent())
        finish()
        // Called after finish() so the fade animations replace the default closing transition.
        overridePendingTransition(R.anim.activity_fadein_anim, R.anim.activity_fadeout_anim)

    }
    /**
     * 터치 리스너
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // ACTION_OUTSIDE returns false and every other event returns true, so touches inside the
        // window are consumed here.
        if (event.action == MotionEvent.ACTION_OUTSIDE)
            return false
        return true
    }

    /**
     * super is not called, so back never closes the popup.
     */
    override fun onBackPressed() {
        // 기존 세팅된 백프레스 메소드 미사용
    }
}
