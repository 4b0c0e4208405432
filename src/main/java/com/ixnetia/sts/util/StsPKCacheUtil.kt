/*
 * Shows a modal dialog where the user picks a cache duration in whole hours and reports the choice
 * through a callback. init must run first: it builds and shows the dialog, inflates its layout,
 * binds the views into this object's lateinit fields and registers the object as the click
 * listener. onClick then reads and updates those same shared fields. The min, max, plus and minus
 * controls change timeNum within 1 to 24 and grey out whichever end has been reached. OK and
 * Cancel dismiss the dialog and invoke the stored callback. Because all state lives in a
 * singleton, each init call replaces the previous context, callback and views.
 */
package com.ixnetia.sts.util

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.support.v4.content.ContextCompat
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.ixnetia.sts.R

/**
 * Description:私钥缓存时长对话框<br>
 */
object StsPKCacheUtil : View.OnClickListener {

    /**
     * Kept so onClick can resolve strings and colors after init returns.
     */
    private lateinit var context: Context
    /**
     * Color for enabled controls and the buttons, while stsColorGrayDark marks an end of the range
     * that is already reached.
     */
    private var themeColor = 0
    /**
     * Selected hours, kept equal to tvTime's text; click handlers clamp it to 1..24, but init
     * takes the caller's value as given.
     */
    private var timeNum = 0
    /**
     * Gets seconds as a string plus the auto-extension state on OK, or "-1" and false on Cancel.
     */
    private lateinit var callback: (time: String, isAutoExtension: Boolean) -> Unit
    private lateinit var alertDialog: AlertDialog
    private lateinit var tvTime: TextView
    private lateinit var tvTimeTip: TextView
    private lateinit var tvMin: TextView
    private lateinit var tvMax: TextView
    private lateinit var ivAdd: ImageView
    private lateinit var ivSubtract: ImageView
    private lateinit var cbNotMoreHints: CheckBox
    private lateinit var cbAutoExtension: CheckBox

    /**
     * 显示私钥缓存时长选择对话框
     *
     * @param context        :界面资源
     * @param time           :初始缓存时长（小时）
     * @param callback       :回调缓存时长（秒）及是否自动延期
     */
    fun init(
        context: Context,
        time: String,
        callback: (time: String, isAutoExtension: Boolean) -> Unit
    ) {
        this.context = context
        this.callback = callback
        themeColor = StsCacheUtil.getThemeColor(context)
        // Not cancelable, so back presses and outside taps do not close it and closing goes
        // through the OK and Cancel handlers, which both call the callback.
        alertDialog = AlertDialog.Builder(context).setCancelable(false).create()
        alertDialog.show()
        val window = alertDialog.window

        // With no window, no view is bound and the lateinit view fields stay unset.
        if (null != window) {
            val dm = DisplayMetrics()
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            wm?.run {
                // getRealMetrics (API 17+) measures the full display including system bars, while
                // getMetrics on older versions may report a smaller area.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    defaultDisplay.getRealMetrics(dm)
                } else {
                    defaultDisplay.getMetrics(dm)
                }
                val width = dm.widthPixels.toDouble()
                // Width is 80% of the display, e.g. 1080 px gives 864 px, and the height wraps the
                // content.
                window.setLayout((width * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            val inflate = LayoutInflater.from(context).inflate(R.layout.sts_dialog_private_key, null)
            window.setContentView(inflate)
            tvTime = inflate.findViewById(R.id.tv_time)
            tvTime.text = time
            tvTime.setTextColor(themeColor)
            // toInt throws NumberFormatException if time is not a plain integer string.
            timeNum = time.toInt()
            tvTimeTip = inflate.findViewById(R.id.tv_time_tip)
            // The template receives the hour count, so the tip always matches the number shown.
            tvTimeTip.text =
                String.format(context.getString(R.string.sts_pk_cache_dialog_content), timeNum)
            tvMin = inflate.findViewById(R.id.tv_min)
            tvMax = inflate.findViewById(R.id.tv_max)
            ivAdd = inflate.findViewById(R.id.iv_add)
            ivAdd = inflate.findViewById(R.id.iv_add)
            ivSubtract = inflate.findViewById(R.id.iv_subtract)
            tvMin.setOnClickListener(this)
            tvMax.setOnClickListener(this)
            ivAdd.setOnClickListener(this)
            ivSubtract.setOnClickListener(this)
            // Below 2 means the value sits at the 1-hour floor, so minimum and subtract start
            // greyed.
            if (timeNum < 2) {
                tvMin.setTextColor(ContextCompat.getColor(context, R.color.stsColorGrayDark))
                ivSubtract.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.stsColorGrayDark
                    )
                )
            } else {
                tvMin.setTextColor(themeColor)
                ivSubtract.setBackgroundColor(themeColor)
            }
            // Above 23 means the 24-hour ceiling, so maximum and add start greyed.
            if (timeNum > 23) {
                tvMax.setTextColor(ContextCompat.getColor(context, R.color.stsColorGrayDark))
                ivAdd.setBackgroundColor(ContextCompat.getColor(context, R.color.stsColorGrayDark))
            } else {
                tvMax.setTextColor(themeColor)
                ivAdd.setBackgroundColor(themeColor)
            }

            // 确定
            val tvOK = inflate.findViewById<TextView>(R.id.tv_dialog_ok)
            val drawableOK = GradientDrawable()
            // Filled rounded background for the confirm button, drawn in the theme color.
            drawableOK.cornerRadius = context.resources.getDimension(R.dimen.sts_dp_4)
            drawableOK.setColor(themeColor)
            tvOK.background = drawableOK
            tvOK.setOnClickListener(this)

            // 取消
            val tvCancel = inflate.findViewById<TextView>(R.id.tv_dialog_cancel)
            val drawableCancel = GradientDrawable()
            drawableCancel.cornerRadius = context.resources.getDimension(R.dimen.sts_dp_4)
            // The 0.5 dp stroke is truncated to whole pixels, e.g. 1.5 px at density 3 becomes 1
            // px.
            drawableCancel.setStroke(
                context.resources.getDimension(R.dimen.sts_dp_0_5).toInt(),
                themeColor
            )
            drawableCancel.setColor(ContextCompat.getColor(context, R.color.stsColorWhite))
            tvCancel.background = drawableCancel
            tvCancel.setTextColor(themeColor)
            tvCancel.setOnClickListener(this)

            // 不再提示
            cbNotMoreHints = inflate.findViewById(R.id.cb_not_more_hints)
            cbAutoExtension = inflate.findViewById(R.id.cb_auto_extension)

            // 赋值，获取上次的值
            val flag = StsCacheUtil.getPKCacheDialogHintFlag(context)
            cbNotMoreHints.isChecked = flag
        }
    }

    /**
     * Each branch rewrites the value and then recolors both ends, because moving away from one end
     * always re-enables the opposite control.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_min -> {
                tvMax.setTextColor(themeColor)
                ivAdd.setBackgroundColor(themeColor)
                // Jumps straight to the floor, so minimum and subtract are greyed right after.
                timeNum = 1
                tvTime.text = timeNum.toString()
                tvTimeTip.text =
                    String.format(context.getString(R.string.sts_pk_cache_dialog_content), timeNum)
                tvMin.setTextColor(ContextCompat.getColor(context, R.color.stsColorGrayDark))
                ivSubtract.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.stsColorGrayDark
                    )
                )
            }
            R.id.tv_max -> {
                tvMin.setTextColor(themeColor)
                ivSubtract.setBackgroundColor(themeColor)
                // Jumps straight to the ceiling, so maximum and add are greyed right after.
                timeNum = 24
                tvTime.text = timeNum.toString()
                tvTimeTip.text =
                    String.format(context.getString(R.string.sts_pk_cache_dialog_content), timeNum)
                tvMax.setTextColor(ContextCompat.getColor(context, R.color.stsColorGrayDark))
                ivAdd.setBackgroundColor(ContextCompat.getColor(context, R.color.stsColorGrayDark))
            }
            R.id.iv_subtract -> {
                // Add is re-enabled before the bounds check, so this also runs when the early
                // return leaves the value unchanged.
                tvMax.setTextColor(themeColor)
                ivAdd.setBackgroundColor(themeColor)
                // At 1 hour the click returns before touching the text, e.g. 2 becomes 1 and a
                // further click changes nothing.
                if (timeNum > 1)
                    timeNum -= 1
                else
                    return
                tvTime.text = timeNum.toString()
                tvTimeTip.text =
                    String.format(context.getString(R.string.sts_pk_cache_dialog_content), timeNum)
                if (timeNum < 2) {
                    tvMin.setTextColor(ContextCompat.getColor(context, R.color.stsColorGrayDark))
                    ivSubtract.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.stsColorGrayDark
                        )
                    )
                }
            }
            R.id.iv_add -> {
                // Mirrors the subtract branch, re-enabling subtract before the upper bounds check.
                tvMin.setTextColor(themeColor)
                ivSubtract.setBackgroundColor(themeColor)
                // At 24 hours the click returns early, e.g. 23 becomes 24 and a further click
                // changes nothing.
                if (timeNum < 24)
                    timeNum += 1
                else
                    return
                tvTime.text = timeNum.toString()
                tvTimeTip.text =
                    String.format(context.getString(R.string.sts_pk_cache_dialog_content), timeNum)
                if (timeNum > 23) {
                    tvMax.setTextColor(ContextCompat.getColor(context, R.color.stsColorGrayDark))
                    ivAdd.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.stsColorGrayDark
                        )
                    )
                }
            }
            R.id.tv_dialog_ok -> {
                // Hours are converted to seconds before the callback, e.g. 8 hours gives "28800",
                // together with the auto-extension checkbox.
                alertDialog.dismiss()
                // 秒
                callback.invoke((timeNum * 60 * 60).toString(), cbAutoExtension.isChecked)
            }
            R.id.tv_dialog_cancel -> {
                alertDialog.dismiss()
                // Saves the checkbox so the next init can restore it through
                // getPKCacheDialogHintFlag.
                StsCacheUtil.setPKCacheDialogHintFlag(context, cbNotMoreHints.isChecked)
                // "-1" tells the caller that no duration was chosen, and auto-extension is
                // reported as false.
                callback.invoke("-1", false)
            }
        }
    }

}
