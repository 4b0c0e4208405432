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
import com.ixnetia.sts.models.ApplyCertResult
import com.ixnetia.sts.models.StsVHInfo
import com.ixnetia.sts.view.StsInputPinActivity
import com.ixnetia.sts.view.custom.StsKeyboardView
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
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
        for (i in 0 until 1000) {
            ShadowLooper.idleMainLooper()
            val next: Intent? = shadowOf(app).nextStartedActivity
            if (next?.component == null && next != null) continue // system screens (permission request)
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
        for (c in pin) {
            val code = if (c == '<') -35 else c.code // '<' stands for the delete key
            listener.onKey(code, intArrayOf(code))
        }
    }

    fun <T> call(start: ((T) -> Unit) -> Unit): T {
        var result: T? = null
        start { result = it }
        pump { result != null }
        return result!!
    }

    /** A certificate for this device through the VH application: the PIN screen only. */
    fun applyVh(pin: String = "135790"): ApplyCertResult {
        var result: ApplyCertResult? = null
        STShield.applyVHCert(host, StsVHInfo().apply { userName = "李四" }) { result = it }
        pump { current is StsInputPinActivity }
        setPin(pin)
        pump { result != null }
        return result!!
    }

    /** Sets a PIN on a PIN screen: the keypad for both fields, then 确定. */
    fun setPin(pin: String, again: String = pin, ok: Int = R.id.btn_set_pin_ok) {
        val keyboard = current.findViewById<StsKeyboardView>(R.id.keyboard_view)
        tap(R.id.et_psw_first)
        keys(keyboard, pin)
        tap(R.id.et_psw_second)
        keys(keyboard, again)
        tap(ok)
    }

    /** Enters the PIN on the SDK's PIN dialog (StsKeyboardUtil) once it shows. */
    fun pinDialog(pin: String) {
        pump { ShadowDialog.getLatestDialog()?.run { isShowing && findViewById<View>(R.id.keyboard_view_sign) != null } == true }
        keys(ShadowDialog.getLatestDialog().findViewById(R.id.keyboard_view_sign), pin)
    }

    fun tap(id: Int) {
        current.findViewById<View>(id).performClick()
    }

    fun type(id: Int, text: String) {
        current.findViewById<TextView>(id).text = text
    }
}
