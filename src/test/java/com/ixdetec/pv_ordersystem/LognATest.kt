/*
 * Exercises the LognA login screen after startOrderServer has run. Each test types an ID and
 * password and taps login, then checks the popup or screen that follows, the mode, user number and
 * name kept in Sson, and whether the loading layout shows. The expected user numbers of the admin,
 * kim and choi accounts come from the asserts below.
 */
package com.ixdetec.pv_ordersystem

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import cn.refactor.library.SmoothCheckBox
import com.ixdetec.pv_ordersystem.acoe.LognA
import com.ixdetec.pv_ordersystem.acoe.popUp.CommonYesDialog
import com.ixdetec.pv_ordersystem.acoe.popUp.LognA_P1
import com.ixdetec.pv_ordersystem.acom.Sson
import com.ixdetec.pv_ordersystem.main.MainA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class LognATest {
    private lateinit var screen: LognA
    private val loading get() = screen.findViewById<FrameLayout>(R.id.LognALoadingLayout)

    @Before
    fun setUp() {
        startOrderServer()
        screen = Robolectric.buildActivity(LognA::class.java).setup().get()
    }

    private fun login(id: String, password: String) {
        screen.findViewById<EditText>(R.id.lognAIdEditText).setText(id)
        screen.findViewById<EditText>(R.id.passwordEditText).setText(password)
        screen.findViewById<Button>(R.id.loginButton).performClick()
    }

    /**
     * Takes the next started activity and checks that it is LognA_P1 with the expected detailText
     * extra.
     */
    private fun assertPopup(detail: String) {
        val popup = nextStarted(screen)
        assertEquals(LognA_P1::class.java.name, popup.component!!.className)
        assertEquals(detail, popup.getStringExtra("detailText"))
    }

    @Test
    fun emptyIdOrPasswordShowsAPopupAndSendsNothing() {
        login("", "kim1234")
        assertPopup("아이디를 입력해주세요.")
        login("kim", "")
        assertPopup("비밀번호를 입력해주세요.")
        // An empty mode shows no login request was made, and the loading layout never appeared.
        assertEquals("", Sson.mode(screen))
        assertEquals(View.GONE, loading.visibility)
    }

    @Test
    fun wrongPasswordTriesA01ThenA02AndShowsTheCheckPopup() {
        login("admin", "wrong")
        // Loading shows right after the tap. The request finishes later, and then the mode reads
        // A02 and loading is hidden again.
        assertEquals(View.VISIBLE, loading.visibility)
        assertPopup("아이디와 비밀번호를 확인해주세요.")
        assertEquals("A02", Sson.mode(screen))
        assertEquals(View.GONE, loading.visibility)
    }

    @Test
    fun tappingTheAutoLoginWordFlipsTheCheckBox() {
        val checkBox = screen.findViewById<SmoothCheckBox>(R.id.checkBox)
        // The box starts checked, so the first tap on the label clears it and the second tap sets
        // it again.
        tapOnText(screen, "자동로그인")
        assertFalse(checkBox.isChecked)
        tapOnText(screen, "자동로그인")
        assertTrue(checkBox.isChecked)
    }

    @Test
    fun allOrdersAccountOpensMainAAfterA01WithCeUser0() {
        // Tapping the background image clears the auto-login box before logging in, which is why
        // auto-login ends up false in this test.
        screen.findViewById<ImageView>(R.id.autoLoginCheckBoxBackgroundImageView).performClick()
        login("admin", "admin1234")
        assertEquals(MainA::class.java.name, nextStarted(screen).component!!.className)
        assertEquals("A01", Sson.mode(screen))
        // This account stops at A01 and stores user number 0, while the kim account below goes on
        // to A02 and stores 2.
        assertEquals(0, Sson.CeUser(screen))
        assertEquals("관리자", Sson.UserNm(screen))
        assertFalse(Sson.isAutoLoginChecked(screen))
        assertEquals(View.GONE, loading.visibility)
    }

    @Test
    fun otherAccountOpensMainAAfterA02WithItsCeUser() {
        login("kim", "kim1234")
        assertEquals(MainA::class.java.name, nextStarted(screen).component!!.className)
        assertEquals("A02", Sson.mode(screen))
        assertEquals(2, Sson.CeUser(screen))
        assertEquals("김민수", Sson.UserNm(screen))
        assertTrue(Sson.isAutoLoginChecked(screen))
    }

    @Test
    fun passwordWithReservedUrlCharactersReachesTheServerAsTyped() {
        // &, +, space and # each have a meaning in a URL or form body, so a login that succeeds
        // with user number 5 shows the password was encoded.
        login("choi", "sun&power+1 #")
        assertEquals(MainA::class.java.name, nextStarted(screen).component!!.className)
        assertEquals(5, Sson.CeUser(screen))
    }

    @Test
    fun nothingListeningShowsTheErrorDialogAndHidesLoading() = withProxyPort(ServerSocket(0).use { it.localPort }) {
        login("admin", "admin1234")
        val dialog = nextStarted(screen)
        assertEquals(CommonYesDialog::class.java.name, dialog.component!!.className)
        assertEquals(screen.getString(R.string.errorMsg), dialog.getStringExtra("titleText"))
        assertEquals(View.GONE, loading.visibility)
    }
}
