/*
 * Shows the intro layout, calls Sson.CeAmb with this activity, then after a 500 ms delay opens
 * MainA if the auto-login flag stored in Sson is set and LognA otherwise. LognA's login flow is
 * what writes that flag.
 */
package com.ixdetec.pv_ordersystem.acoe

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity

import com.ixdetec.pv_ordersystem.R
import com.ixdetec.pv_ordersystem.acom.Sson
import com.ixdetec.pv_ordersystem.main.MainA

/**
 * 인트로 화면 보여줌
 */
class IntoA : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_into_a_1)
        init()
    }

    private fun init(){
        setUp()
    }

    private fun setUp(){
        Sson.CeAmb(this, 45)
        // Handler() binds to the looper of the calling thread, which is the main thread here
        // because setUp runs from onCreate. So moveMainA runs on the UI thread 500 ms later.
        Handler().postDelayed({
            moveMainA()
        }, 500)
    }

    /**
     * 자동로그인 여부에 따라 진입 활동 다름
     * 자동로그인 시 MainA, 아닐 시 LognA
     *
     */
    private fun moveMainA(){
        if(Sson.isAutoLoginChecked(this)) {
            val intent = Intent(this, MainA::class.java)
            // CLEAR_TASK only takes effect together with NEW_TASK. The two flags clear the
            // existing task, so Back from the next screen does not return to this intro.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }else{
            val intent = Intent(this, LognA::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }
}
