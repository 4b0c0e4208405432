/*
 * Shows a 60-second countdown in the text, ticking each second, and blocks clicks while it runs;
 * finishing restores the retry text and clickability. start and stop drive the timer, and init
 * restores the initial hint and cancels any countdown.
 */
package com.ixnetia.sts.view.custom

import android.content.Context
import android.os.CountDownTimer
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import com.ixnetia.sts.R

/**
 * 验证码控件
 */
class StsValidCodeButton(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    var timer: ValidCodeCountDownTimer

    init {
        timer = ValidCodeCountDownTimer(60 * 1000L, 1000L)
    }

    /**
     * 自定义CountDownTimer，在其onTick方法中修改TextView的内容
     */
    inner class ValidCodeCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
            CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            text = context.getString(R.string.btn_get_code_again, "")
            isClickable = true
            isSelected = false
        }

        override fun onTick(millisUntilFinished: Long) {
            // Seconds are truncated by integer division, so 59,400 ms remaining shows 59.
            text = context.getString(R.string.btn_get_code_again, "(" + millisUntilFinished / 1000 + ")")
            isClickable = false
            isSelected = true
        }
    }


    fun init() {
        text = resources.getString(R.string.btn_valid_code_hint)
        timer.cancel()
        isClickable = true
        isSelected = false
    }

    fun start() {
        timer.start()
    }

    fun stop() {
        timer.cancel()
    }

}
