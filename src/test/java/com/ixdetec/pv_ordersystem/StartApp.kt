package com.ixdetec.pv_ordersystem

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixdetec.pv_ordersystem.acoe.IntoA
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Starts the app in Robolectric as Android's launcher would: IntoA from a MAIN/LAUNCHER intent,
 * then whatever screen IntoA opens, and prints that screen. Run: see README.md.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("com.ixdetec.pv_ordersystem", IntoA::class.java.name)
        val intro = Robolectric.buildActivity(IntoA::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val screen: Activity = open(shadowOf(intro).nextStartedActivity)
        println("Screen: " + screen.javaClass.simpleName)
        print(screen.window.decorView)
    }

    private fun print(view: View) {
        if (view.visibility != View.VISIBLE) return
        val name = view.javaClass.simpleName
        val own = view.id != View.NO_ID && view.resources.getResourcePackageName(view.id) == view.context.packageName
        val id = if (own) " #" + view.resources.getResourceEntryName(view.id) else ""
        val text = if (view is TextView && view.text.isNotEmpty()) " \"" + view.text + "\"" else ""
        if (id.isNotEmpty() || text.isNotEmpty()) println("  " + name + id + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
    }
}
