/*
 * Application class whose companion object holds app-wide constants and shared view state: Intent
 * extra keys for the popup dialogs, request codes, output-type flags, class tags and the loading
 * overlay. loadingStart and loadingEnd show or hide whatever overlay a screen has assigned, and
 * loadingState mirrors the last call.
 */
package com.ixdetec.pv_ordersystem.acom

import android.app.Application
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

class Glba : Application() {
    override fun onCreate() {
        super.onCreate()
    }
    companion object {
        // Popup Dialog Flag
        const val titleText = "titleText"
        const val detailText = "detailText"
        const val yesButtonText = "yesButtonText"
        const val noButtonText = "noButtonText"
        const val popUpEditText = "popUpEditText"

        /**
         * These lateinit views must be assigned before any read, or the read throws
         * UninitializedPropertyAccessException.
         */
        lateinit var titleTextView: TextView; // 타이틀 텍스트뷰
        lateinit var menuButton: Button; // 메뉴 버튼
        lateinit var menuImageView: ImageView; // 메뉴 이미지
        var loadingState = false // Loading State

        /**
         * While this is null, the loading calls only update loadingState.
         */
        var loadingBarLayout: FrameLayout? = null


        fun loadingStart(){
            loadingBarLayout?.visibility = View.VISIBLE
            loadingState = true
        }

        fun loadingEnd(){
            loadingBarLayout?.visibility = View.GONE
            loadingState = false
        }


        // Intent, Flag, etc
        const val requestCode_OrdeCP3 = 1589
        const val request_B04 = 51234


        const val  pdfOnePage= 2
        const val  pdf= 1
        const val  image= 0
        const val  Share= 1
        const val  Print = 0

        const val ASYSTEM = 1
        const val Z_ASYSTEM = 0

        //_**********************************클래스*********************
        const val MainA_P1 = "MainA_P1"
        const val MainB_F1 = "MainB_F1"
        const val LognA_P1 = "LognA_P1"
        const val LognA_Adpt = "LognA_Adpt"
        const val NtwkA_P1 = "ntwkA_P1"
        const val MainA = "MainA"
        const val IntoA = "IntoA"
        const val MainB = "MainB"
        const val LognA = "LognA"
        const val CommonYesDialog = "CommonYesDialog"
        const val CommonYesNoDialog = "CommonYesNoDialog"
        const val CommonYesHeaderDialog = "CommonYesHeaderDialog"
    }
}
