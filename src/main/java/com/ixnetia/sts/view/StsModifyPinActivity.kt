/*
 * Lets the user change a six-digit PIN on an on-screen keypad whose digit keys are reshuffled each
 * time one of three fields (old PIN, new PIN, repeated new PIN) is tapped. onClick stores the
 * chosen field in whichEt and mEditText, highlights that field and calls designKeys, which
 * relabels the keys and gives them codes from NativeLoader.encodeKeyValue. The listener's onKey
 * then adds each pressed code as a char to the matching StringBuilder, while the field itself
 * shows only asterisks. init must run before any input because it creates the builders and the
 * keyboard, and onStart records the base text size that the highlight builds on. The confirm
 * button checks all three builders and reports the result through ModifyPinLauncher.callback.
 */
package com.ixnetia.sts.view

import android.graphics.drawable.GradientDrawable
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixnetia.sts.R
import com.ixnetia.sts.flow2.ModifyPinLauncher
import com.ixnetia.sts.jni.NativeLoader
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.view.custom.StsKeyboardView
import android.content.Intent
import java.util.Random

/**
 * 修改PIN码：用乱序数字键盘输入旧密码和两次新密码
 */
@Suppress("unused")
class StsModifyPinActivity : StsBaseActivity(), View.OnClickListener {
    /**
     * Each builder holds the characters of the pressed key codes for one field, not the digits on
     * screen, so its length always matches the number of asterisks in that field.
     */
    private lateinit var sbOld: StringBuilder
    private lateinit var sbNew1: StringBuilder
    private lateinit var sbNew2: StringBuilder
    /**
     * The field that currently receives keypad input; it is set only in onClick, so onKey relies
     * on a field having been tapped first.
     */
    private lateinit var mEditText: TextView
    private lateinit var mNumberKeyboard: Keyboard
    /**
     * The base size of the fields in pixels, read in onStart; the selected field uses this value
     * plus 5.
     */
    private var textSize: Float = 0f
    /**
     * Chooses which builder onKey changes; it must always name the same field that mEditText
     * points to.
     */
    private var whichEt: ResetMark = ResetMark.ET_OLD

    /**
     * Only onKey does any work; all the other callbacks are left empty on purpose.
     */
    private val listener = object : KeyboardView.OnKeyboardActionListener {
        override fun onKey(primaryCode: Int, keyCodes: IntArray) {
            // The asterisks shown so far; their count serves as the current PIN length for both
            // deleting and the six-character limit.
            val local = mEditText.text.toString()
            when (primaryCode) {
                -33 -> {
                    // Key -33 hides the keypad and returns all three fields to the unselected
                    // background and base size, but it keeps their contents.
                    findViewById<LinearLayout>(R.id.linear_layout_keyboard).visibility = View.GONE

                    findViewById<TextView>(R.id.et_psw_old).setBackgroundResource(R.drawable.sts_edit_text_gray)
                    findViewById<TextView>(R.id.et_psw_old).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

                    findViewById<TextView>(R.id.et_psw_new1).setBackgroundResource(R.drawable.sts_edit_text_gray)
                    findViewById<TextView>(R.id.et_psw_new1).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

                    findViewById<TextView>(R.id.et_psw_new2).setBackgroundResource(R.drawable.sts_edit_text_gray)
                    findViewById<TextView>(R.id.et_psw_new2).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                }
                -35 -> if (local.isNotEmpty()) {
                    // Key -35 drops the last character from both the display and the active
                    // builder. For example, with "***" shown, the field becomes "**" and delete(2,
                    // 3) removes the third stored character.
                    mEditText.text = local.substring(0, local.length - 1)
                    if (whichEt == ResetMark.ET_OLD) {
                        sbOld.delete(local.length - 1, local.length)
                    } else if (whichEt == ResetMark.ET_NEW_1) {
                        sbNew1.delete(local.length - 1, local.length)
                    } else if (whichEt == ResetMark.ET_NEW_2) {
                        sbNew2.delete(local.length - 1, local.length)
                    }
                }
                else -> if (local.length < 6) {
                    if (whichEt == ResetMark.ET_OLD) {
                        sbOld.append(primaryCode.toChar())
                    } else if (whichEt == ResetMark.ET_NEW_1) {
                        sbNew1.append(primaryCode.toChar())
                    } else if (whichEt == ResetMark.ET_NEW_2) {
                        sbNew2.append(primaryCode.toChar())
                    }
                    // Only an asterisk is shown, so the real input exists only in the builders.
                    mEditText.append("*")
                }
            }
        }

        override fun onPress(primaryCode: Int) {

        }

        override fun onRelease(primaryCode: Int) {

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

    /**
     * Names the three input fields; whichEt uses it to pick the builder that onKey edits.
     */
    enum class ResetMark {
        ET_OLD,
        ET_NEW_1,
        ET_NEW_2
    }

    override fun onClick(v: View) {
        // The hasFocus check keeps a tap on a field that already has focus from reshuffling the
        // keypad. The three branches differ only in which field they select and enlarge.
        if (v.id == R.id.et_psw_old && !findViewById<TextView>(R.id.et_psw_old).hasFocus()) {
            whichEt = ResetMark.ET_OLD
            mEditText = findViewById(R.id.et_psw_old)
            findViewById<TextView>(R.id.et_psw_old).setBackgroundResource(R.drawable.sts_edit_text_gray_selected)
            findViewById<TextView>(R.id.et_psw_old).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize + 5)

            findViewById<TextView>(R.id.et_psw_new1).setBackgroundResource(R.drawable.sts_edit_text_gray)
            findViewById<TextView>(R.id.et_psw_new1).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

            findViewById<TextView>(R.id.et_psw_new2).setBackgroundResource(R.drawable.sts_edit_text_gray)
            findViewById<TextView>(R.id.et_psw_new2).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

            // A new random key layout is made every time a field is chosen, and only after that is
            // the keypad shown.
            designKeys()
            findViewById<LinearLayout>(R.id.linear_layout_keyboard).visibility = View.VISIBLE

        } else if (v.id == R.id.et_psw_new1 && !findViewById<TextView>(R.id.et_psw_new1).hasFocus()) {
            whichEt = ResetMark.ET_NEW_1
            mEditText = findViewById(R.id.et_psw_new1)
            findViewById<TextView>(R.id.et_psw_old).setBackgroundResource(R.drawable.sts_edit_text_gray)
            findViewById<TextView>(R.id.et_psw_old).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

            findViewById<TextView>(R.id.et_psw_new1).setBackgroundResource(R.drawable.sts_edit_text_gray_selected)
            findViewById<TextView>(R.id.et_psw_new1).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize + 5)

            findViewById<TextView>(R.id.et_psw_new2).setBackgroundResource(R.drawable.sts_edit_text_gray)
            findViewById<TextView>(R.id.et_psw_new2).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

            designKeys()
            findViewById<LinearLayout>(R.id.linear_layout_keyboard).visibility = View.VISIBLE

        } else if (v.id == R.id.et_psw_new2 && !findViewById<TextView>(R.id.et_psw_new2).hasFocus()) {
            whichEt = ResetMark.ET_NEW_2
            mEditText = findViewById(R.id.et_psw_new2)
            findViewById<TextView>(R.id.et_psw_old).setBackgroundResource(R.drawable.sts_edit_text_gray)
            findViewById<TextView>(R.id.et_psw_old).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

            findViewById<TextView>(R.id.et_psw_new1).setBackgroundResource(R.drawable.sts_edit_text_gray)
            findViewById<TextView>(R.id.et_psw_new1).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

            findViewById<TextView>(R.id.et_psw_new2).setBackgroundResource(R.drawable.sts_edit_text_gray_selected)
            findViewById<TextView>(R.id.et_psw_new2).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize + 5)

            designKeys()
            findViewById<LinearLayout>(R.id.linear_layout_keyboard).visibility = View.VISIBLE
        } else if (v.id == R.id.btn_modify_pin_ok) {
            // Confirming needs exactly six characters in each field; otherwise the user is asked
            // for a six-digit PIN.
            if (sbOld.length == 6 && sbNew1.length == 6 && sbNew2.length == 6) {
                // The old entry is checked by comparing its StsBaseUtil.getMd5Str digest with the
                // value stored in StsCacheUtil. The entry is built from the encoded key codes, so
                // the stored value has to come from the same encoding.
                if (StsBaseUtil.getMd5Str(sbOld.toString()) != StsCacheUtil.getPIN(this@StsModifyPinActivity)) {
                    showToast("旧密码错误")
                    return
                }
                if (sbNew1.toString() != sbNew2.toString()) {
                    showToast("两次输入的新密码不一致")
                    return
                }
                // The digest of the new PIN is saved before the caller is told of the change, so a
                // later check in this screen uses the new value.
                StsCacheUtil.setPIN(this@StsModifyPinActivity, StsBaseUtil.getMd5Str(sbNew1.toString()))

                // Code 1 reports success to the caller that started the flow.
                ModifyPinLauncher.callback.invoke(CommonResult(1, "成功"))

                finish()
            } else {
                showToast("请输入6位数字的密码")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sts_activity_modify_pin)
        val intent = intent
        init(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        init(intent)
    }

    /**
     * Runs for both a new launch and a new intent. It clears all three builders and their displays
     * and creates a fresh Keyboard, which discards any earlier key layout. The intent parameter is
     * not read.
     */
    private fun init(intent: Intent) {
        sbOld = StringBuilder()
        sbNew1 = StringBuilder()
        sbNew2 = StringBuilder()
        findViewById<TextView>(R.id.et_psw_old).text = ""
        findViewById<TextView>(R.id.et_psw_new1).text = ""
        findViewById<TextView>(R.id.et_psw_new2).text = ""
        mNumberKeyboard = Keyboard(this, R.xml.keyboard_numbers)
        findViewById<StsKeyboardView>(R.id.keyboard_view).isEnabled = true
        // Key previews are turned off, so a pressed digit does not pop up above the keypad.
        findViewById<StsKeyboardView>(R.id.keyboard_view).isPreviewEnabled = false
        findViewById<StsKeyboardView>(R.id.keyboard_view).setOnKeyboardActionListener(listener)

        findViewById<TextView>(R.id.et_psw_old).setOnClickListener(this)
        findViewById<TextView>(R.id.et_psw_new1).setOnClickListener(this)
        findViewById<TextView>(R.id.et_psw_new2).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_modify_pin_ok).setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // The theme color from StsCacheUtil tints the title bar and the confirm button; the button
        // gets a rounded background with a corner radius of 4dp.
        val themeColor = StsCacheUtil.getThemeColor(this@StsModifyPinActivity)

        findViewById<TextView>(R.id.tv_title).setBackgroundColor(themeColor)
        val btnDrawable = GradientDrawable()
        btnDrawable.cornerRadius = resources.getDimension(R.dimen.sts_dp_4)
        btnDrawable.setColor(themeColor)
        findViewById<TextView>(R.id.btn_modify_pin_ok).background = btnDrawable

        // Read here, from the unselected old-PIN field, so that highlighting and un-highlighting
        // always work from the same base size.
        textSize = findViewById<TextView>(R.id.et_psw_old).textSize
    }

    /**
     * Gives every key except close (-33) and delete (-35) a different random digit from 0 to 9 as
     * its label, and sets the key's code to that digit encoded by NativeLoader. The retry loop
     * depends on there being no more than ten such keys.
     */
    private fun designKeys() {
        val centerList = ArrayList<Int>()
        mNumberKeyboard.run {
            for (key in keys) {
                if (key.codes[0] == -33 || key.codes[0] == -35) {
                    continue
                }
                while (true) {
                    val nextInt = Random().nextInt(10)
                    // A digit that has already been drawn is drawn again, so no two keys show the
                    // same label.
                    if (centerList.contains(nextInt)) {
                        continue
                    }
                    centerList.add(nextInt)
                    key.label = nextInt.toString()

                    // 键值经本地库编码
                    key.codes[0] = NativeLoader.encodeKeyValue(nextInt)

                    break
                }
            }
        }
        // The changed layout is assigned again so the keyboard view shows the new labels.
        findViewById<StsKeyboardView>(R.id.keyboard_view).keyboard = mNumberKeyboard
    }
}
