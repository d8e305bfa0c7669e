package com.ixdetec.pv_ordersystem

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.ixdetec.pv_ordersystem.acom.Sson
import com.ixdetec.pv_ordersystem.main.MainB
import com.ixdetec.pvschedule.acom.http.Okhp
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.Socket
import java.time.Duration

/** Starts stubs/server/OrderServer.java once for the test JVM, on the port surefire reserved. */
fun startOrderServer() {
    Okhp.preTime = 0 // each test begins more than 500 ms after the last request
    Sson.CeAmb(RuntimeEnvironment.getApplication(), 45) // as IntoA stores it
    if (System.getProperty("order.server.started") != null) return
    val port = System.getProperty("order.port")
    val java = File(System.getProperty("java.home"), "bin/java").path
    val process = ProcessBuilder(java, "stubs/server/OrderServer.java", port).inheritIO().start()
    Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
    waitUntil(30_000) { runCatching { Socket("127.0.0.1", port.toInt()).close() }.isSuccess }
    System.setProperty("order.server.started", "yes")
}

/** Points the app's requests at another port, runs block, then back at the stand-in. */
fun withProxyPort(port: Int, block: () -> Unit) {
    Okhp.client.connectionPool.evictAll()
    System.setProperty("http.proxyPort", port.toString())
    try {
        block()
    } finally {
        System.setProperty("http.proxyPort", System.getProperty("order.port"))
        Okhp.client.connectionPool.evictAll()
    }
}

/** Runs the main looper, its clock keeping pace, until condition holds; answers come on other threads. */
fun waitUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val deadline = System.nanoTime() + timeoutMillis * 1_000_000
    while (true) {
        if (Looper.myLooper() == Looper.getMainLooper()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        if (condition()) return
        check(System.nanoTime() < deadline) { "timed out waiting" }
        Thread.sleep(10)
    }
}

/** The Intent the activity started last, waiting for it if an answer is still on its way. */
fun nextStarted(activity: Activity): Intent {
    waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
    return shadowOf(activity).nextStartedActivity
}

/** Taps, as a finger would, the middle of the shown view with this text, and runs what the tap posts. */
fun tapOnText(activity: Activity, text: String) {
    val found = ArrayList<View>()
    activity.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
    val label = found.single()
    val location = IntArray(2).also { label.getLocationInWindow(it) }
    val x = location[0] + label.width / 2f
    val y = location[1] + label.height / 2f
    val time = SystemClock.uptimeMillis()
    activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

/** Builds, as Android would, the activity that the Intent names. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> open(intent: Intent): T =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

/** Opens MainB on an order, with the Intent MainA builds for a row, once B02 and B03 have answered. */
fun openOrder(ceAcep: String): MainB {
    Okhp.preTime = 0 // a user opens an order more than 500 ms after the last request
    val intent = Intent(RuntimeEnvironment.getApplication(), MainB::class.java).putExtra("CeAcep", ceAcep)
    val screen: MainB = open(intent)
    waitUntil { screen.dataB != null }
    return screen
}
