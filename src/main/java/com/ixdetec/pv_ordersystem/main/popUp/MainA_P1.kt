/*
 * Shows a yes/no confirmation popup whose title can be replaced through the "titleText" intent
 * extra, and reports the choice to the launching activity. The yes button sets RESULT_OK before
 * finishing, while the no button finishes without setting a result. The back key is ignored, so
 * only the two buttons close the popup.
 */
package com.ixdetec.pv_ordersystem.main.popUp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixdetec.pv_ordersystem.R
import com.ixdetec.pv_ordersystem.acom.Func

class MainA_P1 : AppCompatActivity() {
    private val classTag = "MainA_P1"

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.acom_confirm_activity)
        Func.log(classTag, "onCreate()")
        init()
    }

    private fun init() {
        buttonClickListener()
        textInit()
    }

    private fun textInit() {
        // 텍스트
        if (intent.getStringExtra("titleText") != "" && intent.getStringExtra("titleText") != null) {
            // The title is replaced only when the extra is non-null and non-empty, so otherwise
            // the layout's own text stays.
            val popUpTitle = findViewById<TextView>(R.id.popUpTitle)
            popUpTitle.text = intent.getStringExtra("titleText")
        }
    }

    private fun buttonClickListener() {
        findViewById<TextView>(R.id.yesButton).setOnClickListener {
            clickListener(1)
        }

        findViewById<TextView>(R.id.noButton).setOnClickListener {
            clickListener(2)
        }
    }

    private fun clickListener(btn: Int) {
        // Only button 1 sets RESULT_OK, and any other value leaves the result unset.
        if (btn == 1) setResult(Activity.RESULT_OK,Intent())
        finish()
        overridePendingTransition(R.anim.activity_fadein_anim, R.anim.activity_fadeout_anim)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (event.action == MotionEvent.ACTION_OUTSIDE) {
            false
        } else true
    }

    /**
     * Empty body, so the back key does not close the popup.
     */
    override fun onBackPressed() {
        // Intentionally empty
    }
}
