/*
 * Collects a new six-digit PIN twice through an on-screen keypad whose digit keys are shuffled
 * again each time an entry field is tapped, then stores a hash of it. Tapping a field makes it the
 * target (whichEt and mEditText), highlights it and shows the keypad. The keyboard listener then
 * adds each digit key's code as a character to that field's StringBuilder, while the visible field
 * only gets an asterisk. The OK button needs six asterisks in both fields and equal builders
 * before it saves the PIN's MD5, marks the reset status, reports success through
 * ResetLauncher.callback and closes.
 */
package com.ixnetia.sts.view

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixnetia.sts.R
import com.ixnetia.sts.flow2.ResetLauncher
import com.ixnetia.sts.jni.NativeLoader
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.util.StsConTable
import com.ixnetia.sts.view.custom.StsKeyboardView
import java.util.Random

class StsResetPinActivity : StsBaseActivity(), View.OnClickListener {
    /**
     * Field the keypad writes into; it is set only when a field is tapped in onClick.
     */
    private lateinit var mEditText: TextView
    /**
     * Base text size in pixels, read in onStart; the active field is drawn 5 px larger.
     */
    private var textSize = 0f
    private lateinit var mNumberKeyboard: Keyboard
    /**
     * Picks the builder that onKey writes to; input starts on the first field.
     */
    private var whichEt = ResetMark.ET_FIRST
    /**
     * Holds the entered key codes as characters, one per asterisk in the matching field; init
     * recreates both builders empty.
     */
    private lateinit var sbFirst: StringBuilder
    private lateinit var sbSecond: StringBuilder

    enum class ResetMark {
        ET_FIRST, ET_SECOND
    }

    // Shuffles the digit keys; -33 (hide) and -35 (delete) keep their place
    private fun designKeys() {
        val mBaseList = ArrayList<Int>()
        val keys = mNumberKeyboard.keys
        for (key in keys) {
            val keyCode = key.codes
            // The loop draws again until it gets an unused digit, so each digit key gets a
            // distinct value from 0 to 9. The code stored on the key is the encoded value from
            // NativeLoader, not the digit itself.
            while (keyCode[0] != -33 && keyCode[0] != -35) {
                val i = Random().nextInt(10)
                if (!mBaseList.contains(i)) {
                    mBaseList.add(i)
                    key.label = i.toString()
                    key.codes[0] = NativeLoader.encodeKeyValue(i)
                    break
                }
            }
        }
        findViewById<StsKeyboardView>(R.id.keyboard_view).keyboard = mNumberKeyboard
    }

    /**
     * Runs from onCreate and onNewIntent, so a new intent discards any digits already typed. It
     * also rebuilds an unshuffled keyboard from XML; the keys are shuffled only when a field is
     * tapped.
     */
    private fun init(intent: Intent) {
        sbFirst = StringBuilder()
        sbSecond = StringBuilder()
        findViewById<TextView>(R.id.et_psw_first).text = ""
        findViewById<TextView>(R.id.et_psw_second).text = ""
        mNumberKeyboard = Keyboard(this, R.xml.keyboard_numbers)
        findViewById<StsKeyboardView>(R.id.keyboard_view).isEnabled = true
        findViewById<StsKeyboardView>(R.id.keyboard_view).isPreviewEnabled = false
        findViewById<StsKeyboardView>(R.id.keyboard_view).setOnKeyboardActionListener(listener)

        findViewById<TextView>(R.id.et_psw_first).setOnClickListener(this)
        findViewById<TextView>(R.id.et_psw_second).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_reset_pin_ok).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val viewId = v.id
        if (viewId == R.id.et_psw_first){
            // Switches only when the field lacks focus. The field becomes the target and grows by
            // 5 px, the other field returns to normal style, and the keys are shuffled again
            // before the keypad shows.
            if (!findViewById<TextView>(R.id.et_psw_first).hasFocus()) {
                whichEt = ResetMark.ET_FIRST
                mEditText = findViewById(R.id.et_psw_first)
                findViewById<TextView>(R.id.et_psw_first).setBackgroundResource(R.drawable.sts_edit_text_gray_selected)
                findViewById<TextView>(R.id.et_psw_first).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    textSize + 5
                )
                findViewById<TextView>(R.id.et_psw_second).setBackgroundResource(R.drawable.sts_edit_text_gray)
                findViewById<TextView>(R.id.et_psw_second).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    textSize
                )
                designKeys()
                findViewById<LinearLayout>(R.id.linear_layout_keyboard).visibility = View.VISIBLE
            }
        }else if (viewId == R.id.et_psw_second){
            if (!findViewById<TextView>(R.id.et_psw_second).hasFocus()) {
                whichEt = ResetMark.ET_SECOND
                mEditText = findViewById(R.id.et_psw_second)
                findViewById<TextView>(R.id.et_psw_first).setBackgroundResource(R.drawable.sts_edit_text_gray)
                findViewById<TextView>(R.id.et_psw_first).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    textSize
                )
                findViewById<TextView>(R.id.et_psw_second).setBackgroundResource(R.drawable.sts_edit_text_gray_selected)
                findViewById<TextView>(R.id.et_psw_second).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    textSize + 5
                )
                designKeys()
                findViewById<LinearLayout>(R.id.linear_layout_keyboard).visibility = View.VISIBLE
            }
        }else if (viewId == R.id.btn_reset_pin_ok){
            // The check counts the displayed asterisks, which grow in step with the builders, so
            // six asterisks means six stored codes.
            if (findViewById<TextView>(R.id.et_psw_first).text.length == 6
                && findViewById<TextView>(R.id.et_psw_second).text.length == 6
            ) {
                // Entries 123456 and 123457, for example, stop here: a toast saying the two
                // entries differ is shown and nothing is saved.
                if (sbFirst.toString() != sbSecond.toString()) {
                    showToast("两次输入不一致")
                    return
                }
                // Only the MD5 of the builder contents is stored, and those contents are the
                // encoded key codes as characters.
                StsCacheUtil.setPIN(this, StsBaseUtil.getMd5Str(sbFirst.toString()))
                StsCacheUtil.setResetApplyStatus(this, StsConTable.reset_pin_status_not_apply)

                val result = CommonResult(1, "成功")
                // Result code 1 reports success to whatever callback ResetLauncher holds.
                ResetLauncher.callback.invoke(result)
                finish()
            } else {
                showToast("请输入6位数字")
            }
        }
    }

    private val listener:KeyboardView.OnKeyboardActionListener = object :KeyboardView.OnKeyboardActionListener{
        override fun onPress(primaryCode: Int) {

        }

        override fun onRelease(primaryCode: Int) {

        }

        override fun onKey(primaryCode: Int, keyCodes: IntArray) {
            val inputText = mEditText.text.toString()
            // Hide key: closes the keypad and puts both fields back to the normal background and
            // base size, keeping the entered text.
            if (primaryCode == -33) {
                findViewById<LinearLayout>(R.id.linear_layout_keyboard).visibility = View.GONE
                findViewById<TextView>(R.id.et_psw_first).setBackgroundResource(R.drawable.sts_edit_text_gray)
                findViewById<TextView>(R.id.et_psw_first).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    textSize
                )
                findViewById<TextView>(R.id.et_psw_second).setBackgroundResource(R.drawable.sts_edit_text_gray)
                findViewById<TextView>(R.id.et_psw_second).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    textSize
                )
            } else if (primaryCode == -35) {
                // Delete key: uses the length before deletion, so for "***" delete(2, 3) drops the
                // third stored code to match the removed asterisk.
                if (inputText.isNotEmpty()) {
                    mEditText.text = inputText.substring(0, inputText.length - 1)
                    if (whichEt == ResetMark.ET_FIRST){
                        sbFirst.delete(inputText.length-1, inputText.length)
                    }else if (whichEt == ResetMark.ET_SECOND){
                        sbSecond.delete(inputText.length-1, inputText.length)
                    }
                }
            } else {
                // Any other key is a digit; input stops at six characters and extra presses are
                // ignored.
                if (mEditText.text.toString().length < 6) {
                    if (whichEt == ResetMark.ET_FIRST){
                        // primaryCode is the encoded value set in designKeys, converted to a Char.
                        sbFirst.append(primaryCode.toChar())
                    }else if (whichEt == ResetMark.ET_SECOND){
                        sbSecond.append(primaryCode.toChar())
                    }
                    mEditText.append("*")
                }
            }
        }

        override fun onText(text: CharSequence) {

        }

        override fun swipeLeft() {

        }

        override fun swipeRight() {

        }

        override fun swipeDown() {

        }

        override fun swipeUp() {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sts_activity_reset_pin)
        val intent = intent
        init(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        init(intent)
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so the title and the rounded OK button take the current theme
        // color.
        val theme = StsCacheUtil.getThemeColor(this)
        findViewById<TextView>(R.id.tv_title).setBackgroundColor(theme)

        val drawable = GradientDrawable()
        drawable.cornerRadius = resources.getDimension(R.dimen.sts_dp_4)
        drawable.setColor(theme)
        findViewById<TextView>(R.id.btn_reset_pin_ok).background = drawable

        // Read before any tap is handled, giving the pixel size that the highlight and hide steps
        // use.
        textSize = findViewById<TextView>(R.id.et_psw_first).textSize
    }
}
