/*
 * Shows a bottom dialog with a shuffled numeric keyboard for entering a six-digit PIN and reports
 * the outcome through a callback. init resets the entry state, reads the stored PIN, randomizes
 * the digit keys and shows the dialog. The shared listener then fills the six boxes, and after the
 * sixth key it compares the MD5 of the entered codes with the stored PIN. All state lives in this
 * object, so only one entry session works at a time, and the dismiss listener turns keyboardFlag
 * into the result.
 */
package com.ixnetia.sts.util

import android.app.Activity
import android.app.Dialog
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import com.ixnetia.sts.R
import com.ixnetia.sts.jni.NativeLoader
import com.ixnetia.sts.models.CommonResult
import java.util.Random

object StsKeyboardUtil {

    private var popWindow: Dialog? = null
    private val passwordArray = arrayOfNulls<TextView>(6)
    private var passNum = 0
    private var sbPsw: StringBuilder? = null
    private var pin: String? = null

    /**
     * Starts as failed; only the close key and the sixth digit change it.
     */
    private var keyboardFlag: Int = StsConTable.keyboard_flag_failed

    private val keyboardActionListener = object : KeyboardView.OnKeyboardActionListener {
        override fun swipeUp() {}
        override fun swipeRight() {}
        override fun swipeLeft() {}
        override fun swipeDown() {}
        override fun onText(text: CharSequence) {}
        override fun onPress(primaryCode: Int) {}
        override fun onRelease(primaryCode: Int) {}

        override fun onKey(primaryCode: Int, keyCodes: IntArray) {
            // -33 is the close key and -35 the delete key; every other code comes from a digit
            // key.
            if (primaryCode == -33) {
                // 关闭
                popWindow!!.dismiss()
                keyboardFlag = StsConTable.keyboard_flag_cancel
            } else if (primaryCode == -35) {
                if (passNum > 0) {
                    passNum -= 1
                    // Example: with three digits entered, passNum drops to 2, removing the third
                    // character and clearing the third box.
                    sbPsw!!.deleteCharAt(passNum)
                    passwordArray[passNum]!!.text = ""
                }
            } else {
                if (passNum < 6) {
                    passNum += 1
                    // The appended character is the encoded key code, not the digit itself, so the
                    // stored PIN must be the MD5 of the same encoding.
                    sbPsw!!.append(primaryCode.toChar())
                    passwordArray[passNum - 1]!!.text = "*"
                    if (passNum == 6) {
                        keyboardFlag = if (StsBaseUtil.getMd5Str(sbPsw.toString()) == pin) {
                            StsConTable.keyboard_flag_ok
                        } else {
                            StsConTable.keyboard_flag_failed
                        }
                        popWindow!!.dismiss()
                    }
                }
            }
        }
    }

    // 签名时使用的虚拟键盘
    fun init(activity: Activity, callback: (CommonResult) -> Unit) {
        passNum = 0
        sbPsw = StringBuilder()
        pin = StsCacheUtil.getPIN(activity)
        val contentView = LayoutInflater.from(activity).inflate(R.layout.sts_dialog_sign, null)
        passwordArray[0] = contentView.findViewById(R.id.password_one)
        passwordArray[1] = contentView.findViewById(R.id.password_two)
        passwordArray[2] = contentView.findViewById(R.id.password_three)
        passwordArray[3] = contentView.findViewById(R.id.password_four)
        passwordArray[4] = contentView.findViewById(R.id.password_five)
        passwordArray[5] = contentView.findViewById(R.id.password_six)

        // 设置随机数字键
        val dialogKeyboard = Keyboard(activity, R.xml.keyboard_numbers)
        val keyList = dialogKeyboard.keys
        val numbers = ArrayList<Int>()
        for (key in keyList) {
            if (key.codes[0] != -33 && key.codes[0] != -35) { // 关闭与删除
                // Draws 0 to 9 until an unused digit comes up, so each digit key gets a different
                // number; the layout may hold at most ten such keys or this loop never ends.
                while (true) {
                    val number = Random().nextInt(10)
                    if (!numbers.contains(number)) {
                        numbers.add(number)
                        key.label = number.toString()
                        // The key reports the encoded value instead of the digit, and onKey later
                        // appends that value.
                        key.codes[0] = NativeLoader.encodeKeyValue(number)
                        break
                    }
                }
            }
        }
        val keyboardView = contentView.findViewById<KeyboardView>(R.id.keyboard_view_sign)
        keyboardView.keyboard = dialogKeyboard
        keyboardView.isEnabled = true
        keyboardView.isPreviewEnabled = false
        keyboardView.setOnKeyboardActionListener(keyboardActionListener)

        popWindow = Dialog(activity, R.style.sts_style_dialog_keyboard)
        popWindow!!.setContentView(contentView)
        popWindow!!.setCanceledOnTouchOutside(false)
        // Outside touches and back cannot close the dialog, leaving only the close key or a full
        // entry.
        popWindow!!.setCancelable(false)

        // Without a window the method returns before the listener is set and before show, so the
        // callback is never called.
        val window = popWindow!!.window ?: return
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        window.setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        // 虚拟键盘关闭时触发
        popWindow!!.setOnDismissListener {
            when {
                keyboardFlag == StsConTable.keyboard_flag_cancel -> callback(
                    CommonResult(10303, "失败，用户点击取消")
                )
                keyboardFlag == StsConTable.keyboard_flag_ok -> callback(
                    CommonResult(1, "成功")
                )
                else -> callback(
                    CommonResult(10302, "失败，PIN错误")
                )
            }
        }
        popWindow!!.show()
    }
}
