/*
 * Checks each popup activity: the texts it shows from its intent extras, the defaults it uses when
 * an extra is missing or empty, the red title color, and the result code each button sets. Every
 * popup is built through popup, which also checks that Back leaves it open, and every answer goes
 * through tap, which checks that the button closes it.
 */
package com.ixdetec.pv_ordersystem

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixdetec.pv_ordersystem.acoe.popUp.CommonYesDialog
import com.ixdetec.pv_ordersystem.acoe.popUp.CommonYesHeaderDialog
import com.ixdetec.pv_ordersystem.acoe.popUp.CommonYesNoDialog
import com.ixdetec.pv_ordersystem.acoe.popUp.ErrorA_P1
import com.ixdetec.pv_ordersystem.acoe.popUp.LognA_P1
import com.ixdetec.pv_ordersystem.acom.popUp.NtwkA_P1
import com.ixdetec.pv_ordersystem.main.popUp.MainA_P1
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PopupTest {
    /**
     * footerRed, read from the application context, is the color each title is compared against.
     */
    private val red get() = ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.footerRed)

    private fun <T : Activity> popup(type: Class<T>, vararg extras: Pair<String, Any>): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), type)
        // Booleans go in as Boolean extras and every other value is cast to String, so only these
        // two types can be passed.
        for ((name, value) in extras) if (value is Boolean) intent.putExtra(name, value) else intent.putExtra(name, value as String)
        val popup = Robolectric.buildActivity(type, intent).setup().get()
        popup.onBackPressed()
        assertFalse(popup.isFinishing) // Back closes no popup
        return popup
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * A button press must finish the popup; the code it set is then read from the shadow.
     */
    private fun Activity.tap(id: Int): Int {
        findViewById<TextView>(id).performClick()
        assertTrue(isFinishing)
        return shadowOf(this).resultCode
    }

    @Test
    fun yesDialogsShowTheirTextsAndAnswerOk() {
        val yes = popup(CommonYesDialog::class.java, "titleText" to "저장했습니다.", "yesButtonText" to "닫기")
        assertEquals("저장했습니다.", yes.text(R.id.popUpTitle))
        assertEquals("닫기", yes.text(R.id.yesButton))
        assertEquals(Activity.RESULT_OK, yes.tap(R.id.yesButton))
        // Without yesButtonText, the button reads 확인.
        assertEquals("확인", popup(CommonYesDialog::class.java).text(R.id.yesButton))

        // redSign true turns the title footerRed; plain below, sent without it, keeps another
        // color.
        val header = popup(CommonYesHeaderDialog::class.java, "titleText" to "경고", "redSign" to true,
            "detailText" to "다시 확인해주세요.", "yesButtonText" to "알겠습니다")
        assertEquals("경고", header.text(R.id.popUpTitle))
        assertEquals(red, header.findViewById<TextView>(R.id.popUpTitle).currentTextColor)
        assertEquals("다시 확인해주세요.", header.text(R.id.popUpDetailTitle))
        assertEquals("알겠습니다", header.text(R.id.yesButton))
        assertEquals(Activity.RESULT_OK, header.tap(R.id.yesButton))
        val plain = popup(CommonYesHeaderDialog::class.java, "titleText" to "안내")
        assertNotEquals(red, plain.findViewById<TextView>(R.id.popUpTitle).currentTextColor)
    }

    @Test
    fun confirmDialogsAnswerOkForYesAndCanceledForNo() {
        val yesNo = popup(CommonYesNoDialog::class.java, "titleText" to "변경할까요?")
        assertEquals("변경할까요?", yesNo.text(R.id.popUpTitle))
        assertEquals(Activity.RESULT_OK, yesNo.tap(R.id.yesButton))
        // No finishes the popup with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, popup(CommonYesNoDialog::class.java).tap(R.id.noButton))

        // MainA_P1 answers the same way as CommonYesNoDialog.
        val mainA = popup(MainA_P1::class.java, "titleText" to "로그아웃할까요?")
        assertEquals("로그아웃할까요?", mainA.text(R.id.popUpTitle))
        assertEquals(Activity.RESULT_OK, mainA.tap(R.id.yesButton))
        assertEquals(Activity.RESULT_CANCELED, popup(MainA_P1::class.java).tap(R.id.noButton))
    }

    @Test
    fun noticePopupsShowTheirDetailAndAnswerOk() {
        val error = popup(ErrorA_P1::class.java, "detailText" to "저장 실패", "popUpTitleText" to "실패")
        assertEquals("저장 실패", error.text(R.id.popUpDetailTextView))
        assertEquals("실패", error.text(R.id.popUpTitle))
        // A non-empty popUpTitleText is shown in footerRed, while an empty one falls back to 오류 in
        // another color.
        assertEquals(red, error.findViewById<TextView>(R.id.popUpTitle).currentTextColor)
        assertEquals(Activity.RESULT_OK, error.tap(R.id.yesButton))
        val untitled = popup(ErrorA_P1::class.java, "popUpTitleText" to "")
        assertEquals("오류", untitled.text(R.id.popUpTitle))
        assertNotEquals(red, untitled.findViewById<TextView>(R.id.popUpTitle).currentTextColor)

        val login = popup(LognA_P1::class.java, "detailText" to "아이디를 입력해주세요.")
        assertEquals("아이디를 입력해주세요.", login.text(R.id.popUpDetailTextView))
        assertEquals(Activity.RESULT_OK, login.tap(R.id.yesButton))

        // NtwkA_P1 shows its titleText extra in popUpDetailTextView, and an empty one falls back
        // to the message asking to check the network connection.
        val network = popup(NtwkA_P1::class.java, "titleText" to "서버 점검 중입니다.")
        assertEquals("서버 점검 중입니다.", network.text(R.id.popUpDetailTextView))
        assertEquals(Activity.RESULT_OK, network.tap(R.id.yesButton))
        assertEquals("네트워크 연결을 확인해주세요.", popup(NtwkA_P1::class.java, "titleText" to "").text(R.id.popUpDetailTextView))
    }
}
