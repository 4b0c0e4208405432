/*
 * Draws the stock keyboard first, then paints the sts_keyboard_delete_bg drawable over every key
 * whose first code is -35, stretched to that key's full bounds.
 */
package com.ixnetia.sts.view.custom

import android.content.Context
import android.graphics.Canvas
import android.inputmethodservice.KeyboardView
import android.util.AttributeSet
import com.ixnetia.sts.R

/**
 * 重新绘制 删除键 背景
 */
class StsKeyboardView(context: Context, attrs: AttributeSet?) : KeyboardView(context, attrs) {

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (key in keyboard.keys) {
            // Only the first code of each key is checked, so a key listing -35 later in its codes
            // keeps its normal look.
            when (key.codes[0]) {
                -35 -> {
                    val myIcon = context.resources.getDrawable(R.drawable.sts_keyboard_delete_bg)
                    myIcon.setBounds(key.x, key.y, key.x + key.width, key.y + key.height)
                    myIcon.draw(canvas)
                }
            }
        }
    }
}
