/*
 * Runs IntoA on a paused main looper to check when it moves on after the intro and which screen it
 * opens.
 */
package com.ixdetec.pv_ordersystem

import android.content.Intent
import android.os.Looper
import com.ixdetec.pv_ordersystem.acoe.IntoA
import com.ixdetec.pv_ordersystem.acoe.LognA
import com.ixdetec.pv_ordersystem.acom.Sson
import com.ixdetec.pv_ordersystem.main.MainA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class IntoATest {
    /**
     * The intro waits 500 ms: after 499 ms nothing has been started, and one more millisecond
     * starts the next screen. peekNextStartedActivity looks without removing the intent, while
     * nextStartedActivity takes it.
     */
    private fun screenAfterIntro(): Intent {
        val intro = Robolectric.buildActivity(IntoA::class.java).create().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499))
        assertNull(shadowOf(intro).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(45, Sson.CeAmb(intro))
        return shadowOf(intro).nextStartedActivity
    }

    @Test
    fun introOpensLognAWithoutAutoLoginAndMainAWithIt() {
        val login = screenAfterIntro()
        assertEquals(LognA::class.java.name, login.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, login.flags)

        // Storing the auto-login flag before a fresh IntoA changes the target from LognA to MainA.
        Sson.isAutoLoginChecked(org.robolectric.RuntimeEnvironment.getApplication(), true)
        assertEquals(MainA::class.java.name, screenAfterIntro().component!!.className)
    }
}
