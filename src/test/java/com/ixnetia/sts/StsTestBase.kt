package com.ixnetia.sts

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.inputmethodservice.KeyboardView
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInServer

/** Common set-up of the certificate SDK tests: the stand-in server, STShield initialised against it, a host activity. */
abstract class StsTestBase {
    lateinit var app: Application
    lateinit var host: Activity
    lateinit var current: Activity
    lateinit var base: String

    @Before
    fun startSdk() {
        app = ApplicationProvider.getApplicationContext()
        base = StandInServer.start()
        StandInServer.pointAppAt(app, base)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        STShield.init(app, base, "stsAppKey", "stsSecretKey").initUseId(app, "dXNlcjAwMQ==")
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
        current = host
    }

    /** Runs the main looper (and the SDK's network threads) until [done], starting every screen the SDK opens. */
    fun pump(done: () -> Boolean) {
        for (i in 0 until 300) {
            ShadowLooper.idleMainLooper()
            val next: Intent? = shadowOf(app).nextStartedActivity
            if (next != null) {
                stack.add(Pair(current, next))
                current = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next)
                    .setup().get()
                continue
            }
            if (current.isFinishing && stack.isNotEmpty()) {
                val (parent, intent) = stack.removeAt(stack.size - 1)
                try {
                    shadowOf(parent).receiveResult(intent, shadowOf(current).resultCode, shadowOf(current).resultIntent)
                } catch (notForResult: RuntimeException) {
                }
                current = parent
                continue
            }
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private val stack = ArrayList<Pair<Activity, Intent>>()

    /** Presses the keys of a PIN keyboard (its keys carry the digits' character codes). */
    fun keys(view: KeyboardView, pin: String) {
        val field = KeyboardView::class.java.getDeclaredField("mKeyboardActionListener")
        field.isAccessible = true
        val listener = field.get(view) as KeyboardView.OnKeyboardActionListener
        for (c in pin) listener.onKey(c.code, intArrayOf(c.code))
    }

    fun <T> call(start: ((T) -> Unit) -> Unit): T {
        var result: T? = null
        start { result = it }
        pump { result != null }
        return result!!
    }

    fun tap(id: Int) {
        current.findViewById<View>(id).performClick()
    }

    fun type(id: Int, text: String) {
        current.findViewById<TextView>(id).text = text
    }
}
