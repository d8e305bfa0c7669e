/*
 * Runs the login screen. init colors the footer, checks the auto-login box by default, wires the
 * login button and points the shared Glba.loadingBarLayout at this screen's loading view. A login
 * click first checks that the ID and password fields are not empty, showing a LognA_P1 popup if
 * one is. Otherwise it sends request A01 through Okhp, with one shared callback. A result with
 * request code 1 saves the ID and auto-login state to Sson, then sends A01 again.
 */
package com.ixdetec.pv_ordersystem.acoe

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import cn.refactor.library.SmoothCheckBox

import com.ixdetec.pv_ordersystem.R
import com.ixdetec.pv_ordersystem.acoe.gson.LognA_V1
import com.ixdetec.pv_ordersystem.acoe.popUp.LognA_P1
import com.ixdetec.pv_ordersystem.acom.Func
import com.ixdetec.pv_ordersystem.acom.Glba
import com.ixdetec.pv_ordersystem.acom.Sson
import com.ixdetec.pvschedule.acom.http.Okhp

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * 로그인 화면 보여줌
 */
class LognA : AppCompatActivity() {
    private val classTag = "LognA"

    /** [RecyclerView] item들이 들어가는 Array
     */
    var dataList = arrayListOf<LognA_V1>()

    /**
     * Shared by both A01 sends. Failures go to Func.callbackFail tagged with classTag, and
     * responses go to Okhp.onModeResponse, which also receives this callback object.
     */
    private val callback = object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            Func.callbackFail(this@LognA, classTag, e)
        }

        override fun onResponse(call: Call, response: Response) {
            Okhp.onModeResponse(this@LognA, null, response, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.logn_a_activity)

        init()
    }

    private fun init() {
        val footerTextView = findViewById<TextView>(R.id.footerTextView)
        setFootColor(this, footerTextView)

        checkBoxInit()

        loginButtonClickListener()

        // Glba.loadingBarLayout is a global, and onResume assigns it again.
        Glba.loadingBarLayout = findViewById<FrameLayout>(R.id.LognALoadingLayout)
    }


    /**
     * 로그인 하단 푸터 색 지정
     *
     * @param ctx
     * @param textView
     */
    private fun setFootColor(ctx: Context, textView: TextView) {
        // The cast throws ClassCastException unless the view's text is already Spannable. setSpan
        // throws if the text is shorter than 20 characters.
        val spannable = textView.text as Spannable
        // The span is end-exclusive, so characters 13 through 19 (seven characters) get footerRed.
        val startIndex = 13
        val endIndex = 20
        val footerColor = ContextCompat.getColor(ctx, R.color.footerRed)
        spannable.setSpan(ForegroundColorSpan(footerColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spannable
    }

    private fun loginButtonClickListener() {
        val loginButton = findViewById<Button>(R.id.loginButton)

        loginButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // The ID is checked before the password, so only the first empty field is
                // reported. Whitespace-only input is not "" and passes.
                if (findViewById<EditText>(R.id.lognAIdEditText).text.toString() == "") {
                    val intent = Intent(this@LognA, LognA_P1::class.java)
                    intent.putExtra("detailText", "아이디를 입력해주세요.")
                    startActivity(intent)
                    return
                } else if (findViewById<EditText>(R.id.passwordEditText).text.toString() == "") {
                    val intent = Intent(this@LognA, LognA_P1::class.java)
                    intent.putExtra("detailText", "비밀번호를 입력해주세요.")
                    startActivity(intent)
                    return
                } else {
                    Okhp.networkData(this@LognA, null, callback, Okhp.A01)
                }
            }
        })
    }

    /**
     * autoLoginCheckBox 초기화 및 기본값 지정
     *
     */
    private fun checkBoxInit() {
        val autoLoginCheckBox = findViewById<SmoothCheckBox>(R.id.checkBox)
        // Starts checked without animation. The image click below passes true, so user toggles
        // animate.
        autoLoginCheckBox.setChecked(true, false)

        val autoLoginCheckBoxBackgroundImageView = findViewById<ImageView>(R.id.autoLoginCheckBoxBackgroundImageView)

        /**
         * 이미지 뷰 클릭하면 체크박스 체크, 언체크
         */
        autoLoginCheckBoxBackgroundImageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Flips the box by reading its current state, so the background image acts as a
                // larger tap target.
                findViewById<SmoothCheckBox>(R.id.checkBox).setChecked(
                    !findViewById<SmoothCheckBox>(R.id.checkBox).isChecked(), true
                )
            }
        })
    }

    // 키보드 자동 내림
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // 터치를 뗄 때 현재 포커스가 EditText 에 있으면 키보드를 내리고 포커스를 해제함
        if (ev!!.action == MotionEvent.ACTION_UP) {
            // The focus is read before super.dispatchTouchEvent delivers this touch.
            val currentFocusedView = currentFocus
            if (currentFocusedView is EditText) {
                val edittext = findViewById<EditText>(currentFocusedView.getId())
                Func.hideKeyboard(this, edittext)
                currentFocusedView.clearFocus()
            }
        }
        // The touch is still passed on, so views receive it after the keyboard is hidden.
        return super.dispatchTouchEvent(ev)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with RESULT_OK is handled.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Throws if no result Intent came back. A missing "index" falls back to 0, which
                // must still be a valid position in dataList.
                val res = data!!.getIntExtra("index", 0)
                val item = dataList[res]

                val id = findViewById<EditText>(R.id.lognAIdEditText)
                // The ID and checkbox state are stored in Sson before A01 is resent. IntroA reads
                // the auto-login flag on the next launch to skip this screen.
                Sson.CustId(this, id.text.toString())

                val isAutoLogin = findViewById<SmoothCheckBox>(R.id.checkBox)
                Sson.isAutoLoginChecked(this, isAutoLogin.isChecked)

                Okhp.networkData(this, null, callback, Okhp.A01)
            }
        }
    }

    /**
     * 로딩 화면 레이아웃 적용
     *
     */
    override fun onResume() {
        super.onResume()
        // Another screen may have replaced the global loading view, so returning here points it
        // back at this layout.
        Glba.loadingBarLayout = findViewById<FrameLayout>(R.id.LognALoadingLayout)
    }
}
